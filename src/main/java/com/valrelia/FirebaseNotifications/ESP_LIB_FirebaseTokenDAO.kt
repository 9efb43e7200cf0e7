/*
 * Mutable holder for a push token record and its device, organization, persona, status and error
 * fields.
 */
package com.valrelia.FirebaseNotifications

class ESP_LIB_FirebaseTokenDAO()
{
    var fbTokenId: Int = 0
    lateinit var data: Any
    var deviceId: String? = null
    var organizationId: Int = 0
    var personaId: Int = 0
    var status: Boolean = false
    var token: String? = null
    /**
     * Has no default, so reading it before assignment throws.
     */
    lateinit var errorMessage: String
}
