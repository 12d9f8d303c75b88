package com.core.app.ui.exo;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a list of media items from the caller's intent to ExoPlayerActivity. Each item travels
 * as its uri and, when it has one, its mime type; the two arrays share the item's index.
 */
public final class ExoIntentHelper {
    private static final String URI_LIST_EXTRA = "uri_list";
    private static final String MIME_TYPE_LIST_EXTRA = "mime_type_list";

    private ExoIntentHelper() {
    }

    /**
     * Items without playback properties (no uri) are skipped. An empty string stands for "no mime
     * type".
     */
    public static void addToIntent(List<MediaItem> mediaItems, Intent intent) {
        List<String> uris = new ArrayList<>();
        List<String> mimeTypes = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            MediaItem.PlaybackProperties properties = item.playbackProperties;
            if (properties == null) {
                continue;
            }
            uris.add(properties.uri.toString());
            mimeTypes.add(properties.mimeType == null ? "" : properties.mimeType);
        }
        intent.putExtra(URI_LIST_EXTRA, uris.toArray(new String[0]));
        intent.putExtra(MIME_TYPE_LIST_EXTRA, mimeTypes.toArray(new String[0]));
    }

    /**
     * Returns an empty list when the intent carries no items.
     */
    public static List<MediaItem> createMediaItemsFromIntent(Intent intent) {
        List<MediaItem> mediaItems = new ArrayList<>();
        String[] uris = intent.getStringArrayExtra(URI_LIST_EXTRA);
        if (uris == null) {
            return mediaItems;
        }
        String[] mimeTypes = intent.getStringArrayExtra(MIME_TYPE_LIST_EXTRA);
        for (int i = 0; i < uris.length; i++) {
            String mimeType = mimeTypes != null && i < mimeTypes.length ? mimeTypes[i] : null;
            mediaItems.add(new MediaItem.Builder()
                    .setUri(Uri.parse(uris[i]))
                    .setMimeType(mimeType == null || mimeType.isEmpty() ? null : mimeType)
                    .build());
        }
        return mediaItems;
    }
}
