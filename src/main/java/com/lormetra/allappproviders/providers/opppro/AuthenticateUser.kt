package com.lormetra.allappproviders.providers.opppro

import com.lormetra.allappproviders.apis.OpportunityServices
import com.lormetra.allappproviders.data.idenedi.opportunity.PostIdenediDAO

/** Step 2 — authenticate the user against their tenant. */
internal suspend fun authenticateUser(dao: PostIdenediDAO) =
    OpportunityServices.GetInstance().AuthenticateUserByTenant(dao)
