package com.core.app.ui.exo;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Player set-up for ExoPlayerActivity: remote items are requested with the page's Cookie and
 * Referer; local files and content uris go through the same data source factory.
 */
public final class ExoPlayerHelper {

    /**
     * Told when the player's host view goes away.
     */
    public interface ExoCallback {
        void onDestroyView();
    }

    private ExoPlayerHelper() {
    }

    /**
     * Empty values are left out, so a null cookie or referer sends no header at all.
     */
    public static Map<String, String> buildRequestHeaders(String cookie, String referer) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        if (!TextUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
        return headers;
    }

    public static SimpleExoPlayer createPlayer(Context context, Map<String, String> requestHeaders,
                                               boolean preferExtensionDecoders) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(requestHeaders);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, httpFactory);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context)
                .setExtensionRendererMode(preferExtensionDecoders
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
        return new SimpleExoPlayer.Builder(context, renderersFactory)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory))
                .build();
    }
}
