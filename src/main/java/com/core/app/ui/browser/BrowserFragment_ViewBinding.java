/*
 * Binds BrowserFragment's views and clicks in the ButterKnife manner. The constructor looks up
 * each required view, assigns it to the fragment field and installs debouncing click listeners
 * that forward to the fragment's handlers. unbind nulls the fields, removes the listeners and
 * throws if called a second time.
 */
package com.core.app.ui.browser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BrowserFragment_ViewBinding implements Unbinder {
  private BrowserFragment target;

  private View viewIvBack;

  private View viewDownloadButton;

  private View viewCloseBtn;

  private View viewNavHow;

  public BrowserFragment_ViewBinding(final BrowserFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // The back icon and the download button both forward to onViewClicked(View), which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.downloadButton, "field 'downloadButton' and method 'onViewClicked'");
    target.downloadButton = Utils.castView(view, R.id.downloadButton, "field 'downloadButton'", FloatingActionButton.class);
    viewDownloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.browserRoot = Utils.findRequiredViewAsType(source, R.id.browser_root, "field 'browserRoot'", CoordinatorLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.videoList, "field 'videoList'", RecyclerView.class);
    // The close button gets no field and calls the no-argument onViewClicked, which collapses the
    // bottom sheet. The lookup runs in the fragment layout, not in the separately inflated dialog
    // sheets.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onViewClicked'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Forwards to onHowTo, which returns to the root layout.
    view = Utils.findRequiredView(source, R.id.nav_how, "method 'onHowTo'");
    viewNavHow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHowTo();
      }
    });
  }

  @Override
  public void unbind() {
    BrowserFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivMore = null;
    target.ivBack = null;
    target.viewLine = null;
    target.navigation = null;
    target.downloadButton = null;
    target.browserRoot = null;
    target.bottomSheet = null;
    target.videoList = null;

    // The anonymous listeners capture the fragment, so removing them lets the views drop that
    // reference.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewDownloadButton.setOnClickListener(null);
    viewDownloadButton = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewNavHow.setOnClickListener(null);
    viewNavHow = null;
  }
}
