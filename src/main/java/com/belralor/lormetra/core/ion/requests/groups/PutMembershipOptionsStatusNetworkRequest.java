/*
 * Builds a PUT request that turns an external identity provider on or off for a group. The
 * provider instance is in the path, and the bare boolean is the body.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import com.google.gson.Gson;

public class PutMembershipOptionsStatusNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String instanceId;
    private boolean isChecked;

    public PutMembershipOptionsStatusNetworkRequest(int contextType, String groupIdenedi,
                                                    String instanceId, boolean isChecked) {
        super(contextType);
        this.groupIdenedi = groupIdenedi;
        this.instanceId = instanceId;
        this.isChecked = isChecked;
    }

    @Override
    public String getRequestUrl() {
        String url = super.getRequestUrl() + groupIdenedi + "/externalIdProvider/" +
                instanceId + "/status";
        // replaceAll removes every occurrence of "group/" in the assembled URL, including any
        // inside groupIdenedi or instanceId, so the resulting path no longer sits under the group
        // segment.
        url = url.replaceAll("group/", "");
        return url;
    }

    @Override
    public String getPutData() {
        // Gson writes the flag as a bare JSON literal, true or false.
        return new Gson().toJson(isChecked);
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }

}
