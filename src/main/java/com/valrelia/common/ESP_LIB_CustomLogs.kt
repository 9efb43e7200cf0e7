package com.valrelia.common

import android.util.Log

object ESP_LIB_CustomLogs
{
    /**
     * Tag used for the info logs, can be changed
     */
    var TAG = "NEWESP"

    // The empty-string concatenation keeps Log.i from getting a non-string.
    fun displayLogs(msg: String)
    {
        Log.i(TAG, "" + msg)
    }
}
