/*
 * Serializable record of one media entry: URL, alias, source, size, subtitle, tags, title,
 * duration, cover, thumbnail, playlist, and favorite and enabled flags, read and written through
 * getters and setters. Setters store values as given with no checks, so null passes straight
 * through to the getters.
 */
package com.core.app.model;

import java.io.Serializable;
import java.util.List;

public class MediaItem implements Serializable {
    private String url;

    private String alias;
    private String source;
    private long size;
    private String subtitle;
    private List<String> tags;
    private String title;
    private double duration;
    private String cover;
    private String thumb;
    private Playlist playlist;
    private boolean favorite;
    private boolean enabled;

    /**
     * Starts enabled as true. Every other field keeps its Java default: null for references, 0 for
     * numbers, and false for favorite.
     */
    public MediaItem() {
        enabled = true;
    }

    /**
     * Sets only url and enabled. Here enabled is whatever the caller passes, unlike the default of
     * true in the no-argument constructor.
     */
    public MediaItem(String url, boolean enabled) {
        this.url = url;
        this.enabled = enabled;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * The Playlist is kept by reference and is itself Serializable, so it is written out together
     * with this item.
     */
    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The caller's list is kept by reference, so later changes to it show through getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setNote(String note) {
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setLabel(String label) {
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public String getAlias() {
        return alias;
    }

    public double getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    public String getThumb() {
        return thumb;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
