package com.belralor.lormetra.core.extension

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.inputmethod.InputMethodManager

/**
 * The active network, or null when there is none.
 */
fun Context.getNetworkInfo(): NetworkInfo? =
        (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo

/**
 * Hides the soft keyboard of the focused view, if any.
 */
fun Activity.hideKeyboard() {
    val focusedView = currentFocus ?: window?.decorView ?: return
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    inputMethodManager?.hideSoftInputFromWindow(focusedView.windowToken, 0)
}
