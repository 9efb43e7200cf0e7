package com.belralor.lormetra.core.helper.utils

import android.util.Log

/**
 * App-wide logger. Java callers reach it through AppLogger.INSTANCE; a null message is logged as
 * "null" rather than throwing.
 */
object AppLogger {

    fun d(tag: String?, message: String?) {
        Log.d(tag, message.toString())
    }

    fun i(tag: String?, message: String?) {
        Log.i(tag, message.toString())
    }

    fun e(tag: String?, message: String?) {
        Log.e(tag, message.toString())
    }
}
