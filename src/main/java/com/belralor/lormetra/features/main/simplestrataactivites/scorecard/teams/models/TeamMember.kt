/*
 * Gson model of one member row shown by TeamMemberAdapter.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models

import com.google.gson.annotations.SerializedName

/**
 * The adapter passes id to onMove and userId to onUnLink, and matches searches against userName.
 */
data class TeamMember(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("UserId")
    val userId: Int,
    @SerializedName("UserName")
    val userName: String
)
