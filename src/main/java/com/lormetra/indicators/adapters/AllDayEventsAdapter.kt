/*
 * Shows a growing list of webinar titles, one row per item passed to addItem, with the title view
 * bound through ButterKnife.
 */
package com.lormetra.indicators.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lormetra.indicators.R
import com.lormetra.indicators.data.models.TechnadoptMaterialWebinarModel

class AllDayEventsAdapter : RecyclerView.Adapter<AllDayEventsAdapter.AllDayEventsViewHolder>() {

    private var context: Context? = null
    var arrayList: ArrayList<TechnadoptMaterialWebinarModel>? = arrayListOf()

    /**
     * Null items are ignored, and each added item triggers a full rebind of the list.
     */
    fun addItem(item: TechnadoptMaterialWebinarModel?) {
        if (item == null) return
        arrayList!!.add(item)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllDayEventsViewHolder {
        // Stored from the parent so the row layout can be inflated with it.
        context = parent.context
        return AllDayEventsViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_all_day_event, parent, false)
        )
    }

    override fun onBindViewHolder(holder: AllDayEventsViewHolder, position: Int) {
        val item = arrayList!![position]

        holder.tvEventTitle!!.text = item.title
    }

    override fun getItemCount(): Int {
        // arrayList is public and nullable, so a caller that sets it to null gets an empty list
        // here instead of a crash.
        return if (arrayList == null) 0 else arrayList!!.size
    }

    class AllDayEventsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.tvEventTitle)
        @JvmField
        var tvEventTitle: TextView? = null

        init {
            // Injects tvEventTitle from the row layout before it is made visible; until then the
            // field is null.
            ButterKnife.bind(this, itemView)
            tvEventTitle?.visibility = View.VISIBLE
        }

    }
}
