/*
 * Lists job applications in a RecyclerView, one item_job_app row per Lookup, showing its name as
 * the vacancy, its stage and its applied-on text. Rows come straight from jobApps with no
 * filtering or sorting.
 */
package ui.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import java.util.ArrayList

import models.Lookup

class ResumeJobApplicationsAdapter(var jobApps: ArrayList<Lookup>) : RecyclerView.Adapter<ResumeJobApplicationsAdapter.ViewHolder>() {

    lateinit var context: Context

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var vacancyName: TextView = view.findViewById(R.id.tv_vacancy)
        var stageName: TextView = view.findViewById(R.id.tv_stage_name)
        var appliedOn: TextView = view.findViewById(R.id.tv_appled_on)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Kept from the parent so the inflater uses the hosting screen's context.
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_job_app, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
       return jobApps.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder) {

            // Rows map one-to-one onto jobApps, so position indexes it directly; changing the list
            // needs an adapter notify call before rows refresh.
            val lookup = jobApps[position]
            vacancyName.text = lookup.name
            stageName.text = lookup.stage
            appliedOn.text = lookup.appliedOn
        }
    }
}
