package com.lormetra.indicators.utils

import android.app.Dialog
import android.content.Context
import android.view.Window

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.lormetra.indicators.R

import java.util.ArrayList

class LoaderDialog private constructor() {
    companion object {

        private var mDialog: Dialog? = null
        /**
         * One entry is added per show call, so each show needs a matching hide before the shared
         * dialog closes, unless the screen that built it is destroyed first.
         */
        private var callCount = ArrayList<Boolean>()

        fun showLoading(context: Context?) {
            if (context == null) return

            // A single dialog is shared by all callers and is built from the first context passed
            // in; it is dismissed, and its count reset, when that screen is destroyed.
            if (mDialog == null) {
                val dialog = Dialog(context)
                mDialog = dialog
                (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY && mDialog === dialog) {
                        dismissDialog()
                        callCount.clear()
                    }
                })
            }

            mDialog?.let {
                callCount.add(true)
                // Window setup runs only while the dialog is hidden; a repeat call while it is
                // shown only adds to the count.
                if (!it.isShowing) {
                    it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    it.setContentView(R.layout.progress_dialog_screen_lock)
                    it.setCancelable(false)
                    it.setCanceledOnTouchOutside(false)
                    it.window?.setBackgroundDrawable(null)
                    it.show()
                }
            }
        }

        fun hideLoading() {
            when {
                callCount.size == 1 -> {
                    dismissDialog()
                    callCount.clear()
                }
                // Nested callers remove one entry each and the dialog stays shown; the last hide,
                // or a hide with no count, dismisses and resets.
                callCount.size > 1 -> callCount.removeLast()
                else -> {
                    dismissDialog()
                    callCount.clear()
                }
            }
        }

        private fun dismissDialog() {
            mDialog?.dismiss()
            // Clearing the reference makes the next show build a new dialog from the current
            // context.
            mDialog = null
        }
    }
}
