/*
 * Lets callers register a selection listener typed to this spinner. setOnItemSelectedListener
 * wraps it in a platform AdapterView listener that forwards each call, passing this spinner in
 * place of the AdapterView parent.
 */
package com.valrelia.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner whose selection listener receives the spinner itself.
 */
class ESP_LIB_MaterialSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyleAttr) {

    interface OnItemSelectedListener {
        fun onItemSelected(parent: ESP_LIB_MaterialSpinner, view: View?, position: Int, id: Long)
        fun onNothingSelected(parent: ESP_LIB_MaterialSpinner)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        if (listener == null) {
            // A null listener removes any wrapper installed before, so no calls are forwarded.
            onItemSelectedListener = null
            return
        }
        // Each call builds a new wrapper that replaces the spinner's current listener, so only the
        // last one registered receives events.
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                listener.onItemSelected(this@ESP_LIB_MaterialSpinner, view, position, id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                listener.onNothingSelected(this@ESP_LIB_MaterialSpinner)
            }
        }
    }
}
