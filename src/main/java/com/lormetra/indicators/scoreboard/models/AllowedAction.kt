/*
 * Pairs an action's Id with its Name; with no SerializedName, Gson reads JSON keys that match
 * these property names exactly.
 */
package com.lormetra.indicators.scoreboard.models

import java.io.Serializable

data class AllowedAction(
    val Id: Int,
    val Name: String
) : Serializable
