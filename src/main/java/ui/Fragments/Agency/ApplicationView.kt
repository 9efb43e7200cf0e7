/*
 * Names the two views a caller can request; the value is passed as a Serializable argument.
 */
package ui.Fragments.Agency

enum class ApplicationView(val type: String) {
    CANDIDATES("candidates"),
    VACANCIES("vacancies")
}
