package jp.co.gartazo.example;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import jp.co.gartazo.lib.misc.FWMisc;

/**
 * The game's native (C++) side of FWMisc's callbacks: keeps what each one received
 * until reset() clears it.
 */
@Implements(value = FWMisc.class, isInAndroidSdk = false)
public class ShadowFWMisc
{
    /**
     * These lists are static and outlive each test, so reset() must run before a test or earlier
     * callbacks stay in them.
     */
    public static final List<String> browserUrls = new ArrayList<String>();
    public static final List<String> clipboardTexts = new ArrayList<String>();
    public static final List<String> idfas = new ArrayList<String>();
    public static final List<Boolean> limitAdTrackings = new ArrayList<Boolean>();

    @Implementation
    protected static void onBrowserCallback(String url)
    {
        browserUrls.add(url);
    }

    @Implementation
    protected static void onRequestTextCallback(String text)
    {
        clipboardTexts.add(text);
    }

    @Implementation
    protected static void onIDFACallback(String idfa, boolean isLAT)
    {
        idfas.add(idfa);
        // Both lists grow together, so one index pairs an id with its limit-ad-tracking flag.
        limitAdTrackings.add(isLAT);
    }

    public static void reset()
    {
        browserUrls.clear();
        clipboardTexts.clear();
        idfas.clear();
        limitAdTrackings.clear();
    }
}
