package ui.Fragments.Vacancies.filters

import java.io.Serializable

/**
 * Defaults let a location be built without arguments; isSelected starts false.
 */
data class SelectedVacancyLocation(var locationId:Int = 0, var locationName:String? = null, var isSelected : Boolean = false): Serializable
