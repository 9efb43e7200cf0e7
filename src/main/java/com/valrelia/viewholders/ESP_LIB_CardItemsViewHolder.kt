/*
 * Shows one label and value pair from a card model in a single row.
 */
package com.valrelia.viewholders

import android.view.ViewGroup

import com.valrelia.R
import com.valrelia.models.form.ESP_LIB_CardValuesDAO

import kotlinx.android.synthetic.main.esp_lib_application_items_row.view.*

class ESP_LIB_CardItemsViewHolder(parent: ViewGroup) : ESP_LIB_BaseViewHolder<ESP_LIB_CardValuesDAO>(
    parent,
    R.layout.esp_lib_application_items_row
) {
    override fun onBind() {
        // Label and value are written only when both are non-empty; otherwise both are cleared.
        if (!item.label.isNullOrEmpty() && !item.value.isNullOrEmpty()) {
            itemView.txtlabel.text = item.label
            itemView.txtvalue.text = item.value
        } else {
            // Clearing matters because recycled rows would otherwise keep the previous item's
            // text.
            itemView.txtlabel.text = ""
            itemView.txtvalue.text = ""
        }
    }
}
