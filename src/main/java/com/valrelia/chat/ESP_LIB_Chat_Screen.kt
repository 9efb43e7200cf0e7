/*
 * Runs a chat screen for one application's comments: it loads them from the server into a list
 * shared with the message adapter, lets the user send text, recorded audio or attachments, and
 * deletes comments on request. Loaded comments are appended to chatList, while sent ones are
 * inserted at index 0. The RecyclerView uses a reversed layout, so index 0 is drawn at the bottom.
 * Every insertion goes through addDataInArray, which refreshes the adapter, the empty-state view
 * and the input field, then hands sent messages to the upload call. Deletions, downloads and
 * attachment sends arrive as EventBus events, and any running network call shows a loading view
 * that also blocks the back button.
 */
package com.valrelia.chat

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.chat.adapter.ESP_LIB_ChatMessageAdapter
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.chat.ESP_LIB_ChatMessageDAO
import com.valrelia.models.feedback.ESP_LIB_ApplicationsFeedbackDAO
import com.valrelia.models.form.ESP_LIB_ApplicationsDAO
import com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO
import com.valrelia.singlecontroller.CompRoot

import java.io.File
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_Chat_Screen : ESP_LIB_BaseActivity() {

    /**
     * Preferences wrapper, created in initailize; its profile picture path is put on every message
     * the user sends from this screen.
     */
    var pref: ESP_LIB_SharedPreference? = null
    /**
     * Retrofit-style service for the comment endpoints; it is set in initailize and set again at
     * the start of each feedback load.
     */
    var apiService: ESP_LIB_APIs? = null
    /**
     * Application whose comments are shown, read from the launching intent; its id is used by both
     * the load and the post calls.
     */
    var mApplication: ESP_LIB_ApplicationsDAO? = null
    /**
     * Same list instance the adapter renders, so every change here must be followed by a notify
     * call on chatAdapter to show up on screen.
     */
    var chatList: ArrayList<ESP_LIB_ChatMessageDAO> = ArrayList()
    var chatAdapter: ESP_LIB_ChatMessageAdapter? = null

    /**
     * Order matters: initailize must run before executeFeedbackApiCall because the load reads
     * mApplication and fills the adapter that initailize creates. Permissions are requested up
     * front and are checked again when the record button is pressed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        setContentView(R.layout.esp_lib_activity_chat_screen)
        initailize()
        askForPermissions(getBContext()!!)
        executeFeedbackApiCall()

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Any playing media in the rows is paused before the list is cleared and rebuilt
                // by the reload.
                chatAdapter?.pauseMedia(findViewById<RecyclerView>(R.id.rvChat))
                // The spinner is stopped at once; progress for the reload is shown by loadingView
                // instead.
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                executeFeedbackApiCall()
            }
        })

        findViewById<AppCompatEditText>(R.id.etTypeMessage).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Only trimmed text counts, so a message of only spaces keeps the send button
                // hidden and the attachment and record buttons shown.
                val temp: String = findViewById<AppCompatEditText>(R.id.etTypeMessage).text.toString().trim()
                if (temp.isEmpty()) {
                    findViewById<ImageButton>(R.id.ibSendMessage).visibility = View.GONE
                    findViewById<ImageButton>(R.id.ibAttachment).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.ibRecordAudio).visibility = View.VISIBLE
                } else {
                    findViewById<ImageButton>(R.id.ibSendMessage).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.ibAttachment).visibility = View.GONE
                    findViewById<ImageButton>(R.id.ibRecordAudio).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        findViewById<ImageButton>(R.id.ibSendMessage).setOnClickListener {
            chatAdapter?.pauseMedia(findViewById<RecyclerView>(R.id.rvChat))
            // The text bubble is built locally with the trimmed input and the user's picture, then
            // shown and uploaded through addDataInArray.
            val chtMessageDAO = ESP_LIB_ChatMessageDAO()
            chtMessageDAO.message =
                findViewById<AppCompatEditText>(R.id.etTypeMessage).text.toString().trim()
            chtMessageDAO.commentTime = "2 days ago"
            chtMessageDAO.username = "Sample User"
            chtMessageDAO.messagetype = 1
            chtMessageDAO.isMine = true
            chtMessageDAO.imagePath = pref?.getProfilePic()
            addDataInArray(chtMessageDAO, true)
        }
        findViewById<ImageButton>(R.id.ibAttachment).setOnClickListener {
            chatAdapter?.pauseMedia(findViewById<RecyclerView>(R.id.rvChat))
            val intetOtp = Intent(getBContext(), ESP_LIB_Chat_Attachment::class.java)
            startActivity(intetOtp)
        }
        findViewById<ImageButton>(R.id.ibRecordAudio).setOnClickListener {
            // Audio permission is checked first. Below Android 10 storage permissions are then
            // needed to write the recording file, and any missing one triggers its own request.
            if (ESP_LIB_CommonMethods().isPermissionGranted(
                    getBContext()!!,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                // The && binds tighter than ||, so on Android 10 and above the storage checks are
                // skipped and recording starts with only the audio permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ESP_LIB_CommonMethods().isPermissionGranted(
                        getBContext()!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    && ESP_LIB_CommonMethods().isPermissionGranted(
                        getBContext()!!,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    chatAdapter?.pauseMedia(findViewById<RecyclerView>(R.id.rvChat))
                    startAudioRecrding()
                } else {
                    askForPermissions(getBContext()!!)
                }
            } else {
                askForAudioPermissions(getBContext()!!)
            }

        }
    }

    /**
     * Derives the message type from the attachment file name, replacing any type the caller set,
     * so the upload's choice of parts follows the attachment. Sent messages go to index 0, the
     * bottom row in the reversed layout, and loaded ones go to the end, the top. For example, with
     * three loaded comments, a sent message becomes index 0 and the loaded ones shift to 1 to 3.
     */
    fun addDataInArray(dao: ESP_LIB_ChatMessageDAO, isSendMessage: Boolean) {
        dao.messagetype =
            ESP_LIB_CommonMethods().getMediaTypeByFileName(dao.details?.name)
        var index = 0 // by default sender
        if (!isSendMessage)
            index = chatList.size

        // On an empty list both branches give the same result, because adding at index 0 or at
        // size 0 is the same position.
        if (chatList.size > 0)
            chatList.add(index, dao)
        else
            chatList.add(dao)

        // A full refresh is used because an insert at index 0 shifts every existing row position.
        chatAdapter?.notifyDataSetChanged()
        hideShowEmptyScreen()
        // The input is cleared on every insert, including each comment added during a server load.
        findViewById<AppCompatEditText>(R.id.etTypeMessage).setText("")
        setChatToBottom(dao, isSendMessage)
    }

    private fun initailize() {
        pref = ESP_LIB_SharedPreference(getBContext()!!)
        setSupportActionBar(findViewById(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""

        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener {
            onBackPressed()
        }
        val toolbarheading = findViewById<AppCompatTextView>(R.id.toolbarheading)
        toolbarheading.text = getString(R.string.esp_lib_text_chat)
        // compRoot is supplied by the base activity.
        apiService = compRoot?.getService(this)
        // The cast is nullable, so a missing extra leaves mApplication null rather than throwing
        // here.
        mApplication = intent.getSerializableExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY) as ESP_LIB_ApplicationsDAO?
        findViewById<RecyclerView>(R.id.rvChat).setHasFixedSize(true)
        // Nested scrolling is turned off because the list sits inside nestedscrollview, which does
        // the scrolling to the bottom in setChatToBottom.
        findViewById<RecyclerView>(R.id.rvChat).isNestedScrollingEnabled = false
        val linearLayoutManager = LinearLayoutManager(getBContext(), LinearLayoutManager.VERTICAL, false)
        // Reversed layout draws position 0 at the bottom, so the newest sent message, inserted at
        // index 0, appears next to the input bar.
        linearLayoutManager.reverseLayout=true
        findViewById<RecyclerView>(R.id.rvChat).layoutManager=linearLayoutManager
        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rvChat), false)
        // The adapter receives chatList itself, not a copy, so it sees every later change to the
        // list.
        chatAdapter = ESP_LIB_ChatMessageAdapter(
            chatList,
            getBContext()!!,
            findViewById<RecyclerView>(R.id.rvChat)
        )
        findViewById<RecyclerView>(R.id.rvChat).adapter = chatAdapter
    }

    /**
     * Hides the attachment and record buttons while the recorder view is shown. The listener is
     * set before startRecord so that no recorder callback is missed.
     */
    fun startAudioRecrding() {
        findViewById<ESP_LIB_AudioRecordView>(R.id.audioRecordingView).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ibAttachment).visibility = View.GONE
        findViewById<ImageButton>(R.id.ibRecordAudio).visibility = View.GONE

        findViewById<ESP_LIB_AudioRecordView>(R.id.audioRecordingView).setRecordingListener(object :
            ESP_LIB_AudioRecordView.RecordingListener {
            override fun onRecordingStarted() {
            }

            override fun onRecordingLocked() {
            }

            override fun onRecordingCompleted() {
            }

            override fun onRecordingCanceled() {
            }

            override fun onSendClicked() {
                (Handler()).postDelayed({
                    val chtMessageDAO = ESP_LIB_ChatMessageDAO()
                    chtMessageDAO.username = "Sample User"
                    chtMessageDAO.imagePath = pref?.getProfilePic()
                    // Attachment details are built from the recorded file and its file Uri; the
                    // upload later reads the Uri to create the file part.
                    chtMessageDAO.details = ESP_LIB_CommonMethods().setChatDetailsDAO(
                        File(findViewById<ESP_LIB_AudioRecordView>(R.id.audioRecordingView).recorderPath),
                        Uri.fromFile(File(findViewById<ESP_LIB_AudioRecordView>(R.id.audioRecordingView).recorderPath)), "")
                    // This value is replaced inside addDataInArray by the type derived from the
                    // file name.
                    chtMessageDAO.messagetype = 3
                    chtMessageDAO.isMine = true
                    addDataInArray(chtMessageDAO, true)
                    defaultMessageView()
                }, 300)

            }

            override fun onRecordingDeleted() {
                // Deleting a recording only restores the default input bar; no message is added.
                defaultMessageView()
            }
        })
        findViewById<ESP_LIB_AudioRecordView>(R.id.audioRecordingView).startRecord()
    }

    /**
     * This method is responsible for showing default view
     */
    internal fun defaultMessageView() {
        findViewById<ImageButton>(R.id.ibSendMessage).visibility = View.GONE
        findViewById<ImageButton>(R.id.ibAttachment).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ibRecordAudio).visibility = View.VISIBLE
        findViewById<ESP_LIB_AudioRecordView>(R.id.audioRecordingView).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.etTypeMessage).visibility = View.VISIBLE
    }

    /**
     * Hides the keyboard for every insert. Sent messages go to the server, and the scroll to the
     * bottom happens only after a successful post. Loaded messages scroll at once, posted so the
     * scroll runs after the list has been laid out.
     */
    fun setChatToBottom(dao: ESP_LIB_ChatMessageDAO, isSendMessage: Boolean)
    {
        findViewById<AppCompatEditText>(R.id.etTypeMessage).clearFocus()
        val imm =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<AppCompatEditText>(R.id.etTypeMessage).windowToken, 0)
        if (isSendMessage)
        {
            executeCommentsApiCall(dao)
        } else {
            findViewById<NestedScrollView>(R.id.nestedscrollview).post(Runnable {
                findViewById<NestedScrollView>(R.id.nestedscrollview).fullScroll(View.FOCUS_DOWN)

            })
        }
    }

    /*Posts a comment, with an optional attachment, for the current application*/
    private fun executeCommentsApiCall(chtMessageDAO: ESP_LIB_ChatMessageDAO) {

        // A message with neither text nor attachment sends nothing. The bubble added by
        // addDataInArray stays in the list without a server id.
        if (chtMessageDAO.message.isNullOrEmpty() && chtMessageDAO.details == null)
            return

        // Without a connection the message stays on screen but is never posted, and it keeps no
        // server id.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(getBContext()!!))
            return

        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        var fileBody: MultipartBody.Part? = null
        var message: RequestBody? = null
        // Parts are chosen by message type: type 1 sends only text, type 2 sends text and file,
        // and type 3 sends only the file.
        if (chtMessageDAO.messagetype != 3) {
            message = RequestBody.create("text/plain".toMediaTypeOrNull(), chtMessageDAO.message.orEmpty())
        }
        if (chtMessageDAO.messagetype > 1) {
            fileBody = ESP_LIB_CommonMethods().prepareFilePart(chtMessageDAO.details?.uri, getBContext()!!)
        }
        // The !! on the next line requires an application with a non-null id, and throws
        // otherwise.
        var applicationId = mApplication?.id
        apiService?.applicationComments(fileBody, applicationId!!, message)?.enqueue(object :
            Callback<Int?> {
            override fun onResponse(call: Call<Int?>, response: Response<Int?>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                if (!response.isSuccessful()) {
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong),
                        getBContext() as Activity?
                    )
                } else {
                    if (response.body() != null) {
                        // The id is written into the same object held in chatList, so a later
                        // delete of this bubble uses the server id.
                        chtMessageDAO.id = response.body()!!
                    }
                    findViewById<NestedScrollView>(R.id.nestedscrollview).post(Runnable {
                        findViewById<NestedScrollView>(R.id.nestedscrollview).fullScroll(View.FOCUS_DOWN)
                    })
                }
            }

            /*show an error if the request fails*/
            override fun onFailure(call: Call<Int?>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong),
                    getBContext() as Activity?
                )
            }
        })
    }
    /*Deletes a comment and removes it from the list*/
    private fun executeDeleteCommentsApiCall(ID: Int, position: Int) {

        // Without a connection the delete does nothing, and the row stays in the list.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(getBContext()!!))
            return

        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService?.applicationDeleteComments(ID)?.enqueue(object :
            Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                if (!response.isSuccessful()) {
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong),
                        getBContext() as Activity?
                    )
                } else {
                    // The row is removed by the position captured when the dialog opened; if the
                    // list changed meanwhile, a different row is removed.
                    chatList.removeAt(position)
                    chatAdapter?.notifyDataSetChanged()
                    hideShowEmptyScreen()
                }
            }

            /*show an error if the request fails*/
            override fun onFailure(call: Call<Any>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong),
                    getBContext() as Activity?
                )
            }
        })
    }

    /*Loads the application's comments into the chat list*/
    private fun executeFeedbackApiCall() {

        if (!ESP_LIB_CommonMethods().isInternetAvailable(getBContext()!!))
            return

        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        // Replaces the service set in initailize with a fresh one from a new CompRoot before each
        // load.
        apiService = CompRoot().getService(this)
        var id =mApplication?.id.toString()

        apiService?.getApplicationFeedBack(id)?.enqueue(object :
            Callback<List<ESP_LIB_ApplicationsFeedbackDAO>> {
            override fun onResponse(
                call: Call<List<ESP_LIB_ApplicationsFeedbackDAO>>,
                response: Response<List<ESP_LIB_ApplicationsFeedbackDAO>>
            ) {

                // Any response with a null body, including unsuccessful ones, goes to the error
                // message. A non-null body replaces the whole list.
                if (response.body() != null) {
                    chatList.clear()
                    for (item in response.body()!!) {
                        // Defaults to type 1 when the comment has no attachment.
                        var messagetype = 1
                        var chtMessageDAO = ESP_LIB_ChatMessageDAO()
                        chtMessageDAO.username = item.fullName
                        chtMessageDAO.imagePath = item.imageUrl
                        chtMessageDAO.message = item.comment
                        chtMessageDAO.isMine = item.isOwner
                        chtMessageDAO.id = item.id
                        // Keeps the full server item on the message for use beyond the fields
                        // copied here.
                        chtMessageDAO.body= item
                        if(item.attachments.isNullOrEmpty()) {
                            chtMessageDAO.details = null
                        }
                        else {
                            // Only the first attachment of a comment is shown; any others are
                            // ignored.
                            if (item.attachments!!.isNotEmpty()) {
                                val newitem = item.attachments?.get(0)
                                messagetype = ESP_LIB_CommonMethods().getMediaTypeByFileName(newitem?.name)
                                val chatDetails = ESP_LIB_DyanmicFormSectionFieldDetailsDAO()
                                chatDetails.name = newitem?.name
                                chatDetails.mimeType = newitem?.mimeType
                                chatDetails.downloadUrl = newitem?.downloadUrl
                                chatDetails.createdOn = newitem?.createdOn
                                chatDetails.fileId = newitem?.fileId
                                // Server attachments carry no size here, so the size is left
                                // empty.
                                chatDetails.fileSize = ""
                                chtMessageDAO.details = chatDetails
                            } else {
                                chtMessageDAO.details = null
                            }
                        }
                        chtMessageDAO.messagetype = messagetype
                        // Appending with false keeps the server order, first item at the bottom.
                        // It also skips the upload, so loaded comments are not posted again.
                        addDataInArray(chtMessageDAO, false)
                    }
                    hideShowEmptyScreen()
                } else {
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong),
                        getBContext() as Activity?
                    )
                }
                // The loading view is hidden only after all items have been added, whether the
                // body was present or not.
                findViewById<View>(R.id.loadingView).visibility = View.GONE
            }

            /*show an error if the request fails*/
            override fun onFailure(call: Call<List<ESP_LIB_ApplicationsFeedbackDAO>>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong),
                    getBContext() as Activity?
                )
            }
        })
    }

    /**
     * Switches between the empty-state layout and the list container depending on whether chatList
     * has any messages.
     */
    private fun hideShowEmptyScreen(){
        if (chatList.size == 0) {
            findViewById<LinearLayout>(R.id.llemptyscreen).visibility=View.VISIBLE
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility=View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llemptyscreen).visibility=View.GONE
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility=View.VISIBLE
        }
    }

    /**
     * This method is responsible for getting event data from adapters
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.CustomEvent) {
        // Removes the row locally only, with no server call; adapterPosition must be non-null and
        // within range.
        if (eventclick.action == "refreshCommentsAdapter") {
            chatList.removeAt(eventclick.adapterPosition!!)
            chatAdapter?.notifyDataSetChanged()
        } else if (eventclick.action == "imageDownloaded") {
            val details = eventclick.dao as ESP_LIB_DyanmicFormSectionFieldDetailsDAO
            // Matches by attachment fileId and updates only the first match, so a single row is
            // redrawn with the downloaded details.
            for ((key, item) in chatList.withIndex()) {
                if (item.details?.fileId == details.fileId) {
                    item.details = details
                    chatAdapter?.notifyItemChanged(key)
                    break
                }
            }
        } else if (eventclick.action == "sendattachmentmsg") {
            // The event's message is treated as sent, so it is placed at the bottom and uploaded.
            addDataInArray(eventclick.dao as ESP_LIB_ChatMessageDAO,true)
        } else if (eventclick.action == "deletechatitem") {
            eventclick.dao as ESP_LIB_ChatMessageDAO
            // The dialog keeps only the position; the id to delete is read from chatList when the
            // user confirms.
            deleteDialog(
                getString(R.string.esp_lib_text_delete_comment),
                getString(R.string.esp_lib_text_areyousuredeletecomment),
                window.decorView.rootView,
                eventclick.adapterPosition!!
            )
        }
    }

    /**
     * With a null view no dialog is built, and every following call on the nullable dialog does
     * nothing.
     */
    fun deleteDialog(title: String, description: String, v: View?, position: Int) {
        var alertDialog: AlertDialog? = null
        if (v != null) {
            alertDialog = ESP_LIB_CommonMethods().popUpDialog(v, getBContext(), title, description)
        }
        val btCancel = alertDialog?.findViewById<Button>(R.id.btcancel);
        val ivCross = alertDialog?.findViewById<ImageView>(R.id.ivcross)

        // The close icon is hidden, so Cancel and the delete button are the only ways to answer
        // the dialog.
        ivCross?.visibility = View.GONE
        // The delete label is upper-cased with the device's default locale.
        alertDialog?.findViewById<Button>(R.id.btaction)?.text =
            getString(R.string.esp_lib_text_delete).uppercase(Locale.getDefault())
        alertDialog?.findViewById<Button>(R.id.btaction)
            ?.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_red)
        alertDialog?.findViewById<Button>(R.id.btaction)
            ?.let { TextViewCompat.setTextAppearance(it, R.style.Esp_Lib_Style_TextHeading5White) };
        btCancel?.setOnClickListener {
            alertDialog?.dismiss()
        }
        alertDialog?.findViewById<Button>(R.id.btaction)?.setOnClickListener {
            alertDialog?.dismiss()
            // Dismisses first, then deletes the comment with the server id of the row at the saved
            // position.
            executeDeleteCommentsApiCall(chatList[position].id,position)
        }
    }

    override fun onStart() {
        super.onStart()
        // The check stops a second register when onStart runs again after the screen was stopped.
        // The activity stays registered until onDestroy, so events are received while it is in the
        // background.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    override fun onBackPressed() {
        // Back is ignored while any request shows loadingView. Otherwise media is paused before
        // the activity closes.
        if(findViewById<View>(R.id.loadingView).visibility == View.GONE) {
            chatAdapter?.pauseMedia(findViewById<RecyclerView>(R.id.rvChat))
            super.onBackPressed()
        }
    }

}
