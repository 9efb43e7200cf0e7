/*
 * Binds one criteria comment row: the comment text, a "visible to applicant" label shown or hidden
 * by a flag, the dots icon always hidden, and an attachment block shown only when the attachment
 * list has entries. populateImageData fills that block from the first attachment alone, using a
 * local copy when one exists and the attachment name otherwise. Tapping the attachment details
 * area inflates a detached attachment row and hands the first attachment to
 * ESP_LIB_AttachmentItemView for preview. The constructor's parent is kept so that this inflation
 * has layout parameters to resolve against.
 */
package com.valrelia.viewholders

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.fieldTypes.ESP_LIB_AttachmentItemView
import com.valrelia.models.form.ESP_LIB_DynamicStagesCriteriaCommentsListDAO
import java.io.File
import java.util.Locale

class ESP_LIB_CriteriaCommentsViewHolder(parent: ViewGroup) : ESP_LIB_BaseViewHolder<ESP_LIB_DynamicStagesCriteriaCommentsListDAO>(parent, R.layout.esp_lib_activity_criteria_comment_row) {

    /**
     * Holds the constructor's parent; the click listener inflates the attachment row against it
     * with attachToRoot false, so the row is never added to it.
     */
    var parentt : ViewGroup? = null

    init {
        parentt = parent
    }
    override fun onBind() {
        itemView.findViewById<AppCompatTextView>(R.id.txtcomment).text = item.comment
        // Set on every bind so a recycled row does not keep the previous comment's label state.
        if(item.isVisibletoApplicant) {
            itemView.findViewById<AppCompatTextView>(R.id.txtvisibletoapplicant).visibility = View.VISIBLE
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.txtvisibletoapplicant).visibility = View.GONE
        }
        itemView.findViewById<ImageView>(R.id.ivdots).visibility =  View.GONE

        // A null or empty list hides the attachment block; otherwise it is shown and populated.
        if(item.attachments.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(R.id.llattachmentlayout).visibility = View.GONE
        }
        else{
            itemView.findViewById<LinearLayout>(R.id.llattachmentlayout).visibility = View.VISIBLE
            populateImageData(item,itemView)
        }
        // The listener is set again on every bind and reads item when tapped, so a recycled row
        // previews its current comment's first attachment.
        itemView.findViewById<RelativeLayout>(R.id.rlattachmentdetails).setOnClickListener {
            var view:View = LayoutInflater.from(context)
                .inflate(R.layout.esp_lib_activity_attachment_row, parentt, false)
            var fieldsView:ESP_LIB_AttachmentItemView? = ESP_LIB_AttachmentItemView()
            fieldsView?.previewImage(item.attachments?.get(0),context,view)
        }
    }

    /**
     * Reads only attachments[0]; called from onBind only when the list is non-empty.
     */
    private fun populateImageData(item: ESP_LIB_DynamicStagesCriteriaCommentsListDAO, view:View)
    {
        // The caption is the first attachment's name, or "" when that name is null or empty; the
        // extension and icon block below runs only for a non-empty caption.
        val imageCaption: String = if (item.attachments?.get(0)?.name != null &&
            !TextUtils.isEmpty(item.attachments?.get(0)?.name)
        ) item.attachments!![0].name else ""


        // The local file lookup is skipped when the first attachment has no name.
        val outputFileUri = item.attachments?.get(0)?.name?.let { ESP_LIB_CommonMethods().getOutputMediaFile(it,context) }
        val tempPicPath = outputFileUri?.path
        val isFileExist =
            ESP_LIB_CommonMethods().isFileExist(tempPicPath, context)

        // When a local copy exists, its size is measured on disk and written back onto the
        // attachment, so the extension line below can show it; the on-disk file name shown here is
        // then replaced by the caption when the caption is non-empty.
        if (isFileExist) {
            val file = File(tempPicPath)
            item.attachments!![0].fileSize =
                ESP_LIB_CommonMethods().getAttachmentFileSize(file.absolutePath)
            view.findViewById<AppCompatTextView>(R.id.txtacctehmentname).text = file.name
        }
        if (!TextUtils.isEmpty(imageCaption)) {
            // A name without "." has no extension, so an empty string is used.
            val fileExtension = if (imageCaption.contains(".")) {
                imageCaption.substring(imageCaption.lastIndexOf("."))
            } else {
                ""
            }
            // The regex "." matches any character, so this removes the first character, the
            // leading dot. For "report.pdf" with fileSize "12 KB" the label is "PDF, 12 KB"; with
            // no size it stays lowercase "pdf"; with no dot and a size it is ", 12 KB".
            var extensionSize = fileExtension?.replaceFirst(".".toRegex(), "")
            if (item.attachments!![0].fileSize != null) extensionSize =
                fileExtension?.replaceFirst(".".toRegex(), "")?.toUpperCase(Locale.ROOT) + ", " + item.attachments!![0].fileSize
            view.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.txtextensionsize).text = extensionSize

            val commonMethods = ESP_LIB_CommonMethods()
            // The icon is chosen from the extension with its dot still attached, e.g. ".pdf", or
            // "" when the name has no dot.
            commonMethods.setIconBasedOnMimeType(
                fileExtension!!,
                view.findViewById<ImageView>(R.id.attachtypeicon))
            view.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.txtacctehmentname).text = imageCaption

        }
    }
}
