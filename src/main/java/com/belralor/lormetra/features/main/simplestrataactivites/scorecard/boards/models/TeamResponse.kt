/*
 * Team record read from JSON by Gson, with each property bound to the key named in its
 * SerializedName annotation.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.models

import com.belralor.lormetra.core.ion.responsebeans.simplestrata.CreatedBy
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The key user fills owner. Score stays null when unset, unlike the zero defaults elsewhere.
 * isExpanded has no JSON key.
 */
data class TeamResponse(
    @SerializedName("Id")
    @Expose
    val id: Int = 0,
    @SerializedName("Name")
    @Expose
    val name: String = "",
    @SerializedName("Count")
    @Expose
    val count: Int = 0,
    @SerializedName("Score")
    @Expose
    val score: Int? = null,
    @SerializedName("user")
    @Expose
    val owner: CreatedBy? = null,
    @SerializedName("allowedActions")
    @Expose
    val allowedActions: List<Any> ,
    var isExpanded: Boolean = false
)
