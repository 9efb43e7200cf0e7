package com.valrelia.models

import java.io.Serializable

class ESP_LIB_IdendiUserDAO : Serializable {
    var Idenedi: String? = null
    var Profile: ProfileDAO? = null

    /**
     * A data class, but not Serializable, so Java serialization of a parent holding a non-null
     * profile fails.
     */
    data class ProfileDAO(
        public val FirstName: String,
        public val LastName: String,
        public val ProfileImageUrl: String?
    )
}
