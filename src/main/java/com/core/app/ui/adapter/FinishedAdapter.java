/*
 * Shows finished downloads in a RecyclerView, with one DownloadItem per download id and new
 * entries at the top. upsert, replaceItem and updateProgress find rows by id in items and send the
 * matching notify call, which keeps the list and the view in step. onBindViewHolder fills in file
 * size, name, date and a Glide thumbnail. It routes every click and popup menu choice to the
 * DownloadListener given at construction.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.core.app.callback.DownloadListener;
import com.core.app.utils.AppUtils;
import com.core.app.utils.DownloadUtils;
import com.easy.all.videodownloader2021.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;
import com.tonyodev.fetch2.Download;

import java.util.ArrayList;
import java.util.List;

public final class FinishedAdapter extends RecyclerView.Adapter<FinishedAdapter.ViewHolder> {
    private final DownloadListener callback;
    private Context context;
    /**
     * Newest first, because upsert adds at index 0. Indices here are the adapter positions.
     */
    private final List<DownloadItem> items = new ArrayList<>();
    /**
     * Placeholder while a thumbnail loads and launcher icon on load failure, applied as default
     * options in onBindViewHolder.
     */
    private RequestOptions options;

    /**
     * Wraps a Download together with the id it was first stored under. equals and hashCode use
     * only that id, so two wrappers with the same id compare equal whatever they hold.
     */
    public static class DownloadItem {
        public Download download;
        /**
         * eta is in milliseconds and speed in bytes per second; both are set only by
         * updateProgress.
         */
        long eta;
        public int id;
        long speed;

        public boolean equals(Object o) {
            return o == this || ((o instanceof DownloadItem) && ((DownloadItem) o).id == this.id);
        }

        public int hashCode() {
            return this.id;
        }

        public String toString() {
            return download == null ? "" : download.toString();
        }
    }

    public FinishedAdapter(DownloadListener callback, Context context) {
        this.callback = callback;
        this.context = context;
        this.options = new RequestOptions();
        this.options.placeholder(R.drawable.ic_play_arrow);
        this.options.error(R.mipmap.ic_launcher);
    }

    /**
     * Searches the list by id: an unknown id is inserted at the top, and a known one has its
     * Download replaced in place. Example: with ids [7, 3], upsert of 5 gives [5, 7, 3] with
     * notifyItemInserted(0), and a later upsert of 3 updates position 2.
     */
    public void upsert(Download download) {
        int pos = -1;
        int index = 0;
        while (true) {
            if (index < this.items.size()) {
                DownloadItem it = this.items.get(index);
                if (it.id == download.getId()) {
                    pos = index;
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        if (pos == -1) {
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.id = download.getId();
            downloadItem.download = download;
            this.items.add(0, downloadItem);
            notifyItemInserted(0);
            return;
        }
        DownloadItem it = this.items.get(pos);
        it.download = download;
        notifyItemChanged(pos);
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position != RecyclerView.NO_POSITION) {
            DownloadItem item = this.items.get(position);
            if (item.download != null) {
                Download download = item.download;
                download.getUrl();
            }
            Context rowContext = holder.itemView.getContext();
            // Size comes from the download's total bytes, the name from the last segment of its
            // file URI, and the date from its creation time.
            holder.tvFileSize.setText(AppUtils.formatFileSize(item.download.getTotal()));
            holder.fileNameView.setText(item.download.getFileUri().getLastPathSegment());
            holder.tvDownloadDate.setText(AppUtils.formatTimestamp(item.download.getCreated()));
            // Each bind loads the downloaded file itself as the thumbnail, using the placeholder
            // and error images from options.
            RequestManager requestManager = Glide.with(this.context);
            requestManager.setDefaultRequestOptions(this.options);
            requestManager.load(item.download.getFile()).into(holder.thumbnailView);
            boolean isVideo = DownloadUtils.isVideoDownload(item.download);
            // Only video downloads show a play button.
            holder.playButton.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // The listeners read item.download when clicked, not at bind time, so an in-place
            // update from upsert or updateProgress reaches them even before the row is rebound.
            holder.thumbLayout.setOnClickListener(v -> this.callback.onOpen(item.download));
            holder.playButton.setOnClickListener(v -> this.callback.onOpen(item.download));
            holder.rootView.setOnClickListener(v -> this.callback.onOpen(item.download));
            holder.btnMore.setOnClickListener(view -> {
                // The popup is built anew on each tap. Video downloads get item_downloaded_menu
                // and others get item_downloaded_menu_image, and both are handled by the same id
                // switch.
                PopupMenu popup = new PopupMenu(this.context, view);
                PopupMenu.OnMenuItemClickListener menuItemClickListener;
                if (DownloadUtils.isVideoDownload(item.download)) {
                    popup.inflate(R.menu.item_downloaded_menu);
                    menuItemClickListener = menuItem -> {
                        switch (menuItem.getItemId()) {
                            case R.id.menu_delete:
                                // delete_title is formatted with the file name. onDelete runs only
                                // from the positive button; cancel just closes the dialog.
                                String deleteWarning = String.format(rowContext.getString(R.string.delete_title), item.download.getFileUri().getLastPathSegment());
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(rowContext);
                                dialogBuilder.setMessage(deleteWarning);
                                dialogBuilder.setPositiveButton(R.string.delete, (dialog, which) -> this.callback.onDelete(item.download)).setNegativeButton(R.string.cancel, null).show();
                                return true;
                            case R.id.menu_edit_name:
                                this.callback.onRename(item.download);
                                return true;
                            case R.id.menu_location:
                                this.callback.onShowLocation(item.download);
                                return true;
                            case R.id.menu_open_with:
                                this.callback.onOpenWith(item.download);
                                return true;
                            case R.id.menu_repost:
                                this.callback.onRepost(item.download);
                                return true;
                            case R.id.menu_share:
                                this.callback.onShare(item.download);
                                return true;
                            default:
                                // Ids not listed return false, which leaves the click unhandled
                                // here.
                                return false;
                        }
                    };
                } else {
                    popup.inflate(R.menu.item_downloaded_menu_image);
                    menuItemClickListener = menuItem -> {
                        switch (menuItem.getItemId()) {
                            case R.id.menu_delete:
                                String deleteWarning = String.format(rowContext.getString(R.string.delete_title), item.download.getFileUri().getLastPathSegment());
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(rowContext);
                                dialogBuilder.setMessage(deleteWarning);
                                dialogBuilder.setPositiveButton(R.string.delete, (dialog, which) -> this.callback.onDelete(item.download)).setNegativeButton(R.string.cancel, null).show();
                                return true;
                            case R.id.menu_edit_name:
                                this.callback.onRename(item.download);
                                return true;
                            case R.id.menu_location:
                                this.callback.onShowLocation(item.download);
                                return true;
                            case R.id.menu_open_with:
                                this.callback.onOpenWith(item.download);
                                return true;
                            case R.id.menu_repost:
                                this.callback.onRepost(item.download);
                                return true;
                            case R.id.menu_share:
                                this.callback.onShare(item.download);
                                return true;
                            default:
                                return false;
                        }
                    };
                }
                popup.setOnMenuItemClickListener(menuItemClickListener);
                popup.show();
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.finished_item, viewGroup, false));
    }

    /**
     * Finds the row whose id equals the old download's id and swaps in newItem. The row keeps that
     * old id, and nothing happens when no row matches.
     */
    public void replaceItem(Download oldItem, Download newItem) {
        for (int index = 0; index < this.items.size(); index++) {
            DownloadItem item = this.items.get(index);
            if (item.id == oldItem.getId()) {
                item.download = newItem;
                notifyItemChanged(index);
                return;
            }
        }
    }

    /**
     * Unlike upsert, this ignores an id that is not in the list. A REMOVED or DELETED status
     * removes the row; any other status stores the download, eta and speed and redraws the row.
     */
    public void updateProgress(Download download, long etaInMilliSeconds, long bytesPerSecond) {
        int idx = 0;
        while (true) {
            if (idx >= this.items.size()) {
                break;
            }
            DownloadItem it = this.items.get(idx);
            if (it.id == download.getId()) {
                switch (download.getStatus()) {
                    case REMOVED:
                    case DELETED:
                        this.items.remove(idx);
                        notifyItemRemoved(idx);
                        break;
                    default:
                        it.download = download;
                        it.eta = etaInMilliSeconds;
                        it.speed = bytesPerSecond;
                        notifyItemChanged(idx);
                        break;
                }
                // Returning right after the switch means at most one row changes per call.
                return;
            } else {
                idx++;
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnMore)
        ImageButton btnMore;
        @BindView(R.id.fileNameView)
        TextView fileNameView;
        @BindView(R.id.playButton)
        ImageButton playButton;
        @BindView(R.id.rootView)
        ConstraintLayout rootView;
        @BindView(R.id.thumbLayout)
        CardView thumbLayout;
        @BindView(R.id.thumbnail_view)
        AspectRatioImageView thumbnailView;
        @BindView(R.id.tvDownloadDate)
        TextView tvDownloadDate;
        @BindView(R.id.tvFileSize)
        TextView tvFileSize;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
