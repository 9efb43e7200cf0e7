package com.lormetra.allappproviders.data.idenedi

class LoginRequiredInformation(
    val GetClientCode: String,
    val GeTanentCode: String,
    val GetTanentBaseURL: String,
    val GetBaseURL: String,
    val GetRedirectURL: String
) {
    /**
     * Not part of the constructor; it stays null until set after creation.
     */
    var Code: String? = null
}
