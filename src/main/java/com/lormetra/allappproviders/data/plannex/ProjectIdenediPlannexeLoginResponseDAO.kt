/*
 * Serializable login response carrying an id and a PlanneXeUserDAO result; data-class equality and
 * copy consider only constructor property d.
 */
package com.lormetra.allappproviders.data.plannex

import com.lormetra.allappproviders.data.idenedi.PlanneXeUserDAO

import kotlinx.serialization.Serializable

@Serializable
data class ProjectIdenediPlannexeLoginResponseDAO(
    val d: Int,
    ) {
    var id: Int = 0
    var result: PlanneXeUserDAO? = null
}
