/*
 * Lets the user pick one file or image, shows it, and sends it with an optional text as a chat
 * message before the activity closes. Tapping the attachment area opens a bottom sheet.
 * dataRefreshEvent receives an EventBus event with action "attachment" or "photo" and opens
 * FilePickerActivity, with a different configuration and request code for each. onActivityResult
 * sets messageType and hands the chosen Uri to setAttachedData. That method fills the attachment
 * fields, which are shared with the rest of the class, and enables the submit button. Submit
 * builds an ESP_LIB_ChatMessageDAO from those fields and posts it on EventBus as
 * "sendattachmentmsg". The EventBus registration made in onStart must stay in place until
 * onDestroy, or the picker events are never received.
 */
package com.valrelia.chat

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_BottomSheetDialog
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.common.ESP_LIB_RealPathUtil
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.fieldTypes.ESP_LIB_AttachmentItemView
import com.valrelia.models.chat.ESP_LIB_ChatMessageDAO
import com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO
import com.google.android.material.textfield.TextInputEditText
import com.jaiselrahman.filepicker.activity.FilePickerActivity
import com.jaiselrahman.filepicker.config.Configurations
import com.jaiselrahman.filepicker.model.MediaFile

import java.io.File
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ESP_LIB_Chat_Attachment : ESP_LIB_BaseActivity() {
    /**
     * These two request codes tell onActivityResult which picker is returning: 2 for the image and
     * camera picker, 3 for the general file picker.
     */
    private val GALLERY_CAMERA_REQUEST = 2
    private val REQUEST_COMMENTS_ATTACHMENT = 3
    var intenttype = 0
    /**
     * Stays 0 until a pick succeeds, then becomes 4 for a general file or 2 for an image, and is
     * copied into the outgoing message.
     */
    var messageType = 0
    var apiService: ESP_LIB_APIs? = null
    /**
     * imagePath is what the preview screen opens, and the clear action resets it. The file, Uri
     * and size fields below are set together in setAttachedData and are read only at submit.
     */
    var imagePath: String? = null
    var attachmentFile: File? = null
    var attachmentUri: Uri? = null
    var attachmentFileSize: String? = null
    var pref: ESP_LIB_SharedPreference? = null
    /**
     * Rebuilt on every pick and used only when the user taps the attachment details row to preview
     * it.
     */
    var fieldDetails: ESP_LIB_DyanmicFormSectionFieldDetailsDAO? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_chat_attachment)
        // This must run before any submit, because setValuesInDAO reads the user name and picture
        // from pref.
        initailize()

        //size the dots icon, pin it to the end and show it as a delete icon
        run {
            // Builds a 25dp square and anchors it to the parent's end edge.
            val params = RelativeLayout.LayoutParams(
                    ESP_LIB_DisplayUtils.dpToPx(bContext!!, 25),
                    ESP_LIB_DisplayUtils.dpToPx(bContext!!, 25)
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            findViewById<ImageView>(R.id.ivdots).layoutParams = params
            findViewById<ImageView>(R.id.ivdots).setPadding(0, 0, 0, 0)
            findViewById<ImageView>(R.id.ivdots).setImageResource(R.drawable.esp_lib_drawable_ic_delete_gray_outlined)
        }
        // The bottom sheet only offers the choice; the picker itself is started from
        // dataRefreshEvent when the matching event arrives.
        findViewById<LinearLayout>(R.id.llattachmentlayout).setOnClickListener {
            val bottomSheet = ESP_LIB_BottomSheetDialog()
            bottomSheet.show(supportFragmentManager, "popup")
        }
        findViewById<ImageView>(R.id.ivpreview).setOnClickListener {
            val intent = Intent(bContext, ESP_LIB_ImagePreview::class.java)
            intent.putExtra("path", imagePath)
            startActivity(intent)
        }
        // Clearing hides both preview views, brings back the attachment area and disables submit
        // until another pick is made.
        findViewById<ImageView>(R.id.ivclear).setOnClickListener {
            imagePath = null
            findViewById<RelativeLayout>(R.id.rlimagepreview).visibility = View.GONE
            findViewById<View>(R.id.attachmentview).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llattachmentlayout).visibility = View.VISIBLE
            validateAttachment(false)
        }
        findViewById<AppCompatButton>(R.id.btcancel).setOnClickListener { onBackPressed() }
        // The dots icon, restyled above as a delete icon, runs the same clear action.
        findViewById<ImageView>(R.id.ivdots).setOnClickListener { findViewById<ImageView>(R.id.ivclear).performClick() }
        findViewById<RelativeLayout>(R.id.rlattachmentdetails).setOnClickListener {
            val attachmentItemView = ESP_LIB_AttachmentItemView()
            attachmentItemView.previewImage(fieldDetails, bContext!!, findViewById(R.id.attachmentview))
        }
        // The -1 is passed as the event's position argument. The activity closes right after
        // posting, so the message is handled wherever the event is received.
        findViewById<AppCompatButton>(R.id.btsubmit).setOnClickListener {
            EventBus.getDefault().post(EventTriggers.CustomEvent(setValuesInDAO(attachmentFile, attachmentUri, attachmentFileSize), -1, "sendattachmentmsg"))
            onBackPressed()
        }

    }


    private fun initailize() {
        //setup toolbar
        setSupportActionBar(findViewById(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<AppCompatTextView>(R.id.headingtext).text = getString(R.string.esp_lib_text_message)
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        // pref supplies the user name and profile picture used when the outgoing message is built.
        pref = ESP_LIB_SharedPreference(bContext!!)
        apiService = compRoot?.getService(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (REQUEST_COMMENTS_ATTACHMENT == requestCode) {
                val media: ArrayList<MediaFile> = data!!.getParcelableArrayListExtra<MediaFile>(FilePickerActivity.MEDIA_FILES)
                // The pickers run in single-choice mode, so only the first selected item is used.
                if (media.size > 0) {
                    findViewById<RelativeLayout>(R.id.rlimagepreview).visibility = View.GONE
                    findViewById<View>(R.id.attachmentview).visibility = View.VISIBLE
                    // A general file shows the name, extension and size row and hides the image
                    // preview.
                    messageType = 4
                    var uri = media[0].uri
                    setAttachedData(uri)
                }
            } else if (GALLERY_CAMERA_REQUEST == requestCode) {
                val media: ArrayList<MediaFile> = data!!.getParcelableArrayListExtra<MediaFile>(FilePickerActivity.MEDIA_FILES)
                if (media.size > 0) {
                    findViewById<View>(R.id.attachmentview).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlimagepreview).visibility = View.VISIBLE
                    // An image does the reverse: it hides the file row and shows a Glide-loaded
                    // thumbnail, with the default profile drawable as placeholder.
                    messageType = 2
                    Glide.with(bContext!!).load(media[0].uri).placeholder(R.drawable.esp_lib_drawable_default_profile_picture).into(findViewById<ImageView>(R.id.ivpreview))
                    val uri = media[0].uri
                    setAttachedData(uri)
                }
            }
        } catch (ex: Exception) {
            // a cancelled or unreadable selection is ignored
        }
    }

    private fun setAttachedData(uri: Uri) {
        // The Uri is turned into a filesystem path so that the size can be read and the file can
        // go into the message details.
        val file: File = File(ESP_LIB_RealPathUtil.getPath(bContext!!, uri))
        val attachmentFileSize = ESP_LIB_CommonMethods().getAttachmentFileSize(file.absolutePath)
        findViewById<LinearLayout>(R.id.llattachmentlayout).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.txtacctehmentname).text = file.name
        // This keeps the dot and takes only the last extension, so "report.final.pdf" gives
        // ".pdf". A name with no dot gives "", and the label then reads ", <size>".
        val extension = if (file.name.contains(".")) file.name.substring(file.name.lastIndexOf(".")) else ""
        // The regex "." matches any character, so this drops the first character, which is always
        // the dot here. For example ".pdf" becomes "PDF" and the label reads "PDF, <size>".
        val ext = extension?.replaceFirst(".".toRegex(), "")?.uppercase(Locale.ROOT)
        findViewById<AppCompatTextView>(R.id.txtextensionsize).text = "$ext, $attachmentFileSize"
        // The icon lookup receives the extension with its leading dot, not the upper-cased label
        // text.
        ESP_LIB_CommonMethods().setIconBasedOnMimeType(extension, findViewById(R.id.attachtypeicon))
        fieldDetails = ESP_LIB_DyanmicFormSectionFieldDetailsDAO()
        fieldDetails?.name = file.name
        fieldDetails?.uri = uri
        fieldDetails?.path = file.absolutePath
        fieldDetails?.createdOn = ESP_LIB_CommonMethods().getCurrentDateTime()
        fieldDetails?.fileSize = attachmentFileSize

        // These four values are the only state that submit reads. They are overwritten on each new
        // pick.
        this.imagePath = file.absolutePath
        this.attachmentFile = file
        this.attachmentUri = uri
        this.attachmentFileSize = attachmentFileSize
        validateAttachment(true)
    }

    /**
     * Enabled state, alpha and background are changed together, so a disabled button also looks
     * greyed out at 0.5 alpha.
     */
    private fun validateAttachment(isValidated: Boolean) {
        if (isValidated) {
            findViewById<AppCompatButton>(R.id.btsubmit)!!.isEnabled = true;
            findViewById<AppCompatButton>(R.id.btsubmit)!!.alpha = 1.0F
            findViewById<AppCompatButton>(R.id.btsubmit)!!.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_green)
        } else {
            findViewById<AppCompatButton>(R.id.btsubmit)!!.isEnabled = false;
            findViewById<AppCompatButton>(R.id.btsubmit)!!.alpha = 0.5F
            findViewById<AppCompatButton>(R.id.btsubmit)!!.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
        }
    }

    //create new DAO for send msg
    private fun setValuesInDAO(file: File?, uri: Uri?, attachmentFileSize: String?): ESP_LIB_ChatMessageDAO {
        // The text comes from the message field and may be empty. The user name and picture are
        // null if pref was never set. isMine marks the message as sent by this user.
        val dao = ESP_LIB_ChatMessageDAO()
        dao.username = pref?.userName
        dao.imagePath = pref?.profilePic
        dao.details = ESP_LIB_CommonMethods().setChatDetailsDAO(file, uri, attachmentFileSize)
        dao.messagetype = messageType
        dao.message = findViewById<TextInputEditText>(R.id.etxtmessage).text.toString()
        dao.isMine = true
        return dao
    }


    /**
     * Any touch that starts outside the focused text field clears its focus and hides the
     * keyboard. The event is then still dispatched normally, so the tap also reaches its target.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // Raw screen coordinates are compared with the field's global visible rectangle,
                // since both are in screen space.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Delivered on the main thread, because the handler starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.CustomEvent) {
        // "attachment" lets the user choose files, images, videos or audio, while "photo" shows
        // images only and adds camera capture. Both use single-choice mode.
        if (eventclick.action == "attachment") {
            val intent = Intent(this, FilePickerActivity::class.java)
            intent.putExtra(
                    "CONFIGS", Configurations.Builder()
                    .setCheckPermission(true)
                    .setShowFiles(true)
                    .setShowImages(true)
                    .setShowVideos(true)
                    .setShowAudios(true)
                    .setSingleChoiceMode(true)
                    .setMaxSelection(0)
                    .build()
            )
            startActivityForResult(intent, REQUEST_COMMENTS_ATTACHMENT)
        } else if (eventclick.action == "photo") {
            val intent = Intent(this, FilePickerActivity::class.java)
            intent.putExtra(
                    "CONFIGS", Configurations.Builder()
                    .setCheckPermission(true)
                    .setShowImages(true)
                    .enableImageCapture(true)
                    .setSingleChoiceMode(true)
                    .setMaxSelection(0)
                    .build()
            )
            startActivityForResult(intent, GALLERY_CAMERA_REQUEST)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the activity returns from the picker, and EventBus throws
        // if a subscriber registers twice, so the call is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering only here keeps events flowing while the activity is stopped behind the
        // picker.
        EventBus.getDefault().unregister(this)
    }
}
