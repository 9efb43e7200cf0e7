/*
 * Holds a mutable serializable user record keyed by a constructor id, with nullable strings for
 * profile, organization, token and URL data, and Boolean flags that default to false.
 */
package com.lormetra.allappproviders.data.idenedi

import kotlinx.serialization.Serializable

/**
 * The generated equals, hashCode and copy cover only id, so two records with the same id compare
 * equal even when their body fields differ.
 */
@Serializable
data class OppUserDAO(
    var id: Int
){
    /**
     * Body properties with initializers are optional when decoding, so a missing key leaves its
     * field null or false.
     */
    var idenedi: String? = null
    var access_token: String? = null
    var customHeader: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var profilePhoto: String? = null
    var organizationName: String? = null
    var organizationId: String? = null
    var role: String? = null
    var roleName: String? = null
    var applicationUserId: String? = null
    var defaultCurrency: String? = null
    var currencyId: String? = null
    var tennantName: String? = null
    var isCustomer: Boolean = false
    var customerId: String? = null
    var isAdmin: Boolean = false
    var canUserCreateOpportunity: Boolean = false
    var profilePicturePath: String? = null
    var Token: String? = null
    var isPartner: Boolean = false
    var base_url: String? = null
    var manualStageChange: Boolean = false
    var unHealthySettingDynamic: String? = null
    var AndroidVersionNumber: String? = null
    var clientFCLJson: String? = null
    var isEspConnected: Boolean = false
    var ProfilingActive: Boolean = false
}
