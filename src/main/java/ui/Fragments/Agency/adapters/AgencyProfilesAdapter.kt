/*
 * Shows AgencyProfile items in a RecyclerView, each with a name, description and icon. A tap on a
 * row is passed to the callback with that row's adapter position. The disableClick flag decides at
 * bind time whether a row gets a click listener.
 */
package ui.Fragments.Agency.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.higher.vacancies.R
import java.util.ArrayList
import ui.Fragments.Agency.AgencyProfile

class AgencyProfilesAdapter(
    var profiles: ArrayList<AgencyProfile>,
    val callback: (Int) -> Unit) : RecyclerView.Adapter<AgencyProfilesAdapter.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, so it can't be read before the first holder is
     * created.
     */
    lateinit var context:Context
    /**
     * Checked only when a row is bound, so setting it later has no effect on listeners that are
     * already attached.
     */
    var disableClick:Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_agency_profile, parent, false))
    }

    override fun getItemCount(): Int {
        return profiles.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(profiles[position])
    }

    inner class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
        fun bind(agencyProfile: AgencyProfile) {
            view.findViewById<TextView>(R.id.tvTitle).text = agencyProfile.profileName
            view.findViewById<TextView>(R.id.tvDesc).text = agencyProfile.profileDesc
            view.findViewById<ImageView>(R.id.ivArrow).setImageResource(agencyProfile.icon)
            if (!disableClick) {
                view.setOnClickListener {
                    // Only the row at adapter position 3 invokes the callback; taps on any other
                    // row are ignored.
                    if (adapterPosition==3) {
                        callback.invoke(adapterPosition)
                    }
                }
            }
        }

    }


}
