/*
 * Binds the title view of an all-day event holder and clears it again. The constructor looks up
 * tvEventTitle in the source view as an optional view of type TextView. unbind nulls that field
 * and this binding's own target reference.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.adapters

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.belralor.lormetra.R

class `AllDayEventsAdapter$AllDayEventsViewHolder_ViewBinding`(target: AllDayEventsAdapter.AllDayEventsViewHolder, source: View) : Unbinder {
    private var target: AllDayEventsAdapter.AllDayEventsViewHolder? = target

    init {
        target.tvEventTitle = Utils.findOptionalViewAsType(source, R.id.tvEventTitle, "field 'tvEventTitle'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind finds target already null and throws IllegalStateException.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.tvEventTitle = null
    }
}
