package com.valrelia.common

import android.content.Context
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date

/**
 * Writes an uncaught exception's stack trace to a crash log in the app's files folder, then hands
 * it to the previous handler.
 */
class ESP_LIB_LocalFileUncaughtExceptionHandler(
    context: Context,
    private val previous: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    private val logFile = File(context.applicationContext.filesDir, "esp_lib_crash.log")

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            val trace = StringWriter()
            throwable.printStackTrace(PrintWriter(trace))
            logFile.appendText("${Date()} [${thread.name}]\n$trace\n")
        } catch (e: Exception) {
            // the log is best effort
        }
        previous?.uncaughtException(thread, throwable)
    }
}
