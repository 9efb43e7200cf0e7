package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The Technadopt users a product can be assigned to as owner.
 */
public class GetTechnadoptUsersResponseBean extends BaseNetworkResponseBean {

    @SerializedName("Users")
    private ArrayList<TechnadoptUsersModel> allUsers;

    /**
     * Never null: a missing "Users" array gives an empty list, which is kept.
     */
    public ArrayList<TechnadoptUsersModel> getAllUsers() {
        if (allUsers == null) {
            allUsers = new ArrayList<>();
        }
        return allUsers;
    }
}
