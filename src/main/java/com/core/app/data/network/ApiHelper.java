package com.core.app.data.network;

import com.core.app.model.StatusResult;
import com.core.app.model.VideoListResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Backend API. Retrofit builds the implementation; paths are relative to the base URL given in
 * AppModule.
 */
public interface ApiHelper {

    /**
     * Asks the backend for the media behind a pasted page URL.
     */
    @GET("parser")
    Single<VideoListResponse> parser(@Query("url") String url);

    @GET("log")
    Single<StatusResult> logIp(@Query("link") String link);
}
