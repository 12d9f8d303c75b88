/*
 * Exercises the Home tab against a local site and a ParserServer. serve starts both, points the
 * app at an API base through the api.base.url property and at a remote-config JSON file, then
 * launches the main activity. Tests type or paste a link, press download through submit, and read
 * either the found-media sheet or a login hint sheet; queued downloads are read back from the
 * download store. hits counts every request by path and query, which lets tests prove caching and
 * the log call; tearDown restores an empty config and clears the properties.
 */
package com.core.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.ApplicationImpl;
import com.core.app.TestApp;
import com.core.app.ui.adapter.HomeFindedAdapter;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.easy.all.videodownloader2021.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;
import com.tonyodev.fetch2.Download;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import parserapi.ParserServer;

/** Home tab: a pasted link's media found through the parser API and sent to the download queue. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinkTest {

    /**
     * The page yields two finds, a video with a poster and an image, shown as the rows "Video
     * Video" and "Photo Photo".
     */
    private static final String VIDEO_PAGE = "<video src='/clip.mp4' poster='/poster.jpg'></video><img src='/photo.jpg'>";

    /**
     * Keyed by path, plus "?query" when there is one, and incremented through merge.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private HttpServer site;
    private ParserServer parser;
    private String base;
    private MainActivity main;

    /** A site on this machine: each path answers its page (or bytes); every request is counted. */
    private void serve(Map<String, String> pages, String apiBaseUrl, String config) throws Exception {
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            hits.merge(path + (ex.getRequestURI().getQuery() == null ? "" : "?" + ex.getRequestURI().getQuery()), 1, Integer::sum);
            String body = pages.get(path);
            // Unknown paths answer "data", so media URLs such as /clip.mp4 always get a body.
            byte[] bytes = (body == null ? "data" : body).getBytes(StandardCharsets.UTF_8);
            // String.valueOf turns a missing query into "null", so contains never sees null; a
            // query naming one site gets status 500 with the same body.
            boolean fail = String.valueOf(ex.getRequestURI().getQuery()).contains("facebook");
            ex.sendResponseHeaders(fail ? 500 : 200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        site.start();
        base = "http://127.0.0.1:" + site.getAddress().getPort();
        // The parser listens on a free port with the key "key-1", the same key the signed-call
        // config in the last test supplies.
        parser = ParserServer.start(0, "key-1");
        // With no apiBaseUrl the app's API is the parser server; otherwise it is a path on the
        // site, so the site's pages answer the API calls.
        System.setProperty("api.base.url", apiBaseUrl != null ? base + apiBaseUrl
                : "http://127.0.0.1:" + parser.getPort() + "/api/");
        // "$API" in the config text is replaced with the parser's API URL before the config is
        // written.
        setConfig(config.replace("$API", "http://127.0.0.1:" + parser.getPort() + "/api/"));
        main = TestApp.launchMain();
    }

    private static void setConfig(String json) throws Exception {
        // The JSON goes to a temp file whose path is set as a property before fetchAndActivate, so
        // this activation reads it.
        File file = File.createTempFile("remote", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config.file", file.getPath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    @After
    public void tearDown() throws Exception {
        // An empty config is activated before the property is cleared, so no test's values carry
        // into the next one.
        setConfig("{}");
        System.clearProperty("remote.config.file");
        System.clearProperty("api.base.url");
        if (parser != null) {
            parser.stop();
        }
        if (site != null) {
            site.stop(0);
        }
    }

    private void await(BooleanSupplier condition) throws Exception {
        // Allows up to 200 rounds of 50 ms idle plus 50 ms sleep, because parsing and fetching run
        // off the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            TestApp.idle(50);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns null if the HomeFragment is not attached.
     */
    private View home(int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.requireView().findViewById(id);
            }
        }
        return null;
    }

    /** Clicks and lets the main looper run, as a tap would (butterknife re-enables clicks there). */
    private static void click(View view) {
        view.performClick();
        TestApp.idle(100);
    }

    private void type(String text) {
        ((TextView) home(R.id.ivvInputView)).setText(text);
    }

    /** Clicks download and waits for a sheet holding the given view to show; returns it. */
    private Dialog submit(int sheetViewId) throws Exception {
        // Resetting first stops a dialog left by an earlier step from satisfying the wait.
        ShadowDialog.reset();
        click(home(R.id.btnDownloadView));
        // The view id tells the sheets apart: videoList marks the found-media sheet and btnLogin
        // the login hint sheet.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(sheetViewId) != null);
        TestApp.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Only laid-out child rows are read, each by its mediaType label.
     */
    private static List<String> rows(Dialog sheet) {
        RecyclerView list = sheet.findViewById(R.id.videoList);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.mediaType)).getText().toString());
        }
        return labels;
    }

    @Test
    public void pastedLinkShowsFoundMediaAndQueuesTheTickedOnes() throws Exception {
        // The config holds one promotion, so the promotion list shows exactly one entry.
        serve(Map.of("/page.html", VIDEO_PAGE), null,
                "{\"com_easy_all_videodownloader_promotion\":[{\"id\":\"com.example.promo\",\"name\":\"Promo\"}]}");
        RecyclerView promotions = (RecyclerView) home(R.id.promotionRecycleView);
        assertEquals(1, promotions.getAdapter().getItemCount());
        // Download stays disabled while the input is empty.
        assertFalse(home(R.id.btnDownloadView).isEnabled());
        click(promotions.getChildAt(0).findViewById(R.id.promotionImageView));
        // Tapping the promotion opens the store page for its id.
        assertEquals("market://details?id=com.example.promo", shadowOf(main).getNextStartedActivity().getDataString());
        RecyclerView samples = (RecyclerView) home(R.id.supportCopyPasteRecycleView);
        // The copy-paste samples stay hidden until the config has entries; the new config is
        // activated and the looper given 2000 ms to apply it.
        assertEquals(View.GONE, samples.getVisibility());
        setConfig("{\"com_easy_all_videodownloader_copy_paste_v3\":[{\"id\":\"com.example.app\"}]}");
        TestApp.idle(2000);
        assertEquals(1, samples.getAdapter().getItemCount());

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", base + "/page.html"));
        // Paste fills the input from the clipboard, which enables download.
        click(home(R.id.btnPasteView));
        assertTrue(home(R.id.btnDownloadView).isEnabled());

        Dialog sheet = submit(R.id.videoList);
        assertEquals(List.of("Video Video", "Photo Photo"), rows(sheet));
        RecyclerView list = sheet.findViewById(R.id.videoList);
        // Only the video row shows a play button, and it opens the player; tapping the photo row
        // opens the preview with the photo's URL.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.playButton).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.playButton).getVisibility());
        click(list.getChildAt(0).findViewById(R.id.playButton));
        assertEquals(ExoPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(list.getChildAt(1));
        assertEquals(base + "/photo.jpg", shadowOf(main).getNextStartedActivity().getStringExtra("EXTRA_URL"));
        // The mediaSize checkbox starts ticked, and one click unticks the photo.
        list.getChildAt(1).findViewById(R.id.mediaSize).performClick();
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.mediaSize)).isChecked());
        // The ticked video's row recycled for the unticked photo leaves the video ticked.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        assertEquals(1, ((HomeFindedAdapter) list.getAdapter()).getSelected().size());
        sheet.findViewById(R.id.btnDownload).performClick();

        List<String> queued = new ArrayList<>();
        // The store is polled until its callback yields any download, and that list must be
        // exactly the video URL.
        await(() -> {
            ApplicationImpl.getFetch().getDownloads(all -> {
                queued.clear();
                for (Download d : all) {
                    queued.add(d.getUrl());
                }
            });
            return !queued.isEmpty();
        });
        assertEquals(List.of(base + "/clip.mp4"), queued);
    }

    @Test
    public void textWithoutLinkShowsErrorAndTheSameLinkAgainShowsTheCachedList() throws Exception {
        serve(Map.of("/page.html", VIDEO_PAGE), null, "{}");
        // Text without a URL shows the error and sends no request at all.
        type("no link here");
        click(home(R.id.btnDownloadView));
        TextView error = (TextView) home(R.id.ivvErrorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(main.getString(R.string.error_url), error.getText().toString());
        assertTrue(hits.isEmpty());

        type(base + "/page.html");
        // Typing a link hides the error again.
        assertEquals(View.GONE, error.getVisibility());
        // The second submit of the same link shows the same two rows while the page is fetched
        // only once, so the list came from a cache.
        submit(R.id.videoList).dismiss();
        Dialog again = submit(R.id.videoList);
        assertEquals(2, rows(again).size());
        assertEquals(Integer.valueOf(1), hits.get("/page.html"));

        TextView box = (TextView) home(R.id.ivvInputView);
        // A tap 5 px from the input's right edge clears the text, which disables download again.
        long t = android.os.SystemClock.uptimeMillis();
        float x = box.getWidth() - 5;
        box.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 5, 0));
        box.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("", box.getText().toString());
        assertFalse(home(R.id.btnDownloadView).isEnabled());
    }

    @Test
    public void unparsedLinkShowsTheHintOfItsSiteAndLogsWhenAsked() throws Exception {
        // The API is served by the site: the parser answers status 0 (nothing found) and the log
        // call answers 1, while the config turns logging on.
        serve(Map.of("/api/parser", "{\"status\":0}", "/api/log", "{\"status\":1}"), "/api/",
                "{\"com_easy_all_videodownloader_log\":true}");
        // At launch the app calls the log endpoint with its own package as the link.
        await(() -> hits.containsKey("/api/log?link=com.easy.all.videodownloader2021"));

        // The link's path picks which site's title the hint sheet shows.
        type(base + "/instagram/p/1");
        Dialog sheet = submit(R.id.btnLogin);
        assertEquals(main.getString(R.string.according_to_instagram),
                ((TextView) sheet.findViewById(R.id.titleView)).getText().toString());
        click(sheet.findViewById(R.id.closeBtn));

        // A second site's link shows its own title and explanation text, which come from an HTML
        // string resource.
        type(base + "/facebook/watch");
        sheet = submit(R.id.btnLogin);
        assertEquals(main.getString(R.string.according_to_facebook),
                ((TextView) sheet.findViewById(R.id.titleView)).getText().toString());
        assertEquals(android.text.Html.fromHtml(main.getString(R.string.facebook_offical_website)).toString(),
                ((TextView) sheet.findViewById(R.id.txtLoginInstaExplain)).getText().toString());
        // The privacy link opens PrivacyActivity, and the login button moves the main pager to
        // page 1.
        click(sheet.findViewById(R.id.privacy_policy));
        assertEquals(PrivacyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(sheet.findViewById(R.id.btnLogin));
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.viewPaper2)).getCurrentItem());
    }

    @Test
    public void tikTokLinkGoesThroughTheSignedCallAndFallsBackToTheParser() throws Exception {
        // The config supplies the signed call's key, matching the parser's, and an endpoint on the
        // parser.
        serve(Map.of("/tiktok/v.html", VIDEO_PAGE, "/tiktok/p.html", "<img src='/photo.jpg'>"), null,
                "{\"com_easy_tiktok_downloader_watermark\":{\"apiKey\":\"key-1\",\"endPoint\":\"$APItiktok\"}}");
        type(base + "/tiktok/v.html");
        // The video page comes back as a single non-watermark video row.
        assertEquals(List.of("Video Non-Watermark"), rows(submit(R.id.videoList)));
        ShadowDialog.getLatestDialog().dismiss();

        type(base + "/tiktok/p.html");
        // The photo-only page is shown in the same Photo form the general parser gives.
        assertEquals(List.of("Photo Photo"), rows(submit(R.id.videoList)));
    }
}
