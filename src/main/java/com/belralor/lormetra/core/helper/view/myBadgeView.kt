/*
 * TextView subclass that writes a count into a separate target view given at construction, not
 * into itself.
 */
package com.belralor.lormetra.core.helper.view

import android.content.Context
import android.view.View
import android.widget.TextView

class myBadgeView : TextView {
    private var target: View? = null

    constructor(context: Context, target: View) : super(context) {
        init(context, target)
    }

    private fun init(context: Context, target: View) {
        this.target = target

    }

    /**
     * A count above zero shows the target with the number as its text, so 3 shows "3"; zero or a
     * negative count hides it. The target has to be a TextView or the cast throws.
     */
    fun updateTabBadge(badgeNumber: Int) {
        if (badgeNumber > 0) {
            target!!.visibility = View.VISIBLE
            (target as TextView).text = badgeNumber.toString()
        } else {
            target!!.visibility = View.GONE
        }
    }
}
