/*
 * Shows a two-step image guide, copying a link and then downloading from home, filled from local
 * drawables through Glide.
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

public class HowToPinFragment extends BaseFragment {
    /**
     * Only the ids guide_03 and guide_04 are bound, so the layout must contain those two ids.
     */
    @BindView(R.id.guide_03)
    AspectRatioImageView guide03;
    @BindView(R.id.guide_04)
    AspectRatioImageView guide04;

    public HowToPinFragment() {
        // Required empty public constructor
    }

    public static HowToPinFragment newInstance() {
        Bundle args = new Bundle();

        HowToPinFragment fragment = new HowToPinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pin_howto;
    }

    /**
     * Loads into guide03 and guide04, which initViews must have bound first.
     */
    @Override
    protected void initPresenter() {
        Glide.with(this)
            .load(R.drawable.pin_copy_link)
            .into(guide03);
        Glide.with(this)
            .load(R.drawable.pin_home_download)
            .into(guide04);
    }

    @Override
    protected void initViews(View view) {
        setUnbinder(ButterKnife.bind(this, view));
    }
}
