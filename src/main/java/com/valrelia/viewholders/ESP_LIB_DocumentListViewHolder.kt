/*
 * Binds a document row with its title, purpose, an "EXT, size" label with a type icon, and a
 * detail line of creator, display date and version. The download button fetches the file's
 * downloadUrl asynchronously with OkHttp, and it does nothing when there is no internet or the URL
 * is null or empty. A successful response's body stream goes to saveImage, which writes it to a
 * local media file named after the document. On the main thread it then opens that file unless its
 * media type is 3. A network failure posts an "imageDownloaded" event on the main thread and shows
 * an error message; a non-success status only shows the message.
 */
package com.valrelia.viewholders

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.view.ViewGroup
import android.widget.ImageView
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.feedback.ESP_LIB_DocumentModel
import com.valrelia.models.form.ESP_LIB_ApplicationDetailFieldsDAO
import com.google.android.material.textview.MaterialTextView
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

class  ESP_LIB_DocumentListViewHolder (parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<ESP_LIB_DocumentModel>(parent, R.layout.esp_lib_activity_document_row) {

    override fun onBind() {

        val title = itemView.findViewById<MaterialTextView>(R.id.tvTitle)
        title.text = item.name

        val purpose = itemView.findViewById<MaterialTextView>(R.id.txtpurpose)
        purpose.text = item.purpose

        setExtensionFileSize()

        val date = ESP_LIB_CommonMethods().getDisplayDate(context, item.createdOn,false);
        // With createdByName "Admin" and version 2 this gives "Admin | <display date> | V  2",
        // with two spaces after the V.
        val detail = item.createdByName + " | " + date + " | V  " + item.version;

        val tvdetail = itemView.findViewById<MaterialTextView>(R.id.tvdetail)
        tvdetail.text = detail

        // The listener is reattached on each bind and reads item when tapped, so a recycled row
        // downloads its current document.
        itemView.findViewById<ImageView>(R.id.btnDownload).setOnClickListener({
            downloadAttachment()
        })
    }

    /**
     * Shows "EXT, size", e.g. "a.pdf" with 12 KB gives "PDF, 12 KB". A null name gives "null,
     * size", and a name without a dot gives ", size".
     */
    private fun setExtensionFileSize(){

        val imageCaption = item.file.name;
        var extension=", "+item.file.sizeString()

        val fileExtension: String?
        if (imageCaption != null) {
            fileExtension = if (imageCaption.contains(".")) imageCaption.substring(imageCaption.lastIndexOf(".")) else ""
        } else {
            fileExtension = null
        }
        extension = fileExtension?.replaceFirst(".".toRegex(), "")?.toUpperCase(Locale.ROOT) + extension
        itemView.findViewById<MaterialTextView>(R.id.txtextensionsize).text = extension
        // The icon is set only when the name is not null; a name without a dot still sets an icon,
        // from an empty extension.
        if(fileExtension!=null)
        {
            val commonMethods = ESP_LIB_CommonMethods()
            commonMethods.setIconBasedOnMimeType(
                fileExtension,
                itemView.findViewById<ImageView>(R.id.attachtypeicon)
            )
        }
    }

    fun downloadAttachment(){
        val fieldDetails = item.file
        if(!ESP_LIB_CommonMethods().isInternetAvailable(context))
        {
            return
        }

        val okHttpClient = OkHttpClient()
        // A null downloadUrl is treated as empty, so no request is built.
        val url: String = fieldDetails.downloadUrl ?: ""
        if (url.isEmpty()) {
            return
        }

        val request = Request.Builder()
            .url(url)
            .build()
        okHttpClient.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            // The event carries a null payload, position -1 and the tag
                            // "imageDownloaded", and it is posted only on this failure path.
                            EventBus.getDefault().post(EventTriggers.CustomEvent(null,-1,"imageDownloaded"))
                        }
                    })
                    ESP_LIB_CommonMethods().messageBox(
                        context!!.resources.getString(R.string.esp_lib_text_some_thing_went_wrong), context as Activity
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    // Only a successful status streams the body to disk; otherwise the message box
                    // is shown and nothing is saved.
                    if (!response.isSuccessful) {
                        ESP_LIB_CommonMethods().messageBox(
                            context!!.resources.getString(R.string.esp_lib_text_some_thing_went_wrong),
                            context as Activity)
                    } else {
                        val inputStream: InputStream = response.body!!.byteStream()
                        saveImage(inputStream)
                    }

                    val handler = Handler(Looper.getMainLooper())
                    handler.post(object : Runnable {
                        override fun run() {
                        }
                    })
                }
            })
    }

    /**
     * Copies the stream to the local media file for the document, then schedules opening it on the
     * main thread; fieldsValue is returned as it stands, and no path assigns it a non-null value.
     */
    fun saveImage(inputStream: InputStream): ESP_LIB_ApplicationDetailFieldsDAO? {
        val fieldDetails = item.file
        // Replaces the calling thread's StrictMode policy with one that permits all operations, so
        // the file writes below are not reported as violations.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        var output: OutputStream? = null
        var fieldsValue: ESP_LIB_ApplicationDetailFieldsDAO? = null
        // Keeps only the last path segment, so "docs/a.pdf" becomes "a.pdf". The name must not be
        // null, or the cast throws.
        val fileName = File(fieldDetails.name as String).name
        var outputFileUri =
            ESP_LIB_CommonMethods().getOutputMediaFile(fileName,context!!)

        val mediaType = ESP_LIB_CommonMethods().getMediaTypeByFileName(fileName)
        if (mediaType == 3) {
            outputFileUri =
                ESP_LIB_CommonMethods().getOutputMediaFile(fileName,context!!)
        }

        try {
            output = FileOutputStream(outputFileUri)
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            val buffer = ByteArray(1024)
            var read = inputStream.read(buffer)
            while (read != -1) {
                output.write(buffer, 0, read)
                read = inputStream.read(buffer)
            }
            output.flush()
        } catch (exception: IOException) {
            fieldsValue = null

            val human = Handler(Looper.getMainLooper())
            human.post(object : Runnable {
                override fun run() {
                }
            })

        }
        val handler = Handler(Looper.getMainLooper())
        // Opening is posted to the main looper because, when called from onResponse, saveImage
        // runs on OkHttp's callback thread.
        handler.post(object : Runnable {
            override fun run() {
                // media type 3 is not opened after saving
                if (mediaType != 3)  {
                    // The path is looked up again from the same file name, so it points at the
                    // file that was just written.
                    val path = ESP_LIB_CommonMethods().getOutputMediaFile(fileName,context!!)!!.path
                    ESP_LIB_CommonMethods().OpenImage(path,context!!)
                }

            }
        })

        return fieldsValue

    }
}
