/*
 * Checks rules of the main and feedback screens: an interstitial ad that holds back a tab change
 * but not when leaving the browser, back going home before the exit sheet, an update dialog driven
 * by the remote config version that gives way to the rating prompt, and the feedback form's submit
 * rule and composed mail. The tests change static state, namely
 * InterstitialAdManager.lastShownTime, the ad test fill and the remote config file property, and
 * reset puts it back after each test.
 */
package com.core.app.ui.main;

import static com.core.app.ui.main.MainNavigationTest.click;
import static com.core.app.ui.main.MainNavigationTest.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.core.app.TestApp;
import com.core.app.ads_mangager.InterstitialAdManager;
import com.core.app.ui.browser.BrowserRootFragment;
import com.core.app.ui.feedback.FeedbackActivity;
import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.inprogress.DIProgressFragment;
import com.easy.all.videodownloader2021.R;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {

    /**
     * JUnit makes a fresh instance for each test, so this holds the value from before that test.
     */
    private final long lastShown = InterstitialAdManager.lastShownTime;

    @After
    public void reset() throws Exception {
        // Turns test fill off, restores the saved time, then activates an empty config before
        // clearing the property.
        MobileAds.setTestFill(false);
        InterstitialAdManager.lastShownTime = lastShown;
        remoteConfig("{}");
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }

    @Test
    public void interstitialRunsBetweenTabsButNotWhenLeavingBrowser() throws Exception {
        MobileAds.setTestFill(true);
        MainActivity main = TestApp.launchMain();
        // Zeroed after launch; the asserts below show that the next tab change then waits behind
        // an interstitial.
        InterstitialAdManager.lastShownTime = 0;
        click(main, R.id.nav_inprogress);
        // The page is still Home while the ad shows; dismissFullScreenAd returns true because one
        // was showing, and only then does the switch finish.
        assertTrue(shownPage(main) instanceof HomeFragment);
        assertTrue(MobileAds.dismissFullScreenAd());
        TestApp.idle(100);
        assertTrue(shownPage(main) instanceof DIProgressFragment);

        click(main, R.id.nav_browser);
        assertTrue(shownPage(main) instanceof BrowserRootFragment);
        // Even with the time zeroed, leaving the browser switches at once and no ad is left to
        // dismiss.
        InterstitialAdManager.lastShownTime = 0;
        click(main, R.id.nav_home);
        assertTrue(shownPage(main) instanceof HomeFragment);
        assertFalse(MobileAds.dismissFullScreenAd());
    }

    @Test
    public void backGoesHomeThenOpensExitSheetWithNativeAdAndExitFinishes() throws Exception {
        MobileAds.setTestFill(true);
        MainActivity main = TestApp.launchMain();
        InterstitialAdManager.lastShownTime = System.currentTimeMillis();
        click(main, R.id.nav_downloaded);
        // Back from another page returns to Home without a dialog and without finishing.
        main.onBackPressed();
        TestApp.idle(100);
        assertTrue(shownPage(main) instanceof HomeFragment);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());

        // Back on Home opens the exit sheet with its native ad visible; exit closes it and
        // finishes the activity.
        main.onBackPressed();
        TestApp.idle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.nativeAdView).getVisibility());
        sheet.findViewById(R.id.exitAppBtn).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(main.isFinishing());
    }

    private static void remoteConfig(String values) throws Exception {
        // Writes the JSON to a temp file deleted at JVM exit, points the config property at it and
        // activates it.
        File json = File.createTempFile("remote", ".json");
        json.deleteOnExit();
        Files.writeString(json.toPath(), values);
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, json.getPath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    @Test
    public void updateDialogOnlyAboveVersion10AndNotWhenRatingPromptShows() throws Exception {
        // A config version of 11 makes the launch show the update dialog; with 10, below, none
        // appears.
        remoteConfig("{\"com_easy_all_videodownloader_version\": 11}");
        MainActivity main = TestApp.launchMain();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.cancel), update.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Cancel closes the dialog and starts nothing.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle(100);
        assertFalse(update.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // No store app: confirming opens the store's web page.
        String web = "https://play.google.com/store/apps/details?id=com.easy.all.videodownloader2021";
        // With activity checking on, starting an intent that no activity resolves throws. Only the
        // store's web URL gets a resolver here, so the dialog's confirm must end on that URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Called directly to show the dialog again in the same activity.
        main.showUpdateDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
        // Switched off so later launches aren't checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        remoteConfig("{\"com_easy_all_videodownloader_version\": 10}");
        Dialog last = ShadowDialog.getLatestDialog();
        TestApp.launchMain();
        // With version 10 the launch adds no dialog: the latest dialog is still the same object.
        assertSame(last, ShadowDialog.getLatestDialog());

        // Third launch: the rating prompt shows, and the update check is skipped.
        remoteConfig("{\"com_easy_all_videodownloader_version\": 11}");
        // This is the test's third launch; the rating prompt appears and is the only dialog
        // showing, so no update dialog joined it.
        TestApp.launchMain();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate now", rating.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    @Test
    public void feedbackSubmitRuleAndComposedMail() throws Exception {
        Activity a = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        View submit = a.findViewById(R.id.btnSubmit);
        CheckBox ads = a.findViewById(R.id.tooManyAdsCB);
        CheckBox other = a.findViewById(R.id.otherCB);
        // Submit is enabled once a reason is checked, but "other" counts only when its text is
        // non-empty: unchecked ads plus checked other stays disabled until "slow" is typed.
        ads.setChecked(true);
        assertTrue(submit.isEnabled());
        ads.setChecked(false);
        other.setChecked(true);
        assertFalse(submit.isEnabled());
        ((EditText) a.findViewById(R.id.otherFeedBackIp)).setText("slow");
        assertTrue(submit.isEnabled());
        // Unchecking other disables submit again, even though its text remains.
        other.setChecked(false);
        assertFalse(submit.isEnabled());
        // Re-checking ads enables submit for the mail below, while other stays unchecked.
        ads.setChecked(true);

        click(a, R.id.btnSubmit);
        // The mail goes out through a chooser started for a result.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body lists app version, SDK level and brand, then the checked reason, then the other
        // text, which is kept even though its box is unchecked.
        assertEquals("App Version: 1.0\nOS: " + Build.VERSION.SDK_INT + "\nBrand: " + Build.BRAND
                + "\n" + a.getString(R.string.too_many_ads) + "\nslow", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The screen stays open while the chooser is out.
        assertFalse(a.isFinishing());

        // Even a cancelled chooser shows the thanks toast and finishes the screen.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(a.getString(R.string.thanks_for_fb), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.toast_text)).getText().toString());
        assertTrue(a.isFinishing());
    }
}
