package com.valrelia.activities.ui.mainscreenlisting

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.valrelia.R
import com.valrelia.chat.ESP_LIB_AudioRecordView
import com.valrelia.models.chat.ESP_LIB_ChatMessageDAO
import java.io.File

/**
 * Only deletion and send react; other recording events are ignored.
 */
class AudioRecordingListener(private val detail: ESP_LIB_Main_Detail) : ESP_LIB_AudioRecordView.RecordingListener {
    override fun onRecordingStarted() {

    }

    override fun onRecordingLocked() {

    }

    override fun onRecordingCompleted() {

    }

    override fun onRecordingCanceled() {

    }

    override fun onRecordingDeleted() {
        detail.defaultMessageView()
    }

    override fun onSendClicked() {
        var audioUri: Uri? = null
        var audiopath: String? = null
        // The scan reports asynchronously; uri and path are filled in by the callback, which then
        // posts the message to the main thread.
        MediaScannerConnection.scanFile(
            detail.bContext, arrayOf<String?>(
                detail.findViewById<ESP_LIB_AudioRecordView>(R.id.audioRecordingView).recorderPath
            ), null
        ) { path, uri ->
            audioUri = uri
            audiopath = path

        // Add the message on the main thread once the media scan has reported the recording's path and uri
        Handler(Looper.getMainLooper()).post {
            val obj = ESP_LIB_ChatMessageDAO()
            obj.username = detail.pref?.userName
            obj.imagePath = detail.pref?.profilePic
            obj.details = audioUri?.let {
                // Path is asserted non-null only when a uri arrived, since both come from the same
                // callback.
                detail.setCommentsDetailsDAO(File(audiopath!!), it, "")
            }
            // Type 3 is the value this listener uses for audio messages.
            obj.messagetype = 3
            detail.commentsList.add(obj)
            detail.commentsadapter?.notifyDataSetChanged()
            detail.setCommentsToBottom(obj, true)
            // Resets the input area after the message is appended and scrolled to.
            detail.defaultMessageView()
        }
        }
    }
}
