/*
 * Immutable document record with equality, hashing and copy derived from all eleven constructor
 * values; every field is required and non-null.
 */
package com.valrelia.models.feedback

import com.valrelia.models.form.ESP_LIB_DynamicFormValuesDetailsDAO

data class ESP_LIB_DocumentModel(
    val id: Long,
    val name: String,
    val purpose: String,
    val version: String,
    val holderId: Long,
    val holderType: String,
    val createdOn: String,
    val createdBy: Long,
    val file: ESP_LIB_DynamicFormValuesDetailsDAO,
    val createdByName: String,
    val isOwner: Boolean
)
