package jp.co.gartazo.lib.localpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver0;

/**
 * Base receiver that turns an alarm broadcast into a notification. Subclasses supply the icons,
 * the title string resource and the activity opened on tap. A "next" time still in the future
 * makes it schedule itself again, so daily repeats run as a chain of single alarms.
 */
public abstract class LocalPushReceiverBase extends BroadcastReceiver
{
    protected final String channelId = "localNofitication";
    protected final String channelName = "Starlight notification channel";

    static {
        MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver0.a();
    }

    @Override
    public void onReceive(Context context, Intent receiveIntent)
    {
        Context applicationContext = context.getApplicationContext();
        NotificationManager nm = (NotificationManager)applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(applicationContext, getLaunchTargetClass());
        PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, 0);

        String contentTitle = applicationContext.getString(getNotificationTitleId());

        // Missing extras fall back to id 0, a null message, no sound and next 0. A next of 0 is
        // always in the past, so nothing is rescheduled.
        int id = receiveIntent.getIntExtra("id", 0);
        final String message = receiveIntent.getStringExtra("message");
        final Boolean sound = receiveIntent.getBooleanExtra("sound", false);
        final long next = receiveIntent.getLongExtra("next", 0);

        // Lights are always requested. Sound is added only when the extra asks for it.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (sound) defaults |= Notification.DEFAULT_SOUND;

        Notification n;
        if(Build.VERSION_CODES.O <= Build.VERSION.SDK_INT){
            // A channel's sound is fixed once it is created, so notifications without sound get a silent channel of their own.
            String notifyChannelId = sound ? channelId : channelId + "Silent";
            NotificationChannel channel = new NotificationChannel(notifyChannelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            if (!sound) channel.setSound(null, null);
            // Creating a channel whose id already exists leaves its sound and importance as they
            // are, so this can run on every broadcast.
            nm.createNotificationChannel(channel);

            Notification.Builder notifyBuilder = new Notification.Builder(applicationContext, notifyChannelId);

            notifyBuilder.setContentIntent(pendingIntent);
            notifyBuilder.setContentTitle(contentTitle);
            notifyBuilder.setContentText(message);
            notifyBuilder.setSmallIcon(getSubIconId());
            notifyBuilder.setColor(ContextCompat.getColor(context, R.color.notification_accent));
            notifyBuilder.setTicker(message);
            notifyBuilder.setAutoCancel(true);
            notifyBuilder.setWhen( System.currentTimeMillis());
            notifyBuilder.setChannelId(notifyChannelId);

            n = notifyBuilder.build();
        }else{
            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(applicationContext);
            notifyBuilder.setContentIntent(pendingIntent);
            notifyBuilder.setContentTitle(contentTitle);
            notifyBuilder.setContentText(message);
            notifyBuilder.setColor(ContextCompat.getColor(context, R.color.notification_accent));
            notifyBuilder.setTicker(message);
            notifyBuilder.setAutoCancel(true);
            notifyBuilder.setWhen( System.currentTimeMillis());
            notifyBuilder.setDefaults(defaults);
            // From Lollipop the small icon is drawn as a monochrome silhouette, so the full-color
            // main icon goes in the large slot. Older versions show the main icon as the small
            // one.
            if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
                notifyBuilder.setLargeIcon(BitmapFactory.decodeResource(applicationContext.getResources(), getMainIconId()));
                notifyBuilder.setSmallIcon(getSubIconId());
            } else {
                notifyBuilder.setSmallIcon(getMainIconId());
            }
            n = notifyBuilder.build();
        }

        // Posting with an id already in use replaces that notification instead of adding another.
        nm.notify(id, n);

        long now = System.currentTimeMillis();
        // The alarm is set again with nextDay true, so it carries next plus one day and the chain
        // keeps going until unscheduled. getClass() keeps the concrete subclass as the target.
        if (now < next) {
            // Schedule the next notification
            LocalPushScheduler scheduler = new LocalPushScheduler();
            scheduler.scheduleAbsolute(applicationContext, getClass(), id, next, message, sound, true);
        }
    }

    protected abstract int getSubIconId();

    protected abstract int getMainIconId();

    protected abstract int getNotificationTitleId();

    protected abstract Class<? extends Activity> getLaunchTargetClass();
}
