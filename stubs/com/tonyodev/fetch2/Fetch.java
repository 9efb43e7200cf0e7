// Stand-in for Fetch2 (com.tonyodev.fetch2), which Maven Central does not serve: only the members this app calls.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

import java.util.List;

/** Downloads files in the background and reports their state to listeners on the main thread. */
public interface Fetch {

    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch pause(int id);

    Fetch resume(int id);

    /** Stops the download, forgets it and deletes its file. */
    Fetch delete(int id);

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func);

    void close();

    final class Impl {
        private Impl() { }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new FetchImpl(configuration);
        }
    }
}
