/*
 * Shows one text row whose bound item is a plain string, which is put straight into txtdefinition.
 */
package com.valrelia.viewholders

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.valrelia.R

class ESP_LIB_NoRecordListItemViewHolder(parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<String>(parent, R.layout.esp_lib_activity_no_record_list_row) {

    override fun onBind() {
        itemView.findViewById<AppCompatTextView>(R.id.txtdefinition).text = item
    }
}
