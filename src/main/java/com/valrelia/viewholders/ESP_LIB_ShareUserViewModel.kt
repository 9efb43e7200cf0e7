/*
 * Binds a user entry to a share-list row: the full name, the idendiId shown in the email field,
 * and an avatar.
 */
package com.valrelia.viewholders

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.ESP_LIB_UsersListDAO
import com.makeramen.roundedimageview.RoundedImageView

class ESP_LIB_ShareUserViewModel(parent: ViewGroup) : ESP_LIB_BaseViewHolder<ESP_LIB_UsersListDAO>(parent, R.layout.esp_lib_share_user_item) {

    override fun onBind() {

        itemView.findViewById<AppCompatTextView>(R.id.txtusername).text = item!!.fullName
        itemView.findViewById<AppCompatTextView>(R.id.txtuseremail).text = item!!.idendiId
        // setInitials receives both the name and the picture URL, so the avatar can come from
        // either one.
        ESP_LIB_CommonMethods().setInitials(item!!.fullName, item!!.pictureUrl, itemView.findViewById<RoundedImageView>(R.id.ivuser), context)
    }

}
