// Stand-in for Fetch2 (com.tonyodev.fetch2), which Maven Central does not serve: the engine behind Fetch.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Keeps downloads in memory and runs each on a pool limited to the configured concurrency. */
class FetchImpl implements Fetch {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final FetchConfiguration config;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Downloads live only in this map and are gone when the process ends. Fetch2 itself keeps them
     * in a database, so they survive an app restart.
     */
    private final Map<Integer, Download> downloads = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final ExecutorService pool;
    private volatile boolean closed;

    FetchImpl(FetchConfiguration config) {
        this.config = config;
        this.pool = Executors.newFixedThreadPool(config.concurrentLimit, r -> {
            Thread t = new Thread(r, "Fetch");
            t.setDaemon(true);
            return t;
        });
    }

    private interface Event { void send(FetchListener l); }

    private void dispatch(Event event) {
        main.post(() -> { for (FetchListener l : listeners) event.send(l); });
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        if (closed || downloads.containsKey(request.getId())) {
            Error error = closed ? Error.FETCH_ALREADY_CLOSED : Error.REQUEST_NOT_SUCCESSFUL;
            if (func2 != null) main.post(() -> func2.call(error));
            return this;
        }
        Download d = new Download(request);
        downloads.put(d.id, d);
        d.status = Status.ADDED;
        dispatch(l -> l.onAdded(d));
        queue(d);
        if (func != null) main.post(() -> func.call(request));
        return this;
    }

    private void queue(Download d) {
        d.status = Status.QUEUED;
        // This stub never checks the network, so waitingOnNetwork is always false and
        // onWaitingNetwork is never sent. Fetch2 holds back a download whose required network is
        // unavailable and reports it through onWaitingNetwork.
        dispatch(l -> l.onQueued(d, false));
        pool.execute(() -> run(d));
    }

    private void run(Download d) {
        if (d.status != Status.QUEUED || closed) return;
        d.status = Status.DOWNLOADING;
        File file = new File(d.file);
        long start = file.exists() ? file.length() : 0;
        HttpURLConnection connection = null;
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            // Each download runs over one sequential connection, whatever FileDownloaderType the
            // downloader was built with, so onStarted below always reports a single block. In
            // parallel mode, Fetch2 splits a download into several blocks.
            connection = config.downloader.connect(d.url, start);
            int code = connection.getResponseCode();
            if (code >= 300) throw new IOException("HTTP " + code);
            boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
            if (!partial) start = 0;
            long length = connection.getContentLengthLong();
            d.total = length < 0 ? -1 : start + length;
            d.downloaded = start;
            DownloadBlock block = new Block(d.id, start, d.total);
            dispatch(l -> l.onStarted(d, Collections.singletonList(block), 1));
            long began = System.currentTimeMillis(), lastReport = began;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, partial)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (d.status != Status.DOWNLOADING) return; // paused or deleted meanwhile
                    out.write(buffer, 0, n);
                    d.downloaded += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        long bps = (d.downloaded - start) * 1000 / Math.max(1, now - began);
                        long eta = d.total > 0 && bps > 0 ? (d.total - d.downloaded) * 1000 / bps : -1;
                        dispatch(l -> l.onProgress(d, eta, bps));
                    }
                }
            }
            d.total = d.downloaded;
            d.status = Status.COMPLETED;
            dispatch(l -> l.onCompleted(d));
        } catch (Exception e) {
            if (d.status != Status.DOWNLOADING) return;
            d.status = Status.FAILED;
            d.error = e instanceof UnknownHostException ? Error.UNKNOWN_HOST
                    : e instanceof SocketTimeoutException ? Error.CONNECTION_TIMED_OUT
                    : e instanceof SecurityException ? Error.WRITE_PERMISSION_DENIED
                    : e instanceof IOException ? Error.REQUEST_NOT_SUCCESSFUL : Error.UNKNOWN;
            dispatch(l -> l.onError(d, d.error, e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    public Fetch pause(int id) {
        Download d = downloads.get(id);
        if (d != null && (d.status == Status.QUEUED || d.status == Status.DOWNLOADING)) {
            d.status = Status.PAUSED;
            dispatch(l -> l.onPaused(d));
        }
        return this;
    }

    @Override
    public Fetch resume(int id) {
        Download d = downloads.get(id);
        if (d != null && !closed && (d.status == Status.PAUSED || d.status == Status.FAILED)) {
            dispatch(l -> l.onResumed(d));
            queue(d);
        }
        return this;
    }

    @Override
    public Fetch delete(int id) {
        Download d = downloads.remove(id);
        if (d != null) {
            // No listener hears of the deletion here, whereas Fetch2 reports it through onDeleted.
            d.status = Status.DELETED;
            new File(d.file).delete();
        }
        return this;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func) {
        List<Download> result = new ArrayList<>();
        synchronized (downloads) {
            for (Download d : downloads.values()) if (d.group == groupId) result.add(d);
        }
        main.post(() -> func.call(result));
        return this;
    }

    @Override
    public void close() {
        closed = true;
        synchronized (downloads) {
            for (Download d : downloads.values()) {
                if (d.status == Status.QUEUED || d.status == Status.DOWNLOADING) d.status = Status.CANCELLED;
            }
        }
        pool.shutdownNow();
        listeners.clear();
    }

    private static final class Block implements DownloadBlock {
        private final int downloadId;
        private final long startByte, endByte;

        Block(int downloadId, long startByte, long endByte) {
            this.downloadId = downloadId;
            this.startByte = startByte;
            this.endByte = endByte;
        }

        @Override public int getDownloadId() { return downloadId; }
        @Override public long getStartByte() { return startByte; }
        @Override public long getEndByte() { return endByte; }
    }
}
