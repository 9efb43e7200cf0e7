package com.valrelia.common

import android.content.DialogInterface

/**
 * On Alert box ok button listener class
 */
internal object ESP_LIB_AlertDismissClickListener : DialogInterface.OnClickListener {
    /**
     * Shared stateless listener, so one instance serves every alert.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
