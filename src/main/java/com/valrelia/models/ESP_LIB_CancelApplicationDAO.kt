/*
 * Mutable record of an application id, optional comments, notify flag and persona ids. Every field
 * except the id starts null.
 */
package com.valrelia.models

import java.util.ArrayList

 class ESP_LIB_CancelApplicationDAO {
     var applicationid: Int = 0
    var comments: String? = null
    var notifyApplicant: Boolean? = null
    var notifiedToPersonaIds: ArrayList<Int>? = null
}
