/*
 * Pairs an action's numeric Id with its Name; data class equality compares both.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata

data class AllowedAction(
    val Id: Int,
    val Name: String
)
