/*
 * Lists users to pick one from, showing list while allUsers stays the full source. The filter
 * builds a new list from allUsers on each query, and publishResults swaps it in with the search
 * text used for highlighting. A pick stores the user's id in selectedId and sets isChecked on the
 * users in allUsers. Check marks come from selectedId on bind, so a pick survives filtering.
 */
package com.valrelia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.interfaces.ESP_LIB_UserListClickListener
import com.valrelia.models.ESP_LIB_UsersListDAO

/**
 * Users to pick one from (new applicant of a request). The filter narrows the list by name or
 * e-mail; the checked user's id is selectedId, and the activity is told of each pick when it is an
 * ESP_LIB_UserListClickListener.
 */
class ESP_LIB_ListUsersAdapter(
    private val allUsers: ArrayList<ESP_LIB_UsersListDAO>,
    private val activity: ESP_LIB_BaseActivity,
    private var searchedText: String,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<ESP_LIB_ListUsersAdapter.ViewHolder>(), Filterable {

    /**
     * A separate list, so filtering never changes allUsers; it holds the same user objects.
     */
    var list: ArrayList<ESP_LIB_UsersListDAO> = ArrayList(allUsers)
        private set

    /** Id of the checked user, null until one is picked. */
    var selectedId: String? = null
        private set

    /**
     * Views are nullable, so a layout without one of them still binds the rest.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: RoundedImageView? = view.findViewById(R.id.ivuser)
        val name: AppCompatTextView? = view.findViewById(R.id.txtusername)
        val email: AppCompatTextView? = view.findViewById(R.id.txtuseremail)
        val check: AppCompatCheckBox? = view.findViewById(R.id.userselectioncheckbox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.esp_lib_acitivity_user_row, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = list[position]
        val common = ESP_LIB_CommonMethods()
        // Matches of the current search are highlighted in the name; the e-mail is shown plain.
        holder.name?.text = if (searchedText.isNotEmpty()) common.getSearchedTextHighlight(searchedText, user.fullName, activity) else user.fullName
        holder.email?.text = user.email
        holder.image?.let { common.setInitials(user.fullName, user.pictureUrl, it, activity) }
        holder.check?.visibility = View.VISIBLE
        // A reused holder still has the previous row's listener, so it is cleared before isChecked
        // is set.
        holder.check?.setOnCheckedChangeListener(null)
        holder.check?.isChecked = user.id.toString() == selectedId
        // Shared by the row and its checkbox, so a tap on either selects the same user.
        val pick = View.OnClickListener {
            selectedId = user.id.toString()
            // Marks only the picked user across allUsers, so any earlier pick is cleared even when
            // it is filtered out.
            allUsers.forEach { it.isChecked = it.id == user.id }
            // Rebinding all rows moves the check mark from the old user to the new one.
            notifyDataSetChanged()
            (activity as? ESP_LIB_UserListClickListener)?.userClick(user)
        }
        holder.itemView.setOnClickListener(pick)
        holder.check?.setOnClickListener(pick)
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Trimmed and lower-cased, e.g. " Ann " matches "Joanne"; a null or blank query gives
            // back every user.
            val query = constraint?.toString()?.trim()?.lowercase() ?: ""
            val filtered = if (query.isEmpty()) ArrayList(allUsers) else ArrayList(allUsers.filter {
                it.fullName.lowercase().contains(query) || it.email.lowercase().contains(query)
            })
            return FilterResults().apply {
                values = filtered
                count = filtered.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // The trimmed text keeps its case and is what onBindViewHolder highlights.
            searchedText = constraint?.toString()?.trim() ?: ""
            // Missing or unexpected results give an empty list.
            list = (results?.values as? ArrayList<ESP_LIB_UsersListDAO>) ?: ArrayList()
            notifyDataSetChanged()
            // Jumps back to the first result after each new filter.
            recyclerView.scrollToPosition(0)
        }
    }
}
