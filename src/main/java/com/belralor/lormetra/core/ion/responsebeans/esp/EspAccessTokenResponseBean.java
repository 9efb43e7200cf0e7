/*
 * Holds a token response: a nested token carrying the access token string, a role, and a list of
 * persona records read from the "personas" JSON key. The token and role getters substitute
 * defaults instead of handing back null or empty values.
 */
package com.belralor.lormetra.core.ion.responsebeans.esp;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp.PersonasData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EspAccessTokenResponseBean extends BaseNetworkResponseBean {
    public Token getToken() {
        // Creates and stores an empty Token on first call, so callers always get the same non-null
        // object, though its access token may still be null.
        if(token==null){
            token=new Token();
        }
        return token;
    }

    private Token token;
    private String role;


    public String getRole() {
        // Any value that CommonObjects.testEmpty treats as empty is replaced by "" and stored, so
        // later calls skip the check.
        if(CommonObjects.testEmpty(role)){
            role="";
        }
        return role;
    }

    @SerializedName("personas")
    private ArrayList<PersonasData>personasDataArrayList;

    public ArrayList<PersonasData> getPersonasDataArrayList() {
        return personasDataArrayList;
    }

    public class Token{
        private String accessToken;
        public String getAccessToken() {
            return accessToken;
        }


    }

}
