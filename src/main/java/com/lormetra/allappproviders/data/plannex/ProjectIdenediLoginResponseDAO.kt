/*
 * Serializable login response carrying an id and a UserDAO result; data-class equality compares
 * only constructor property d.
 */
package com.lormetra.allappproviders.data.plannex

import com.lormetra.allappproviders.data.idenedi.UserDAO

import kotlinx.serialization.Serializable

@Serializable
data class ProjectIdenediLoginResponseDAO(val d: Int) {
    var id: Int = 0
    var result: UserDAO? = null

}
