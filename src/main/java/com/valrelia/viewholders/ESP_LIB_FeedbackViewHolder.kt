/*
 * Binds one feedback model to its row: a prefixed display date, the author, the message, an avatar
 * with an initials fallback and a star rating.
 */
package com.valrelia.viewholders

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.ESP_LIB_ApplicationFeedbackModel
import kotlinx.android.synthetic.main.esp_lib_feedback_item.view.*

/**
 * Shows a feedback entry with its author, date, message, avatar and rating.
 */
class ESP_LIB_FeedbackViewHolder(parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<ESP_LIB_ApplicationFeedbackModel>(parent, R.layout.esp_lib_feedback_item) {

    override fun onBind() {

        // getDisplayDate turns createdOn into display text, and the next line puts the created
        // label and a space before it.
        var strcreatedOeDate = ESP_LIB_CommonMethods().getDisplayDate(context, item.createdOn, true)
        itemView.tv_creation.text = context.resources.getString(R.string.esp_lib_text_created) + " " + strcreatedOeDate
        itemView.tv_name.text = item.createdBy
        itemView.tv_msg.text = item.feedback
        // The initials badge shows while the image loads and if the load fails; createdBy must be
        // non-null here.
        val drawable =
            ESP_LIB_CommonMethods().getRoundTextDrawable(
                ESP_LIB_CommonMethods().getNameInitials(item.createdBy!!, context),
                context
            )
        Glide.with(context).load(item.imageUrl).error(drawable).placeholder(drawable)
            .into(itemView.ivuser)

        itemView.ratingBar.max = 5
        // A missing rating shows zero stars, and a rating of 4 fills four of the five.
        itemView.ratingBar.rating = (item.rating ?: 0).toFloat()
    }

}
