package com.lormetra.allappproviders.providers.opppro

import com.lormetra.allappproviders.apis.OpportunityServices
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation

/** Step 1 — lookup the user's tenant URL by their IdenEDI auth code. */
internal suspend fun fetchTenantUrl(info: LoginRequiredInformation) =
    OpportunityServices.GetInstance().GetTenantUrlByIdenediAuthCode(info)
