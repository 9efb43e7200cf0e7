/*
 * Keeps one Fetch download client for the whole app, built once with a limit of four concurrent
 * downloads and a parallel HttpURLConnection downloader. It builds group-tagged requests, enqueues
 * them after clearing any earlier download of the same request, and passes pause, resume, listener
 * removal and close through to that shared client by id.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Downloader;

public class FetchManager {
    private final String TAG = getClass().getName();
    private static FetchManager INSTANCE = null;
    private Context context;
    private CommonActions commonActions;

    private FetchConfiguration fetchConfiguration;
    private Fetch mFetch;

    /**
     * Private, so getInstance is the only way in; it builds the single configured client.
     */
    private FetchManager() {
        context = AndroidApplication.Companion.applicationContext();
        commonActions = new CommonActions(context);
        fetchConfiguration = new FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(4)
                .setHttpDownloader(new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.PARALLEL))
                .build();
        mFetch = Fetch.Impl.getInstance(fetchConfiguration);
    }

    public static synchronized FetchManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FetchManager();
        }
        return INSTANCE;
    }

    public Fetch getmFetch() {
        return mFetch;
    }

    /**
     * The group id lets downloads be tracked or acted on together as a set.
     */
    public Request getRequestByGroup(final int groupId, final String url, final String file){
        final Request request = new Request(url, file);
        request.setGroupId(groupId);
        return request;
    }

    /**
     * Same as getRequestByGroup, with the conversation id used as the group id.
     */
    public Request getRequestByChatConversationId(final int chatConversationId, final String url,
                                                  final String file){
       final Request request = new Request(url, file);
       request.setGroupId(chatConversationId);
        return request;
    }

    public void enqueueRequest(Request request) {
        // Fetch derives a request's id from its url and file, so this removes any earlier download
        // of the same url to the same file before queuing it again.
        mFetch.delete(request.getId());
        mFetch.enqueue(request, updatedRequest -> {
        }, error -> {
            // Enqueue errors are only logged; the success callback does nothing.
            AppLogger.INSTANCE.e(TAG, error.toString());
        });
    }

    public void removeFetchListener(FetchListener fetchListener) {
        mFetch.removeListener(fetchListener);
    }

    public void resume(int id) {
        mFetch.resume(id);
    }

    public void pause(int id){
        mFetch.pause(id);
    }

    public void close() {
        mFetch.close();
    }

}
