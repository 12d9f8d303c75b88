/*
 * Binds a DownloadedFragment to its layout by assigning the required list and ad views to its
 * fields and routing clicks on the two nav views to onViewClicked and onHowTo. Clicks go through a
 * debouncing listener, and the clicked view is not passed on. unbind may run only once; it clears
 * both fields and detaches both listeners.
 */
package com.core.app.ui.downloaded;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class DownloadedFragment_ViewBinding implements Unbinder {
  private DownloadedFragment target;

  /**
   * Both view fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View navBarView;

  private View navHowView;

  @UiThread
  public DownloadedFragment_ViewBinding(final DownloadedFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Like every required lookup here, this throws if the layout lacks the id or the view has
    // another type, naming the field in the message.
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", TemplateView.class);
    view = Utils.findRequiredView(source, R.id.nav_bar, "method 'onViewClicked'");
    navBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_how, "method 'onHowTo'");
    navHowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHowTo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedFragment target = this.target;
    // Because target is nulled just after this check, a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    // Clearing this field is what makes the fragment's late native-ad callback skip its work.
    target.nativeAdView = null;

    navBarView.setOnClickListener(null);
    navBarView = null;
    navHowView.setOnClickListener(null);
    navHowView = null;
  }
}
