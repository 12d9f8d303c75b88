/*
 * Checks that a data message sent to the app's messaging service posts a notification only when it
 * carries a link. That notification has the given title and text, a large icon fetched from a
 * local HttpServer, and a tap action that opens the store page for the linked package. deliver
 * resolves whichever service handles MESSAGING_EVENT and runs it with the data as extras; await
 * polls the shadow NotificationManager until something is posted.
 */
package com.core.app.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.core.app.TestApp;
import com.core.app.ui.main.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void messageWithLinkPostsNotificationWithServedImageThatOpensStorePage() throws Exception {
        // Clearing the static instance makes FirebaseMessaging.getInstance() build a fresh one, so
        // the subscription check sees only what this launch subscribed.
        ReflectionHelpers.setStaticField(FirebaseMessaging.class, "instance", null);
        MainActivity main = TestApp.launchMain();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("news"));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 32x32 PNG is encoded in memory and served only at /icon.png; other paths such as
        // /missing.png match no context and get the server's 404.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // A message with a title but no link posts nothing.
            deliver(main, "title", "Only a title");
            assertEquals(0, shadowOf(manager).size());

            // Arguments alternate key and value: link, title, content and image.
            deliver(main, "link", "com.example.app", "title", "New app", "content", "Try it",
                    "image", base + "/icon.png");
            Notification posted = await(manager);
            // The notification uses this channel id, and the channel itself has been created.
            assertEquals("123456", posted.getChannelId());
            assertNotNull(manager.getNotificationChannel("123456"));
            assertEquals("New app", posted.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Try it", posted.extras.getString(Notification.EXTRA_TEXT));
            assertNotNull(posted.getLargeIcon());
            // The saved intent behind the tap is an ACTION_VIEW on the store URI built from the
            // link's package.
            Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, tap.getAction());
            assertEquals("market://details?id=com.example.app", tap.getDataString());

            // An image that cannot be had leaves the notification without one.
            manager.cancelAll();
            deliver(main, "link", "com.example.other", "title", "Other", "image", base + "/missing.png");
            assertNull(await(manager).getLargeIcon());
        } finally {
            server.stop(0);
        }
    }

    /** Delivers a data message as the messaging transport does: the MESSAGING_EVENT service. */
    @SuppressWarnings("unchecked")
    private static void deliver(Context context, String... data) throws Exception {
        // setPackage limits resolution to this app's own service for the event.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        String name = context.getPackageManager().resolveService(event, 0).serviceInfo.name;
        // Data is read in key/value pairs; an odd number of arguments would index past the end.
        for (int i = 0; i < data.length; i += 2) {
            event.putExtra(data[i], data[i + 1]);
        }
        // The resolved service class is created and sent the event with flags 0 and start id 1, as
        // the transport would do.
        Robolectric.buildService((Class<? extends Service>) Class.forName(name), event).create().startCommand(0, 1);
        TestApp.idle(10);
    }

    private static Notification await(NotificationManager manager) throws Exception {
        // Polls for up to 100 rounds, idling the main looper and sleeping 50 ms of real time so
        // that the image fetch can finish off the main thread.
        for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) {
            TestApp.idle(50);
            Thread.sleep(50);
        }
        return shadowOf(manager).getNotification(0);
    }
}
