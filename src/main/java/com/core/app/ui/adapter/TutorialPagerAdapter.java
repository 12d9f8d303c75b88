/*
 * Supplies the tutorial pages of a ViewPager2 hosted by an activity, creating a fresh fragment for
 * each position when asked. The position-to-page mapping in createFragment and the count in
 * getItemCount must agree with each other and with the tab titles.
 */
package com.core.app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.core.app.ui.howto.HowToDailyMotionFragment;
import com.core.app.ui.howto.HowToFacebookFragment;
import com.core.app.ui.howto.HowToInstagramFragment;
import com.core.app.ui.howto.HowToPinFragment;
import com.core.app.ui.howto.HowToStarMakerFragment;
import com.core.app.ui.howto.HowToTikTokFragment;

/**
 * One tutorial page per site. The order must match HowToDownloadActivity.getTabTitle.
 */
public class TutorialPagerAdapter extends FragmentStateAdapter {

    public TutorialPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return HowToInstagramFragment.newInstance();
            case 1:
                return HowToFacebookFragment.newInstance();
            case 2:
                return HowToTikTokFragment.newInstance();
            case 3:
                return HowToDailyMotionFragment.newInstance();
            case 4:
                return HowToPinFragment.newInstance();
            case 5:
                return HowToStarMakerFragment.newInstance();
            default:
                // Positions past 5 throw, so a new tutorial needs a case here and a higher count.
                throw new IllegalArgumentException("No page at position " + position);
        }
    }

    @Override
    public int getItemCount() {
        // Six cases, positions 0 to 5.
        return 6;
    }
}
