/*
 * Holds one stage rename record; Gson maps the five annotated JSON keys onto its fields, and the
 * four unannotated fields use their property names as keys.
 */
package models

import com.google.gson.annotations.SerializedName

data class StageEditHistory(
        @SerializedName("stageId") val stageId: Int? = null,
        @SerializedName("stageName") var stageName: String? = null,
        @SerializedName("previouslyStageName") val previouslyStageName: String? = null,
        @SerializedName("lastUpdateBy") val lastUpdateBy: String? = null,
        @SerializedName("updateOn") val updateOn: String? = null,
        var createdOn: String? = null,
        var createdBy: String? = null,
        var icon: String? = null,
        var isLocked : Boolean = false
)
