/*
 * Binds one chat message record into a comment card row and picks the visible sub-layouts from the
 * message's type code. onBind first hides the attachment block and fills in the name, time and
 * avatar. It then hides or shows the ivdots icon by comparing the comment's author id with the
 * scope id stored in shared preferences. Type 1 shows plain text. Type 2 shows an attachment with
 * its extension and size, and turns ivdots into a delete icon that posts a bus event. Type 3 shows
 * either a voice player or a download button, depending on whether a local path exists.
 */
package com.valrelia.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.decathlon.manager.internal.extensions.getContext
import com.valrelia.R
import com.valrelia.chat.ESP_LIB_VoicePlayerView
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.fieldTypes.ESP_LIB_AttachmentItemView
import com.valrelia.models.chat.ESP_LIB_ChatMessageDAO
import com.makeramen.roundedimageview.RoundedImageView

import java.util.Locale

import org.greenrobot.eventbus.EventBus

class ESP_LIB_CommentCardViewHolder(parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<ESP_LIB_ChatMessageDAO>(
        parent, R.layout.esp_lib_activity_comment_card_row
    ) {
    override fun onBind() {
    
        // Hidden at the start of every bind, before any type branch runs, so none of the branches
        // below shows this container.
        itemView.findViewById<RelativeLayout>(R.id.llattachment).setVisibility(View.GONE)

        itemView.findViewById<AppCompatTextView>(R.id.txtusername).setText(item.username)

        itemView.findViewById<AppCompatTextView>(R.id.txttime).setText(item.commentTime)

        // The avatar is only set when a username exists; setInitials also receives the image path,
        // so it decides between a picture and initials.
        if (item.username != null) {
            val commonMethods = ESP_LIB_CommonMethods()
            commonMethods.setInitials(
                item.username,
                item.imagePath,
                itemView.findViewById<RoundedImageView>(R.id.user_image),
                getContext()
            )
        }
        val sharedPreference =
            ESP_LIB_SharedPreference(getContext())
        val spUserId = sharedPreference.getScopeId()

        // A matching author id hides ivdots and any other id shows it; a null stored scope id
        // always shows it.
        if (spUserId != null && item.commentUserId == spUserId.toInt()) {
            itemView.findViewById<ImageView>(R.id.ivdots).setVisibility(View.GONE)
        } else {
            itemView.findViewById<ImageView>(R.id.ivdots).setVisibility(View.VISIBLE)
        }

        if (item.messagetype == 1) { //message type 1 means text message.

            itemView.findViewById<AppCompatTextView>(R.id.txttime).setVisibility(View.VISIBLE)

            itemView.findViewById<View>(R.id.audiolayout).setVisibility(View.GONE)
            itemView.findViewById<View>(R.id.attachmentlayout).setVisibility(View.GONE)
            itemView.findViewById<AppCompatTextView>(R.id.txtcomment).setVisibility(View.VISIBLE)
            itemView.findViewById<AppCompatTextView>(R.id.txtcomment).setText(item.message)

        } else if (item.messagetype == 2) { //message type 2 means attachment message.

            // A null or empty message hides the comment text, but setText still runs with that
            // value.
            if ((item.message == null || item.message?.length == 0)) {
                itemView.findViewById<AppCompatTextView>(R.id.txtcomment).setVisibility(View.GONE)
            }
            itemView.findViewById<AppCompatTextView>(R.id.txtcomment).setText(item.message)

            itemView.findViewById<View>(R.id.attachmentlayout).setVisibility(View.VISIBLE)

            // The extension is taken from the last dot, so "report.final.pdf" gives index 12 and
            // ".pdf"; a name with no dot, or a null name, leaves attachmentName null.
            val attachmentName = item.details?.name?.lastIndexOf(
                "."
            )?.takeIf { it >= 0 }?.let {
                item.details?.name?.substring(
                    it
                )
            }

            // drops the leading character (the dot) before upper-casing the extension
            val type = StringBuilder("${attachmentName?.replaceFirst(Regex("."), "")?.toUpperCase(Locale.ROOT)}, ")
                .append(item.details?.fileSize).toString()
            if (attachmentName != null) {
                val commonMethods = ESP_LIB_CommonMethods()
                // The icon is chosen from the extension with its leading dot, for example ".pdf".
                commonMethods.setIconBasedOnMimeType(
                    attachmentName,
                    itemView.findViewById<ImageView>(R.id.attachtypeicon)
                )
            }
            itemView.findViewById<AppCompatTextView>(R.id.txtacctehmentname).text =
                item.details?.name
            // For ".pdf" the text becomes "PDF, " followed by the file size, because the regex "."
            // removes the first character before upper-casing.
            itemView.findViewById<AppCompatTextView>(R.id.txtextensionsize).setText(type)

            itemView.findViewById<RelativeLayout>(R.id.rlattachmentdetails).setVisibility(View.VISIBLE)

            itemView.findViewById<AppCompatTextView>(R.id.txttime).setVisibility(View.GONE)

            itemView.findViewById<View>(R.id.audiolayout).setVisibility(View.GONE)

            // Tapping the details opens a preview of the attachment, built from the details, the
            // context and this row's view.
            itemView.findViewById<RelativeLayout>(R.id.rlattachmentdetails).setOnClickListener {

                val attachmentItemView = ESP_LIB_AttachmentItemView()
                attachmentItemView.previewImage(
                    item.details,
                    getContext(), itemView
                )
            }
            // ivdots is reused as the delete button here: its padding is cleared and its drawable
            // is replaced with the delete icon.
            itemView.findViewById<ImageView>(R.id.ivdots).setPadding(0,0,0,0)
            itemView.findViewById<ImageView>(R.id.ivdots).setImageResource(R.drawable.esp_lib_drawable_ic_delete_gray_outlined)
            itemView.findViewById<ImageView>(R.id.ivdots).setOnClickListener {
                // The event carries the item, the adapterPosition read at click time, and the tag
                // "refreshCommentsAdapter" for subscribers on the default bus.
                EventBus.getDefault()
                    .post(
                        EventTriggers.CustomEvent(item, adapterPosition, "refreshCommentsAdapter")
                    )
            }
        } else if (item.messagetype == 3) { //message type 3 means audio message.

            itemView.findViewById<AppCompatTextView>(R.id.txtcomment).setVisibility(View.GONE)
            itemView.findViewById<AppCompatTextView>(R.id.txttime).setVisibility(View.GONE)

            itemView.findViewById<View>(R.id.attachmentlayout).setVisibility(View.GONE)
            itemView.findViewById<View>(R.id.audiolayout).setVisibility(View.VISIBLE)

            // With a local path, the player is loaded and shown and the download button is hidden;
            // without one, only the download button is visible.
            if (item.details?.path != null) {
                itemView.findViewById<ESP_LIB_VoicePlayerView>(R.id.voicePlayerView).setAudio(item.details?.path)
                itemView.findViewById<ImageButton>(R.id.ivPlayPauseDownload).setVisibility(View.GONE)
                itemView.findViewById<ESP_LIB_VoicePlayerView>(R.id.voicePlayerView).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<ImageButton>(R.id.ivPlayPauseDownload).setVisibility(View.VISIBLE)
                itemView.findViewById<ESP_LIB_VoicePlayerView>(R.id.voicePlayerView).setVisibility(View.GONE)
            }

            // The download button makes the same previewImage call as the attachment details in
            // type 2.
            itemView.findViewById<ImageButton>(R.id.ivPlayPauseDownload).setOnClickListener {
                val attachmentItemView = ESP_LIB_AttachmentItemView()
                attachmentItemView.previewImage(
                    item.details,
                    getContext(), itemView
                )
            }
        }
    }
}
