/*
 * Pairs a location's numeric id with its display name.
 */
package ui.Fragments.resume.models

data class Location(
    var locationId: Int,
    var locationName: String
)
