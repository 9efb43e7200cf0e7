/*
 * Binds one user to a selectable row. The row shows an avatar built from the name and picture URL,
 * the name and email, and a checkbox that appears only when multiple selection is allowed. Tapping
 * the card flips the checkbox and then passes the tap on as a click on the whole row.
 */
package com.valrelia.viewholders

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView

import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.ESP_LIB_UsersListDAO
import com.makeramen.roundedimageview.RoundedImageView

class ESP_LIB_OnBehalfItemsViewHolder(parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<ESP_LIB_UsersListDAO>(parent, R.layout.esp_lib_acitivity_user_row) {
    override fun onBind() {
        ESP_LIB_CommonMethods().setInitials(
            item.fullName, item.pictureUrl,
            itemView.findViewById<RoundedImageView>(R.id.ivuser), context
        )
        itemView.findViewById<AppCompatTextView>(R.id.txtusername).text = item.fullName
        itemView.findViewById<AppCompatTextView>(R.id.txtuseremail).text = item.email
        itemView.findViewById<AppCompatCheckBox>(R.id.userselectioncheckbox).visibility =
            if (item.allowMultipleSelect) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The toggle runs before performClick, so any click listener on itemView reads the new
        // checked state. The flip happens even when the checkbox is hidden.
        itemView.findViewById<CardView>(R.id.cardView).setOnClickListener(View.OnClickListener {
            val checkBox = itemView.findViewById<AppCompatCheckBox>(R.id.userselectioncheckbox)
            if (checkBox.isChecked) {
                checkBox.isChecked = false
            } else {
                checkBox.isChecked = true
            }
            itemView.performClick()
        })
    }
}
