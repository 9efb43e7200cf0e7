/*
 * Gson model with five exposed fields, module, client code, user info, API info and auth flow,
 * each mapped to the JSON key in its annotation and reached through plain getters and setters. It
 * is Serializable, so Java serialization of a non-null userInfo or apiInfo also needs those types
 * to be Serializable.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthenticateUserModel implements Serializable {


    @SerializedName("module")
    @Expose
    private String module;
    @SerializedName("clientCode")
    @Expose
    private String clientCode;
    @SerializedName("userInfo")
    @Expose
    private UserInfo userInfo;
    @SerializedName("apiInfo")
    @Expose
    private ApiInfo apiInfo;
    /**
     * Boxed Integer, so an absent or null JSON value stays null instead of 0.
     */
    @SerializedName("authFlow")
    @Expose
    private Integer authFlow;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ApiInfo getApiInfo() {
        return apiInfo;
    }

    public void setApiInfo(ApiInfo apiInfo) {
        this.apiInfo = apiInfo;
    }

    public Integer getAuthFlow() {
        return authFlow;
    }

    public void setAuthFlow(Integer authFlow) {
        this.authFlow = authFlow;
    }
}
