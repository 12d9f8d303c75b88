/*
 * Lists the unfinished downloads of one download group and keeps the list in step with the Fetch
 * download manager. initViews injects the presenter, binds the views and attaches the view to the
 * presenter. initPresenter, which uses those bound views, then builds the adapter, loads the
 * group's current downloads and registers fetchListener, whose callbacks push each state change
 * into the adapter. New media arrives as an "ADD_DOWNLOAD" event; its items are enqueued and the
 * list is reloaded, and completed downloads are rebroadcast as "DOWNLOAD_COMPLETE".
 */
package com.core.app.ui.inprogress;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ApplicationImpl;
import com.core.app.callback.IndexCallback;
import com.core.app.model.MediaList;
import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.base.BaseView;
import com.core.app.ui.adapter.DownloadAdapter;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.utils.DownloadUtils;
import com.core.app.utils.LogUtils;
import com.core.app.utils.MediaScanner;
import com.easy.all.videodownloader2021.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DIProgressFragment extends BaseFragment implements BaseView, IndexCallback {

    /**
     * Every request this screen enqueues and every query it runs uses this one group id, so they
     * all share a single group.
     */
    private final static int groupId = -1246295935;
    /**
     * Created in initPresenter before fetchListener is registered, because every listener callback
     * writes to it.
     */
    private DownloadAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.networkSwitch)
    SwitchCompat networkSwitch;
    @BindView(R.id.nativeAdView)
    TemplateView nativeAdView;
    /**
     * Filled in by the injectDIProgress call in initViews, since attachView is called on it
     * immediately afterwards.
     */
    ProgressPresenter<Object> presenter;

    public static DIProgressFragment newInstance() {
        Bundle args = new Bundle();
        DIProgressFragment fragment = new DIProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Fetch listener
    private final FetchListener fetchListener = new AbstractFetchListener() {
        @Override
        public void onAdded(Download download) {
            adapter.addDownload(download);
        }

        @Override
        public void onQueued(Download download, boolean waitingNetwork) {
            // Queued, paused, resumed, cancelled, removed, deleted and failed events carry no rate
            // data, so the adapter gets -1 for the ETA and 0 bytes per second.
            adapter.updateDownload(download, -1, 0);

        }

        @Override
        public void onCompleted(Download download) {
            adapter.updateDownload(download, -1, 0);
            Bundle bundle = new Bundle();
            // The finished Download goes into the bundle under "NEW_DOWNLOAD" so that subscribers
            // of "DOWNLOAD_COMPLETE" can read it.
            bundle.putSerializable("NEW_DOWNLOAD", download);
            broadcast("DOWNLOAD_COMPLETE", bundle);
            MediaScanner.scanFile(getBaseActivity(), download.getFile());
        }

        @Override
        public void onProgress(Download download, long etaInMilliseconds, long downloadedBytesPerSecond) {
            // Progress events are the only ones that pass the real ETA and transfer speed to the
            // adapter.
            adapter.updateDownload(download, etaInMilliseconds, downloadedBytesPerSecond);
        }

        @Override
        public void onPaused(Download download) {
            adapter.updateDownload(download, -1, 0);
        }

        @Override
        public void onResumed(Download download) {
            adapter.updateDownload(download, -1, 0);
        }

        @Override
        public void onCancelled(Download download) {
            adapter.updateDownload(download, -1, 0);

        }

        @Override
        public void onRemoved(Download download) {
            adapter.updateDownload(download, -1, 0);

        }

        @Override
        public void onDeleted(Download download) {
            adapter.updateDownload(download, -1, 0);
        }

        @Override
        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            // Runs the base handler first and then refreshes the row, as the other state changes
            // do.
            super.onError(download, error, throwable);
            adapter.updateDownload(download, -1, 0);
        }
    };


    @Override
    public void onResumeClicked(int downloadId) {
        // Row buttons reach these IndexCallback methods with a download id and act on the shared
        // Fetch instance; the state change that follows comes back through fetchListener, which
        // refreshes the row.
        ApplicationImpl.getFetch().resume(downloadId);
    }

    @Override
    public void onRetryClicked(int downloadId) {
        ApplicationImpl.getFetch().retry(downloadId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRemoveClicked(int downloadId) {
        ApplicationImpl.getFetch().remove(downloadId);
    }

    @Override
    public void onDestroyView() {
        // Guarded because the presenter is set only once initViews has run the injection.
        if (presenter != null)
            presenter.detachView();
        unsubscribe("DOWNLOAD_COMPLETE");
        // Unregisters the listener with the view it was added with (initPresenter), so
        // completions still raise DOWNLOAD_COMPLETE while another page is shown.
        ApplicationImpl.getFetch().removeListener(fetchListener);
        super.onDestroyView();

    }

    @Override
    public void onPauseClicked(int downloadId) {
        ApplicationImpl.getFetch().pause(downloadId);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.nav_how)
    public void onHowTo() {
        getBaseActivity().startActivity(new Intent(getBaseActivity(), HowToDownloadActivity.class));
    }

    /**
     * The cast needs the host activity to be a MainActivity; any other host throws
     * ClassCastException.
     */
    @OnClick(R.id.nav_bar)
    public void onViewClicked() {
        ((MainActivity) getBaseActivity()).toggleDrawer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diprogress;
    }

    @Override
    protected void initPresenter() {
        presenter.attachFragment(this);
        loadNativeAd("ca-app-pub-0000000000000000/0000000000");
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Switched on, it limits Fetch to Wi-Fi; switched off, any network is allowed. Because the
        // setting is global, it applies to every download, not only to this group.
        networkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> ApplicationImpl.getFetch().setGlobalNetworkType(isChecked ? NetworkType.WIFI_ONLY : NetworkType.ALL));
        adapter = new DownloadAdapter(this, getBaseActivity());
        recyclerView.setAdapter(adapter);
        // On the first load the group's downloads are sorted by creation time, oldest first, and
        // each unfinished one is added. For example, downloads created at 30, 10 and 20, where the
        // one at 20 is completed, are added in the order 10, then 30.
        ApplicationImpl.getFetch().getDownloadsInGroup(groupId, downloads -> {
            ArrayList<Download> list = new ArrayList<>(downloads);
            Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
            for (Download download : list) {
                if (download.getStatus() != Status.COMPLETED)
                    adapter.addDownload(download);
            }
        }).addListener(fetchListener);
        subscribe("ADD_DOWNLOAD", bundle -> {
            LogUtils.logObject(bundle.getSerializable("NEW_DOWNLOAD"));
            MediaList myMedia = (MediaList) bundle.getSerializable("NEW_DOWNLOAD");
            // A null event payload, a null item list or an empty list is ignored, and nothing is
            // enqueued.
            if (myMedia != null && myMedia.getItems() != null && myMedia.getItems().size() > 0) {
                // Each media item becomes a request in this screen's group. Once the enqueue
                // finishes, the group is queried again for queued, downloading, paused, failed and
                // added downloads, and those are added to the adapter oldest first.
                ApplicationImpl.getFetch().enqueue(DownloadUtils.buildRequests(getBaseActivity(), myMedia, groupId), updatedDownloads -> {
                    List<Status> statusList = new ArrayList<>();
                    statusList.add(Status.QUEUED);
                    statusList.add(Status.DOWNLOADING);
                    statusList.add(Status.PAUSED);
                    statusList.add(Status.FAILED);
                    statusList.add(Status.ADDED);
                    ApplicationImpl.getFetch().getDownloadsInGroupWithStatus(groupId, statusList, downloads -> {
                        ArrayList<Download> list = new ArrayList<>(downloads);
                        Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                        for (Download download : list) {
                            if (download.getStatus() != Status.COMPLETED)
                                adapter.addDownload(download);
                        }
                    }).addListener(fetchListener);
                });
            }
        });
    }

    @Override
    protected void initViews(View rootView) {
        // Injection must come before presenter.attachView below, which uses the injected
        // presenter.
        getAppComponent().injectDIProgress(this);
        setUnbinder(ButterKnife.bind(this, rootView));
        presenter.attachView(this);
    }


    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // The field is null after unbind, so an ad that loads after the view has been destroyed is
        // dropped.
        if (nativeAdView != null) {
            nativeAdView.setVisibility(View.VISIBLE);
            // Opaque light grey background for the ad template; the leading FF is the alpha
            // channel.
            ColorDrawable colorDrawable = new ColorDrawable(0xFFefefef);
            NativeTemplateStyle styles = (new NativeTemplateStyle.Builder()).withMainBackgroundColor(colorDrawable).build();
            nativeAdView.setStyles(styles);
            nativeAdView.setNativeAd(ad);
        }
    }
}
