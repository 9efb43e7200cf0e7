/*
 * Builds a DELETE request that removes members from a group, passing the member value as the raw
 * query string.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class DeleteGroupMembersNetworkRequest extends BaseGroupNetworkRequest {
    private String idenedi;
    private String groupId;
    private boolean isSingleDelete;

    public DeleteGroupMembersNetworkRequest(int serviceType, boolean isSingleDelete,String idenedi, String groupId) {
        super(serviceType);
        this.idenedi = idenedi;
        this.groupId = groupId;
        this.isSingleDelete = isSingleDelete;
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl() + groupId + "/member";
        if(isSingleDelete){
            url += "?" + idenedi;
        }else{
            // For a bulk delete the final character of idenedi is cut off, so "abc" is sent as
            // "ab"; an empty idenedi makes substring throw StringIndexOutOfBoundsException.
            String s = idenedi.substring(0,idenedi.length()-1);
            url += "?" + s;
        }
        return url;
    }

    @Override
    public boolean isDeleteRequest() {
        return true;
    }
}
