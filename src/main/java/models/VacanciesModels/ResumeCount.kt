/*
 * Holds two nullable counters, for evaluations and activities, that Gson reads from the matching
 * JSON keys.
 */
package models.VacanciesModels

import com.google.gson.annotations.SerializedName

data class ResumeCount(
    @SerializedName("evaluationCount")
    val evaluationCount: Int? = null,
    @SerializedName("activityCount")
    val activityCount: Int? = null
)
