/*
 * Deletes a library link with a POST whose only input is the link id, passed in the query string.
 * No body is built here.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class PostDeleteLibraryLinkNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String libraryLinkId;

    public PostDeleteLibraryLinkNetworkRequest(int requestType, String libraryLinkId) {
        super(requestType);
        this.libraryLinkId = libraryLinkId;
    }

    @Override public String getRequestUrl() {
        // The id is appended without URL encoding.
        return super.getRequestUrl() + "api/Library/DeleteLibraryLink?LibraryLinkId=" + this.libraryLinkId;
    }

    @Override public boolean isPostRequest() {
        return true;
    }
}
