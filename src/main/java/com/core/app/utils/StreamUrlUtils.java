/*
 * Decides whether a media item should be handled as an m3u8 playlist by comparing its playlist
 * name with "m3u8". For items whose URL mentions dailymotion, it also extracts resolution and URL
 * pairs from the item's tag lines. Variant parsing only runs for m3u8 items that have at least one
 * tag.
 */
package com.core.app.utils;

import android.text.TextUtils;

import com.core.app.model.ItemInfo;
import com.core.app.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class StreamUrlUtils {
    public static boolean shouldUseM3u8(MediaItem item, String originUrl) {
        // For URLs containing facebook, instagram or tiktok the answer is inverted, so it is true
        // only when the playlist is not named "m3u8". The match is by substring anywhere in the
        // URL.
        if (originUrl.contains("facebook") || originUrl.contains("instagram") || originUrl.contains("tiktok"))
            return !"m3u8".equals(item.getPlaylist().getName());

        return "m3u8".equals(item.getPlaylist().getName());
    }

    public static boolean isM3u8(MediaItem item) {
        return "m3u8".equals(item.getPlaylist().getName());
    }

    public static boolean isSocialMediaUrl(String originUrl) {
        return originUrl.contains("instagram") || originUrl.contains("facebook") || originUrl.contains("tiktok");
    }

    private static List<ItemInfo> parseStreamVariants(MediaItem mediaItem) {
        List<ItemInfo> results = new ArrayList<>();

        // Non-m3u8 items and missing or empty tag lists give an empty list rather than null.
        if (!isM3u8(mediaItem) || mediaItem.getTags() == null || mediaItem.getTags().size() <= 0)
            return results;

        for (String line : mediaItem.getTags()) {
            if (TextUtils.isEmpty(line))
                continue;

            String[] parts = line.split(",");
            ItemInfo itemInfo = new ItemInfo();

            for (String part : parts) {
                if (part.startsWith("RESOLUTION"))
                    itemInfo.resolution = part.substring(11);
                else if (part.startsWith("PROGRESSIVE-URI"))
                    itemInfo.url = part.substring(17, part.length() - 1);
            }

            // One variant per stream line, once both resolution and URL are known
            if (!TextUtils.isEmpty(itemInfo.url) && !TextUtils.isEmpty(itemInfo.resolution))
                results.add(itemInfo);
        }

        return results;
    }

    public static List<ItemInfo> getDailymotionVariants(MediaItem mediaItem) {
        if (mediaItem.getUrl().contains("dailymotion"))
            return parseStreamVariants(mediaItem);

        // Non-dailymotion items get null, not an empty list, so callers must check for null.
        return null;
    }
}
