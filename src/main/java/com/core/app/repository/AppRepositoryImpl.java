/*
 * Implements the repository by forwarding each call. The login flags and open-app time go to
 * AppPreferences, and the two network requests go to ApiHelper, whose Single is returned
 * unchanged.
 */
package com.core.app.repository;

import android.content.Context;

import com.core.app.repository.config.RemoteConfig;
import com.core.app.model.StatusResult;
import com.core.app.model.VideoListResponse;
import com.core.app.repository.prefs.AppPreferences;
import com.core.app.data.network.ApiHelper;

import io.reactivex.Single;

public class AppRepositoryImpl implements AppRepository {

    private final ApiHelper apiHelper;
    private final AppPreferences preferences;

    public AppRepositoryImpl(Context context, AppPreferences preferences, ApiHelper apiHelper, RemoteConfig remoteConfig) {
        this.preferences = preferences;
        this.apiHelper = apiHelper;
    }

    /**
     * With SharedAppPreferences this is false until setInstaLoggedIn(true) has been called.
     */
    @Override
    public boolean isInstaLoggedIn() {
        return preferences.isInstaLoggedIn();
    }

    @Override
    public long getOpenAppTime() {
        return preferences.getOpenAppTime();
    }

    @Override
    public void setFacebookLoggedIn(boolean facebookLoggedIn) {
        preferences.setFacebookLoggedIn(facebookLoggedIn);
    }

    @Override
    public void setInstaLoggedIn(boolean instaLoggedIn) {
        preferences.setInstaLoggedIn(instaLoggedIn);
    }

    /**
     * With SharedAppPreferences only the first call writes; later calls keep the stored time.
     */
    @Override
    public void saveOpenAppTime() {
        preferences.saveOpenAppTime();
    }

    /**
     * No scheduler or error handling is added here, so the caller decides where the Single runs.
     */
    @Override
    public Single<StatusResult> logIp(String link) {
        return apiHelper.logIp(link);
    }

    @Override
    public Single<VideoListResponse> parser(String url) {
        return apiHelper.parser(url);
    }

}
