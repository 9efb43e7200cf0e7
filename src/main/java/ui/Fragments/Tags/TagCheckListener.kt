/*
 * Callback contract for reporting that a single tag was checked or unchecked.
 */
package ui.Fragments.Tags

import models.Tag

interface TagCheckListener {
    fun onTagChecked(tag: Tag)
    fun onTagUnChecked(tag: Tag)
}
