/*
 * Builds a GET request for every external id provider of a group; stripping "group/" gives base +
 * groupIdenedi + "/externalIdProvider?getAll=true".
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class GetMembershipOptionsNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;

    public GetMembershipOptionsNetworkRequest(int serviceType,String groupIdenedi) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl().replaceAll("group/" ,"") + groupIdenedi + "/externalIdProvider?getAll=true";
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }
}
