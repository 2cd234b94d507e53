package jp.co.gartazo.example;

import android.app.Activity;

import jp.co.gartazo.lib.localpush.LocalPushReceiverBase;

/**
 * The game's receiver of local push alarms: its icons, title and launch Activity.
 */
public class GameLocalPushReceiver extends LocalPushReceiverBase
{
    @Override
    protected int getSubIconId()
    {
        return android.R.drawable.star_on;
    }

    @Override
    protected int getMainIconId()
    {
        return android.R.drawable.sym_def_app_icon;
    }

    @Override
    protected int getNotificationTitleId()
    {
        // LocalPushTest expects this string as the posted notification's title.
        return android.R.string.dialog_alert_title;
    }

    @Override
    protected Class<? extends Activity> getLaunchTargetClass()
    {
        // Tapping a posted notification opens this Activity; the test reads it from the content
        // intent.
        return GameActivity.class;
    }
}
