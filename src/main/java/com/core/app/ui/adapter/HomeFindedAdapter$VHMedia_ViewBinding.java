/*
 * Binds the five views of HomeFindedAdapter.VHMedia by id and type, and clears them on unbind.
 */
package com.core.app.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;

public class HomeFindedAdapter$VHMedia_ViewBinding implements Unbinder {
    private HomeFindedAdapter.VHMedia target;

    /**
     * mediaSize is looked up as a CheckBox. A missing view or another type fails the lookup, with
     * the quoted field name in the message.
     */
    public HomeFindedAdapter$VHMedia_ViewBinding(HomeFindedAdapter.VHMedia target, View source) {
        this.target = target;
        target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
        target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageButton.class);
        target.mediaType = Utils.findRequiredViewAsType(source, R.id.mediaType, "field 'mediaType'", TextView.class);
        target.mediaSize = Utils.findRequiredViewAsType(source, R.id.mediaSize, "field 'mediaSize'", CheckBox.class);
        target.itemRoot = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'itemRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The first unbind nulls target and the holder's views; any later call finds target null
        // and throws.
        HomeFindedAdapter.VHMedia target = this.target;
        if (target != null) {
            this.target = null;
            target.thumbnailView = null;
            target.playButton = null;
            target.mediaType = null;
            target.mediaSize = null;
            target.itemRoot = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
