/*
 * Binds the two guide image views of a HowToTikTokFragment from its root view by id, requiring
 * each to exist and be an AspectRatioImageView. unbind nulls both fields and the target reference,
 * and a second call throws because the target is already null.
 */
package com.core.app.ui.howto;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class HowToTikTokFragment_ViewBinding implements Unbinder {
  private HowToTikTokFragment target;

  public HowToTikTokFragment_ViewBinding(HowToTikTokFragment target, View source) {
    this.target = target;

    target.guide01 = Utils.findRequiredViewAsType(source, R.id.guide_01, "field 'guide01'", AspectRatioImageView.class);
    target.guide02 = Utils.findRequiredViewAsType(source, R.id.guide_02, "field 'guide02'", AspectRatioImageView.class);
  }

  @Override
  public void unbind() {
    HowToTikTokFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guide01 = null;
    target.guide02 = null;
  }
}
