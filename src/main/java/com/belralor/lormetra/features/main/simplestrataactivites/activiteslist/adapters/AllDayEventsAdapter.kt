/*
 * Shows a list of webinar models as rows that display only each model's title. Items are added one
 * at a time through addItem, and each add redraws the whole list. The view holder has its title
 * view bound by ButterKnife and then makes that view visible.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.belralor.lormetra.R
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel

class AllDayEventsAdapter : RecyclerView.Adapter<AllDayEventsAdapter.AllDayEventsViewHolder>() {
    var arrayList: ArrayList<TechnadoptMaterialWebinarModel>? = ArrayList()
    private var context: Context? = null

    /**
     * A null item is ignored. A non-null item is appended at the end, and the whole list is
     * redrawn rather than just the one inserted position.
     */
    fun addItem(item: TechnadoptMaterialWebinarModel?) {
        if (item != null) {
            arrayList!!.add(item)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllDayEventsViewHolder {
        // The context is taken from the parent each time a holder is created and is used to
        // inflate the row layout.
        context = parent.context
        return AllDayEventsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_all_day_event, parent, false))
    }

    override fun onBindViewHolder(holder: AllDayEventsViewHolder, position: Int) {
        // The position indexes directly into arrayList, so it must be below getItemCount.
        val model = arrayList!![position]
        holder.tvEventTitle!!.text = model.title
    }

    override fun getItemCount(): Int {
        // Returns 0 when arrayList is null, so no rows are shown.
        return if (arrayList != null) arrayList!!.size else 0
    }

    class AllDayEventsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        @BindView(R.id.tvEventTitle)
        var tvEventTitle: TextView? = null

        /**
         * The title is bound as an optional view, so tvEventTitle stays null when the layout lacks
         * that id; hence the check before making it visible.
         */
        init {
            ButterKnife.bind(this, itemView)
            if (tvEventTitle != null) {
                tvEventTitle!!.visibility = View.VISIBLE
            }
        }
    }
}
