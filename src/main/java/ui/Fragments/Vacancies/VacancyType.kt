/*
 * Lists the two vacancy states, each paired with its display text.
 */
package ui.Fragments.Vacancies

enum class VacancyType(val value: String)
{
    OPEN("Open"), CLOSED("Closed")
}
