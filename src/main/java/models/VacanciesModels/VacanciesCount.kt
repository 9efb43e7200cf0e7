/*
 * Three nullable counts; with no SerializedName, Gson matches JSON keys to property names.
 */
package models.VacanciesModels

data class VacanciesCount(
    val publicVacancyCount: Int? = null,
    val myCandidateCount: Int? = null,
    val myVacanciesCount: Int? = null
)
