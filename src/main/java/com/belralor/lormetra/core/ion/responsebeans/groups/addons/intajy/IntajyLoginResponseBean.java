/*
 * Gson model of a verification answer whose credentials sit one level down, under "responseData".
 * A missing object makes getResponseData return null, so callers check it before reading the
 * client id or secret.
 */
package com.belralor.lormetra.core.ion.responsebeans.groups.addons.intajy;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Intajy admin verification: the API client credentials the add-on is saved with.
 */
public class IntajyLoginResponseBean extends BaseNetworkResponseBean {

    @SerializedName("responseData")
    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

    public static class ResponseData {

        /**
         * Gson accepts either the camelCase or the snake_case key here, so both server spellings
         * fill the same field.
         */
        @SerializedName(value = "clientId", alternate = {"client_id"})
        private String clientId;

        @SerializedName(value = "clientSecret", alternate = {"client_secret"})
        private String clientSecret;

        public String getClientId() {
            return clientId;
        }

        public String getClientSecret() {
            return clientSecret;
        }
    }
}
