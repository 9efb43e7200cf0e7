/*
 * Serializable, mutable record of one definition: its id and name, open and total counts, a
 * response, linked applications, allowed users and submit settings.
 */
package com.valrelia.models

import com.valrelia.models.form.ESP_LIB_ApplicationsDAO
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO

import java.io.Serializable
import java.util.ArrayList

class ESP_LIB_ReferenceDefinitionsDAO : Serializable {

    var definitionId: Int? = null

    /**
     * Both counts default to 0 rather than null, unlike the nullable id.
     */
    var openCount: Int = 0

    var allCount: Int=0

    var definitionName: String? = null

    var actual_response : ESP_LIB_DynamicResponseDAO? = null

    var applications: List<ESP_LIB_ApplicationsDAO>? = null

    /**
     * Nullable, so "not set" stays distinct from false.
     */
    var canISubmit: Boolean? = null

    var allowedUsers: ArrayList<ESP_LIB_UsersListDAO>? = null

    var submitLabel: String?=null

}
