/*
 * Gives each candidate kind a fixed Int code from 1 to 4.
 */
package ui.Fragments.Vacancies.filters

public enum class CandidateType(val value:Int) {
    APPLIED(1),
    SUGGESTED(2),
    POTINTAIL(3),
    ALL(4),
}
