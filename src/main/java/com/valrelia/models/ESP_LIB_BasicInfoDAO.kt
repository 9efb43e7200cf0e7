/*
 * Mutable record of a definition and its organization: ids, names, description, image, category,
 * creator, published version and template id, plus a multiple-submissions flag. Every field is
 * non-null with an empty, zero or false default.
 */
package com.valrelia.models

class ESP_LIB_BasicInfoDAO {
     var type: String = ""
     var definitionId: Int = 0
     var organizationName: String = ""
     var organizationId: Int = 0
     var definitionName: String = ""
    var definitionDescription: String = ""
     var definitionImage: String = ""
     var categoryId: Int = 0
     var createdBy: Int = 0
     var isMultipleSubmissionsAllowed: Boolean = false
     var publishedVersion: Int = 0
     var profileTemplateId: Int = 0

}
