/*
 * Handles taps in the detail screen's options menu by turning the tapped position into a string
 * resource id and acting on it. titleArr maps each menu position to that id, and arr lists the
 * permissions whose titles are checked against it. A matching permission opens another screen or
 * dialog, while delete, archive and undo go through showDeleteArchiveDialog with their own texts
 * and action. Ids that no permission matches are checked against the download-PDF and share
 * entries.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.content.Intent
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_ChangeApplicant
import com.valrelia.activities.ESP_LIB_CloseRequest
import com.valrelia.activities.ESP_LIB_ShareRequest
import com.valrelia.common.ESP_LIB_Permissions
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem

class RequestPermissionsItemClickListener(
    private val detail: ESP_LIB_Main_Detail,
    private val titleArr: List<Any>,
    private val arr: List<ESP_LIB_Permissions>
) : OnMenuItemClickListener<PowerMenuItem> {
    override fun onItemClick(position: Int, item: PowerMenuItem?) {
        // Each titleArr entry must be an Int resource id at the menu's position; any other entry
        // fails the cast.
        val id = titleArr[position] as Int
        // Falls back to 0 when there is no application or it has no id, so every intent below
        // still gets an applicationId extra.
        val defid = detail.mApplication?.id?: 0

        // Takes the first permission in arr whose title equals id, so permission entries are
        // resolved before the fallback ids below.
        arr.find { it.title == id }?.let {
            if (it == ESP_LIB_Permissions.Close) detail.popUpSubmissionDialog(detail.findViewById(R.id.ivoptions))
            else if (it == ESP_LIB_Permissions.Cancel) {
                val intent = Intent(detail.bContext, ESP_LIB_CloseRequest::class.java)
                intent.putExtra("applicationId", defid)
                detail.startActivity(intent)
            } else if (it == ESP_LIB_Permissions.ChangeApplicant) {
                val intent = Intent(detail.bContext, ESP_LIB_ChangeApplicant::class.java)
                intent.putExtra("applicationId", defid)
                // definitionId is read through a safe call, so this extra is null when
                // actual_response is null.
                intent.putExtra("defId", detail.actual_response?.definitionId)
                detail.startActivity(intent)
            } else if (it == ESP_LIB_Permissions.Delete) {
                // This branch and the next two pass showDeleteArchiveDialog an action object
                // holding this listener and defid.
                detail.showDeleteArchiveDialog(
                    R.string.esp_lib_text_delete_record,
                    R.string.esp_lib_text_delete_record_description,
                    DeleteRecordAction(this, defid)
                )
            } else if (it == ESP_LIB_Permissions.Archive) {
                detail.showDeleteArchiveDialog(
                    R.string.esp_lib_text_archive_record,
                    R.string.esp_lib_text_archive_record_description,
                    ArchiveRecordAction(this, defid)
                )
            } else if (it == ESP_LIB_Permissions.UndoArchive || it == ESP_LIB_Permissions.UndoDelete) {
                // Both undo permissions share one confirmation text and the same undo action.
                detail.showDeleteArchiveDialog(
                    title = R.string.esp_lib_text_confirmation,
                    description = R.string.esp_lib_text_record_undo,
                    action = UndoRecordAction(this, defid)
                )
            }
        } ?: kotlin.run {
            if (id == R.string.esp_lib_text_download_pdf) {
                detail.downloadPdf()
            }
            if (id == R.string.esp_lib_text_share) {
                val intent = Intent(detail.bContext, ESP_LIB_ShareRequest::class.java)
                intent.putExtra("applicationId", defid)
                detail.startActivity(intent)
            }
        }
    }
}
