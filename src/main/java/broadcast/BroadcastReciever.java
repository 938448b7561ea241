/*
 * Schedules a daily notification at an hour and minute read from preferences, and posts that
 * notification when the alarm fires. setAlarm and cancelBroadcast both build their PendingIntent
 * from alarmIntent with request code 0, so a cancel matches the scheduled alarm. onReceive builds
 * a notification that opens Home with a marker extra. Static fields keep the last calendars,
 * manager and pending intent, and each call overwrites them.
 */
package broadcast;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import constants.Constants;

import java.util.Calendar;
import java.util.Date;

import stop.masturbation.stop.m.Home;
import stop.masturbation.stop.m.R;

public class BroadcastReciever extends WakefulBroadcastReceiver  {

    private static Calendar calendar,calendarNow;
    /**
     * The default notification sound is resolved for each receiver instance.
     */
    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    private static PendingIntent pendingIntent;
    private static AlarmManager alarmManager;

    public static void setAlarm(Context context){

        // With FLAG_NO_CREATE this returns null when no matching PendingIntent exists, and the
        // result is only logged.
        PendingIntent pendingIntentCheck = PendingIntent.getBroadcast( context, 0, new Intent(context, BroadcastReciever.class), PendingIntent.FLAG_NO_CREATE);
        Log.d("setalarm>>>",""+(pendingIntentCheck!=null));

        Date date = new Date();

        calendarNow = Calendar.getInstance();
        calendarNow.setTime(date);

        Intent intent = alarmIntent(context);

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT replaces any matching PendingIntent, and the cancel that follows
        // clears its alarm, so one daily alarm stays scheduled.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);

        calendar = Calendar.getInstance();
        // Integer.valueOf throws NumberFormatException if the stored value is not a number, and
        // setAlarm then schedules nothing.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(Constants.getPrefrencesValues(context, "hour")));
        calendar.set(Calendar.MINUTE, Integer.valueOf(Constants.getPrefrencesValues(context, "minute")));
        calendar.set(Calendar.SECOND, 0);

        Log.d("calender time>>>",""+calendar.getTime()+">>>>>"+calendarNow.getTime());
        // If today's time has already passed, start tomorrow
        if (calendar.before(calendarNow)) {
            // For example, at 21:00 with a preference of 20:30, the first trigger moves from today
            // 20:30 to tomorrow 20:30.
            calendar.add(Calendar.DATE, 1);
            Log.d("calender time2>>>",""+calendar.getTime()+">>>>>"+calendarNow.getTime());
        }

        // The interval is one day. Since API 19, repeating alarms may fire late because the system
        // batches them.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent);

        Log.d("setalarm>>>","setting");
    }

    public static void cancelBroadcast(Context context){
        // Builds setAlarm's pending intent again, so the alarm is cancelled in any process.
        Intent intent = alarmIntent(context);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Matching ignores extras and flags, so this finds the alarm that setAlarm set even when
        // it was set in another process.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    // The intent that the alarm broadcasts; setAlarm and cancelBroadcast must build the same one.
    private static Intent alarmIntent(Context context) {
        Intent intent = new Intent(context, BroadcastReciever.class);
        // The action is part of intent matching, so changing it here changes the match for both
        // scheduling and cancelling.
        intent.setAction("Show Notification");
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("intent>>>",intent.toString());

        Intent nofificationIntent = new Intent(context, Home.class);
        // Marks launches that come from the notification.
        nofificationIntent.putExtra("notify_key","notify_value");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for Home and refreshes
        // its extras.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        nofificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notify)
                        .setSound(alarmSound)
                        .setAutoCancel(true)
                        .setContentIntent(resultPendingIntent)
                        .setContentTitle("Stop Masturbation")
                        .setContentText("Enter today's masturbation status");

            // Gets an instance of the NotificationManager service
            int mNotificationId = 1;
            // The fixed id 1 makes each day's notification replace the previous one if it is still
            // showing.
            NotificationManager mNotifyMgr =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.notify(mNotificationId, mBuilder.build());

    }
}
