/*
 * Shows each definition in the given list as a row with its name and a remove icon, inflated from
 * esp_lib_row_filter_item. A tap on the icon finds the row's current position and hands that
 * definition to the listener set through setActivitContext. The adapter itself never takes the
 * item out of its list, so the row stays until the list is changed and the adapter notified.
 */
package com.valrelia.filters.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrelia.R
import com.valrelia.interfaces.ESP_LIB_DeleteFilterListener
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO

/**
 * The definitions the list is filtered by, as removable chips.
 */
class ESP_LIB_FilterItemsAdapter(
    private val filters: ArrayList<ESP_LIB_DefinationsDAO>,
    private val context: Context
) : RecyclerView.Adapter<ESP_LIB_FilterItemsAdapter.ViewHolder>() {

    /**
     * Stays null until setActivitContext is called, and remove taps before that do nothing.
     */
    private var deleteListener: ESP_LIB_DeleteFilterListener? = null

    /**
     * Sets the receiver of remove taps, or clears it with null; it may be called after rows are
     * bound, because the click handler reads the field at tap time.
     */
    fun setActivitContext(listener: ESP_LIB_DeleteFilterListener?) {
        deleteListener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are nullable because findViewById returns null when the layout lacks the id,
         * and binding then skips that view.
         */
        val name: TextView? = view.findViewById(R.id.txtfiltername)
        val remove: ImageView? = view.findViewById(R.id.ivremovefilter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.esp_lib_row_filter_item, parent, false))

    override fun getItemCount(): Int = filters.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = filters[position]
        holder.name?.text = filter.name
        holder.remove?.setOnClickListener {
            // Reads the holder's position at tap time, not the bound position, because rows shift
            // when items are removed; NO_POSITION means the row is being laid out or removed, and
            // the tap is dropped.
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            val removed = filters[index]
            deleteListener?.deleteFilters(removed)
        }
    }
}
