/*
 * Binds a list of chat messages to rows of a single shared layout in a RecyclerView. Each row
 * shows as text, image, voice clip or file attachment, depending on messagetype 1 to 4.
 * onCreateViewHolder always builds an ActivitiesList holder, and onBindViewHolder chooses which
 * parts of that row stay visible, colours them by isMine and wires the click handlers. Before a
 * voice clip starts, pauseMedia pauses any other visible clip that is playing. The delete buttons
 * do not remove rows here; they post a "deletechatitem" event on the default EventBus with the
 * message and its bound position.
 */
package com.valrelia.chat.adapter

import android.content.Context
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.valrelia.R
import com.valrelia.chat.ESP_LIB_ImagePreview
import com.valrelia.chat.ESP_LIB_VoicePlayerView
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.fieldTypes.ESP_LIB_AttachmentItemView
import com.valrelia.models.chat.ESP_LIB_ChatMessageDAO

import java.io.File
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * chatList is read by position in onBindViewHolder and getItemCount, so whoever changes it must
 * also notify the adapter, as RecyclerView requires.
 */
class ESP_LIB_ChatMessageAdapter(
    internal var chatList: ArrayList<ESP_LIB_ChatMessageDAO>, bContext: Context,
    var rvChat: RecyclerView
) : RecyclerView.Adapter<ESP_LIB_ChatMessageAdapter.ParentViewHolder>() {

    /**
     * Holds every view of the one row layout; each bind switches these parts on or off instead of
     * using separate layouts per message type.
     */
    inner class ActivitiesList(v: View) : ParentViewHolder(v) {
        internal var txtmessage: TextView = itemView.findViewById(R.id.txtmessage)
        internal var txtvoicemessage: TextView = itemView.findViewById(R.id.txtvoicemessage)
        internal var txtTime: TextView = itemView.findViewById(R.id.txtTime)
        internal var txtextensionsize: TextView = itemView.findViewById(R.id.txtextensionsize)
        internal var txtacctehmentname: TextView = itemView.findViewById(R.id.txtacctehmentname)

        internal var llparent: LinearLayout = itemView.findViewById(R.id.llparent)
        internal var llchat: LinearLayout = itemView.findViewById(R.id.llchat)
        internal var rlattachmentdetails: RelativeLayout =
            itemView.findViewById(R.id.rlattachmentdetails)

        internal var ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        internal var rlimage: RelativeLayout = itemView.findViewById(R.id.rlimage)
        internal var rlaudio: RelativeLayout = itemView.findViewById(R.id.rlaudio)
        internal var attachtypeicon: ImageView = itemView.findViewById(R.id.attachtypeicon)


        internal var ivdeleteImage: ImageView = itemView.findViewById(R.id.ivdeleteImage)
        internal var ivdots: ImageView = itemView.findViewById(R.id.ivdots)
        internal var voicePlayerView: ESP_LIB_VoicePlayerView =
            itemView.findViewById(R.id.voicePlayerView)
        internal var ivPlayPauseDownload: ImageButton =
            itemView.findViewById(R.id.ivPlayPauseDownload)
        internal var ivaudiodelete: ImageView = itemView.findViewById(R.id.ivaudiodelete)
        internal var ivdelete: ImageView = itemView.findViewById(R.id.ivdelete)
        internal var audiolayout: View = itemView.findViewById(R.id.audiolayout)
        internal var attachmentview: View = itemView.findViewById(R.id.attachmentview)
        internal var progressbar: ProgressBar = itemView.findViewById(R.id.progressbar)
        internal var audioprogressbar: ProgressBar = itemView.findViewById(R.id.audioprogressbar)

    }

    private val TAG = javaClass.simpleName
    /**
     * Used for Glide loads, colour lookups and starting the preview activity; it is set from
     * bContext in the init block.
     */
    private val context: Context

    init {
        this.context = bContext
    }

    open class ParentViewHolder(v: View) : RecyclerView.ViewHolder(v)

    // Pauses every visible voice message that is currently playing.
    fun pauseMedia(rvChat: RecyclerView) {
        /**
         * findViewHolderForLayoutPosition returns null for rows that are not laid out, so the null
         * checks skip off-screen rows.
         */
        for (i in 0 until itemCount) {
            val holder = rvChat.findViewHolderForLayoutPosition(i)
            if (holder?.itemView?.findViewById<ESP_LIB_VoicePlayerView>(R.id.voicePlayerView)?.mediaPlayer != null) {
                if (holder.itemView.findViewById<ESP_LIB_VoicePlayerView>(R.id.voicePlayerView)
                        ?.mediaPlayer!!.isPlaying
                ) {
                    // Pausing goes through the pause button's own click handler rather than
                    // calling the media player directly.
                    holder.itemView.findViewById<ESP_LIB_VoicePlayerView>(R.id.voicePlayerView)?.imgPause?.performClick()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.esp_lib_activity_chat_row, parent, false)
        // The cast in onBindViewHolder depends on every holder being an ActivitiesList, whatever
        // viewType is passed.
        return ActivitiesList(itemView)
    }

    override fun onBindViewHolder(holder_parent: ParentViewHolder, position: Int) {
        val holder = holder_parent as ActivitiesList
        val chatDAO = chatList[position]
        // Hides the text when message is null or empty; type 1 below sets it visible again
        // regardless.
        chatMessageVisiblity(holder, chatDAO)
        holder.txtmessage.text = chatDAO.message
        // Clears backgrounds left by an earlier bind of this holder, so a rebind starts from no
        // background.
        holder.rlaudio.setBackgroundResource(0)
        holder.rlattachmentdetails.setBackgroundResource(0)
        when (chatDAO.messagetype) {
            1 -> {
                holder.audiolayout.visibility = View.GONE
                holder.attachmentview.visibility = View.GONE
                holder.txtmessage.visibility = View.VISIBLE
                holder.rlimage.visibility = View.GONE
            }
            2 -> {

                holder.audiolayout.visibility = View.GONE
                chatMessageVisiblity(holder, chatDAO)
                holder.attachmentview.visibility = View.GONE
                holder.rlimage.visibility = View.VISIBLE


                // Prefers the local path when it is non-empty, otherwise the download URL; for
                // example, path "" with a URL set loads the URL.
                val imagePath = if (chatDAO.details?.path.isNullOrEmpty()) {
                    chatDAO.details?.downloadUrl
                } else {
                    chatDAO.details?.path
                }

                Glide.with(context).load(imagePath)
                    .placeholder(R.drawable.esp_lib_drawable_placeholder_image)
                    .error(R.drawable.esp_lib_drawable_placeholder_image)
                    .into(holder.ivImage)

                if (chatDAO.isMine) {
                    holder.ivdeleteImage.visibility = View.VISIBLE
                } else {
                    holder.ivdeleteImage.visibility = View.GONE
                }

                // The preview activity receives the same imagePath chosen above, under the "path"
                // extra.
                holder.ivImage.setOnClickListener {
                    val intent = Intent(context, ESP_LIB_ImagePreview::class.java)
                    intent.putExtra("path", imagePath)
                    context.startActivity(intent)
                }
            }
            3 -> {
                holder.audiolayout.visibility = View.VISIBLE
                chatMessageVisiblity(holder, chatDAO)
                holder.attachmentview.visibility = View.GONE
                holder.rlimage.visibility = View.GONE
                holder.ivaudiodelete.visibility = View.GONE
                // Own voice messages tint the controls, texts and seek bar white and give the
                // play, pause and download buttons a round background with corner radius 100.
                if (chatDAO.isMine) {
                    val backgroundColor = ContextCompat.getColor(context,R.color.esp_lib_color_white)
                    holder.ivaudiodelete.visibility = View.GONE
                    holder.ivaudiodelete.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
                    holder.voicePlayerView.playPauseShape?.setColor(backgroundColor)

                    val bgPlayPauseButton = GradientDrawable()
                    bgPlayPauseButton.setColor(backgroundColor)
                    bgPlayPauseButton.cornerRadius = 100.0F

                    holder.voicePlayerView.imgPlay?.background = bgPlayPauseButton
                    holder.voicePlayerView.imgPause?.background = bgPlayPauseButton
                    holder.voicePlayerView.imgPlay?.setImageResource(R.drawable.esp_lib_drawable_ic_audio_play_green)
                    holder.voicePlayerView.imgPause?.setImageResource(R.drawable.esp_lib_drawable_ic_audio_pause_green)
                    holder.voicePlayerView.seekbarV?.setColors(
                        backgroundColor, ContextCompat.getColor(context,R.color
                            .esp_lib_color_lightgreen)
                    )
                    holder.voicePlayerView.setSeekBarThumbColor(backgroundColor)
                    holder.txtvoicemessage.setTextColor(backgroundColor)
                    holder.txtTime.setTextColor(backgroundColor)
                    holder.ivPlayPauseDownload.background = bgPlayPauseButton

                } else {
                    // Other senders' clips use the theme colour from getthemeColor for the thumb
                    // and the second seek bar colour.
                    val backgroundColor = ESP_LIB_CommonMethods().getthemeColor(context)
                    holder.voicePlayerView.setSeekBarThumbColor(backgroundColor)
                    holder.voicePlayerView.seekbarV?.setColors(
                        ContextCompat.getColor(context,R.color.colorPrimary), backgroundColor
                    )
                }

                // With a local path, the player is given that path, the seek bar and virtualizer
                // are enabled, the play button shows and the download button is hidden.
                if (chatDAO.details?.path != null) {
                    holder.voicePlayerView.visibility = View.VISIBLE
                    holder.voicePlayerView.imgPlay?.visibility = View.VISIBLE
                    // Passes 0 as the tint colour together with the GONE visibility for the
                    // download button.
                    setSeekBarColor(holder, 0, true, chatDAO.details?.path!!, View.GONE)

                } else {
                    // Without a local path, the player gets the text "none" and the seek bar is
                    // disabled. It is tinted in one colour, white for own messages and the theme
                    // colour otherwise. Play is hidden and the download button is shown.
                    val backgroundColor = ESP_LIB_CommonMethods().getthemeColor(context)
                    val mColor = if (chatDAO.isMine) {
                        ContextCompat.getColor(context,R.color.esp_lib_color_white)
                    } else {
                        backgroundColor
                    }
                    setSeekBarColor(holder, mColor, false, "none", View.VISIBLE)
                    holder.voicePlayerView.seekbarV?.setColors(mColor, mColor)
                    holder.voicePlayerView.imgPlay?.visibility = View.GONE
                }


                // Hands the attachment details and the audio layout to previewImage; on rows
                // without a local path this is the only action, since play is hidden.
                holder.ivPlayPauseDownload.setOnClickListener {
                    ESP_LIB_AttachmentItemView().previewImage(
                        chatDAO.details,
                        context, holder.audiolayout
                    )


                }

                holder.voicePlayerView.imgPlay?.setOnClickListener(View.OnClickListener {
                    // Pauses other visible clips first, so a new clip does not play over one
                    // already running.
                    pauseMedia(rvChat)
                    holder.voicePlayerView.performPlayTask()
                })
            }
            4 -> {

                holder.audiolayout.visibility = View.GONE
                chatMessageVisiblity(holder, chatDAO)
                holder.rlimage.visibility = View.GONE
                // ivdots is always hidden on attachment rows.
                holder.ivdots.visibility = View.GONE

                holder.attachmentview.visibility = View.VISIBLE
                holder.attachmentview.setBackgroundColor(Color.WHITE)
                // With no local path, the label uses details.name, and the empty size leaves the
                // size part out of the label.
                if (chatDAO.details?.path.isNullOrEmpty()) {
                    holder.txtacctehmentname.text = chatDAO.details?.name
                    val fileName = chatDAO.details?.name
                    val fileSize = ""
                    setExtensionFileSize(holder, fileName, fileSize)


                } else {
                    val file = File(chatDAO.details?.path!!)
                    holder.txtacctehmentname.text = file.name
                    val fileName = file.name
                    // absolutePath, not a size, goes in as fileSize, so getAttachmentFileSize
                    // receives the file path.
                    val fileSize = file.absolutePath
                    setExtensionFileSize(holder, fileName, fileSize)


                }


                // Only own attachments get the sent bubble and white icon and text; other senders
                // keep the white background set above.
                if (chatDAO.isMine) {
                    val colorchange = ContextCompat.getColor(context,R.color.esp_lib_color_white)
                    holder.attachmentview.setBackgroundResource(R.drawable.esp_lib_drawable_chat_message_bubble_sent)
                    holder.rlattachmentdetails.setBackgroundResource(0)
                    holder.attachtypeicon.setColorFilter(colorchange, PorterDuff.Mode.SRC_IN);
                    holder.txtextensionsize.setTextColor(colorchange)
                    holder.txtacctehmentname.setTextColor(colorchange)
                }

                // Tapping the details passes them and the attachment view to previewImage.
                holder.rlattachmentdetails.setOnClickListener {

                    ESP_LIB_AttachmentItemView().previewImage(
                        chatDAO.details,
                        context, holder.attachmentview
                    )


                }
            }
        }
        if (chatDAO.isMine) {


            // BlendModeColorFilter exists only from API 29 (Q); older devices use the PorterDuff
            // overload with the same white colour.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                holder.audioprogressbar.indeterminateDrawable.colorFilter =

                    BlendModeColorFilter(
                        ContextCompat.getColor(context,R.color.esp_lib_color_white), BlendMode.SRC_ATOP
                    )
                holder.progressbar.indeterminateDrawable.colorFilter =

                    BlendModeColorFilter(
                        ContextCompat.getColor(context,R.color.esp_lib_color_white), BlendMode.SRC_ATOP
                    )

            } else {
                holder.audioprogressbar.indeterminateDrawable
                    .setColorFilter(
                        ContextCompat.getColor(context,R.color.esp_lib_color_white),
                        PorterDuff.Mode.SRC_ATOP
                    )
                holder.progressbar.indeterminateDrawable
                    .setColorFilter(
                        ContextCompat.getColor(context,R.color.esp_lib_color_white),
                        PorterDuff.Mode.SRC_ATOP
                    )

            }
            // Image rows hide the general delete icon; they use ivdeleteImage instead, which is
            // shown only for own messages.
            if (chatDAO.messagetype == 2) {
                holder.ivdelete.visibility = View.GONE
            } else {
                holder.ivdelete.visibility = View.VISIBLE

            }
            // Own messages align to the end with white text in the sent bubble; other senders
            // align to the start with black text in the received bubble.
            holder.llparent.gravity = Gravity.END
            holder.txtmessage.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.esp_lib_color_white
                )
            )

            holder.llchat.setBackgroundResource(R.drawable.esp_lib_drawable_chat_message_bubble_sent)

        } else {

            holder.llparent.gravity = Gravity.START
            holder.txtmessage.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.esp_lib_color_black
                )
            )
            holder.llchat.setBackgroundResource(R.drawable.esp_lib_drawable_chat_message_bubble_received)
        }

        // Stops playback in this row first, then posts the event. The position is the one captured
        // at bind time, not re-read when clicked.
        holder.ivdelete.setOnClickListener {
            if (holder.voicePlayerView.mediaPlayer != null) {
                if (holder.voicePlayerView.mediaPlayer!!.isPlaying) {
                    holder.voicePlayerView.imgPause?.performClick()
                }
            }

            EventBus.getDefault().post(
                EventTriggers.CustomEvent(
                    chatDAO,
                    position, "deletechatitem"
                )
            )

        }
        // Delegates to ivdelete so both buttons share the pause-then-post path.
        holder.ivdeleteImage.setOnClickListener {
            holder.ivdelete.performClick()
        }


    }

    private fun setExtensionFileSize(
        holder: ActivitiesList,
        fileName: String?,
        fileSize: String?
    ) {
        // An empty or null fileSize adds nothing, so "report.pdf" without a path shows just "PDF".
        val fileDetails = if (!fileSize.isNullOrEmpty()) {
            ", " + ESP_LIB_CommonMethods().getAttachmentFileSize(fileSize)
        } else {
            ""
        }
        // Keeps the dot, for example "report.pdf" gives ".pdf", which becomes "PDF", so the label
        // reads "PDF, <size>"; a name without a dot gives "", so the label reads ", <size>".
        val extension = fileName?.lastIndexOf(".")?.let { if (it >= 0) fileName.substring(it) else "" }

        // Drops the first character (the dot) and upper-cases the extension
        val removedDot = extension?.replaceFirst(Regex("."), "")?.uppercase(Locale.ROOT)

        // If fileName is null, removedDot is null, and String?.plus renders it as the text "null"
        // before fileDetails.
        holder.txtextensionsize.text = "${removedDot + fileDetails}"

        // The icon lookup receives the extension with its leading dot and is skipped only when
        // fileName is null.
        if (extension != null) {
            ESP_LIB_CommonMethods().setIconBasedOnMimeType(
                extension,
                holder.attachtypeicon
            )
        }
    }

    private fun setSeekBarColor(
        holder: ActivitiesList,
        mColor: Int,
        isEnable: Boolean,
        path: String,
        i: Int
    ) {
        // i is a View visibility constant for the download button, GONE or VISIBLE at the two call
        // sites.
        holder.ivPlayPauseDownload.visibility = i
        holder.voicePlayerView.setAudio(path)
        // isEnable controls both seek bar input and the player's enableVirtualizer flag, and
        // mColor tints both the progress track and the thumb.
        holder.voicePlayerView.seekbarV?.isEnabled = isEnable
        holder.voicePlayerView.seekbarV?.progressDrawable?.setColorFilter(
            mColor, PorterDuff.Mode.SRC_IN
        )
        holder.voicePlayerView.seekbarV?.thumb?.setColorFilter(mColor, PorterDuff.Mode.SRC_IN)
        holder.voicePlayerView.enableVirtualizer = isEnable
    }

    private fun chatMessageVisiblity(
        holder: ActivitiesList,
        chatDAO: ESP_LIB_ChatMessageDAO
    ) {
        // The check treats null and "" the same, hiding the text view for both.
        if (chatDAO.message.isNullOrEmpty()) {
            holder.txtmessage.visibility = View.GONE
        } else {
            holder.txtmessage.visibility = View.VISIBLE
        }
    }


    /**
     * Counts the live chatList, so changes to it show after the adapter is notified.
     */
    override fun getItemCount(): Int {
        return chatList.size
    }

    /**
     * Delegates to the default, which returns RecyclerView.NO_ID.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    // Every row gets its own view type, so holders are not shared between rows
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
