package com.belralor.lormetra.core.ion.responsebeans.microsoft;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in Microsoft user (Graph "me").
 */
public class MSUserDataResponseBean extends BaseNetworkResponseBean {

    @SerializedName("id")
    private String id;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("mail")
    private String mail;

    @SerializedName("userPrincipalName")
    private String userPrincipalName;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The mailbox address; accounts without a mailbox fall back to the sign-in name.
     */
    public String getMail() {
        return mail != null ? mail : userPrincipalName;
    }

    public String getUserPrincipalName() {
        return userPrincipalName;
    }
}
