/*
 * Robolectric tests for the reminder service ServiceSendNotification. Each run first writes the
 * "enabled" and "lastRun" values into the "MY_PREFS_NEW" preferences and then creates the service.
 * Whatever it decides about the notification, it must always schedule an alarm two days ahead and
 * stop itself. A notification titled title_notif, opening MainActivity, is expected only when
 * lastRun is old enough and the "prefNotification" switch in the default preferences is not off.
 */
package com.daltevio.hidephotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.preference.PreferenceManager;

import com.daltevio.hidephotovideo.utils.ServiceSendNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);

    /** Runs the service with "lastRun" that many days ago and checks it rescheduled and stopped. */
    private void runWithLastRunDaysAgo(int days) {
        // commit() writes synchronously, so the values are stored before the service reads them in
        // create(). days * DAY is computed as a long, so it cannot overflow: for 3 days it is
        // 259,200,000.
        context.getSharedPreferences("MY_PREFS_NEW", 0).edit().putBoolean("enabled", true)
                .putLong("lastRun", System.currentTimeMillis() - days * DAY).commit();
        ServiceSendNotification service = Robolectric.buildService(ServiceSendNotification.class).create().get();
        // Reads the trigger time of the earliest alarm that AlarmManager has scheduled.
        long next = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().triggerAtTime;
        // The expected time is measured from the moment of the assertion. The 60,000 ms tolerance
        // absorbs the time spent between scheduling the alarm and checking it.
        assertEquals(System.currentTimeMillis() + 2 * DAY, next, 60000);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void postsReminderWhenLastRunIsOlderThanInterval() {
        runWithLastRunDaysAgo(3);
        // Assumes at least one notification was posted; get(0) throws if the list is empty.
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.title_notif), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReminderWhenLastRunIsRecentOrSwitchIsOff() {
        // One day ago is too recent, so nothing is posted, yet the alarm and the self-stop are
        // still checked inside the helper.
        runWithLastRunDaysAgo(1);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // The switch lives in the default preferences, not in "MY_PREFS_NEW". Turning it off must
        // suppress the reminder even for a lastRun three days ago, which would otherwise post one.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefNotification", false).commit();
        runWithLastRunDaysAgo(3);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
