/*
 * Click listener that only dismisses the dialog it was given and runs nothing else.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.app.AlertDialog
import android.view.View

class DismissArchiveDialogListener(private var dailog: AlertDialog) : View.OnClickListener {
    override fun onClick(p0: View?) {
        dailog.dismiss()
    }
}
