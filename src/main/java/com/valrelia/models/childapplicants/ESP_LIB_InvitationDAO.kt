/*
 * Serializable invitation record with definition, applicant and sub-group fields plus two id
 * lists.
 */
package com.valrelia.models.childapplicants

import java.io.Serializable

class ESP_LIB_InvitationDAO : Serializable {
    var definitionName: String? = null
    var definitionId = 0
    var isAssign = false

    /**
     * Both id lists start empty, not null, so callers can add ids directly.
     */
    var applicantIds: ArrayList<Int> =  ArrayList<Int>()
    var profileGroupIds: ArrayList<Int> = ArrayList<Int>()
    var submissionOption: String? = null
    var applicants: List<ESP_LIB_Applicants>? = null
    var subUserGroupLists: List<ESP_LIB_SubGroupUser>? = null
}
