/*
 * Builds a PUT request that turns the display of members' scores in a group on or off. The flag is
 * sent in the query rather than in a body.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class PutGroupScoreVisibilityNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private boolean showMembersScore;


    public PutGroupScoreVisibilityNetworkRequest(int contextType, String groupIdenedi,
                                                 boolean showMembersScore) {
        super(contextType);
        this.groupIdenedi = groupIdenedi;
        this.showMembersScore = showMembersScore;
    }

    @Override
    public String getRequestUrl() {
        // Concatenating the boolean writes "true" or "false", e.g. base +
        // "g1/score?showMembersScore=false".
        return super.getRequestUrl() + groupIdenedi + "/score" +
                "?" + "showMembersScore=" + showMembersScore;
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }

}
