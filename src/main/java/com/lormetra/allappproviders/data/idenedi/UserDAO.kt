/*
 * Serializable user record: an id fixed at construction plus mutable fields assigned afterwards.
 */
package com.lormetra.allappproviders.data.idenedi

import kotlinx.serialization.Serializable

@Serializable
data class UserDAO(
    val id: Int
){
    /**
     * Only code inside this class can assign it; outside code can read it but not replace it.
     */
    var access_token: String? = null
        private set
    var base_url : String? = null
    var organizationId: Int = 0
    var organizationCount = 0
    var organizations: List<OrganizationsDAO>? = null
    var langugeCode : String? = null
    var linkedGroupId: String?= null
    var projectInfo : UserInfo? = null
    companion object {
        val BUNDLE_KEY = "IdenediUser";
    }
}
