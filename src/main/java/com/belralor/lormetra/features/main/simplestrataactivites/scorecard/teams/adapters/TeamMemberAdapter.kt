/*
 * Lists team members in a RecyclerView. Each row shows a name and an options button whose popup
 * passes the row's member and position to onUnLink or onMove. updateList copies the incoming
 * members into both the displayed memberList and the search source mOriginalValues. The filter
 * scans the source, stores the search text in keyword for onBind to highlight, and publishes the
 * matches back into memberList. Removing a row through list also drops it from the source, so
 * later searches skip it. setAllowedAction decides, at bind time, whether the options button
 * shows.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.adapters

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.decathlon.manager.internal.extensions.getContext
import com.lormetra.indicators.utils.highlightEveryOccurrence
import com.belralor.lormetra.R
import com.belralor.lormetra.core.extension.gone
import com.belralor.lormetra.core.extension.visible
import com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.TeamMember

import java.util.ArrayList
import java.util.Locale

class TeamMemberAdapter(
    private val onUnLink: (Int, Int) -> Unit,
    private val onMove: (Int, Int) -> Unit
) : RecyclerView.Adapter<TeamMemberAdapter.ViewHolder>(), Filterable {

    /**
     * Holds the rows currently shown, and the filter replaces its contents. Because TeamMember is
     * a data class, the removal below drops the first source element equal by id, userId and
     * userName, not necessarily the same object.
     */
    private val memberList = object : ArrayList<TeamMember>() {
        // A row that the fragment removes after an unlink or a move leaves the search source too.
        override fun removeAt(index: Int): TeamMember = super.removeAt(index).also { mOriginalValues.remove(it) }
    }
    /**
     * A separate copy of the last list given to updateList; filtering does not change it.
     */
    private val mOriginalValues = arrayListOf<TeamMember>()
    /**
     * Reused buffer for matches, which publishResults copies into memberList, so the two lists
     * never share an instance.
     */
    private val resultList = arrayListOf<TeamMember>()
    /**
     * Set on every filter pass, and set to empty for a null constraint. It is never reset by
     * updateList, so a new list is still highlighted with the last search.
     */
    private var keyword = ""
    private var allowedAction: List<AllowedAction> = arrayListOf()

    /**
     * A null argument keeps the previous actions. No notify is sent, so rows already on screen
     * only pick up the change when they are bound again.
     */
    fun setAllowedAction(allowedAction: List<AllowedAction>?) {
        allowedAction?.let {
            this.allowedAction = it
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.team_board_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(memberList[position])
    }

    override fun getItemCount() = memberList.size

    /**
     * A null argument leaves both lists and the screen untouched.
     */
    fun updateList(memberList: List<TeamMember>?) {
        memberList?.let {
            this.memberList.clear()
            this.memberList.addAll(it)
            mOriginalValues.clear()
            mOriginalValues.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the live displayed list rather than a copy, so removeAt on it also trims the search
     * source.
     */
    val list: ArrayList<TeamMember>
        get() = memberList

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val memberName: TextView = view.findViewById(com.lormetra.stemexe.R.id.board_name)
        private val moreOption = view.findViewById<ImageView>(R.id.more_option)

        /**
         * Visible once when the holder is created; each bind may then hide it.
         */
        init {
            moreOption.visible()
            moreOption.setOnClickListener {
                setupMenu()
            }
        }

        /**
         * Builds a new themed popup on every click. The remove item sends the member's userId, and
         * any other item sends its row id.
         */
        private fun setupMenu() {
            val contextThemeWrapper = ContextThemeWrapper(moreOption.context, R.style.myPopupMenu)
            val popupMenu = PopupMenu(contextThemeWrapper, moreOption)
            popupMenu.menuInflater.inflate(R.menu.team_board_option_menu, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.remove) {
                    // -1 means the holder has no current position, for example while it is being
                    // removed, so the click is dropped.
                    if (adapterPosition != -1)
                        onUnLink(memberList[adapterPosition].userId, adapterPosition)

                } else {
                    if (adapterPosition != -1)
                        onMove(memberList[adapterPosition].id, adapterPosition)
                }
                // Returning true marks the click as handled.
                true
            }
            popupMenu.show()
        }

        /**
         * The span colours come from highlightEveryOccurrence; only the no-search case sets the
         * text colour.
         */
        fun onBind(member: TeamMember) {
            memberName.text = member.userName
            if (keyword.isNotEmpty()) {
                val spannable1 = SpannableStringBuilder(
                    highlightEveryOccurrence(
                        keyword,
                        member.userName,
                        ContextCompat.getColor(getContext(), R.color.colorSearchHighlight)
                    )
                )
                memberName.text = spannable1
            } else {
                memberName.setTextColor(Color.BLACK)
            }

            // The options menu stays visible once an action with id 1 is found
            for (action in allowedAction) {
                // An empty action list skips the loop, so the button keeps the visibility from
                // init or from an earlier bind of this recycled holder.
                if (action.actionID == 1) {
                    moreOption.visible()
                    break
                }
                moreOption.gone()
            }
        }
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    /**
     * Filtering always runs over mOriginalValues, so each search starts from the full list.
     */
    private val mFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            keyword = constraint?.toString() ?: ""
            // A null constraint leaves count 0 and values null, so publishResults restores the
            // full source. An empty string matches every name, because every string contains "".
            constraint?.let {
                resultList.clear()
                for (people in mOriginalValues) {
                    val string =
                        people.userName.toLowerCase(Locale.getDefault())
                    val string2 =
                        constraint.toString().toLowerCase(Locale.getDefault())
                    // Example: a search for "Jo" lowercases to "jo", which "john" contains, so
                    // John is kept and Mary is skipped.
                    if (string.contains(string2)) {
                        resultList.add(people)
                    }
                }
                filterResults.values = resultList
                filterResults.count = resultList.size
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
            if (filterResults == null) return
            // The !! below relies on count being above 0 only when values was set together with
            // it.
            val results = filterResults.values as? List<TeamMember>
            memberList.clear()
            if (filterResults.count > 0) {
                memberList.addAll(results!!)
            } else {
                // An empty result refills memberList from mOriginalValues, the full list last
                // given to updateList.
                memberList.addAll(mOriginalValues)
            }
            notifyDataSetChanged()
        }
    }
}
