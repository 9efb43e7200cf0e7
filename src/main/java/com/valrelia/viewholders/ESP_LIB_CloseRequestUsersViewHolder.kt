/*
 * Binds a selectable user row with name, email, avatar initials and a checkbox, and keeps the
 * checkbox state stored on the model item.
 */
package com.valrelia.viewholders

import android.view.ViewGroup

import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.ESP_LIB_UsersListDAO

import kotlinx.android.synthetic.main.esp_lib_acitivity_user_selection_row.view.*

class ESP_LIB_CloseRequestUsersViewHolder(parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<ESP_LIB_UsersListDAO>(parent, R.layout.esp_lib_acitivity_user_selection_row) {

    override fun onBind() {
        itemView.txtusername.text = item.fullName
        itemView.txtuseremail.text = item.email
        ESP_LIB_CommonMethods().setInitials(item.fullName, item.pictureUrl, itemView.ivuser, context)
        // The old listener is removed first, so setting the checked state for the new item cannot
        // write into the item this recycled holder showed before.
        itemView.cbuser.setOnCheckedChangeListener(null)
        itemView.cbuser.isChecked = item.isChecked
        // Writing back to the item keeps the selection across scrolling and rebinding.
        itemView.cbuser.setOnCheckedChangeListener { _, isChecked ->
            item.isChecked = isChecked
        }
    }
}
