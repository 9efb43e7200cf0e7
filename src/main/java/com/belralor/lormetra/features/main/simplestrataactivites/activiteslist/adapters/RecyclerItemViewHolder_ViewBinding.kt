/*
 * Binds the five views of an employee hierarchy row holder and clears them again. The constructor
 * looks up each id in the source view as an optional view of the field's type, so a missing id
 * leaves that field null. The holder's users therefore reach these fields through null-safe or
 * forced access. unbind nulls all five fields and this binding's own target reference.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.belralor.lormetra.R

class `EmployeesHierarchyAdapter$RecyclerItemViewHolder_ViewBinding`(target: EmployeesHierarchyAdapter.RecyclerItemViewHolder, source: View) : Unbinder {
    private var target: EmployeesHierarchyAdapter.RecyclerItemViewHolder? = target

    init {
        target.ivMemberImage = Utils.findOptionalViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView::class.java)
        // The tvName id comes from com.lormetra.stemexe.R, matching the BindView annotation on the
        // holder's field.
        target.tvName = Utils.findOptionalViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView::class.java)
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView::class.java)
        target.ivDown = Utils.findOptionalViewAsType(source, R.id.ivDown, "field 'ivDown'", ImageView::class.java)
        target.continer = Utils.findOptionalViewAsType(source, R.id.continer, "field 'continer'", LinearLayout::class.java)
    }

    override fun unbind() {
        // target is read and cleared before the fields are nulled, so a second call finds null and
        // throws instead of clearing again.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.ivMemberImage = null
        target.tvName = null
        target.tvTitle = null
        target.ivDown = null
        target.continer = null
    }
}
