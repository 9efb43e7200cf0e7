/*
 * Helpers for Android screens that show and hide the shared LoaderDialog spinner, toggle view
 * visibility and the soft keyboard, present an Error as a dialog, toast or log line, prompt for
 * permissions, highlight search matches, pull selected links out of text and parse date strings.
 * LoaderDialog holds the only shared state, a count of pending show calls, so each showProgress
 * must be matched by one hideProgress before the spinner closes. The functions at the end take the
 * view, activity, fragment or context as an argument and forward to the extensions.
 */
package com.lormetra.indicators.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.lormetra.indicators.R
import com.lormetra.indicators.utils.java.Error
import com.lormetra.indicators.utils.java.ErrorType
import com.karumi.dexter.PermissionToken

import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

fun Fragment.showProgress() {
    // requireContext throws if the fragment is not attached.
    val activity = requireContext()
    LoaderDialog.showLoading(activity)
}

fun Activity.showProgress() {
    LoaderDialog.showLoading(this)
}

fun showProgress(context: Context) {
    LoaderDialog.showLoading(context)
}

fun hideProgress() {
    try {
        // LoaderDialog closes the spinner only when this matches the last pending show; until then
        // it only lowers the count, and any exception from dismissing is swallowed.
        LoaderDialog.hideLoading()
    } catch (e: Exception) {
    }
}

fun isValidEmail(target: CharSequence): Boolean {
    // Empty text is rejected first, and matches requires the whole sequence to fit the pattern, so
    // an address with trailing words fails.
    return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
}

fun Activity.setupKeyboardHideListener(view: View) {

    // EditText views get no listener, so tapping into a field does not close the keyboard;
    // returning false lets the touch go on to the view's own handling.
    if (view !is EditText) {
        view.setOnTouchListener { _, _ ->
            hideSoftInput()
            false
        }
    }

    // Walks the whole tree depth-first; a ViewGroup gets its own listener and then each child is
    // handled by the same rules.
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val innerView = view.getChildAt(i)
            setupKeyboardHideListener(innerView)
        }
    }
}

/**
 * Uses the system display density rather than the activity's, and truncates: at density 2.75, 10
 * dp gives 27.5, returned as 27.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Activity.hideSoftInput() {
    hideSoftInput(this.window.decorView)
}

fun Fragment.hideSoftInput() {
    // A fragment with no activity returns without doing anything.
    hideSoftInput((this.activity ?: return).window.decorView)
}

fun showSoftInput(view: View?) {
    showKeyboard(view)
}

private fun showKeyboard(view: View?) {
    if (view == null || view.context == null) return
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is requested first, and the 200 ms delay lets it take effect before the keyboard is
    // asked to open for that view.
    view.requestFocus()
    view.postDelayed({ inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED) }, 200)
}

private fun hideSoftInput(view: View?) {
    if (view == null || view.context == null) return
    val inputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The decor view's window token identifies the window whose keyboard is closed; flags 0 apply
    // no extra conditions.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun FragmentActivity.showError(error: Error) {
    showError(error, this)
}

fun Fragment.showError(error: Error) {
    showError(error, requireContext())
}

private fun showError(error: Error, activity: Context) {

    // The string resource is the default title; a non-empty title on the error replaces it.
    var errorTitle = activity.resources.getString(R.string.dialog_title_error)
    if (!error.errorTitle.isNullOrEmpty()) errorTitle = error.errorTitle!!

    // DIALOG opens a modal dialog with one OK button, TOAST shows a long toast, and any other type
    // only writes the message to the log.
    when (error.errorType) {
        ErrorType.DIALOG -> showMaterialErrorDialog(
            activity = activity,
            title = errorTitle,
            msg = error.errorMessage,
            positiveButtonText = activity.resources.getString(R.string.dialog_btn_positive_ok),
            callback = { dialog: MaterialDialog, _ ->
                dialog.dismiss()
            }
        )
        ErrorType.TOAST -> Toast.makeText(activity, error.errorMessage, Toast.LENGTH_LONG).show()
        else -> Log.e("<><> ERROR in Dialog", error.errorMessage)
    }
}

private fun showMaterialErrorDialog(activity: Context, title: String?, msg: String?,
                                    positiveButtonText: String, negativeButtonText: String = "",
                                    callback: MaterialDialog.SingleButtonCallback? = null) {
    try {
        // The dialog cannot be cancelled and does not close itself on a button press, so it stays
        // open until a callback dismisses it; showError passes one that does.
        val mMaterialDialogBuilder = MaterialDialog.Builder(activity)
        mMaterialDialogBuilder.cancelable(false)
        mMaterialDialogBuilder.autoDismiss(false)

        if (!title.isNullOrEmpty()) {
            mMaterialDialogBuilder.title(title)
            mMaterialDialogBuilder.titleColor(ContextCompat.getColor(activity, R.color.black))
        }
        if (!msg.isNullOrEmpty()) {
            mMaterialDialogBuilder.content(msg)
            mMaterialDialogBuilder.contentColor(ContextCompat.getColor(activity, R.color.black))
        }

        mMaterialDialogBuilder.positiveColor(
            getResourceColorByAttr(activity, R.attr.colorPrimaryDark)
        )
        mMaterialDialogBuilder.positiveText(positiveButtonText)
        mMaterialDialogBuilder.negativeColor(
            getResourceColorByAttr(activity, R.attr.colorPrimaryDark)
        )
        mMaterialDialogBuilder.negativeText(negativeButtonText)

        // onAny routes every button press to the same callback.
        callback?.let { mMaterialDialogBuilder.onAny(it) }
        mMaterialDialogBuilder.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun getResourceColorByAttr(context: Context, attr: Int): Int {
    val typedValue = TypedValue()
    // The color is read from index 0 and the TypedArray is recycled right after; 0 comes back when
    // no color resolves.
    val typedArray = context.obtainStyledAttributes(typedValue.data, intArrayOf(attr))
    val color = typedArray.getColor(0, 0)
    typedArray.recycle()
    return color
}

fun String.highlightText(startPos: Int, endPos: Int, highlightedColor: Int): CharSequence {
    return SpannableStringBuilder(this).apply {
        // Positions index the string with an exclusive end: "hello" with 1 and 3 colors and bolds
        // "el".
        setSpan(ForegroundColorSpan(highlightedColor), startPos, endPos, 0)
        setSpan(StyleSpan(android.graphics.Typeface.BOLD), startPos, endPos, 0)
    }
}

fun highlightEveryOccurrence(
    search: String,
    originalText: String,
    highlightedColor: Int
): CharSequence {
    // Strips combining accents and lowercases, so "Café" becomes "cafe"; search is not normalized,
    // so it must already be lowercase and unaccented to match.
    val normalizedValue =
        Normalizer.normalize(originalText, Normalizer.Form.NFD)
            .replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
            .lowercase()
    var index = normalizedValue.indexOf(search)
    // Checks for an empty search so the loop below cannot run on a zero-length match.
    if (index < 0 || search.isEmpty()) return originalText

    return SpannableStringBuilder(originalText).apply {
        var end = 0
        while (index >= 0) {
            // Indexes found in the normalized text are applied to the original; minOf keeps them
            // inside its bounds if the lengths differ.
            val start = minOf(index, originalText.length)
            end = minOf(index + search.length, originalText.length)
            setSpan(ForegroundColorSpan(highlightedColor), start, end, 0)
            setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
            // Searching resumes after the end of the last match, so matches do not overlap: "aa"
            // in "aaa" highlights only positions 0 to 2.
            index = normalizedValue.indexOf(search, index + search.length)
        }
    }
}

/**
 * Show settings dialog to ask for permission when the user click on "Never ask again" in permission dialog
 */
fun showSettingsDialogToAllowPermissions(context: Context, content: String) {
    MaterialDialog.Builder(context)
        .title(context.getString(R.string.permission_on_never_asked_checked_settings_dialog_title))
        .content(content).autoDismiss(true)
        .positiveText(context.getString(R.string.dialog_btn_positive_ok))
        .onPositive { _, _ ->
            val i = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The "package" scheme with this app's package name opens the app's own details
            // screen, where permissions can be changed.
            val uri = Uri.fromParts("package", context.packageName, null)
            i.data = uri
            context.startActivity(i)
        }
        .show()
}

/**
 * Show a dialog explaining why the permission is needed, continuing or cancelling the request
 */
fun showPermissionRationale(context: Context, token: PermissionToken, content: String) {
    try {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.title_we_need_this_permission))
            .setCancelable(false)
            .setMessage(content)
            .setNegativeButton(context.getString(R.string.dialog_btn_negative_cancel)) { dialog, _ ->
                dialog.dismiss()
                token.cancelPermissionRequest()
            }
            .setPositiveButton(context.getString(R.string.dialog_btn_positive_ok)) { dialog, _ ->
                dialog.dismiss()
                token.continuePermissionRequest()
            }
            .setOnDismissListener {
                // The dismiss listener runs on every dismissal, including the ones made by the two
                // buttons.
                token.cancelPermissionRequest()
            }
            .show()
    } catch (e: Exception) {

    }
}

fun extractUrls(text: String): List<String> {
    val result = ArrayList<String>()
    // Matches one of the listed schemes, then "//" or backslashes, then a run of URL characters;
    // the range "+-=" inside the class also covers characters such as ",", "<" and digits.
    val pattern = Pattern.compile(
        "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
        Pattern.CASE_INSENSITIVE
    )
    val m = pattern.matcher(text)
    while (m.find()) {
        // Only matches starting with one of these four https prefixes are kept; all other links
        // are dropped.
        if (text.substring(m.start(0), m.end(0)).startsWith("https://us02web") ||
            text.substring(m.start(0), m.end(0)).startsWith("https://zoom") ||
            text.substring(m.start(0), m.end(0)).startsWith("https://teams") ||
            text.substring(m.start(0), m.end(0)).startsWith("https://hangouts")
        ) {
            // A kept match that ran into markup is cut at its first "<", so one ending in "<br>"
            // keeps only the text before it.
            if (text.substring(m.start(0), m.end(0)).contains("<")) {
                result.add(
                    text.substring(m.start(0), m.end(0))
                        .substring(0, (text.substring(m.start(0), m.end(0)).indexOf("<")))
                )
            } else {
                result.add(text.substring(m.start(0), m.end(0)))
            }
        }
    }
    return result
}

fun String.removeDoubleQuotes(): String = replace("\"", "")

fun getDateFromString(date: String?): Date? {
    date ?: return null
    // The four patterns are tried in this order and the first that parses wins; null comes back
    // when none do.
    val format = "yyyy-MM-dd'T'HH:mm:ss"
    val format2 = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    val format3 = "yyyy-MM-dd HH:mm:ss"
    val format4 = "yyyy-MM-dd HH:mm:ss.SSS"
    // Locale.US keeps parsing independent of the device language; times are read in the device's
    // default time zone.
    val simpleDateFormat = SimpleDateFormat(format, Locale.US)
    val simpleDateFormat2 = SimpleDateFormat(format2, Locale.US)
    val simpleDateFormat3 = SimpleDateFormat(format3, Locale.US)
    val simpleDateFormat4 = SimpleDateFormat(format4, Locale.US)

    // parse() throws on a mismatch, so each format is tried on its own
    fun parseOrNull(dateFormat: SimpleDateFormat): Date? = try {
        // Each pattern is tried against the full input string.
        dateFormat.parse(date)
    } catch (e: Exception) {
        null
    }

    return parseOrNull(simpleDateFormat)
        ?: parseOrNull(simpleDateFormat2)
        ?: parseOrNull(simpleDateFormat3)
        ?: parseOrNull(simpleDateFormat4)
}

// The call forms the screens use: the view, activity, fragment or context passed as the first
// argument instead of as the receiver. Their JVM names differ from the extensions' static forms,
// which Java calls.
@JvmName("visibleView")
fun visible(view: View) = view.visible()

@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("invisibleView")
fun invisible(view: View) = view.invisible()

@JvmName("hideSoftInputOf")
fun hideSoftInput(activity: Activity) = activity.hideSoftInput()

@JvmName("showProgressIn")
fun showProgress(fragment: Fragment) = fragment.showProgress()

@JvmName("setupKeyboardHideListenerIn")
fun setupKeyboardHideListener(activity: Activity, view: View) = activity.setupKeyboardHideListener(view)

/**
 * Both wrappers share one JVM name, which works because their first parameter types differ.
 */
@JvmName("showErrorIn")
fun showError(activity: FragmentActivity, error: Error) = activity.showError(error)

@JvmName("showErrorIn")
fun showError(fragment: Fragment, error: Error) = fragment.showError(error)

/**
 * The distinct JVM name keeps this extension from clashing with the top-level function above,
 * which has the same static signature.
 */
@JvmName("getResourceColorByAttrOf")
fun Context.getResourceColorByAttr(attr: Int): Int = getResourceColorByAttr(this, attr)
