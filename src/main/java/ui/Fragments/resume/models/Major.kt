/*
 * Pairs a major's numeric id with its display name.
 */
package ui.Fragments.resume.models

data class Major(
    var majorId: Int,
    var majorName: String
)
