/*
 * Serializable BaseDAO subclass that adds a project base URL and a theme id defaulting to 0.
 */
package com.lormetra.allappproviders.data.idenedi

import com.lormetra.allappproviders.data.BaseDAO
import kotlinx.serialization.Serializable

@Serializable
class UserInfo : BaseDAO() {
    var project_base_url: String? = null

    var themeId: Int = 0
}
