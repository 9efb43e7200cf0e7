package com.valrelia.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.ESP_LIB_UsersListDAO
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

class ESP_LIB_ListChildUsersAdapter(
    private val userslist: List<ESP_LIB_UsersListDAO>?,
    con: ESP_LIB_BaseActivity,
    searched_text: String,
    rvUsersList: RecyclerView,
    isAssign: Boolean
) : RecyclerView.Adapter<ESP_LIB_ListChildUsersAdapter.ParentViewHolder>(),
    Filterable {
    private val rvUsersList: RecyclerView
    internal var searched_text: String = ""
    var ESPLIBUsersList: List<ESP_LIB_UsersListDAO>? = null
    var ESPLIBUsersListFiltered: List<ESP_LIB_UsersListDAO>? = null
    private var context: ESP_LIB_BaseActivity
    val isAssign: Boolean

    inner class ActivitiesList(v: View) : ParentViewHolder(v) {
        internal var ivuser: RoundedImageView = itemView.findViewById<RoundedImageView>(R.id.ivuser)
        internal var txtuseremail: TextView = itemView.findViewById<TextView>(R.id.txtuseremail)
        internal var txtusername: TextView = itemView.findViewById<TextView>(R.id.txtusername)
        internal var userselection: AppCompatCheckBox =
            itemView.findViewById<AppCompatCheckBox>(R.id.userselectioncheckbox)
        internal var rlitem: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.rlitem)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ActivitiesList(inflater.inflate(R.layout.esp_lib_acitivity_user_row, parent, false))
    }

    override fun onBindViewHolder(holder_parent: ParentViewHolder, position: Int) {

        // Rows read from the filtered list, so positions here match what the current filter shows
        // rather than the full list.
        val dao: ESP_LIB_UsersListDAO? = ESPLIBUsersListFiltered?.get(position)
        val holder = holder_parent as ActivitiesList

        // The old listener is cleared before setChecked; otherwise restoring this item's checked
        // state would fire the previous binding's listener and post an event for the wrong item.
        holder.userselection.setOnCheckedChangeListener(null)
        if (dao != null) {
            // A non-null item whose isChecked is null throws here, because of the non-null
            // assertion.
            holder.userselection.setChecked(ESPLIBUsersListFiltered?.get(position)?.isChecked!!)
        }
        // In assign mode the checkbox is drawn with the radio-button selector; the checked-state
        // handling below stays the same.
        if (isAssign) {
            (holder.userselection.findViewById<AppCompatCheckBox>(R.id.userselectioncheckbox)).setButtonDrawable(
                AppCompatResources.getDrawable(context, R.drawable.esp_lib_drawable_radio_button_selector)
            )
        }

            // While a search is active, the name is shown with the searched text highlighted.
            // Otherwise a name holding JSON is parsed and written back into the item, so later
            // binds show the parsed value.
            if (searched_text.length > 0) {
            holder.txtusername.text = ESP_LIB_CommonMethods().getSearchedTextHighlight(
                searched_text,
                dao?.fullName,
                context
            )
        } else {
            if (ESP_LIB_CommonMethods().isJSONValid(dao?.fullName) && dao != null) {
                dao.fullName = ESP_LIB_CommonMethods().parseJSONObject(context, dao.fullName!!)
            }
            holder.txtusername.text = dao?.fullName
        }
        holder.txtuseremail.text = dao?.email
        // Initials or picture are set only when a name exists.
        if(dao?.fullName != null) {
            ESP_LIB_CommonMethods().setInitials(dao.fullName, dao.pictureUrl, holder.ivuser, context)
        }

        // A tap anywhere on the row goes through performClick, so it toggles the checkbox and
        // reaches the listener set below.
        holder.rlitem.setOnClickListener {
            holder.userselection.performClick()
        }
        // Each change is stored on the item and posted as a SelectedUserEvent carrying the
        // position within the filtered list.
        holder.userselection.setOnCheckedChangeListener { compoundButton, b ->
            dao?.isChecked = b
            EventBus.getDefault().post(EventTriggers.SelectedUserEvent(dao, position))
        }
    }

    override fun getItemCount(): Int {
        // A null filtered list counts as empty, giving zero rows.
        return ESPLIBUsersListFiltered?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    fun interface SingleClickListener {
        fun onItemClickListener(position: Int, view: View?)
    }

    /**
     * Both lists start as the same reference, so the adapter shows everything until a filter is
     * published.
     */
    init {
        this.ESPLIBUsersList = userslist
        this.ESPLIBUsersListFiltered = userslist
        this.searched_text = searched_text
        context = con
        this.rvUsersList = rvUsersList
        this.isAssign = isAssign
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * An empty query clears searched_text and brings back the full list. Any other query
             * keeps the users whose lowercased fullName contains the lowercased query, using the
             * default locale: "an" matches "Dana" and "ANNA" but not "Bob". Users with a null name
             * never match.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<ESP_LIB_UsersListDAO>?
                if (charString.isEmpty()) {
                    searched_text = ""
                    result = ESPLIBUsersList
                } else {
                    val filteredList: java.util.ArrayList<ESP_LIB_UsersListDAO> =
                        java.util.ArrayList()
                    // The full list must not be null here. searched_text is set inside this loop,
                    // so with an empty full list it keeps its previous value.
                    for (i in 0..ESPLIBUsersList!!.size-1) {
                        searched_text = charString.lowercase(java.util.Locale.getDefault())
                        if (ESPLIBUsersList?.get(i)?.fullName?.lowercase(java.util.Locale.getDefault())
                                ?.contains(charString.lowercase(java.util.Locale.getDefault())) == true
                        ) {
                            filteredList.add(ESPLIBUsersList!!.get(i))
                        }
                    }
                    result = filteredList
                }
                val filterResults = FilterResults()
                // The filtered list is built here and assigned to the field only in publishResults.
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The published result replaces the list that onBindViewHolder reads, and every
                // row is rebound with the new search text.
                ESPLIBUsersListFiltered = filterResults.values as java.util.ArrayList<ESP_LIB_UsersListDAO>
                notifyDataSetChanged()
            }
        }
    }

    open class ParentViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    companion object {
        private const val LOG_TAG = "ESP_LIB_ListChatUsersAdapter"
    }
}
