/*
 * Locks or unlocks a category through the single endpoint api/Category/{id}/lock and picks the
 * HTTP method from markLock.
 */
package com.belralor.lormetra.core.ion.requests.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseTechnadoptNetworkRequest;

public class LockUnlockCategoryNetworkRequest extends BaseTechnadoptNetworkRequest {
    private String categoryId;
    private boolean markLock;

    public LockUnlockCategoryNetworkRequest(int requestType, String categoryId, boolean markLock) {
        super(requestType);
        this.categoryId = categoryId;
        this.markLock = markLock;
    }

    @Override public String getRequestUrl() {
        return super.getRequestUrl() + "api/Category/" + categoryId + "/lock";
    }

    /**
     * Exactly one of isPutRequest and isDeleteRequest is true: markLock true sends PUT to lock,
     * and false sends DELETE to unlock.
     */
    @Override public boolean isPutRequest() {
        return this.markLock;
    }

    @Override public boolean isDeleteRequest() {
        return !this.markLock;
    }
}
