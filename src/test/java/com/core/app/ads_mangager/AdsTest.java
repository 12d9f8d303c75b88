/*
 * Tests the ad flow. MobileAds.setTestFill makes requests fill, and dismissFullScreenAd closes any
 * full-screen ad on screen, returning whether there was one. Ad activity is measured through
 * analytics events counted from a per-test baseline. Remote config is switched by writing a JSON
 * file and pointing a system property at it. setUp and tearDown save and restore the static state
 * the managers share: lastShownTime, isShowing, skipAppOpenAd, the config property and the
 * app-open observer.
 */
package com.core.app.ads_mangager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.core.app.ApplicationImpl;
import com.core.app.TestApp;
import com.core.app.ui.main.MainActivity;
import com.easy.all.videodownloader2021.R;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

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

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private long savedLastShown;
    private String savedConfig;
    private int events;

    @Before
    public void setUp() {
        // Closes any full-screen ad an earlier test left open.
        MobileAds.dismissFullScreenAd();
        savedLastShown = InterstitialAdManager.lastShownTime;
        // Marking the last interstitial as just now keeps interval-gated ads from showing during
        // launch; each test backdates it where it wants an ad.
        InterstitialAdManager.lastShownTime = System.currentTimeMillis();
        savedConfig = System.getProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
        // Baseline index into the shared event log, so count ignores events logged by earlier
        // tests.
        events = events().size();
    }

    @After
    public void tearDown() throws Exception {
        MobileAds.setTestFill(false);
        MobileAds.dismissFullScreenAd();
        InterstitialAdManager.lastShownTime = savedLastShown;
        InterstitialAdManager.isShowing = false;
        ApplicationImpl.skipAppOpenAd = false;
        // An empty config clears the values this test set before the saved property is restored.
        config("{}");
        if (savedConfig == null) {
            System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
        } else {
            System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, savedConfig);
            FirebaseRemoteConfig.getInstance().fetchAndActivate();
        }
        // ProcessLifecycleOwner is process-wide, so without this the next test's foreground
        // changes would still reach this test's manager.
        ProcessLifecycleOwner.get().getLifecycle()
                .removeObserver(ReflectionHelpers.getStaticField(ApplicationImpl.class, "appOpenManager"));
    }

    @Test
    public void nativeAdsOnEveryPageAndSheetFullScreenAdsOnTabChangeAndReturnToForeground() throws Exception {
        // From here every ad request fills, so native ads appear and full-screen ads can show.
        MobileAds.setTestFill(true);
        // TestApp.launchMain(), keeping the activities' controllers to leave and return.
        Activity splash = TestApp.launch();
        TestApp.idle(3000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(
                MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        TestApp.idle(100);

        int shown = 0;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // One visible native ad per page; with four pages in the manager, the total must be 4.
            shown += page.getView().findViewById(R.id.nativeAdView).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(4, shown);
        assertEquals(4, count("NATIVE_AD_AD_SHOW"));

        // A tab change waits for the interstitial to close.
        ViewPager2 pager = main.findViewById(R.id.viewPaper2);
        // 46 s is past the 45 s floor, so the tab change may show an interstitial.
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 46_000;
        main.findViewById(R.id.nav_inprogress).performClick();
        // The switch to page index 2 is held until the ad closes.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(MobileAds.dismissFullScreenAd());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1, count("FULL_AD_AD_SHOW"));

        // Leaving the app (the finished splash goes too) and coming back shows the app-open ad.
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 46_000;
        // The splash finished without its lifecycle being completed, so it is paused and stopped
        // by hand; otherwise the process would still count it as a started activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(splash);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(splash);
        controller.pause().stop();
        // Looper time for the process lifecycle's delayed background dispatch to run before the
        // return.
        TestApp.idle(1000);
        controller.start().resume();
        TestApp.idle(100);
        assertEquals(1, count("OPEN_AD_AD_SHOW"));
        assertTrue(MobileAds.dismissFullScreenAd());

        main.onBackPressed();
        main.onBackPressed();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.nativeAdView).getVisibility());
    }

    @Test
    public void appOpenAdNeedsAFreshAdTheIntervalNoInterstitialAndNoSkippingScreen() throws Exception {
        TestApp.launchMain();
        AppOpenManager manager = ReflectionHelpers.getStaticField(ApplicationImpl.class, "appOpenManager");
        MobileAds.setTestFill(true);
        config("{\"interstitialAd_interval\":120}");
        manager.loadAd();
        TestApp.idle(10);
        // Requests after the single load; the refused attempts below must not add any.
        int requests = count("OPEN_AD_AD_REQ");

        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 100_000;
        // 100 s is under the 120 s remote interval, so no ad is shown.
        assertFalse(show(manager));
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 130_000;
        // 130 s clears the interval, so first only the skip flag, then only isShowing, blocks the
        // ad.
        ApplicationImpl.skipAppOpenAd = true;
        assertFalse(show(manager));
        ApplicationImpl.skipAppOpenAd = false;
        InterstitialAdManager.isShowing = true;
        assertFalse(show(manager));
        InterstitialAdManager.isShowing = false;
        assertEquals(requests, count("OPEN_AD_AD_REQ"));
        // With every gate open the loaded ad shows; show confirms it by closing it.
        assertTrue(show(manager));

        // Remote value 0: the 45 s floor holds.
        config("{}");
        TestApp.idle(10);
        // 30 s falls under the floor even though the remote value is 0.
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 30_000;
        assertFalse(show(manager));
        // An ad loaded 5 hours ago is not shown but replaced.
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 50_000;
        // Backdating the private loadTime by 5 hours makes the loaded ad count as stale.
        ReflectionHelpers.setField(manager, "loadTime", System.currentTimeMillis() - 5 * 3_600_000L);
        requests = count("OPEN_AD_AD_REQ");
        assertFalse(show(manager));
        // The stale ad leads to exactly one new request, and after 10 ms of looper time the new ad
        // shows.
        assertEquals(requests + 1, count("OPEN_AD_AD_REQ"));
        TestApp.idle(10);
        assertTrue(show(manager));
    }

    @Test
    public void interstitialHandsOnAtOnceAfterDismissalAndOnFailure() throws Exception {
        MainActivity main = TestApp.launchMain();
        InterstitialAdManager manager = ApplicationImpl.getInterstitialAdManager();
        int[] handedOn = {0};
        int requests = count("FULL_AD_AD_REQ");
        // No ad is loaded yet, so the callback runs at once and a load is requested in its place.
        manager.showAd(() -> handedOn[0]++, main);
        assertEquals(1, handedOn[0]);
        assertEquals(requests + 1, count("FULL_AD_AD_REQ"));

        MobileAds.setTestFill(true);
        manager.loadAd(main);
        TestApp.idle(10);
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 60_000;
        // A loaded ad and 60 s elapsed: the ad shows and the callback waits for its dismissal.
        manager.showAd(() -> handedOn[0]++, main);
        assertEquals(1, handedOn[0]);
        assertTrue(MobileAds.dismissFullScreenAd());
        assertEquals(2, handedOn[0]);

        TestApp.idle(10);
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 60_000;
        // With no activity to show in, the callback again runs at once.
        manager.showAd(() -> handedOn[0]++, null);
        assertEquals(3, handedOn[0]);
    }

    private static boolean show(AppOpenManager manager) {
        manager.showAdIfAvailable();
        // True only if a full-screen ad was up to be closed.
        return MobileAds.dismissFullScreenAd();
    }

    private static List<Pair<String, Bundle>> events() {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
    }

    /** How often the app logged the event since this test began. */
    private int count(String event) {
        int n = 0;
        // Counts only events from the setUp baseline to the end of the log.
        for (Pair<String, Bundle> e : events().subList(events, events().size())) {
            n += e.first.equals(event) ? 1 : 0;
        }
        return n;
    }

    private static void config(String json) throws Exception {
        // Each call writes a new temp file; deleteOnExit removes them when the JVM ends.
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, file.getPath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }
}
