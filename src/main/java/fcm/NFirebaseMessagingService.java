/*
 * Turns each incoming cloud message into a system notification. onMessageReceived logs the message
 * and passes the data value under "fnoti" to createNotification. That method builds a notification
 * showing the text, which opens Home with the same text as an extra.
 */
package fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import stop.masturbation.stop.m.Home;
import stop.masturbation.stop.m.R;

public class NFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFMService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "FCM Notification Message: " + remoteMessage.getNotification().getBody());
        }
        Log.d(TAG, "FCM Data Message: " + remoteMessage.getData());

        // Only the data payload is used; if it has no "fnoti" entry, the map lookup gives null and
        // the notification carries no text.
        createNotification(remoteMessage.getData().get("fnoti"));
    }


    public void createNotification(String messageBody){

        Uri uri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent=new Intent(this,Home.class);
        // If Home is already in the task, the activities above it are closed and Home receives
        // this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fnoti",messageBody);
        // Casting the millisecond clock to int keeps its low 32 bits, so calls made in different
        // milliseconds get different ids.
        int id=(int) System.currentTimeMillis();
        // The notification id is the request code, so each notification keeps its own message.
        PendingIntent pendingIntent= PendingIntent.getActivity(this,id,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mbuilder =new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.startup_icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(messageBody)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSound(uri)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager mNotificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // A new id each time makes notifications stack instead of replacing one another;
        // auto-cancel removes each one when it is tapped.
        mNotificationManager.notify(id,mbuilder.build());

    }

}
