/*
 * Fetches one customer's opportunities through the shared OpportunityServices instance, using the
 * signed-in user.
 */
package com.lormetra.allappproviders.providers.opppro

import com.lormetra.allappproviders.apis.OpportunityServices
import com.lormetra.allappproviders.data.opppro.ResponseAccountOpportuntiesDAO

/**
 * Needs OpportunityProvider.user_authenicated to be set; the !! throws NullPointerException if it
 * is still null.
 */
internal suspend fun getCustomerOpportunityRequest(objectId: String): ResponseAccountOpportuntiesDAO {
    return OpportunityServices.GetInstance().GetCustomerOpportunity(
        objectId,
        OpportunityProvider.user_authenicated!!

    )

}
