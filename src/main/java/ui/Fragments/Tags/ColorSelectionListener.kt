/*
 * Callback through which the colour adapter reports a chosen or cleared colour.
 */
package ui.Fragments.Tags

interface ColorSelectionListener {
    fun onColorSelected(color: String)
    fun onColorUnSelected(color: String)
}
