/*
 * Renders each Measures as a row with its title, date range and a radio button that mirrors
 * isChecked. Tapping a row flips isChecked on the object in the passed list and calls
 * notifyDataSetChanged. That redraws every row and fires any registered
 * AdapterDataObserver.onChanged. Rows toggle independently, so several can be checked at once even
 * though each shows a radio button.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateMeasures

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R

class KeyPointsAdapter(var measures: List<Measures>) :
    RecyclerView.Adapter<KeyPointsAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_key_point_month, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvMonth.text = measures[position].KeyPointTitle
        holder.tvInterval.text =
            "%s - %s".format(measures[position].StartDate, measures[position].DueDate)
        holder.rbChecked.isChecked = measures[position].isChecked

        // The handler captures the bound position, which is refreshed whenever the row is rebound,
        // and each toggle causes that rebind through notifyDataSetChanged.
        holder.lookup_row.setOnClickListener {
            measures[position].isChecked = !measures[position].isChecked
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the index field of checked items in list order, so checking rows 0 and 3 gives [0,
     * 3]; the result is empty when nothing is checked.
     */
    fun getSelectedMeasures(): List<Int> {
        return measures.filter { measure ->
            measure.isChecked
        }.map { measures -> measures.index }
    }

    override fun getItemCount() = measures.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var lookup_row: LinearLayout = itemView.findViewById(R.id.lookup_row)
        internal var tvMonth: TextView = itemView.findViewById(R.id.tvMonth)
        internal var tvInterval: TextView = itemView.findViewById(R.id.tvInterval)
        internal var rbChecked: RadioButton = itemView.findViewById(R.id.rbChecked)
    }
}
