/*
 * Extension helpers for Android views and values: MIME lookup for a Uri, all-or-nothing null
 * guards over arrays, visibility and detaching of views, a popup option list under a
 * TextInputLayout, tappable compound-drawable icons on an EditText, and year and month formatting.
 * The icon helper reads the language value from ESP_LIB_SharedPreference both when placing the
 * icons and when hit-testing a touch, so the side drawn and the side tested agree.
 * disableClickTemporarily pairs two private toggles, re-enabling the field 500 ms later.
 */
package com.valrelia.common

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.valrelia.R
import com.valrelia.adapters.ESP_LIB_CustomSpinnerAdapter
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Content Uris are resolved by the ContentResolver, file Uris by their lower-cased extension
 * through MimeTypeMap, and any other or missing scheme yields null.
 */
fun Uri.getMimeType(context: Context): String? {

    when (this.scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            val cr: ContentResolver = context.contentResolver
            return cr.getType(this)
        }
        ContentResolver.SCHEME_FILE -> {

            return MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(
                        this.toString()
                    ).toLowerCase(
                        Locale.US
                    )
                )

        }
        else -> {
            return null
        }
    }
}
/**
 * Only when every element is non-null is the list returned; otherwise the closure must throw or
 * jump out, since it returns Nothing. An empty array passes and gives an empty list.
 */
fun<T : Any> guardLet(elements: Array<T?>, closure: () -> Nothing): List<T> {
    return if (elements.all { it != null }) elements.filterNotNull() else closure()
}
fun<T : Any> ifLet(elements: Array<T?>, closure: (List<T>) -> Unit) { if (elements.all { it != null }) closure(elements.filterNotNull()) }

/**
 * False uses GONE rather than INVISIBLE, so the view gives up its layout space.
 */
fun View.setVisible(visible: Boolean) {
    if (visible)
        this.visibility = View.VISIBLE
    else
        this.visibility = View.GONE
}
/**
 * Does nothing when the receiver is null or its parent is not a ViewGroup.
 */
fun View?.removeSelf() {
    (this?.parent as? ViewGroup)?.removeView(this)
}

fun TextInputLayout.showSpinner(context: Context, options: List<String>, onSelect: (Int) -> Unit){
    val popup = PopupWindow(this)
    // Copies the layout's current width, so it must be called after layout, or the popup gets
    // width 0.
    popup.width = this@showSpinner.width

    val adapter = ESP_LIB_CustomSpinnerAdapter(context, R.layout.esp_lib_row_custom_spinner, options)


    val spinner = ListView(context)

    spinner.adapter = adapter
    spinner.onItemClickListener = object : AdapterView.OnItemClickListener {
        // Writes the chosen text into the inner EditText, dismisses the popup, then reports the
        // position.
        override fun onItemClick(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
            this@showSpinner.editText?.setText(options[arg2])
            popup.dismiss()
            onSelect(arg2)

        }
    }
    popup.setBackgroundDrawable(
        ContextCompat.getDrawable(
            context,
            R.drawable.esp_lib_drawable_draw_bg_grey30_stroke
        )
    )
    popup.isFocusable = true
    popup.height = WindowManager.LayoutParams.WRAP_CONTENT
    popup.contentView = spinner
    popup.showAsDropDown(this, 0, 0)
}
fun EditText.setIcons(
    icons: Array<Int>,
    onClick: (Int,View) -> Unit
) {
    if (icons.isEmpty())
        return

    // Each resource id must resolve to a drawable, or the !! below throws.
    val pref = ESP_LIB_SharedPreference(context)
    val drawables = mutableListOf<Drawable>().apply {
        icons.forEach { icon ->
            this.add(ContextCompat.getDrawable(context, icon)!!)
        }
    }.toTypedArray()

    val padding = context.resources.getDimension(R.dimen._10sdp)
    val layerDrawable = LayerDrawable(drawables).apply {
        // With two icons, layer 0 is inset on the right by icon 0's width, and layer 1 on the left
        // by icon 1's width plus 30, putting them side by side. Two 24 px icons: layer 1 starts 54
        // px into the drawable.
        if (icons.size == 2){
            this.setLayerInset(0, 0, 0, drawables[0].intrinsicWidth, 0);
            this.setLayerInset(1, drawables[1].intrinsicWidth + 30, 10, 0, 10)
        }
    }
    // For "en" the icons sit at the end, for any other value at the start.
    if (pref.getLanguage().equals("en"))
        setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            layerDrawable,
            null
        )
    else
        setCompoundDrawablesWithIntrinsicBounds(
            layerDrawable,
            null,
            null,
            null
        )

    // Stops parents such as scroll containers taking the gesture. Only ACTION_UP is examined, and
    // true is returned only on an icon hit, so other touches still reach the EditText.
    setOnTouchListener { v, event ->
        v.parent.requestDisallowInterceptTouchEvent(true)
        if (event.action == MotionEvent.ACTION_UP) {
            // Touch counts as an icon hit once it passes the edge of the compound drawable
            val start = if (pref.getLanguage().equals("en",false)) {
                // The boundary is the right edge minus the drawable's width. With right 500 and
                // width 78, start is 422, and rawX from 422 up counts as a hit.
                val drawableEnd = compoundDrawables[2]
                val end = v.right
                end - drawableEnd.intrinsicWidth
            }else {
                val drawableStart = compoundDrawables[0]
                val start =  v.left
                start + drawableStart.intrinsicWidth
            }
            val drawablesWidth = drawables.map { it.intrinsicWidth }
            // reduce cannot see an empty list, because of the early return for no icons.
            val buttonsWidth: Int = drawablesWidth.reduce(Int::plus)
            if (if (pref.getLanguage().equals("en",false)) event.rawX >= start else event.rawX <= start) {
                if (drawables.size == 1)
                    onClick(0,v)
                else {
                    val totalWidth = v.measuredWidth - event.rawX
                    println("Total width $totalWidth")
                    println("Placed width ${event.rawX}")
                    println("Buttons width $buttonsWidth")
                    println("buttonsStart  ${(totalWidth - buttonsWidth)}")

                    var width = 0
                    drawables.forEachIndexed { index, drawable ->
                        width += drawables.map { it.intrinsicWidth }[index]
                        if (width <= totalWidth){
                            "INDEXXXXX $index".also(::println)
                        }
                        "$index DIFF $width".also(::println)
                    }
                    // With two icons the tap's offset from the icons' left edge picks the second
                    // icon once it passes layer 1's left inset; the per-icon widths above are
                    // only printed.
                    val iconsLeft = if (pref.getLanguage().equals("en",false)) start else v.left
                    // With start 422 and two 24 px icons, the threshold is 476, so rawX 480 picks
                    // icon 1 and rawX 430 picks icon 0.
                    val index = if (drawables.size == 2 && event.rawX - iconsLeft >= drawables[1].intrinsicWidth + 30) 1 else 0
                    onClick(index,v)
                }
                return@setOnTouchListener true
            }
        }
        false
    }
}
/**
 * Formats the four-digit year in the default time zone and converts it to an Int.
 */
fun Date.espYear() = SimpleDateFormat("yyyy").format(this).toInt()
fun espMonth(index: Int)
        : String {
    val cal = Calendar.getInstance(Locale.getDefault())
    // The index is a zero-based Calendar month, so 0 is January.
    cal[Calendar.MONTH] = index
    // Moving to day 1 keeps a short month from rolling over. Otherwise, on the 31st, setting
    // February would carry into March.
    cal[Calendar.DAY_OF_MONTH] = 1
    // %tb gives the abbreviated month name in the default locale.
    return String.format(Locale.getDefault(), "%tb", cal)

}
fun EditText.disableClickTemporarily() {
    disableEditText()
    // Re-enables focus, input and the cursor after 500 ms via the view's message queue.
    postDelayed({ enableEditText() }, 500)
}
private fun EditText.disableEditText() {
    this.enableEditText (false)
}
private fun EditText.enableEditText(value: Boolean = true) {
    this.isFocusable = value
    this.isEnabled = value
    this.isCursorVisible = value
}
