/*
 * Serializable holder linking an application id to the child applicants allowed to submit it; both
 * stay null until set.
 */
package com.valrelia.models.form

import com.valrelia.models.childapplicants.ESP_LIB_ChildApplicantsDAO
import java.io.Serializable

class ESP_LIB_SubmissionApplicantsDAO : Serializable {
    var applicationId: String? = null
    var allowedSubmitters: MutableList<ESP_LIB_ChildApplicantsDAO>? = null

    companion object {
        var BUNDLE_KEY = "ESP_LIB_SubmittonApplicantsDAO"
    }
}
