package com.core.app.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.all.videodownloader2021.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

/**
 * Each holder field is assigned from source by its layout id. The string names the field for
 * messages about that lookup.
 */
public class FinishedAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FinishedAdapter.ViewHolder target;

    public FinishedAdapter$ViewHolder_ViewBinding(FinishedAdapter.ViewHolder target2, View source) {
        this.target = target2;
        target2.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageButton.class);
        target2.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", AspectRatioImageView.class);
        target2.thumbLayout = Utils.findRequiredViewAsType(source, R.id.thumbLayout, "field 'thumbLayout'", CardView.class);
        target2.fileNameView = Utils.findRequiredViewAsType(source, R.id.fileNameView, "field 'fileNameView'", TextView.class);
        target2.tvDownloadDate = Utils.findRequiredViewAsType(source, R.id.tvDownloadDate, "field 'tvDownloadDate'", TextView.class);
        target2.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
        target2.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageButton.class);
        target2.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        FinishedAdapter.ViewHolder target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.btnMore = null;
            target2.thumbnailView = null;
            target2.thumbLayout = null;
            target2.fileNameView = null;
            target2.tvDownloadDate = null;
            target2.tvFileSize = null;
            target2.playButton = null;
            target2.rootView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
