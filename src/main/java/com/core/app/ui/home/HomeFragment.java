/*
 * Home screen that takes a pasted or typed link, passes it to a presenter and shows what comes
 * back. initViews binds the views, then injects and attaches the presenter, and initPresenter
 * starts it. The presenter calls back through the HomeView methods to enable the download button,
 * list found media, show an error sheet, fill two app lists or deliver a native ad. Found media
 * appear in a bottom sheet after an interstitial ad. From that sheet the user can download a
 * selection through the presenter or open one item, again behind an interstitial. onDestroyView
 * detaches the presenter before the base class tears the views down.
 */
package com.core.app.ui.home;

import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ApplicationImpl;
import com.core.app.callback.ItemChangeCallback;
import com.core.app.callback.SelectionCallback;
import com.core.app.model.AppInfo;
import com.core.app.model.MediaItem;
import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.adapter.HomeFindedAdapter;
import com.core.app.ui.adapter.PromotionAdapter;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.exo.ExoIntentHelper;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.core.app.ui.widget.InputValueView;
import com.core.app.utils.AppUtils;
import com.core.app.utils.LogUtils;
import com.easy.all.videodownloader2021.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.santalu.aspectratioimageview.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeView, SelectionCallback, ItemChangeCallback {

    /**
     * Package-private so HomeFragmentPresenters can assign it; initViews needs it set by
     * injectHome before attachView runs.
     */
    HomeContract<HomeView> presenter;
    @BindView(R.id.inputUrlView)
    InputValueView inputUrlView;
    @BindView(R.id.btnDownloadView)
    Button btnDownloadView;
    @BindView(R.id.nav_other)
    AspectRatioImageView navOther;
    @BindView(R.id.nativeAdView)
    TemplateView nativeAdView;
    @BindView(R.id.supportCopyPasteRecycleView)
    RecyclerView supportCopyPasteRecycleView;
    @BindView(R.id.promotionRecycleView)
    RecyclerView promotionRecycleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The arguments bundle is empty; it only gives the fragment a non-null arguments object.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemSelected(AppInfo appInfo) {
        // The market: link needs a store app; if starting it throws, the same package id is opened
        // as a web page instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appInfo.id)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appInfo.id)));
        }
    }

    /**
     * Picking an item needs no action in this fragment.
     */
    @Override
    public void onItemPicked(MediaItem item) {
    }

    @Override
    public void onItemOpened(MediaItem item) {
        // The media opens only from the ad manager's callback, once the ad step completes.
        ApplicationImpl.getInterstitialAdManager().showAd(()-> {
            openMedia(item);
        },getBaseActivity());
    }

    private void openMedia(MediaItem item){
        Intent intent ;
        // Enabled items go to the player with one exoplayer MediaItem built from the item URL,
        // titled with its source. All others go to the image preview, with the URL as an extra.
        if(item.isEnabled()){
            intent  = new Intent(getBaseActivity(), ExoPlayerActivity.class);
            intent.putExtra("TITLE", item.getSource());
            intent.putExtra("prefer_extension_decoders", false);
            List<com.google.android.exoplayer2.MediaItem> mediaItems = new ArrayList<>();
            mediaItems.add(com.google.android.exoplayer2.MediaItem.fromUri(item.getUrl()));
            ExoIntentHelper.addToIntent(mediaItems, intent);
        }else{
            intent  = new Intent(getBaseActivity(), ImagePreviewActivity.class);
            intent.putExtra("EXTRA_URL", item.getUrl());
        }

        startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // navOther stays hidden here; its click handler onOpenInstagram is empty.
        navOther.setVisibility(View.GONE);
        presenter.start(this);
        loadNativeAd("YOUR_NATIVE_AD_UNIT_ID");
    }

    @OnClick(R.id.btnDownloadView)
    public void onDownloadPress() {
        // The presenter reads the link itself through getUrlInput.
        presenter.submitUrl();
    }

    @Override
    public InputValueView getUrlInput() {
        return inputUrlView;
    }


    @OnClick(R.id.btnPasteView)
    public void onPastePress() {
        // Each guard returns quietly, so an empty clipboard or a clip that is not plain text
        // leaves the input untouched. Only the first clip item is read.
        ClipboardManager clipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip()) return;
        if (clipboard.getPrimaryClipDescription() == null) return;
        if (!clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
            return;
        if (clipboard.getPrimaryClip() == null) return;

        String pastedText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        if (!TextUtils.isEmpty(pastedText)) {
            getUrlInput().setValue(pastedText);
        }
    }


    @OnClick(R.id.nav_other)
    public void onOpenInstagram() {
    }


    /**
     * Casts the host to MainActivity, so this fragment only works when hosted there.
     */
    private void openBrowserTab() {
        ((MainActivity) getBaseActivity()).selectNavigationItem(R.id.nav_browser);
    }

    @OnClick(R.id.nav_bar)
    public void onViewClicked() {
        ((MainActivity) getBaseActivity()).toggleDrawer();
    }


    /**
     * Both sheets are created lazily and reused for the fragment's lifetime, together with the
     * list and adapter of the found-media sheet.
     */
    private BottomSheetDialog cannotParseDialog;
    RecyclerView foundVideoList;
    HomeFindedAdapter foundAdapter;
    BottomSheetDialog foundDialog;

    private void showFoundVideos(List<MediaItem> videos) {
        // The first call inflates the sheet and wires close and download. Later calls only swap in
        // a new adapter for the new list.
        if (foundDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_home_finded, null);
            ImageView close = dialogView.findViewById(R.id.closeBtn);
            Button downloadBtn = dialogView.findViewById(R.id.btnDownload);
            foundVideoList = dialogView.findViewById(R.id.videoList);
            foundVideoList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
            foundVideoList.setNestedScrollingEnabled(false);
            foundDialog = new BottomSheetDialog(getBaseActivity(), R.style.BottomSheetDialogTheme);
            foundVideoList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
            foundAdapter = new HomeFindedAdapter(getBaseActivity(), videos, this);
            foundVideoList.setAdapter(foundAdapter);

            foundDialog.setContentView(dialogView);
            close.setOnClickListener(v -> foundDialog.dismiss());
            // Reads foundAdapter at click time, so the selection comes from the adapter of the
            // latest call, not the one present when the listener was made.
            downloadBtn.setOnClickListener(v -> {
                foundDialog.dismiss();
                List<MediaItem> selected = foundAdapter.getSelected();
                presenter.downloadSelected(selected);
            });

        } else {
            foundAdapter = new HomeFindedAdapter(getBaseActivity(), videos, this);
            foundVideoList.setAdapter(foundAdapter);
        }
        foundDialog.show();
    }

    @Override
    public void showErrorHint(String title, Spanned content) {
        // The dialog and its listeners are built on the first call only; the texts are set on every
        // call. The isShowing check keeps repeated errors from re-showing an open sheet.
        if (cannotParseDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_cannot_parse, null);
            ImageView close = dialogView.findViewById(R.id.closeBtn);
            Button loginBtn = dialogView.findViewById(R.id.btnLogin);
            TextView privacy = dialogView.findViewById(R.id.privacy_policy);
            privacy.setText(Html.fromHtml(getString(R.string.privacy_policy_underline)));


            cannotParseDialog = new BottomSheetDialog(getBaseActivity(), R.style.BottomSheetDialogTheme);
            cannotParseDialog.setContentView(dialogView);
            close.setOnClickListener(v -> cannotParseDialog.dismiss());
            loginBtn.setOnClickListener(v -> {
                cannotParseDialog.dismiss();
                openBrowserTab();
            });
            privacy.setOnClickListener(view -> getBaseActivity().startActivity(new Intent(getBaseActivity(), PrivacyActivity.class)));
        }
        ((TextView) cannotParseDialog.findViewById(R.id.titleView)).setText(title);
        ((TextView) cannotParseDialog.findViewById(R.id.txtLoginInstaExplain)).setText(content);
        if (cannotParseDialog.isShowing()) {
            return;
        }
        cannotParseDialog.show();
    }

    @Override
    public void setDownloadEnabled(boolean enabled) {
        btnDownloadView.setEnabled(enabled);
    }

    @Override
    public void showResults(List<MediaItem> video) {
        // Results are shown only through the interstitial manager's callback, after the ad step.
        ApplicationImpl.getInterstitialAdManager().showAd(()->{
            showFoundVideos(video);
        },getBaseActivity());

    }

    @OnClick(R.id.nav_how)
    public void howToDownLoad() {
        getBaseActivity().startActivity(new Intent(getBaseActivity(), HowToDownloadActivity.class));
    }

    @Override
    public void showPromotions(List<AppInfo> appInfos) {
        // Each call builds a new adapter for the given list; clicks in it reach onItemSelected,
        // which opens the store page.
        promotionRecycleView.setVisibility(View.VISIBLE);
        PromotionAdapter promotionAdapter = new PromotionAdapter(appInfos, getBaseActivity(), this);
        promotionRecycleView.setAdapter(promotionAdapter);
    }

    @Override
    public void showCopyPasteSamples(List<AppInfo> appInfos) {
        LogUtils.logError("Show Support Download");
        supportCopyPasteRecycleView.setVisibility(View.VISIBLE);
        // Here clicks launch the app through AppUtils instead of opening the store page.
        PromotionAdapter promotionAdapter = new PromotionAdapter(appInfos, getBaseActivity(), item -> {
            AppUtils.launchApp(getBaseActivity(),item);
        },false);
        supportCopyPasteRecycleView.setAdapter(promotionAdapter);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // unbind sets nativeAdView to null, so an ad that arrives after the views are released is
        // dropped.
        if (nativeAdView != null) {
            nativeAdView.setVisibility(View.VISIBLE);
            // Opaque light grey background for the ad template.
            ColorDrawable background = new ColorDrawable(0xFFEFEFEF);
            NativeTemplateStyle.Builder builder = new NativeTemplateStyle.Builder();
            builder.withMainBackgroundColor(background);
            NativeTemplateStyle styles = builder.build();
            nativeAdView.setStyles(styles);
            nativeAdView.setNativeAd(nativeAd);
        }
    }

    @Override
    protected void initViews(View v) {
        // Order matters: injection first so presenter exists, then binding so the view fields are
        // set, then attachView.
        getAppComponent().injectHome(this);

        setUnbinder(ButterKnife.bind(this, v));
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a fragment whose presenter was never injected.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
