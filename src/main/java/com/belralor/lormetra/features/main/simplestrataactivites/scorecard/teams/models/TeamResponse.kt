/*
 * Gson model for a teams response, listing each team as a Board; the parent actions list is left
 * null when the key is absent.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models

import com.lormetra.indicators.data.extras.Board
import com.lormetra.indicators.data.models.AllowedAction
import com.google.gson.annotations.SerializedName

data class TeamResponse(
    @SerializedName("ParentAllowedActions")
    val parentAllowedActionList: List<AllowedAction>? = null,
    @SerializedName("Teams")
    val teamList: List<Board>
)
