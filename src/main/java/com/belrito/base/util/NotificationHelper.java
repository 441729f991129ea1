/*
 * Posts one notification per call. On Android 8 and later it first registers the app's channel. It
 * then wraps the intent in an immutable PendingIntent. When a logo URL is given, it loads the logo
 * through Glide and blocks until the load finishes, before the notification is posted. The current
 * time, cut to an int, serves as both the notification id and the PendingIntent request code.
 */
package com.belrito.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.belrito.R;
import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

/** Posts the app's own notifications; a tap on one starts the intent it was given. */
public class NotificationHelper {
    static final String CHANNEL_ID = "belrito";

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /** Shows title and message, with the app's logo (a URL, loaded here) as the large icon. */
    public void showNotification(String message, String title, Intent intent, String appLogo) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering the channel on every call does no harm, because an existing channel with
        // this id keeps its user settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A new id for each call keeps earlier notifications in place, and as the request code it
        // keeps FLAG_UPDATE_CURRENT from changing the intent of a notification already posted.
        int id = (int) System.currentTimeMillis();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (!TextUtils.isEmpty(appLogo)) {
            try {
                // Glide's get() blocks and throws if called on the main thread, so this method
                // must run on a background thread.
                Bitmap logo = Glide.with(context).asBitmap().load(appLogo).submit().get();
                builder.setLargeIcon(logo);
            } catch (ExecutionException | InterruptedException e) {
                // When the logo fails to load, the notification is still posted, only without the
                // large icon.
                Log.w("NotificationHelper", "No logo for the notification", e);
            }
        }
        manager.notify(id, builder.build());
    }
}
