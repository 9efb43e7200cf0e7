/*
 * Binds each definition to a row with its name and a check box, using the definition's own
 * isChecked flag as the box's state. Every check change writes that flag and, if the activity
 * implements ESP_LIB_CheckFilterSelection, passes it the whole list. A tap anywhere on the row
 * toggles the box, which goes through the same path. A null list shows no rows.
 */
package com.valrelia.filters.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.interfaces.ESP_LIB_CheckFilterSelection
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO

/**
 * Definitions to filter the requests by, each with a check box; the activity is told of every
 * change so it can enable its apply button.
 */
class ESP_LIB_ListApplicationCategoryAdapter(
    private val definitions: List<ESP_LIB_DefinationsDAO>?,
    private val activity: ESP_LIB_BaseActivity
) : RecyclerView.Adapter<ESP_LIB_ListApplicationCategoryAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView? = view.findViewById(R.id.txtcategoryname)
        val check: AppCompatCheckBox? = view.findViewById(R.id.chcategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.esp_lib_row_category_item, parent, false))

    override fun getItemCount(): Int = definitions?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Returns without binding if the list is null, a case getItemCount already rules out by
        // reporting zero rows.
        val definition = definitions?.get(position) ?: return
        holder.name?.text = definition.name
        // Detaches the old listener before setting the state; otherwise a recycled row's listener
        // from its previous definition would fire and write this state into that other definition.
        holder.check?.setOnCheckedChangeListener(null)
        holder.check?.isChecked = definition.isChecked
        holder.check?.setOnCheckedChangeListener { _, checked ->
            definition.isChecked = checked
            (activity as? ESP_LIB_CheckFilterSelection)?.checkFilterSelection(definitions)
        }
        // toggle() fires the check box's listener, so a tap on the row updates the flag and
        // notifies the activity just as a tap on the box does.
        holder.itemView.setOnClickListener { holder.check?.toggle() }
    }
}
