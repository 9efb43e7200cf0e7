/*
 * Gson model of a team nested under a parent.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models

import com.lormetra.indicators.data.models.UserOwner
import com.google.gson.annotations.SerializedName

data class NestedTeam(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Name")
    val teamName: String,
    @SerializedName(
        value = "UserOwner",
        alternate = ["user", "Owner"]
    ) val userOwner: UserOwner? = null
)
