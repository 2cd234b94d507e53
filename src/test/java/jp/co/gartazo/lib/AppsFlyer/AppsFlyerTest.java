package jp.co.gartazo.lib.AppsFlyer;

import android.content.Context;
import android.os.Looper;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import jp.co.gartazo.example.GameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTest
{
    private GameActivity activity;

    @Before
    public void startGame()
    {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The SDK's own log lines show what it does, its requests among them
        AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
        // This runs after setup(), when the Activity's AppsFlyer already holds the dev key and app
        // id that initialize() checks.
        AppsFlyer.staticInitialize();
    }

    // Waits, boundedly, for the SDK to log a line holding text.
    private static String awaitSdkLog(String text) throws InterruptedException
    {
        // 500 passes with a 20 ms sleep bound the wait to roughly ten seconds plus idling time.
        for (int i = 0; i < 500; i++)
        {
            // Work posted to the main looper has to run before its log lines can appear.
            shadowOf(Looper.getMainLooper()).idle();
            // Only this exact tag is read. Lines under any other tag are ignored, and the wait
            // ends in AssertionError.
            for (LogItem item : ShadowLog.getLogsForTag("AppsFlyer_4.8.13"))
            {
                if (item.msg.contains(text)) return item.msg;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("AppsFlyer never logged " + text);
    }

    // Waits, boundedly, for the request that the SDK cached for eventName: its url and data lines.
    private Map<String, String> awaitCachedRequest(String eventName) throws Exception
    {
        // The scan starts only once the SDK has logged that it is sending this event.
        awaitSdkLog("sendTrackingWithEvent: " + eventName);
        for (int i = 0; i < 500; i++)
        {
            // listFiles gives null while the cache directory does not exist yet; that pass is
            // treated as empty and polling goes on.
            File[] cached = new File(activity.getFilesDir(), "AFRequestCache").listFiles();
            for (File file : cached != null ? cached : new File[0])
            {
                Map<String, String> request = new HashMap<String, String>();
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
                {
                    // Only the first '=' splits a line, so values may hold '='. For example,
                    // "data={"a":"b=c"}" gives key "data". eq > 0 also skips lines with no key.
                    int eq = line.indexOf('=');
                    if (eq > 0) request.put(line.substring(0, eq), line.substring(eq + 1));
                }
                try
                {
                    // Files for other events are passed over. A file whose data line is missing or
                    // cut short throws and is tried again on the next pass.
                    if (eventName.equals(new JSONObject(request.get("data")).getString("eventName"))) return request;
                }
                catch (JSONException | NullPointerException stillBeingWritten)
                {
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no cached request for " + eventName);
    }

    private JSONObject trackedEvent(String eventName) throws Exception
    {
        Map<String, String> request = awaitCachedRequest(eventName);
        assertTrue(request.get("url").startsWith("https://events.appsflyer.com/api/v4/androidevent"));
        JSONObject data = new JSONObject(request.get("data"));
        assertEquals(GameActivity.APPSFLYER_DEV_KEY, data.getString("appsflyerKey"));

        // The SDK keeps the last event's name and raw value string in its preferences.
        Map<String, ?> prefs = activity.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).getAll();
        assertEquals(eventName, prefs.get("prev_event_name"));
        assertEquals(data.getString("eventValue"), prefs.get("prev_event_value"));
        // eventValue is a JSON string nested inside data, so it is parsed a second time.
        return new JSONObject(data.getString("eventValue"));
    }

    private static JSONObject validation() throws Exception
    {
        // The parameters line comes before the call line, so both waits succeed in this order.
        awaitSdkLog("Validate in app called with parameters");
        String call = awaitSdkLog("call = https://validate.appsflyer.com/");
        // The body is everything after "body = " to the end of the message. If the marker is
        // missing, indexOf gives -1 and parsing fails.
        return new JSONObject(call.substring(call.indexOf("body = ") + "body = ".length()));
    }

    @Test
    public void initialize() throws Exception
    {
        awaitSdkLog("Initializing AppsFlyer SDK");
        awaitSdkLog("Starting AppsFlyer Tracking");
        assertEquals(GameActivity.APPSFLYER_DEV_KEY, AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
        assertEquals(GameActivity.APPSFLYER_APP_ID, AppsFlyerProperties.getInstance().getString("gcmProjectNumber"));
    }

    @Test
    public void setToken() throws Exception
    {
        AppsFlyer.staticSetToken("fcm-token-a2");
        assertTrue(awaitSdkLog("updateServerUninstallToken called with").endsWith(",fcm-token-a2"));
    }

    @Test
    public void setUserId() throws Exception
    {
        AppsFlyer.staticSetUserId("player-a3");
        awaitSdkLog("setCustomerUserId = player-a3");
        assertEquals("player-a3", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));
    }

    @Test
    public void trackEvent() throws Exception
    {
        // The event name is also expected as af_level, and the second argument as af_score.
        AppsFlyer.staticTrackEvent("stage_clear", "5000");
        JSONObject value = trackedEvent("stage_clear");
        assertEquals("stage_clear", value.getString("af_level"));
        assertEquals("5000", value.getString("af_score"));

        String saved = activity.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).getString("savedProperties", "{}");
        assertEquals(GameActivity.APPSFLYER_DEV_KEY, new JSONObject(saved).getString("AppsFlyerKey"));
    }

    @Test
    public void trackPurchase() throws Exception
    {
        AppsFlyer.staticTrackPurchase("gem_pack_10", "gems", "1.99", "USD");
        JSONObject value = trackedEvent("af_purchase");
        assertEquals("1.99", value.getString("af_revenue"));
        assertEquals("gems", value.getString("af_content_type"));
        assertEquals("gem_pack_10", value.getString("af_content_id"));
        assertEquals("USD", value.getString("af_currency"));
    }

    @Test
    public void validateAndTrackInAppPurchase() throws Exception
    {
        // The last argument is a JSON object, and each of its keys becomes one entry of
        // extra_prms.
        AppsFlyer.staticValidateAndTrackInAppPurchase("sig-a6", "480", "JPY", "{\"orderId\":\"GPA.1\"}", "{\"stage\":\"3\",\"bonus\":\"gold\"}");
        JSONObject body = validation();
        JSONObject receipt = body.getJSONObject("receipt_data");
        assertEquals(GameActivity.APPSFLYER_PUBLIC_KEY, receipt.getString("public-key"));
        assertEquals("sig-a6", receipt.getString("signature"));
        assertEquals("{\"orderId\":\"GPA.1\"}", receipt.getString("sig-data"));
        assertEquals("480", body.getString("price"));
        assertEquals("JPY", body.getString("currency"));
        JSONObject extra = body.getJSONObject("extra_prms");
        assertEquals(2, extra.length());
        assertEquals("3", extra.getString("stage"));
        assertEquals("gold", extra.getString("bonus"));
    }

    @Test
    public void validateWithBadEventValueGoesOnWithoutParameters() throws Exception
    {
        // An extra-parameters string that is not JSON still sends the validation, with an empty
        // extra_prms.
        AppsFlyer.staticValidateAndTrackInAppPurchase("sig-a6", "480", "JPY", "{\"orderId\":\"GPA.2\"}", "not json");
        JSONObject body = validation();
        assertEquals("sig-a6", body.getJSONObject("receipt_data").getString("signature"));
        assertEquals(0, body.getJSONObject("extra_prms").length());
    }
}
