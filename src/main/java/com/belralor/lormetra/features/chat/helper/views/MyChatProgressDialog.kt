/*
 * Progress dialog styled with the chat screen-lock theme, whose content is replaced by a custom
 * layout once the dialog is created.
 */
package com.belralor.lormetra.features.chat.helper.views

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import com.belralor.lormetra.R

class MyChatProgressDialog(context: Context) : ProgressDialog(context, R.style.BaseScreenLockDialogChat) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progress_dialog_screen_lock)
    }

}
