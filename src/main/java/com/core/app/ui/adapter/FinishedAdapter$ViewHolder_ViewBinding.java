/*
 * Fills the row views of FinishedAdapter.ViewHolder from an inflated layout and clears them again
 * on unbind.
 */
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

public class FinishedAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FinishedAdapter.ViewHolder target;

    /**
     * Each lookup finds the view by id under source and checks its class. ButterKnife fails with
     * the quoted field name when a view is missing or of another type, so the layout must hold all
     * eight ids.
     */
    public FinishedAdapter$ViewHolder_ViewBinding(FinishedAdapter.ViewHolder target, View source) {
        this.target = target;
        target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageButton.class);
        target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", AspectRatioImageView.class);
        target.thumbLayout = Utils.findRequiredViewAsType(source, R.id.thumbLayout, "field 'thumbLayout'", CardView.class);
        target.fileNameView = Utils.findRequiredViewAsType(source, R.id.fileNameView, "field 'fileNameView'", TextView.class);
        target.tvDownloadDate = Utils.findRequiredViewAsType(source, R.id.tvDownloadDate, "field 'tvDownloadDate'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
        target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageButton.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes any second unbind fall through to the exception. The nulls
        // drop the holder's references to the row views.
        FinishedAdapter.ViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.btnMore = null;
            target.thumbnailView = null;
            target.thumbLayout = null;
            target.fileNameView = null;
            target.tvDownloadDate = null;
            target.tvFileSize = null;
            target.playButton = null;
            target.rootView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
