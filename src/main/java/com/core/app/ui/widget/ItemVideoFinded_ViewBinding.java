/*
 * Binds ItemVideoFinded's thumbnail, media type, media size and root row views from a source view,
 * and sends clicks on both the thumbnail and the root row to the same onViewClicked method through
 * debouncing listeners. Both clickable views are kept so unbind can detach their listeners and
 * null every bound field, and unbind succeeds only once.
 */
package com.core.app.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;

public class ItemVideoFinded_ViewBinding implements Unbinder {

  private ItemVideoFinded target;

  private View thumbnailClickView;
  private View itemRootClickView;

  public ItemVideoFinded_ViewBinding(ItemVideoFinded item, View source) {
    target = item;
    // Looked up once and used twice: it is cast into the typed field and also kept as the click
    // target.
    View view = Utils.findRequiredView(source, R.id.thumbnail_view, "field 'thumbnailView' and method 'onViewClicked'");
    item.thumbnailView = Utils.castView(view, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
    this.thumbnailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so the single handler can tell the thumbnail apart from
        // the root row.
        item.onViewClicked(clicked);
      }
    });
    item.mediaType = Utils.findRequiredViewAsType(source, R.id.mediaType, "field 'mediaType'", TextView.class);
    item.mediaSize = Utils.findRequiredViewAsType(source, R.id.mediaSize, "field 'mediaSize'", TextView.class);
    // view is reassigned here, so after this point the thumbnail can be reached only through
    // thumbnailClickView.
    view = Utils.findRequiredView(source, R.id.item_root, "field 'itemRoot' and method 'onViewClicked'");
    item.itemRoot = Utils.castView(view, R.id.item_root, "field 'itemRoot'", LinearLayout.class);
    this.itemRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        item.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ItemVideoFinded itemVideoFinded = target;
    if (itemVideoFinded != null) {
      target = null;
      itemVideoFinded.thumbnailView = null;
      itemVideoFinded.mediaType = null;
      itemVideoFinded.mediaSize = null;
      itemVideoFinded.itemRoot = null;
      this.thumbnailClickView.setOnClickListener(null);
      this.thumbnailClickView = null;
      this.itemRootClickView.setOnClickListener(null);
      this.itemRootClickView = null;
      return;
    }
    // A second unbind ends up here because the first one set target to null.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
