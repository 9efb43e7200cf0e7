/*
 * Gson-serializable holder for a group's agent URL, read from JSON key "AgentUrl".
 */
package com.belralor.lormetra.features.main.profile.groups

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PublicConfig (
    @SerializedName("AgentUrl") var AgentUrl: String? = null
):Serializable
