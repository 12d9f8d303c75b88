/*
 * Shows a list of supported sites and a native ad, and swaps to a BrowserFragment child when a
 * site is picked. onItemSelected hides the list and the main navigation, then adds the child into
 * the AgentWeb container. The child calls showRootLayout to reverse this. initViews injects, binds
 * and attaches the presenter. initPresenter sets the title, requests the ad and asks the presenter
 * for the site list.
 */
package com.core.app.ui.browser;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.callback.SelectionCallback;
import com.core.app.model.AppInfo;
import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.adapter.SupportDownloadAdapter;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.main.MainActivity;
import com.easy.all.videodownloader2021.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

public class BrowserRootFragment extends BaseFragment implements SupportListView, SelectionCallback {

    @BindView(R.id.promotionRecycleView)
    RecyclerView promotionRecycleView;
    @BindView(R.id.nativeAdView)
    TemplateView nativeAdView;
    @BindView(R.id.screentTitleView)
    TextView screentTitleView;
    @BindView(R.id.browserRootLayout)
    LinearLayout browserRootLayout;
    @BindView(com.just.agentweb.R.id.container)
    FrameLayout container;
    /**
     * Injected in initViews and used without a null check everywhere except onDestroyView.
     */
    SupportListContract<SupportListView> presenter;
    private SupportDownloadAdapter adapter;

    public static BrowserRootFragment newInstance() {
        Bundle args = new Bundle();
        BrowserRootFragment fragment = new BrowserRootFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Exact reverse of the visibility changes in onItemSelected.
     */
    public void showRootLayout() {
        browserRootLayout.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        ((MainActivity) getBaseActivity()).setNavigationVisibility(View.VISIBLE);
    }

    @Override
    public void showSupportList(List<AppInfo> infos) {
        adapter = new SupportDownloadAdapter(infos, getBaseActivity(), this);
        promotionRecycleView.setAdapter(adapter);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // unbind nulls this field, so an ad delivered after the view is gone is ignored.
        if (nativeAdView != null) {
            nativeAdView.setVisibility(View.VISIBLE);
            //custom the ad style
            ColorDrawable customColor = new ColorDrawable(0xFFefefef);
            NativeTemplateStyle.Builder builder = new NativeTemplateStyle.Builder();
            builder.withMainBackgroundColor(customColor);
            NativeTemplateStyle styles = builder.build();
            nativeAdView.setStyles(styles);
            nativeAdView.setNativeAd(nativeAd);
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) presenter.detachView();
        super.onDestroyView();
    }

    @OnClick({R.id.nav_bar, R.id.nav_how})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_bar:
                ((MainActivity) getBaseActivity()).toggleDrawer();
                break;
            case R.id.nav_how:
                getBaseActivity().startActivity(new Intent(getBaseActivity(), HowToDownloadActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browser_root;
    }

    /**
     * The item's id becomes the launch URL and its key the scripts. The child is tagged with the
     * BrowserFragment class name.
     */
    @Override
    public void onItemSelected(AppInfo item) {
        browserRootLayout.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        ((MainActivity) getBaseActivity()).setNavigationVisibility(View.GONE);
        addChildFragment(BrowserFragment.newInstance(item.id, item.key), BrowserFragment.class.getName(), com.just.agentweb.R.id.container);
    }

    @Override
    protected void initPresenter() {
        screentTitleView.setText(getString(R.string.menu_browser));
        // The ad result arrives through onNativeAdLoaded.
        loadNativeAd("ca-app-pub-0000000000000000/0000000000");
        presenter.loadSupportList(this);
    }

    @Override
    protected void initViews(View rootView) {
        getAppComponent().injectBrowserRoot(this);
        setUnbinder(ButterKnife.bind(this, rootView));
        presenter.attachView(this);
    }
}
