/*
 * Gson model pairing a list of lookup categories under lookupLists with logged-in user info under
 * loggedInUserInfo, reached through getters and setters.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EngProLookUpListResponseResult {


    @SerializedName("lookupLists")
    @Expose
    private List<EngProLookUpList> lookupLists = null;

    @SerializedName("loggedInUserInfo")
    @Expose
    private EngProLoggedInUserInfo loggedInUserInfo;


    public List<EngProLookUpList> getLookupLists() {
        return lookupLists;
    }

    public void setLookupLists(List<EngProLookUpList> lookupLists) {
        this.lookupLists = lookupLists;
    }

    public EngProLoggedInUserInfo getLoggedInUserInfo() {
        return loggedInUserInfo;
    }

    public void setLoggedInUserInfo(EngProLoggedInUserInfo loggedInUserInfo) {
        this.loggedInUserInfo = loggedInUserInfo;
    }

}
