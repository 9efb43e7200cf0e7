/*
 * Lists teams with checkboxes and keeps at most one selected. A tap on either the row or the
 * checkbox goes to applySelection, which clears all teams and flips the tapped one, so tapping the
 * selected team clears the choice. The state lives on the Team objects in the list passed in, and
 * getSelectedItem reads it back as an id.
 */
package ui.Adapters.Settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import java.util.ArrayList

import models.Team

import ui.CustomViews.CustomTextview

class SelectTeamAdapter(var teams: ArrayList<Team>) :
    RecyclerView.Adapter<SelectTeamAdapter.ViewHolder>() {

    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        var view =
            LayoutInflater.from(context).inflate(R.layout.item_select_team, parent, false)

        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return teams.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var obj = teams.get(position)
        holder.name.text = obj.name
        holder.check.isChecked = obj.isChecked
    }

    /**
     * Returns the id of the last checked team in list order, or 0 when none is checked; because
     * applySelection keeps at most one checked, this is the single choice. The !! throws on a null
     * id.
     */
    fun getSelectedItem(): Int {

        var id = 0
        teams.filter {
            it.isChecked
        }.forEach {
            id = it.id!!
        }
        return id
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<CustomTextview>(R.id.tv_team_name)
        val check = view.findViewById<AppCompatCheckBox>(R.id.ch_select_team)

        init {
            view.setOnClickListener {
                applySelection(adapterPosition)
            }

            check.setOnCheckedChangeListener { buttonView, isChecked ->
                // ignore changes that were not made by the user
                if (!buttonView.isPressed)
                    return@setOnCheckedChangeListener


                applySelection(adapterPosition)
            }
        }

        fun applySelection(adapterPosition: Int) {
            // Saves the tapped team's flag before the clear loop resets it. For example, tapping a
            // checked team gives temp = true; all flags are cleared and the team is set to false,
            // leaving nothing selected.
            var temp = teams.get(adapterPosition).isChecked
            teams.filter {
                it.isChecked
            }.forEach {
                it.isChecked = false
            }

            teams.get(adapterPosition).isChecked = !temp
            // Rebinds every row so the box that was checked before now shows unchecked.
            notifyDataSetChanged()
        }

    }
}
