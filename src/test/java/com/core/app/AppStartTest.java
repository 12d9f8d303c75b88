/*
 * Checks a cold start through TestApp. The launcher must be SplashActivity; after 3 s it is
 * finishing and has started MainActivity. MainActivity's pager holds four pages, opens on the
 * first one and shows HomeFragment, and the first-open time has been written to the app's
 * preferences.
 */
package com.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.splash.SplashActivity;
import com.easy.all.videodownloader2021.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherSplashHandsOverToHomePageAndStoresFirstOpenTime() throws Exception {
        Activity splash = TestApp.launch();
        assertTrue(splash instanceof SplashActivity);

        TestApp.idle(3000);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = (MainActivity) TestApp.start(next);

        ViewPager2 pager = main.findViewById(R.id.viewPaper2);
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) {
                // If more than one fragment were resumed, the last one in the manager's list would
                // be taken.
                shown = f;
            }
        }
        assertTrue(shown instanceof HomeFragment);

        long firstOpen = main.getSharedPreferences("ssv_android_app", Context.MODE_PRIVATE)
                .getLong("PREF_OPEN_APP", 0);
        assertTrue(firstOpen > 0);
    }
}
