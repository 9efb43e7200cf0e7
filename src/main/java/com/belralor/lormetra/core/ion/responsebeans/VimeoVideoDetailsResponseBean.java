/*
 * Response bean that exposes one thumbnail URL read from JSON, with no setter.
 */
package com.belralor.lormetra.core.ion.responsebeans;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

public class VimeoVideoDetailsResponseBean extends BaseNetworkResponseBean {

    /**
     * Gson fills this private field from the JSON key thumbnail_url.
     */
    @SerializedName("thumbnail_url")
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }
}
