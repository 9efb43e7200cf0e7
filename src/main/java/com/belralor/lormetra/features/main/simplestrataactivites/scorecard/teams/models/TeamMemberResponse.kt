/*
 * Gson model for a team member list response: the member entries plus the actions allowed on their
 * parent.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models

import com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction
import com.google.gson.annotations.SerializedName

data class TeamMemberResponse(
    @SerializedName("Members")
    val memberList: List<TeamMember>,
    @SerializedName("ParentAllowedActions")
    val allowedAction: List<AllowedAction>
)
