package com.valrelia.common

import android.app.Activity
import android.widget.Toast

/**
 * Shows a message as a toast on the given Activity
 */
class ESP_LIB_MessageBoxRunnable(private val message: String, private val context: Activity) :
    Runnable {
    /**
     * Toast text is compared case-insensitively, so "socket closed" is hidden too.
     */
    override fun run() {

        // A plain "Socket closed" message is not shown to the user

        if (!message.equals("Socket closed", ignoreCase = true)) {
            val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

}
