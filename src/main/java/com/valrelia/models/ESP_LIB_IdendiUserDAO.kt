package com.valrelia.models

import java.io.Serializable

class ESP_LIB_IdendiUserDAO : Serializable {
    var Idenedi: String? = null
    var Profile: ProfileDAO? = null

    /**
     * A Serializable data class, so Java serialization of a parent holding a non-null
     * profile succeeds.
     */
    data class ProfileDAO(
        public val FirstName: String,
        public val LastName: String,
        public val ProfileImageUrl: String?
    ) : Serializable
}
