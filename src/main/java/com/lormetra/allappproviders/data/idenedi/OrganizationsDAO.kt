package com.lormetra.allappproviders.data.idenedi

import kotlinx.serialization.Serializable

/**
 * One organization the signed-in user belongs to; linkedGroupId ties it to an idenedi group.
 */
@Serializable
class OrganizationsDAO {
    var id: Int = 0
    var linkedGroupId: String? = null
}
