/*
 * Holds a stage's counts, id, name, order and group, and Gson accepts either stageId or id, and
 * either stageName or name, for the two keyed fields.
 */
package models.VacanciesModels.vacancyFilters

import com.google.gson.annotations.SerializedName

class StageStatus {
    var candidateCount: Int = 0
    var count: Int = 0

    @SerializedName(value = "stageId", alternate = ["id"])
    var stageId: Int = 0

    @SerializedName(value = "stageName", alternate = ["name"])
    var stageName: String? = null

    var order: Int? = null
    var stageGroup: String? = null
}
