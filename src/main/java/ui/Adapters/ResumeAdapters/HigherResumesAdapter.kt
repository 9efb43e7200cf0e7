/*
 * Shows a list of resumes in a RecyclerView, with each row giving the name, location, email and
 * phone, and opens a resume screen when a row is tapped. setDataSource replaces the list and
 * addItems extends it, and both redraw every row. The context is captured when rows are created
 * and is later used by the click handler to reach the hosting activity's fragment manager.
 */
package ui.Adapters.ResumeAdapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import models.Resume.Resume

import ui.Fragments.Settings.ResumeHomeFragment
import ui.activities.VacancyMainActivity

import utils.FragmentUtils

class HigherResumesAdapter(var resumes: ArrayList<Resume>) :
    RecyclerView.Adapter<HigherResumesAdapter.ViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder, so it can only be used after the first row has
     * been created.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_resume, parent, false)
        return ViewHolder(view)
    }

    fun setDataSource(items: ArrayList<Resume>) {
        resumes = items
        notifyDataSetChanged()
    }

    fun addItems(items: ArrayList<Resume>) {
        if (resumes == null) {
            resumes = ArrayList()
        }
        resumes.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return resumes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val resume = resumes[position]

        holder.username.text = resume.fullName

        // Defaults are written before the null checks because rows are recycled; without them, a
        // null field would leave the previous resume's text showing.
        holder.position.text = "Not Specified"
        resume.location?.let { location ->
            if (location.isEmpty()) {
                holder.position.text = "Not Specified"
            } else {
                holder.position.text = location
            }
        }

        holder.email.text = "---"
        resume.email?.let { email ->
            holder.email.text = if (email.isBlank()) "---" else resume.email
        }

        holder.mobile.text = "---"
        resume.phone?.let { phone ->
            holder.mobile.text = if (phone.isBlank()) "---" else phone
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val username: TextView = view.findViewById(R.id.tv_candidate_name)
        val position: TextView = view.findViewById(R.id.tv_position)
        val email: TextView = view.findViewById(R.id.tv_email)
        val mobile: TextView = view.findViewById(R.id.tv_mobile)

        init {
            view.setOnClickListener {
                // Tapping a row whose resume has no candidate id does nothing.
                val candidateId = resumes[adapterPosition].potentialCandidateId
                    ?: return@setOnClickListener
                // The bundle tells ResumeHomeFragment which candidate to show and asks it to load
                // that candidate from the server.
                val bundle = Bundle().apply {
                    putBoolean("requestServerCall", true)
                    putInt(
                        "candidateId", candidateId
                    )
                    putString("candidateName", resumes[adapterPosition].fullName)
                }
                FragmentUtils.addFragment(
                    (context as VacancyMainActivity).supportFragmentManager,
                    ResumeHomeFragment(), true, context.getString(R.string.resume),
                    bundle
                )
            }
        }
    }
}
