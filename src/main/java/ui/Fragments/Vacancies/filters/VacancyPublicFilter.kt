/*
 * Holds a vacancy search filter's selections as lists and derives the id strings for them through
 * computed getters. Being Serializable, the whole filter can be passed around as one object, with
 * its state kept in the selection lists and plain fields.
 */
package ui.Fragments.Vacancies.filters

import extentions.locationListToComma
import extentions.stringListToComma
import extentions.toComaString
import java.io.Serializable
import java.util.ArrayList

class VacancyPublicFilter : Serializable {
    /**
     * The getter never reads the backing field, so assigning a value here has no effect on reads.
     * The same holds for countriesIds, experinceIds, workTimeIds and contractIds.
     */
    var presenceIds: String? = null
        get() = selectedPresenceIds.toComaString()
    var countriesIds: String? = null
        get() = selectedLocations.locationListToComma()
    var experinceIds: String? = null
        get() = selectedExperienceValues.stringListToComma()
    var minimumSalary: Int? = null
    var maximumSalary: Int? = null
    var selectedWorkTimeIds: ArrayList<Int> = ArrayList()
    var selectedPresenceIds: ArrayList<Int> = ArrayList()
    var selectedExperienceValues: ArrayList<String> = ArrayList()
    var selectedExperienceIds: ArrayList<Int> = ArrayList()
    var selectedContractTypeIds: ArrayList<Int> = ArrayList()
    var selectedLocations: ArrayList<SelectedVacancyLocation> = ArrayList()

    var workTimeIds: String? = null
        get() = selectedWorkTimeIds.toComaString()

    var contractIds: String? = null
        get() = selectedContractTypeIds.toComaString()

    var displayId: Int? = null

    var vacancyType: String? = null
    var appliedCount: Int = 0
    var isApplied: Boolean = false
    var publishedExpression: String? = null
    var publishedOn: String? = null
}
