/*
 * Serializable wrapper whose result is null by default, readable from outside and assignable only
 * inside the class.
 */
package com.lormetra.allappproviders.data.idenedi.opportunity

import kotlinx.serialization.Serializable

@Serializable
class ResponseIdenendiDAO {
    var result: ResultIdenendiDAO? = null
        get() {
            return field
        }
        private set
}
