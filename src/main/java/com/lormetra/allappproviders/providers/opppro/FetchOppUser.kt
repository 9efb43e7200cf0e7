package com.lormetra.allappproviders.providers.opppro

import com.lormetra.allappproviders.apis.OpportunityServices
import com.lormetra.allappproviders.data.idenedi.OppUserDAO
import com.lormetra.allappproviders.data.idenedi.opportunity.PostIdenediDAO

/** Step 3 — pull the OppUserDAO for the authenticated post; null when there is no post. */
internal suspend fun fetchOppUser(post: PostIdenediDAO?): OppUserDAO? =
    post?.let { OpportunityServices.GetInstance().GetOpportunitProUser(it) }
