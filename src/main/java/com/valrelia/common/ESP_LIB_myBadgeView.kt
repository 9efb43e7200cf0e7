/*
 * Shows a count on another view instead of itself: a positive number makes the target visible and
 * sets its text to the number, while zero or a negative number hides it with GONE.
 */
package com.valrelia.common

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

class ESP_LIB_myBadgeView(context: Context, target: View) : AppCompatTextView(context) {

    private var target: View? = null

    init {
        init(context, target)
    }

    private fun init(context: Context, target: View) {
        this.target = target
    }

    fun updateTabBadge(number: Int) {
        if (number > 0) {
            target!!.visibility = View.VISIBLE
            (target as TextView).text = number.toString()
        } else {
            target!!.visibility = View.GONE
        }
    }
}
