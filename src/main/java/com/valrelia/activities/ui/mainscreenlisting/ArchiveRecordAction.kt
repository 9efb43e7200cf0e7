package com.valrelia.activities.ui.mainscreenlisting

/**
 * Archives the record (request) with the given id on the detail screen on display, then reloads it.
 */
class ArchiveRecordAction(private val listener: RequestPermissionsItemClickListener, private val applicationId: Int) : () -> Unit {
    override fun invoke() {
        val detail = ESP_LIB_Main_Detail.current ?: return
        ESP_LIB_Main_DetailRecordArchiveAction(ESP_LIB_Main_DetailSetRequestPermissions2(detail), applicationId).invoke()
    }
}
