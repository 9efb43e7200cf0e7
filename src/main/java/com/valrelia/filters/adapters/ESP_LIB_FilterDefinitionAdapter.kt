/*
 * A RecyclerView adapter that shows filter definitions as a checkbox list and keeps the chosen ids
 * in one shared mutable set. It starts with every id chosen. A click on a row goes to its
 * checkbox, whose listener edits the set, reports new status text through onUpdate and rebinds
 * every row, so all checkboxes follow the set.
 */
package com.valrelia.filters.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.valrelia.R
import com.valrelia.models.filters.ESP_LIB_FilterDefinitionSortDAO

class ESP_LIB_FilterDefinitionAdapter(
    val data: List<ESP_LIB_FilterDefinitionSortDAO>,
    val context: Context
) :
    RecyclerView.Adapter<ESP_LIB_FilterDefinitionAdapter.ParentViewHolder>() {
    /**
     * Gets the status text after each click; when null, the change is not reported.
     */
    var onUpdate: ((statusText: String) -> Unit)? = null

    var definationIds: MutableSet<Int> = LinkedHashSet<Int>()

    /**
     * The initializer above always leaves the set empty here, so the adapter always starts with
     * every id selected, 0 included.
     */
    init {
        if (definationIds.size == 0) {
            definationIds = getAllIds()
        }
    }

    /**
     * With data ids 0,1,2 and selected ids {1,2}, the sizes differ, so the result is the names of
     * those two entries joined in data order. An empty set gives an empty string.
     */
    fun getStatusText(): String {
        if (definationIds.size == data.size) {
            return context.getString(R.string.esp_lib_text_all)
        } else {
            val selectedDataNames =
                data.filter { definationIds.contains(it.id) }.map { it.name }.joinToString(", ")
            return selectedDataNames
        }
    }

    /**
     * When everything is selected, this clears the live set, so the adapter's own state becomes
     * empty too.
     */
    fun getSelectedDefinations(): MutableSet<Int> {
        if (definationIds.size == data.size) {
            definationIds.clear()
        }
        return definationIds
    }

    fun getAllIds(): MutableSet<Int> {
        return data.map { it.id }.toMutableSet()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ParentViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.esp_lib_activity_filter_definition_row, parent, false)
        return ActivitiesList(v)
    }

    override fun onBindViewHolder(holder_parent: ParentViewHolder, position: Int) {
        val holder: ActivitiesList = holder_parent as ActivitiesList
        val filterDefinitionDAO = data.get(position)
        holder.checkBox.setChecked(filterDefinitionDAO.isCheck)
        holder.txtdefinitionname.setText(filterDefinitionDAO.name)
        holder.checkBox.setChecked(definationIds.contains(filterDefinitionDAO.id))
        // The first row's checkbox follows whether id 0 is in the set, whatever its own id is.
        if (position == 0) {
            holder.checkBox.setChecked(definationIds.contains(0))
        }
        holder.checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // This is a fresh copy that still holds 0 until it is removed below.
                val allExceptZero = getAllIds();
                // The entry with id 0 stands for "all" and toggles every entry at once
                if (filterDefinitionDAO.id == 0) {
                    if (holder.checkBox.isChecked) {
                        definationIds.addAll(allExceptZero)
                        onUpdate?.invoke(context.getString(R.string.esp_lib_text_all))
                    } else {
                        definationIds.clear()
                        onUpdate?.invoke(context.getString(R.string.esp_lib_text_none))
                    }
                    // Rebinding every row is what makes the other checkboxes show the new set.
                    notifyDataSetChanged()
                } else {
                    if (definationIds.contains(filterDefinitionDAO.id))
                        definationIds.remove(filterDefinitionDAO.id)
                    else
                        definationIds.add(filterDefinitionDAO.id)

                    // 0 is dropped from both sets so that only real entries are counted. With ids
                    // 0,1,2,3, selecting 1, 2 and 3 gives size 3 against 3, so 0 is added back and
                    // the first row shows as checked.
                    definationIds.remove(0)
                    allExceptZero.remove(0)

                    if (definationIds.size == allExceptZero.size)
                        definationIds.add(0)
                    else
                        definationIds.remove(0)
                    onUpdate?.invoke(getStatusText())
                    notifyDataSetChanged()
                }
            }
        })
        holder.rlParentLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // performClick flips the checkbox and then runs its listener, so a row tap acts
                // like a checkbox tap.
                holder.checkBox.performClick()
            }
        })
    }

    open class ParentViewHolder(v: View) :
        RecyclerView.ViewHolder(v)

    /**
     * Looks up the row's views once. onBindViewHolder casts every holder to this type.
     */
    inner class ActivitiesList(v: View) :
        ParentViewHolder(v) {
        internal var rlParentLayout: RelativeLayout

        internal var checkBox: AppCompatCheckBox

        internal var txtdefinitionname: TextView

        init {
            rlParentLayout = itemView.findViewById<RelativeLayout>(R.id.rlParentLayout)
            checkBox = itemView.findViewById<AppCompatCheckBox>(R.id.checkBox)
            txtdefinitionname = itemView
                .findViewById<TextView>(R.id.txtdefinitionname)
        }
    }
}
