/*
 * Builds the GET that searches a group's announcements, with paging by skip count and optional
 * tag, language, public-only and blog filters. All inputs are fixed at construction, and
 * getRequestUrl turns them into a query string each time it is called.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class GetGroupAnnouncementsBySearchNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId;
    private int skip;
    private boolean isPublic;
    private String searchText;
    private ArrayList<String> tagIds;
    private String language;
    private boolean getBlogs;

    public GetGroupAnnouncementsBySearchNetworkRequest(int serviceType, String groupId, String searchText, int skip, ArrayList<String> tagIds, String language, boolean isPublic, boolean getBlogs) {
        super(serviceType);
        this.groupId = groupId;
        this.skip = skip;
        this.tagIds = tagIds;
        this.language = language;
        this.isPublic=isPublic;
        this.getBlogs=getBlogs;
        try {
            // The search text is URL encoded once here; if encoding throws, the field remains
            // null.
            this.searchText = URLEncoder.encode(searchText, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRequestUrl() {
        String requestUrl;
        // getBlogs is sent only when true, so false never appears in the query.
        if(getBlogs){
            requestUrl =  super.getRequestUrl() + groupId + "/announcement?searchText=" + searchText + "&skip=" + skip+"&getBlogs="+getBlogs;
        }else{
            requestUrl = super.getRequestUrl() + groupId + "/announcement?searchText=" + searchText + "&skip=" + skip;
        }
        StringBuilder builder = new StringBuilder();
        // Tag ids are joined by commas and the trailing comma is cut off, so [t1, t2] builds
        // t1,t2, and gives &tagIds=t1,t2; the size check keeps substring from being called on an
        // empty builder.
        if (tagIds != null && tagIds.size() > 0) {
            for (String tagId : tagIds) {
                builder.append(tagId);
                builder.append(",");
            }
            requestUrl += "&tagIds=" + new StringBuilder(builder.substring(0, builder.length() - 1));
        }

        if (language != null)
            requestUrl += "&language=" + language;
        // publicOnly, like getBlogs, is omitted when false.
        if (isPublic)
            requestUrl += "&publicOnly=" + isPublic;
        return requestUrl;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
