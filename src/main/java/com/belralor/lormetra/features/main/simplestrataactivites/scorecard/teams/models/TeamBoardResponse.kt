/*
 * Gson wrapper pairing a board list with the parent's allowed actions.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models

import com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction
import com.google.gson.annotations.SerializedName

data class TeamBoardResponse(
    @SerializedName("Boards")
    val boardList: List<TeamBoard>,
    @SerializedName("ParentAllowedActions")
    val allowedAction: List<AllowedAction>
)
