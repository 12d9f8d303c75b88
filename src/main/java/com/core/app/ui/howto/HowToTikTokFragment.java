/*
 * Shows two TikTok how-to images in a fragment built on BaseFragment. initViews binds the guide01
 * and guide02 fields through ButterKnife, and initPresenter hands each bundled drawable to Glide
 * for loading into those views, so it relies on initViews having bound them first.
 */
package com.core.app.ui.howto;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.core.app.ui.base.BaseFragment;
import com.easy.all.videodownloader2021.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class HowToTikTokFragment extends BaseFragment {
    @BindView(R.id.guide_01)
    AspectRatioImageView guide01;
    @BindView(R.id.guide_02)
    AspectRatioImageView guide02;

    /**
     * Attaches an empty argument bundle; the class itself reads no arguments from it.
     */
    public static HowToTikTokFragment newInstance() {
        Bundle args = new Bundle();
        HowToTikTokFragment fragment = new HowToTikTokFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok_howto;
    }

    @Override
    protected void initPresenter() {
        Glide.with(this).load(R.drawable.tiktok_01).into(guide01);
        Glide.with(this).load(R.drawable.tiktok_02).into(guide02);
    }

    @Override
    protected void initViews(View rootView) {
        // Passes the ButterKnife unbinder to the base class through setUnbinder so the bindings
        // can be released later.
        setUnbinder(ButterKnife.bind(this, rootView));
    }
}
