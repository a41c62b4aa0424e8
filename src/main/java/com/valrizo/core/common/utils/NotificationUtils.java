/*
 * Posts a high-priority notification that reopens an activity with the push data attached.
 * showNotification gets the NotificationManager, registers the channel on Android O and later,
 * wraps an Intent to the target activity in a PendingIntent, then builds the notification and
 * posts it under the given id.
 */
package com.valrizo.core.common.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;

import com.valrizo.core.R;
import com.valrizo.core.feature.fcm.FcmConstants;

import java.util.HashMap;

public class NotificationUtils {
    /**
     * The same channel is used for every notification posted here.
     */
    private static final String CHANNEL_ID = "com.valrizo.core.push";

    private NotificationUtils() {
    }

    /**
     * Posts a notification under notificationId (a new one with the same id replaces it). Tapping
     * it opens activityClass with the push data as the "fcm_data" extra; the text is the data's
     * "message" entry.
     */
    public static void showNotification(Context context, Class<? extends Activity> activityClass, String title,
                                        HashMap<String, String> data, @DrawableRes int iconId, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager nothing is posted and no error is raised.
        if (manager == null) {
            return;
        }

        // Channels exist only from API 26; registering an existing id again does not create a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.text_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, activityClass);
        intent.putExtra(FcmConstants.EXTRA_FCM_DATA, data);
        // SINGLE_TOP delivers the intent to an instance of the activity already on top instead of
        // stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using notificationId as the request code keeps each notification's PendingIntent
        // distinct, and FLAG_UPDATE_CURRENT replaces the extras when the same id is reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(data != null ? data.get(FcmConstants.DATA_MESSAGE) : null)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        manager.notify(notificationId, builder.build());
    }
}
