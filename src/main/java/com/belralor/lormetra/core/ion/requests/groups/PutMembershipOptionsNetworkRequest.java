/*
 * Builds a PUT request that sets a group's membership option. The option and the invitation-only
 * flag travel in the query, and the domain list is the JSON body. Set the invitation-only flag
 * before the URL is read.
 */
package com.belralor.lormetra.core.ion.requests.groups;

import com.google.gson.Gson;

import java.util.ArrayList;

public class PutMembershipOptionsNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, membershipOption;
    private ArrayList<String> domainsList;
    /**
     * Defaults to false, so the query says groupJoinByInvitationOnly=false unless the setter ran
     * first.
     */
    private boolean isGroupJoinByInvitationOnly;

    public PutMembershipOptionsNetworkRequest(int contextType, String groupIdenedi,
                                              String membershipOption, ArrayList<String> domainsList) {
        super(contextType);
        this.groupIdenedi = groupIdenedi;
        this.membershipOption = membershipOption;
        this.domainsList = domainsList;
    }

    public void setGroupJoinByInvitationOnly(boolean groupJoinByInvitationOnly) {
        isGroupJoinByInvitationOnly = groupJoinByInvitationOnly;
    }

    @Override
    public String getRequestUrl() {
        // Both values are concatenated as is, e.g. option o gives
        // "?membershipOption=o&groupJoinByInvitationOnly=false".
        return super.getRequestUrl() + groupIdenedi + "/membership/option" +
                "?" + "membershipOption=" + membershipOption + "&" +
                "groupJoinByInvitationOnly=" + isGroupJoinByInvitationOnly;
    }

    @Override
    public String getPutData() {
        // Gson writes the domain list as a JSON array, e.g. ["a","b"], and writes "null" when the
        // list is null.
        return new Gson().toJson(domainsList);
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }

}
