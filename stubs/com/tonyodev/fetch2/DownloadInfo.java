// Small replacement for the Fetch library (com.tonyodev.fetch2.DownloadInfo): one download record.
// FetchImpl changes its own records under its lock and hands listeners and callbacks copies.
package com.tonyodev.fetch2;

import android.net.Uri;

import com.tonyodev.fetch2core.Extras;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds far fewer fields than Fetch's DownloadInfo: there is no priority, network type, error, tag
 * or identifier, so getRequest rebuilds a Request from only url, file, headers, extras and group.
 */
public class DownloadInfo implements Download {

    private static final long serialVersionUID = 1L;
    int id;
    String url;
    String file;
    int group;
    Status status = Status.NONE;
    long downloaded;
    long total = -1;
    long created;
    Extras extras = new Extras(new HashMap<>());
    LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    DownloadInfo() {
    }

    DownloadInfo(Request request) {
        this.id = request.getId();
        this.url = request.getUrl();
        this.file = request.getFile();
        this.group = request.getGroupId();
        this.extras = request.getExtras();
        this.headers = new LinkedHashMap<>(request.getHeaders());
        this.created = System.currentTimeMillis();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getFile() {
        return file;
    }

    @Override
    public Uri getFileUri() {
        Uri uri = Uri.parse(file);
        return uri.getScheme() == null ? Uri.fromFile(new File(file)) : uri;
    }

    @Override
    public int getGroup() {
        return group;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int getProgress() {
        if (total < 1) return -1;
        if (downloaded >= total) return 100;
        return (int) (downloaded * 100 / total);
    }

    @Override
    public long getDownloaded() {
        return downloaded;
    }

    @Override
    public long getTotal() {
        return total;
    }

    @Override
    public long getCreated() {
        return created;
    }

    @Override
    public Request getRequest() {
        Request request = new Request(url, file);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        request.setExtras(extras);
        request.setGroupId(group);
        return request;
    }

    DownloadInfo copy() {
        DownloadInfo copy = new DownloadInfo();
        copy.id = id;
        copy.url = url;
        copy.file = file;
        copy.group = group;
        copy.status = status;
        copy.downloaded = downloaded;
        copy.total = total;
        copy.created = created;
        copy.extras = extras;
        copy.headers = new LinkedHashMap<>(headers);
        return copy;
    }

    /**
     * Records are turned into JSON for the store file of FetchImpl, whereas Fetch itself keeps
     * them as rows of a Room SQLite database.
     */
    JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("id", id)
                .put("url", url)
                .put("file", file)
                .put("group", group)
                .put("status", status.name())
                .put("downloaded", downloaded)
                .put("total", total)
                .put("created", created)
                .put("extras", new JSONObject(extras.getMap()))
                .put("headers", new JSONObject(headers));
    }

    static DownloadInfo fromJson(JSONObject json) throws JSONException {
        DownloadInfo info = new DownloadInfo();
        info.id = json.getInt("id");
        info.url = json.getString("url");
        info.file = json.getString("file");
        info.group = json.getInt("group");
        info.status = Status.valueOf(json.getString("status"));
        info.downloaded = json.getLong("downloaded");
        info.total = json.getLong("total");
        info.created = json.getLong("created");
        info.extras = new Extras(toMap(json.getJSONObject("extras")));
        info.headers = toMap(json.getJSONObject("headers"));
        return info;
    }

    private static LinkedHashMap<String, String> toMap(JSONObject json) throws JSONException {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.getString(key));
        }
        return map;
    }

    @Override
    public String toString() {
        return "DownloadInfo(id=" + id + ", url=" + url + ", file=" + file + ", status=" + status
                + ", downloaded=" + downloaded + ", total=" + total + ")";
    }
}
