/*
 * Sort options, each paired with the label shown for it.
 */
package ui.Fragments.Settings

enum class SortType(val value:String) {

    NAME("Name"),
    STATUS("Status"),
    ROLE("Role")
}
