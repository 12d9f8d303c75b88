/*
 * Wires a DIProgressFragment to its views. The list, network switch and ad template fields are
 * filled by id, and clicks on the menu and how-to buttons go to onViewClicked and onHowTo through
 * debouncing listeners. The two button views are kept only so unbind can remove their listeners.
 * unbind clears the fragment's fields and both buttons, and throws if it is called a second time.
 */
package com.core.app.ui.inprogress;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class DIProgressFragment_ViewBinding implements Unbinder {
  private DIProgressFragment target;

  /**
   * Set in the constructor and read only by unbind, which uses it to detach the click listener.
   */
  private View navBarView;

  private View navHowView;

  public DIProgressFragment_ViewBinding(final DIProgressFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.networkSwitch = Utils.findRequiredViewAsType(source, R.id.networkSwitch, "field 'networkSwitch'", SwitchCompat.class);
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", TemplateView.class);
    view = Utils.findRequiredView(source, R.id.nav_bar, "method 'onViewClicked'");
    navBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The local view variable is reused for the second button once the first has been stored in
    // navBarView.
    view = Utils.findRequiredView(source, R.id.nav_how, "method 'onHowTo'");
    navHowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHowTo();
      }
    });
  }

  @Override
  public void unbind() {
    DIProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.networkSwitch = null;
    target.nativeAdView = null;

    navBarView.setOnClickListener(null);
    navBarView = null;
    navHowView.setOnClickListener(null);
    navHowView = null;
  }
}
