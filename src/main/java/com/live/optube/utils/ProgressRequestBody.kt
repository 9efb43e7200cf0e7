/*
 * Sends a file as an OkHttp request body. writeTo copies it into the sink in 2048-byte chunks and
 * reports progress through the main-thread Handler. A progress update is posted only when the
 * whole-number percentage changes. Success or error is posted once at the end. contentLength is
 * the file length.
 */
package com.live.optube.utils

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A file request body that reports how much of the file was written, as a percentage, while the
 * request is sent. contentType is the main type ("image", "video"...), completed with a wildcard subtype.
 */
class ProgressRequestBody(
    private val file: File,
    private val contentType: String,
    private val callback: FileUploadCallback
) : RequestBody() {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun contentType(): MediaType? =
        (if (contentType.contains("/")) contentType else "$contentType/*").toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded = 0L
        var lastPercent = -1
        try {
            FileInputStream(file).use { input ->
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    sink.write(buffer, 0, read)
                    uploaded += read
                    // The percentage is integer division, so 2048 of 10000 bytes gives 20.
                    val percent = if (total > 0) (100 * uploaded / total).toInt() else 100
                    // Posting only on change limits progress updates to at most 101 per write.
                    if (percent != lastPercent) {
                        lastPercent = percent
                        mainHandler.post { callback.onProgressUpdate(percent) }
                    }
                }
            }
            // This is posted once every byte is written to the sink, before the server has
            // answered.
            mainHandler.post { callback.onSuccess(file.name) }
        } catch (e: Exception) {
            mainHandler.post { callback.onError(e.message ?: "Upload failed") }
            // The exception is rethrown so OkHttp fails the call as well as the callback being
            // told.
            throw e
        }
    }

    private companion object {
        const val DEFAULT_BUFFER_SIZE = 2048
    }
}
