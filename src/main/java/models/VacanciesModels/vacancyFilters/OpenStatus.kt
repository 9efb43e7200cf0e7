/*
 * Holds an open status's id, name, candidate count, stage id and optional StageStatus list.
 */
package models.VacanciesModels.vacancyFilters

class OpenStatus {
    var id: Int = 0
    var name: String? = null
    var candidateCount: Int = 0
    var stageId: Int = 0
    var stages: ArrayList<StageStatus>? = null
}
