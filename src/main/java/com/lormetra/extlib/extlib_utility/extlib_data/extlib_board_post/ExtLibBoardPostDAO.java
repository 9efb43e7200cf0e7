/*
 * Describes a request for board data: module and client codes, two token strings, the current
 * board id, a custom JSON string, a method name, an action item to return, a params string, an
 * authenticated flag, a pull-to-refresh flag and the organization record. All members are plain
 * field accessors, so nothing is validated or parsed, and the JSON and params strings are kept
 * exactly as given.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibBaseDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationOrganizationDAO;

public class ExtLibBoardPostDAO extends ExtLibBaseDAO {

    public static String BUNDLE_KEY = "ExtLibBoardPostDAO";

    private String module;
    private String clientCode;
    private String authToken;
    private String customToken;
    private String idOfCurrentBoard;
    private String customJson;
    /**
     * The method name, action item and params are three separate free-form strings; this class
     * does not combine them or check that they match.
     */
    private String methodName;
    private String actionItemToReturn;
    private String params;
    /**
     * Defaults to false until setAuthenticated(true) is called.
     */
    private boolean isAuthenticated;
    /**
     * This capitalized field sits behind the JavaBean pair isPullToRefresh/setPullToRefresh, so
     * field-based mapping sees IsPullToRefresh while accessor-based mapping sees pullToRefresh.
     */
    private boolean IsPullToRefresh;
    /**
     * This is the same organization type as in ExtLibAuthenticationDAO's list, held by reference
     * without copying.
     */
    private ExtLibAuthenticationOrganizationDAO organizationToken;

    public boolean isPullToRefresh() {
        return IsPullToRefresh;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        IsPullToRefresh = pullToRefresh;
    }

    public boolean isAuthenticated() {
        return isAuthenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        isAuthenticated = authenticated;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getActionItemToReturn() {
        return actionItemToReturn;
    }

    public void setActionItemToReturn(String actionItemToReturn) {
        this.actionItemToReturn = actionItemToReturn;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getCustomJson() {
        return customJson;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    public String getIdOfCurrentBoard() {
        return idOfCurrentBoard;
    }

    public void setIdOfCurrentBoard(String idOfCurrentBoard) {
        this.idOfCurrentBoard = idOfCurrentBoard;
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
