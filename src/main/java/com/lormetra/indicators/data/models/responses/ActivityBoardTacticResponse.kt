/*
 * Gson-mapped response carrying the parent's allowed actions, a tactic list and four tactic label
 * strings, singular and plural, each in a plain and an Ar variant.
 */
package com.lormetra.indicators.data.models.responses

import com.lormetra.indicators.data.models.AllowedAction
import com.lormetra.indicators.data.models.Tactic
import com.google.gson.annotations.SerializedName

/**
 * Both lists default to null, so callers must handle a missing list as well as an empty one.
 */
data class ActivityBoardTacticResponse(
    @SerializedName("ParentAllowedActions")
    val allowedActionList: List<AllowedAction>? = null,
    @SerializedName("Tactics")
    val tacticList: List<Tactic>? = null,
    @SerializedName("TacticLabelText")
    val tacticLabelText: String,
    @SerializedName("TacticLabelArText")
    val tacticLabelArText: String,
    @SerializedName("TacticsLabelText")
    val tacticsLabelText: String,
    @SerializedName("TacticsLabelArText")
    val tacticsLabelArText: String
)
