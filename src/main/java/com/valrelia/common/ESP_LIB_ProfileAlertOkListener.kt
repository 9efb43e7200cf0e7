/*
 * Closes the profile prompt and opens ESP_LIB_ProfileMainScreen from the given context.
 */
package com.valrelia.common

import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import com.valrelia.activities.ui.profile.ESP_LIB_ProfileMainScreen

class ESP_LIB_ProfileAlertOkListener(private val activity: Context) : DialogInterface.OnClickListener
{
    override fun onClick(dialogInterface: DialogInterface, i: Int)
    {
        // The shared builder is cleared first, just as the dismiss listener does, so both buttons
        // leave the same state.
        ESP_LIB_CommonMethods.profilePopUpBuilder = null
        dialogInterface.dismiss()
        val intent = Intent(activity, ESP_LIB_ProfileMainScreen::class.java)
        activity.startActivity(intent)
    }
}
