/*
 * Carries the outcome of a lookup to a caller's callback as a success flag and message.
 */
package com.valrelia.lormetra

class ESP_LIB_LinkDefintionResponseDAO {
    var isSuccess: Boolean = false
    var message: String? = null
}
