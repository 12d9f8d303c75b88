/*
 * Checks three ways the app opens media: a finished download played from the downloaded tab, a
 * browser video the player fetches with a given cookie and referer, and a photo found on a page
 * and shown in the image preview. A JDK HttpServer on a random loopback port answers every path
 * and stores each path's Cookie and Referer in seen. waitFor polls a condition while idling the
 * main looper. stopServer stops the server, closes the Fetch instance and clears the API address
 * property that the photo test sets.
 */
package com.core.app.ui.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.app.ApplicationImpl;
import com.core.app.TestApp;
import com.core.app.model.MediaItem;
import com.core.app.model.MediaList;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.utils.DownloadUtils;
import com.easy.all.videodownloader2021.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpServer;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import parserapi.ParserServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerAndPreviewTest {

    private HttpServer server;
    /**
     * Ends with "/", so paths are appended without a leading slash, as in base + "page.html".
     */
    private String base;
    /** Request headers seen by the server, per path. */
    private final Map<String, String> seen = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        // Encodes a black 8×6 PNG once per test; it is served for any .png path.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The single "/" context catches every path.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            seen.put(path, exchange.getRequestHeaders().getFirst("Cookie") + "|"
                    + exchange.getRequestHeaders().getFirst("Referer"));
            // .png paths get the image, .html paths get a page with one img pointing at photo.png,
            // and anything else gets 2048 zero bytes. base is read per request, after startServer
            // has set it.
            byte[] body = path.endsWith(".png") ? png.toByteArray()
                    : path.endsWith(".html") ? ("<html><img src=\"" + base + "photo.png\"></html>").getBytes()
                    : new byte[2048];
            // Knowing the length up front gives a fixed-length reply.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Taken from the bound address, because port 0 let the system choose it.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once.
        server.stop(0);
        ApplicationImpl.getFetch().close();
        System.clearProperty("api.base.url");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds, each idling the main looper 50 ms and sleeping 50 ms so
        // background threads progress; the final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            TestApp.idle(50);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void downloadedVideoRowOpensPlayerWithFileAndTitleReleasedOnStop() throws Exception {
        MediaList media = new MediaList();
        media.setItems(Collections.singletonList(new MediaItem(base + "media/clip.mp4", true)));
        // Enqueues the download in a fixed group id, which the poll below must query with the same
        // number.
        ApplicationImpl.getFetch().enqueue(DownloadUtils.buildRequests(
                RuntimeEnvironment.getApplication(), media, -1246295935), null);
        List<Download> done = new ArrayList<>();
        waitFor(() -> {
            // Cleared each round so results from earlier queries aren't counted twice; idle(0)
            // runs pending main-looper work before the check.
            done.clear();
            ApplicationImpl.getFetch().getDownloadsInGroupWithStatus(-1246295935,
                    Collections.singletonList(Status.COMPLETED), done::addAll);
            TestApp.idle(0);
            return !done.isEmpty();
        });

        MainActivity main = TestApp.launchMain();
        main.findViewById(R.id.nav_downloaded).performClick();
        TestApp.idle(500);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("f3")
                .getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        // The row's play button starts the player; the intent is captured below rather than
        // launched.
        list.getChildAt(0).findViewById(R.id.playButton).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ExoPlayerActivity> player =
                Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup();
        ExoPlayerActivity activity = player.get();
        // The title shows the downloaded file's name.
        assertEquals("clip.mp4", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        PlayerView view = activity.findViewById(R.id.player_view);
        Player exo = view.getPlayer();
        assertEquals(1, exo.getMediaItemCount());
        // The only media item points at the completed download's local file.
        assertEquals(Uri.fromFile(new java.io.File(done.get(0).getFile())),
                exo.getMediaItemAt(0).playbackProperties.uri);

        // Stopping the activity releases the player: the view no longer holds it, and its
        // playerReleased field, read by reflection, is true.
        player.pause().stop();
        assertNull(view.getPlayer());
        assertTrue((Boolean) ReflectionHelpers.getField(exo, "playerReleased"));
    }

    @Test
    public void browserVideoIsRequestedWithCookieAndReferer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity.class);
        intent.putExtra("TITLE", "page video");
        intent.putExtra("EXTRA_COOKIE", "sid=42");
        intent.putExtra("EXTRA_REFERER", base + "page.html");
        // The intent is built by hand, with the media item added by ExoIntentHelper.
        ExoIntentHelper.addToIntent(Collections.singletonList(
                com.google.android.exoplayer2.MediaItem.fromUri(base + "v/stream.mp4")), intent);

        ActivityController<ExoPlayerActivity> player =
                Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup();
        // Waits until the player has requested the stream.
        waitFor(() -> seen.containsKey("/v/stream.mp4"));
        // The request carried both extras as headers.
        assertEquals("sid=42|" + base + "page.html", seen.get("/v/stream.mp4"));
        player.pause().stop().destroy();
    }

    @Test
    public void foundPhotoOpensImagePreviewAndBackClosesIt() throws Exception {
        // Starts the parser on a free port and points the app's API base URL at it; the finally
        // block stops it even when an assertion fails.
        ParserServer parser = ParserServer.start(0, "local-key");
        System.setProperty("api.base.url", "http://127.0.0.1:" + parser.getPort() + "/api/");
        try {
            MainActivity main = TestApp.launchMain();
            TextView input = main.findViewById(R.id.inputUrlView).findViewById(R.id.ivvInputView);
            input.setText(base + "page.html");
            main.findViewById(R.id.btnDownloadView).performClick();
            // Waits for a dialog that has a videoList, the found-items sheet, rather than some
            // other dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.videoList) != null);
            Dialog found = ShadowDialog.getLatestDialog();
            RecyclerView list = found.findViewById(R.id.videoList);
            // One row, for photo.png.
            waitFor(() -> list.getChildCount() == 1);
            list.getChildAt(0).findViewById(R.id.item_root).performClick();

            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
            // The preview receives the photo's absolute URL.
            assertEquals(base + "photo.png", intent.getStringExtra("EXTRA_URL"));
            Activity preview = TestApp.start(intent);
            ImageView image = preview.findViewById(R.id.imagePreview);
            // The image loads from the test server asynchronously.
            waitFor(() -> image.getDrawable() != null);
            preview.findViewById(R.id.backButton).performClick();
            assertTrue(preview.isFinishing());
        } finally {
            parser.stop();
        }
    }
}
