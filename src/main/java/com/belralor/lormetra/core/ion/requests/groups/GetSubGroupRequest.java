/*
 * Builds a GET request for the subgroups of a group.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class GetSubGroupRequest extends BaseGroupNetworkRequest {
    private String groupId;
    /**
     * Defaults to false, giving "subgroup?onlyifmember=false" unless setOnlyIfMember is called
     * before the URL is read.
     */
    private boolean onlyIfMember;

    public GetSubGroupRequest(int serviceType, String groupId) {
        super(serviceType);
        this.groupId = groupId;
    }

    public void setOnlyIfMember(boolean onlyIfMember) {
        this.onlyIfMember = onlyIfMember;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + groupId + "/subgroup?onlyifmember=" + onlyIfMember;
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }

}
