/*
 * Pairs a list of definitions, each with searchable fields given as a field path and a key, with a
 * separate list of key and value pairs. SearchableField and SearchableValue both carry a key, but
 * no code here matches the two. Every type is Serializable, so the whole object can be put in a
 * Bundle or Intent.
 */
package com.valrelia.models;

import java.io.Serializable;
import java.util.List;

/**
 * Definitions and searchable values that preselect requests for the host app.
 */
public class ESP_LIB_LibraryDefinitionFiltersDAO implements Serializable {
    /**
     * Either list stays null until set, which is not the same as an empty list.
     */
    private List<ESP_LIB_LibraryDefinitionFiltersDAO.Definition> definitions;
    private List<ESP_LIB_LibraryDefinitionFiltersDAO.SearchableValue> searchableValues;

    public List<ESP_LIB_LibraryDefinitionFiltersDAO.Definition> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(List<ESP_LIB_LibraryDefinitionFiltersDAO.Definition> definitions) {
        this.definitions = definitions;
    }

    public List<ESP_LIB_LibraryDefinitionFiltersDAO.SearchableValue> getSearchableValues() {
        return searchableValues;
    }

    public void setSearchableValues(List<ESP_LIB_LibraryDefinitionFiltersDAO.SearchableValue> searchableValues) {
        this.searchableValues = searchableValues;
    }

    /**
     * A definition, identified by its boxed id, with the fields that can be searched in it.
     */
    public static class Definition implements Serializable {
        private Integer id;
        private List<SearchableField> searchableFields;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public List<SearchableField> getSearchableFields() {
            return searchableFields;
        }

        public void setSearchableFields(List<SearchableField> searchableFields) {
            this.searchableFields = searchableFields;
        }

    }

    /**
     * A searchable field given as a path string together with a key string.
     */
    public static class SearchableField implements Serializable {
        private String fieldPath;
        private String key;

        public String getFieldPath() {
            return fieldPath;
        }

        public void setFieldPath(String fieldPath) {
            this.fieldPath = fieldPath;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    /**
     * One key with its value, both as text.
     */
    public static class SearchableValue implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
