package jp.co.gartazo.lib.localpush;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import jp.co.gartazo.example.GameActivity;
import jp.co.gartazo.example.GameLocalPushReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest
{
    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private static final long DAY = 86400000L;

    private GameActivity activity;
    private ShadowAlarmManager alarms;

    @Before
    public void startGame()
    {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private static Intent broadcast(ScheduledAlarm alarm)
    {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    // The alarm goes off: it is no longer scheduled, and its broadcast reaches the game's receiver.
    private Notification fire(ScheduledAlarm alarm, int id)
    {
        alarms.fireAlarm(alarm);
        // onReceive is called directly with the alarm's saved intent, the same one its broadcast
        // carries.
        new GameLocalPushReceiver().onReceive(activity, broadcast(alarm));
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void scheduleAbsolute()
    {
        // The scheduler takes whole seconds as an int. This value is one hour from now.
        int at = (int) (System.currentTimeMillis() / 1000) + 3600;
        // The fourth argument sets the sound extra. The fifth makes the alarm daily, adding "next"
        // one DAY after the trigger.
        LocalPushScheduler.staticScheduleAbsolute(7, at, "Stamina is full", true, true);
        shadowOf(Looper.getMainLooper()).idle();

        ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // at * 1000L widens before multiplying; an int product this size would overflow.
        assertEquals(at * 1000L, alarm.getTriggerAtMs());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        Intent intent = broadcast(alarm);
        assertEquals(GameLocalPushReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("id", 0));
        assertEquals("Stamina is full", intent.getStringExtra("message"));
        assertTrue(intent.getBooleanExtra("sound", false));
        assertEquals(at * 1000L + DAY, intent.getLongExtra("next", 0));
    }

    @Test
    public void scheduleRelative()
    {
        long before = System.currentTimeMillis();
        LocalPushScheduler.staticScheduleRelative(3, 600, "Your build is done", false);
        shadowOf(Looper.getMainLooper()).idle();
        long after = System.currentTimeMillis();

        ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The relative delay is added to the clock at scheduling, so the trigger lies between
        // before + 600 s and after + 600 s.
        assertTrue(before + 600000 <= alarm.getTriggerAtMs() && alarm.getTriggerAtMs() <= after + 600000);
        Intent intent = broadcast(alarm);
        assertEquals(3, intent.getIntExtra("id", 0));
        assertEquals("Your build is done", intent.getStringExtra("message"));
        assertFalse(intent.getBooleanExtra("sound", true));
        // A non-daily alarm carries no "next".
        assertFalse(intent.hasExtra("next"));
    }

    @Test
    public void unschedule()
    {
        LocalPushScheduler.staticScheduleRelative(1, 60, "first", false);
        LocalPushScheduler.staticScheduleRelative(2, 120, "second", false);
        // Only the alarm with id 1 is cancelled; id 2 stays scheduled.
        LocalPushScheduler.staticUnschedule(1);
        shadowOf(Looper.getMainLooper()).idle();

        List<ScheduledAlarm> left = alarms.getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals(2, broadcast(left.get(0)).getIntExtra("id", 0));
    }

    @Test
    public void alarmPostsNotificationAndArmsNextDay()
    {
        // Whole seconds, one second ago. The alarm is already due, and the millisecond value
        // matches the scheduler's seconds × 1000 exactly.
        long at = (System.currentTimeMillis() / 1000 - 1) * 1000;
        LocalPushScheduler.staticScheduleAbsolute(5, (int) (at / 1000), "Daily bonus", false, true);
        shadowOf(Looper.getMainLooper()).idle();

        Notification n = fire(alarms.peekNextScheduledAlarm(), 5);
        assertEquals(activity.getString(android.R.string.dialog_alert_title), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Daily bonus", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0xFFFF4081, n.color);
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // sound=false gives a channel with no sound.
        assertNull(((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()).getSound());
        assertEquals(GameActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        List<ScheduledAlarm> next = alarms.getScheduledAlarms();
        assertEquals(1, next.size());
        // Each firing rearms one day later. Fired at "at", the alarm is next due at at + DAY and
        // carries next = at + 2 × DAY.
        assertEquals(at + DAY, next.get(0).getTriggerAtMs());
        assertEquals(at + 2 * DAY, broadcast(next.get(0)).getLongExtra("next", 0));
    }

    @Test
    public void alarmWithPassedNextArmsNothing()
    {
        // Two days back, so "next" (at + DAY) has also passed and firing rearms nothing.
        LocalPushScheduler.staticScheduleAbsolute(6, (int) ((System.currentTimeMillis() - 2 * DAY) / 1000), "Come back", false, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Come back", fire(alarms.peekNextScheduledAlarm(), 6).extras.getString(Notification.EXTRA_TEXT));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
