/*
 * Serializable wrapper for one OppUserDAO result, which is null by default and assignable only
 * inside the class.
 */
package com.lormetra.allappproviders.data.idenedi.opportunity

import com.lormetra.allappproviders.data.idenedi.OppUserDAO

import kotlinx.serialization.Serializable

@Serializable
class ResponseUserDAO {
    var result: OppUserDAO? = null
        get() {
            return field
        }
        private set
}
