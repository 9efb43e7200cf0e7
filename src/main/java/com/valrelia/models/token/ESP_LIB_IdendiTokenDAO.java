/*
 * Serializable holder for a token answer: the outer object keeps a nested Token and a role string,
 * and Token keeps the access token and a list of ESP_LIB_PersonaDAO entries. Every field is a
 * plain field behind a getter and setter, with no checks, so each stays null until it is set.
 */
package com.valrelia.models.token;

import java.io.Serializable;
import java.util.List;

/**
 * ESP token obtained with an Idenedi authorization code: the access token and the user's personas.
 */
public class ESP_LIB_IdendiTokenDAO implements Serializable {
    private Token token;
    private String role;

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public static class Token implements Serializable {
        private String accessToken;
        /**
         * Java serialization of this object also serializes the list, so the List implementation
         * put here must itself be Serializable at runtime.
         */
        private List<ESP_LIB_PersonaDAO> personas;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public List<ESP_LIB_PersonaDAO> getPersonas() {
            return personas;
        }

        public void setPersonas(List<ESP_LIB_PersonaDAO> personas) {
            this.personas = personas;
        }

    }

}
