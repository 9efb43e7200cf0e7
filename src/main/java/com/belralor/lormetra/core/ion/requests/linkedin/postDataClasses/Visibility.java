/*
 * Carries one visibility string that Gson writes under the dotted key
 * "com.linkedin.ugc.MemberNetworkVisibility". For example, new Visibility("PUBLIC") serializes to
 * {"com.linkedin.ugc.MemberNetworkVisibility":"PUBLIC"}, as PostShareRequest uses it.
 */
package com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Visibility {

    @SerializedName("com.linkedin.ugc.MemberNetworkVisibility")
    @Expose
    private String comLinkedinUgcMemberNetworkVisibility;

    public Visibility(String memberNetworkVisibility) {
        this.comLinkedinUgcMemberNetworkVisibility = memberNetworkVisibility;
    }

    public String getComLinkedinUgcMemberNetworkVisibility() {
        return comLinkedinUgcMemberNetworkVisibility;
    }

    public void setComLinkedinUgcMemberNetworkVisibility(String comLinkedinUgcMemberNetworkVisibility) {
        this.comLinkedinUgcMemberNetworkVisibility = comLinkedinUgcMemberNetworkVisibility;
    }
}
