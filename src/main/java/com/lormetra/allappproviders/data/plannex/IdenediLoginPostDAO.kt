/*
 * Serializable login request body inheriting BaseDAO, with a mutable, nullable code, redirect URI,
 * device register id and device type id.
 */
package com.lormetra.allappproviders.data.plannex

import com.lormetra.allappproviders.data.BaseDAO

import kotlinx.serialization.Serializable

@Serializable
class IdenediLoginPostDAO: BaseDAO() {
    var code: String? = null
    var redirectUri: String? = null
    var deviceRegisterId: String? = null
    var deviceTypeId: String? = null
}
