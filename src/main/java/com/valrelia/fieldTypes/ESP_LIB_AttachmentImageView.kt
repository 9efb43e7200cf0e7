/*
 * Builds one attachment field row for a dynamic form. It inflates an outer attachment control and
 * an image item layout, sets the label, wires the click listeners, and reports whether the field
 * is valid over EventBus. Tapping the attachment details downloads the file with OkHttp and
 * streams it into a local media file. Once saved, the file path is stored if the file is audio;
 * any other file type is opened. The UI updates are posted to the main looper because OkHttp
 * callbacks run on a background thread. createAttachmentItemView must run first, because it sets
 * the context, view, inflate and fieldDAO fields that the other methods read.
 */
package com.valrelia.fieldTypes

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu

import com.bumptech.glide.Glide
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_ApplicationDetailFieldsDAO
import com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO

import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

/**
 * Holds per-field state in its lateinit fields. Each call to createAttachmentItemView overwrites
 * them, so one instance tracks only the most recently built row.
 */
class ESP_LIB_AttachmentImageView : ESP_LIB_BaseActivity() {
    var pref: ESP_LIB_SharedPreference? = null
    lateinit var context: Context
    /**
     * The outer attachment control, which holds the container, plusBtn, framelayout and ivdots
     * views.
     */
    lateinit var view: View
    lateinit var fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO
    /**
     * The image item layout, which holds llattachment, rlattachmentdetails and img_prev. showMenu
     * and setPlusButtonMargins read it directly.
     */
    lateinit var inflate: View

    /**
     * Returns the outer control with the item layout appended to its container. Callers get view,
     * not itemView.
     */
    fun createAttachmentItemView(context: Context, fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO, inflate: View, adapterPosition: Int): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.esp_lib_item_add_application_field_type_image, null, false)
        this.inflate = itemView
        this.fieldDAO = fieldDAO
        this.context = context

        val attachmentView = LayoutInflater.from(context).inflate(R.layout.esp_lib_control_attachment, null)
        this.view = attachmentView
        // Must come after the assignments above, since setAttachmentDetails reads fieldDAO,
        // inflate, view and context. Calling it earlier throws
        // UninitializedPropertyAccessException.
        setAttachmentDetails(true)

        val viewGroupC =
            attachmentView.findViewById<LinearLayout>(R.id.container)
        val textView = TextView(ContextThemeWrapper(context, R.style.Esp_Lib_Style_TextHeading5Gray))
        val common = ESP_LIB_CommonMethods()
        common.setFormTextSize(textView, context)
        val top = 0
        val bottom = 35
        textView.setPadding(30, top, 30, bottom)

        // Read-only fields are switched to view-only. This hides the add tile, the dots and the
        // remove path further down.
        if (fieldDAO.isReadOnly) {
            fieldDAO.isViewOnly = true
        }
        // Worked example: label "Photo", required, multiple allowed, index 0. The shown text
        // becomes "Photo * #1".
        var lable = fieldDAO.getLabel()
        lable = if (fieldDAO.isRequired) {
            "$lable *"
        } else {
            lable
        }
        textView.text = if (fieldDAO.isMultipleAllowed)
            lable + " #" + (fieldDAO.index + 1)
        else {
            lable
        }
        textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        viewGroupC.addView(textView)

        val fieldDetails = fieldDAO.details
        // Tapping the add area posts an "attachment" CustomEvent with this field and its adapter
        // position, so a subscriber can act for this exact row.
        itemView.findViewById<RelativeLayout>(R.id.llattachment)
            .setOnClickListener {
                EventBus.getDefault().post(
                    EventTriggers.CustomEvent(
                        fieldDAO,
                        adapterPosition,
                        "attachment"
                    )
                )
            }
        itemView.findViewById<RelativeLayout>(R.id.rlattachmentdetails)
            .setOnClickListener { previewImage(fieldDAO.details, context, itemView) }
        // The details row is hidden only when there is no file name and the field is editable.
        // View-only fields take the else branch even without a name, and the check inside that
        // branch hides the row again.
        if (fieldDetails?.name.isNullOrEmpty() && !fieldDAO.isViewOnly
        ) {
            itemView.findViewById<RelativeLayout>(R.id.rlattachmentdetails)
                .visibility = View.INVISIBLE
        } else {
            setAttachmentDetails(false)
            if (fieldDAO.details?.name.isNullOrEmpty()) {
                itemView.findViewById<RelativeLayout>(R.id.rlattachmentdetails)
                    .visibility = View.INVISIBLE
            }

            if (fieldDAO.isViewOnly) itemView.findViewById<ImageView>(R.id.ivdots)
                .visibility = View.GONE
            // The listener is attached whatever the dots' visibility, so it takes effect whenever
            // a later setAttachmentDetails call shows them.
            itemView.findViewById<ImageView>(R.id.ivdots)
                .setOnClickListener { view: View -> showMenu(view, context, fieldDAO) }
        }
        // The field counts as valid only once a file name exists. ValidateFormEvent lets
        // subscribers re-check the whole form.
        fieldDAO.isValidate = !(fieldDAO.details?.name.isNullOrEmpty())
        EventBus.getDefault().post(EventTriggers.ValidateFormEvent())
        viewGroupC.addView(itemView)
        return view
    }

    /**
     * Builds fresh LayoutParams, which replaces any earlier margins. The plus button is always
     * sized to a _25sdp square.
     */
    fun setPlusButtonMargins() {
        val plusBtn = view.findViewById<ImageButton>(R.id.plusBtn)
        val frameLayout = view.findViewById<FrameLayout>(R.id.framelayout)
        val frameParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val plusWidth = context.resources.getDimension(R.dimen._25sdp).toInt()
        val plusHeight = context.resources.getDimension(R.dimen._25sdp).toInt()
        val plusParams = LinearLayout.LayoutParams(plusWidth, plusHeight)

        // When the details row is visible, the frame gets an _18sdp bottom margin and the plus
        // button a negative _minus10sdp margin, so the button overlaps the frame edge. Otherwise
        // both margins stay 0.
        if (inflate.findViewById<RelativeLayout>(R.id.rlattachmentdetails).visibility == View.VISIBLE) {
            frameParams.bottomMargin = context.resources.getDimension(R.dimen._18sdp).toInt()
            plusParams.bottomMargin = context.resources.getDimension(R.dimen._minus10sdp).toInt()
        } else {
            frameParams.bottomMargin = 0
        }
        frameLayout.layoutParams = frameParams
        plusBtn.layoutParams = plusParams
    }

    /**
     * Both storage permissions are needed. If either is missing, permissions are requested and
     * nothing is downloaded, so the user must tap again after granting.
     */
    fun previewImage(fieldDetails: ESP_LIB_DyanmicFormSectionFieldDetailsDAO?, context: Context, inflate: View) {
        if (!ESP_LIB_CommonMethods().isPermissionGranted(
                context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            || !ESP_LIB_CommonMethods().isPermissionGranted(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            ESP_LIB_BaseActivity().askForPermissions(context)
        } else {
            // Only a non-empty file name leads to a download. A null or empty name makes the tap
            // do nothing.
            if (fieldDetails?.name != null && !fieldDetails.name.isNullOrEmpty()) {
                val file = ESP_LIB_CommonMethods().getOutputMediaFile(fieldDetails.name!!, context)
                file!!.path
                if (fieldDetails.path.isNullOrEmpty()) DownloadAttachment(
                    fieldDetails,
                    inflate,
                    context
                ) else DownloadAttachment(fieldDetails, inflate, context)
            }
        }
    }

    /**
     * Does nothing at all, with no progress or message, when there is no internet. The request is
     * enqueued, so this returns before any data arrives.
     */
    fun DownloadAttachment(fieldDetails: ESP_LIB_DyanmicFormSectionFieldDetailsDAO, inflate: View, context: Context) {

        if (!ESP_LIB_CommonMethods().isInternetAvailable(context)) Unit else {
            showHideProgressBar(fieldDetails, inflate, View.VISIBLE)
            val client = OkHttpClient()
            val url: String = fieldDetails.downloadUrl ?: ""
            // An empty or null download URL hides the progress indicator that was just shown and
            // stops without making a request.
            if (url.isEmpty()) {
                showHideProgressBar(fieldDetails, inflate, View.GONE)
                return
            }
            client.newCall(Request.Builder().url(url).build())
                .enqueue(object : Callback {
                    // Runs on an OkHttp background thread, so only the UI calls are posted to the
                    // main looper. The "imageDownloaded" event carries a null field and index -1.
                    override fun onFailure(call: Call, e: IOException) {
                        Handler(Looper.getMainLooper()).post {
                            showHideProgressBar(
                                fieldDetails,
                                inflate,
                                View.GONE
                            )
                            EventBus.getDefault().post(
                                EventTriggers.CustomEvent(
                                    null,
                                    -1,
                                    "imageDownloaded"
                                )
                            )
                        }
                        fieldDetails.isFileDownling = false
                        fieldDetails.isFileDownloaded = false
                        // The cast requires the passed context to be an Activity; any other
                        // context throws ClassCastException on this thread.
                        ESP_LIB_CommonMethods().messageBox(
                            context.resources.getString(R.string.esp_lib_text_some_thing_went_wrong),
                            context as Activity
                        )
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        // A non-2xx status resets both download flags and shows the same generic
                        // message as a network failure.
                        if (!response.isSuccessful) {
                            fieldDetails.isFileDownling = false
                            fieldDetails.isFileDownloaded = false
                            ESP_LIB_CommonMethods().messageBox(
                                context.resources.getString(R.string.esp_lib_text_some_thing_went_wrong),
                                context as Activity
                            )
                        } else {
                            // SaveImage writes the body to disk on this background thread before
                            // the progress is hidden.
                            if ((SaveImage(response.body!!.byteStream(), fieldDetails, inflate, context)) != null) {
                                fieldDetails.isFileDownloaded = true
                            }
                        }
                        // Runs for both success and HTTP error, so the progress indicator never
                        // stays visible after a response.
                        Handler(Looper.getMainLooper()).post {
                            showHideProgressBar(
                                fieldDetails,
                                inflate,
                                View.GONE
                            )
                        }
                    }
                })
        }
    }

    /**
     * Requires non-null fieldDetails with a non-null name, since both are force-unwrapped. The
     * method returns null on every path.
     */
    fun SaveImage(
        inputStream: InputStream,
        fieldDetails: ESP_LIB_DyanmicFormSectionFieldDetailsDAO?,
        inflate: View,
        context: Context
    ): ESP_LIB_ApplicationDetailFieldsDAO? {
        // Permits disk writes on the calling thread without StrictMode violations. It changes the
        // policy for the whole thread, not just this call.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        var outputStream: OutputStream?
        val name = fieldDetails!!.name
        val common = ESP_LIB_CommonMethods()
        var file = common.getOutputMediaFile(name!!, context)
        val mediaType = ESP_LIB_CommonMethods().getMediaTypeByFileName(name)
        // media type 3 is audio
        if (mediaType == 3) {
            file = common.getOutputMediaFile(fieldDetails.name.toString(), context)
        }
        try {
            outputStream = FileOutputStream(file)
            // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte body is
            // written as 1024, 1024 and 452 bytes.
            val buffer = ByteArray(1024)
            var len = inputStream.read(buffer)
            while (len != -1) {
                outputStream.write(buffer, 0, len)
                len = inputStream.read(buffer)
            }
            outputStream.flush()
        } catch (e: IOException) {
            fieldDetails.isFileDownling = false
            fieldDetails.isFileDownloaded = false
            Handler(Looper.getMainLooper()).post { showHideProgressBar(fieldDetails, inflate, View.GONE) }
        }
        fieldDetails.isFileDownling = false
        fieldDetails.isFileDownloaded = false
        // Audio files (media type 3) keep their absolute path for later playback. All other types
        // are opened straight from the saved file.
        Handler(Looper.getMainLooper()).post {
            showHideProgressBar(fieldDetails, inflate, View.GONE)
            if (mediaType == 3) {
                fieldDetails.path = file.absolutePath
            } else {
                ESP_LIB_CommonMethods().OpenImage(
                    ESP_LIB_CommonMethods().getOutputMediaFile(fieldDetails.name!!, context).path,
                    context
                )
            }
            // The no-argument Handler uses the current thread's looper. That is the main looper
            // here, since this code runs inside the posted block. The event follows 500 ms after
            // the file is handled.
            Handler().postDelayed({
                EventBus.getDefault().post(
                    EventTriggers.CustomEvent(
                        fieldDetails,
                        -1,
                        "imageDownloaded"
                    )
                )
            }, 500)
        }
        return null
    }

    /**
     * showhide is a View visibility constant such as VISIBLE or GONE.
     */
    internal fun showHideProgressBar(fieldDetails: ESP_LIB_DyanmicFormSectionFieldDetailsDAO, inflate: View, showhide: Int) {
        // For audio with a play button present, the play button is hidden both when showing and
        // when hiding progress, and the audio progress bar takes showhide. Every other case
        // toggles the generic progressbar.
        if (ESP_LIB_CommonMethods().getMediaTypeByFileName(fieldDetails.name) == 3 &&
            inflate.findViewById<ImageButton>(R.id.ivPlayPauseDownload) != null
        ) {
            inflate.findViewById<ImageButton>(R.id.ivPlayPauseDownload)?.visibility = View.GONE

            if (inflate.findViewById<ProgressBar>(R.id.audioprogressbar) != null)
                inflate.findViewById<ProgressBar>(R.id.audioprogressbar)?.visibility = showhide
        } else
            inflate.findViewById<ProgressBar>(R.id.progressbar)
            .setVisibility(showhide)
    }

    /**
     * Only action_remove is handled; any other item does nothing.
     */
    fun showMenu(v: View, mContext: Context, fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO) {
        // inflate menu
        val popup = PopupMenu(mContext, v)
        val inflater = popup.menuInflater

        inflater.inflate(R.menu.menu_list_item_add_application_fields, popup.menu)
        popup.gravity = Gravity.CENTER
        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {

                when (item.itemId) {
                    R.id.action_remove -> {
                            // Clears the attachment first, so setAttachmentDetails sees null
                            // details and shows the add tile again if the field is editable.
                            fieldDAO.details = null
                            fieldDAO.value = ""
                            setAttachmentDetails(true)
                            inflate.findViewById<RelativeLayout>(R.id.rlattachmentdetails)
                            .visibility = View.INVISIBLE
                            // Fields flagged isTigger also post MappedAndCalculatedFields after
                            // the value is cleared.
                            if (fieldDAO.isTigger) EventBus.getDefault().post(EventTriggers.MappedAndCalculatedFields())
                            // Only editable required fields become invalid here. They post both
                            // validation events and recompute the plus button margins now that the
                            // details row is hidden.
                            if (!fieldDAO.isReadOnly) {
                                if (fieldDAO.isRequired) {
                                    fieldDAO.isValidate = false
                                    EventBus.getDefault().post(EventTriggers.ValidateFormEvent())
                                    EventBus.getDefault().post(EventTriggers.ValidateCriteriaFormEvent(null, null))
                                    setPlusButtonMargins()
                                }
                            }
                            // A null or zero instance count leaves the field in place. A positive
                            // count posts "removeField" for this field.
                            val instanceCount = fieldDAO.get_instancesCount()
                            if (instanceCount != null) {
                                if (instanceCount > 0) EventBus.getDefault()
                                    .post(
                                        EventTriggers.CustomEvent(
                                            fieldDAO,
                                            -1,
                                           "removeField"
                                        )
                                    )
                            }
                        }
                    else -> {
                    }
                }

                // Returning false reports the click as not consumed.
                return false
            }
        })
        popup.show()
    }

    /**
     * setMinus is true when there is no download URL and the field is editable. It controls the
     * add tile here and the dots below.
     */
    fun setAttachmentDetails(visible: Boolean) {
        val details = fieldDAO.details
        val setMinus =
            ((details == null) || details.downloadUrl.isNullOrEmpty()) && !fieldDAO.isViewOnly

        inflate.findViewById<RelativeLayout>(R.id.llattachment).visibility =
            if (setMinus) View.VISIBLE else View.GONE
        val img_prev = inflate.findViewById<ImageView>(R.id.img_prev)
        img_prev.visibility = if (details == null || details.downloadUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        val attachmentUrl = details?.downloadUrl
        // Glide loads the URL into the preview and uses the same placeholder drawable while
        // loading and on error.
        if (attachmentUrl != null) {
            Glide
                .with(context)
                .load(attachmentUrl)
                .placeholder(R.drawable.esp_lib_drawable_placeholder_image)
                .error(R.drawable.esp_lib_drawable_placeholder_image)
                .into(img_prev)
            img_prev.visibility = View.VISIBLE
        }
        val plusBtn = view.findViewById<ImageButton>(R.id.plusBtn)

        // A null showPlusBtn is treated like false, so the plus button is hidden.
        if (fieldDAO.showPlusBtn != null) {
            plusBtn.visibility = if (fieldDAO.showPlusBtn == true) View.VISIBLE else View.GONE
        } else {
            plusBtn.visibility = View.GONE
        }

        // The hasOnClickListeners guard keeps repeated calls from stacking listeners. A listener
        // is only set if the button is visible at that moment. Each tap posts a fresh clone of the
        // field as "cloneField".
        plusBtn.also { button ->
            if (button.visibility == View.VISIBLE && !button.hasOnClickListeners()) {
                button.setOnClickListener {
                    EventBus.getDefault().post(
                        EventTriggers.CustomEvent(
                            ESP_LIB_CommonMethods().cloneFormField(fieldDAO),
                            -1,
                            "cloneField"
                        )
                    )
                }
            }
        }
        // The dots show only when the add tile is visible, multiple instances are allowed and the
        // plus button is hidden. For example, an editable field with no URL, multiple allowed and
        // showPlusBtn false shows the dots, which open the remove menu.
        val dots = view.findViewById<ImageView>(R.id.ivdots)
        dots.visibility =
            if (setMinus && fieldDAO.isMultipleAllowed && plusBtn.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        dots.also { dotsIV ->
            if (dotsIV.visibility == View.VISIBLE && !dotsIV.hasOnClickListeners()) {
                dotsIV.setOnClickListener {
                    showMenu(it, context, fieldDAO)
                }
            }
        }
    }
}
