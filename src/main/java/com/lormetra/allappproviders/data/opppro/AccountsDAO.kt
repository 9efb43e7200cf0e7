/*
 * Serializable summary of one account. It combines counts of related records, won, lost and open
 * tallies, revenue and cost sums, currency, territory, owner and organization details. Numeric
 * fields default to zero and string fields to null, so a field missing from the input keeps its
 * default.
 */
package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

@Serializable
class AccountsDAO {
    var activitiesCount = 0
    var closed = 0
    var coOwnerCount = 0
    var companyCount = 0
    var contactsCount = 0
    var count = 0
    var createdOn: String? = null
    var currencyCode: String? = null
    var currencyId: String? = null
    var currencyName: String? = null
    var customerCategoryId = 0
    var customerCategoryTitle: String? = null
    /**
     * The exchange rate is a nullable string rather than a number, so callers must parse it before
     * doing arithmetic with it.
     */
    var exchangeRate: String? = null
    var externalEntityId = 0
    var handledById: String? = null
    var handledByName: String? = null
    var historyCount = 0
    var isCustomer = false
    /**
     * isOwnedByUser is an Int, unlike isCustomer and isPartner, which are Booleans.
     */
    var isOwnedByUser = 0
    var isPartner = false
    var isWhiteSpace = false
    var leadsCount = 0
    var lost = 0
    var nextProductId = 0
    var nextProductName: String? = null
    var open = 0
    var opportunitiesCount = 0
    var organizationId: String? = null
    var organizationName: String? = null
    var organizationShortName: String? = null
    var ownerPhoto: String? = null
    var sumOfCost = 0.0
    var sumOfRevenue = 0.0
    var sumOfRevenueClosed = 0.0
    var sumOfRevenueOpen = 0.0
    var sumOfRevenueWon = 0.0
    var sumOfTotalCostOpen = 0.0
    var syncedWithOrganization: String? = null
    var territoryId: String? = null
    var territoryName: String? = null
    var totalNumberOfOpps = 0
    var winCountPercentage = 0
    var winvaruePercentage = 0
    var won = 0
    var Category: String? = null
}
