/*
 * Runs the detail screen's field validation through the detail held by the given callback.
 */
package com.valrelia.activities.ui.mainscreenlisting

import com.valrelia.models.form.ESP_LIB_RequestDetailDAO

class ValidateFieldsRunnable(private val callback: ExecuteDetailCallback, private val res: ESP_LIB_RequestDetailDAO) : Runnable {
    override fun run() {
        callback.detail.validateFields()
    }
}
