/*
 * Requests the opportunity list from OpportunityServices for the user stored in
 * OpportunityProvider.user_authenicated, which must already be non-null.
 */
package com.lormetra.allappproviders.providers.opppro

import com.lormetra.allappproviders.apis.OpportunityServices
import com.lormetra.allappproviders.data.opppro.ResponseOpportunitySearchDAO

internal suspend fun fetchOpportunities(): ResponseOpportunitySearchDAO {
    return OpportunityServices.GetInstance()
        .GetOpportunities(OpportunityProvider.user_authenicated!!)
}
