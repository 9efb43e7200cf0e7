/*
 * Dialog with the BaseScreenLockDialog style that shows the progress_dialog_screen_lock layout
 * once it is built.
 */
package com.belralor.lormetra.core.helper.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.belralor.lormetra.R

class MyProgressDialog(context: Context) : Dialog(context, R.style.BaseScreenLockDialog) {
    private var viewGroup: ViewGroup? = null

    init {
        // viewGroup is null here, so the layout is inflated with no parent and the params of its
        // root are dropped; wrap-content params are supplied below instead.
        val view =
            LayoutInflater.from(context).inflate(R.layout.progress_dialog_screen_lock, viewGroup, false)
        if (view != null) {
            addContentView(
                view,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }
}
