/*
 * Lets list rows report a tapped view and its index to a host.
 */
package ui.Fragments.resume.ui

import android.view.View

interface ListItemClickListener {
    fun onMoreClicked(view: View, position: Int)
}
