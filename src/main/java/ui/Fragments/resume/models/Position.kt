/*
 * Pairs a position's numeric id with its display name.
 */
package ui.Fragments.resume.models

data class Position(
    var id: Int,
    var name: String
)
