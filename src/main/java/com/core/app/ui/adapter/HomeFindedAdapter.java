/*
 * Lists media found on a page; each row shows a type label, a thumbnail and a selection checkbox.
 * The list passed in is kept, not copied, so the caller and this adapter share the items and their
 * favorite flags. Ticking a row's checkbox sets the flag, and getSelected collects the ticked
 * items. Tapping a row or its play button goes to the ItemChangeCallback.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.core.app.callback.ItemChangeCallback;
import com.core.app.model.MediaItem;
import com.easy.all.videodownloader2021.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFindedAdapter extends RecyclerView.Adapter<HomeFindedAdapter.VHMedia> {
    private Context context;
    private List<MediaItem> items;
    private ItemChangeCallback listener;

    static class VHMedia extends RecyclerView.ViewHolder {
        @BindView(R.id.item_root)
        LinearLayout itemRoot;
        @BindView(R.id.mediaSize)
        CheckBox mediaSize;
        @BindView(R.id.mediaType)
        TextView mediaType;
        @BindView(R.id.playButton)
        ImageButton playButton;
        @BindView(R.id.thumbnail_view)
        ImageView thumbnailView;

        public VHMedia(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public HomeFindedAdapter(Context context, List<MediaItem> mediaItems, ItemChangeCallback listener) {
        this.context = context;
        this.items = mediaItems;
        this.listener = listener;
    }

    /**
     * Returns a new list of the items whose favorite flag is set, in list order; it is empty when
     * none are ticked.
     */
    public List<MediaItem> getSelected() {
        List<MediaItem> ret = new ArrayList<>();
        for (MediaItem media : this.items) {
            if (media.isFavorite()) {
                ret.add(media);
            }
        }
        return ret;
    }

    public void onBindViewHolder(VHMedia holder, int position) {
        if (position != RecyclerView.NO_POSITION) {
            MediaItem item = this.items.get(position);
            String title = TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle();
            // Enabled items read as the video string and others as the photo string, followed by a
            // space and the title. An empty title leaves just the trailing space.
            holder.mediaType.setText((item.isEnabled() ? new StringBuilder().append(this.context.getString(R.string.video)) : new StringBuilder().append(this.context.getString(R.string.photo))).append(" ").append(title).toString());
            holder.playButton.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);
            RequestBuilder requestBuilder;
            // An enabled item loads its alias when one is set; otherwise it loads its URL, with
            // the same URL as the thumbnail request. Other items load their URL.
            if (item.isEnabled()) {
                if (TextUtils.isEmpty(item.getAlias())) {
                    requestBuilder = Glide.with(this.context).load(item.getUrl()).apply(new RequestOptions());
                    requestBuilder.thumbnail(Glide.with(this.context).load(item.getUrl()));
                } else {
                    requestBuilder = Glide.with(this.context).load(item.getAlias());
                }
            } else {
                requestBuilder = Glide.with(this.context).load(item.getUrl());
            }
            requestBuilder.into(holder.thumbnailView);
            // The previous item's listener is dropped first, so setChecked does not write to it.
            holder.mediaSize.setOnCheckedChangeListener(null);
            holder.mediaSize.setChecked(item.isFavorite());
            holder.mediaSize.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Writes the flag to the item at the position captured when this row was bound.
                this.items.get(position).setFavorite(isChecked);
            });
            // Both the play button and the row call onItemOpened with this item. A null listener
            // makes them do nothing.
            holder.playButton.setOnClickListener(view -> {
                if (this.listener != null) {
                    this.listener.onItemOpened(item);
                }
            });
            holder.itemRoot.setOnClickListener(view -> {
                if (this.listener != null) {
                    this.listener.onItemOpened(item);
                }
            });
        }
    }

    public int getItemCount() {
        // A null list shows no rows.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public VHMedia onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VHMedia(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_finded, viewGroup, false));
    }
}
