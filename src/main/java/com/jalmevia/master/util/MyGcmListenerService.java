package com.jalmevia.master.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;

import java.util.Random;

/**
 * Turns each incoming GCM message into a system notification that opens MainActivity.
 */
public class MyGcmListenerService extends GcmListenerService {


    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");

        Log.d("onMessageReceived", data.toString());
        // Log.d throws a NullPointerException when the message is null, so the message is
        // passed through String.valueOf for a payload without "message".
        Log.d("onMessageReceived", String.valueOf(message));

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("mid", data.getString("mid"));
        // With CLEAR_TOP, an existing MainActivity instance is brought forward and the activities
        // above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification's id is also the request code, so each notification gets its own
        // PendingIntent, sent once (FLAG_ONE_SHOT). Android 12 and later need FLAG_IMMUTABLE.
        int notificationId = new Random().nextInt(1000);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        sendNotification(message, pendingIntent, notificationId);
    }

    private void sendNotification(String message, PendingIntent pendingIntent, int notificationId) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id is passed both here and through setChannelId below, and must match a
        // channel created before the notification is posted (Android 8 and later).
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.jalmevia.smyrnahighschooltnsmyrnahighbulldogs.PUSH")
                .setSmallIcon(R.drawable.android_transparent_notification)
                .setLargeIcon(icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setChannelId("com.jalmevia.smyrnahighschooltnsmyrnahighbulldogs.PUSH")
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("com.jalmevia.smyrnahighschooltnsmyrnahighbulldogs.PUSH",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // The random id in 0–999 lets several notifications stand side by side, but two of them
        // can clash and one replaces the other.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
