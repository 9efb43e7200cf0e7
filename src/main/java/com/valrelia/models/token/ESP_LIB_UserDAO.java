/*
 * Serializable pair of a full ESP_LIB_TokenDAO login answer and a role string. This role field is
 * separate from loginResponse's own role, and nothing here keeps the two in step.
 */
package com.valrelia.models.token;

import java.io.Serializable;

/**
 * The signed-in user as stored in the preferences.
 */
public class ESP_LIB_UserDAO implements Serializable {
    private ESP_LIB_TokenDAO loginResponse;
    private String role;

    public ESP_LIB_TokenDAO getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(ESP_LIB_TokenDAO loginResponse) {
        this.loginResponse = loginResponse;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

}
