/*
 * Holds a serializable user record with a constructor id and mutable body fields for identity,
 * tokens, organizations and role. Body fields keep their null, 0 or false defaults when decoding
 * omits them.
 */
package com.lormetra.allappproviders.data.idenedi

import kotlinx.serialization.Serializable

@Serializable
data class PlanneXeUserDAO(
    val id: Int
) {
    companion object {
        val BUNDLE_KEY = "IdenediUser"
    }

    var idenediKey: String? = null
    /**
     * The private setter blocks assignment from outside the class, and no code inside the class
     * assigns it.
     */
    var expires_in: Long? = null
        private set
    var userId: String? = null
    var projectInfo: UserInfo? = null
    var firstName: String? = null
    var lastName: String? = null
    var langugeCode: String? = null
    var email: String? = null
    var base_url: String? = null
    var token_type: String? = null
    var organizationCount: Int = 0
    var organizations: MutableList<OrganizationsDAO>? = null
    var idenedi_AccessToken: String? = null
    var access_token: String? = null
    var refresh_token: String? = null
    var organizationId: Int = 0
    var userRole: String? = null
    var linkedGroupId: String? = null
    var userIsAdmin: Boolean = false
    var showAllProjects: Boolean = false
}
