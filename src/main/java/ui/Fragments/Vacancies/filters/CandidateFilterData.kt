/*
 * Holds a candidate filter's selections as mutable state that is Serializable, so one object can
 * be handed on, for example through CandidateFilterListner.onFilterApplied. Id selections such as
 * closeAt, vacancyStages and candidateStatus are kept as Int lists. Their string forms are built
 * by getters that call toComaString on every read.
 */
package ui.Fragments.Vacancies.filters

import extentions.toComaString
import models.Recruiter
import models.Team
import java.io.Serializable

class CandidateFilterData : Serializable {
    var lastMoveExpression: String? = null
    var sourcedExpression: String? = null
    var lastMoveDate: String? = null
    var sourcedDate: String? = null
    var refferdBy: ArrayList<Recruiter>? = null
    var appliedCount:Int = 0
    var status:String = ""
    var closeAt = arrayListOf<Int>()
    // Always derived from closeAt; the stored value is ignored.
    var closeAtString: String? = null
        get() = closeAt.toComaString()

    var vacancyStages = arrayListOf<Int>()
    // Always derived from vacancyStages; the stored value is ignored.
    var vacancyStagesIds: String? = null
        get() = vacancyStages.toComaString()

    var vacancyStagesNames = arrayListOf<String>()
    var vacancyStagesNamesGroups = arrayListOf<String>()
    var myCandidatestatus = arrayListOf<Int>()
    var candidateStatusNames = arrayListOf<String>()
    var candidateStatus = arrayListOf<Int>()
    // Always derived from candidateStatus; the stored value is ignored.
    var candidateStatusIds: String? = null
        get() = candidateStatus.toComaString()
    var selectedStatuses = arrayListOf<Int>()
    var selectedTeams = arrayListOf<Team>()
    /**
     * Nothing in this class keeps selectedTeamsIds in step with selectedTeams, so callers must
     * update both.
     */
    var selectedTeamsIds = arrayListOf<Int>()
    var movedById:Int? = null
    var movedByName:String? = null
    var createdById:Int? = null
    var createdByName:String? = null
    /**
     * Starts at -1, which matches none of the CandidateType values 1 to 4.
     */
    var candidateType:Int = -1
    var isFlagged:Boolean = false
    var isApplied:Boolean = false



}
