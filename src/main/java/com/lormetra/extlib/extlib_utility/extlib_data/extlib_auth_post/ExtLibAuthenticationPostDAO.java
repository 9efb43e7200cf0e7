/*
 * Carries the settings for starting an authentication flow: an int flow selector, module and
 * client codes, nested API and user-info objects, a test object, a theme id, a client URL and
 * three boolean switches. PrefPostDAO keeps a list of these. Every member is a direct field
 * accessor with no checks, so the ints start at 0, the booleans at false and the references at
 * null until set.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibBaseDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.IdenediTestDAO;

public class ExtLibAuthenticationPostDAO extends ExtLibBaseDAO {
    public static String BUNDLE_KEY = "ExtLibAuthenticationPostDAO";

    /**
     * Only stored here; this class defines no mapping from these numbers to particular flows.
     */
    private int authFlow;
    private String module;
    private String clientCode;
    private ExtLibAuthenticationAPIPostDAO apiInfo;
    private ExtLibAuthenticationUserInfoPostDAO userInfo;
    private boolean isDirectFragmentLoaded;
    private IdenediTestDAO test;
    private boolean expire_session;
    private int ThemeId;
    private String clientUrl;
    private boolean showConfigurativeUrlFlow;

    public boolean isShowConfigurativeUrlFlow() {
        return showConfigurativeUrlFlow;
    }

    public void setShowConfigurativeUrlFlow(boolean showConfigurativeUrlFlow) {
        this.showConfigurativeUrlFlow = showConfigurativeUrlFlow;
    }

    public String getClientUrl() {
        return clientUrl;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

    public int getThemeId() {
        return ThemeId;
    }

    public void setThemeId(int themeId) {
        ThemeId = themeId;
    }

    /**
     * The underscore name carries through the accessors, so the JavaBean property is also
     * expire_session.
     */
    public boolean isExpire_session() {
        return expire_session;
    }

    public void setExpire_session(boolean expire_session) {
        this.expire_session = expire_session;
    }

    public IdenediTestDAO getTest() {
        return test;
    }

    public void setTest(IdenediTestDAO test) {
        this.test = test;
    }

    public boolean isDirectFragmentLoaded() {
        return isDirectFragmentLoaded;
    }

    /**
     * The field is named isDirectFragmentLoaded but the accessors follow JavaBean form, so
     * accessor-based mapping sees a property named directFragmentLoaded while field-based mapping
     * sees isDirectFragmentLoaded.
     */
    public void setDirectFragmentLoaded(boolean directFragmentLoaded) {
        isDirectFragmentLoaded = directFragmentLoaded;
    }

    public int getAuthFlow() {
        return authFlow;
    }

    public void setAuthFlow(int authFlow) {
        this.authFlow = authFlow;
    }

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

    public ExtLibAuthenticationUserInfoPostDAO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ExtLibAuthenticationUserInfoPostDAO userInfo) {
        this.userInfo = userInfo;
    }

    public ExtLibAuthenticationAPIPostDAO getApiInfo() {
        return apiInfo;
    }

    public void setApiInfo(ExtLibAuthenticationAPIPostDAO apiInfo) {
        this.apiInfo = apiInfo;
    }



}
