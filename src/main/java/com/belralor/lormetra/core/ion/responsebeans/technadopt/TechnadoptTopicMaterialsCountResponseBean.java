/*
 * Holds the material counts for videos, links, webinars and documents, which Gson parses from JSON
 * and exposes through getters.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

public class TechnadoptTopicMaterialsCountResponseBean extends BaseNetworkResponseBean {

    public int getVideosCount() {
        return videosCount;
    }

    public int getLinksCount() {
        return linksCount;
    }

    public int getWebinarsCount() {
        return webinarsCount;
    }

    public int getDocumentsCount() {
        return documentsCount;
    }

    /**
     * A count absent from the JSON stays at the int default of 0, so a zero count cannot be told
     * apart from a missing key.
     */
    @SerializedName("VideosCount")
    private int videosCount;

    @SerializedName("LinksCount")
    private int linksCount;

    @SerializedName("WebinarsCount")
    private int webinarsCount;

    @SerializedName("DocumentsCount")
    private int documentsCount;
}
