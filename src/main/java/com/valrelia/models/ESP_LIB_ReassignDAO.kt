/*
 * Mutable holder of nullable ids, a new owner id and comments.
 */
package com.valrelia.models

class ESP_LIB_ReassignDAO {
    var applicationId: Int? = null

    var assessmentId: Int? = null

    var criterionId: Int? = null

    var newOwnerId: Int? = null
    var comments: String? = null

}
