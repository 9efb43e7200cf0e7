/*
 * Token and role reply in which getToken never returns null: it creates and keeps an empty Token
 * on first call, whose getAccessToken then gives null. getRole likewise overwrites role with an
 * empty string whenever testEmpty flags it.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

public class SimpleStrataAccessTokenResponseBean extends BaseNetworkResponseBean {
    private Token token;
    private String role;

    public Token getToken() {
        if (token == null)
            token = new Token();
        return token;
    }

    public String getRole() {
        if (CommonObjects.testEmpty(role))
            role = "";
        return role;
    }

    public class Token {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
