/*
 * Shows one stage-status string as a coloured label. onBind passes the bound string to
 * statusColor. statusColor lowercases the string and compares it with the text form of several
 * ESP_LIB_Enums values, then sets the txtstatus background from the matching colour resource.
 * Strings that match none of them fall back to the pending colour.
 */
package com.valrelia.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_Enums
import kotlinx.android.synthetic.main.esp_lib_application_status_row.view.*
import java.util.Locale

class ESP_LIB_StatusItemsViewHolder(parent: ViewGroup) : ESP_LIB_BaseViewHolder<String>(parent, R.layout.esp_lib_application_status_row) {
    override fun onBind() {
        statusColor(itemView, item)
    }

    private fun statusColor(view: View, status: String) {
        // Lowercasing with the default locale makes the match case-insensitive, so "Pending" and
        // "PENDING" take the same branch. A branch can only match if its enum's toString text is
        // itself lowercase.
        val statusString = status.toLowerCase(Locale.getDefault())
        if (statusString == ESP_LIB_Enums.newstatus.toString()) {
            view.txtstatus.setBackgroundColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_list_draft))
        } else if (statusString == ESP_LIB_Enums.locked.toString()) {
            // Locked uses the same draft colour as the new status.
            view.txtstatus.setBackgroundColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_list_draft))
        } else if (statusString == ESP_LIB_Enums.invited.toString()) {
            view.txtstatus.setBackgroundColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_invited))
        } else if (statusString == ESP_LIB_Enums.pending.toString()) {
            view.txtstatus.setBackgroundColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_pending))
        } else if (statusString == ESP_LIB_Enums.accepted.toString()) {
            view.txtstatus.setBackgroundColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_accepted))
        } else if (statusString == ESP_LIB_Enums.rejected.toString()) {
            view.txtstatus.setBackgroundColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_rejected))
        } else {
            // Any other value, including an empty string, gets the same colour as pending.
            view.txtstatus.setBackgroundColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_pending))
        }
    }
}
