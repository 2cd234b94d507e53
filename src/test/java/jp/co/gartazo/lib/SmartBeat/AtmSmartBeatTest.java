package jp.co.gartazo.lib.SmartBeat;

import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.gartazo.example.GameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AtmSmartBeatTest
{
    @Before
    public void startGame()
    {
        Robolectric.buildActivity(GameActivity.class).setup();
        // This runs after setup(), so the release key the Activity set is already in place.
        AtmSmartBeat.staticInitialize();
    }

    private static List<String> logcat(int priority)
    {
        // Work posted to the main looper logs only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<String>();
        for (LogItem item : ShadowLog.getLogsForTag("SmartBeat"))
        {
            // sbLog writes at INFO and reports are written at ERROR, so priority tells them apart.
            if (item.type == priority) messages.add(item.msg);
        }
        return messages;
    }

    private static JSONObject report() throws Exception
    {
        List<String> reports = logcat(Log.ERROR);
        // sendError writes one JSON report at ERROR, and exactly one is expected per test.
        assertEquals(1, reports.size());
        return new JSONObject(reports.get(0));
    }

    @Test
    public void initializeStartsSessionWithReleaseKey() throws Exception
    {
        AtmSmartBeat.staticSendError("Startup", "boot", "first frame");
        JSONObject report = report();
        assertEquals(GameActivity.SMARTBEAT_API_KEY, report.getString("apiKey"));
        // Before any setUserId or leaveBreadcrumb, the report has a null userId and no
        // breadcrumbs.
        assertTrue(report.isNull("userId"));
        assertEquals(0, report.getJSONArray("breadcrumbs").length());
    }

    @Test
    public void reportCarriesSessionContext() throws Exception
    {
        AtmSmartBeat.staticSetUserId("player-42");
        AtmSmartBeat.staticSbLog("entered stage 3");
        AtmSmartBeat.staticLeaveBreadcrumb("title");
        AtmSmartBeat.staticLeaveBreadcrumb("stage 3");
        AtmSmartBeat.staticSetExtraData("coins", "1200");
        AtmSmartBeat.staticSendError("Lua", "error", "boom");
        // sbLog writes its line at once and also keeps it for the report's logs.
        assertEquals(Collections.singletonList("entered stage 3"), logcat(Log.INFO));

        JSONObject report = report();
        assertEquals("player-42", report.getString("userId"));
        assertEquals("[\"entered stage 3\"]", report.getJSONArray("logs").toString());
        // Breadcrumbs keep the order they were left in.
        assertEquals("[\"title\",\"stage 3\"]", report.getJSONArray("breadcrumbs").toString());
        assertEquals("1200", report.getJSONObject("extraData").getString("coins"));
    }

    @Test
    public void sendErrorWritesReport() throws Exception
    {
        AtmSmartBeat.staticSendError("Lua", "attempt to index a nil value", "stage.lua:42");
        JSONObject report = report();
        assertEquals("Lua", report.getString("category"));
        assertEquals("attempt to index a nil value", report.getString("title"));
        assertEquals("stage.lua:42", report.getString("message"));
        // When no stack is passed, stack is an empty string, not null.
        assertEquals("", report.getString("stack"));
    }
}
