/*
 * Pairs a degree's numeric id with its display name.
 */
package ui.Fragments.resume.models

data class Degree(
    var degreeId: Int,
    var degreeName: String
)
