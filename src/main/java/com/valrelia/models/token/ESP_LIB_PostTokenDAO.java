/*
 * Serializable bag of token request values: grant type, username, password, client id, scope and
 * refresh token. The field and accessor names keep their snake_case spelling as written. Nothing
 * here checks which combination of fields is set; every field is optional and stays null until
 * assigned.
 */
package com.valrelia.models.token;

import java.io.Serializable;

/**
 * Token request form.
 */
public class ESP_LIB_PostTokenDAO implements Serializable {
    private String grant_type;
    private String username;
    private String password;
    private String client_id;
    private String scope;
    /**
     * Kept in the same object as username and password; any of them may be set or left null
     * independently of grant_type.
     */
    private String refresh_token;

    public String getGrant_type() {
        return grant_type;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

}
