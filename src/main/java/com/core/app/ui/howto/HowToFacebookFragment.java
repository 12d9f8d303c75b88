/*
 * Shows a five-step image guide: five image views bound by id are each filled with one drawable
 * through Glide.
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

public class HowToFacebookFragment extends BaseFragment {
    @BindView(R.id.guide_00)
    AspectRatioImageView guide00;
    @BindView(R.id.guide_01)
    AspectRatioImageView guide01;
    @BindView(R.id.guide_02)
    AspectRatioImageView guide02;
    @BindView(R.id.guide_03)
    AspectRatioImageView guide03;
    @BindView(R.id.guide_04)
    AspectRatioImageView guide04;

    public HowToFacebookFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing reads it yet.
     */
    public static HowToFacebookFragment newInstance() {
        Bundle args = new Bundle();

        HowToFacebookFragment fragment = new HowToFacebookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_facebook_howto;
    }

    /**
     * guide00 to guide02 take the drawables numbered 01 to 03, so each field name runs one lower
     * than its image. All five fields must be bound by initViews before this runs.
     */
    @Override
    protected void initPresenter() {
        Glide.with(this)
            .load(R.drawable.fb_01)
            .into(guide00);
        Glide.with(this)
            .load(R.drawable.fb_02)
            .into(guide01);
        Glide.with(this)
            .load(R.drawable.fb_03)
            .into(guide02);
        Glide.with(this)
            .load(R.drawable.facebook_copy_link)
            .into(guide03);
        Glide.with(this)
            .load(R.drawable.home_paste)
            .into(guide04);
    }

    /**
     * The returned Unbinder is handed to the base class through setUnbinder.
     */
    @Override
    protected void initViews(View view) {
        setUnbinder(ButterKnife.bind(this, view));
    }

}
