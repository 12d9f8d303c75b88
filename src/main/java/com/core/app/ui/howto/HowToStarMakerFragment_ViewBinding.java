/*
 * Binds the three guide image views of a HowToStarMakerFragment from its root view by id, failing
 * at once if any is missing or is not an AspectRatioImageView. unbind nulls those fields and the
 * target reference, so it can succeed only once.
 */
package com.core.app.ui.howto;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class HowToStarMakerFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared, which is why a
   * second unbind throws.
   */
  private HowToStarMakerFragment target;

  public HowToStarMakerFragment_ViewBinding(HowToStarMakerFragment target, View source) {
    this.target = target;

    target.guide01 = Utils.findRequiredViewAsType(source, R.id.guide_01, "field 'guide01'", AspectRatioImageView.class);
    target.guide02 = Utils.findRequiredViewAsType(source, R.id.guide_02, "field 'guide02'", AspectRatioImageView.class);
    target.guide03 = Utils.findRequiredViewAsType(source, R.id.guide_03, "field 'guide03'", AspectRatioImageView.class);
  }

  @Override
  public void unbind() {
    HowToStarMakerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guide01 = null;
    target.guide02 = null;
    target.guide03 = null;
  }
}
