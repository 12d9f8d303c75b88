/*
 * Shows completed downloads in a list and lets the user open, view with another app, share,
 * repost, rename, locate or delete each file. initViews injects the presenter and binds views, and
 * initPresenter relies on both. initPresenter fills the adapter from the download manager's
 * completed records in one group, sorted by creation time. It also registers a listener for
 * removed or deleted records and subscribes to a DOWNLOAD_COMPLETE event so newly finished files
 * are added. The adapter calls back into the DownloadListener methods, and onDestroyView undoes
 * the presenter attach, the subscription and the listener registration.
 */
package com.core.app.ui.downloaded;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ApplicationImpl;
import com.core.app.callback.DownloadListener;
import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.base.BaseView;
import com.core.app.ui.adapter.FinishedAdapter;
import com.core.app.ui.exo.ExoIntentHelper;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.utils.AppUtils;
import com.core.app.utils.DownloadUtils;
import com.core.app.utils.LogUtils;
import com.core.app.utils.MediaScanner;
import com.easy.all.videodownloader2021.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays a list of files that have been downloaded.
 */
public class DownloadedFragment extends BaseFragment implements BaseView, DownloadListener {

    /**
     * Group id passed to the completed-downloads query in initPresenter; only records in this
     * group are listed.
     */
    private static final int DOWNLOADED_GROUP_ID = -1246295935;

    /**
     * Filled by injectDownloaded in initViews; until then it is null, which onDestroyView allows
     * for.
     */
    @Inject
    DownloadedContract<Object> presenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.nativeAdView)
    TemplateView nativeAdView;

    /**
     * Held as a field so the exact instance registered in initPresenter can be removed in
     * onDestroyView.
     */
    private FetchListener fetchListener;
    /**
     * Created in initPresenter; the rename and fetch callbacks use it, so they assume
     * initPresenter has run.
     */
    private FinishedAdapter adapter;

    /**
     * Casts the host activity to MainActivity, so hosting this fragment elsewhere throws
     * ClassCastException on click.
     */
    @OnClick(R.id.nav_bar)
    public void onViewClicked() {
        ((MainActivity) getBaseActivity()).toggleDrawer();
    }

    /**
     * Keeps the parent path and swaps only the last segment, e.g. segments [storage, emulated, 0,
     * a.mp4] with "b.mp4" give "/storage/emulated/0/b.mp4". With no segments the result is just "/"
     * and the new name.
     */
    private void renameDownload(Download item, String newName) {
        List<String> parts = item.getFileUri().getPathSegments();
        StringBuilder builder = new StringBuilder("/");
        for (int i = 0; i < parts.size() - 1; i++) {
            builder.append(parts.get(i)).append("/");
        }
        builder.append(newName);
        // On success the adapter swaps the old record for the returned one; on failure only a
        // toast is shown and the list is left as it was.
        ApplicationImpl.getFetch().renameCompletedDownloadFile(item.getId(), builder.toString(), renamedDownload -> {
            showCustomToastRes(R.string.success);
            adapter.replaceItem(item, renamedDownload);
        }, error -> showToastRes(R.string.error_change_name));
    }

    /**
     * Attaches an empty arguments bundle; no parameters are passed in.
     */
    public static DownloadedFragment newInstance() {
        Bundle args = new Bundle();
        DownloadedFragment fragment = new DownloadedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDelete(Download download) {
        // The record is removed from the download manager before the file is touched, so the list
        // entry goes even if the file is already missing.
        ApplicationImpl.getFetch().remove(download.getId());
        //Delete on disk
        File file = new File(download.getFile());
        if (file.exists()) {
            try {
                // Only thrown exceptions are logged; the manager record is already gone at this
                // point.
                file.delete();
            } catch (Exception e) {
                LogUtils.logError("Delete file " + e.getMessage());
            }
        }
    }

    /**
     * Every handler below first checks that the file still exists. If it is missing, it drops the
     * record through onDelete and shows a toast instead of acting.
     */
    @Override
    public void onRename(Download download) {
        if (!DownloadUtils.fileExists(download.getFile())) {
            onDelete(download);
            showToastRes(R.string.file_is_not_exist);
            return;
        }

        showRenameDialog(download);
    }

    @Override
    public void onOpenWith(Download download) {//Open
        if (!DownloadUtils.fileExists(download.getFile())) {
            onDelete(download);
            showToastRes(R.string.file_is_not_exist);
            return;
        }
        // The action is wrapped in the callback given to showAd, so it runs only when the ad
        // manager invokes that callback.
        ApplicationImpl.getInterstitialAdManager().showAd(() -> openDownload(download), getBaseActivity());

    }

    @Override
    public void onShare(Download download) {//Share
        if (!DownloadUtils.fileExists(download.getFile())) {
            onDelete(download);
            showToastRes(R.string.file_is_not_exist);
            return;
        }

        ApplicationImpl.getInterstitialAdManager().showAd(() -> shareDownload(download), getBaseActivity());
    }

    @Override
    public void onRepost(Download download) {//Repost
        if (!DownloadUtils.fileExists(download.getFile())) {
            onDelete(download);
            showToastRes(R.string.file_is_not_exist);
            return;
        }

        ApplicationImpl.getInterstitialAdManager().showAd(() -> repostToInstagram(download), getBaseActivity());
    }

    @Override
    public void onShowLocation(Download download) {
        if (!DownloadUtils.fileExists(download.getFile())) {
            onDelete(download);
            showToastRes(R.string.file_is_not_exist);
            return;
        }

        // The location shown is simply the absolute file path stored in the record.
        showCustomToast(download.getFile());
    }

    @Override
    public void onOpen(Download download) {//Open
        if (!DownloadUtils.fileExists(download.getFile())) {
            onDelete(download);
            showToastRes(R.string.file_is_not_exist);
            return;
        }

        ApplicationImpl.getInterstitialAdManager().showAd(() -> playOrPreviewDownload(download), getBaseActivity());
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) presenter.detachView();
        // Removes the event subscription and fetch listener added in initPresenter so callbacks
        // stop reaching a view that is being destroyed.
        unsubscribe("DOWNLOAD_COMPLETE");
        ApplicationImpl.getFetch().removeListener(fetchListener);
        super.onDestroyView();
    }

    private void playOrPreviewDownload(Download download) {
        Intent intent;
        // Videos go to the in-app player; anything else is treated as an image and opened in the
        // preview screen by its file URI.
        if (DownloadUtils.isVideoDownload(download)) {
            intent = new Intent(getBaseActivity(), ExoPlayerActivity.class);
            // The title comes from the source URL, not the local file: for a URL ending in
            // /media/clip.mp4?x=1 the last path segment is clip.mp4, because the query is not part
            // of the path.
            intent.putExtra("TITLE", Uri.parse(download.getUrl()).getLastPathSegment());
            intent.putExtra("prefer_extension_decoders", false);

            ArrayList<MediaItem> mediaItems = new ArrayList<>();
            mediaItems.add(MediaItem.fromUri(download.getFileUri()));
            ExoIntentHelper.addToIntent(mediaItems, intent);
        } else {
            intent = new Intent(getBaseActivity(), ImagePreviewActivity.class);
            intent.putExtra("EXTRA_URL", download.getFileUri().toString());
        }
        startActivity(intent);
    }

    private void repostToInstagram(Download download) {
        try {
            boolean isVideo = DownloadUtils.isVideoDownload(download);
            // A URI from AppUtils is shared instead of the raw path, with read permission granted
            // so the receiving app can open it.
            Uri uri = AppUtils.getFileUri(getBaseActivity(), download.getFile());
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(isVideo ? "video/*" : "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setPackage("com.instagram.android");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // A second intent for the story action, offered beside the send intent as an extra
            // chooser entry through EXTRA_INITIAL_INTENTS.
            Intent storyIntent = new Intent("com.instagram.share.ADD_TO_STORY");
            storyIntent.setDataAndType(uri, isVideo ? "video/*" : "image/*");
            storyIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            storyIntent.setPackage("com.instagram.android");
            // Grants read access to the named package directly, so it can read the URI whichever
            // of the two intents is chosen.
            getBaseActivity().grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent chooser = Intent.createChooser(shareIntent, getString(R.string.choose_method));
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{storyIntent});
            getBaseActivity().startActivity(chooser);
        } catch (Exception e) {
            // Any exception while building or launching the intents ends in this snackbar rather
            // than a crash.
            showSnackbar(getString(R.string.cannot_repost));
        }
    }

    private void shareDownload(Download download) {
        String type = DownloadUtils.isVideoDownload(download) ? "video/*" : "image/*";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(getBaseActivity(), download.getFile()));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_content_title)));
    }

    private void openDownload(Download download) {
        try {
            String type = DownloadUtils.isVideoDownload(download) ? "video/*" : "image/*";
            // ACTION_VIEW with both data and type set, wrapped in a chooser so the user picks the
            // viewing app each time.
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            shareIntent.setDataAndType(AppUtils.getFileUri(getBaseActivity(), download.getFile()), type);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_content_title)));

        } catch (Exception e) {
            showSnackbar(getString(R.string.cannot_open_with));
        }
    }

    @OnClick(R.id.nav_how)
    public void onHowTo() {
        // Launched from the host activity's context.
        getBaseActivity().startActivity(new Intent(getBaseActivity(), HowToDownloadActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Bottom sheet prefilled with the current file name; the change button is disabled whenever
     * the field is empty, and confirming renames the file and then dismisses the sheet.
     */
    private void showRenameDialog(final Download download) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_change_name, null);
        ImageView closeBtn = view.findViewById(R.id.closeBtn);
        Button changeBtn = view.findViewById(R.id.btnChange);
        Button cancelBtn = view.findViewById(R.id.btnCancel);
        EditText fileNameEdt = view.findViewById(R.id.fileNameEdt);
        // For a file URI ending in /0/a.mp4 the field starts as a.mp4; the watcher is added after
        // this, so the button's starting state comes from the layout.
        fileNameEdt.setText(download.getFileUri().getLastPathSegment());
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getBaseActivity(), R.style.BottomSheetDialogTheme);
        fileNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean enable = !TextUtils.isEmpty(s.toString());
                changeBtn.setEnabled(enable);
            }
        });
        bottomSheetDialog.setContentView(view);
        closeBtn.setOnClickListener(v -> bottomSheetDialog.dismiss());
        cancelBtn.setOnClickListener(v -> bottomSheetDialog.dismiss());
        changeBtn.setOnClickListener(v -> {
            String newName = fileNameEdt.getText().toString();
            // The rename result arrives later through renameDownload's callbacks; the sheet closes
            // right away without waiting for it.
            renameDownload(download, newName);
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
    }

    @Override
    protected void initViews(View view) {
        // Injection must come first because presenter is null until then, and binding must come
        // before any @BindView field is read.
        getAppComponent().injectDownloaded(this);
        setUnbinder(ButterKnife.bind(this, view));
        // Attaching here pairs with detachView in onDestroyView.
        presenter.attachView(this);
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // Unbinding sets nativeAdView to null, so an ad that arrives after the view is gone is
        // ignored.
        if (nativeAdView != null) {
            nativeAdView.setVisibility(View.VISIBLE);
            ColorDrawable background = new ColorDrawable(0xFFefefef);
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                    .withMainBackgroundColor(background)
                    .build();
            nativeAdView.setStyles(styles);
            nativeAdView.setNativeAd(ad);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloaded;
    }

    @Override
    protected void initPresenter() {
        loadNativeAd("ca-app-pub-0000000000000000/0000000000");
        // The adapter gets this fragment as its listener, which is how row actions reach the on*
        // handlers above.
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new FinishedAdapter(this, getBaseActivity());
        recyclerView.setAdapter(adapter);

        // Drops removed or deleted downloads from the list
        fetchListener = new FetchListener() {
            @Override
            public void onQueued(@NonNull Download download, boolean waitingNetwork) {

            }

            @Override
            public void onWaitingNetwork(@NonNull Download download) {
            }

            @Override
            public void onCompleted(@NonNull Download download) {
            }

            @Override
            public void onError(@NonNull Download download, @NonNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
            }

            @Override
            public void onProgress(@NonNull Download download, long etaInMilliseconds, long downloadedBytesPerSecond) {
            }

            @Override
            public void onPaused(@NonNull Download download) {
            }

            @Override
            public void onResumed(@NonNull Download download) {
            }

            @Override
            public void onCancelled(@NonNull Download download) {
            }

            @Override
            public void onRemoved(@NonNull Download download) {
                // Removal and deletion make the same adapter call, with -1 as progress and 0 as
                // speed.
                adapter.updateProgress(download, -1L, 0L);
            }

            @Override
            public void onDeleted(@NonNull Download download) {
                adapter.updateProgress(download, -1L, 0L);
            }

            @Override
            public void onDownloadBlockUpdated(@NonNull Download download, @NonNull DownloadBlock downloadBlock, int totalBlocks) {

            }

            @Override
            public void onStarted(@NonNull Download download, @NonNull List<? extends DownloadBlock> list, int totalBlocks) {

            }

            @Override
            public void onAdded(@NonNull Download download) {

            }
        };
        // Load all completed download
        ApplicationImpl.getFetch().getDownloadsInGroupWithStatus(DOWNLOADED_GROUP_ID, Collections.singletonList(Status.COMPLETED), downloads -> {

            // Sorting a copy leaves the callback's list untouched; records created at 300, 100 and
            // 200 are upserted in the order 100, 200, 300.
            List<Download> copied = new ArrayList<>(downloads);
            Collections.sort(copied, (o1, o2) -> Long.compare(o1.getCreated(), o2.getCreated()));

            for (Download download : copied) {
                adapter.upsert(download);
            }
        }).addListener(fetchListener);

        // The event bundle carries a serialized Download under NEW_DOWNLOAD; only records whose
        // status is COMPLETED are scanned, upserted and announced.
        subscribe("DOWNLOAD_COMPLETE", bundle -> {
            LogUtils.logObject(bundle.getSerializable("NEW_DOWNLOAD"));
            Download download = (Download) bundle.getSerializable("NEW_DOWNLOAD");
            // getSerializable returns null when the key is absent, so an event without a payload
            // does nothing.
            if (download != null) {
                if (download.getStatus() == Status.COMPLETED) {
                    MediaScanner.scanFile(getBaseActivity(), download.getFile()); // Add into Media Library

                    adapter.upsert(download);

                    showSnackbarRes(R.string.download_complete);
                }
            }

        });

    }

}
