/*
 * Closes the profile prompt and clears the shared ESP_LIB_CommonMethods.profilePopUpBuilder.
 */
package com.valrelia.common

import android.content.DialogInterface

object ESP_LIB_ProfileAlertDismissListener : DialogInterface.OnClickListener
{
    override fun onClick(dialogInterface: DialogInterface, i: Int)
    {
        ESP_LIB_CommonMethods.profilePopUpBuilder = null
        dialogInterface.dismiss()
    }
}
