/*
 * Shows a list of interview set groups, where each row is a collapsible header over a nested list.
 * The nested list gets its own rating or fact adapter, built on each bind from the group's
 * candidate items. getItemViewType picks the row type from the group's type string, and
 * onCreateViewHolder inflates item_interview_set for every type. onBindViewHolder wires the nested
 * adapter with the group's ids and the shared interviewManager, so that manager must be assigned
 * before the first bind. Whether a row is expanded is held only in each holder's views and is
 * flipped by tapping its header.
 */
package ui.Adapters.Interviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R

import java.util.ArrayList

import models.SetGroup

import rest.InterviewManager

import ui.Adapters.ResumeAdapters.ResumeCandidateFactAdapter
import ui.Adapters.ResumeAdapters.ResumeCandidateRateAdapter
import ui.CustomViews.FixRecyclerView
import ui.CustomViews.InterviewDetailsHeader

import utils.SeparatorDecoration

import extentions.gone
import extentions.show

class InterviewSetsAdapter(var sets: ArrayList<SetGroup>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //region Vars
    lateinit var context: Context
    /**
     * Handed as-is to every nested adapter; reading this lateinit before it is assigned throws, so
     * it must be set before the first onBindViewHolder.
     */
    lateinit var interviewManager: InterviewManager
    //endregion

    //region Life cycle function
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Taken from the parent on each holder creation and used for inflation here.
        context = parent.context

        // The branches differ only in holder class; all inflate the same layout, so every holder
        // finds the same view ids.
        if (viewType == ViewTypes.QUESTION_VIEW.value) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_interview_set, parent, false)
            return QuestionHolder(view)
        }
        else if (viewType == ViewTypes.RATING_VIEW.value) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_interview_set, parent, false)
            return RatingHolder(view)
        }
        else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_interview_set, parent, false)
            return FactHolder(view)
        }
    }

    /**
     * Since sets is never null here, the let block runs on every call and returns that group's
     * title; a position outside 0 until sets.size throws from the list lookup.
     */
    fun getSetGroupTitle(position: Int): String? {
        sets?.let {
            return it[position]?.group
        }

        return null
    }

    override fun getItemCount(): Int {
        return sets.size
    }

    /**
     * Only a type equal to "Rating" maps to RATING_VIEW (1); "Fact", "Question" or any other value
     * maps to FACT_VIEW (2), so rows bind through the fact branch unless rated.
     */
    override fun getItemViewType(position: Int): Int {
        return when(sets[position].getGroupType()) {
            SetsGroups.RATING.type -> ViewTypes.RATING_VIEW.value
            else -> ViewTypes.FACT_VIEW.value
        }
    }

    /**
     * A fresh nested adapter is built on every bind, so a row scrolled back into view re-creates
     * its inner list from the group's current items; a null item list leaves the holder's previous
     * content in place.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = sets[position]

        if(holder is RatingHolder) {

            item.getCandidateSetItems()?.let {
                val adapter = ResumeCandidateRateAdapter(it)
                adapter.inteviewVacancySetId = item.getInteviewVacancySetId()
                // The group id must be non-null, as !! throws otherwise.
                adapter.vacancySetId = item.getId()!!
                adapter.interviewManager = interviewManager

                // rc_items
                if (holder.recyclerView.itemDecorationCount == 0) holder.recyclerView.addItemDecoration(SeparatorDecoration(App.getContext(), ContextCompat.getColor(App.getContext(), R.color.CE8E8E8), 1.1f))
                // The decoration guard above stops a recycled holder from stacking another
                // separator on each bind; turning off nested scrolling keeps the inner list from
                // taking part in nested scrolling with the outer list.
                holder.recyclerView.setNestedScrollingEnabled(false)
                holder.recyclerView.setAdapter(adapter)

                // header
                holder.header.hideCounts()
                holder.header.hideIcon()
                getSetGroupTitle(position)?.let {
                    holder.header.setHeaderTitle(it)
                }

                // The separator copies the list's current visibility, so a row left collapsed by a
                // header tap also shows no separator.
                holder.seprator.visibility = holder.recyclerView.visibility
            }
        }
        else {
            (holder as FactHolder).let {

                // Wired like the rating branch, plus entityType, so the fact adapter also receives
                // the group's type string.
                item.getCandidateSetItems()?.let {
                    val adapter = ResumeCandidateFactAdapter(it)
                    adapter.entityType = item.getGroupType()
                    adapter.inteviewVacancySetId = item.getInteviewVacancySetId()
                    adapter.vacancySetId = item.getId()!!
                    adapter.interviewManager = interviewManager

                    // rc_items
                    if (holder.recyclerView.itemDecorationCount == 0) holder.recyclerView.addItemDecoration(SeparatorDecoration(App.getContext(), ContextCompat.getColor(App.getContext(), R.color.CE8E8E8), 1.1f))
                    holder.recyclerView.setNestedScrollingEnabled(false)
                    holder.recyclerView.setAdapter(adapter)

                    // header
                    holder.header.hideCounts()
                    holder.header.hideIcon()
                    getSetGroupTitle(position)?.let {
                        holder.header.setHeaderTitle(it)
                    }

                    holder.seprator.visibility = holder.recyclerView.visibility
                }

            }
        }
    }
    //endregion

    //region Inner classes
    inner class QuestionHolder(view: View): RecyclerView.ViewHolder(view) {
        var recyclerView = view.findViewById<FixRecyclerView>(R.id.rc_interview_items)
        var header = view.findViewById<InterviewDetailsHeader>(R.id.set_header)
        var seprator = view.findViewById<View>(R.id.view_seprator)

        /**
         * A header tap toggles the list and separator between GONE and VISIBLE; if the list is
         * INVISIBLE, neither branch matches and the tap changes nothing.
         */
        init {
            header.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    when (recyclerView.visibility) {
                        View.GONE -> {
                            recyclerView.show()
                            seprator.show()
                            header.collapse()
                        }

                        View.VISIBLE -> {
                            recyclerView.gone()
                            seprator.gone()
                            header.expand()
                        }
                    }
                }
            })
        }
    }

    /**
     * Holds the same views and header toggle as QuestionHolder; it is filled by the rating branch
     * of onBindViewHolder.
     */
    inner class RatingHolder(view: View): RecyclerView.ViewHolder(view) {
        var recyclerView = view.findViewById<FixRecyclerView>(R.id.rc_interview_items)
        var header = view.findViewById<InterviewDetailsHeader>(R.id.set_header)
        var seprator = view.findViewById<View>(R.id.view_seprator)

        init {
            header.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    when (recyclerView.visibility) {
                        View.GONE -> {
                            recyclerView.show()
                            seprator.show()
                            header.collapse()
                        }

                        View.VISIBLE -> {
                            recyclerView.gone()
                            seprator.gone()
                            header.expand()
                        }
                    }
                }
            })
        }
    }

    /**
     * Holds the same views and header toggle as QuestionHolder; it is filled by the non-rating
     * branch of onBindViewHolder.
     */
    inner class FactHolder(view: View): RecyclerView.ViewHolder(view) {
        var recyclerView = view.findViewById<FixRecyclerView>(R.id.rc_interview_items)
        var header = view.findViewById<InterviewDetailsHeader>(R.id.set_header)
        var seprator = view.findViewById<View>(R.id.view_seprator)

        init {
            header.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    when (recyclerView.visibility) {
                        View.GONE -> {
                            recyclerView.show()
                            seprator.show()
                            header.collapse()
                        }

                        View.VISIBLE -> {
                            recyclerView.gone()
                            seprator.gone()
                            header.expand()
                        }
                    }
                }
            })
        }
    }
    //endregion
}
