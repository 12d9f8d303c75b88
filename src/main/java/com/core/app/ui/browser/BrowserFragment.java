/*
 * Hosts a web page in the AgentWeb view supplied by BaseWebFragment and hands the page's clients,
 * scripts and user actions to an injected presenter. The presenter reports found media back
 * through the BrowserView callbacks. initViews injects, binds and attaches the presenter.
 * initPresenter wires the toolbar menu, the bottom navigation and the persistent bottom sheet.
 * onWebReady attaches the presenter again with the launch scripts. Sheets of found videos or
 * stream links send Preview and Download taps to presenter.showVideo and presenter.downloadVideo.
 * onPause and onResume toggle the presenter's paused flag, and onDestroyView detaches it and
 * clears the app-open-ad skip flag.
 */
package com.core.app.ui.browser;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ApplicationImpl;
import com.core.app.callback.ItemChangeCallback;
import com.core.app.model.ItemInfo;
import com.core.app.model.MediaItem;
import com.core.app.ui.base.BaseWebFragment;
import com.core.app.ui.adapter.M3u8FindedAdapter;
import com.core.app.ui.adapter.VideoFindedAdapter;
import com.core.app.ui.exo.ExoIntentHelper;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.core.app.utils.UrlUtils;
import com.easy.all.videodownloader2021.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class BrowserFragment extends BaseWebFragment implements BrowserView, PopupMenu.OnMenuItemClickListener {
    @BindView(R.id.browser_root)
    CoordinatorLayout browserRoot;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.downloadButton)
    FloatingActionButton downloadButton;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.videoList)
    RecyclerView videoList;
    /**
     * Recyclers inside dialogs inflated on demand, so ButterKnife does not bind them; each is
     * replaced whenever its sheet is rebuilt.
     */
    RecyclerView videoRecycler;
    RecyclerView m3u8Recycler;
    /**
     * Package-private so that BrowserPresenterBinder can assign it during injection; every
     * presenter-backed method dereferences it without a null check.
     */
    BrowserPresenterContract<BrowserView> presenter;
    private VideoFindedAdapter videoAdapter;
    private M3u8FindedAdapter m3u8Adapter;
    /**
     * The video and login sheets are built once and reused, while the stream-link sheet is rebuilt
     * on each call to showDownloadLinks.
     */
    private BottomSheetDialog videoDialog, m3u8Dialog, loginDialog;
    /**
     * Created on the first tap of the more icon and reused after that.
     */
    private PopupMenu toolbarMenu;
    /**
     * Kept from onCreateView because getWebParent searches it for the container of the web view.
     */
    private View rootView;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Stores the URL and the scripts under the keys that getUrl and onWebReady read back.
     */
    public static BrowserFragment newInstance(String url, String script) {
        Bundle args = new Bundle();
        args.putString("EXTRA_URL", url);
        args.putString("EXTRA_SCRIPTS", script);
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dismisses the video sheet if it exists, then starts ExoPlayerActivity. The item's source
     * goes in as the title, its cover as the cookie extra and its subtitle as the referer, and
     * extension decoders are turned off.
     */
    private void playVideo(MediaItem mediaItem) {
        if (videoDialog != null) videoDialog.dismiss();
        Intent intent = new Intent(getBaseActivity(), ExoPlayerActivity.class);
        intent.putExtra("TITLE", mediaItem.getSource());
        intent.putExtra("EXTRA_COOKIE", mediaItem.getCover());
        intent.putExtra("EXTRA_REFERER", mediaItem.getSubtitle());
        intent.putExtra("prefer_extension_decoders", false);
        // The player gets a list holding a single item, built from the media URL.
        List<com.google.android.exoplayer2.MediaItem> mediaItemList = new ArrayList<>();
        mediaItemList.add(com.google.android.exoplayer2.MediaItem.fromUri(mediaItem.getUrl()));
        ExoIntentHelper.addToIntent(mediaItemList, intent);
        startActivity(intent);
    }

    @Override
    public String getPageUrl() {
        return getUrl();
    }

    @Override
    public void showVideoDialog(MediaItem mediaItem) {
        playVideo(mediaItem);
    }

    /**
     * rootView must already be set by onCreateView, or this throws a NullPointerException.
     */
    @Override
    protected ViewGroup getWebParent() {
        return rootView.findViewById(R.id.browser_root);
    }

    /**
     * The work is posted to the UI thread, so callers on other threads can use it. A found video
     * tints the button with the accent colour and plays the grow animation; otherwise the button
     * turns dark gray with no animation.
     */
    @Override
    public void setVideoFound(boolean found) {
        getBaseActivity().runOnUiThread(() -> {
            int color = getResources().getColor(found ? R.color.colorAccent : R.color.dark_gray, getBaseActivity().getTheme());
            downloadButton.setBackgroundTintList(ColorStateList.valueOf(color));
            if (found) {
                Animation growAnim = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.expand_in);
                downloadButton.startAnimation(growAnim);
            }
        });
    }

    @Override
    public void showNoVideoFound() {
        // A new sheet is inflated on every call, so repeated calls stack separate dialogs.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_novideo, null);
        ImageView close = view.findViewById(R.id.closeBtn);
        BottomSheetDialog dialog = new BottomSheetDialog(getBaseActivity(), R.style.BottomSheetDialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        close.setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The web clients are all built by the presenter, so it must already be injected when the base
     * class asks for them.
     */
    @Override
    protected MiddlewareWebClientBase getWebClientMiddleware() {
        return presenter.createMiddlewareClient();
    }

    @Override
    protected String getUrl() {
        // Falls back to an empty string when the key is absent.
        return getArguments().getString("EXTRA_URL", "");
    }

    /**
     * The first call builds the sheet with its adapter and buttons. Later calls reuse that sheet,
     * either swapping the items in place or building a fresh adapter. Preview and Download pass
     * false and an empty URL, unlike the stream-link sheet, which passes true and the selected
     * URL.
     */
    @Override
    public void showVideoList(List<MediaItem> videoItems, ItemChangeCallback mediaItemSelectChange, boolean refresh, String cookieStr, String pageUrl) {
        if (videoDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_linelayout, null);
            ImageView btnClose = view.findViewById(R.id.closeBtn);
            Button btnPreview = view.findViewById(R.id.btnPreview);
            Button btnDownload = view.findViewById(R.id.btnDownload);
            videoRecycler = view.findViewById(R.id.videoList);
            videoDialog = new BottomSheetDialog(getBaseActivity(), R.style.BottomSheetDialogTheme);
            videoRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
            videoAdapter = new VideoFindedAdapter(getBaseActivity(), videoItems, mediaItemSelectChange, cookieStr, pageUrl);
            videoRecycler.setAdapter(videoAdapter);
            videoDialog.setContentView(view);
            btnClose.setOnClickListener((View view1) -> videoDialog.dismiss());
            btnPreview.setOnClickListener(v -> {
                videoDialog.dismiss();
                presenter.showVideo(false, "");
            });
            btnDownload.setOnClickListener(v -> {
                videoDialog.dismiss();
                presenter.downloadVideo(false, "");
            });
        } else {
            // A refresh only swaps the items in the current adapter and returns without showing
            // the sheet. Otherwise a new adapter is built with the new callback, cookies and page
            // URL, and the sheet is shown again.
            if (refresh) {
                videoAdapter.setItems(videoItems);
                return;
            }
            videoAdapter = new VideoFindedAdapter(getBaseActivity(), videoItems, mediaItemSelectChange, cookieStr, pageUrl);
            videoRecycler.setAdapter(videoAdapter);
        }
        videoDialog.show();
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return presenter.createChromeClient();
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return presenter.createWebViewClient();
    }


    /**
     * The scripts come from newInstance and are null if none were stored, since getString is
     * called here without a default.
     */
    @Override
    public void onWebReady() {
        presenter.attach(this, getArguments().getString("EXTRA_SCRIPTS"));
    }

    @Override
    protected void onPageTitleReceived(WebView view, String title) {
        super.onPageTitleReceived(view, title);
        toolbarTitle.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, as the fragment manager adds the view
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches before the superclass tears down the views, and undoes the ad flag set in
        // initPresenter.
        if (presenter != null) presenter.detachView();
        ApplicationImpl.skipAppOpenAd = false;
        super.onDestroyView();
    }

    /**
     * The first item's visibility is decided once, when the menu is created. getPageUrl returns
     * the launch URL from the arguments, not the page the user has since moved to.
     */
    public void showToolbarMenu(View v) {
        if (toolbarMenu == null) {
            toolbarMenu = new PopupMenu(getBaseActivity(), v);
            toolbarMenu.inflate(R.menu.toolbar_menu);
            if (UrlUtils.isSocialMediaUrl(getPageUrl()))
                toolbarMenu.getMenu().getItem(0).setVisible(true);
            else toolbarMenu.getMenu().getItem(0).setVisible(false);
            toolbarMenu.setOnMenuItemClickListener(this);
        }
        toolbarMenu.show();
    }

    /**
     * Each call replaces m3u8Dialog and m3u8Adapter with new instances. The button lambdas read
     * the field when clicked, so they use the newest adapter's selection.
     */
    @Override
    public void showDownloadLinks(List<ItemInfo> infos) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_m3u8_finded, null);
        ImageView btnClose = view.findViewById(R.id.closeBtn);
        Button btnPreview = view.findViewById(R.id.btnPreview);
        Button btnDownload = view.findViewById(R.id.btnDownload);
        m3u8Recycler = view.findViewById(R.id.videoList);
        m3u8Dialog = new BottomSheetDialog(getBaseActivity(), R.style.BottomSheetDialogTheme);
        m3u8Adapter = new M3u8FindedAdapter(getBaseActivity(), infos, null);
        m3u8Recycler.setAdapter(m3u8Adapter);
        m3u8Dialog.setContentView(view);
        btnClose.setOnClickListener((View view1) -> m3u8Dialog.dismiss());
        btnPreview.setOnClickListener(v -> {
            m3u8Dialog.dismiss();
            presenter.showVideo(true, m3u8Adapter.getSelectedItem().url);
        });
        btnDownload.setOnClickListener(v -> {
            m3u8Dialog.dismiss();
            presenter.downloadVideo(true, m3u8Adapter.getSelectedItem().url);
        });
        m3u8Dialog.show();
    }

    /**
     * The message text is set only when the sheet is first built, so later calls show the first
     * message again. The isShowing check keeps an already visible sheet from being shown a second
     * time.
     */
    @Override
    public void showOfficialLink(String message) {
        if (loginDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_login, null);
            ImageView btnClose = view.findViewById(R.id.closeBtn);
            Button btnLogin = view.findViewById(R.id.btnLogin);
            TextView textView = view.findViewById(R.id.txtLoginInstaExplain);
            textView.setText(Html.fromHtml(message));
            TextView textOfficial = view.findViewById(R.id.privacy_policy);
            textOfficial.setText(Html.fromHtml(getString(R.string.privacy_policy_underline)));
            loginDialog = new BottomSheetDialog(getBaseActivity(), R.style.BottomSheetDialogTheme);
            loginDialog.setContentView(view);
            btnClose.setOnClickListener((View view1) -> loginDialog.dismiss());
            btnLogin.setOnClickListener((View view1) -> loginDialog.dismiss());
            // The underlined privacy line opens PrivacyActivity without closing the sheet.
            textOfficial.setOnClickListener(view1 -> getBaseActivity().startActivity(new Intent(getBaseActivity(), PrivacyActivity.class)));
        }
        if (!loginDialog.isShowing())
            loginDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the presenter as paused after the superclass has run; onResume clears the flag
        // again.
        if (presenter != null) presenter.setPaused(true);
    }


    /**
     * Handled ids return true, and any other id returns false so the menu can pass it on.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.copy:
                presenter.copyPageUrl();
                return true;
            case R.id.default_browser:
                presenter.openPageInBrowser();
                return true;
            case R.id.default_clean:
                presenter.clearCache();
                return true;
            case R.id.refresh:
                presenter.reloadPage();
                return true;
            // Returns true even when the URL matches neither site name and no sheet is shown. A
            // URL holding both names gets the first site's message.
            case R.id.why_login:
                if (getPageUrl().contains("instagram"))
                    showOfficialLink(getString(R.string.instagram_offical_website));
                else if (getPageUrl().contains("facebook"))
                    showOfficialLink(getString(R.string.facebook_offical_website));
                return true;
        }
        return false;
    }

    /**
     * Collapsing fires the sheet callback, which makes the download button and the navigation
     * visible again.
     */
    @OnClick(R.id.closeBtn)
    public void onViewClicked() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * The parent is cast to BrowserRootFragment, so this fragment must be hosted by one; with no
     * parent only resetView runs.
     */
    @OnClick(R.id.nav_how)
    public void onHowTo() {
        resetView();
        BrowserRootFragment parent = (BrowserRootFragment) getParentFragment();
        if (parent != null) parent.showRootLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The official site is shown only when isAdded, isVisible and getUserVisibleHint all
        // hold. The paused flag is cleared on every call either way.
        if (isAdded() && isVisible() && getUserVisibleHint()) {
            if (presenter != null) presenter.showOfficialSite();
        }
        if (presenter != null) presenter.setPaused(false);
    }

    /**
     * agentWeb.back() returns false once the web history has no earlier page. The fragment then
     * resets and hands the screen back to the root layout.
     */
    @OnClick({R.id.iv_back, R.id.downloadButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (!agentWeb.back()) {
                    resetView();
                    BrowserRootFragment parent = (BrowserRootFragment) getParentFragment();
                    if (parent != null) parent.showRootLayout();
                }
                break;
            case R.id.downloadButton:
                presenter.onDownloadClicked();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browser;
    }

    /**
     * Wires the views bound in initViews, so it needs those bindings in place.
     */
    @Override
    protected void initPresenter() {
        ivMore.setOnClickListener(this::showToolbarMenu);
        navigation.setSelectedItemId(R.id.nav_hack_browser);
        // Maps the three proxy items to MainActivity tabs, then reselects the browser item and
        // returns false so the tapped item never stays highlighted. For example, tapping the
        // downloaded item calls showTab(nav_downloaded) and the browser item stays selected.
        // Unknown ids return false at once.
        navigation.setOnNavigationItemSelectedListener(item -> {
            MainActivity main = (MainActivity) getBaseActivity();
            if (item.getItemId() == R.id.nav_hack_home) {
                main.showTab(R.id.nav_home);
            } else if (item.getItemId() == R.id.nav_hack_downloaded) {
                main.showTab(R.id.nav_downloaded);
            } else if (item.getItemId() == R.id.nav_hack_inprogress) {
                main.showTab(R.id.nav_inprogress);
            } else return false;
            navigation.setSelectedItemId(R.id.nav_hack_browser);
            return false;
        });
        videoList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Collapsed shows the download button and the navigation, while half-expanded or expanded
        // hides them. Dragging, settling and hidden states return early and keep the last
        // visibility.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                int visibility;
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) visibility = View.VISIBLE;
                else if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_EXPANDED)
                    visibility = View.GONE;
                else return;
                downloadButton.setVisibility(visibility);
                navigation.setVisibility(visibility);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // no op
            }
        });
        // Stays true for as long as this view exists and is reset in onDestroyView.
        ApplicationImpl.skipAppOpenAd = true;
    }

    @Override
    protected void initViews(View rootView) {
        // The presenter is used right after injection, so injectBrowser must set it first; binding
        // must also come before attachView so the views exist.
        getAppComponent().injectBrowser(this);
        setUnbinder(ButterKnife.bind(this, rootView));
        presenter.attachView(this);
    }

    /**
     * Exposes the base class's agentWeb so the presenter can drive the page.
     */
    @Override
    public AgentWeb getWebAgent() {
        return agentWeb;
    }
}
