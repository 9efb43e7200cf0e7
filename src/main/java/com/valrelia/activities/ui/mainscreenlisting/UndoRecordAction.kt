package com.valrelia.activities.ui.mainscreenlisting

/**
 * Restores the record (request) with the given id on the detail screen on display, then reloads it.
 */
class UndoRecordAction(private val listener: RequestPermissionsItemClickListener, private val applicationId: Int) : () -> Unit {
    override fun invoke() {
        val detail = ESP_LIB_Main_Detail.current ?: return
        ESP_LIB_Main_DetailRecordUndoArchiveAction(ESP_LIB_Main_DetailSetRequestPermissions2(detail), applicationId).invoke()
    }
}
