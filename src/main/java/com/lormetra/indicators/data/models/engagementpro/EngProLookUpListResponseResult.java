/*
 * Top-level result of a lookup-list call: Gson fills the logged-in user info from
 * "loggedInUserInfo" and the EngProLookUpList entries from "lookupLists".
 */
package com.lormetra.indicators.data.models.engagementpro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EngProLookUpListResponseResult {

    @SerializedName("loggedInUserInfo")
    @Expose
    private EngProLoggedInUserInfo loggedInUserInfo;

    /**
     * Stays null when the response omits "lookupLists", so readers must handle null as well as an
     * empty list.
     */
    @SerializedName("lookupLists")
    @Expose
    private List<EngProLookUpList> lookupLists = null;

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
