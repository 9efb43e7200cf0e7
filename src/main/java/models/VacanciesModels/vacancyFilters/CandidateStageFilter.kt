/*
 * Holds a stage filter's id, name and candidate count, plus nullable lists of open statuses,
 * closed stages and Stage entries.
 */
package models.VacanciesModels.vacancyFilters

import models.Stage

class CandidateStageFilter {
    var id: Int = 0
    var name: String? = null
    var candidateCount: Int = 0
    var openStatus: ArrayList<OpenStatus>? = null
    var closedStages: ArrayList<StageStatus>? = null
    var closedAtList: ArrayList<Stage>? = null
}
