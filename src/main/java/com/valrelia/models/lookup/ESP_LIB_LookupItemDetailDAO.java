/*
 * Represents one lookup record: its id and name, its saved values, and a nested Lookup that holds
 * the lookup's id, its name and the form that lays those values out. Callers reach the form
 * through getLookup().getForm(), so both steps need a null check when the record came without
 * lookup data.
 */
package com.valrelia.models.lookup;

import java.io.Serializable;
import java.util.List;

/**
 * A lookup record: its saved values and the lookup (with the form that lays them out).
 */
public class ESP_LIB_LookupItemDetailDAO implements Serializable {
    private Integer id;
    private String name;
    /**
     * Elements are the Value type nested in ESP_LIB_DynamicSectionValuesDAO.Instance, not
     * com.valrelia.models.form.Value; the fully qualified name selects which one is meant.
     */
    private List<utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO.Instance.Value> values;
    private Lookup lookup;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO.Instance.Value> getValues() {
        return values;
    }

    public void setValues(List<utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO.Instance.Value> values) {
        this.values = values;
    }

    public Lookup getLookup() {
        return lookup;
    }

    public void setLookup(Lookup lookup) {
        this.lookup = lookup;
    }

    /**
     * A static nested class, so it holds no hidden reference to the enclosing record and can be
     * created and serialized on its own.
     */
    public static class Lookup implements Serializable {
        private Integer id;
        private String name;
        private utilities.data.applicants.dynamics.ESP_LIB_DynamicFormDAO form;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public utilities.data.applicants.dynamics.ESP_LIB_DynamicFormDAO getForm() {
            return form;
        }

        public void setForm(utilities.data.applicants.dynamics.ESP_LIB_DynamicFormDAO form) {
            this.form = form;
        }

    }

}
