/*
 * Gson model of a board, which carries both its own id and the id of its team.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models

import com.lormetra.indicators.data.models.UserOwner
import com.google.gson.annotations.SerializedName

data class TeamBoard(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("TeamId")
    val teamId: Int,
    @SerializedName("TeamName")
    val teamName: String,
    @SerializedName("Owner")
    val userOwner: UserOwner
)
