/*
 * Models an applicant's profile as a tree. The top object holds the form sections and one
 * Applicant, the Applicant holds its ApplicationSection list, and each ApplicationSection holds a
 * list of Values. Reading a saved value therefore walks getApplicant(), then
 * getApplicantSections(), then getValues(), with a null check at each step, since every reference
 * starts null. The three nested classes are static, so each can be built, passed around and
 * serialized without an enclosing instance, and none of them validates its fields.
 */
package com.valrelia.models.profile;

import java.io.Serializable;
import java.util.List;

/**
 * The applicant's profile: its form sections and saved values.
 */
public class ESP_LIB_ApplicationProfileDAO implements Serializable {
    /**
     * Holds the form section definitions. The applicant's saved answers are kept apart in
     * applicant.applicantSections, and nothing here links the two lists.
     */
    private List<com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO> sections;
    private Applicant applicant;

    public List<com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO> getSections() {
        return sections;
    }

    public void setSections(List<com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO> sections) {
        this.sections = sections;
    }

    public Applicant getApplicant() {
        return applicant;
    }

    public void setApplicant(Applicant applicant) {
        this.applicant = applicant;
    }

    /**
     * Holds the applicant's identity, contact details and submission state, plus the sections of
     * saved answers.
     */
    public static class Applicant implements Serializable {
        private Integer id;
        private String name;
        /**
         * email and emailAddress are separate fields with separate accessors, so setting one
         * leaves the other unchanged.
         */
        private String email;
        private String imageUrl;
        private String emailAddress;
        private String idenediKey;
        private String profileTemplateString;
        /**
         * Accessed as isProfileSubmitted/setProfileSubmitted, which gives the bean property
         * profileSubmitted. It reads false until set.
         */
        private boolean isProfileSubmitted;
        /**
         * The getter returns the stored list itself, so edits made through it change this
         * applicant's sections.
         */
        private List<ApplicationSection> applicantSections;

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

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public String getIdenediKey() {
            return idenediKey;
        }

        public void setIdenediKey(String idenediKey) {
            this.idenediKey = idenediKey;
        }

        public String getProfileTemplateString() {
            return profileTemplateString;
        }

        public void setProfileTemplateString(String profileTemplateString) {
            this.profileTemplateString = profileTemplateString;
        }

        public boolean isProfileSubmitted() {
            return isProfileSubmitted;
        }

        public void setProfileSubmitted(boolean isProfileSubmitted) {
            this.isProfileSubmitted = isProfileSubmitted;
        }

        public List<ApplicationSection> getApplicantSections() {
            return applicantSections;
        }

        public void setApplicantSections(List<ApplicationSection> applicantSections) {
            this.applicantSections = applicantSections;
        }

    }

    /**
     * One filled-in section of the profile: its own id, a section id, an index and the saved
     * values.
     */
    public static class ApplicationSection implements Serializable {
        private Integer id;
        private Integer sectionId;
        /**
         * Boxed, so it is null until set; any use of it as a position must check for null before
         * unboxing.
         */
        private Integer index;
        private List<Values> values;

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

        public Integer getIndex() {
            return index;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public List<Values> getValues() {
            return values;
        }

        public void setValues(List<Values> values) {
            this.values = values;
        }

    }

    /**
     * One saved answer that has both single-value fields (value, selectedLookupText, lookupValue)
     * and list fields (indices, values). Which of these are filled is decided by the code that
     * builds it.
     */
    public static class Values implements Serializable {
        private Integer id;
        private Integer sectionFieldId;
        private Integer sectionCustomFieldId;
        private Integer type;
        private String value;
        private String selectedLookupText;
        private String lookupValue;
        /**
         * indices and values are separate lists, and nothing here ties their sizes together. A
         * reader that pairs them by position, e.g. indices[1] with values[1], must check both
         * lengths first.
         */
        private List<Integer> indices;
        private List<String> values;
        /**
         * Serializing a Values object also serializes this details object, which must then be
         * Serializable or writing fails with NotSerializableException.
         */
        private com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO details;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getSectionFieldId() {
            return sectionFieldId;
        }

        public void setSectionFieldId(Integer sectionFieldId) {
            this.sectionFieldId = sectionFieldId;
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

        public String getSelectedLookupText() {
            return selectedLookupText;
        }

        public void setSelectedLookupText(String selectedLookupText) {
            this.selectedLookupText = selectedLookupText;
        }

        public String getLookupValue() {
            return lookupValue;
        }

        public void setLookupValue(String lookupValue) {
            this.lookupValue = lookupValue;
        }

        public List<Integer> getIndices() {
            return indices;
        }

        public void setIndices(List<Integer> indices) {
            this.indices = indices;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }

        public com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO getDetails() {
            return details;
        }

        public void setDetails(com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO details) {
            this.details = details;
        }

    }

}
