/*
 * Reports soft keyboard changes by comparing the window's visible frame with the root view's
 * height on each global layout. The listener is called only when that result changes.
 */
package com.valrelia.common

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard opens or closes, by watching the visible height of the window.
 */
object ESP_LIB_KeyboardUtils {

    interface SoftKeyboardToggleListener {
        fun onToggleSoftKeyboard(isVisible: Boolean)
    }

    @JvmStatic
    fun addKeyboardToggleListener(activity: Activity?, listener: SoftKeyboardToggleListener) {
        val root = activity?.window?.decorView?.rootView ?: return
        // Starts null, so the first layout always reports, whether the keyboard is shown or not.
        var wasVisible: Boolean? = null
        root.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val height = root.height
            // More than 15% hidden counts as open: on a 2000 px root, a bottom of 1200 hides 800
            // px, which exceeds 300.
            val isVisible = height > 0 && (height - visible.bottom) > height * 0.15
            if (wasVisible != isVisible) {
                wasVisible = isVisible
                listener.onToggleSoftKeyboard(isVisible)
            }
        })
    }
}
