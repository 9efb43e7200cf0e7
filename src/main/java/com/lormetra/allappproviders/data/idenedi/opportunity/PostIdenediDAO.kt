package com.lormetra.allappproviders.data.idenedi.opportunity

import kotlinx.serialization.Serializable

/**
 * The tenant chosen for the user, with the idenedi tokens used to authenticate against it. After
 * AuthenticateUserByTenant, accessToken holds the tenant's own token.
 */
@Serializable
class PostIdenediDAO {
    var accessToken: String? = null
    var idenedi: String? = null
    var refreshToken: String? = null
    var tennantCode: String? = null
    var tennantName: String? = null
    var mode: String? = null
    var customHeader: String? = null
    var baseUrl: String? = null
}
