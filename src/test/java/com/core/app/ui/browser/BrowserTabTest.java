/*
 * Drives the app's browser tab under Robolectric, with this class playing the web view's part. A
 * loopback socket server answers from the routes table and logs each request's path, plus its
 * Cookie and Referer lines, into hits. Remote config, written to a temp file, lists the sites the
 * tab shows. Each test calls openSite before the other helpers, since it sets main, root, browser
 * and web and registers the receiver that fills added. loadResource then feeds URLs to the web
 * view client and waits for the sniffer threads. tearDown closes the server and the Fetch instance
 * and resets cookies and config, which outlive a single test.
 */
package com.core.app.ui.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.ApplicationImpl;
import com.core.app.TestApp;
import com.core.app.model.MediaItem;
import com.core.app.model.MediaList;
import com.core.app.sniff.VideoSniffer;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.main.MainActivity;
import com.easy.all.videodownloader2021.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Browser tab from the app's start; the test does the web view's part with files served here. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTabTest {
    // A socket server sending "Content-Type" as servers do (HttpServer sends "Content-type"; the
    // JDK's header map, unlike Android's, is case-sensitive). A hit is "path|Cookie: ..|Referer: ..".
    private ServerSocket server;
    /**
     * Has no trailing slash, so every path given to serve, hit and loadResource starts with "/".
     */
    private String base;
    /**
     * Maps a request path to the reply text that follows "HTTP/1.1 "; its header block must end in
     * "\n\n", which answer rewrites. It is concurrent because the server thread reads it while a
     * test adds routes.
     */
    private final Map<String, String> routes = new ConcurrentHashMap<>();
    /**
     * Filled by the server thread and read by the test thread, in arrival order with duplicates
     * kept, so Collections.frequency can count repeated requests for one path.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every ADD_DOWNLOAD broadcast since openSite, oldest first; lastAdded reads the newest.
     */
    private final List<Intent> added = new ArrayList<>();
    private MainActivity main;
    private BrowserRootFragment root;
    private BrowserFragment browser;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + server.getLocalPort();
        // Loops until tearDown closes the socket: the blocked accept then throws, answer swallows
        // it, and the loop sees isClosed and ends.
        new Thread(() -> { while (!server.isClosed()) answer(); }).start();
    }

    /**
     * Serves one connection per call and closes it when done.
     */
    private void answer() {
        try (Socket s = server.accept()) {
            var in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            // The request line reads like "GET /v/big.mp4 HTTP/1.1", so token 1 is the path;
            // routes match it exactly, so a query string would fall to the 404.
            String path = in.readLine().split(" ")[1];
            String hit = path;
            // Reads headers up to the blank line and keeps only the Cookie and Referer lines, so a
            // probe sending both logs e.g. "/v/big.mp4|Cookie: sid=1|Referer: <page>". If the
            // stream ends early, readLine returns null and this throws, so that request is never
            // logged.
            for (String line; !(line = in.readLine()).isEmpty(); ) hit += line.matches("Cookie.*|Referer.*") ? "|" + line : "";
            hits.add(hit);
            // Unknown paths get an empty 404.
            String r = routes.getOrDefault(path, "404 Not Found\r\nContent-Length: 0\r\n\n");
            // Every "\n\n" becomes "\nConnection: close\r\n\r\n", so "Content-Length: 0\r\n\n"
            // turns into "Content-Length: 0\r\nConnection: close\r\n\r\n". This tells the client
            // not to reuse a socket that serves only one request, and it means a body must not
            // contain "\n\n" itself.
            s.getOutputStream().write(("HTTP/1.1 " + r.replace("\n\n", "\nConnection: close\r\n\r\n")).getBytes());
        } catch (Exception ignored) {
            // closed, or the client hung up after the headers
        }
    }

    /**
     * Content-Length is the declared length, not the body's size; with an empty body the reply
     * ends right after the headers.
     */
    private void serve(String path, String type, long length, String body) {
        routes.put(path, "200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + length + "\r\n\n" + body);
    }

    private boolean hit(String path) { // all pages here set a cookie
        // hits.toString() joins the whole log, so a path followed by "|" matches only a request
        // that carried a Cookie or Referer line.
        return hits.toString().contains(path + "|");
    }

    @After
    public void tearDown() throws Exception {
        // Closing the socket first ends the server thread's loop.
        server.close();
        ApplicationImpl.getFetch().close();
        // The cookie store outlives the test, so the sid=1 set in openSite is removed here.
        CookieManager.getInstance().removeAllCookies(null);
        // An empty config is activated before the property is cleared, so the next test starts
        // without these sites.
        remoteConfig("{}");
        System.clearProperty("remote.config.file");
    }

    private static void remoteConfig(String json) throws Exception {
        // Points the config property at a fresh temp file holding the JSON, then activates it.
        System.setProperty("remote.config.file", Files.writeString(Files.createTempFile("remote", ".json"), json).toString());
        FirebaseRemoteConfig.getInstance().fetchAndActivate(); // the app is created before a test runs
    }

    private static String site(String name, String url, long delay) {
        // One site entry whose id is the page URL; the assertion in openSite shows that a delay of
        // 0 is listed and 60000 is hidden.
        return "{\"name\":\"" + name + "\",\"icon\":\"ic_site_instagram\",\"id\":\"" + url + "\",\"key\":\"\",\"delay\":" + delay + "}";
    }

    /** Remote config lists two sites; the app starts, its browser tab and the shown site are tapped. */
    private void openSite(String url) throws Exception {
        // Both entries share the URL and differ only in name and delay, so the list count checks
        // the delay filter alone.
        remoteConfig("{\"com_easy_all_videodownloader_browser\":[" + site("Site", url, 0) + "," + site("Later", url, 60000) + "]}");
        main = TestApp.launchMain();
        // Registered on the launched activity's local broadcast manager, so it sees only downloads
        // added after launch.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                added.add(intent);
            }
        }, new IntentFilter("ADD_DOWNLOAD"));
        // The idle lets the fragment transaction and the list layout run before the list is read.
        main.findViewById(R.id.nav_browser).performClick();
        TestApp.idle(500);
        // get() throws if the activity's fragments include no BrowserRootFragment.
        root = (BrowserRootFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BrowserRootFragment).findFirst().get();
        RecyclerView list = root.promotionRecycleView;
        assertEquals(1, list.getAdapter().getItemCount()); // only sites older than their delay
        assertEquals("Site", ((TextView) list.getChildAt(0).findViewById(R.id.promotionNameView)).getText().toString());
        // Tapping the shown site's image opens it in a BrowserFragment inside the root's child
        // fragment manager.
        list.getChildAt(0).findViewById(R.id.promotionImageView).performClick();
        TestApp.idle(500);
        browser = (BrowserFragment) root.getChildFragmentManager().findFragmentByTag(BrowserFragment.class.getName());
        web = browser.getWebView();
        CookieManager.getInstance().setCookie(url, "sid=1"); // the page's part
    }

    /** The web view's part: the page loads a resource; waits for its sniffer. */
    private void loadResource(String path) throws Exception {
        // Passes an absolute URL on the test server, as a loading page would report it.
        shadowOf(web).getWebViewClient().onLoadResource(web, base + path);
        // Waits up to 200 × 50 ms, about 10 s, while any VideoSniffer thread is alive, so probes
        // finish before the assertions run; on timeout the loop ends without failing. The idle
        // after it runs pending main-looper work.
        for (int i = 0; i < 200 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof VideoSniffer); i++) {
            Thread.sleep(50);
        }
        TestApp.idle(50);
    }

    private Dialog clickDownloadButton() {
        browser.downloadButton.performClick();
        TestApp.idle(500);
        // Returns the latest dialog: the found-videos sheet, or the no-video sheet when nothing
        // was found.
        return ShadowDialog.getLatestDialog();
    }

    private MediaItem lastAdded() {
        TestApp.idle(100);
        // The idle lets the broadcast reach the receiver. It then reads the MediaList under
        // "NEW_DOWNLOAD" and returns its first item, throwing if nothing was added.
        return ((MediaList) added.get(added.size() - 1).getSerializableExtra("NEW_DOWNLOAD")).getItems().get(0);
    }

    private int mainNavigationVisibility() { // the browser page has its own bar under the same id
        // Goes two parents up from the nav_browser item, to the bar's container.
        return ((View) main.findViewById(R.id.nav_browser).getParent().getParent()).getVisibility();
    }

    @Test
    public void sitePageVideoIsFoundAndDownloadedFromTheChooserSheet() throws Exception {
        // An empty body declared as 150000 bytes of video/mp4.
        serve("/media/clip.mp4", "video/mp4", 150000, "");
        String page = base + "/instagram/";
        openSite(page);
        // Opening a site hides the site list and the main bottom bar.
        assertEquals(View.GONE, root.browserRootLayout.getVisibility());
        assertEquals(View.GONE, mainNavigationVisibility());
        // The web view was told to load the site's URL.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        loadResource("/media/clip.mp4");
        // Finding a video tints the download button with the accent color.
        assertEquals(main.getColor(R.color.colorAccent), browser.downloadButton.getBackgroundTintList().getDefaultColor());

        Dialog sheet = clickDownloadButton();
        assertEquals(1, ((RecyclerView) sheet.findViewById(R.id.videoList)).getAdapter().getItemCount());
        // Preview starts the player with the page URL as referer and the cookie set in openSite.
        sheet.findViewById(R.id.btnPreview).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(page, play.getStringExtra("EXTRA_REFERER"));
        assertEquals("sid=1", play.getStringExtra("EXTRA_COOKIE"));

        // A second tap reopens the sheet; downloading broadcasts the clip URL with the page URL as
        // its subtitle.
        clickDownloadButton().findViewById(R.id.btnDownload).performClick();
        assertEquals(base + "/media/clip.mp4", lastAdded().getUrl());
        assertEquals(page, lastAdded().getSubtitle());
    }

    @Test
    public void snifferProbesFilteredUrlsFollowsThreeRedirectsAndKeepsLargeMedia() throws Exception {
        // Declared as a large video, yet asserted below never to be requested, so this URL is
        // filtered out before any probe.
        serve("/img/logo.png", "video/mp4", 200000, "");
        serve("/v/small.mp4", "video/mp4", 100000, "");
        serve("/video/page.html", "text/html", 200000, "");
        serve("/v/big.mp4", "video/mp4", 100001, "");
        serve("/v/final.mp4", "video/mp4", 300000, "");
        // Builds two chains. /r/video1 → /r/video2 → /r/video3 → /v/final.mp4 reaches media after
        // three redirects. /r/video4 → 5 → 6 → 7 → /v/never.mp4 needs four; /r/video7 is requested
        // but never.mp4 is not, so a fourth redirect isn't followed.
        for (int i = 1; i <= 7; i++) {
            String to = i == 3 ? "/v/final.mp4" : i == 7 ? "/v/never.mp4" : "/r/video" + (i + 1);
            routes.put("/r/video" + i, "302 Found\r\nLocation: " + base + to + "\r\nContent-Length: 0\r\n\n");
        }
        openSite(base + "/instagram/");
        // This order sets the newest-first order of the sheet checked below.
        for (String path : List.of("/img/logo.png", "/v/small.mp4", "/video/page.html", "/v/big.mp4", "/r/video1", "/r/video4")) {
            loadResource(path);
        }
        assertFalse(hit("/img/logo.png") || hit("/v/never.mp4"));
        // small.mp4 and page.html are requested but, as the sheet shows, not listed: text/html
        // isn't kept, and neither is 100000 bytes, while big.mp4's 100001 is.
        assertTrue(hit("/v/small.mp4") && hit("/video/page.html") && hit("/r/video7"));

        // Newest first: the first redirect chain's target, then big.mp4, which is selected.
        Dialog sheet = clickDownloadButton();
        RecyclerView rows = sheet.findViewById(R.id.videoList);
        // The two rows are final.mp4 and big.mp4; small.mp4, page.html and logo.png are absent.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is big.mp4, the older find.
        rows.getChildAt(1).performClick();
        sheet.findViewById(R.id.btnDownload).performClick();
        assertEquals(base + "/v/big.mp4", lastAdded().getUrl());

        // Once the page has no cookie, a probe sends none (the earlier probes' cookie stays
        // theirs), and the sheet shows what it found.
        CookieManager.getInstance().removeAllCookies(null);
        serve("/v/nocookie.mp4", "video/mp4", 200000, "");
        loadResource("/v/nocookie.mp4");
        // An exact match means the request carried neither a Cookie nor a Referer line.
        assertTrue(hits.contains("/v/nocookie.mp4"));
        // The new find joins the earlier two.
        assertEquals(3, ((RecyclerView) clickDownloadButton().findViewById(R.id.videoList)).getAdapter().getItemCount());
    }

    @Test
    public void downloadButtonShowsNoVideoSheetThenTheHlsVariants() throws Exception {
        // A master playlist with two variants, each naming a progressive file relative to the
        // playlist.
        String playlist = """
                #EXTM3U
                #EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,PROGRESSIVE-URI="360.mp4"
                360/a.m3u8
                #EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720,PROGRESSIVE-URI="720.mp4"
                720/a.m3u8
                """;
        // The length counts characters, which equals bytes because the text is ASCII.
        serve("/dailymotion/hls/master.m3u8", "application/vnd.apple.mpegurl", playlist.length(), playlist);
        String page = base + "/dailymotion/";
        openSite(page);
        Dialog sheet = clickDownloadButton();
        assertNull(sheet.findViewById(R.id.videoList)); // the no-video sheet
        // Dismissed so that the next tap's dialog is the new sheet.
        sheet.dismiss();

        loadResource("/dailymotion/hls/master.m3u8");
        // Probed, then the playlist read, both with the page's cookie and referer.
        assertEquals(2, Collections.frequency(hits, "/dailymotion/hls/master.m3u8|Cookie: sid=1|Referer: " + page));

        sheet = clickDownloadButton();
        RecyclerView rows = sheet.findViewById(R.id.videoList);
        // One row per variant.
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.getChildAt(1).performClick(); // 1280x720
        sheet.findViewById(R.id.btnDownload).performClick();
        // "720.mp4" resolves against the playlist's folder, /dailymotion/hls/.
        assertEquals(base + "/dailymotion/hls/720.mp4", lastAdded().getUrl());
    }

    @Test
    public void toolbarMenuLoginFlagAndBack() throws Exception {
        String page = base + "/instagram/";
        openSite(page);
        Dialog official = ShadowDialog.getLatestDialog(); // not logged in: the official-site sheet
        // The sheet is recognised by its explanation view.
        assertTrue(official.isShowing() && official.findViewById(R.id.txtLoginInstaExplain) != null);
        official.dismiss();

        // Copy puts the page URL on the clipboard.
        menu(R.id.copy);
        var clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Opening in the default browser sends ACTION_VIEW with the page URL.
        menu(R.id.default_browser);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(page), open.getData());
        menu(R.id.refresh);
        // Refresh reloads exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        menu(R.id.why_login);
        // Why-login shows the same dialog object again, so the sheet is kept and reshown.
        assertTrue(official.isShowing());
        official.dismiss();

        // The login pages set the flag; clearing the cache clears it.
        shadowOf(web).getWebViewClient().onLoadResource(web, "https://www.instagram.com/accounts/login/");
        shadowOf(web).getWebViewClient().onLoadResource(web, "https://www.instagram.com/");
        var prefs = main.getSharedPreferences("ssv_android_app", Context.MODE_PRIVATE);
        // After these two loads, PREF_LOGIN_INSTA is true.
        assertTrue(prefs.getBoolean("PREF_LOGIN_INSTA", false));
        menu(R.id.default_clean);
        assertTrue(shadowOf(web).wasClearCacheCalled());
        // The default of true means a false result proves the key holds false rather than being
        // absent.
        assertFalse(prefs.getBoolean("PREF_LOGIN_INSTA", true));

        // Back steps through the web history, then returns to the site list.
        shadowOf(web).pushEntryToHistory(page);
        // Two history entries give the web view one step back.
        shadowOf(web).pushEntryToHistory(page + "next");
        browser.ivBack.performClick();
        TestApp.idle(100);
        // The first tap goes back in the web history.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        browser.ivBack.performClick();
        TestApp.idle(500);
        // The second tap, with no step left, closes the page and shows the site list and the main
        // bar again.
        assertEquals(View.VISIBLE, root.browserRootLayout.getVisibility());
        assertEquals(View.VISIBLE, mainNavigationVisibility());
    }

    /**
     * Opens the overflow popup and clicks every row whose MenuItem id matches. An id that isn't in
     * the menu clicks nothing, so the failure shows only at the caller's assertions. The idles let
     * the popup appear and the click's handlers run.
     */
    private void menu(int id) {
        browser.ivMore.performClick();
        TestApp.idle(100);
        // The popup is the application's latest popup window, whose content is a ListView of
        // MenuItems.
        var list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == id) list.performItemClick(null, i, 0);
        }
        TestApp.idle(100);
    }
}
