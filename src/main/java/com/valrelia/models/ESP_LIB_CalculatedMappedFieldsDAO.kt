/*
 * Serializable result of field calculations: a list of values to write into form fields and a list
 * of visibility settings for fields. Both lists are nullable, so callers must tell a missing list
 * from an empty one. Each entry finds its target field by section custom field id together with
 * section index.
 */
package com.valrelia.models

import com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO
import com.valrelia.models.form.ESP_LIB_LookUpDAO

import java.io.Serializable

class ESP_LIB_CalculatedMappedFieldsDAO : Serializable {

     var values: List<ESP_LIB_CalculatedMappedValues>? = null
    var conditionalFields: List<ESP_LIB_CalculatedMappedconditionalFields>? = null

    class ESP_LIB_CalculatedMappedValues : Serializable{
         var sectionId: Int = 0
         var sectionCustomFieldId: Int = 0
         var sectionIndex: Int = 0
         var value: String = ""
         /**
          * Multi-value form of value. It starts as an empty list rather than null, unlike
          * lookupItems and details.
          */
         var values: List<String> = listOf<String>()
         var targetFieldType: Int = 0
         var details: ESP_LIB_DyanmicFormSectionFieldDetailsDAO? = null
         var lookupItems: List<ESP_LIB_LookUpDAO>? = null
         var index: Int = 0
    }

    class ESP_LIB_CalculatedMappedconditionalFields :Serializable{
         var isVisible: Boolean = false
         var sectionCustomFieldId: Int = 0
         var sectionIndex: Int = 0
    }
}
