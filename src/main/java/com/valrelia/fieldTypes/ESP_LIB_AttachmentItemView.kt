/*
 * Builds the view for one attachment field of a dynamic form and handles what the user does with
 * it. createAttachmentItemView inflates a container, adds a title, wires up the caller's
 * attachment row, and stores the field, context and both views in properties that every later call
 * reads. A tap on the details row goes through previewImage to DownloadAttachment, which runs an
 * OkHttp request; its callback streams the body through SaveImage into a local file and updates
 * the row on the main thread. getFileSize fills in the extension and size label, and showMenu
 * clears the attachment and posts EventBus events so the form can revalidate.
 */
package com.valrelia.fieldTypes

import android.Manifest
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
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_ApplicationDetailFieldsDAO
import com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO

import java.io.File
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
 * Used as a plain helper object: the lateinit properties below are set only by
 * createAttachmentItemView, so the other methods that read them fail if called first.
 */
class ESP_LIB_AttachmentItemView : ESP_LIB_BaseActivity() {
    /**
     * view is the inflated container returned to the caller, while inflate is the caller's
     * attachment row, which is added inside it.
     */
    lateinit var view: View
    lateinit var fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO
    var pref: ESP_LIB_SharedPreference? = null
    lateinit var inflate: View
    lateinit var context: Context

    /**
     * Properties are assigned before setAttachmentDetails(true) because that method reads inflate,
     * view and fieldDAO. Example title: label "Passport", required, multiple allowed, index 0
     * gives "Passport * #1".
     */
    fun createAttachmentItemView(
        context: Context,
        fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO,
        inflate: View,
        adapterPosition: Int,
    ): View {
        this.inflate = inflate
        this.fieldDAO = fieldDAO
        this.context = context
        this.view = LayoutInflater.from(context).inflate(R.layout.esp_lib_control_attachment, null)
        this.setAttachmentDetails(true)
        val llfields: LinearLayout = view.findViewById(R.id.container)
        val textview = TextView(ContextThemeWrapper(context, R.style.Esp_Lib_Style_TextHeading5Gray))
        ESP_LIB_CommonMethods().setFormTextSize(textview, context)
        textview.setPadding(30, 0, 30, 35)
        // A read-only field is forced into view-only mode, which hides the dots menu and changes
        // the visibility branch below.
        if (fieldDAO.isReadOnly) {
            fieldDAO.isViewOnly = true
        }

        var title = fieldDAO.label
        if (fieldDAO.isRequired) {
            title = "$title *"
        }
        if (fieldDAO.isMultipleAllowed) {
            title = title + " #" + (fieldDAO.index + 1).toString()
        }

        textview.text = title

        textview.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        llfields.addView(textview)
        val tag = fieldDAO!!.details
        // Tapping the pick row only posts an "attachment" event with the field and
        // adapterPosition. Choosing the file is left to whoever subscribes.
        inflate.findViewById<RelativeLayout>(R.id.llattachment).setOnClickListener {
            EventBus.getDefault()
                .post(EventTriggers.CustomEvent(fieldDAO, adapterPosition, "attachment"))
        }
        inflate.findViewById<RelativeLayout>(R.id.rlattachmentdetails).setOnClickListener {
            this.previewImage(fieldDAO.details, context, inflate)
        }
        // getFileSize force-unwraps details.name, so it is only called when a name is present.
        if (!fieldDAO.details?.name.isNullOrEmpty()) {
            getFileSize(fieldDAO.details, context, inflate)
        }

        // With no file name and an editable field, only the details row is hidden and the pick row
        // stays. Otherwise the pick row is hidden. For a view-only field with nothing attached,
        // the details row is hidden as well.
        if (tag?.name.isNullOrEmpty() && !fieldDAO.isViewOnly) {
            inflate.findViewById<RelativeLayout>(R.id.rlattachmentdetails).visibility = View.INVISIBLE
        } else {
            this.setAttachmentDetails(false)
            if (fieldDAO.details?.name.isNullOrEmpty()) {
                inflate.findViewById<RelativeLayout>(R.id.rlattachmentdetails).visibility = View.INVISIBLE
            }
            inflate.findViewById<AppCompatTextView>(R.id.txtacctehmentname).text = tag?.name
            // In view-only mode the dots button is gone, so the listener set next cannot be
            // reached by a tap.
            if (fieldDAO.isViewOnly) {
                val menubtn = inflate.findViewById<ImageView>(R.id.ivdots)
                menubtn.visibility = View.GONE
            }
            inflate.findViewById<ImageView>(R.id.ivdots).setOnClickListener { v: View? ->
                this.showMenu(
                    v!!,
                    context,
                    fieldDAO
                )
            }
        }
        val value = fieldDAO!!.details
        // The field counts as valid only when an attachment name exists. ValidateFormEvent then
        // asks subscribers to recheck the form.
        fieldDAO.isValidate = !value?.name.isNullOrEmpty()
        EventBus.getDefault().post(EventTriggers.ValidateFormEvent())

        llfields.addView(inflate)
        return this.view
    }

    /**
     * The plus button gets a fixed _25sdp square. When the details row is visible, the frame gets
     * an _18sdp bottom margin and the button a negative _minus10sdp margin that pulls it upward.
     * Otherwise the frame margin is 0 and the button keeps a zero margin.
     */
    fun setPlusButtonMargins() {
        val plusbtn = view.findViewById<ImageButton>(R.id.plusBtn)
        val framelayout = view.findViewById<FrameLayout>(R.id.framelayout)
        val frameparams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        )
        val bottomMargin: Int =
            context.resources.getDimension(R.dimen._25sdp).toInt()
        val bottomMarginButton: Int =
            context.resources.getDimension(R.dimen._25sdp).toInt()
        val plusparams = LinearLayout.LayoutParams(
            bottomMargin, bottomMarginButton,
        )
        val llattachemntvisiblity =
            inflate.findViewById<RelativeLayout>(R.id.rlattachmentdetails).visibility
        if (llattachemntvisiblity == View.VISIBLE) {
            frameparams.bottomMargin =
                context.resources.getDimension(R.dimen._18sdp).toInt()
            plusparams.bottomMargin =
                context.resources.getDimension(R.dimen._minus10sdp)
                    .toInt()
        } else {
            frameparams.bottomMargin = 0
        }
        framelayout.layoutParams = frameparams
        plusbtn.layoutParams = plusparams
    }

    fun previewImage(
        fieldDetails: ESP_LIB_DyanmicFormSectionFieldDetailsDAO?,
        context: Context,
        inflate: View,
    ) {


        // Both external-storage permissions must be granted. If either is missing, the request
        // goes through a new ESP_LIB_BaseActivity instance and nothing is downloaded.
        if (ESP_LIB_CommonMethods().isPermissionGranted(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) &&
            ESP_LIB_CommonMethods().isPermissionGranted(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        ) {
            val fileName = fieldDetails?.name
            if (fieldDetails != null && !fileName.isNullOrEmpty()) {
                // The !! means a null result from getOutputMediaFile throws here.
                val file = ESP_LIB_CommonMethods().getOutputMediaFile(mediaFileName(fileName), context)!!
                val filepath = file.path
                val path = fieldDetails.path
                // Both branches call DownloadAttachment, so a preview always downloads again,
                // whether or not a local path is recorded.
                if (path.isNullOrEmpty()) {
                    val path = fieldDetails.path
                    this.DownloadAttachment(fieldDetails, inflate, context)
                } else {
                    this.DownloadAttachment(fieldDetails, inflate, context)
                }
            }
        } else {
            ESP_LIB_BaseActivity().askForPermissions(context)
        }
    }


    fun DownloadAttachment(
        fieldDetails: ESP_LIB_DyanmicFormSectionFieldDetailsDAO,
        inflate: View,
        context: Context,
    ) {
        // With no connection this returns before the spinner is shown, so there is no visible
        // feedback.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(context)) {
            return
        }
        showHideProgressBar(fieldDetails, inflate, View.VISIBLE)
        val client: OkHttpClient = OkHttpClient()
        val imgUrl = fieldDetails.downloadUrl
        // A null or empty downloadUrl becomes "", and the spinner just shown is hidden again
        // before returning.
        val path: String = (if (!imgUrl.isNullOrEmpty()) imgUrl else "")
        if (path.isEmpty()) {
            showHideProgressBar(fieldDetails, inflate, View.GONE)
            return
        }
        val request: Request = Request.Builder()
            .url(path)
            .build()
        // enqueue runs the callbacks on an OkHttp background thread, which is why every view
        // change below is posted to the main looper.
        client.newCall(request)
            .enqueue(object : Callback {
                // On a network failure, the spinner is hidden and "imageDownloaded" is posted with
                // a null field and -1, on the main thread. The field's flags are reset, and the
                // context must be an Activity, or the cast throws.
                override fun onFailure(call: Call, e: IOException) {
                    Handler(Looper.getMainLooper()).post {
                        showHideProgressBar(fieldDetails, inflate, View.GONE)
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
                    ESP_LIB_CommonMethods().messageBox(
                        context.resources.getString(R.string.esp_lib_text_some_thing_went_wrong),
                        context as Activity
                    )
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // A non-success HTTP status resets the flags and shows the same message, but
                    // posts no "imageDownloaded" event. The spinner is hidden after either branch.
                    if (!response.isSuccessful) {
                        fieldDetails.isFileDownling = false
                        fieldDetails.isFileDownloaded = false
                        ESP_LIB_CommonMethods().messageBox(
                            context.resources.getString(R.string.esp_lib_text_some_thing_went_wrong),
                            context as Activity
                        )
                    } else {
                        val `is` = response.body!!.byteStream()
                        val dto = SaveImage(`is`, fieldDetails, inflate, context)
                        if (dto != null) {
                            fieldDetails.isFileDownloaded = true
                        }
                    }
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

    /**
     * Runs on the OkHttp callback thread, so the StrictMode permit-all policy applies to that
     * thread's disk writes. mediaFileName keeps only the last path segment, so "docs/a/report.pdf"
     * is saved as "report.pdf".
     */
    fun SaveImage(
        inputStream: InputStream,
        fieldDetails: ESP_LIB_DyanmicFormSectionFieldDetailsDAO?,
        inflate: View,
        context: Context,
    ): ESP_LIB_ApplicationDetailFieldsDAO? {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        val fileName = mediaFileName(fieldDetails!!.name!!)
        var fileObj = ESP_LIB_CommonMethods().getOutputMediaFile(fileName, context)
        val mediaType = ESP_LIB_CommonMethods().getMediaTypeByFileName(fileName)
        if (mediaType == 3) {
            fileObj = ESP_LIB_CommonMethods().getOutputMediaFile(fileName, context)
        }
        try {
            val outputStream: OutputStream = FileOutputStream(fileObj)
            val buffer = ByteArray(1024)
            var length: Int
            // also assigns the byte count inside the condition. Up to 1024 bytes are copied per
            // pass until read returns -1 at end of stream.
            while (inputStream.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
            outputStream.flush()
        } catch (e: IOException) {
            fieldDetails.isFileDownling = false
            fieldDetails.isFileDownloaded = false
            Handler(Looper.getMainLooper()).post {
                showHideProgressBar(
                    fieldDetails,
                    inflate,
                    View.GONE
                )
            }
        }
        // Both flags end false on every path through this method, success or not.
        fieldDetails.isFileDownling = false
        fieldDetails.isFileDownloaded = false
        Handler(Looper.getMainLooper()).post {
            showHideProgressBar(fieldDetails, inflate, View.GONE)
            // Media type 3 only records the saved file's absolute path on the field. Any other
            // type refreshes the size label and opens the file with OpenImage.
            if (mediaType == 3) {
                fieldDetails.path = fileObj?.absolutePath
            } else {
                getFileSize(fieldDetails, context, inflate)
                val file = ESP_LIB_CommonMethods().getOutputMediaFile(mediaFileName(fieldDetails.name!!), context)!!
                val path = file.path
                ESP_LIB_CommonMethods().OpenImage(path, context)
            }
            // This Handler is created inside the main-thread runnable, so it uses the main looper.
            // After 500 ms it posts "imageDownloaded" with the field.
            Handler().postDelayed({
                EventBus.getDefault().post(
                    EventTriggers.CustomEvent(
                        fieldDetails, -1, "imageDownloaded"
                    )
                )
            }, 500)
        }
        return null
    }

    /**
     * showhide is a View visibility constant. Media type 3 rows that have a play/pause button hide
     * that button and toggle audioprogressbar. Every other row toggles the plain progressbar.
     */
    fun showHideProgressBar(
        fieldDetails: ESP_LIB_DyanmicFormSectionFieldDetailsDAO,
        inflate: View,
        showhide: Int,
    ) {
        if (ESP_LIB_CommonMethods().getMediaTypeByFileName(fieldDetails.name) == 3 && inflate.findViewById<ImageButton>(
                R.id.ivPlayPauseDownload
            ) != null
        ) {
            inflate.findViewById<ImageButton>(R.id.ivPlayPauseDownload)?.visibility = View.GONE
            inflate.findViewById<ProgressBar>(R.id.audioprogressbar)?.visibility = showhide
        } else {
            val progressBar = inflate.findViewById<ProgressBar>(R.id.progressbar)
            progressBar.visibility = showhide
        }
    }

    /**
     * Requires non-null details and name, or the !! throws. Example: "scan.final.pdf" gives ".pdf"
     * and the label "pdf". A name with no dot gives an empty label.
     */
    fun getFileSize(
        fieldDetails: ESP_LIB_DyanmicFormSectionFieldDetailsDAO?,
        context: Context,
        inflate: View,
    ) {

        val file = ESP_LIB_CommonMethods().getOutputMediaFile(mediaFileName(fieldDetails?.name!!), context)!!
        val filepath = file.path
        val fileName = fieldDetails.name!!
        // Find the last index of the dot (.) in the filename
        val lastDotIndex: Int = fieldDetails.name!!.lastIndexOf(".")
        // Extract the substring starting from the last dot, or an empty string when there is none
        val subString = if (lastDotIndex >= 0) fileName.substring(lastDotIndex) else ""

        ESP_LIB_CommonMethods().setIconBasedOnMimeType(subString,inflate.findViewById<ImageView>(R.id.attachtypeicon))
        inflate.findViewById<AppCompatTextView>(R.id.txtextensionsize).text = subString.replace(".","")


        // Only when the file already exists locally is ", " plus its size added to the label and
        // the size stored on the field.
        if (ESP_LIB_CommonMethods().isFileExist(filepath, context)) {
            val tempFileSize = ESP_LIB_CommonMethods().getAttachmentFileSize(filepath)
            inflate.findViewById<AppCompatTextView>(R.id.txtextensionsize).text = subString.replace(".","") + ", " + tempFileSize
            fieldDetails.fileSize = tempFileSize
            fieldDetails.fileSize = tempFileSize
        }
    }

    /**
     * Only action_remove is handled. The listener returns false for every item.
     */
    fun showMenu(
        v: View,
        mContext: Context,
        fieldDAO: ESP_LIB_DynamicFormSectionFieldDAO,
    ) {
        val popup = PopupMenu(mContext, v)
        popup.inflate(R.menu.menu_list_item_add_application_fields)
        popup.gravity = Gravity.CENTER
        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                // Removing clears details and value, shows the pick row again and hides the
                // details row. Mapped and calculated fields are refreshed when isTigger is set.
                R.id.action_remove -> {
                    fieldDAO.details = null
                    fieldDAO.value = ""
                    setAttachmentDetails(true)
                    inflate.findViewById<RelativeLayout>(R.id.rlattachmentdetails).visibility =
                        View.INVISIBLE
                    if (fieldDAO.isTigger) {
                        EventBus.getDefault().post(EventTriggers.MappedAndCalculatedFields())
                    }
                    // For an editable required field, the field is marked invalid and both
                    // validation events are posted. Margins are also recomputed, and with the
                    // details row now hidden the frame margin becomes 0.
                    if (!fieldDAO.isReadOnly) {
                        if (fieldDAO.isRequired) {
                            fieldDAO.isValidate = false
                            EventBus.getDefault().post(EventTriggers.ValidateFormEvent())
                            EventBus.getDefault()
                                .post(EventTriggers.ValidateCriteriaFormEvent(null, null))
                            this.setPlusButtonMargins()
                        }
                    }
                    // A positive _instancesCount makes a "removeField" event go out for this
                    // field. A null count or 0 sends nothing.
                    val dependentChildItems = fieldDAO._instancesCount
                    if (dependentChildItems != null && dependentChildItems > 0) {
                        EventBus.getDefault().post(EventTriggers.CustomEvent(fieldDAO, -1, "removeField"))
                    }
                }
            }
            false
        }
        popup.show()
    }
    private fun mediaFileName(name: String): String = File(name).name

    /**
     * show toggles the pick row. The plus button is visible only when showPlusBtn is true, and a
     * null value hides it, the same as false.
     */
    fun setAttachmentDetails(show: Boolean) {
        val lname = inflate.findViewById<RelativeLayout>(R.id.llattachment)
        lname.visibility = if(show) View.VISIBLE else View.GONE
        val addDynamicFields: ImageButton = view.findViewById(R.id.plusBtn)
        val plusbtnvisible = fieldDAO.showPlusBtn
        if (plusbtnvisible != null) {
            addDynamicFields.visibility =
                if(plusbtnvisible) View.VISIBLE else View.GONE
        } else {
            addDynamicFields.visibility = View.GONE
        }

        if (addDynamicFields.visibility == View.VISIBLE) {
            // The hasOnClickListeners check keeps repeated calls from replacing the listener. A
            // click posts "cloneField" with a copy made by cloneFormField.
            if (!addDynamicFields.hasOnClickListeners()) {
                addDynamicFields.setOnClickListener {
                    val dao = ESP_LIB_CommonMethods().cloneFormField(fieldDAO)
                    EventBus.getDefault()
                        .post(EventTriggers.CustomEvent(dao, -1, "cloneField"))
                }
            }
        }
        val menubtn = view.findViewById<ImageView>(R.id.ivdots)
        // The menu shows only if all three conditions hold. For example, show true, multiple
        // allowed and showPlusBtn false makes it visible, while setting showPlusBtn true hides it.
        val isShowMenu = show && fieldDAO.isMultipleAllowed && addDynamicFields.visibility != View.VISIBLE

        menubtn.visibility = if(isShowMenu) View.VISIBLE else View.GONE
        if (menubtn.visibility == View.VISIBLE) {
            if (!menubtn.hasOnClickListeners()) {
                menubtn.setOnClickListener { v: View -> this.showMenu(v, context, fieldDAO) }
            }
        }
    }
}
