/*
 * Tests reminders and push notifications: picking a time and flipping the switch in Settings,
 * re-arming a stored reminder when Home starts, and cancelling after BroadcastReciever's static
 * fields are gone. It also covers the notifications posted by the alarm receiver and by the
 * Firebase messaging service. Alarms and notifications are read back from Robolectric's shadow
 * AlarmManager and NotificationManager.
 */
package stop.masturbation.stop.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import broadcast.BroadcastReciever;
import fcm.NFirebaseMessagingService;
import fragments.DailyCounter;

public class ReminderTest extends AppTest {

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The one notification posted, checked to open Home. */
    private static Notification posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The saved intent is the one the PendingIntent was built from, so its component names the
        // screen a tap opens.
        assertEquals(Home.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        return notification;
    }

    @Test
    public void settingsPickTheTimeSwitchTheReminderAndReturn() {
        start();
        openRow(7);
        TextView time = view(R.id.notification_time);
        SwitchCompat reminder = view(R.id.switch_toggle);
        assertEquals("09:00 PM", time.getText().toString());
        // A fresh install shows the 9 PM default with the switch off.
        assertFalse(reminder.isChecked());

        tap(R.id.reset);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime takes a 24-hour hour, so 7 is morning: it is shown as 07:30 AM and stored as
        // "7" and "30" without padding.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:30 AM", time.getText().toString());
        assertEquals("7", prefs().getString("hour", null));
        assertEquals("30", prefs().getString("minute", null));

        reminder.setChecked(true);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        // The trigger lies within the next 24 hours, so if 7:30 has already passed today the first
        // alarm falls tomorrow rather than in the past.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

        reminder.setChecked(false);
        // Switching off removes the alarm and stores "off", so the next Home start does not arm it
        // again.
        assertNull(alarms().getNextScheduledAlarm());
        assertEquals("off", prefs().getString("notifystatus", null));

        tap(R.id.ok);
        assertTrue(shown() instanceof DailyCounter);
        assertEquals("Today's Status", heading());
    }

    @Test
    public void switchingOffInANewProcessCancelsTheEarlierAlarm() throws Exception {
        start();
        // commit() writes synchronously, so the second start() already reads "on" and arms an
        // alarm.
        prefs().edit().putString("notifystatus", "on").commit();
        start();
        assertNotNull(alarms().getNextScheduledAlarm());
        // Nulling the receiver's static fields by reflection leaves it as a new process would, yet
        // the switch must still cancel the alarm armed earlier.
        for (String name : new String[]{"alarmManager", "pendingIntent"}) {   // a new process
            Field field = BroadcastReciever.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        openRow(7);
        ((SwitchCompat) view(R.id.switch_toggle)).setChecked(false);
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void aStoredReminderIsArmedAtStartWithTheDefaultTime() {
        start();
        prefs().edit().putString("notifystatus", "on").commit();
        start();
        // No time was ever picked, so setNotification seeded hour "21" before arming.
        assertEquals("21", prefs().getString("hour", null));
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarms().getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(21, next.get(Calendar.HOUR_OF_DAY));
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void theAlarmPostsTheDailyNotification() {
        // The receiver is called directly with an intent of that action, so no alarm has to fire.
        new BroadcastReciever().onReceive(RuntimeEnvironment.getApplication(), new android.content.Intent("Show Notification"));
        assertEquals("Enter today's masturbation status",
                posted().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void eachPushMessagePostsItsTextAndOpensHomeWithIt() {
        NFirebaseMessagingService service = Robolectric.setupService(NFirebaseMessagingService.class);
        for (String text : new String[]{"First", "Second"}) {
            Bundle data = new Bundle();
            data.putString("fnoti", text);
            service.onMessageReceived(new RemoteMessage(data));
            // The clock moves a second between messages so the two posts happen at different
            // times; two separate notifications are then expected, not one replacing the other.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        Set<String> texts = new HashSet<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(Home.class.getName(), opens.getComponent().getClassName());
            // Each tap intent carries the same "fnoti" text the notification shows; the texts are
            // gathered in a set so the order of getAllNotifications does not matter.
            assertEquals(notification.extras.getString(Notification.EXTRA_TEXT), opens.getStringExtra("fnoti"));
            texts.add(opens.getStringExtra("fnoti"));
        }
        assertEquals(new HashSet<>(Arrays.asList("First", "Second")), texts);
    }
}
