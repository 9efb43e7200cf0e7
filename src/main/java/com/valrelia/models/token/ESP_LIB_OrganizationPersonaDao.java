/*
 * Serializable holder for one organisation record: an Integer id, a name, an image url and a list
 * of the nested Personas type, each persona with its own id, type, name, organization name and
 * image url. Nothing is derived or checked: every getter returns exactly what the matching setter
 * stored, null until then. Unlike ESP_LIB_PersonaDAO, which keeps its organisation fields flat on
 * each persona, here the personas are grouped under their organisation.
 */
package com.valrelia.models.token;

import java.io.Serializable;
import java.util.List;

/**
 * An organisation the user belongs to, with the user's personas there.
 */
public class ESP_LIB_OrganizationPersonaDao implements Serializable {
    /**
     * Boxed Integer, so an unset id reads as null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String orgName;
    private String orgImageUrl;
    private List<Personas> personas;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgImageUrl() {
        return orgImageUrl;
    }

    public void setOrgImageUrl(String orgImageUrl) {
        this.orgImageUrl = orgImageUrl;
    }

    public List<Personas> getPersonas() {
        return personas;
    }

    public void setPersonas(List<Personas> personas) {
        this.personas = personas;
    }

    /**
     * Static nested type, so its instances need no enclosing ESP_LIB_OrganizationPersonaDao; it
     * implements Serializable on its own so the list entries can be serialized with the outer
     * object.
     */
    public static class Personas implements Serializable {
        private Integer id;
        private String type;
        private String name;
        private String organizationName;
        /**
         * The field keeps this spelling throughout; getter and setter are getImagerUrl and
         * setImagerUrl.
         */
        private String imagerUrl;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public void setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
        }

        public String getImagerUrl() {
            return imagerUrl;
        }

        public void setImagerUrl(String imagerUrl) {
            this.imagerUrl = imagerUrl;
        }

    }

}
