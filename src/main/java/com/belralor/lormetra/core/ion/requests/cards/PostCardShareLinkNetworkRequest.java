package com.belralor.lormetra.core.ion.requests.cards;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Network Request Handler for Post Card Share Link
 *
 * <p><b>Network Logic: </b> </p>
 * <p>request URL: "baseURL:commType/card//share_link" </p>
 * <p>request method: POST </p>
 */
public class PostCardShareLinkNetworkRequest extends BaseCardNetworkRequest {

    // properties

    /**
     * the instance ids
     */
    private ArrayList<String> instanceIds;

    /**
     * Constructor of the class
     *
     * @param serviceCode service code of the request
     * @param instanceIds the instance ids
     */
    public PostCardShareLinkNetworkRequest(int serviceCode, ArrayList<String> instanceIds) {
        super(serviceCode);
        this.instanceIds = instanceIds;
    }

    // overridden

    /**
     * Constructs the request URL
     *
     * @return request URL
     */
    @Override
    public String getRequestUrl() {
        // The base URL already ends with "card/", so the result contains "card//share_link" with a
        // double slash, as the class doc shows.
        return super.getRequestUrl() + "/share_link";
    }

    /**
     * Gets the post Request model data to apply with the request
     *
     * @return post Request model data
     */
    @Override
    public String getPostData() {
        Gson gson = new Gson();
        // The body is a bare JSON array of ids, for example ["a","b"]. A null list serializes as
        // the text "null".
        return gson.toJson(instanceIds);
    }

    /**
     * Ckechs if the request is a post request
     *
     * @return true, since the request is a post request
     */
    @Override
    public boolean isPostRequest() {
        return true;
    }
}
