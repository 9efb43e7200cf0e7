/*
 * Lists Board items with their name and owner name, and passes the tapped Board to the click
 * callback. The adapter holds the caller's ArrayList itself. onUpdateList clears and refills that
 * list before redrawing, so the caller's list changes too.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.data.extras.Board
import com.belralor.lormetra.R

class TeamAdapter(private val teamList: ArrayList<Board>,
    private val actionPerformedOnClick: (team: Board) -> Unit) :
    RecyclerView.Adapter<TeamAdapter.TeamViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        return TeamViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.team_item_view, parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        return holder.onBind(teamList[position])
    }

    override fun getItemCount(): Int = teamList.size

    inner class TeamViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        private val teamName: TextView = rootView.findViewById(com.lormetra.stemexe.R.id.team_name)
        private val owner: TextView = rootView.findViewById(R.id.owner_value_text_view)

        init {
            rootView.setOnClickListener {
                // A tap that arrives while the row has no adapter position is dropped, since
                // teamList cannot be indexed with NO_POSITION.
                if (adapterPosition != RecyclerView.NO_POSITION)
                    actionPerformedOnClick(teamList[adapterPosition])
            }
        }

        /**
         * A null board leaves the recycled views as they were.
         */
        fun onBind(team: Board?) {
            team?.let {
                teamName.text = it.name
                // The owner is shown as the first name, a space and the last name.
                owner.text = it.userOwner.userFirstName + " " + it.userOwner.userLastName
            }
        }
    }

    fun onUpdateList(list: List<Board>) {
        teamList.clear()
        teamList.addAll(list)
        notifyDataSetChanged()
    }
}
