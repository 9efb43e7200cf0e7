/*
 * Names three entity kinds, each carrying a display label string.
 */
package ui.Fragments.Interviews

enum class Entities (var entity: String)  {
    RATING("Rating"),
    FACTS("Fact"),
    QUESTION("Question")


}
