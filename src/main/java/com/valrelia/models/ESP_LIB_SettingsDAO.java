/*
 * Holds three string settings, a client id, a login URI and a redirect URI, each null until set.
 * The class is Serializable, so the settings can be passed between components in a Bundle.
 */
package com.valrelia.models;

import java.io.Serializable;

/**
 * Sign-in settings of the ESP server.
 */
public class ESP_LIB_SettingsDAO implements Serializable {
    private String idenediClientId;
    private String idenediLoginUri;
    private String redirectUriForIdenedi;

    public String getIdenediClientId() {
        return idenediClientId;
    }

    public void setIdenediClientId(String idenediClientId) {
        this.idenediClientId = idenediClientId;
    }

    public String getIdenediLoginUri() {
        return idenediLoginUri;
    }

    public void setIdenediLoginUri(String idenediLoginUri) {
        this.idenediLoginUri = idenediLoginUri;
    }

    public String getRedirectUriForIdenedi() {
        return redirectUriForIdenedi;
    }

    public void setRedirectUriForIdenedi(String redirectUriForIdenedi) {
        this.redirectUriForIdenedi = redirectUriForIdenedi;
    }

}
