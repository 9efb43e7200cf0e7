package utilities.data.applicants.dynamics;

import java.io.Serializable;
import java.util.List;

/**
 * The saved values of one form section, per instance (card).
 */
public class ESP_LIB_DynamicSectionValuesDAO implements Serializable {
    private Integer id;
    private Integer sectionId;
    private List<ESP_LIB_DynamicSectionValuesDAO.Instance> instances;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSectionId() {
        return sectionId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }

    public List<ESP_LIB_DynamicSectionValuesDAO.Instance> getInstances() {
        return instances;
    }

    public void setInstances(List<ESP_LIB_DynamicSectionValuesDAO.Instance> instances) {
        this.instances = instances;
    }

    public static class Instance implements Serializable {
        private Integer id;
        private Integer index;
        private List<Value> values;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getIndex() {
            return index;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public List<Value> getValues() {
            return values;
        }

        public void setValues(List<Value> values) {
            this.values = values;
        }

        public static class Value implements Serializable {
            private Integer id;
            private Integer index;
            private Integer sectionId;
            private Integer sectionCustomFieldId;
            private Integer type;
            private String value;
            private List<String> values;
            private String selectedLookupText;
            private com.valrelia.models.form.ESP_LIB_DynamicFormValuesDetailsDAO details;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getIndex() {
                return index;
            }

            public void setIndex(Integer index) {
                this.index = index;
            }

            public Integer getSectionId() {
                return sectionId;
            }

            public void setSectionId(Integer sectionId) {
                this.sectionId = sectionId;
            }

            public Integer getSectionCustomFieldId() {
                return sectionCustomFieldId;
            }

            public void setSectionCustomFieldId(Integer sectionCustomFieldId) {
                this.sectionCustomFieldId = sectionCustomFieldId;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public List<String> getValues() {
                return values;
            }

            public void setValues(List<String> values) {
                this.values = values;
            }

            public String getSelectedLookupText() {
                return selectedLookupText;
            }

            public void setSelectedLookupText(String selectedLookupText) {
                this.selectedLookupText = selectedLookupText;
            }

            public com.valrelia.models.form.ESP_LIB_DynamicFormValuesDetailsDAO getDetails() {
                return details;
            }

            public void setDetails(com.valrelia.models.form.ESP_LIB_DynamicFormValuesDetailsDAO details) {
                this.details = details;
            }

        }

    }

}
