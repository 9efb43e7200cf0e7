/*
 * Serializable holder of tokens, a user identifier, a custom header and tenant fields, all null by
 * default. Every setter is private, so only this class or its serializer can fill these values.
 * Other code can only read them.
 */
package com.lormetra.allappproviders.data.idenedi.opportunity

import kotlinx.serialization.Serializable

@Serializable
class IdenediDAO {
    /**
     * The explicit getters only return the backing field, so they behave like the default
     * accessors.
     */
    var idenediAccessToken: String? = null
        get() {
            return field
        }
        private set

    var userIdentifier: String? = null
        get() {
            return field
        }
        private set

    var idenediRefreshToken: String? = null
        get() {
            return field
        }
        private set

    var tennantCode: String? = null
        get() {
            return field
        }
        private set

    var customHeader: String? = null
        get() {
            return field
        }
        private set

    var tennantName: String? = null
        get() {
            return field
        }
        private set

    var tennantMapUrl: String? = null
        get() {
            return field
        }
        private set

}
