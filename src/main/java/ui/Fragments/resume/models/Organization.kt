/*
 * Pairs an organization's numeric id with its display name.
 */
package ui.Fragments.resume.models

data class Organization(
    var id: Int,
    var name: String
)
