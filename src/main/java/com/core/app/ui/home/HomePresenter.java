/*
 * Runs the home screen's link-to-download flow. start stores the fragment, keeps url in step with
 * the input box, loads remote-config lists and the watermark config, and sends a log request when
 * a remote flag is set. submitUrl checks the typed link. It then reuses cachedResult when the same
 * link last succeeded, or starts a fetch. A fetch goes through the repository parser, or through
 * AppUtils.fetchVideoInfo for links containing "tiktok" once watermarkConfig is loaded, falling
 * back to the parser when that finds nothing or throws. downloadSelected asks for storage
 * permission and then broadcasts the chosen items. Most methods read fragment, so start must run
 * before anything else.
 */
package com.core.app.ui.home;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;

import com.bumptech.glide.Glide;
import com.core.app.callback.ItemsCallback;
import com.core.app.repository.AppRepository;
import com.core.app.model.ApiConfig;
import com.core.app.model.AppInfo;
import com.core.app.model.MediaItem;
import com.core.app.model.MediaList;
import com.core.app.model.VideoItem;
import com.core.app.model.VideoListResponse;
import com.core.app.ui.base.BaseActivity;
import com.core.app.ui.base.BaseFragment;
import com.core.app.ui.base.BasePresenter;
import com.core.app.permission.PermissionTask;
import com.core.app.ui.widget.InputValueView;
import com.core.app.utils.AppUtils;
import com.easy.all.videodownloader2021.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class HomePresenter<V extends HomeView> extends BasePresenter<V> implements HomeContract<V> {
    /**
     * Set only in start; used for Glide, string lookups and the host activity, and null until
     * then.
     */
    private BaseFragment fragment;
    private InputValueView urlInput;
    /**
     * Raw text from the input listener; submitUrl overwrites it with the extracted link once that
     * passes validation.
     */
    private String url;
    /**
     * Link of the most recent fetch, set in submitUrl before the request starts, so the error
     * builders and the cache check compare against it.
     */
    private String lastUrl;
    /**
     * Last successful response, reused by submitUrl for a repeat of the same link; cleared on any
     * parser failure so a stale list is never reused.
     */
    private VideoListResponse cachedResult;
    /**
     * Stays null until loadWatermarkConfig parses a non-empty remote value; while null, links
     * containing "tiktok" go straight to the parser.
     */
    private ApiConfig watermarkConfig;

    public HomePresenter(AppRepository dataManager, CompositeDisposable disposables) {
        super(dataManager, disposables);
    }

    /**
     * Fetches the link held in the url field rather than a parameter. Work runs on an io thread
     * and results come back on the main thread so the view can be touched. The subscription joins
     * the shared CompositeDisposable.
     */
    private void fetchVideoInfo() {
        getDisposables().add(getDataManager()
            .parser(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(response -> {
                // Progress is hidden first on success and on failure alike.
                if (getView() != null) {
                    getView().hideProgress();
                }

                // Success needs status 1 and at least one url; a null response, any other status
                // or an empty list all take the error-hint branch.
                if (response != null
                    && response.status == 1
                    && response.urls != null
                    && response.urls.size() > 0) {
                    cachedResult = response;
                    if (getView() != null) {
                        for (VideoItem item : response.urls) {
                            // Preloads each item through Glide so the results are ready when the
                            // list appears. This uses fragment, so start must already have
                            // run.
                            Glide.with(fragment).load(item.url).preload();
                        }
                        MediaList list = AppUtils.toResultList(response.urls);
                        getView().showResults(list.getItems());
                    }
                } else {
                    // Clearing the cache here stops submitUrl from replaying an older result for
                    // this link.
                    cachedResult = null;
                    if (getView() != null) {
                        getView().showErrorHint(buildHelperText(), buildErrorMessage());
                    }
                }
            }, throwable -> {
                cachedResult = null;
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showErrorHint(buildHelperText(), buildErrorMessage());
                }
            }));
    }

    private void fetchTikTokInfo(String url) {
        if (watermarkConfig != null) {
            try {
                // The callback hops to the UI thread in onItemsLoaded, so it is not taken to run
                // on the main thread. onEmpty instead calls fetchVideoInfo, whose own observeOn
                // handles the thread.
                AppUtils.fetchVideoInfo(url, fragment.getBaseActivity(), watermarkConfig, new ItemsCallback() {
                    @Override
                    public void onEmpty() {
                        fetchVideoInfo();
                    }

                    @Override
                    public void onItemsLoaded(List<VideoItem> items) {
                        fragment.getBaseActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() != null) {
                                    getView().hideProgress();
                                }

                                // Wraps the items as a status-1 response so the cache check in
                                // submitUrl treats it like a parser success. An empty items list
                                // is still cached, but that check then rejects it because its size
                                // is 0.
                                VideoListResponse response = new VideoListResponse();
                                response.status = 1;
                                response.urls = items;

                                cachedResult = response;

                                if (getView() != null) {
                                    MediaList list = AppUtils.toResultList(response.urls);
                                    getView().showResults(list.getItems());
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Only an exception thrown while starting the call lands here; the parser is then
                // tried with progress already hidden.
                if (getView() != null) {
                    getView().hideProgress();
                }
                fetchVideoInfo();
            }
        } else {
            fetchVideoInfo();
        }
    }

    /**
     * Starts from the generic cannot-parse text and swaps it when lastUrl contains "instagram"
     * (checked first) or "facebook". lastUrl must already be set, which submitUrl does before
     * every fetch.
     */
    private Spanned buildErrorMessage() {
        Spanned message = Html.fromHtml(fragment.getString(R.string.can_not_parse_link));
        if (lastUrl.contains("instagram")) {
            message = Html.fromHtml(fragment.getString(R.string.instagram_offical_website));
        } else if (lastUrl.contains("facebook")) {
            message = Html.fromHtml(fragment.getString(R.string.facebook_offical_website));
        }
        return message;
    }

    /**
     * Empty unless a site matches. The second branch also accepts "fb", so a link with "fb" but
     * not "facebook" gets this helper text while buildErrorMessage keeps the generic message.
     */
    private String buildHelperText() {
        String message = "";
        if (lastUrl.contains("instagram")) {
            message = fragment.getString(R.string.according_to_instagram);
        } else if (lastUrl.contains("facebook") || lastUrl.contains("fb")) {
            message = fragment.getString(R.string.according_to_facebook);
        }
        return message;
    }

    /**
     * An empty remote value schedules another try after 2000 ms on the main looper, repeating
     * until a value arrives. Any exception is swallowed and ends the retries, leaving
     * watermarkConfig null.
     */
    private void loadWatermarkConfig() {
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            String config_data = config.getString("com_easy_tiktok_downloader_watermark");
            if (TextUtils.isEmpty(config_data)) {
                new Handler(fragment.getBaseActivity().getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadWatermarkConfig();
                    }
                }, 2000);

            } else {
                Type type = new TypeToken<ApiConfig>() {
                }.getType();
                watermarkConfig = AppUtils.fromJson(config_data, type);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Makes a single attempt with no retry. Nothing is shown when the parse yields null or an
     * empty list, or when the view is detached.
     */
    private void loadPromotions() {
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            List<AppInfo> data = AppUtils.fromJson(config.getString("com_easy_all_videodownloader_promotion"), new TypeToken<List<AppInfo>>() {
            }.getType());
            if (data != null && data.size() > 0 && getView() != null) {
                getView().showPromotions(data);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same 2000 ms retry as the watermark config while the remote string is empty. Once non-empty,
     * samples are shown only if they parse to a non-empty list.
     */
    private void loadCopyPasteSamples() {
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            String config_data = config.getString("com_easy_all_videodownloader_copy_paste_v3");
            if (!TextUtils.isEmpty(config_data)) {
                List<AppInfo> data = AppUtils.fromJson(config_data, new TypeToken<List<AppInfo>>() {
                }.getType());
                if (data != null && data.size() > 0 && getView() != null) {
                    getView().showCopyPasteSamples(data);
                }
            } else {
                new Handler(fragment.getBaseActivity().getMainLooper()).postDelayed(this::loadCopyPasteSamples, 2000);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the request only when the remote boolean is true; both the result and any error are
     * ignored.
     */
    private void logIpIfEnabled() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        boolean isLog = firebaseRemoteConfig.getBoolean("com_easy_all_videodownloader_log");
        if (isLog) {
            getDisposables().add(
                getDataManager()
                    .logIp("com.easy.all.videodownloader2021")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(res -> {

                    }, throwable -> {

                    }));
        }
    }

    /**
     * Any non-empty text enables the button; whether it is a valid link is checked later in
     * submitUrl.
     */
    private void updateDownloadButton() {
        boolean enabled = !TextUtils.isEmpty(url);
        if (getView() != null) {
            getView().setDownloadEnabled(enabled);
        }
    }

    private String extractHttpUrl(String text) {
        String result = text;
        if (!TextUtils.isEmpty(text)
            && text.contains("https")
            && text.contains("http")) {
            int idx = text.indexOf("http");
            result = text.substring(idx);
        }

        return result;
    }

    /**
     * Calls getView without a null check, so a view must already be attached when this runs.
     */
    @Override
    public void start(BaseFragment fragment) {
        this.fragment = fragment;

        urlInput = getView().getUrlInput();
        // Keeps url and the button state current on each change of the input value.
        urlInput.setValueChangeListener(value -> {
            url = value;
            updateDownloadButton();
        });

        loadPromotions();
        loadCopyPasteSamples();

        loadWatermarkConfig();

        logIpIfEnabled();
    }

    @Override
    public void submitUrl() {
        String link = extractHttpUrl(url);
        if (Patterns.WEB_URL.matcher(link).matches()) {
            url = link;
            // Cache hit: the same link that last succeeded is shown again with no progress
            // indicator and no network call.
            if (cachedResult != null
                && link.equals(lastUrl)
                && cachedResult.status == 1
                && cachedResult.urls != null
                && cachedResult.urls.size() > 0) {
                if (getView() != null) {
                    MediaList list = AppUtils.toResultList(cachedResult.urls);
                    getView().showResults(list.getItems());
                }
            } else {
                if (getView() != null) {
                    getView().showProgress();
                }

                // Recorded before the request so the error builders and the next cache check see
                // this link.
                lastUrl = url;

                if (lastUrl.contains("tiktok")) {
                    fetchTikTokInfo(url);
                } else {
                    fetchVideoInfo();
                }
            }
        } else {
            // A link that fails Patterns.WEB_URL gets an inline error on the input, and no request
            // is made.
            urlInput.showError(fragment.getString(R.string.error_url));
        }
    }

    private void showStartLabel() {
        if (getView() != null) {
            getView().showCustomToastRes(R.string.start_download);
        }
    }

    /**
     * A null or empty list does nothing. Otherwise, after permission is granted, the items are
     * wrapped in a MediaList and broadcast as "ADD_DOWNLOAD" under the "NEW_DOWNLOAD" key;
     * receivers must use those same strings.
     */
    @Override
    public void downloadSelected(List<MediaItem> list) {
        if (list != null && list.size() > 0) {
            new PermissionTask(fragment.getBaseActivity()) {

                @Override
                public void onPermissionGranted() {
                    showStartLabel();

                    MediaList newDownload = new MediaList();
                    newDownload.setItems(list);

                    BaseActivity baseActivity = fragment.getBaseActivity();
                    Bundle params = new Bundle();
                    params.putSerializable("NEW_DOWNLOAD", newDownload);
                    baseActivity.broadcast("ADD_DOWNLOAD", params);
                }
            }.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4444);
        }
    }
}
