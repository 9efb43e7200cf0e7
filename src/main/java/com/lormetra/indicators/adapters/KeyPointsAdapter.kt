/*
 * Lists key-point measures as rows with a title, a start-to-due date range and a radio button. The
 * button acts like a checkbox, so several rows can be checked at once. The checked flag lives on
 * each Measures object, and getSelectedMeasures reads it back as the measures' index values.
 */
package com.lormetra.indicators.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.R
import com.lormetra.indicators.data.models.Measures

class KeyPointsAdapter(
    var measures: List<Measures>
) : RecyclerView.Adapter<KeyPointsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_key_point_month, parent, false)
        )
    }

    override fun getItemCount(): Int = measures.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvMonth.text = measures[position].KeyPointTitle
        // Joins the start and due dates with " - " between them, using each value's string form.
        holder.tvInterval.text = String.format(
            "%s - %s",
            measures[position].StartDate, measures[position].DueDate
        )
        holder.rbChecked.isChecked = measures[position].isChecked

        // Toggles the flag on the model rather than on the button, then rebinds all rows so the
        // radio button shows the new flag.
        holder.lookup_row.setOnClickListener {
            measures[position].isChecked = !measures[position].isChecked
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var lookup_row: LinearLayout = itemView.findViewById(R.id.lookup_row)
        internal var tvMonth: TextView = itemView.findViewById(R.id.tvMonth)
        internal var tvInterval: TextView = itemView.findViewById(R.id.tvInterval)
        internal var rbChecked: RadioButton = itemView.findViewById(R.id.rbChecked)
    }

    /**
     * Returns the index field of each checked measure in list order, not its adapter position, and
     * an empty list when nothing is checked.
     */
    fun getSelectedMeasures(): List<Int> {
        return measures.filter { it.isChecked }
            .map { it.index }
    }
}
