/*
 * Holds one form field's settings, constraints and values as an immutable record, and Serializable
 * lets a whole instance pass through Java serialization.
 */
package com.valrelia.models.form

import java.io.Serializable

/**
 * Java serialization succeeds only if Details, each LookupValue and the runtime objects behind the
 * Any-typed properties are serializable too. The generated equals, hashCode and copy use every
 * property listed here, and each one is a non-null val set at construction.
 */
data class Field(
    val allowedValuesCriteria: String,
    val canDelete: Boolean,
    val canDisabled: Boolean,
    val context: String,
    val createdBy: Int,
    val createdOn: String,
    val details: Details,
    val hint: String,
    val id: Int,
    val isCommon: Boolean,
    val isDelete: Boolean,
    val isDynamic: Boolean,
    val isMultiLingual: Boolean,
    val isMultipleAllowed: Boolean,
    val isReadOnly: Boolean,
    val isRealTime: Boolean,
    val isRequired: Boolean,
    val isSearchable: Boolean,
    val isShowInList: Boolean,
    val isSystem: Boolean,
    val isTigger: Boolean,
    val isTitleField: Boolean,
    val isVisible: Boolean,
    val label: String,
    val lookUpId: Int,
    val lookupType: String,
    val lookupValue: Any,
    val lookupValues: List<LookupValue>,
    val max: String,
    val maxVal: Any,
    val min: String,
    val minVal: Any,
    val objectId: Int,
    val order: Int,
    val readOnlyOnUpdate: Boolean,
    val sectionCustomFieldId: Int,
    val sectionId: Int,
    val selectedCurrencyId: Int,
    val selectedCurrencySymbol: Any,
    val settings: Any,
    val type: Int,
    val value: String,
    val version: Int,
    val visibility: Any
) :Serializable
