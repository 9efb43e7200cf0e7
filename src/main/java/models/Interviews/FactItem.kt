package models.Interviews

/**
 * A fact to fill in during an interview: a number compared by condition with the threshold.
 */
class FactItem {
    var id: Int = 0
    var name: String? = null
    var value: Int? = null
    var condition: String? = null
    var thresholdValue: String? = null
    var inteviewVacancySetId: Int? = null
    var vacancySetId: Int = 0
}
