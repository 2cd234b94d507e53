package jp.co.gartazo.lib.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Schedules notification alarms through AlarmManager. The static fields are shared by every
 * instance. initialize() must run before any static call. After release() those calls throw
 * NullPointerException.
 */
public class LocalPushScheduler
{
    protected static final int MESSAGE_SCHEDULE_ABSOLUTE = 1;
    protected static final int MESSAGE_SCHEDULE_RELATIVE = 2;
    protected static final int MESSAGE_UNSCHEDULE = 3;

    static Context _applicationContext;
    static Class<? extends BroadcastReceiver> _receiverClass;
    static Handler _messageHandler;

    // Requests are posted to the message handler, which performs the actual scheduling
    public static void staticScheduleAbsolute(int id, int absoluteInSeconds, String message, boolean sound, boolean nextDay)
    {
        // Multiplying by 1000L widens to long first, so epoch seconds cannot overflow int. For
        // example, 1,700,000,000 s becomes 1,700,000,000,000 ms.
        Object[] args = {id, absoluteInSeconds * 1000L, message, sound, nextDay};

        Message msg = Message.obtain();
        msg.what = LocalPushScheduler.MESSAGE_SCHEDULE_ABSOLUTE;
        msg.obj = args;
        _messageHandler.sendMessage(msg);
    }

    public static void staticScheduleRelative(int id, int relativeInSeconds, String message, boolean sound)
    {
        Object[] args = {id, relativeInSeconds * 1000L, message, sound};

        Message msg = Message.obtain();
        msg.what = LocalPushScheduler.MESSAGE_SCHEDULE_RELATIVE;
        msg.obj = args;
        _messageHandler.sendMessage(msg);
    }

    public static void staticUnschedule(int id)
    {
        Object[] args = {id};

        Message msg = Message.obtain();
        msg.what = LocalPushScheduler.MESSAGE_UNSCHEDULE;
        msg.obj = args;
        _messageHandler.sendMessage(msg);
    }

    protected void createMessageHandler()
    {
        // Handler() binds to the calling thread's Looper, so initialize() needs a thread that has
        // one. All scheduling then runs on that thread.
        _messageHandler = new Handler() {
            public void handleMessage(Message inputMessage) {
                Object[] payload = (Object[])inputMessage.obj;

                switch (inputMessage.what) {

                    case MESSAGE_SCHEDULE_ABSOLUTE:
                        // Payload positions must match the array built by the matching static
                        // method.
                        scheduleAbsolute(_applicationContext, _receiverClass, (Integer)payload[0], (Long)payload[1], (String)payload[2], (Boolean)payload[3], (Boolean)payload[4]);
                        break;

                    case MESSAGE_SCHEDULE_RELATIVE:
                        scheduleRelative(_applicationContext, _receiverClass, (Integer)payload[0], (Long)payload[1], (String)payload[2], (Boolean)payload[3]);
                        break;

                    case MESSAGE_UNSCHEDULE:
                        unschedule(_applicationContext, _receiverClass, (Integer)payload[0]);
                        break;
                }
            }
        };
    }

    public void initialize(Context applicationContext, Class<? extends BroadcastReceiver> receiverClass)
    {
        // Only the application context is kept, so the static field never holds the caller's
        // Activity.
        _applicationContext = applicationContext.getApplicationContext();
        _receiverClass = receiverClass;
        this.createMessageHandler();
    }

    public void release()
    {
        _applicationContext = null;
        _receiverClass = null;
        _messageHandler = null;
    }

    public void scheduleAbsolute(Context context, Class<? extends BroadcastReceiver> receiverClass, int id, long absolute, String message, boolean sound, boolean nextDay)
    {
        Intent intent = new Intent(context, receiverClass);
        intent.putExtra("id", id);
        intent.putExtra("message", message);
        intent.putExtra("sound", sound);
        // Without nextDay, "next" is absent and the alarm fires only once.
        if (nextDay) {
            // Repeat one day later
            intent.putExtra("next", absolute + AlarmManager.INTERVAL_DAY);
        }

        // The request code id identifies the alarm. Scheduling the same id and receiver again
        // replaces the earlier alarm, and FLAG_UPDATE_CURRENT overwrites its extras.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // From KitKat plain set() may be batched and delayed, so setExact keeps the requested
        // time. RTC_WAKEUP takes epoch milliseconds and wakes the device.
        if (android.os.Build.VERSION_CODES.KITKAT <= android.os.Build.VERSION.SDK_INT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP , absolute, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP , absolute, alarmIntent);
        }
        Log.d("LocalPush", "scheduled at " + absolute + " (id: " + id + ")");
    }

    public void scheduleRelative(Context context, Class<? extends BroadcastReceiver> receiverClass, int id, long relativeInMilliseconds, String message, boolean sound)
    {
        long now = System.currentTimeMillis();
        // Relative alarms never repeat.
        this.scheduleAbsolute(context, receiverClass, id, now + relativeInMilliseconds, message, sound, false);
    }

    public void unschedule(Context context, Class<? extends BroadcastReceiver> receiverClass, int id)
    {
        Intent intent = new Intent(context, receiverClass);
        // FLAG_NO_CREATE returns null when no alarm with this id and receiver exists, so an
        // unknown id does nothing. Cancelling the PendingIntent as well makes later lookups for
        // this id return null.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_NO_CREATE);
        if (alarmIntent != null) {
            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmIntent);
            alarmIntent.cancel();
            Log.d("LocalPush", "unscheduled (id: " + id + ")");
        }
    }
}
