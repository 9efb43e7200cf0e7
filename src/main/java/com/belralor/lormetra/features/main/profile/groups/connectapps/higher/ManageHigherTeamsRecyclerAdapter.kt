/*
 * Lists teams held as one-entry maps of team id to team name, shows each name in a row and reports
 * taps on a row's options button to adapterListener with that row's position. The list is replaced
 * by setRefreshList or shortened by onRemoveObjectByPosition, and both notify a full data change.
 * getTeamsIdsList and getTeamsNamesList rebuild parallel id and name lists in row order.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps.higher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import kotlinx.android.synthetic.main.row_manage_higher_teams.view.*

class ManageHigherTeamsRecyclerAdapter :
    RecyclerView.Adapter<ManageHigherTeamsRecyclerAdapter.RecyclerItemViewHolder>() {
    private lateinit var context: Context
    // Each entry must hold exactly one pair, since binding and both getters use single(), which
    // throws on an empty or multi-entry map.
    private var arrayList = ArrayList<HashMap<String, String>>()
    var adapterListener: AdapterListener? = null

    interface AdapterListener {
        fun onOptionsClicked(pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerItemViewHolder {
        // The context is taken from the parent each time a row view is created.
        context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.row_manage_higher_teams, parent, false)
        return RecyclerItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerItemViewHolder, position: Int) {
        val hashMap = arrayList[position]
        // The row's map is kept as the view tag.
        holder.itemView.tag = hashMap
        holder.itemView.tvName.text = hashMap.values.single()
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    fun setRefreshList(list: ArrayList<HashMap<String, String>>) {
        // The caller's list is held directly, not copied.
        arrayList = list
        notifyDataSetChanged()
    }

    fun onRemoveObjectByPosition(deleteIndex: Int) {
        arrayList.removeAt(deleteIndex)
        notifyDataSetChanged()
    }

    // Returns a new list in row order, so callers may edit it without changing the adapter.
    fun getTeamsIdsList(): ArrayList<String> {
        val arrayList = ArrayList<String>()
        this.arrayList.forEach {
            arrayList.add(it.keys.single())
        }
        return arrayList
    }

    fun getTeamsNamesList(): ArrayList<String> {
        val arrayList = ArrayList<String>()
        this.arrayList.forEach {
            arrayList.add(it.values.single())
        }
        return arrayList
    }

    inner class RecyclerItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        init {
            itemView.ibOptions.setOnClickListener(this)
        }


        /**
         * adapterPosition is read at click time, so the reported index reflects any change to the
         * list since the row was bound.
         */
        override fun onClick(v: View) {
            adapterListener?.run {
                onOptionsClicked(adapterPosition)
            }
        }
    }
}
