/*
 * Turns incoming Firebase data messages into a system notification whose tap opens a store details
 * page. onMessageReceived reads the link, content, image and title keys from the data payload and
 * passes them to sendNotification, which drops any message without a link.
 * showNotificationWithImage builds the tap intent first. It then loads the image on a background
 * task and builds and posts the notification only in onPostExecute, once the bitmap is available.
 */
package com.core.app.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.core.app.utils.ImageLoadTask;
import com.easy.all.videodownloader2021.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Messages whose link is null or empty produce no notification. Any exception while building
     * one is printed and swallowed, so the service keeps handling later messages.
     */
    private void sendNotification(String link, String content, String image, String title) {
        if (link != null && !link.isEmpty()) {
            try {
                showNotificationWithImage(content, link, image, title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void showNotificationWithImage(String content, String link, String image, final String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link));
        intent.putExtra("EXTRA_NEW_APP_LINK", link);
        // Request code 0 with FLAG_ONE_SHOT means this pending intent can be fired only once.
        final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // The notification is built in onPostExecute, on the main thread after doInBackground
        // returns, so the loaded bitmap can be set as the large icon.
        new ImageLoadTask(image) {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return super.doInBackground(voids);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);

                Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // The same channel id string is used here, in setChannelId and when the channel is
                // created below. They must match, or the notification is not shown on Android O
                // and later.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "123456");
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(title);
                builder.setContentText(content);
                builder.setAutoCancel(true);
                builder.setChannelId("123456");
                builder.setLargeIcon(bitmap);
                builder.setSound(defaultUri);
                builder.setContentIntent(contentIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Channels exist only from API 26. Creating a channel with an id that already
                // exists does not add a duplicate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(new NotificationChannel("123456", "InsGram Private", NotificationManager.IMPORTANCE_HIGH));
                }

                // The fixed id 0 makes each new notification replace the previous one instead of
                // stacking.
                notificationManager.notify(0, builder.build());
            }
        }.execute();
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // Messages with an empty data map are ignored. Missing keys arrive as null.
        if (remoteMessage.getData().size() > 0) {
            sendNotification(remoteMessage.getData().get("link"), remoteMessage.getData().get("content"), remoteMessage.getData().get("image"), remoteMessage.getData().get("title"));
        }
    }

}
