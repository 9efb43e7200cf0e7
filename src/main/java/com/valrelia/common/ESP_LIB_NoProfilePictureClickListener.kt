package com.valrelia.common

import android.app.Dialog
import android.view.View

/**
 * Click listener of the no profile picture popup that dismisses the dialog
 */
class ESP_LIB_NoProfilePictureClickListener(private val dialog: Dialog) : View.OnClickListener {
    /**
     * Any view this listener is attached to closes the dialog.
     */
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
