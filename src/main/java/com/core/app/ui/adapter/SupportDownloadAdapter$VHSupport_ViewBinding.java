/*
 * Finds the icon, name, ad label and root layout by id for a SupportDownloadAdapter holder,
 * failing if any is missing from the inflated layout, and clears all four in unbind. The ids match
 * the promotion row because both adapters inflate the same layout.
 */
package com.core.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;

public class SupportDownloadAdapter$VHSupport_ViewBinding implements Unbinder {
  private SupportDownloadAdapter.VHSupport target;

  public SupportDownloadAdapter$VHSupport_ViewBinding(SupportDownloadAdapter.VHSupport target,
      View source) {
    this.target = target;

    target.promotionImageView = Utils.findRequiredViewAsType(source, R.id.promotionImageView, "field 'promotionImageView'", ImageView.class);
    target.promotionNameView = Utils.findRequiredViewAsType(source, R.id.promotionNameView, "field 'promotionNameView'", TextView.class);
    target.tvAdView = Utils.findRequiredViewAsType(source, R.id.tvAdView, "field 'tvAdView'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SupportDownloadAdapter.VHSupport target = this.target;
    // unbind may run only once; a second call finds the target already dropped and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionImageView = null;
    target.promotionNameView = null;
    target.tvAdView = null;
    target.rootView = null;
  }
}
