/*
 * Binds one return-stage record into a row: the comment text, a localized "returned on" label with
 * the formatted creation date, and a localized "returned by" label with the creator's name.
 */
package com.valrelia.viewholders

import android.view.ViewGroup
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.returnstage.ESP_LIB_ReturnStageDAO
import kotlinx.android.synthetic.main.esp_lib_activity_stage_reason_row.view.*

class ESP_LIB_StageReasonsViewHolder(parent: ViewGroup) : ESP_LIB_BaseViewHolder<ESP_LIB_ReturnStageDAO>(parent, R.layout.esp_lib_activity_stage_reason_row) {
    override fun onBind() {
        itemView.txtcomment.text = item.comments
        val returnedOn = context.getString(R.string.esp_lib_text_returnedon)
        // The shown date is item.createdOn rather than a separate return date. Formatting is
        // delegated to getDisplayDate with its flag set to true.
        val pendingOn = ESP_LIB_CommonMethods().getDisplayDate(context, item.createdOn, true)
        itemView.txtreturnedon.text = returnedOn
        itemView.txtreturnedonvalue.text = pendingOn

        val returnedBy = context.getString(R.string.esp_lib_text_returnedby)
        val byName = item.createdBy
        itemView.txtreturnedby.text = returnedBy
        itemView.txtreturnedbyvalue.text = byName
    }
}
