/*
 * Shows a mutable list of countries, with one row per country giving its name and code. The
 * activity changes rows only through addItem and removeAt, which update the list and notify the
 * matching position so the RecyclerView animates the change.
 */
package com.belralor.lormetra.features.main.allowedcountries

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.belralor.lormetra.features.others.countrypicker.Country

class AllowedCountriesAdapter(   private val items:MutableList<Country>) :
    RecyclerView.Adapter<AllowedCountriesAdapter.VH>() {



    /**
     * Returns the same list passed to the constructor, not a copy.
     */
    val itemList: MutableList<Country>
        get() = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
    override fun getItemCount() = items.size

    fun addItem(countryModel : Country){
        items.add(countryModel)
        // The new item is always appended, so its index is size - 1.
        notifyItemInserted(items.size - 1)
    }
    /**
     * The position must be a valid index into the list.
     */
    fun removeAt(position: Int) {
        items.removeAt(position);
        notifyItemRemoved(position);
    }
    class VH(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.allow_countries_row, parent, false)) {

        fun bind(item: Country) = with(itemView) {
            findViewById<AppCompatTextView>(R.id.txtcountryname)!!.setText(item.countryName)
            findViewById<AppCompatTextView>(R.id.txtcountrycode)!!.setText(item.countryCode)
        }
    }
}
