package com.valrelia.models.form

import com.valrelia.models.childapplicants.ESP_LIB_ChildApplicantsDAO

/**
 * Not Serializable, so it cannot travel in a Bundle as it stands.
 */
class ESP_LIB_SubmitDAO {

    /**
     * Geta/seta o objeto da inscrição
     */
    var application : ESP_LIB_DynamicResponseDAO? = null

    /**
     * Whether the application is being submitted
     */
    var isSubmit : Boolean? = null

    /**
     * Defaults to zero when no submitter is chosen on someone else's behalf.
     */
    var onBehalfOf = 0

    var childApplicants : List<ESP_LIB_ChildApplicantsDAO>? = null
}
