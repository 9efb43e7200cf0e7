/*
 * Holds one page of candidates plus the page size and total count, which Gson fills by field name
 * since neither has a setter, for getMaxPages to turn into a page total.
 */
package models.VacanciesModels

import com.google.gson.annotations.SerializedName

class VacancyCandidates {
    @SerializedName("candidate")
    private var candidates: ArrayList<VacancyCandidate>? = null

    private var pageSize: Int = 0

    private var totalCount: Int = 0

    fun getCandidates():ArrayList<VacancyCandidate>?{
        return candidates
        
    }

    fun setCandidates(candidates: ArrayList<VacancyCandidate>?) {
        this.candidates = candidates
    }

    /**
     * Rounds totalCount / pageSize up, so 45 and 10 give 4 + 1 = 5; pageSize must be nonzero.
     */
    fun getMaxPages(): Int {
        val count = totalCount
        val pages = pageSize
        return if (count % pages > 0) count / pages + 1 else count / pages
    }

    fun getTotalCount():Int{
        return  totalCount
    }
}
