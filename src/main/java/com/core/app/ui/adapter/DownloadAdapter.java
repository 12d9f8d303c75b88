/*
 * Holds download rows keyed by Fetch download id and binds each one to an item_download view.
 * addDownload appends a row or refreshes a known one, updateDownload stores the newest snapshot
 * with speed and time left or drops the row once the download is removed or deleted, and
 * onBindViewHolder turns the stored data into text, progress and buttons. Buttons hand the row's
 * id, not its position, to the IndexCallback, so clicks stay correct after rows above them move.
 * Lookups by id are linear scans of the list.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.app.callback.IndexCallback;
import com.core.app.utils.AppUtils;
import com.core.app.utils.FormatUtils;
import com.easy.all.videodownloader2021.R;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for unfinished downloads, in the order they are added. Rows are identified by download
 * id. Row buttons report the download id: onPauseClicked pauses, onResumeClicked resumes,
 * onRetryClicked retries and onRemoveClicked removes.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    private final IndexCallback callback;
    private final Context context;
    /**
     * Rows in insertion order; an index here is the adapter position, so each change to the list
     * is paired with the matching notify call.
     */
    private final List<DownloadItem> items = new ArrayList<>();

    /**
     * Per-row state: the latest Download snapshot plus speed and time left, which only
     * updateDownload sets, so a row that was only added keeps eta -1 and speed 0.
     */
    public static class DownloadItem {
        public Download download;
        /**
         * Set once from the download and used by every lookup, so it must match the id Fetch
         * reports in later updates.
         */
        public int id;
        /**
         * -1 when unknown, as Fetch reports it.
         */
        long eta = -1;
        /**
         * Bytes per second as last passed to updateDownload.
         */
        long speed;
    }

    public DownloadAdapter(IndexCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Returns -1 when absent, which both addDownload and updateDownload check before touching the
     * list. Example: rows with ids [7, 9] give indexOf(9) = 1 and indexOf(4) = -1.
     */
    private int indexOf(int id) {
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).id == id) {
                return index;
            }
        }
        return -1;
    }

    /**
     * A known id only refreshes its row, so the same download can be added again safely.
     */
    public void addDownload(Download download) {
        int pos = indexOf(download.getId());
        if (pos != -1) {
            // The snapshot is replaced, but eta and speed keep their values from the last update.
            items.get(pos).download = download;
            notifyItemChanged(pos);
            return;
        }
        DownloadItem item = new DownloadItem();
        item.id = download.getId();
        item.download = download;
        items.add(item);
        // The new row is last, so its position is size minus one: with 3 rows before, it goes in
        // at position 2.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * An unknown id is ignored here; only addDownload adds rows. Removed and deleted downloads
     * leave the list.
     */
    public void updateDownload(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        int pos = indexOf(download.getId());
        if (pos == -1) {
            return;
        }
        switch (download.getStatus()) {
            case REMOVED:
            case DELETED:
                // Later rows shift up by one; their buttons still act on the right download
                // because they captured ids, not positions.
                items.remove(pos);
                notifyItemRemoved(pos);
                break;
            // Every other status, COMPLETED included, keeps the row and refreshes it with the new
            // snapshot and numbers.
            default:
                DownloadItem item = items.get(pos);
                item.download = download;
                item.eta = etaInMilliSeconds;
                item.speed = downloadedBytesPerSecond;
                notifyItemChanged(pos);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // items.get(-1) would throw, so an invalid position binds nothing.
        if (position == RecyclerView.NO_POSITION) return;
        DownloadItem item = items.get(position);
        Download download = item.download;
        Status status = download.getStatus();
        // Captured by the click lambdas below.
        int id = item.id;

        // Only the last segment of the file path is shown.
        holder.fileNameView.setText(new File(download.getFile()).getName());

        int progress = download.getProgress();
        // Fetch reports -1 while the total size is unknown.
        holder.progressBar.setIndeterminate(progress < 0 && status == Status.DOWNLOADING);
        // Clamped at 0 so a -1 progress never reaches the bar, which shows empty unless it is
        // indeterminate.
        holder.progressBar.setProgress(Math.max(progress, 0));
        String statusText = context.getString(getStatusRes(status));
        // With known progress the text combines the status label and the number, e.g. the
        // downloading label with 45; with -1 only the label shows.
        holder.statusView.setText(progress < 0 ? statusText
                : context.getString(R.string.item_download_status_progress, statusText, progress));
        // Shown only when the total is known (above 0), as downloaded and total bytes through
        // formatFileSize; otherwise the text is cleared so a recycled view keeps no old size.
        holder.sizeView.setText(download.getTotal() > 0
                ? context.getString(R.string.item_download_size, AppUtils.formatFileSize(download.getDownloaded()), AppUtils.formatFileSize(download.getTotal()))
                : "");

        // Speed and time left only make sense while bytes are flowing.
        boolean running = status == Status.DOWNLOADING;
        holder.speedView.setText(running ? FormatUtils.formatSpeed(context, item.speed) : "");
        holder.etaView.setText(running ? FormatUtils.formatEta(context, item.eta) : "");

        // Active or waiting downloads offer pause, paused ones resume, failed or cancelled ones
        // retry.
        switch (status) {
            case DOWNLOADING:
            case QUEUED:
            case ADDED:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(R.string.item_download_pause);
                holder.actionButton.setOnClickListener(v -> callback.onPauseClicked(id));
                break;
            case PAUSED:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(R.string.item_download_resume);
                holder.actionButton.setOnClickListener(v -> callback.onResumeClicked(id));
                break;
            case FAILED:
            case CANCELLED:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(R.string.item_download_retry);
                holder.actionButton.setOnClickListener(v -> callback.onRetryClicked(id));
                break;
            default:
                // Other states hide the button and drop its listener so a recycled view carries no
                // stale action.
                holder.actionButton.setVisibility(View.GONE);
                holder.actionButton.setOnClickListener(null);
                break;
        }
        // A finished file is managed from the Downloaded page, so its row offers no remove.
        holder.removeButton.setVisibility(status == Status.COMPLETED ? View.GONE : View.VISIBLE);
        // The listener is set even when the button is hidden; a hidden button takes no clicks.
        holder.removeButton.setOnClickListener(v -> callback.onRemoveClicked(id));
    }

    /**
     * Maps a Fetch status to its label; any status without a case here gets the unknown label.
     */
    private static int getStatusRes(Status status) {
        switch (status) {
            case QUEUED:
                return R.string.item_download_status_queued;
            case DOWNLOADING:
                return R.string.item_download_status_downloading;
            case PAUSED:
                return R.string.item_download_status_paused;
            case COMPLETED:
                return R.string.item_download_status_completed;
            case CANCELLED:
                return R.string.item_download_status_cancelled;
            case FAILED:
                return R.string.item_download_status_failed;
            case ADDED:
                return R.string.item_download_status_added;
            default:
                return R.string.item_download_status_unknown;
        }
    }

    /**
     * Looks up the row's views once per inflated view, so each bind only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView fileNameView;
        final ProgressBar progressBar;
        final TextView statusView;
        final TextView sizeView;
        final TextView speedView;
        final TextView etaView;
        final Button actionButton;
        final Button removeButton;

        ViewHolder(View view) {
            super(view);
            fileNameView = view.findViewById(R.id.download_file_name);
            progressBar = view.findViewById(R.id.download_progress);
            statusView = view.findViewById(R.id.download_status);
            sizeView = view.findViewById(R.id.download_size);
            speedView = view.findViewById(R.id.download_speed);
            etaView = view.findViewById(R.id.download_eta);
            actionButton = view.findViewById(R.id.download_action);
            removeButton = view.findViewById(R.id.download_remove);
        }
    }
}
