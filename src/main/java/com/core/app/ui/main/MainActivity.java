/*
 * Hosts the main screen: a four-page ViewPager2 driven by a bottom navigation bar, a side drawer
 * of app links, and an exit sheet that can show a native ad. Tab taps go from the navigation
 * listener to the presenter's navigateTab, which calls back into switchTabWithAd, so page changes
 * pass through the presenter before an interstitial may be shown. On start-up, initPresenter wires
 * the pager, the navigation listener and a rating prompt, then asks the presenter to check for an
 * update only if that prompt was not shown. Page indices are fixed: 0 home, 1 browser, 2 in
 * progress, 3 downloaded.
 */
package com.core.app.ui.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ApplicationImpl;
import com.core.app.callback.ConfirmListener;
import com.core.app.ui.base.BaseActivity;
import com.core.app.ui.adapter.MainPagerAdapter;
import com.core.app.ui.feedback.FeedbackActivity;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.easy.all.videodownloader2021.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.suddenh4x.ratingdialog.AppRating;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

public class MainActivity extends BaseActivity implements MainView {

    @BindView(R.id.viewPaper2)
    ViewPager2 mViewPaper2;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Inject
    MainPresenter<MainView> presenter;
    /**
     * Null until onNativeAdLoaded stores an ad; showExitDialog only renders the ad view when this
     * is set.
     */
    private NativeAd nativeAd;
    /**
     * Rebuilt on each showExitDialog call and kept so onPause can dismiss whichever sheet is open.
     */
    private BottomSheetDialog bottomSheetDialog;
    private AppRating.Builder ratingDialog;
    /**
     * True for 2000 ms after the first back press on the home page; a second press in that window
     * falls through to the default back handling.
     */
    private boolean backPressedOnce;
    private MainPagerAdapter pagerAdapter;

    private void subscribeToNews() {

        FirebaseMessaging.getInstance().subscribeToTopic("news");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {

        getAppComponent().injectMain(this);
        presenter.attachView(this);
        setUnbinder(ButterKnife.bind(this));
    }

    @Override
    protected void initPresenter() {

        presenter.setActivity(this);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), getLifecycle());
        mViewPaper2.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page stays created when another tab is shown.
        mViewPaper2.setOffscreenPageLimit(pagerAdapter.getItemCount());
        // Swiping is off, so pages change only through showTab and switchTabWithAd.
        mViewPaper2.setUserInputEnabled(false);

        navigation.setOnNavigationItemSelectedListener(item -> {
            // Read before the new item becomes selected, so it is the id of the tab being left,
            // which switchTabWithAd needs to decide on an ad.
            int previousItemId = navigation.getSelectedItemId();
            return presenter.navigateTab(item.getItemId(), previousItemId);
        });

        ratingDialog =
                new AppRating.Builder(this);
        ratingDialog.useGoogleInAppReview();
        // The prompt becomes eligible from the third launch, with no waiting days, and again after
        // three more launches.
        ratingDialog.setMinimumLaunchTimes(3);
        ratingDialog.setMinimumDays(0);
        ratingDialog.setMinimumLaunchTimesToShowAgain(3);
        ratingDialog.setMinimumDaysToShowAgain(0);
        ratingDialog.setRatingThreshold(RatingThreshold.FIVE);

        // The update check is skipped when the rating prompt reports true.
        boolean ratingShown = ratingDialog.showIfMeetsConditions();
        presenter.checkForUpdate(ratingShown);

        loadNativeAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @OnClick({R.id.navHowToDownload, R.id.navShareApp, R.id.navRateUs, R.id.navFeedBack, R.id.navPolicy})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.navHowToDownload:
                intent = new Intent(this, HowToDownloadActivity.class);
                startActivity(intent);
                break;
            case R.id.navShareApp:
                shareApp();
                break;
            case R.id.navRateUs:
                openPlayStore();
                break;
            case R.id.navFeedBack:
                intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.navPolicy:
                intent = new Intent(this, PrivacyActivity.class);
                startActivity(intent);
                break;
        }
        toggleDrawer();
    }

    /**
     * Tries the store app's market URI first; if starting it throws, for example because no app
     * handles that scheme, it opens the same listing as a web URL.
     */
    public void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.easy.all.videodownloader2021")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.easy.all.videodownloader2021")));
        }
    }

    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void selectNavigationItem(int itemId) {
        navigation.setSelectedItemId(itemId);
    }

    /**
     * Sends the recommendation text plus the store link as plain text through a system chooser.
     */
    public void shareApp() {
        Uri appUri = Uri.parse("https://play.google.com/store/apps/details?id=com.easy.all.videodownloader2021");
        String shareBody = getString(R.string.share_app_recommend) + " " + appUri.toString();

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, null));
    }

    /**
     * Each call inflates a fresh sheet; the native ad is shown only if one has already been
     * loaded, and the exit button dismisses the sheet before finishing the activity.
     */
    public void showExitDialog() {

        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_exitapp, null);
        ImageView closeBtn = bottomSheetView.findViewById(R.id.closeBtn);
        Button btn_exit = bottomSheetView.findViewById(R.id.exitAppBtn);
        TemplateView nativeAdView = bottomSheetView.findViewById(R.id.nativeAdView);
        if (nativeAd != null) {
            nativeAdView.setVisibility(View.VISIBLE);

            // Opaque light-grey background for the ad template.
            ColorDrawable backgroundColor = new ColorDrawable(0xFFEFEFEF);
            NativeTemplateStyle.Builder styleBuilder = new NativeTemplateStyle.Builder();
            styleBuilder.withMainBackgroundColor(backgroundColor);
            nativeAdView.setStyles(styleBuilder.build());
            nativeAdView.setNativeAd(nativeAd);
        }

        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        bottomSheetDialog.setContentView(bottomSheetView);

        closeBtn.setOnClickListener(v -> bottomSheetDialog.dismiss());
        btn_exit.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            finish();
        });
        bottomSheetDialog.show();
    }

    public void setNavigationVisibility(int visibility) {
        navigation.setVisibility(visibility);
    }

    /**
     * Moves the pager directly, with no interstitial; used by onBackPressed to return to home. The
     * browser page hides the bottom bar, and the other three pages show it again and mark their
     * item selected.
     */
    public void showTab(int buttonId) {

        switch (buttonId) {

            case R.id.nav_browser:
                navigation.setVisibility(View.GONE);
                mViewPaper2.setCurrentItem(1, false);
                break;

            case R.id.nav_home:
                navigation.setVisibility(View.VISIBLE);
                navigation.setSelectedItemId(R.id.nav_home);
                mViewPaper2.setCurrentItem(0, false);
                break;

            case R.id.nav_inprogress:
                navigation.setVisibility(View.VISIBLE);
                navigation.setSelectedItemId(R.id.nav_inprogress);
                mViewPaper2.setCurrentItem(2, false);
                break;

            case R.id.nav_downloaded:
                navigation.setVisibility(View.VISIBLE);
                navigation.setSelectedItemId(R.id.nav_downloaded);
                mViewPaper2.setCurrentItem(3, false);
                break;
        }
    }

    @Override
    public void switchTabWithAd(int tabId, int previousItemId) {

        switch (tabId) {
            case R.id.nav_browser:
                mViewPaper2.setCurrentItem(1, false);
                break;

            case R.id.nav_home:
                // previousItemId is a menu item id, not a page index, so it is compared with R.id
                // values.
                if (previousItemId == R.id.nav_browser)
                mViewPaper2.setCurrentItem(0, false);
                else {
                    ApplicationImpl.getInterstitialAdManager().showAd(() -> mViewPaper2.setCurrentItem(0, false), this);
                }
                break;

            case R.id.nav_inprogress:
                if (previousItemId == R.id.nav_browser) {
                    mViewPaper2.setCurrentItem(2, false);
                } else {
                    ApplicationImpl.getInterstitialAdManager().showAd(() -> mViewPaper2.setCurrentItem(2, false), this);
                }
                break;

            case R.id.nav_downloaded:
                if (previousItemId == R.id.nav_browser) {
                    mViewPaper2.setCurrentItem(3, false);
                } else {
                    ApplicationImpl.getInterstitialAdManager().showAd(() -> mViewPaper2.setCurrentItem(3, false), this);
                }
                break;
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void showUpdateDialog() {
        showAlertDialog(getString(R.string.update_app_title), getString(R.string.update_app_message), getString(R.string.cancel), getString(R.string.Ok),
                new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        openPlayStore();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        // Any page other than home returns to home first; only on home does back start the exit
        // flow.
        if (mViewPaper2.getCurrentItem() != 0) {
            showTab(R.id.nav_home);
        } else {

            // The flag is set before the sheet opens, and the delayed task clears it 2000 ms
            // later, so a press after that opens the sheet again.
            backPressedOnce = true;
            showExitDialog();
            new Handler(getMainLooper()).postDelayed(() -> backPressedOnce = false, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on each creation of the activity; the interstitial is loaded here so
        // switchTabWithAd has one ready for later tab changes.
        subscribeToNews();
        ApplicationImpl.getInterstitialAdManager().loadAd(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first so it no longer calls back into this view while it is
        // being torn down.
        presenter.detachView();
        super.onDestroy();
        // Closes the application-wide object returned by ApplicationImpl.getFetch when this screen
        // is destroyed.
        ApplicationImpl.getFetch().close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the exit sheet from staying open after the activity leaves the foreground.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }
}
