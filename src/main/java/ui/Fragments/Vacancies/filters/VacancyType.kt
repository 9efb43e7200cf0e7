/*
 * Maps the two vacancy states to their string values.
 */
package ui.Fragments.Vacancies.filters

enum class VacancyType(val value: String) {
    OPEN("Open"),
    CLOSED("Closed")
}
