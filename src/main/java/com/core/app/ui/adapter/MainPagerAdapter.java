/*
 * ViewPager2 adapter that creates each main-screen page as a new fragment when it is first needed.
 * FragmentStateAdapter keeps and restores those fragments' state, and the fixed count of four
 * limits the positions createFragment is asked for.
 */
package com.core.app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.core.app.ui.browser.BrowserRootFragment;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.inprogress.DIProgressFragment;

/**
 * The four pages of the main screen, in the order of the bottom navigation: home, browser,
 * downloads in progress, downloaded.
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return BrowserRootFragment.newInstance();
            case 2:
                return DIProgressFragment.newInstance();
            case 3:
                return DownloadedFragment.newInstance();
            default:
                // Reached only if this switch and getItemCount disagree; adding a page means
                // changing both.
                throw new IllegalArgumentException("No page at position " + position);
        }
    }

    @Override
    public int getItemCount() {
        // Matches the four cases above, positions 0 to 3.
        return 4;
    }
}
