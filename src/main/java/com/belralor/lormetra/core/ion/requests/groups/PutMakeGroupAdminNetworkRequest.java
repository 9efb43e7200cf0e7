/*
 * Builds the request that grants or removes admin rights for one member of a group. Both cases use
 * the same URL, and isRemove alone picks the HTTP method.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class PutMakeGroupAdminNetworkRequest extends BaseGroupNetworkRequest {

    private String groupId, memberIdenedi;
    private boolean isRemove;

    public PutMakeGroupAdminNetworkRequest(int contextType, String groupId, String memberIdenedi,
                                           boolean isRemove) {
        super(contextType);
        this.groupId = groupId;
        this.memberIdenedi = memberIdenedi;
        this.isRemove = isRemove;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/member/" + memberIdenedi +
                "/admin";
    }

    @Override
    public boolean isPutRequest() {
        // isPutRequest and isDeleteRequest always return opposite values, so exactly one method is
        // reported: PUT when granting, DELETE when isRemove is true.
        return !isRemove;
    }

    @Override
    public boolean isDeleteRequest() {
        return isRemove;
    }

}
