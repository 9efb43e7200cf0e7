package com.lormetra.allappproviders.data.idenedi.opportunity

import kotlinx.serialization.Serializable

/**
 * Result of AuthenticateUserByTenant: the tenant access token and the idenedi it was issued for.
 */
@Serializable
class ResultIdenendiDAO {
    var access_token: String? = null
    var idenedi: String? = null
}
