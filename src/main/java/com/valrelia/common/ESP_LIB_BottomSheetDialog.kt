/*
 * Shows a non-cancelable dialog with document, photo and cancel buttons that turns the user's pick
 * into an EventBus event. The layout is inflated in onCreateView and the buttons are wired in
 * onViewCreated, which runs after it, so requireView() is safe there. Document and photo post an
 * EventTriggers.CustomEvent whose key is ESP_LIB_Constants.attachment or ESP_LIB_Constants.photo
 * and then close the dialog. Cancel only closes it. Whichever subscriber listens for those keys
 * opens the matching picker.
 */
package com.valrelia.common

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import com.valrelia.R
import com.valrelia.eventbustriggers.EventTriggers

import org.greenrobot.eventbus.EventBus

class ESP_LIB_BottomSheetDialog : DialogFragment() {

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // With this set, back presses and outside touches do not close the dialog, so only the
        // three buttons can dismiss it.
        isCancelable = false
        return inflater.inflate(R.layout.esp_lib_activity_bottom_sheet, container, false)
    }

    override fun getTheme(): Int {
        return R.style.ESP_LIB_DialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The window background is made transparent so the layout's own shape shows instead of the
        // theme's dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requireView().findViewById<AppCompatButton>(R.id.btcancel)
            .setTextColor(ESP_LIB_CommonMethods().getthemeColor(requireContext()))
        requireView().findViewById<AppCompatButton>(R.id.btdoument)
            .setOnClickListener {
                // The null and -1 carry nothing here, so only the key tells the receiver that a
                // document, not a photo, was chosen.
                EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, ESP_LIB_Constants.attachment))
                dismiss()
            }

        requireView().findViewById<AppCompatButton>(R.id.btphoto)
            .setOnClickListener {
                EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, ESP_LIB_Constants.photo))
                dismiss()
            }

        requireView().findViewById<AppCompatButton>(R.id.btcancel)
            .setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
