/*
 * Binds a list of Resume objects into item_resume rows and turns row taps into fragment
 * navigation. onCreateViewHolder saves the parent's context, and the click handlers and
 * showOptionPopup later use it to reach the VacancyMainActivity fragment manager and string
 * resources. Each ViewHolder wires its listeners once in init and looks up its resume by
 * adapterPosition at click time, so clicks see lists swapped in through setDataSource or addItems.
 * isMyCandidate is read only when a holder is built, so it must be set before rows are inflated.
 */
package ui.Adapters.ResumeAdapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import extentions.gone
import extentions.invisible
import extentions.show

import models.Resume.Resume

import ui.Fragments.Interviews.HigherResumeFragment
import ui.Fragments.resume.ui.ResumeGeneralInfoFragment
import ui.activities.VacancyMainActivity

import utils.FragmentUtils
import utils.TextUtil

class ResumesAdapter(var resumes: ArrayList<Resume>) :
    RecyclerView.Adapter<ResumesAdapter.ViewHolder>() {
        /**
         * Assigned in onCreateViewHolder, so reading it before any holder exists throws
         * UninitializedPropertyAccessException; the casts to VacancyMainActivity also require the
         * RecyclerView to live in that activity.
         */
        lateinit var context: Context
        /**
         * Hides the more button only in holders created after it is set; holders that already
         * exist keep their button.
         */
        var isMyCandidate: Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_resume, parent, false))
    }

    /**
     * Keeps the caller's list itself rather than a copy, then notifyDataSetChanged rebinds every
     * row.
     */
    fun setDataSource(items: ArrayList<Resume>) {
        this.resumes = items
        notifyDataSetChanged()
    }

    /**
     * Appends in place to the current list, which is the same object the constructor or
     * setDataSource received, then rebinds every row.
     */
    fun addItems(items:ArrayList<Resume>){
        if(resumes==null){
            resumes= arrayListOf()
        }
        this.resumes.addAll(items)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = resumes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val resume = resumes[position]
        holder.username.text = resume.fullName
        // A null or empty location becomes "Not Specified".
        resume.location?.let {
            if (it.isEmpty()) {
                holder.positionView.text = "Not Specified"
            } else {
                holder.positionView.text = it
            }
        } ?: run { holder.positionView.text = "Not Specified" }

        resume.email?.let {
            // Whitespace-only values also count as blank, so an email of "  " shows "---" just
            // like a null email.
            holder.email.text = if (it.isBlank()) "---" else resume.email
        } ?: run { holder.email.text = "---" }

        resume.phone?.let {
            holder.mobile.text = if (it.isBlank()) "---" else resume.phone
        } ?: run { holder.mobile.text = "---" }

        // The LinkedIn icon is shown when the resume has a LinkedIn contact or URL
        resume.linkedin?.let {
            if (it.size > 0) {
                holder.linkedin.show()
                // Returning is safe because the icon is the last thing bound; when the contact
                // list is null or empty, the linkedInURL check below decides instead.
                return
            }
        }
        if (resume.linkedInURL == null) {
            holder.linkedin.invisible()
        } else {
            holder.linkedin.show()
        }
    }

    fun showOptionPopup(v: View, position: Int) {
        //creating a popup menu
        val popup =
            PopupMenu(v.getContext(), v)
        val menu = popup.menu
        popup.menuInflater.inflate(R.menu.menu_edit_delete, menu)
        // The shared edit/delete menu is reused here with only the edit entry visible.
        menu.findItem(R.id.action_delete)
            .isVisible = false
        popup.show()
        //adding click listener
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_edit ->
                {
                    val bundle = Bundle()
                    bundle.putBoolean(
                        "isEdit",
                        true
                    )
                    // A resume without potentialCandidateId opens the edit form with resumeId_ set
                    // to 0.
                    bundle.putInt("resumeId_", resumes[position].potentialCandidateId?:0)
                    FragmentUtils.addFragment(
                        (context as VacancyMainActivity).supportFragmentManager,
                        ResumeGeneralInfoFragment(),
                        true,
                        context.getString(R.string.general_information),
                        bundle
                    )
                }
            }
            // False tells PopupMenu the click was not consumed.
            false
        }
    }

    /**
     * Declared inner so its listeners can read the adapter's resumes, context and isMyCandidate.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val username: TextView = view.findViewById(R.id.tv_candidate_name)
        val positionView: TextView = view.findViewById(R.id.tv_position)
        val email: TextView = view.findViewById(R.id.tv_email)
        val mobile: TextView = view.findViewById(R.id.tv_mobile)
        val linkedin: ImageView = view.findViewById(R.id.ivLinked)
        val ivMore: ImageView = view.findViewById(R.id.ivMore)

        init {
            if (isMyCandidate)
                ivMore.gone()
            view.setOnClickListener {
                val bundle = Bundle()
                bundle.putBoolean("requestServerCall", true)
                // Does nothing if the resume has no potentialCandidateId.
                val candidateId = resumes[adapterPosition].potentialCandidateId
                    ?: return@setOnClickListener
                // The key here is candidateId, while the edit path uses resumeId_, so each
                // fragment reads its own key.
                bundle.putInt("candidateId", candidateId)
                bundle.putString("candidateName", resumes[adapterPosition].fullName)
                FragmentUtils.addFragment(
                    (context as VacancyMainActivity).supportFragmentManager,
                    HigherResumeFragment(),
                    true,
                    context.getString(R.string.resume),
                    bundle
                )
            }

            ivMore.setOnClickListener {
                // The position is read at tap time, so the popup acts on whatever resume the row
                // currently shows.
                showOptionPopup(it, adapterPosition)
            }
            linkedin.setOnClickListener {
                val resume = resumes[adapterPosition]
                if (resume.linkedInURL != null) {
                    // A null URL falls back to the first LinkedIn contact's contactTypeValue; an
                    // empty contact list throws on get(0).
                    TextUtil.openSite(resume.linkedInURL, context)
                } else {
                    TextUtil.openSite(resumes[adapterPosition].linkedin?.get(0)?.contactTypeValue,
                        context)
                }
            }
        }
    }
}
