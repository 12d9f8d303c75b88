// Small replacement for the Fetch library (com.tonyodev.fetch2.FetchImpl): downloads over the
// configured Downloader, at most concurrentLimit at a time, and keeps the namespace's records in
// <files dir>/fetch2/<namespace>.json so that a later instance of the namespace finds them. State is
// guarded by this object's lock; listener events and results are posted to the main looper.
package com.tonyodev.fetch2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class FetchImpl implements Fetch {

    private static final String TAG = "Fetch";
    /**
     * Fetch's default interval between two onProgress calls of one download.
     */
    private static final long PROGRESS_INTERVAL_MS = 2000;
    /**
     * How often the network is checked again while downloads wait for it.
     */
    private static final long NETWORK_RECHECK_MS = 2000;

    private final Context context;
    private final String namespace;
    private final Downloader downloader;
    private final int concurrentLimit;
    private final File store;
    private final ScheduledThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<Integer, DownloadInfo> downloads = new LinkedHashMap<>();
    /**
     * Running jobs by download id; a stopped job stays here until its thread has let go of the file.
     */
    private final Map<Integer, Job> jobs = new HashMap<>();
    private final Set<Integer> waitingNetwork = new HashSet<>();
    private NetworkType networkType = NetworkType.GLOBAL_OFF;
    private boolean recheckPending;
    private boolean closed;

    private interface Event {
        void send(FetchListener listener);
    }

    FetchImpl(FetchConfiguration configuration) {
        this.context = configuration.context;
        this.namespace = configuration.namespace;
        // With no downloader configured this falls back to OkHttpDownloader, whereas Fetch's own
        // default is HttpUrlConnectionDownloader.
        this.downloader = configuration.downloader != null ? configuration.downloader
                : new OkHttpDownloader(Downloader.FileDownloaderType.SEQUENTIAL);
        this.concurrentLimit = Math.max(1, configuration.concurrentLimit);
        // Records live in one JSON file per namespace, which save() rewrites whole on each change,
        // whereas Fetch itself keeps them in a Room SQLite database.
        this.store = new File(new File(context.getFilesDir(), "fetch2"), namespace + ".json");
        this.executor = new ScheduledThreadPoolExecutor(concurrentLimit, runnable -> {
            Thread thread = new Thread(runnable, "Fetch-" + namespace);
            thread.setDaemon(true);
            return thread;
        });
        this.executor.setKeepAliveTime(30, TimeUnit.SECONDS);
        this.executor.allowCoreThreadTimeOut(true);
        synchronized (this) {
            load();
            schedule();
        }
    }

    @Override
    public Fetch enqueue(List<Request> requests, Func<List<Pair<Request, Error>>> func) {
        List<Pair<Request, Error>> results = new ArrayList<>();
        synchronized (this) {
            checkOpen();
            for (Request request : requests) {
                DownloadInfo old = downloads.get(request.getId());
                // A record that is running, waiting or complete on disk is left as it is.
                if (old != null && (old.status == Status.QUEUED || old.status == Status.DOWNLOADING
                        || (old.status == Status.COMPLETED && new File(old.file).exists()))) {
                    results.add(new Pair<>(request, Error.NONE));
                    continue;
                }
                DownloadInfo info = new DownloadInfo(request);
                info.status = Status.QUEUED;
                downloads.put(info.id, info);
                DownloadInfo copy = info.copy();
                notifyListeners(listener -> listener.onAdded(copy));
                notifyListeners(listener -> listener.onQueued(copy, false));
                results.add(new Pair<>(request, Error.NONE));
            }
            schedule();
        }
        deliver(func, results);
        return this;
    }

    @Override
    public synchronized Fetch pause(int id) {
        checkOpen();
        DownloadInfo info = downloads.get(id);
        if (info != null && (info.status == Status.QUEUED || info.status == Status.DOWNLOADING)) {
            stopJob(id, false);
            info.status = Status.PAUSED;
            waitingNetwork.remove(id);
            save();
            DownloadInfo copy = info.copy();
            notifyListeners(listener -> listener.onPaused(copy));
        }
        return this;
    }

    @Override
    public synchronized Fetch resume(int id) {
        checkOpen();
        DownloadInfo info = downloads.get(id);
        if (info != null && info.status == Status.PAUSED) {
            info.status = Status.QUEUED;
            DownloadInfo copy = info.copy();
            notifyListeners(listener -> listener.onResumed(copy));
            schedule();
        }
        return this;
    }

    @Override
    public synchronized Fetch retry(int id) {
        checkOpen();
        DownloadInfo info = downloads.get(id);
        if (info != null && (info.status == Status.FAILED || info.status == Status.CANCELLED)) {
            info.status = Status.QUEUED;
            DownloadInfo copy = info.copy();
            notifyListeners(listener -> listener.onQueued(copy, false));
            schedule();
        }
        return this;
    }

    @Override
    public synchronized Fetch remove(int id) {
        checkOpen();
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            stopJob(id, false);
            waitingNetwork.remove(id);
            info.status = Status.REMOVED;
            save();
            DownloadInfo copy = info.copy();
            notifyListeners(listener -> listener.onRemoved(copy));
            schedule();
        }
        return this;
    }

    @Override
    public synchronized Fetch delete(int id) {
        checkOpen();
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            stopJob(id, true);
            waitingNetwork.remove(id);
            new File(info.file).delete();
            info.status = Status.DELETED;
            save();
            DownloadInfo copy = info.copy();
            notifyListeners(listener -> listener.onDeleted(copy));
            schedule();
        }
        return this;
    }

    @Override
    public Fetch renameCompletedDownloadFile(int id, String newFileName, Func<Download> func, Func<Error> errorFunc) {
        synchronized (this) {
            checkOpen();
            DownloadInfo info = downloads.get(id);
            if (info == null) {
                deliver(errorFunc, Error.REQUEST_DOES_NOT_EXIST);
            } else if (info.status != Status.COMPLETED) {
                deliver(errorFunc, Error.FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE);
            } else {
                File target = new File(newFileName);
                if (target.exists() || !new File(info.file).renameTo(target)) {
                    deliver(errorFunc, Error.FAILED_TO_RENAME_FILE);
                } else {
                    info.file = target.getPath();
                    save();
                    deliver(func, info.copy());
                }
            }
        }
        return this;
    }

    @Override
    public Fetch getDownloads(Func<List<Download>> func) {
        return query(func, info -> true);
    }

    @Override
    public Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func) {
        return query(func, info -> info.group == groupId);
    }

    @Override
    public Fetch getDownloadsInGroupWithStatus(int groupId, List<Status> statuses, Func<List<Download>> func) {
        return query(func, info -> info.group == groupId && statuses.contains(info.status));
    }

    private interface Filter {
        boolean accept(DownloadInfo info);
    }

    private synchronized Fetch query(Func<List<Download>> func, Filter filter) {
        checkOpen();
        List<Download> result = new ArrayList<>();
        for (DownloadInfo info : downloads.values()) {
            if (filter.accept(info)) {
                result.add(info.copy());
            }
        }
        deliver(func, result);
        return this;
    }

    @Override
    public synchronized Fetch setGlobalNetworkType(NetworkType networkType) {
        checkOpen();
        this.networkType = networkType;
        schedule();
        return this;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        checkOpen();
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        checkOpen();
        listeners.remove(listener);
        return this;
    }

    boolean hasContext(Context context) {
        return this.context == context;
    }

    @Override
    public synchronized boolean isClosed() {
        return closed;
    }

    /**
     * Stops the running downloads; their records stay DOWNLOADING on disk and the next instance of
     * the namespace queues them again.
     */
    @Override
    public void close() {
        synchronized (this) {
            if (closed) return;
            closed = true;
            for (Job job : jobs.values()) {
                job.stop();
            }
            save();
            listeners.clear();
            executor.shutdownNow();
        }
        Impl.onClosed(namespace, this);
    }

    private synchronized void checkOpen() {
        if (closed) {
            // Fetch throws its FetchException for a closed instance; this stub throws
            // IllegalStateException instead.
            throw new IllegalStateException("Fetch instance of namespace " + namespace + " is closed");
        }
    }

    /**
     * Starts queued downloads, oldest first, while fewer than concurrentLimit run and the network
     * fits the global network type. Without a fitting network running downloads go back to the
     * queue and queued ones report onWaitingNetwork once. Must hold the lock.
     */
    private void schedule() {
        if (closed) return;
        boolean networkOk = isNetworkAllowed();
        if (!networkOk) {
            for (Job job : jobs.values()) {
                if (!job.stopped && job.info.status == Status.DOWNLOADING) {
                    job.stop();
                    job.info.status = Status.QUEUED;
                }
            }
        }
        for (DownloadInfo info : downloads.values()) {
            if (info.status != Status.QUEUED || jobs.containsKey(info.id)) continue;
            if (!networkOk) {
                if (waitingNetwork.add(info.id)) {
                    DownloadInfo copy = info.copy();
                    notifyListeners(listener -> listener.onWaitingNetwork(copy));
                }
                continue;
            }
            if (jobs.size() >= concurrentLimit) break;
            waitingNetwork.remove(info.id);
            info.status = Status.DOWNLOADING;
            Job job = new Job(info);
            jobs.put(info.id, job);
            executor.execute(job);
        }
        // Waiting downloads are found again only by polling every NETWORK_RECHECK_MS, whereas
        // Fetch itself is told of connectivity changes by the system and starts them when the
        // network returns.
        if (!waitingNetwork.isEmpty() && !recheckPending) {
            recheckPending = true;
            executor.schedule(() -> {
                synchronized (FetchImpl.this) {
                    recheckPending = false;
                    schedule();
                }
            }, NETWORK_RECHECK_MS, TimeUnit.MILLISECONDS);
        }
        save();
    }

    /**
     * As in Fetch: ALL (and GLOBAL_OFF) needs a connected network, WIFI_ONLY a connected Wi-Fi one.
     */
    private boolean isNetworkAllowed() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return true;
        try {
            NetworkInfo active = manager.getActiveNetworkInfo();
            boolean connected = active != null && active.isConnected();
            if (networkType == NetworkType.WIFI_ONLY) {
                return connected && active.getType() == ConnectivityManager.TYPE_WIFI;
            }
            return connected;
        } catch (SecurityException e) {
            return networkType != NetworkType.WIFI_ONLY;
        }
    }

    private void stopJob(int id, boolean deleteFile) {
        Job job = jobs.get(id);
        if (job != null) {
            job.deleteFile = deleteFile;
            job.stop();
        }
    }

    private void notifyListeners(Event event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.send(listener);
            }
        });
    }

    private <T> void deliver(Func<T> func, T result) {
        if (func != null) {
            mainHandler.post(() -> func.call(result));
        }
    }

    private void load() {
        if (!store.exists()) return;
        try (InputStream in = new FileInputStream(store)) {
            byte[] bytes = new byte[(int) store.length()];
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            JSONArray array = new JSONArray(new String(bytes, 0, offset, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                DownloadInfo info = DownloadInfo.fromJson(array.getJSONObject(i));
                // A download cut off by close() or by the process ending starts again.
                if (info.status == Status.DOWNLOADING) {
                    info.status = Status.QUEUED;
                }
                downloads.put(info.id, info);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Cannot read " + store, e);
        }
    }

    /**
     * Writes every record of the namespace; must hold the lock.
     */
    private void save() {
        try {
            JSONArray array = new JSONArray();
            for (DownloadInfo info : downloads.values()) {
                array.put(info.toJson());
            }
            store.getParentFile().mkdirs();
            File temp = new File(store.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(temp)) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!temp.renameTo(store)) {
                throw new IOException("Cannot replace " + store);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Cannot write " + store, e);
        }
    }

    private synchronized void onJobStarted(Job job, long downloaded, long total) {
        if (job.stopped) return;
        job.info.downloaded = downloaded;
        job.info.total = total;
        save();
        DownloadInfo copy = job.info.copy();
        notifyListeners(listener -> listener.onStarted(copy, Collections.emptyList(), 1));
        notifyListeners(listener -> listener.onProgress(copy, -1, 0));
    }

    private synchronized void onJobProgress(Job job, long downloaded, long eta, long bytesPerSecond) {
        if (job.stopped) return;
        job.info.downloaded = downloaded;
        save();
        DownloadInfo copy = job.info.copy();
        notifyListeners(listener -> listener.onProgress(copy, eta, bytesPerSecond));
    }

    private synchronized void onJobCompleted(Job job, long downloaded) {
        if (job.stopped) return;
        job.info.downloaded = downloaded;
        job.info.total = downloaded;
        job.info.status = Status.COMPLETED;
        save();
        DownloadInfo copy = job.info.copy();
        notifyListeners(listener -> listener.onCompleted(copy));
    }

    private synchronized void onJobFailed(Job job, Error error, Throwable throwable) {
        if (job.stopped) return;
        job.info.status = Status.FAILED;
        save();
        DownloadInfo copy = job.info.copy();
        notifyListeners(listener -> listener.onError(copy, error, throwable));
    }

    private synchronized void onJobEnded(Job job, long downloaded) {
        if (closed) return;
        if (jobs.get(job.info.id) == job) {
            jobs.remove(job.info.id);
        }
        if (job.deleteFile) {
            new File(job.file).delete();
        } else if (job.stopped && downloads.get(job.info.id) == job.info) {
            job.info.downloaded = downloaded;
        }
        schedule();
    }

    private static Error errorOf(Throwable throwable) {
        if (throwable instanceof DownloadException) return ((DownloadException) throwable).error;
        if (throwable instanceof SocketTimeoutException) return Error.CONNECTION_TIMED_OUT;
        if (throwable instanceof UnknownHostException) return Error.UNKNOWN_HOST;
        if (throwable instanceof IOException) return Error.UNKNOWN_IO_ERROR;
        return Error.UNKNOWN;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static final class DownloadException extends IOException {
        private static final long serialVersionUID = 1L;
        final Error error;

        DownloadException(Error error, String message, Throwable cause) {
            super(message, cause);
            this.error = error;
        }
    }

    /**
     * Downloads one record into its file, going on from the bytes already saved when the server
     * answers the Range request with 206.
     */
    private final class Job implements Runnable {
        final DownloadInfo info;
        final String url;
        final String file;
        final Map<String, String> headers;
        final long savedBytes;
        volatile boolean stopped;
        volatile boolean deleteFile;
        private volatile Downloader.Response response;

        Job(DownloadInfo info) {
            this.info = info;
            this.url = info.url;
            this.file = info.file;
            this.headers = new LinkedHashMap<>(info.headers);
            this.savedBytes = info.downloaded;
        }

        /**
         * Called with the lock held; closing the response ends a blocked read.
         */
        void stop() {
            stopped = true;
            closeQuietly(response);
        }

        @Override
        public void run() {
            long downloaded = savedBytes;
            RandomAccessFile out = null;
            try {
                if (stopped) return;
                File target = new File(file);
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long from = savedBytes > 0 && target.exists() ? Math.min(target.length(), savedBytes) : 0;
                // The body is read as one stream whatever FileDownloaderType the downloader was
                // built with, whereas Fetch splits a PARALLEL download into blocks fetched over
                // several connections.
                response = downloader.execute(url, headers, from);
                if (stopped) return;
                if (!response.isSuccessful()) {
                    throw new DownloadException(response.code == 404 ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL,
                            "HTTP " + response.code + " for " + url, null);
                }
                if (response.code != 206) {
                    from = 0;
                }
                long total = response.contentLength < 0 ? -1 : from + response.contentLength;
                try {
                    out = new RandomAccessFile(target, "rw");
                } catch (FileNotFoundException e) {
                    throw new DownloadException(Error.FILE_NOT_CREATED, "Cannot create " + file, e);
                }
                out.setLength(from);
                out.seek(from);
                downloaded = from;
                onJobStarted(this, downloaded, total);
                byte[] buffer = new byte[8192];
                long lastTime = System.nanoTime();
                long lastBytes = downloaded;
                int read;
                while (!stopped && (read = response.body.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    long now = System.nanoTime();
                    if (now - lastTime >= PROGRESS_INTERVAL_MS * 1000000L) {
                        long bytesPerSecond = (downloaded - lastBytes) * 1000000000L / (now - lastTime);
                        long eta = total > 0 && bytesPerSecond > 0 ? (total - downloaded) * 1000 / bytesPerSecond : -1;
                        onJobProgress(this, downloaded, eta, bytesPerSecond);
                        lastTime = now;
                        lastBytes = downloaded;
                    }
                }
                if (stopped) return;
                if (total > 0 && downloaded < total) {
                    throw new IOException("Connection closed after " + downloaded + " of " + total + " bytes");
                }
                out.close();
                out = null;
                onJobCompleted(this, downloaded);
            } catch (Exception e) {
                onJobFailed(this, errorOf(e), e);
            } finally {
                closeQuietly(out);
                closeQuietly(response);
                onJobEnded(this, downloaded);
            }
        }
    }
}
