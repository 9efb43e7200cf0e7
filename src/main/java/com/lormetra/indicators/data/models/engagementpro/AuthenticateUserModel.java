/*
 * Holds the body of an authentication call that Gson maps to and from JSON, binding each field to
 * the key in its @SerializedName; the ApiInfo and UserInfo objects are written as nested JSON
 * objects under "apiInfo" and "userInfo".
 */
package com.lormetra.indicators.data.models.engagementpro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Because the class implements Serializable, Java serialization of an instance succeeds only if
 * the ApiInfo and UserInfo objects it holds are also serializable.
 */
public class AuthenticateUserModel implements Serializable {

    @SerializedName("apiInfo")
    @Expose
    private ApiInfo apiInfo;
    /**
     * An Integer rather than an int, so an unset flow stays null, and Gson's default settings
     * leave it out of the JSON.
     */
    @SerializedName("authFlow")
    @Expose
    private Integer authFlow;
    @SerializedName("clientCode")
    @Expose
    private String clientCode;
    @SerializedName("module")
    @Expose
    private String module;
    @SerializedName("userInfo")
    @Expose
    private UserInfo userInfo;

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
