/*
 * Dismisses the given dialog on click, then invokes the callback, so dismissal always happens
 * before the callback's work.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.app.AlertDialog
import android.view.View

class DialogConfirmListener(
    private var dailog: AlertDialog,
    private var callback: ()->Unit
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        dailog.dismiss()
        callback.invoke()
    }
}
