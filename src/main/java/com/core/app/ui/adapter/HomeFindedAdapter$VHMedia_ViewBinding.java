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
     * Each holder field is assigned from source by its layout id, and the string names the field.
     */
    public HomeFindedAdapter$VHMedia_ViewBinding(HomeFindedAdapter.VHMedia target2, View source) {
        this.target = target2;
        target2.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
        target2.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageButton.class);
        target2.mediaType = Utils.findRequiredViewAsType(source, R.id.mediaType, "field 'mediaType'", TextView.class);
        target2.mediaSize = Utils.findRequiredViewAsType(source, R.id.mediaSize, "field 'mediaSize'", CheckBox.class);
        target2.itemRoot = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'itemRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeFindedAdapter.VHMedia target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.thumbnailView = null;
            target2.playButton = null;
            target2.mediaType = null;
            target2.mediaSize = null;
            target2.itemRoot = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
