/*
 * Bundles the five module login strings in read-only properties, plus a mutable nullable code that
 * starts as null.
 */
package com.lormetra.allappproviders.data.idenedi

class LoginRequiredInformation(
    val getClientCode: String,
    val geTanentCode: String,
    val getTanentBaseURL: String,
    val getBaseURL: String,
    val getRedirectURL: String
) {
    var code: String? = null
}
