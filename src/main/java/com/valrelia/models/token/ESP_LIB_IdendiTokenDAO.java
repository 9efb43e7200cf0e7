package com.valrelia.models.token;

import java.io.Serializable;
import java.util.List;

/**
 * ESP token obtained with an Idenedi authorization code.
 */
public class ESP_LIB_IdendiTokenDAO implements Serializable {
    private ESP_LIB_TokenDAO token;
    private String role;
    private List<ESP_LIB_PersonaDAO> personas;

    public ESP_LIB_TokenDAO getToken() {
        return token;
    }

    public void setToken(ESP_LIB_TokenDAO token) {
        this.token = token;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public List<ESP_LIB_PersonaDAO> getPersonas() {
        return personas;
    }

    public void setPersonas(List<ESP_LIB_PersonaDAO> personas) {
        this.personas = personas;
    }

}
