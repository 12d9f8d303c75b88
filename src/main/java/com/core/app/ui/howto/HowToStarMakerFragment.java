/*
 * Shows a three-step image guide: three image views bound by id are filled from local drawables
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

public class HowToStarMakerFragment extends BaseFragment {
    @BindView(R.id.guide_01)
    AspectRatioImageView guide01;
    @BindView(R.id.guide_02)
    AspectRatioImageView guide02;
    @BindView(R.id.guide_03)
    AspectRatioImageView guide03;

    /**
     * Android re-creates fragments through this no-argument constructor, so setup data must go in
     * the arguments bundle.
     */
    public HowToStarMakerFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty arguments bundle; nothing reads it yet.
     */
    public static HowToStarMakerFragment newInstance() {
        Bundle args = new Bundle();

        HowToStarMakerFragment fragment = new HowToStarMakerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_starmaker_howto;
    }

    /**
     * guide01 to guide03 each receive one drawable in step order. They are null until initViews
     * binds them, so this must run afterwards.
     */
    @Override
    protected void initPresenter() {
        Glide.with(this)
            .load(R.drawable.starmaker_01)
            .into(guide01);
        Glide.with(this)
            .load(R.drawable.star_maker_02)
            .into(guide02);
        Glide.with(this)
            .load(R.drawable.star_home_paste)
            .into(guide03);
    }

    /**
     * Hands the Unbinder to the base class, which keeps it for later release.
     */
    @Override
    protected void initViews(View view) {
        setUnbinder(ButterKnife.bind(this, view));
    }

}
