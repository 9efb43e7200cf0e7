package com.live.optube.utils

/**
 * Progress of a file upload, on the main thread.
 */
interface FileUploadCallback {
    fun onProgressUpdate(percentage: Int)
    fun onError(message: String)
    fun onSuccess(message: String)
}
