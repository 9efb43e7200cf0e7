/*
 * Binds teams to rows that show each team's name and user count. Tapping a row opens UsersFragment
 * for that team, passing both its id and the Team itself. Admins also get a "more" icon that opens
 * a popup built from teams_menu. The context saved in onCreateViewHolder is used by the row click
 * handler and by the popup. ViewHolder is an inner class, so it reads the adapter's mValues and
 * sharedPreferanceManager directly.
 */
package ui.Fragments.Settings

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import managers.SharedPreferanceManager

import models.Team

import ui.activities.VacancyMainActivity

import utils.FragmentUtils

/**
 * [RecyclerView.Adapter] that can display a [Team].
 */
class TeamsAdapter(
    var mValues: List<Team>
) : RecyclerView.Adapter<TeamsAdapter.ViewHolder>() {

    /**
     * Saved from the parent in onCreateViewHolder; it stays null until the first holder is
     * created.
     */
    var context: Context? = null

    /**
     * Has to be assigned before any ViewHolder is created, because the init block applies !! to
     * the result of ?.isAdmin(), which is null when this field is null.
     */
    var sharedPreferanceManager: SharedPreferanceManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_team, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.name.text = item.name
        holder.count.text = item.userCount.toString()

    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val name: TextView = mView.findViewById(R.id.tv_team_name)
        val count: TextView = mView.findViewById(R.id.tv_count)
        val more: ImageView = mView.findViewById(R.id.iv_more)


        /**
         * The admin check runs once, when the holder is created. Holders that are recycled keep
         * the visibility they got at creation.
         */
        init {

            if (sharedPreferanceManager?.isAdmin()!!) {
                more.visibility = View.VISIBLE
                more.setOnClickListener {
                    // adapterPosition is read when the click happens, so it gives the row's
                    // current position rather than the position at creation.
                    showOptionsPopup(it, adapterPosition)

                }
            } else {
                more.visibility = View.GONE
            }



            mView.setOnClickListener {

                var bundle = Bundle()
                // The clicked team's id has to be non-null, or !! throws.
                bundle.putInt("TeamId", mValues[adapterPosition].id!!)
                bundle.putParcelable("Team", mValues[adapterPosition])
                var fragment = UsersFragment()
                fragment.arguments = bundle
                // The cast means the adapter only works inside VacancyMainActivity; any other host
                // throws ClassCastException.
                FragmentUtils.addFragment(
                    (context as VacancyMainActivity).supportFragmentManager,
                    fragment,
                    true,
                    context?.getString(R.string.users),
                    bundle
                )

            }
        }

    }

    /**
     * Builds a popup anchored to the tapped icon with Gravity.END and fills it from teams_menu. It
     * needs context to have been set already.
     */
    private fun showOptionsPopup(v: View, position: Int) {
        val bundle = Bundle()
        bundle.putParcelable("Team", mValues[position])
        bundle.putBoolean("isEdit", true)
        val popup = PopupMenu(
            context!!,
            v,
            Gravity.END
        )
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.teams_menu, popup.menu)
        popup.show()
    }

}
