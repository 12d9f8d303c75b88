// Small replacement for the Fetch library (com.tonyodev.fetch2.Fetch): the download manager the app
// talks to. Results and events are delivered on the main thread.
package com.tonyodev.fetch2;

import android.util.Pair;

import com.tonyodev.fetch2core.Func;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface Fetch {

    /**
     * Adds and queues the requests; func gets each request with Error.NONE.
     */
    Fetch enqueue(List<Request> requests, Func<List<Pair<Request, Error>>> func);

    Fetch pause(int id);

    Fetch resume(int id);

    /**
     * Queues a failed or cancelled download again, going on from the bytes already saved.
     */
    Fetch retry(int id);

    /**
     * Drops the record and keeps the file.
     */
    Fetch remove(int id);

    /**
     * Drops the record and deletes the file.
     */
    Fetch delete(int id);

    /**
     * Renames the file of a completed download; the record keeps its id.
     */
    Fetch renameCompletedDownloadFile(int id, String newFileName, Func<Download> func, Func<Error> errorFunc);

    Fetch getDownloads(Func<List<Download>> func);

    Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func);

    Fetch getDownloadsInGroupWithStatus(int groupId, List<Status> statuses, Func<List<Download>> func);

    Fetch setGlobalNetworkType(NetworkType networkType);

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    boolean isClosed();

    void close();

    final class Impl {
        private static final Map<String, FetchImpl> OPEN = new HashMap<>();

        private Impl() {
        }

        /**
         * Returns the open instance of the configuration's namespace and context, or a new one that
         * loads the namespace's saved records.
         */
        public static Fetch getInstance(FetchConfiguration configuration) {
            synchronized (OPEN) {
                FetchImpl fetch = OPEN.get(configuration.namespace);
                if (fetch == null || fetch.isClosed() || !fetch.hasContext(configuration.context)) {
                    fetch = new FetchImpl(configuration);
                    OPEN.put(configuration.namespace, fetch);
                }
                return fetch;
            }
        }

        static void onClosed(String namespace, FetchImpl fetch) {
            synchronized (OPEN) {
                if (OPEN.get(namespace) == fetch) {
                    OPEN.remove(namespace);
                }
            }
        }
    }
}
