/*
 * Fetches preview metadata for a link on a background operation queue and stores it in the shared
 * LinkPreviewCache, keyed by the URL reached after redirects. It then tells the caller on the UI
 * thread which key to read. The callback carries only that URL, so callers must fetch the data
 * from getmLinkPreviewCache. Failed crawls still leave an empty LinkMetaDataModel under the final
 * URL. Each call creates its own queue holding one operation.
 */
package com.belralor.lormetra.core.managers;

import android.os.Bundle;

import com.belralor.lormetra.core.helper.linkpreview.SourceContent;
import com.belralor.lormetra.core.helper.linkpreview.TextCrawler;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.ion.model.linkpreview.LinkMetaDataModel;
import com.belralor.lormetra.core.ion.model.linkpreview.LinkPreviewCache;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;
import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperationQueue;
import kr.pe.burt.android.lib.androidoperationqueue.Operation;

public class LinkPreviewManager {

    private String TAG         = this.getClass().getName();

    private static LinkPreviewManager instance;

    /**
     * Created lazily on the first call, and returned unchanged afterwards.
     */
    public static LinkPreviewManager sharedInstance(){
        if(instance==null){
            instance = new LinkPreviewManager();
        }
        return instance;
    }

    private LinkPreviewCache mLinkPreviewCache = LinkPreviewCache.sharedInstance();

    public void getLinkPreviewByUrl(final String url, final ILinkPreviewCachedCallBack iLinkPreviewCachedCallBack){
        AppLogger.INSTANCE.d(TAG, "getLinkPreviewByUrl CALLED: "+url);
        // A new queue is made for each request, so concurrent calls run independently rather than
        // waiting behind one another.
        AndroidOperationQueue downloadQueue = new AndroidOperationQueue("DownloadQueue");

        downloadQueue.stop();
        downloadQueue.addOperation(new Operation() {
            @Override
            public void run(AndroidOperationQueue androidOperationQueue, Bundle bundle) {

                // Runs the crawl synchronously, which is acceptable because this runs on the queue
                // rather than the UI thread.
                final SourceContent sourceContent = new TextCrawler().getLinkPreviewWithoutAsync(url);
                if(sourceContent.isSuccess()){

                    // The image field takes the first crawled image, or an empty string when none
                    // were found.
                    LinkMetaDataModel data = new LinkMetaDataModel(sourceContent.getTitle(),
                            sourceContent.getDescription(),
                            sourceContent.getUrl(),
                            sourceContent.getFinalUrl(),
                            (sourceContent.getImages().size()==0?"":sourceContent.getImages().get(0)),sourceContent.getMediaType());
                    // Keyed by the final URL rather than the requested one, so a redirected link
                    // is cached under its destination.
                    LinkPreviewManager.sharedInstance().getmLinkPreviewCache().putLinkMetaDataModelInMemoryCache(data.getFinalUrl(),data);
                }else{
                    LinkPreviewManager.sharedInstance().getmLinkPreviewCache().putLinkMetaDataModelInMemoryCache(sourceContent.getFinalUrl(),new LinkMetaDataModel());
                }

                AndroidOperation.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the final URL so the caller can look up the entry just written,
                        // in both the success and failure cases.
                        iLinkPreviewCachedCallBack.onSuccess(sourceContent.getFinalUrl());
                    }
                });
                // Stops the queue once its single operation is finished.
                androidOperationQueue.stop();
            }
        });
        downloadQueue.start();

    }

    /**
     * Receives only the cache key, not the metadata itself.
     */
    public interface ILinkPreviewCachedCallBack{
        void onSuccess(String url);
    }

    public LinkPreviewCache getmLinkPreviewCache() {
        return mLinkPreviewCache;
    }
}
