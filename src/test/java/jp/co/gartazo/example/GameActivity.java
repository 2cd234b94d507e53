package jp.co.gartazo.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import jp.co.gartazo.lib.AppsFlyer.AppsFlyer;
import jp.co.gartazo.lib.SmartBeat.AtmSmartBeat;
import jp.co.gartazo.lib.googleplaygamesservices.GooglePlayGamesServices;
import jp.co.gartazo.lib.localpush.LocalPushScheduler;
import jp.co.gartazo.lib.misc.FWMisc;

/**
 * What a Cocos2d-x game's Activity does with this library: it creates every class,
 * forwards onActivityResult and releases them when it is destroyed.
 */
public class GameActivity extends Activity
{
    public static final String APPSFLYER_DEV_KEY = "exampleDevKey";
    public static final String APPSFLYER_APP_ID = "example-sender-id";
    public static final String APPSFLYER_PUBLIC_KEY = "examplePublicKey";
    public static final String SMARTBEAT_API_KEY = "exampleSmartBeatKey";

    public FWMisc _misc;
    protected AppsFlyer _appsFlyer;
    protected AtmSmartBeat _smartBeat;
    protected GooglePlayGamesServices _gamesServices;
    protected LocalPushScheduler _localPush;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // GameSurfaceView posts queued events to the main looper. Tests must idle the main looper
        // before work that FWMisc or GooglePlayGamesServices queued on this view has run.
        GLSurfaceView glSurfaceView = new GameSurfaceView(this);
        setContentView(glSurfaceView);

        // FWMisc and GooglePlayGamesServices both get the same view, so their queued events share
        // the one main-looper queue.
        _misc = new FWMisc(this, glSurfaceView);
        _appsFlyer = new AppsFlyer(this);
        _appsFlyer.setConfig(APPSFLYER_DEV_KEY, APPSFLYER_APP_ID);
        _appsFlyer.setPublicKey(APPSFLYER_PUBLIC_KEY);
        _smartBeat = new AtmSmartBeat(this);
        _smartBeat.setReleaseApiKey(SMARTBEAT_API_KEY);
        _gamesServices = new GooglePlayGamesServices(this, glSurfaceView);
        _localPush = new LocalPushScheduler();
        // Alarms are built for GameLocalPushReceiver, and LocalPushTest checks that each broadcast
        // names this class.
        _localPush.initialize(this, GameLocalPushReceiver.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in results come back to the Activity. Without this forwarding they never reach
        // GooglePlayGamesServices, and login stays incomplete.
        _gamesServices.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        _misc.release();
        _appsFlyer.release();
        _smartBeat.release();
        _gamesServices.release();
        _localPush.release();
        // Every library object is released before the Activity's own teardown runs.
        super.onDestroy();
    }

    // The game's GL view; with no renderer here, queued events run on the UI thread.
    static class GameSurfaceView extends GLSurfaceView
    {
        private final Handler _handler = new Handler(Looper.getMainLooper());

        GameSurfaceView(Context context)
        {
            super(context);
        }

        @Override
        public void queueEvent(Runnable r)
        {
            // Posting instead of running inline keeps every queued event asynchronous, even when
            // it is called from the main thread.
            _handler.post(r);
        }
    }
}
