/*
 * Shows tutorial pages in a ViewPager2 fed by TutorialPagerAdapter, with TabLayoutMediator keeping
 * the tab strip in step. The title bar's back button closes the screen. Views are bound in
 * initViews and used in initPresenter, so binding has to come first.
 */
package com.core.app.ui.howto;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ui.base.BaseActivity;
import com.core.app.ui.adapter.TutorialPagerAdapter;
import com.easy.all.videodownloader2021.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class HowToDownloadActivity extends BaseActivity  {
    @BindView(R.id.tvScreenTitle)
    TextView tvScreenTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager2 pager;
    private TutorialPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_how_to;
    }

    /**
     * Finishes this activity and returns to the previous screen.
     */
    @OnClick(R.id.backButton)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initPresenter() {
        tvScreenTitle.setText(R.string.nav_how_to_down);

        adapter = new TutorialPagerAdapter(this);
        pager.setAdapter(adapter);
        // The mediator asks getTabTitle for each page position; tabs appear only after attach.
        new TabLayoutMediator(tabLayout, pager,
            (tab, position) -> tab.setText(getTabTitle(position))
        ).attach();
    }

    @Override
    public void initViews() {
        setUnbinder(ButterKnife.bind(this));
    }

    /**
     * Positions 0 to 5 get fixed labels, and any other position, such as 6, falls back to "HowTo".
     * The label order must match the page order in TutorialPagerAdapter.
     */
    String getTabTitle(int position) {
        switch (position) {
            case 0:
                return "Instagram";
            case 1:
                return "Facebook";
            case 2:
                return "Tiktok";
            case 3:
                return "Dailymotion";
            case 4:
                return "Pinterest";
            case 5:
                return "Star Maker";
            default:
                return "HowTo";
        }
    }
}
