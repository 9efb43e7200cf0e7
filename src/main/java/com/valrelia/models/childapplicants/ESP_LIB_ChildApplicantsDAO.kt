/*
 * Serializable holder for a definition and its applicants and sub-group users; both lists stay
 * null until assigned.
 */
package com.valrelia.models.childapplicants

import java.io.Serializable

class ESP_LIB_ChildApplicantsDAO : Serializable {
    var definitionName: String? = null
    var definitionId = 0
    var isAssign = false
    var submissionOption: String? = null
    var applicants: List<ESP_LIB_Applicants>? = null
    var subUserGroupLists: List<ESP_LIB_SubGroupUser>? = null
}
