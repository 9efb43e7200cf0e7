/*
 * Builds a PUT request that updates a group's visibility and member list visibility, and whether
 * the member count is hidden. All three values are sent in the query string, and no body is
 * supplied.
 */
package com.belralor.lormetra.core.ion.requests.groups;

public class UpdateGroupVisibilityNetworkRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi;
    private String memberListVisibility, groupVisibility;
    /**
     * Defaults to false unless setHideNumberOfMembers runs before getRequestUrl.
     */
    private boolean hideNumberOfMembers;

    public UpdateGroupVisibilityNetworkRequest(int contextType, String groupIdenedi,
                                               String groupVisibility, String memberListVisibility) {
        super(contextType);
        this.groupIdenedi = groupIdenedi;
        this.memberListVisibility = memberListVisibility;
        this.groupVisibility = groupVisibility;
    }

    public void setHideNumberOfMembers(boolean hideNumberOfMembers) {
        this.hideNumberOfMembers = hideNumberOfMembers;
    }

    @Override
    public String getRequestUrl() {
        // Values are concatenated as given, e.g. base +
        // "g1/visibility?groupVisibility=v&memberListVisibility=m&hideNumberOfMembers=false".
        return super.getRequestUrl() + groupIdenedi + "/visibility" + "?" +
                "groupVisibility=" + groupVisibility + "&" +
                "memberListVisibility=" + memberListVisibility + "&" +
                "hideNumberOfMembers=" + hideNumberOfMembers;
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }

}
