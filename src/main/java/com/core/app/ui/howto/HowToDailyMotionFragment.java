/*
 * Shows a two-step guide: two image views bound by id are filled from local drawables through
 * Glide.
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

public class HowToDailyMotionFragment extends BaseFragment {
    @BindView(R.id.guide_01)
    AspectRatioImageView guide01;
    @BindView(R.id.guide_02)
    AspectRatioImageView guide02;

    /**
     * Android re-creates fragments through this no-argument constructor, so any setup data must
     * travel in the arguments bundle.
     */
    public HowToDailyMotionFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty arguments bundle; nothing reads it yet.
     */
    public static HowToDailyMotionFragment newInstance() {
        Bundle args = new Bundle();

        HowToDailyMotionFragment fragment = new HowToDailyMotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_howto;
    }

    /**
     * Loads into guide01 and guide02, which stay null until initViews binds them, so binding must
     * happen first.
     */
    @Override
    protected void initPresenter() {
        Glide.with(this)
            .load(R.drawable.daily_01)
            .into(guide01);
        Glide.with(this)
            .load(R.drawable.daily_02)
            .into(guide02);
    }

    @Override
    protected void initViews(View view) {
        setUnbinder(ButterKnife.bind(this, view));
    }
}
