/*
 * Callback that hands the chosen CandidateFilterData, which may be null, to its implementer.
 */
package ui.Fragments.Vacancies.filters

interface CandidateFilterListner {

    fun onFilterApplied(candidateFilterData: CandidateFilterData?)

}
