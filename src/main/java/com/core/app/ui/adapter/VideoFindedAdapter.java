/*
 * Fills each row from a MediaItem through the holder's bind. The background follows the item's
 * favorite flag, and Glide loads the thumbnail with a request built, when possible, from the page
 * cookies and referer. The second text shows a duration or a file size, depending on the playlist
 * name. The holder keeps the item and callback from its last bind, so a tap, routed by view id,
 * reports the right item. setItems swaps the list and redraws every row.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.core.app.callback.ItemChangeCallback;
import com.core.app.model.MediaItem;
import com.core.app.utils.AppUtils;
import com.easy.all.videodownloader2021.R;

import java.util.List;

/**
 * Lists detected MediaItem entries. Row clicks go to the ItemChangeCallback as pick or open
 * events.
 */
public class VideoFindedAdapter extends RecyclerView.Adapter<VideoFindedAdapter.VHVideoFinded> {

    private Context context;
    /**
     * setItems replaces this reference without copying it, and a null list shows as empty.
     */
    private List<MediaItem> items;
    private ItemChangeCallback clickListener;
    private String cookies;
    private String pageUrl;

    /**
     * The page's cookies and URL (the referer) are passed to every bind to build the thumbnail
     * request.
     */
    public VideoFindedAdapter(Context context, List<MediaItem> items,
                              ItemChangeCallback clickListener, String cookies, String pageUrl) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.cookies = cookies;
        this.pageUrl = pageUrl;
    }

    @Override
    public void onBindViewHolder(VHVideoFinded holder, int position) {
        if (position == RecyclerView.NO_POSITION)
            return;

        // Out-of-range positions return early instead of reaching items.get.
        if(position < 0 || position >= items.size()) return;

        MediaItem video = items.get(position);
        // The adapter-wide cookies and page URL go to every row, so every thumbnail is requested
        // with the same page context.
        holder.bind(video, clickListener, context, cookies, pageUrl);

    }

    @Override
    public VHVideoFinded onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_finded, parent, false);
        return new VHVideoFinded(itemView);
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;

        // Every row is redrawn because the new list may differ from the old one anywhere, in
        // length or in content.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return items != null ? items.size() : 0;
    }

    static class VHVideoFinded extends RecyclerView.ViewHolder {

        @BindView(R.id.mediaType)
        TextView mediaType;

        @BindView(R.id.mediaSize)
        TextView mediaSize;

        @BindView(R.id.item_root)
        LinearLayout itemRoot;

        @BindView(R.id.thumbnail_view)
        ImageView thumbnailView;

        /**
         * Copied from the item's favorite flag on each bind; here it only decides the background.
         */
        boolean selected = false;
        /**
         * The callback and the item are stored because onViewClicked receives only the tapped View
         * and must report the item from the latest bind.
         */
        ItemChangeCallback listener;
        MediaItem video;

        public VHVideoFinded(View itemView)  {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MediaItem item, ItemChangeCallback listener, Context context, String cookies, String pageUrl){
            video = item;
            selected = item.isFavorite();
            this.listener = listener;

            Drawable background = ContextCompat.getDrawable(context, selected ? R.drawable.bg_video_selected : R.drawable.bg_video_unselected);
            itemRoot.setBackground(background);

            // Falls back to the plain URL when no request model could be built
            GlideUrl glideUrl = AppUtils.createGlideUrl(item.getUrl(), cookies, pageUrl);
            (glideUrl != null ? Glide.with(context).load(glideUrl) : Glide.with(context).load(item.getUrl()))
                        .into(thumbnailView);

            mediaType.setText(video.getPlaylist().getName());

            // m3u8 playlists show a duration and other types a file size. The duration is cast to
            // int before it is multiplied by 1000, so a value of 90 is formatted from 90000.
            if("m3u8".equals(video.getPlaylist().getName()))
                mediaSize.setText(AppUtils.formatDuration((int) video.getDuration() * 1000));
            else
                mediaSize.setText(AppUtils.formatFileSize(video.getSize()));
        }

        @OnClick({ R.id.item_root, R.id.thumbLayout})
        public void onViewClicked(View view) {
            // Ids other than the two bound ones fall through without any action, and a missing
            // callback also makes the tap do nothing.
            switch (view.getId()) {
                case R.id.item_root:

                    if(listener != null) listener.onItemPicked(video);
                    break;

                case R.id.thumbLayout:
                    if(listener != null) listener.onItemOpened(video);
                    break;
            }
        }
    }
}
