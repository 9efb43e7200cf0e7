/*
 * Holds one organization's tenant details, flags and token pair; only the two token fields are
 * var, so they can be reassigned after construction.
 */
package com.belralor.lormetra.core.ion.responsebeans.opportunitypro

data class OpportunityProOrganizationsDAOItem(
    val customHeader: String,
    val fclJson: String,
    var idenediAccessToken: String,
    var idenediRefreshToken: String,
    val tenantIsChild: Boolean,
    val tenantIsMaster: Boolean,
    val tennantCode: String,
    val tennantMapUrl: String,
    val tennantName: String,
    val userIdentifier: String
)
