/*
 * Mutable holder for one nullable email address, null until set.
 */
package com.valrelia.models

 class ESP_LIB_ForgotPasswordDAO {
     var EmailAddress: String? = null
}
