/*
 * Binds a VideoFindedAdapter holder to its row. It finds the type text, size text, root layout and
 * thumbnail by id, and sends taps on the root and on the thumbnail layout to the holder's
 * onViewClicked. unbind clears the fields, removes both listeners and may run only once.
 */
package com.core.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;

public class VideoFindedAdapter$VHVideoFinded_ViewBinding implements Unbinder {
  private VideoFindedAdapter.VHVideoFinded target;

  /**
   * The clicked views are kept here so unbind can detach their listeners; the holder has no field
   * for the thumbnail layout.
   */
  private View itemRootView;

  private View thumbLayoutView;

  public VideoFindedAdapter$VHVideoFinded_ViewBinding(VideoFindedAdapter.VHVideoFinded target,
      View source) {
    this.target = target;

    target.mediaType = Utils.findRequiredViewAsType(source, R.id.mediaType, "field 'mediaType'", TextView.class);
    target.mediaSize = Utils.findRequiredViewAsType(source, R.id.mediaSize, "field 'mediaSize'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_root, "field 'itemRoot' and method 'onViewClicked'");
    target.itemRoot = Utils.castView(view, R.id.item_root, "field 'itemRoot'", LinearLayout.class);
    itemRootView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.thumbLayout, "method 'onViewClicked'");
    thumbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
  }

  @Override
  public void unbind() {
    VideoFindedAdapter.VHVideoFinded target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaType = null;
    target.mediaSize = null;
    target.itemRoot = null;
    target.thumbnailView = null;

    // Removing the listeners stops the anonymous classes, which capture the holder, from keeping
    // it reachable through the views.
    itemRootView.setOnClickListener(null);
    itemRootView = null;
    thumbLayoutView.setOnClickListener(null);
    thumbLayoutView = null;
  }
}
