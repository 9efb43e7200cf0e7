/*
 * Shows a searchable list of NestedTeam rows in a RecyclerView and reports a tap on a row as the
 * team's id, name and owner name. updateList fills both the shown list, teamList, and the search
 * source, mOriginalValues. The filter reads only mOriginalValues and rebuilds teamList from its
 * result, so updateList must run before a search. The filter also saves the search text in
 * keyword, which onBind reads to highlight matches, and each publish tells the fragment whether
 * the result is empty.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.decathlon.manager.internal.extensions.getContext
import com.lormetra.indicators.utils.highlightEveryOccurrence
import com.belralor.lormetra.R
import com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.fragments.TeamDetailOptionFragment
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.NestedTeam
import java.util.Locale

class NestedTeamAdapter(
    private val fragment: TeamDetailOptionFragment,
    private val actionPerformOnClick: (teamId: Int, teamName: String, owner: String) -> Unit
) : RecyclerView.Adapter<NestedTeamAdapter.ViewHolder>(), Filterable {

    /**
     * These are the rows currently shown. Each search replaces them, while mOriginalValues keeps
     * the full set.
     */
    private val teamList = arrayListOf<NestedTeam>()
    private var mOriginalValues: ArrayList<NestedTeam> = arrayListOf()
    private val resultList = arrayListOf<NestedTeam>()
    private var keyword: String = ""

    private var allowedAction: List<AllowedAction> = arrayListOf()
    fun setAllowedAction(allowedAction: List<AllowedAction>?) {
        if (allowedAction != null) this.allowedAction = allowedAction
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.nested_team_item_view, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(teamList[position])
    }

    override fun getItemCount(): Int {
        return teamList.size
    }

    /**
     * A null list is ignored and leaves both lists unchanged. Otherwise the search source is
     * refreshed first, so a later search covers the new rows.
     */
    fun updateList(teamList: List<NestedTeam>?) {
        if (teamList != null) {
            updateOriginalValueList(teamList)
            this.teamList.clear()
            this.teamList.addAll(teamList)
            this.notifyDataSetChanged()
        }
    }

    /**
     * Returns the backing list itself, not a copy, so after a search it holds only that search's
     * rows.
     */
    fun getList(): ArrayList<NestedTeam> {
        return this.teamList
    }

    fun updateOriginalValueList(teamList: List<NestedTeam>) {
        mOriginalValues.clear()
        mOriginalValues.addAll(teamList)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val teamName: TextView = view.findViewById(com.lormetra.stemexe.R.id.team_name)

        init {
            view.setOnClickListener {
                // A tap during a layout change can arrive with NO_POSITION, and teamList cannot be
                // indexed with it, so such taps are dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The owner string is the first name, a space and the last name, for example
                    // "Ana Ruiz".
                    actionPerformOnClick(
                        teamList[adapterPosition].id,
                        teamList[adapterPosition].teamName,
                        teamList[adapterPosition].userOwner?.userFirstName + " " + teamList[adapterPosition].userOwner?.userLastName
                    )
                }
            }
        }

        fun onBind(team: NestedTeam) {
            teamName.text = team.teamName
            // The plain name is set first. With a search active, it is replaced by a spannable
            // copy in which highlightEveryOccurrence marks the keyword in the colorSearchHighlight
            // color.
            if (keyword.isNotEmpty()) {
                teamName.text = SpannableStringBuilder(
                    highlightEveryOccurrence(
                        keyword,
                        team.teamName,
                        ContextCompat.getColor(getContext(), R.color.colorSearchHighlight)
                    )
                )
            } else {
                teamName.setTextColor(Color.BLACK)
            }
        }
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    private val mFilter: Filter = object : Filter() {
        @SuppressLint("DefaultLocale")
        override fun performFiltering(constraint: CharSequence?): FilterResults? {
            // performFiltering runs on a worker thread, and keyword is saved here so that rows
            // bound after publishResults show the highlight.
            keyword = constraint?.toString() ?: ""
            // An empty or null constraint returns the full unfiltered set, so clearing the search
            // restores every row.
            if (constraint != null && constraint.isNotEmpty()) {
                resultList.clear()

                // Both sides are lowercased with the default locale, so the match ignores case:
                // searching "al" keeps "Alpha" but drops "Beta".
                for (team in mOriginalValues) {
                    if (team.teamName.lowercase(Locale.getDefault()).contains(
                            constraint.toString().lowercase(
                                Locale.getDefault()
                            )
                        )
                    ) {
                        resultList.add(team)
                    }

                }
                // resultList is reused between searches and handed out as the result values, so it
                // holds the rows of the latest search.
                val filterResults = FilterResults()
                filterResults.values = resultList
                filterResults.count = resultList.size
                return filterResults
            }
            // With no teams at all there is nothing to restore, and the fragment keeps its own
            // empty-state text.
            if (mOriginalValues.isEmpty()) return null
            val allResults = FilterResults()
            val allTeams = ArrayList(mOriginalValues)
            allResults.values = allTeams
            allResults.count = allTeams.size
            return allResults
        }

        // Runs on the UI thread. A null result comes only from an empty search when there are no
        // teams, and it leaves the list as it is.
        override fun publishResults(contraint: CharSequence?, results: FilterResults?) {
            if (results == null) return

            @Suppress("UNCHECKED_CAST")
            val result: List<NestedTeam>? =
                if (results.count > 0) results.values as? List<NestedTeam> else null

            var temp: List<NestedTeam> = listOf()
            when {
                result != null -> {
                    temp = result
                    fragment.handleEmptyResult(false)
                    onBindDataValue(temp)
                }
                else -> {
                    fragment.handleEmptyResult(true)
                    onBindDataValue(temp)
                }
            }
        }
    }

    private fun onBindDataValue(list: List<NestedTeam>) {
        teamList.clear()
        teamList.addAll(list)
        notifyDataSetChanged()
    }
}
