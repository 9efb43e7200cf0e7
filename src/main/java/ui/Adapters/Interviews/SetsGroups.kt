/*
 * Type strings that getItemViewType compares each group's type against.
 */
package ui.Adapters.Interviews

enum class SetsGroups(val type: String) {
    RATING("Rating"), FACT("Fact"), QUESTION("Question");
}
