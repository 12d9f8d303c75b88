/*
 * Connects MainActivity's annotated fields and click handler to the views in its layout, and
 * undoes that in unbind. The constructor fills the three view fields and routes clicks on the five
 * drawer items to onViewClicked. Those five views are kept in fields only so unbind can remove
 * their listeners.
 */
package com.core.app.ui.main;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View navHowToDownloadView;

  private View navShareAppView;

  private View navRateUsView;

  private View navFeedBackView;

  private View navPolicyView;

  /**
   * Each lookup is required: a missing id or wrong type makes ButterKnife throw, naming the field
   * or method in the message.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPaper2 = Utils.findRequiredViewAsType(source, R.id.viewPaper2, "field 'mViewPaper2'", ViewPager2.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.navHowToDownload, "method 'onViewClicked'");
    navHowToDownloadView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navShareApp, "method 'onViewClicked'");
    navShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navRateUs, "method 'onViewClicked'");
    navRateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navFeedBack, "method 'onViewClicked'");
    navFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navPolicy, "method 'onViewClicked'");
    navPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Allowed once; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the check above.
    this.target = null;

    target.mViewPaper2 = null;
    target.navigation = null;
    target.drawerLayout = null;

    // Listeners are removed as well as references so the views no longer reach back into the
    // activity.
    navHowToDownloadView.setOnClickListener(null);
    navHowToDownloadView = null;
    navShareAppView.setOnClickListener(null);
    navShareAppView = null;
    navRateUsView.setOnClickListener(null);
    navRateUsView = null;
    navFeedBackView.setOnClickListener(null);
    navFeedBackView = null;
    navPolicyView.setOnClickListener(null);
    navPolicyView = null;
  }
}
