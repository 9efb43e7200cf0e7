/*
 * Gson wrapper for the nested teams and the parent's allowed actions.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models

import com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction
import com.google.gson.annotations.SerializedName

data class NestedTeamResponse(
    @SerializedName("Teams")
    val memberList: List<NestedTeam>,
    @SerializedName("ParentAllowedActions")
    val allowedAction: List<AllowedAction>
)
