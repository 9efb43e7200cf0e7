/*
 * Carries what a token request needs: client code, module, environment, three token strings and a
 * nested organization object. None of these fields is transient, so toJson and Java serialization
 * both include every token in their output. Fields left unset are null, which default Gson leaves
 * out of the JSON.
 */
package com.lormetra.extlib.extlib_utility.extlib_data;

import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationOrganizationDAO;

public class ExtLibPostTokenDAO extends ExtLibBaseDAO {

    public static String BUNDLE_KEY = "ExtLibPostTokenDAO";


    private String clientCode;
    private String module;
    private String environment;
    private String authToken;
    private String customToken;
    private String stemexeToken;


    /**
     * toJson writes this as a nested JSON object. When it is non-null, Java serialization of this
     * DAO also needs its class to be Serializable.
     */
    private ExtLibAuthenticationOrganizationDAO organizationToken;

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getStemexeToken() {
        return stemexeToken;
    }

    public void setStemexeToken(String stemexeToken) {
        this.stemexeToken = stemexeToken;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getCustomToken() {
        return customToken;
    }

    public void setCustomToken(String customToken) {
        this.customToken = customToken;
    }

    public ExtLibAuthenticationOrganizationDAO getOrganizationToken() {
        return organizationToken;
    }

    public void setOrganizationToken(ExtLibAuthenticationOrganizationDAO organizationToken) {
        this.organizationToken = organizationToken;
    }
}
