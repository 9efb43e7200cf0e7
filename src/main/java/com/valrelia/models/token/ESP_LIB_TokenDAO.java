/*
 * Serializable token answer holding the access, type and refresh tokens, the user's email,
 * password, role and personas, an organization id, an expiry and an applicant persona id. Unlike
 * ESP_LIB_IdendiTokenDAO.Token, personas here is a single String rather than a list.
 * ESP_LIB_UserDAO wraps an instance of it as its loginResponse. Every field is stored and returned
 * unchanged, null until set.
 */
package com.valrelia.models.token;

import java.io.Serializable;

/**
 * Token answer of the ESP server.
 */
public class ESP_LIB_TokenDAO implements Serializable {
    private String access_token;
    private String token_type;
    private String refresh_token;
    private String email;
    private String password;
    private String role;
    /**
     * A plain String; any list structure inside it has to be parsed by the caller.
     */
    private String personas;
    /**
     * organizationId and applicantPersonaId are Strings while ESP_LIB_PersonaDAO ids are Integers,
     * so a comparison needs a conversion: Integer.valueOf(12).equals("12") is false.
     */
    private String organizationId;
    /**
     * Boxed, so an answer without an expiry leaves it null; auto-unboxing into an int then throws
     * NullPointerException.
     */
    private Integer expires_in;
    private String applicantPersonaId;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPersonas() {
        return personas;
    }

    public void setPersonas(String personas) {
        this.personas = personas;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(Integer expires_in) {
        this.expires_in = expires_in;
    }

    public String getApplicantPersonaId() {
        return applicantPersonaId;
    }

    public void setApplicantPersonaId(String applicantPersonaId) {
        this.applicantPersonaId = applicantPersonaId;
    }

}
