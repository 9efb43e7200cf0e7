package com.valrelia.activities.ui.mainscreenlisting

/**
 * Deletes the record (request) with the given id on the detail screen on display, then reloads it.
 */
class DeleteRecordAction(private val listener: RequestPermissionsItemClickListener, private val applicationId: Int) : () -> Unit {
    override fun invoke() {
        val detail = ESP_LIB_Main_Detail.current ?: return
        ESP_LIB_Main_DetailRecordDeleteAction(ESP_LIB_Main_DetailSetRequestPermissions2(detail), applicationId).invoke()
    }
}
