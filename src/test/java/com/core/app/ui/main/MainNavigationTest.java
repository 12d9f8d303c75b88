/*
 * Walks the main screen: bottom bar items switch pages in the ViewPager2, and each drawer entry
 * either starts one of the app's screens or hands an intent to the system, read back from
 * Robolectric's record of started activities. click and shownPage are package-level statics that
 * MainRulesTest reuses.
 */
package com.core.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.core.app.TestApp;
import com.core.app.ui.browser.BrowserRootFragment;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.feedback.FeedbackActivity;
import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.howto.HowToInstagramFragment;
import com.core.app.ui.howto.HowToStarMakerFragment;
import com.core.app.ui.inprogress.DIProgressFragment;
import com.core.app.ui.privacy.PrivacyActivity;
import com.easy.all.videodownloader2021.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles 100 ms after the click so posted work runs.
        TestApp.idle(100);
    }

    static Fragment shownPage(MainActivity main) {
        ViewPager2 pager = main.findViewById(R.id.viewPaper2);
        // Looks the page up by "f" plus its position, the tag ViewPager2's fragment adapter gives
        // pages when item ids are positions.
        return main.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
    }

    /** Runs the drawer's slide to its end as draw frames would, then its settle callback. */
    static void settle(DrawerLayout drawer) {
        // The 1000 ms idle lets the slide's duration pass before computeScroll applies its end.
        TestApp.idle(1000);
        drawer.computeScroll();
        TestApp.idle(100);
    }

    /** Clicks the page's menu button, then the drawer entry; the drawer slides on draw frames. */
    private static Intent drawerEntry(MainActivity main, int id) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The menu button lives in the shown page's own view.
        shownPage(main).getView().findViewById(R.id.nav_bar).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(main, id);
        settle(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        // Null if the entry started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bottomBarSwitchesPagesAndDrawerEntriesOpenTheirScreens() throws Exception {
        MainActivity main = TestApp.launchMain();
        assertTrue(shownPage(main) instanceof HomeFragment);
        click(main, R.id.nav_inprogress);
        assertTrue(shownPage(main) instanceof DIProgressFragment);
        click(main, R.id.nav_downloaded);
        assertTrue(shownPage(main) instanceof DownloadedFragment);
        click(main, R.id.nav_browser);
        assertTrue(shownPage(main) instanceof BrowserRootFragment);
        click(main, R.id.nav_home);
        assertTrue(shownPage(main) instanceof HomeFragment);

        Intent howTo = drawerEntry(main, R.id.navHowToDownload);
        Activity how = TestApp.start(howTo);
        assertTrue(how instanceof HowToDownloadActivity);
        TabLayout tabs = how.findViewById(R.id.tab_layout);
        // Six tabs; the first and last titles are checked.
        assertEquals(6, tabs.getTabCount());
        assertEquals("Instagram", tabs.getTabAt(0).getText());
        assertEquals("Star Maker", tabs.getTabAt(5).getText());
        HowToInstagramFragment insta = (HowToInstagramFragment)
                ((HowToDownloadActivity) how).getSupportFragmentManager().findFragmentByTag("f0");
        ImageView guide = insta.getView().findViewById(R.id.guide_06);
        // The guide image loads asynchronously; this polls up to 200 rounds of a 50 ms idle plus a
        // 50 ms sleep.
        for (int i = 0; i < 200 && guide.getDrawable() == null; i++) {
            TestApp.idle(50);
            Thread.sleep(50);
        }
        assertNotNull(guide.getDrawable());
        // Selecting the last tab creates its fragment under "f5".
        tabs.getTabAt(5).select();
        TestApp.idle(100);
        assertTrue(((HowToDownloadActivity) how).getSupportFragmentManager()
                .findFragmentByTag("f5") instanceof HowToStarMakerFragment);

        // Share wraps a send intent in a chooser; its text is the recommend string, a space and
        // the store URL for the app's package.
        Intent share = drawerEntry(main, R.id.navShareApp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_app_recommend)
                        + " https://play.google.com/store/apps/details?id=com.easy.all.videodownloader2021",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Rating opens a market URI for the same package.
        assertEquals("market://details?id=com.easy.all.videodownloader2021",
                drawerEntry(main, R.id.navRateUs).getDataString());

        Activity feedback = TestApp.start(drawerEntry(main, R.id.navFeedBack));
        assertTrue(feedback instanceof FeedbackActivity);

        Activity privacy = TestApp.start(drawerEntry(main, R.id.navPolicy));
        assertTrue(privacy instanceof PrivacyActivity);
        WebView web = privacy.findViewById(R.id.webView);
        // The policy page comes from the app's assets.
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        // The spinner is the web library's own progress view, shown while the page loads.
        View spinner = privacy.findViewById(com.just.agentweb.R.id.progress_circular);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Reporting the page as finished hides the spinner.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
