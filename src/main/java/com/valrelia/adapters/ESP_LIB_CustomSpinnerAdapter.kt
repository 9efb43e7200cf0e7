/*
 * Builds spinner rows from a list of strings with one layout for both the closed spinner and its
 * drop-down, tinting the chosen row with the theme color and hiding the divider under the last
 * row.
 */
package com.valrelia.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods

class ESP_LIB_CustomSpinnerAdapter(

    private val mContext: Context,
    private val mResource: Int,
    private val items: List<String>

) : ArrayAdapter<String>(mContext, mResource, 0, items) {

    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Starts at -1, so no row is tinted until setSelectedIndex is called.
     */
    private var selectedIndex: Int = -1

    fun setSelectedIndex(index: Int) {
        // Only stores the index, and rows pick it up the next time they are drawn.
        selectedIndex = index
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh row is inflated on every call and convertView is ignored, so one row's tint or
        // hidden divider never carries over to another row.
        val view: View? = mInflater.inflate(mResource, parent, false)

        // The mResource layout must contain views with ids tvText and spinnerrowdivider.
        val textView = view!!.findViewById<TextView>(R.id.tvText)
        val divider = view.findViewById<View>(R.id.spinnerrowdivider)
        val item = items[position]
        textView.text = item

        // Set selected item color
        if (selectedIndex == position) {
            textView.setTextColor(ESP_LIB_CommonMethods().getthemeColor(this@ESP_LIB_CustomSpinnerAdapter.context))
        }
        // With three items, only position 2 hides its divider.
        if (position == items.size - 1) {
            divider.visibility = View.GONE
        }

        return view
    }
}
