package com.valrelia.activities.ui.mainscreenlisting

import com.valrelia.models.form.ESP_LIB_RequestDetailDAO

/**
 * Runs shortly after an editable request was loaded: the fields are then on screen, so they are
 * validated to enable or disable submitting.
 */
internal class ESP_LIB_Main_DetailOnResponseRunnable(
    private val callback: ESP_LIB_Main_DetailExecuteDetailApiCallCallback,
    private val response: ESP_LIB_RequestDetailDAO
) : Runnable {
    override fun run() {
        ESP_LIB_Main_Detail.current?.validateFields()
    }
}
