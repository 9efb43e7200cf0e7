package com.lormetra.indicators.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MenuItem
import android.view.View
import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu

/**
 * Shows the menu resource as a popup at the anchor and dims the root view while it is open.
 * onItemClick gets the tapped item; onDismiss runs when the popup closes, tapped or not.
 */
class PopupDialogHelper(
    private val rootView: View,
    private val anchor: View,
    @MenuRes private val menuRes: Int,
    private val onItemClick: (MenuItem) -> Unit,
    private val onDismiss: () -> Unit = {}
) {

    fun showMenu() {
        val popupMenu = PopupMenu(anchor.context, anchor)
        popupMenu.menuInflater.inflate(menuRes, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            onItemClick(item)
            true
        }
        val previousForeground = rootView.foreground
        rootView.foreground = ColorDrawable(DIM_COLOR)
        popupMenu.setOnDismissListener {
            rootView.foreground = previousForeground
            onDismiss()
        }
        popupMenu.show()
    }

    private companion object {
        val DIM_COLOR = Color.argb(0x66, 0, 0, 0)
    }
}
