/*
 * Carries one form field end to end: its definition (type, label, hint, limits, lookup options,
 * currency), the value being edited, and display state such as visibility, position and instance
 * counters. A single value sits in value, several in values, and a picked or stored file in
 * details; child applicant data and selected child ids ride alongside. Most members are plain
 * accessors, and nothing here keeps value in step with lookupValue or the currency fields. The
 * only derived output is getDateRangeText, which reformats value.
 */
package com.valrelia.models.form;

import java.io.Serializable;
import java.util.List;

/**
 * A field of a dynamic form, with the value being edited and its display state.
 */
public class ESP_LIB_DynamicFormSectionFieldDAO implements Serializable {
    /**
     * id, sectionId and sectionCustomFieldId are separate Integer identifiers, each null until
     * set.
     */
    private Integer id;
    private Integer sectionId;
    private Integer sectionCustomFieldId;
    /**
     * type is a bare Integer code that the class never checks, so every field carries the same set
     * of members whatever its type.
     */
    private Integer type;
    private String label;
    private String hint;
    /**
     * value is free text whose layout depends on the field; getDateRangeText, for one, reads it as
     * two comma-separated parts.
     */
    private String value;
    private String lookupType;
    private Integer lookUpId;
    private String lookupValue;
    /**
     * The options list is stored by reference, so toggling an entry's selected flag through
     * getLookupValues() changes this field directly.
     */
    private List<ESP_LIB_DynamicFormSectionFieldLookupValuesDAO> lookupValues;
    private String allowedValuesCriteria;
    /**
     * maxVal and minVal are nullable Integer bounds, and minDate/maxDate are strings; no method
     * here compares value against them.
     */
    private Integer maxVal;
    private Integer minVal;
    private String minDate;
    private String maxDate;
    /**
     * The three selected-currency fields are set independently; setting the id does not fill in
     * the code or the symbol.
     */
    private String selectedCurrencyCode;
    private String selectedCurrencySymbol;
    private Integer selectedCurrencyId;
    /**
     * isRequired through isMultipleAllowed start false; each pair of accessors drops the "is"
     * prefix, e.g. isTigger()/setTigger.
     */
    private boolean isRequired;
    private boolean isReadOnly;
    private boolean isViewOnly;
    private boolean isValidate;
    private boolean isTigger;
    private boolean isMultipleAllowed;
    /**
     * isVisible and isAggregated default to true, unlike the other flags here, so a newly built
     * field reports both as true until a setter clears them.
     */
    private boolean isVisible = true;
    private boolean isAggregated = true;
    private Integer objectId;
    /**
     * values is a list of strings, stored by reference and null at start, kept apart from the
     * single value string.
     */
    private List<String> values;
    /**
     * mapCal and showPlusBtn use get-prefixed boolean getters rather than is-prefixed ones.
     */
    private boolean mapCal;
    private boolean showPlusBtn;
    /**
     * These position counters are nullable Integers, so unboxing one that was never set, e.g. int
     * i = field.getIndex(), throws NullPointerException.
     */
    private Integer updatePosition;
    private Integer index;
    private Integer _instancesCount;
    /**
     * details holds the file record for attachment fields; serializing the field also writes it,
     * though its Uri is transient and is not kept.
     */
    private ESP_LIB_DyanmicFormSectionFieldDetailsDAO details;
    /**
     * This is also written on Java serialization, so the child applicants object it holds must be
     * serializable at run time, or writeObject throws NotSerializableException.
     */
    private com.valrelia.models.childapplicants.ESP_LIB_ChildApplicantsDAO childdata;
    private String selectedChildIds;
    private Integer sectionIndex;
    private Integer applicationId;
    private Integer _selectedValueIndex;
    /**
     * defualt_currency is a plain string kept apart from the selected-currency fields.
     */
    private String defualt_currency;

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLookupType() {
        return lookupType;
    }

    public void setLookupType(String lookupType) {
        this.lookupType = lookupType;
    }

    public Integer getLookUpId() {
        return lookUpId;
    }

    public void setLookUpId(Integer lookUpId) {
        this.lookUpId = lookUpId;
    }

    public String getLookupValue() {
        return lookupValue;
    }

    public void setLookupValue(String lookupValue) {
        this.lookupValue = lookupValue;
    }

    public List<ESP_LIB_DynamicFormSectionFieldLookupValuesDAO> getLookupValues() {
        return lookupValues;
    }

    public void setLookupValues(List<ESP_LIB_DynamicFormSectionFieldLookupValuesDAO> lookupValues) {
        this.lookupValues = lookupValues;
    }

    public String getAllowedValuesCriteria() {
        return allowedValuesCriteria;
    }

    public void setAllowedValuesCriteria(String allowedValuesCriteria) {
        this.allowedValuesCriteria = allowedValuesCriteria;
    }

    public Integer getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(Integer maxVal) {
        this.maxVal = maxVal;
    }

    public Integer getMinVal() {
        return minVal;
    }

    public void setMinVal(Integer minVal) {
        this.minVal = minVal;
    }

    public String getMinDate() {
        return minDate;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public String getSelectedCurrencyCode() {
        return selectedCurrencyCode;
    }

    public void setSelectedCurrencyCode(String selectedCurrencyCode) {
        this.selectedCurrencyCode = selectedCurrencyCode;
    }

    public String getSelectedCurrencySymbol() {
        return selectedCurrencySymbol;
    }

    public void setSelectedCurrencySymbol(String selectedCurrencySymbol) {
        this.selectedCurrencySymbol = selectedCurrencySymbol;
    }

    public Integer getSelectedCurrencyId() {
        return selectedCurrencyId;
    }

    public void setSelectedCurrencyId(Integer selectedCurrencyId) {
        this.selectedCurrencyId = selectedCurrencyId;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public boolean isViewOnly() {
        return isViewOnly;
    }

    public void setViewOnly(boolean isViewOnly) {
        this.isViewOnly = isViewOnly;
    }

    public boolean isValidate() {
        return isValidate;
    }

    public void setValidate(boolean isValidate) {
        this.isValidate = isValidate;
    }

    public boolean isTigger() {
        return isTigger;
    }

    public void setTigger(boolean isTigger) {
        this.isTigger = isTigger;
    }

    public boolean isMultipleAllowed() {
        return isMultipleAllowed;
    }

    public void setMultipleAllowed(boolean isMultipleAllowed) {
        this.isMultipleAllowed = isMultipleAllowed;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isAggregated() {
        return isAggregated;
    }

    public void setAggregated(boolean isAggregated) {
        this.isAggregated = isAggregated;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public boolean getMapCal() {
        return mapCal;
    }

    public void setMapCal(boolean mapCal) {
        this.mapCal = mapCal;
    }

    public boolean getShowPlusBtn() {
        return showPlusBtn;
    }

    public void setShowPlusBtn(boolean showPlusBtn) {
        this.showPlusBtn = showPlusBtn;
    }

    public Integer getUpdatePosition() {
        return updatePosition;
    }

    public void setUpdatePosition(Integer updatePosition) {
        this.updatePosition = updatePosition;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer get_instancesCount() {
        return _instancesCount;
    }

    public void set_instancesCount(Integer _instancesCount) {
        this._instancesCount = _instancesCount;
    }

    public ESP_LIB_DyanmicFormSectionFieldDetailsDAO getDetails() {
        return details;
    }

    public void setDetails(ESP_LIB_DyanmicFormSectionFieldDetailsDAO details) {
        this.details = details;
    }

    public com.valrelia.models.childapplicants.ESP_LIB_ChildApplicantsDAO getChilddata() {
        return childdata;
    }

    public void setChilddata(com.valrelia.models.childapplicants.ESP_LIB_ChildApplicantsDAO childdata) {
        this.childdata = childdata;
    }

    public String getSelectedChildIds() {
        return selectedChildIds;
    }

    public void setSelectedChildIds(String selectedChildIds) {
        this.selectedChildIds = selectedChildIds;
    }

    public Integer getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(Integer sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public Integer getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Integer applicationId) {
        this.applicationId = applicationId;
    }

    public Integer get_selectedValueIndex() {
        return _selectedValueIndex;
    }

    public void set_selectedValueIndex(Integer _selectedValueIndex) {
        this._selectedValueIndex = _selectedValueIndex;
    }

    public String getDefualt_currency() {
        return defualt_currency;
    }

    public void setDefualt_currency(String defualt_currency) {
        this.defualt_currency = defualt_currency;
    }

    /**
     * Being static, it is shared by all instances and is not part of the serialized state; callers
     * can use it as a fixed key.
     */
    public static final String BUNDLE_KEY = "DynamicFormSectionFieldDAO";
    
    /** Same flag as isViewOnly(), for callers using the "viewOnly" property. */
    public boolean getViewOnly() {
        return isViewOnly;
    }
    
    /** Same flag as isAggregated(), for callers using the "aggregated" property. */
    public boolean getAggregated() {
        return isAggregated;
    }
    
    /** Same flag as isValidate(), for callers using the "validate" property. */
    public boolean getValidate() {
        return isValidate;
    }
    
    /** Same as isVisible(), for callers reading the "visible" property. */
    public boolean getVisible() {
        return isVisible;
    }
    
    /** For date range fields: "from - to" of the two dates kept in value as "from,to". */
    public String getDateRangeText() {
        // Null and empty values come back unchanged, null as null and "" as "", before any split
        // is tried.
        if (value == null || value.isEmpty()) {
            return value;
        }
        // String.split drops trailing empty parts, so "a," gives one part and is returned
        // unchanged, while ",b" gives two parts and becomes " - b".
        String[] parts = value.split(",");
        // Only exactly two parts are reformatted, each trimmed, so "a , b" becomes "a - b";
        // "a,b,c" has three parts and is returned as is.
        return parts.length == 2 ? parts[0].trim() + " - " + parts[1].trim() : value;
    }
}
