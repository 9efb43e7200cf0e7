package com.lormetra.allappproviders.providers.opppro

import kotlinx.serialization.Serializable

/**
 * Holder for the user-detail step of OpportunityProvider.GetUserDetail; the step reports its
 * results through OpportunityProvider.user_authenicated.
 */
@Serializable
class ResponseAuthorizationTokenDAO
