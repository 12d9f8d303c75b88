package com.core.app.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.core.app.callback.ItemChangeCallback;
import com.core.app.model.MediaItem;
import com.core.app.utils.AppUtils;
import com.easy.all.videodownloader2021.R;

/**
 * Holder for one item_video_finded row. A row tap reports an update and a thumbnail tap a
 * deletion, like VideoFindedAdapter's holder.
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

    private MediaItem video;
    private ItemChangeCallback listener;

    public ItemVideoFinded(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(MediaItem item, ItemChangeCallback listener) {
        this.video = item;
        this.listener = listener;

        Glide.with(itemView.getContext()).load(item.getUrl()).into(thumbnailView);
        mediaType.setText(item.getPlaylist() != null ? item.getPlaylist().getName() : null);
        mediaSize.setText(AppUtils.formatFileSize(item.getSize()));
    }

    /**
     * Both click targets do nothing before the first bind, because listener is still null.
     */
    @OnClick({R.id.item_root, R.id.thumbnail_view})
    public void onViewClicked(View view) {
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_root:
                listener.onItemUpdated(video);
                break;
            case R.id.thumbnail_view:
                listener.onItemDeleted(video);
                break;
        }
    }
}
