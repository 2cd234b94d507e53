package jp.co.gartazo.lib.misc;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import jp.co.gartazo.example.GameActivity;
import jp.co.gartazo.example.ShadowFWMisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FWMiscTest
{
    private final Locale defaultLocale = Locale.getDefault();
    private final TimeZone defaultTimeZone = TimeZone.getDefault();
    private GameActivity activity;

    @Before
    public void startGame()
    {
        // Clears callbacks left over from earlier tests before the Activity starts.
        ShadowFWMisc.reset();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void restoreDefaults()
    {
        Locale.setDefault(defaultLocale);
        TimeZone.setDefault(defaultTimeZone);
    }

    private void installPackage(String packageName)
    {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private void awaitIdfaCallbacks(int count) throws InterruptedException
    {
        // Polls up to 500 × 10 ms and stops as soon as enough callbacks have arrived.
        for (int i = 0; i < 500 && ShadowFWMisc.idfas.size() < count; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact count, so extra callbacks fail too.
        assertEquals(count, ShadowFWMisc.idfas.size());
    }

    @Test
    public void deviceAndAppFacts()
    {
        assertFalse(FWMisc.staticCheckInstall("com.example.other"));
        installPackage("com.example.other");
        assertTrue(FWMisc.staticCheckInstall("com.example.other"));

        assertEquals("1.0", FWMisc.staticGetBundleVersion());
        ShadowBuild.setBrand("ExampleBrand");
        ShadowBuild.setModel("Example Phone");
        ShadowBuild.setVersionRelease("15");
        // The carrier name is expected to equal the device brand.
        assertEquals("ExampleBrand", FWMisc.staticGetCarrierName());
        assertEquals("Example Phone", FWMisc.staticGetDeviceName());
        assertEquals("15", FWMisc.staticGetOSVersion());

        Locale.setDefault(Locale.JAPAN);
        assertEquals("JP", FWMisc.staticGetCountryCode());
        assertEquals("ja", FWMisc.staticGetLanguage());
        assertEquals("ja_JP", FWMisc.staticGetLocale());
        // Chinese maps by script: zh_CN and zh_SG give "zh-Hans", zh_TW gives "zh-Hant". Other
        // languages give the bare code, such as "ja".
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh-Hans", FWMisc.staticGetLanguage());
        Locale.setDefault(new Locale("zh", "SG"));
        assertEquals("zh-Hans", FWMisc.staticGetLanguage());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zh-Hant", FWMisc.staticGetLanguage());

        // The arguments are total, free and available blocks.
        ShadowStatFs.registerStats(activity.getFilesDir(), 1000, 300, 250);
        // Available blocks count, not free ones: 250 × 4096 = 1,024,000 bytes, not 300 × 4096.
        assertEquals(250L * 4096, FWMisc.staticGetDiskFreeBytes());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        // The UDID is ANDROID_ID as stored.
        assertEquals("a1b2c3d4e5f6", FWMisc.staticGetUDID());
        String uuid = FWMisc.staticGetUUID();
        assertEquals(uuid, UUID.fromString(uuid).toString());
        // A new random UUID is made on every call.
        assertNotEquals(uuid, FWMisc.staticGetUUID());

        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        assertEquals("Asia/Tokyo", FWMisc.staticGetTimeZone());
    }

    @Test
    public void opensBrowserAndMailer()
    {
        FWMisc.staticOpenBrowser("https://example.com/news");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/news", browser.getDataString());

        FWMisc.staticOpenMailer("support@example.com", "Help", "It crashed");
        Intent mailer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mailer.getAction());
        assertEquals("mailto:support@example.com", mailer.getDataString());
        assertEquals("Help", mailer.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("It crashed", mailer.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clipboard()
    {
        // An empty clipboard reads as "", not null.
        assertEquals("", FWMisc.staticGetTextClipboard());
        // The callback form delivers through onRequestTextCallback only after the main looper is
        // idled.
        FWMisc.staticGetTextClipboardFromCallback();
        shadowOf(Looper.getMainLooper()).idle();

        FWMisc.staticSetTextClipboard("friend code 1234");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("friend code 1234", FWMisc.staticGetTextClipboard());
        FWMisc.staticGetTextClipboardFromCallback();
        shadowOf(Looper.getMainLooper()).idle();

        // One callback per request, in order: first the empty clipboard, then the set text.
        assertEquals(Arrays.asList("", "friend code 1234"), ShadowFWMisc.clipboardTexts);
    }

    @Test
    public void advertisingIdWithPlayServices() throws InterruptedException
    {
        installPackage("com.google.android.gms");
        FWMisc.staticRequestIDFA();
        // The id arrives asynchronously, so the test polls for it.
        awaitIdfaCallbacks(1);
        FWMisc.staticRequestIDFA();
        awaitIdfaCallbacks(2);

        String id = ShadowFWMisc.idfas.get(0);
        assertEquals(id, UUID.fromString(id).toString());
        // Repeated requests give the same id.
        assertEquals(Arrays.asList(id, id), ShadowFWMisc.idfas);
        assertEquals(Arrays.asList(false, false), ShadowFWMisc.limitAdTrackings);
    }

    @Test
    public void advertisingIdWithoutPlayServices() throws InterruptedException
    {
        FWMisc.staticRequestIDFA();
        awaitIdfaCallbacks(1);
        // Without Play services, the callback still fires, with "" and false.
        assertEquals(Collections.singletonList(""), ShadowFWMisc.idfas);
        assertEquals(Collections.singletonList(false), ShadowFWMisc.limitAdTrackings);
    }

    @Test
    public void browserCallback()
    {
        // callOnBrowserCallback passes the url unchanged to onBrowserCallback.
        activity._misc.callOnBrowserCallback("game://event/42");
        assertEquals(Collections.singletonList("game://event/42"), ShadowFWMisc.browserUrls);
    }
}
