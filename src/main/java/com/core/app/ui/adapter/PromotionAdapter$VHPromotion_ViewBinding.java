/*
 * Finds the promotion row's icon, name, ad label and root layout by id and stores them on a
 * PromotionAdapter holder, failing if any is absent from the inflated layout. unbind clears all
 * four fields and may run only once.
 */
package com.core.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;

public class PromotionAdapter$VHPromotion_ViewBinding implements Unbinder {
  private PromotionAdapter.VHPromotion target;

  public PromotionAdapter$VHPromotion_ViewBinding(PromotionAdapter.VHPromotion target,
      View source) {
    this.target = target;

    // The description strings only name the field in the error raised when a view is missing.
    target.promotionImageView = Utils.findRequiredViewAsType(source, R.id.promotionImageView, "field 'promotionImageView'", ImageView.class);
    target.promotionNameView = Utils.findRequiredViewAsType(source, R.id.promotionNameView, "field 'promotionNameView'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.tvAdView = Utils.findRequiredViewAsType(source, R.id.tvAdView, "field 'tvAdView'", TextView.class);
  }

  @Override
  public void unbind() {
    PromotionAdapter.VHPromotion target = this.target;
    // Dropping the target first makes a repeated unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionImageView = null;
    target.promotionNameView = null;
    target.rootView = null;
    target.tvAdView = null;
  }
}
