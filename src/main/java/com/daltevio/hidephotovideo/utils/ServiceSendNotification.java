/*
 * Runs a periodic reminder: each time this service is created it reads the user's notification
 * settings and an interval in days, posts one notification that opens MainActivity when the stored
 * last-run time is older than that interval, then arms a one-shot alarm that starts this same
 * service again after the interval, and stops itself. The alarm chain keeps it running. onCreate
 * must compute intervalMillis before scheduleAlarm uses it, and showNotification picks its builder
 * setup by platform version.
 */
package com.daltevio.hidephotovideo.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.daltevio.hidephotovideo.MainActivity;
import com.daltevio.hidephotovideo.R;

public class ServiceSendNotification extends Service {

    /**
     * Interval between runs in milliseconds, set in onCreate from the day count; it is 0 until
     * then, so an alarm armed earlier would be due at once.
     */
    double intervalMillis;
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static Long dayMillis = Long.valueOf(86400000);
    private NotificationCompat.Builder builder;//for all android version
    private NotificationManager notificationManager;
    /**
     * Fixed id, so each new notification replaces the one still showing instead of stacking.
     */
    private int NOTIFICATION_ID = 0;
    private String CHANNEL_ID = "my_channel_01";
    /**
     * Fallback for the "enabled" flag when it has never been stored.
     */
    boolean enabledByDefault = true;

    public void showNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final int requestID = 131314;
        /* Build Notification for Android 8.0 and more*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later show a notification only through a registered channel, so this
            // one is created before notify below, with sound turned off on the channel itself.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setSound(null, null);
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            // Tapping opens MainActivity; FLAG_UPDATE_CURRENT reuses the pending intent for
            // request code 131314 and refreshes its extras.
            builder.setContentIntent(PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setContentTitle(getString(R.string.title_notif));
            builder.setContentText(getString(R.string.text_notif));
            builder.setTicker(getString(R.string.ticker_notif));
            builder.setChannelId(CHANNEL_ID);
            // The first value is a delay, then the values alternate: wait 1 s, vibrate 1 s, wait 1
            // s, vibrate 1 s, wait 1 s.
            long[] pattern = {1000, 1000, 1000, 1000, 1000};
            builder.setVibrate(pattern);
            builder.setSound(null);
            builder.setLights(Color.GREEN, 3000, 3000);
            String notificationColor = "#12921F";
            builder.setColor(Color.parseColor(notificationColor));
            builder.setStyle(new NotificationCompat.BigTextStyle());
            // Removed when tapped; posting again under the same id makes no second sound or
            // vibration.
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
            Log.v("CheckRecentRun", "Notification sent");

        }
        /*    Building Notification Android 7.0 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <
                Build.VERSION_CODES.O) {
            // Android 7.x needs no channel, so priority is set on the builder instead.
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentIntent(PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setContentTitle(getString(R.string.title_notif));
            builder.setContentText(getString(R.string.text_notif));
            builder.setTicker(getString(R.string.ticker_notif));
            builder.setPriority(NotificationManager.IMPORTANCE_DEFAULT);
            builder.setSound(null);
            builder.setLights(Color.GREEN, 3000, 3000);
            String notificationColor = "#12921F";
            builder.setColor(Color.parseColor(notificationColor));
            long[] pattern = {1000, 1000, 1000, 1000, 1000};
            builder.setVibrate(pattern);
            builder.setStyle(new NotificationCompat.BigTextStyle());
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
            Log.v("CheckRecentRun", "Notification sent");

        }
        // The three version checks do not overlap, so each call posts exactly one notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            /*    Building Notification Below Android 7.0 */
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentIntent(PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setContentTitle(getString(R.string.title_notif));
            builder.setContentText(getString(R.string.text_notif));
            builder.setTicker(getString(R.string.ticker_notif));
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setSound(null);
            builder.setLights(Color.GREEN, 3000, 3000);
            String notificationColor = "#12921F";
            builder.setColor(Color.parseColor(notificationColor));
            long[] pattern = {1000, 1000, 1000, 1000, 1000};
            builder.setVibrate(pattern);
            builder.setStyle(new NotificationCompat.BigTextStyle());
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
            Log.v("CheckRecentRun", "Notification sent");

        }
    }


    /**
     * Arms a one-shot alarm that restarts this service after intervalMillis; set does not repeat,
     * so each run must call this again to keep the chain going.
     */
    public void scheduleAlarm() {
        // Start service from service to keep the alarm
        final int requestID = 131313;
        Intent intent = new Intent(this, ServiceSendNotification.class);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent under request code 131313 before
        // creating a new one.
        PendingIntent pi = PendingIntent.getService(this, requestID,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {
            // RTC_WAKEUP counts wall-clock time and wakes the device; the double sum is truncated
            // to whole milliseconds. With the default of 2 days, the alarm is due 172,800,000 ms
            // from now.
            am.set(AlarmManager.RTC_WAKEUP, (long) (System.currentTimeMillis() + intervalMillis), pi);
        }

        Log.v("CheckRecentRun", "Alarm set");

    }


    /**
     * Started-only service: returning null refuses binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * All work runs here once per start, then stopSelf ends the service, so each alarm creates a
     * fresh instance that runs this again.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("CheckRecentRun", "Service started");
        final String lastRunKey = "lastRun";
        final String sharedPrefsKey = "MY_PREFS_NEW";
        final String userEnabledKey = "enabled";
        SharedPreferences prefs = getSharedPreferences(sharedPrefsKey, MODE_PRIVATE);
        boolean userEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefNotification", true);
        String customTime = PreferenceManager.getDefaultSharedPreferences(this).getString("prefTime_day", "2");
        // Fractional days are accepted, such as "0.5" for 12 hours; a non-numeric setting throws
        // NumberFormatException.
        double days = Double.valueOf(customTime);
        intervalMillis = days * dayMillis;

        final boolean shouldShowNotification;
        if (userEnabled) {
            boolean enabled = prefs.getBoolean(userEnabledKey, enabledByDefault);
            if (enabled) {
                // A missing lastRun defaults to Long.MAX_VALUE, which is never below now minus the
                // interval, so nothing is shown until a time is stored under this key.
                final long lastRun = prefs.getLong(lastRunKey, Long.MAX_VALUE);
                final long now = System.currentTimeMillis();
                // Example: with a 2-day interval and lastRun 3 days ago, lastRun < now −
                // 172,800,000 holds and the notification is shown; with lastRun 1 day ago it is
                // not.
                shouldShowNotification = lastRun < now - intervalMillis;
            } else {
                shouldShowNotification = false;
                Log.i("CheckRecentRun", "Notifications are disabled");
            }
        } else {
            shouldShowNotification = false;
            Log.i("CheckRecentRun", "Notifications are disabled");
        }
        if (shouldShowNotification) {
            showNotification();
        }
        // The alarm is rescheduled even when nothing was shown or notifications are disabled, so
        // the checks repeat every interval.
        scheduleAlarm();
        Log.v("CheckRecentRun", "Service stopped");
        stopSelf();
    }
}
