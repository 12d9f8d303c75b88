package com.core.app.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easy.all.videodownloader2021.R;

/**
 * Holder for one item_video_finded row, as its ButterKnife binding needs it. The found-videos
 * sheet uses VideoFindedAdapter's own holder.
 */
public class ItemVideoFinded extends RecyclerView.ViewHolder {

    @BindView(R.id.thumbnail_view)
    ImageView thumbnailView;

    @BindView(R.id.mediaType)
    TextView mediaType;

    @BindView(R.id.mediaSize)
    TextView mediaSize;

    @BindView(R.id.item_root)
    LinearLayout itemRoot;

    public ItemVideoFinded(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The binding's click target for the row and the thumbnail. Nothing in the app creates this
     * holder or hands it a callback, so a tap has nothing to report to.
     */
    @OnClick({R.id.item_root, R.id.thumbnail_view})
    public void onViewClicked(View view) {
    }
}
