/*
 * Shows a seven-step image guide: seven image views bound by id are each filled with one local
 * drawable through Glide, in the order the fields are declared.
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

public class HowToInstagramFragment extends BaseFragment  {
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
    @BindView(R.id.guide_05)
    AspectRatioImageView guide05;
    @BindView(R.id.guide_06)
    AspectRatioImageView guide06;

    /**
     * Android re-creates fragments through this no-argument constructor, so setup data must travel
     * in the arguments bundle.
     */
    public HowToInstagramFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty arguments bundle; nothing reads it yet.
     */
    public static HowToInstagramFragment newInstance() {
        Bundle args = new Bundle();

        HowToInstagramFragment fragment = new HowToInstagramFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_insta_howto;
    }

    /**
     * Each of guide00 to guide06 gets its own drawable. The drawable names do not follow one
     * pattern, so changing a step means checking the name by hand. All seven fields must be bound
     * by initViews first.
     */
    @Override
    protected void initPresenter() {
        Glide.with(this)
            .load(R.drawable.guide_step0)
            .into(guide00);
        Glide.with(this)
            .load(R.drawable.guide_step1)
            .into(guide01);
        Glide.with(this)
            .load(R.drawable.guide_step2)
            .into(guide02);
        Glide.with(this)
            .load(R.drawable.guide_3)
            .into(guide03);
        Glide.with(this)
            .load(R.drawable.guide_4)
            .into(guide04);
        Glide.with(this)
            .load(R.drawable.guid_05)
            .into(guide05);
        Glide.with(this)
            .load(R.drawable.guide_06)
            .into(guide06);
    }

    /**
     * Binding in this method gives initPresenter non-null fields to load into.
     */
    @Override
    protected void initViews(View view) {
        setUnbinder(ButterKnife.bind(this, view));
    }

}
