/*
 * Drives the download flow end to end under Robolectric. A local HttpServer serves a fixed
 * 300,000-byte body, media items are broadcast to the main activity under ADD_DOWNLOAD, and the
 * tests follow each download through the In progress and Downloaded pages' RecyclerViews. The
 * handler and the tests share three things: the headers seen per path, a latch that holds "slow"
 * responses partway through the body, and a flag that makes "gone" paths fail until it is cleared.
 * The helpers build on one another: add posts an item, waitFor polls while running the main
 * looper, list, row and text locate laid-out rows, menu works a Downloaded row's popup, and
 * downloaded combines these to return a finished file.
 */
package com.core.app.downloads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.ApplicationImpl;
import com.core.app.TestApp;
import com.core.app.model.MediaItem;
import com.core.app.model.MediaList;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.inprogress.DIProgressFragment;
import com.core.app.ui.main.MainActivity;
import com.easy.all.videodownloader2021.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** Media posted under ADD_DOWNLOAD, through the In progress page to the Downloaded page. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * These fragment classes select which page's list the list helper finds; PROGRESS is the In
     * progress page and DONE the Downloaded page.
     */
    private static final Class<DIProgressFragment> PROGRESS = DIProgressFragment.class;
    private static final Class<DownloadedFragment> DONE = DownloadedFragment.class;
    /**
     * Every response declares this length, so a finished file must be exactly 300,000 bytes long;
     * the same length is why the size label reads 292.97KB.
     */
    private static final byte[] BODY = new byte[300_000];
    /**
     * A single count: opening it lets every held "slow" response finish, and stop() opens it so
     * that no handler is left waiting.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Keyed by request path, with the value "Cookie|User-Agent|Referer" as the handler joins them;
     * a concurrent map is used because handler threads write it while the test thread reads it.
     */
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    /**
     * Written on the test thread and read by handler threads, hence volatile; it stays true until
     * the restart test clears it so that a retry succeeds.
     */
    private volatile boolean missing = true;
    private HttpServer server;
    private MainActivity main;

    /** "slow" files hold after 1000 bytes until the gate opens; "gone" ones answer 404 while missing. */
    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; add reads the real port back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/m/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The headers are recorded before any response is sent, so even 404 requests appear
            // here; a missing header is joined as the text "null".
            seen.put(path, ex.getRequestHeaders().getFirst("Cookie") + "|"
                    + ex.getRequestHeaders().getFirst("User-Agent") + "|" + ex.getRequestHeaders().getFirst("Referer"));
            if (path.contains("gone") && missing) {
                // A length of -1 sends the 404 with no body.
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            // The full length is declared up front, but only the first 1000 bytes go out before
            // the gate, so the client sees a transfer that has started but not finished.
            ex.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(BODY, 0, 1000);
                out.flush();
                // The wait gives up after 10 s, so a test that never opens the gate still receives
                // the whole body eventually.
                if (path.contains("slow")) gate.await(10, TimeUnit.SECONDS);
                out.write(BODY, 1000, BODY.length - 1000);
            } catch (Exception ignored) {
            }
        });
        // A cached pool lets one handler sit blocked on the gate without stalling other requests,
        // which the default executor would run one after another.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // The activity is launched only after the server is up, because add needs the bound port.
        main = TestApp.launchMain();
    }

    @After
    public void stop() {
        // Releasing the gate first means server.stop(0) never waits on a handler blocked mid-body.
        gate.countDown();
        // Closes the download instance, as the restart test also does before relaunching.
        ApplicationImpl.getFetch().close();
        server.stop(0);
    }

    private void add(String name, boolean video) {
        // The file name picks the handler's behaviour: "slow" holds after 1000 bytes, "gone"
        // answers 404 while missing is set, and anything else streams straight through.
        MediaItem item = new MediaItem("http://127.0.0.1:" + server.getAddress().getPort() + "/m/" + name, video);
        // These three fields come back as the request's Cookie, User-Agent and Referer, in that
        // order, as the first test checks against seen.
        item.setCover("sid=1");
        item.setThumb("UA/1");
        item.setSubtitle("http://page/");
        MediaList media = new MediaList();
        media.setItems(List.of(item));
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEW_DOWNLOAD", media);
        // The single-item MediaList travels as a Serializable under the key NEW_DOWNLOAD; idling
        // afterwards lets the main looper deliver the broadcast.
        main.broadcast("ADD_DOWNLOAD", bundle);
        TestApp.idle(100);
    }

    /**
     * Each round idles the main looper and also sleeps 50 ms of real time, because the downloads
     * run on real threads. After 100 rounds the final assertTrue fails the test if the condition
     * still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            TestApp.idle(50);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void click(View view) {
        view.performClick();
        TestApp.idle(100);
    }

    /**
     * Fails with the page class if that fragment is not attached, for example before its tab has
     * been created.
     */
    private RecyclerView list(Class<? extends Fragment> page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError(page);
    }

    private int count(Class<? extends Fragment> page) { return list(page).getAdapter().getItemCount(); }

    private View row(Class<? extends Fragment> page, int position) {
        RecyclerView rv = list(page);
        // An exact 1080x1920 measure and layout makes the RecyclerView bind its view holders;
        // without it findViewHolderForAdapterPosition finds none and itemView throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) { return ((TextView) view.findViewById(id)).getText().toString(); }

    /**
     * Reads the status text of an In progress row.
     */
    private String status(int position) { return text(row(PROGRESS, position), R.id.download_status); }

    /** Opens the row's menu and picks the entry. */
    private void menu(int itemId) {
        // Always opens the menu of the first Downloaded row, which is the newest download.
        click(row(DONE, 0).findViewById(R.id.btnMore));
        // The popup's content is a ListView whose adapter items are MenuItems, so the entry is
        // matched by item id rather than by position.
        ListView items = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) items.performItemClick(null, i, 0);
        }
        TestApp.idle(100);
    }

    private File file(String name) {
        // Downloads land in a fixed subfolder of the app's external Download directory; file("")
        // gives that folder itself.
        return new File(main.getExternalFilesDir("Download"), "All Insta Video/DownloadList/" + name);
    }

    /** Downloads name and returns its file, listed first on the Downloaded page. */
    private File downloaded(String name, boolean video) throws Exception {
        // Counting first lets this work when earlier downloads are already listed; the new one is
        // expected at position 0, since the restart test shows the newest first.
        int before = count(DONE);
        add(name, video);
        waitFor(() -> count(DONE) == before + 1);
        File file = file(text(row(DONE, 0), R.id.fileNameView));
        // A length equal to BODY proves that the whole body was written, not just the first 1000
        // bytes.
        assertEquals(BODY.length, file.length());
        return file;
    }

    private Intent chooserTarget() {
        // getNextStartedActivity consumes the intent; each share-like action must start a chooser,
        // and the real intent is taken from its EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void addedMediaDownloadsWhileAnotherPageIsShownAndPlaysFromDownloadedPage() throws Exception {
        // Switching to In progress first means the download is added while the Downloaded page is
        // not shown.
        click(main.findViewById(R.id.nav_inprogress));
        add("slow-clip.mp4", true);
        // The stored file name is the original name behind a prefix and an underscore.
        assertTrue(text(row(PROGRESS, 0), R.id.download_file_name).endsWith("_slow-clip.mp4"));
        waitFor(() -> seen.containsKey("/m/slow-clip.mp4"));
        // The server saw the cover, thumb and subtitle values as Cookie, User-Agent and Referer.
        assertEquals("sid=1|UA/1|http://page/", seen.get("/m/slow-clip.mp4"));

        click(main.findViewById(R.id.nav_downloaded));
        // Moving to Downloaded and only then opening the gate makes the download complete while
        // that page is visible.
        gate.countDown();
        waitFor(() -> count(DONE) == 1);
        View done = row(DONE, 0);
        File file = file(text(done, R.id.fileNameView));
        assertTrue(file.getName().endsWith("_slow-clip.mp4"));
        // 300,000 / 1024 = 292.96875, shown to two decimals as 292.97KB.
        assertEquals("292.97KB", text(done, R.id.tvFileSize));
        assertEquals(main.getString(R.string.download_complete), text(main.getWindow().getDecorView(), R.id.snackbar_text));
        // The media scanner was handed exactly this one path.
        assertEquals(Set.of(file.getPath()), ShadowMediaScannerConnection.getSavedPaths());

        // Tapping a video row opens the player with the file URI first in uri_list.
        click(done);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Uri.fromFile(file).toString(), play.getStringArrayExtra("uri_list")[0]);
    }

    @Test
    public void renameSheetRenamesTheFileAndDeleteAfterConfirmDropsRecordAndFile() throws Exception {
        File file = downloaded("clip.mp4", true);
        // The rename sheet's Change button is disabled while the name field is empty.
        menu(R.id.menu_edit_name);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.fileNameEdt);
        View change = ShadowDialog.getLatestDialog().findViewById(R.id.btnChange);
        name.setText("");
        assertFalse(change.isEnabled());
        name.setText("renamed.mp4");
        click(change);
        // The rename is waited for because the row updates only after the file on disk has been
        // renamed.
        waitFor(() -> "renamed.mp4".equals(text(row(DONE, 0), R.id.fileNameView)));
        File renamed = new File(file.getParent(), "renamed.mp4");
        // The old file must be gone and the new one must exist in the same folder.
        assertTrue(renamed.exists() && !file.exists());

        menu(R.id.menu_delete);
        // The negative button cancels, so the row stays; the positive button then removes both the
        // row and the file.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(1, count(DONE));
        menu(R.id.menu_delete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, count(DONE));
        assertFalse(renamed.exists());
        // The list starts with a marker so that an unanswered callback still fails the check. The
        // callback replaces the marker with the stored records, and an empty list shows that the
        // record was dropped as well as the file.
        List<Object> records = new ArrayList<>(List.of("unanswered"));
        ApplicationImpl.getFetch().getDownloads(all -> records.set(0, all));
        TestApp.idle(100);
        assertEquals(List.of(), records.get(0));
    }

    @Test
    public void rowActionsHandOnTheFileAndAMissingFileDropsItsRecord() throws Exception {
        // Passing false makes this an image, so tapping its row opens the image preview instead of
        // the player.
        File file = downloaded("pic.jpg", false);
        // The preview gets the file URI, but share, open-with and repost must all hand out this
        // content URI, built from the provider authority plus DownloadList and the file name.
        String uri = "content://com.easy.all.videodownloader2021.provider/downloads/DownloadList/" + file.getName();
        click(row(DONE, 0));
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Uri.fromFile(file).toString(), preview.getStringExtra("EXTRA_URL"));

        // Location shows the file's full path in a custom toast view.
        menu(R.id.menu_location);
        assertEquals(file.getPath(), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
        menu(R.id.menu_share);
        Intent share = chooserTarget();
        assertEquals(Intent.ACTION_SEND + " image/*", share.getAction() + " " + share.getType());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        menu(R.id.menu_open_with);
        assertEquals(uri, chooserTarget().getData().toString());
        // Repost aims the send intent at one fixed package while carrying the same content URI.
        menu(R.id.menu_repost);
        Intent repost = chooserTarget();
        assertEquals("com.instagram.android", repost.getPackage());
        assertEquals(uri, repost.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // The file is deleted behind the app's back. Tapping the row then starts nothing, shows
        // the not-exist toast and drops the row.
        assertTrue(file.delete());
        click(row(DONE, 0));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.file_is_not_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(DONE));
    }

    @Test
    public void wifiSwitchHoldsTheQueueAndRowActionsPauseResumeAndRemove() throws Exception {
        click(main.findViewById(R.id.nav_inprogress));
        View wifi = main.findViewById(R.id.networkSwitch);
        // Turning the network switch on holds the queue: no request reaches the server and the row
        // stays Queued.
        click(wifi);
        add("slow-a.mp4", true);
        // The real 300 ms sleep gives the download threads a chance to send a request if the queue
        // were not actually held.
        Thread.sleep(300);
        TestApp.idle(100);
        assertFalse(seen.containsKey("/m/slow-a.mp4"));
        assertEquals(main.getString(R.string.item_download_status_queued), status(0));
        // Turning the switch back off releases the queued download, which then shows Downloading
        // while it is held at the gate.
        click(wifi);
        waitFor(() -> status(0).startsWith(main.getString(R.string.item_download_status_downloading)));

        TextView action = row(PROGRESS, 0).findViewById(R.id.download_action);
        assertEquals(main.getString(R.string.item_download_pause), action.getText().toString());
        // The pause action turns into resume. The gate is opened while the download is paused so
        // that the resumed transfer is not held again.
        click(action);
        waitFor(() -> status(0).startsWith(main.getString(R.string.item_download_status_paused)));
        gate.countDown();
        action = row(PROGRESS, 0).findViewById(R.id.download_action);
        assertEquals(main.getString(R.string.item_download_resume), action.getText().toString());
        click(action);
        waitFor(() -> count(DONE) == 1);
        // A completed download keeps its row on the In progress page with a Completed status.
        assertTrue(status(0).startsWith(main.getString(R.string.item_download_status_completed)));
        // A finished row offers no remove; its file stays listed on the Downloaded page.
        assertEquals(View.GONE, row(PROGRESS, 0).findViewById(R.id.download_remove).getVisibility());
        assertEquals(1, count(DONE));

        // While missing is set, a "gone" path gets a 404, so this second row ends as Failed.
        add("gone.mp4", true);
        waitFor(() -> count(PROGRESS) == 2 && status(1).equals(main.getString(R.string.item_download_status_failed)));
        // Removing the failed row takes it off the In progress page only.
        click(row(PROGRESS, 1).findViewById(R.id.download_remove));
        assertEquals(1, count(PROGRESS));
        // The folder's first listed file still has the full length, so removing the failed row
        // left the completed file alone.
        assertEquals(BODY.length, file("").listFiles()[0].length());
    }

    @Test
    public void nextStartListsUnfinishedAndCompletedRecordsOnTheirPages() throws Exception {
        // This builds two completed records (newest second) and one failed record before the
        // restart.
        File first = downloaded("a.mp4", true);
        File second = downloaded("b.jpg", false);
        add("gone.mp4", true);
        String failed = main.getString(R.string.item_download_status_failed);
        // All three rows are on the In progress page, the failed one at position 2, before the
        // restart.
        waitFor(() -> count(PROGRESS) == 3 && status(2).equals(failed));

        // As MainActivity.onDestroy does; the next start builds a new instance of the namespace.
        ApplicationImpl.getFetch().close();
        // After the relaunch, In progress lists only the unfinished record, and Downloaded lists
        // both completed ones, newest first.
        main = TestApp.launchMain();
        assertEquals(1, count(PROGRESS));
        assertEquals(failed, status(0));
        assertEquals(2, count(DONE));
        assertEquals(second.getName(), text(row(DONE, 0), R.id.fileNameView));
        assertEquals(first.getName(), text(row(DONE, 1), R.id.fileNameView));

        // Clearing missing makes the server answer the failed path, so the row's action button
        // retries it to completion.
        missing = false;
        click(row(PROGRESS, 0).findViewById(R.id.download_action));
        waitFor(() -> count(DONE) == 3);
        // The finished row then shows the Completed label followed by " 100%".
        assertEquals(main.getString(R.string.item_download_status_completed) + " 100%", status(0));
    }
}
