/*
 * Binds BrowserRootFragment's views and the two click handlers in the ButterKnife manner. The
 * constructor assigns each required view to its field and installs debouncing listeners. unbind
 * nulls the fields and removes the listeners, throwing if bindings are already cleared.
 */
package com.core.app.ui.browser;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class BrowserRootFragment_ViewBinding implements Unbinder {
  private BrowserRootFragment target;

  private View viewNavBar;

  private View viewNavHow;

  public BrowserRootFragment_ViewBinding(final BrowserRootFragment target, View source) {
    this.target = target;

    View view;
    target.promotionRecycleView = Utils.findRequiredViewAsType(source, R.id.promotionRecycleView, "field 'promotionRecycleView'", RecyclerView.class);
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", TemplateView.class);
    target.screentTitleView = Utils.findRequiredViewAsType(source, R.id.screentTitleView, "field 'screentTitleView'", TextView.class);
    target.browserRootLayout = Utils.findRequiredViewAsType(source, R.id.browserRootLayout, "field 'browserRootLayout'", LinearLayout.class);
    // The container id comes from AgentWeb's resources, matching the one BrowserRootFragment adds
    // the child into.
    target.container = Utils.findRequiredViewAsType(source, com.just.agentweb.R.id.container, "field 'container'", FrameLayout.class);
    // The nav_bar and nav_how views both forward to onViewClicked(View), which tells them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.nav_bar, "method 'onViewClicked'");
    viewNavBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_how, "method 'onViewClicked'");
    viewNavHow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrowserRootFragment target = this.target;
    // A second call finds target already null and throws instead of touching the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionRecycleView = null;
    target.nativeAdView = null;
    target.screentTitleView = null;
    target.browserRootLayout = null;
    target.container = null;

    viewNavBar.setOnClickListener(null);
    viewNavBar = null;
    viewNavHow.setOnClickListener(null);
    viewNavHow = null;
  }
}
