package com.belralor.lormetra.features.others.socialshare.facebookSignIn;

/**
 * Profile fields read from the Graph "me" request; any of them may be unset.
 */
public class FacebookUser {
    public String facebookID;
    public String name;
    public String email;
}
