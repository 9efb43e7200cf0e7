/*
 * Click listener whose only action is dismissing the dialog passed to its constructor.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.app.AlertDialog
import android.view.View

class DismissDialogListener(private var dailog: AlertDialog) : View.OnClickListener {
    override fun onClick(p0: View?) {
        dailog.dismiss()
    }
}
