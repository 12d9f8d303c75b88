package com.core.app.repository;

import com.core.app.model.StatusResult;
import com.core.app.model.VideoListResponse;

import io.reactivex.Single;

/**
 * The app's single data manager: stored flags and times from the preferences, and the two calls
 * of the backend API.
 */
public interface AppRepository {

    boolean isInstaLoggedIn();

    long getOpenAppTime();

    void setFacebookLoggedIn(boolean facebookLoggedIn);

    void setInstaLoggedIn(boolean instaLoggedIn);

    /**
     * Stores the time of the first launch; getOpenAppTime reads it back.
     */
    void saveOpenAppTime();

    Single<StatusResult> logIp(String link);

    Single<VideoListResponse> parser(String url);
}
