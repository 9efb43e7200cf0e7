/*
 * Binds rows of rateable set items: each row shows the item title, its overall score and rate
 * count, a progress bar, the current user's own star rating, and an expandable nested list of the
 * other raters' responses. Rating changes and the delete icon both go through saveResponse, which
 * posts the rating to the interview backend and, on success, posts a ReloadSets event on the
 * default EventBus. interviewManager and the two set ids must be assigned before a rating can be
 * saved. Each row's expanded state is kept in its item's isExpanded flag, which the holder
 * toggles.
 */
package ui.Adapters.ResumeAdapters

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import eventbus.ReloadSets

import extentions.gone
import extentions.show

import javax.inject.Inject

import managers.SharedPreferanceManager

import models.CandidateSetItem
import models.CandidateSetItemResponse

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import rest.InterviewManager

import ui.CustomViews.FixRecyclerView
import ui.Fragments.Interviews.Entities

class ResumeCandidateRateAdapter(var items: ArrayList<CandidateSetItem>) :
    RecyclerView.Adapter<ResumeCandidateRateAdapter.ViewHolder>() {
    @Inject
    lateinit var sharedPreferences: SharedPreferanceManager
    /**
     * Captured from the parent in onCreateViewHolder, so it is unset until the first row is
     * created.
     */
    lateinit var context: Context
    /**
     * Lateinit and only ever read in saveResponse, so it must be set from outside before the first
     * rating change or delete tap.
     */
    lateinit var interviewManager: InterviewManager
    /**
     * Sent as VacancySetId with every saved rating; it stays 0 unless the owner sets it.
     */
    var vacancySetId: Int = 0
    var inteviewVacancySetId: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_resume_rating_set, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.skillName.text = item.title
        // The listener is detached before the rating is reset and refilled, so that these
        // programmatic changes on a recycled holder do not save a rating. It is attached again
        // only after the stored value has been applied.
        holder.ratingBar.onRatingBarChangeListener = null
        holder.ratingBar.rating = 0f
        gone(holder.delete)
        holder.delete.setOnClickListener(null)
        item.candidateSetItemResponse?.let {


            if (it.size > 0) {

                // The current user's own rating is shown in the rating bar; the rest go to the summary list
                val itemResponder = it.find { it.isResponder!! }
                itemResponder?.let { setItem ->

                    holder.ratingBar.rating = setItem.rating!!
                    if (setItem.rating!! > 0f)
                        show(holder.delete)
                    else
                        gone(holder.delete)

                    // Deleting sets the local rating to 0 and sends a 0 rating. After 200 ms the
                    // row is rebound at the position captured when this row was bound.
                    holder.delete.setOnClickListener {
                        setItem.rating = 0f

                        saveResponse(0f, item)
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                notifyItemChanged(position, Unit)
                            }
                        }, 200)


                        gone(holder.delete)
                    }

                }


                // Every response not flagged as the current user's goes to the nested summary
                // list.
                val result = it.filterNot { it.isResponder!! }
                val adapter = ResumeCandidateRatingSummeryAdapter(result as ArrayList<CandidateSetItemResponse>)
                adapter.entityType = Entities.RATING.entity
                holder.recyclerView.adapter = adapter

            }
        }

        // Runs on each rating change, and fromUser is not checked. It shows the delete icon only
        // for ratings above 0 and saves the new value.
        holder.ratingBar.onRatingBarChangeListener =
            object : RatingBar.OnRatingBarChangeListener {
                override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {

                    if (rating > 0)
                        show(holder.delete)
                    else
                        gone(holder.delete)


                    saveResponse(rating, item)

                }
            }

        // For example, evaluationRating 4.5 with numberOfRates 3 shows "4.5(3)".
        holder.skillRatingCount.text = item.evaluationRating.toString() + "(" + item.numberOfRates + ")"

        holder.progressBar.progress = item.evaluationRatingProgress

        item.candidateSetItemResponse?.let {
            if (item.isExpanded) {
                show(holder.recyclerView)
                // The count in the label comes from the nested adapter attached above, so it
                // counts only the other raters' responses.
                holder.seeMore.text = "Hide Ratings(${holder.recyclerView.adapter?.itemCount})"
                show(holder.bottomSeprator)
                show(holder.topSeprator)
                holder.arrow.setImageResource(R.drawable.ic_arrow_up)
            } else {
                gone(holder.recyclerView)
                holder.seeMore.text = "See Ratings(${holder.recyclerView.adapter?.itemCount})"
                holder.arrow.setImageResource(R.drawable.ic_arrow_down)
                gone(holder.bottomSeprator)
                gone(holder.topSeprator)
            }
        }

        item.candidateSetItemResponse?.let {

            // The toggle row appears whenever there is at least one response, even if the only one
            // is the user's own.
            if (it.size >= 1) {
                show(holder.seeMoreLayout)
            } else
                gone(holder.seeMoreLayout)
        }
    }


    /**
     * Builds the request body from the entity type, both set ids, the item id and the rating.
     * Failures are ignored, and only a successful response triggers ReloadSets so that subscribers
     * refetch the sets.
     */
    fun saveResponse(rating: Float, candidateSetItem: CandidateSetItem) {
        val map = HashMap<String, Any>()
        map["Type"] = Entities.RATING.entity
        map["InteviewVacancySetId"] = inteviewVacancySetId
        map["VacancySetId"] = vacancySetId
        map["SetItemId"] = candidateSetItem.id

        map["Rating"] = rating

        interviewManager.doneInterviewSets(map, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {}
            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {

                if (response?.isSuccessful!!) {

                    EventBus.getDefault().post(ReloadSets())

                }


            }

        })
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var skillName = view.findViewById<TextView>(R.id.tv_skill_name)
        var progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        var skillRatingCount = view.findViewById<TextView>(R.id.tv_skill_rating_count)
        var ratingBar = view.findViewById<RatingBar>(R.id.ratingBar)
        var seeMore = view.findViewById<TextView>(R.id.tv_see_more)
        var seeMoreLayout = view.findViewById<LinearLayout>(R.id.linear_see_more)
        var recyclerView = view.findViewById<FixRecyclerView>(R.id.rc_items)
        var arrow = view.findViewById<ImageView>(R.id.iv_arrow)
        var bottomSeprator = view.findViewById<View>(R.id.view_rating_bottom_seprator)
        var topSeprator = view.findViewById<View>(R.id.view_rating_top_seprator)
        var delete = view.findViewById<ImageView>(R.id.iv_delete)

        init {
            seeMoreLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Flips the backing item's flag and rebinds this row, so onBindViewHolder
                    // switches the list visibility, separators, label and arrow.
                    items[adapterPosition].isExpanded = !(items[adapterPosition].isExpanded)
                    notifyItemChanged(adapterPosition, null)
                }

            })
        }
    }
}
