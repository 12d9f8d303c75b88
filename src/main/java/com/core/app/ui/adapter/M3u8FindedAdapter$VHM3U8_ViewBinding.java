/*
 * Finds the row's resolution text and root layout by id, stores them on an M3u8FindedAdapter
 * holder, and fails if either is missing from the inflated layout. unbind later clears both
 * fields.
 */
package com.core.app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;

public class M3u8FindedAdapter$VHM3U8_ViewBinding implements Unbinder {
  private M3u8FindedAdapter.VHM3U8 target;

  public M3u8FindedAdapter$VHM3U8_ViewBinding(M3u8FindedAdapter.VHM3U8 target, View source) {
    this.target = target;

    target.tvResolutionView = Utils.findRequiredViewAsType(source, R.id.tvResolutionView, "field 'tvResolutionView'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    M3u8FindedAdapter.VHM3U8 target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResolutionView = null;
    target.rootView = null;
  }
}
