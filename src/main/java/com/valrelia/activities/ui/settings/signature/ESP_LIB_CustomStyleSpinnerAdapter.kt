/*
 * Renders signature styles in a spinner. The closed view and each drop-down row both go through
 * createItemView. That method shows the entry's signatureTitle in tvText and, unless fontStyle is
 * 1122, applies the typeface that ESP_LIB_GoogleFontsLibrary.setGoogleFont returns. ArrayAdapter
 * receives the same list and supplies the item count.
 */
package com.valrelia.activities.ui.settings.signature

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.valrelia.R
import com.valrelia.common.ESP_LIB_GoogleFontsLibrary
import com.valrelia.models.signature.ESP_LIB_StylesDAO

class ESP_LIB_CustomStyleSpinnerAdapter(mContext: Context, resource: Int, rawStyles: List<ESP_LIB_StylesDAO?>) : ArrayAdapter<Any>(mContext, resource, 0, rawStyles)  {
    private val mInflater: LayoutInflater
    private val mResource: Int
    private val mContext: Context
    private val items: List<ESP_LIB_StylesDAO?>

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new view is inflated on every call because convertView is not reused.
        val view: View = mInflater.inflate(mResource, parent, false)
        val tvText = view.findViewById<View>(R.id.tvText) as TextView
        val currentStyle = items[position]
        // A null entry in rawStyles throws a NullPointerException here because of the !! operator.
        tvText.text = currentStyle!!.signatureTitle
        // Style 1122 keeps the default typeface
        if (currentStyle.fontStyle!=1122)
            tvText.typeface = ESP_LIB_GoogleFontsLibrary.setGoogleFont(
            this.context, currentStyle.fontStyle)
        return view
    }

    /**
     * This runs after the ArrayAdapter constructor, so items refers to the same list the
     * superclass was given.
     */
    init {
        items = rawStyles;
        this.mContext = mContext
        mInflater = LayoutInflater.from(mContext)
        mResource = resource
    }
}
