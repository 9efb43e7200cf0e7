/*
 * Holds one agency profile's name, description, integer icon and selection flag, which is
 * unselected by default.
 */
package ui.Fragments.Agency

data class AgencyProfile(
    var profileName: String,
    var profileDesc: String,
    var icon: Int,
    var isSelected: Boolean = false,
)
