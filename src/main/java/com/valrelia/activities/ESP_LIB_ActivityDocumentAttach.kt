/*
 * Screen for entering a document's title, purpose and version, attaching one file and uploading
 * them as a multipart request tied to the "applicationId" extra of the launching intent. Tapping
 * the upload area opens a bottom sheet; dataRefreshEvent turns the sheet's "attachment" or "photo"
 * event into a file picker launch, and onActivityResult stores the first picked uri and redraws
 * the attachment area through setAttachedData. validate runs after each title or version edit and
 * each attachment change, enabling upload only when title, version and attachment are all present.
 * The activity must be registered on the default EventBus in onStart for picker events to arrive.
 */
package com.valrelia.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_BottomSheetDialog
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_RealPathUtil
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.singlecontroller.CompRoot
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.jaiselrahman.filepicker.activity.FilePickerActivity
import com.jaiselrahman.filepicker.config.Configurations
import com.jaiselrahman.filepicker.model.MediaFile

import java.io.File

import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_ActivityDocumentAttach : ESP_LIB_BaseActivity() {
    /**
     * Request code for the picker that shows all media types; onActivityResult tells it apart from
     * GALLERY_CAMERA_REQUEST (2), which is used for the photo-only picker.
     */
    private val REQUEST_COMMENTS_ATTACHMENT = 3
    /**
     * Null means nothing is attached, which keeps upload disabled; set from a picker result and
     * reset by the clear icon or by a file that fails the size check.
     */
    var attachmentUri: Uri? = null
    var attachmentFile: File? = null
    var attachmentFileSize: String? = null
    lateinit var apiService: ESP_LIB_APIs
    /**
     * Read from the intent on each access, so it is 0 when the "applicationId" extra is absent;
     * sent as the id argument of uploadDocument.
     */
    val holderId: Int
        get() = intent.getIntExtra("applicationId", 0)
    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_document_attach)
        // Appends " *" to the existing hints to mark title and version as required, the same two
        // text fields validate checks.
        findViewById<TextInputLayout>(R.id.tiltitle).hint = "${findViewById<TextInputLayout>(R.id.tiltitle).hint} *"
        findViewById<TextInputLayout>(R.id.versionLabel).hint = "${findViewById<TextInputLayout>(R.id.versionLabel).hint} *"
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatButton>(R.id.btcancel).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatTextView>(R.id.headingtext).text = getString(R.string.esp_lib_text_upload_document)
        /* character limitations*/
        findViewById<TextInputEditText>(R.id.etxtpurpose).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(300))
        // Title is capped at 50 characters and purpose at 300; version has no length filter.
        findViewById<TextInputEditText>(R.id.etxttitleValue).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        // Re-checks the button after each keystroke; purpose has no watcher because validate does
        // not require it.
        findViewById<TextInputEditText>(R.id.etxttitleValue).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validate()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<TextInputEditText>(R.id.etxtversion).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validate()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        val component = compRoot
        // The !! throws if the base class's compRoot is null, and apiService must be set before
        // any upload click.
        apiService = component!!.getService(this)
        findViewById<LinearLayout>(R.id.llupload).setOnClickListener {
            // dataRefreshEvent reacts to CustomEvent actions "attachment" and "photo" posted on
            // the default EventBus.
            ESP_LIB_BottomSheetDialog().show(supportFragmentManager, "popup")
        }
        findViewById<ImageView>(R.id.ivclear).setOnClickListener {
            // Clearing only the uri is enough for validate to disable upload; attachmentFile and
            // attachmentFileSize keep their last values.
            attachmentUri = null
            findViewById<LinearLayout>(R.id.llwarning).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llattach).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llupload).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_info).visibility = View.VISIBLE
            validate()

        }
        findViewById<AppCompatButton>(R.id.bupload).setOnClickListener {
            // The lambda runs only after a successful response, never on an HTTP error or failure.
            executePostApiCall{
                finish()
                // Navigate back
                onBackPressed()
            }
        }
    }

    internal fun executePostApiCall(completion: () -> Unit) {
        // Offline, this returns before showing the loading view, so nothing visible changes.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!)) return

        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE

        val title = findViewById<TextInputEditText>(R.id.etxttitleValue).text.toString()
        val purpose = findViewById<TextInputEditText>(R.id.etxtpurpose).text.toString()
        val version = findViewById<TextInputEditText>(R.id.etxtversion).text.toString()

        // The button is enabled only when validate saw these same three values, so this guard
        // repeats that rule at send time.
        if (title.isEmpty() || version.isEmpty() || attachmentUri == null) return

        val filePart = ESP_LIB_CommonMethods().prepareFilePart(attachmentUri!!, bContext!!)
        // Passing a null media type builds plain parts from the strings; an empty purpose is sent
        // as an empty part.
        val titleBody = RequestBody.create(null, title)
        val purposeBody = RequestBody.create(null, purpose)
        val versionBody = RequestBody.create(null, version)

        apiService.uploadDocument(filePart,titleBody,purposeBody,versionBody, holderId).enqueue(object :
            Callback<Int>{
            // isSuccessful is true only for HTTP 2xx; the Int body is not read.
            override fun onResponse(call: Call<Int>, response: Response<Int>)  {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                if(!response.isSuccessful){
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong),bContext as Activity?)
                }else{
                    finish()
                    // Runs only after a successful response, so an error keeps the screen and the
                    // entered data.
                    completion()
                }
            }

            // Covers network errors and response conversion errors; the screen and entered fields
            // stay so the user can retry.
            override fun onFailure(call: Call<Int>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong),bContext as Activity?)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches read the same extra and keep only the first file, since both pickers use
        // single choice. A cancelled pick gives null data, the !! throws, and the catch leaves the
        // current attachment unchanged.
        if (REQUEST_COMMENTS_ATTACHMENT == requestCode) {
            try {
                val files = data!!.getParcelableArrayListExtra<MediaFile>(FilePickerActivity.MEDIA_FILES)
                if (files!!.size > 0) {
                    val file = files[0]
                    attachmentUri = file.uri
                    setAttachedData()
                }
            } catch (e: Exception) {
            }
        }
        else  if (GALLERY_CAMERA_REQUEST == requestCode) {
            try {
                val files = data!!.getParcelableArrayListExtra<MediaFile>(FilePickerActivity.MEDIA_FILES)
                if (files!!.size > 0) {
                    val file = files[0]
                    attachmentUri = file.uri
                    setAttachedData()
                }
            } catch (e: Exception) {
            }
        }
    }


    private fun setAttachedData() {
        attachmentUri?.let { uri ->
            val fileName = ESP_LIB_RealPathUtil.getPath(bContext!!, uri)
            val file = File(fileName)

            // Get file size and the file name to display on the attachment area.
            val fileSize = ESP_LIB_CommonMethods().getAttachmentFileSize(file.absolutePath)
            findViewById<MaterialTextView>(R.id.txtacctehmentname).text = file.name
            // The extension keeps its dot and comes from the last dot, e.g. "report.v2.pdf" gives
            // ".pdf"; a name with no dot gives "".
            val fileType = if (file.name.contains(".")) file.name.substring(file.name.lastIndexOf(".")) else ""
            // If the file is within the size limit, attach and enable the attachment view
            if (ESP_LIB_CommonMethods().getFileSize(file.absolutePath, 100)) {
                findViewById<LinearLayout>(R.id.llwarning).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_info).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llupload).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llattach).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llwarning).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_info).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llupload).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llattach).visibility = View.GONE
                attachmentUri = null
            }
            // Set icon on the attachment view based on the file extension.
            ESP_LIB_CommonMethods().setIconBasedOnMimeType(fileType, findViewById(R.id.attachtypeicon))

            // Stored even when the size check rejected the file.
            attachmentFile = file
            attachmentFileSize = fileSize

            validate()
        }
    }

    private fun validate() {
        // Any character counts, so whitespace alone passes.
        val title = findViewById<TextInputEditText>(R.id.etxttitleValue).text.toString().length > 0
        val version = findViewById<TextInputEditText>(R.id.etxtversion).text.toString().length > 0
        // Purpose is optional; alpha and background only restyle the button, isEnabled is what
        // blocks taps.
        if (title && version && attachmentUri != null) {
            findViewById<AppCompatButton>(R.id.bupload).isEnabled = true
            findViewById<AppCompatButton>(R.id.bupload).alpha = 1.0f
            findViewById<AppCompatButton>(R.id.bupload).setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_green)

        } else {
            findViewById<AppCompatButton>(R.id.bupload).isEnabled = false
            findViewById<AppCompatButton>(R.id.bupload).alpha = 0.5f
            findViewById<AppCompatButton>(R.id.bupload).setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
        }
    }
    override fun onStart() {
        super.onStart()
        // The guard prevents a second register call when onStart runs again after onStop, because
        // EventBus throws on duplicate registration and no onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    override fun onDestroy() {
        // Unregister the registered event.
        super.onDestroy()
        // Unregistering only here means events are still delivered while the activity is stopped.
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.CustomEvent) {

        // Actions are compared as exact strings; any other action is ignored.
        if (eventclick.action == "attachment") {
            val intent = Intent(this, FilePickerActivity::class.java)
            // FilePickerActivity reads its settings from the "CONFIGS" extra; this one shows
            // files, images, videos and audio with single choice.
            intent.putExtra(
                "CONFIGS",
                Configurations.Builder()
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
        }else if(eventclick.action == "photo"){
            val intent = Intent(this, FilePickerActivity::class.java)
            // Photo mode shows images only and adds camera capture, and its result comes back
            // under GALLERY_CAMERA_REQUEST.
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
    /**
     * Declared last but set at construction, so it already holds 2 before onActivityResult or
     * dataRefreshEvent reads it.
     */
    private val GALLERY_CAMERA_REQUEST = 2
}
