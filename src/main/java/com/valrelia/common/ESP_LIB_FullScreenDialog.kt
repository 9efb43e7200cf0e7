/*
 * Shows the "message" argument in a dialog that fills the screen and closes from its button, then
 * posts PopUpDismissEvent on the default EventBus once its view is destroyed. onCreateDialog
 * clears the window background, onStart stretches the window to match its parent, and onCreateView
 * fills in the text and wires the button to dismiss.
 */
package com.valrelia.common

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valrelia.R
import com.valrelia.eventbustriggers.EventTriggers
import org.greenrobot.eventbus.EventBus

/**
 * Full screen success message ("message" argument); closing it posts PopUpDismissEvent so the
 * screen behind can finish.
 */
class ESP_LIB_FullScreenDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the inflated layout visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Set after super.onStart has shown the dialog, so the window fills the screen instead of
        // wrapping its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.esp_lib_dialog_full_screen, container, false)
        view.findViewById<TextView>(R.id.txtmessage)?.text = arguments?.getString("message")
        view.findViewById<View>(R.id.btok)?.setOnClickListener { dismiss() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posted from onDestroyView, so the event fires whenever the view is torn down, not only
        // when the button is pressed.
        EventBus.getDefault().post(EventTriggers.PopUpDismissEvent())
    }
}
