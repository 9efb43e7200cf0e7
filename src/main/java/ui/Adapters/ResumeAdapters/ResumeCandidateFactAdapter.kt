/*
 * Shows a list of candidate set items either as facts, with a threshold and condition, or as
 * questions the current user can rate. onBindViewHolder picks the mode from entityType and fills a
 * nested ResumeCandidateRatingSummeryAdapter with each item's responses, which the row can expand
 * or collapse. Rating changes go through saveResponse to interviewManager, and a successful reply
 * posts ReloadSets on the EventBus. interviewManager must be assigned before any rating is changed
 * or cleared, and the two set ids should be set before then too, since every request carries them.
 */
package ui.Adapters.ResumeAdapters

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import extentions.gone
import extentions.show

import models.CandidateSetItem
import models.CandidateSetItemResponse

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import eventbus.ReloadSets

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import rest.InterviewManager

import ui.CustomViews.FixRecyclerView
import ui.Fragments.Interviews.Entities

class ResumeCandidateFactAdapter(var items: ArrayList<CandidateSetItem>) :
    RecyclerView.Adapter<ResumeCandidateFactAdapter.ViewHolder>() {
    /**
     * Assigned from the parent in onCreateViewHolder, so it holds the context of the most recent
     * parent.
     */
    lateinit var context: Context
    /**
     * Only a value equal to Entities.FACTS.entity selects facts mode; any other value, null
     * included, selects rating mode.
     */
    var entityType: String? = null
    var inteviewVacancySetId = 0;
    var vacancySetId = 0
    /**
     * lateinit, so using saveResponse before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interviewManager: InterviewManager

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_resume_fact_set, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.skillName.text = item.title
        if (entityType == Entities.FACTS.entity) {
            holder.threshValue.text = item.thresholdvalue.toString()
            holder.conditionValue.text = item.condition.toString()
            holder.threshLayout.show()
            holder.ratingBar.gone()
            holder.answer.gone()
            holder.clearRating.gone()
        } else {
            holder.threshLayout.gone()
            holder.ratingBar.show()
            holder.answer.show()
            holder.clearRating.show()
            // The listener is removed before the rating is reset, because a RatingBar reports
            // programmatic changes too; otherwise resetting a recycled holder would run the
            // previous row's listener and save a rating for the wrong item.
            holder.ratingBar.onRatingBarChangeListener = null
            holder.ratingBar.rating = 0F
            holder.clearRating.setOnClickListener(null)
            item.candidateSetItemResponse?.let { ite ->
                if (ite.size > 0) {
                    // The first response flagged isResponder is treated as the current user's; the
                    // !! throws if a response has a null isResponder.
                    val currentUserResponse = ite.firstOrNull { candResp -> candResp.isResponder!! }
                    currentUserResponse?.let {
                        holder.ratingBar.rating = currentUserResponse.rating!!
                        if (currentUserResponse.rating!! > 0) {
                            holder.clearRating.show()
                        } else
                            holder.clearRating.gone()
                        // Clearing zeroes the local model, sends a rating of 0 to the server, and
                        // rebinds the row after 200 ms with a non-null payload.
                        holder.clearRating.setOnClickListener {
                            currentUserResponse.rating = 0F
                            saveResponse(0F, item)
                            Handler().postDelayed({
                                notifyItemChanged(position, Unit)
                            }, 200)
                            holder.clearRating.gone()
                        }
                    }
                    // The nested list here holds only responses not flagged isResponder.
                    val adapter =
                        ResumeCandidateRatingSummeryAdapter(ite.filter { candResp -> !candResp.isResponder!! } as ArrayList<CandidateSetItemResponse>)
                    adapter.entityType = Entities.RATING.entity
                    holder.recyclerView.adapter = adapter

                } else {
                    holder.ratingBar.rating = 0F
                }
            }
            // Attached only after the stored rating is applied, so loading the bar does not
            // trigger a save. fromUser is ignored, so every later change is saved, whether it
            // comes from a touch or from code.
            holder.ratingBar.onRatingBarChangeListener =
                object : RatingBar.OnRatingBarChangeListener {
                    override fun onRatingChanged(
                        ratingBar: RatingBar?,
                        rating: Float,
                        fromUser: Boolean
                    ) {
                        if (rating > 0) {
                            holder.clearRating.show()
                        } else {
                            holder.clearRating.gone()
                        }
                        holder.ratingBar.rating = rating

                        saveResponse(rating, item)
                    }
                }
        }

        // The expand control appears only when there are at least two responses; with a null list,
        // its visibility is left as the recycled view had it.
        item.candidateSetItemResponse?.let { candResp ->
            if (candResp.size > 1) {
                holder.seeMoreLayout.show()
            } else {
                holder.seeMoreLayout.gone()
            }
        }
        item.candidateSetItemResponse?.let { candResp ->
            for (i in 0 until candResp.size) {
                // Each response is given the item's thresholdvalue before the full response list
                // is handed to the nested adapter.
                candResp[i].thresholdvalue = item.thresholdvalue
            }
            val adapter = ResumeCandidateRatingSummeryAdapter(candResp)
            adapter.entityType = entityType
            holder.recyclerView.adapter = adapter

        }
        item.candidateSetItemResponse?.let { candResp ->
            val itemsNo = candResp.size
            // For example, an expanded facts item with 3 responses shows "Hide Facts(3)" and an up
            // arrow; when collapsed, it shows "See Facts(3)" and a down arrow.
            if (item.isExpanded) {
                holder.recyclerView.show()
                val text =
                    if (entityType == Entities.FACTS.entity) "Hide Facts($itemsNo)" else "Hide answers ($itemsNo)"
                holder.seeMore.text = text
                holder.arrow.setImageResource(R.drawable.ic_arrow_up)
                holder.topSeprator.show()
                holder.bottomSeprator.show()
            } else {
                holder.recyclerView.gone()
                val text =
                    if (entityType == Entities.FACTS.entity) "See Facts($itemsNo)" else "See answers ($itemsNo)"
                holder.seeMore.text = text
                holder.arrow.setImageResource(R.drawable.ic_arrow_down)
                holder.topSeprator.gone()
                holder.bottomSeprator.gone()
            }
        }


    }

    /**
     * Sends one rating for one set item as a request map keyed Type, InteviewVacancySetId,
     * VacancySetId, SetItemId and Rating. Only a successful reply posts ReloadSets so that
     * listeners reload. Unsuccessful replies and failures are dropped without notice, and the !!
     * throws if Retrofit passes a null response.
     */
    fun saveResponse(rating: Float, candidateSetItem: CandidateSetItem) {
        val map = HashMap<String, Any>()
        map["Type"] = Entities.RATING.entity
        map["InteviewVacancySetId"] = inteviewVacancySetId
        map["VacancySetId"] = vacancySetId
        map["SetItemId"] = candidateSetItem.id
        map["Rating"] = rating
        interviewManager.doneInterviewSets(map, object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>?,
                response: Response<ResponseBody>?
            ) {
                if (response?.isSuccessful!!) {
                    EventBus.getDefault()
                        .post(ReloadSets())
                }
            }

            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {

            }
        })
    }

    /**
     * Declared inner so the click handler can reach the adapter's items and notifyItemChanged.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var skillName: TextView = view.findViewById(R.id.tv_question_name)
        var threshValue: TextView = view.findViewById(R.id.tv_tresh_value)
        var conditionValue: TextView = view.findViewById(R.id.tv_condition_value)
        var ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
        var seeMore: TextView = view.findViewById(R.id.tv_see_more_facts)
        var seeMoreLayout: LinearLayout = view.findViewById(R.id.linear_see_more_facts)
        var recyclerView: FixRecyclerView = view.findViewById(R.id.rc_items)
        var arrow: ImageView = view.findViewById(R.id.iv_arrow_fact)
        var topSeprator: View = view.findViewById(R.id.view_top_seprator)
        var bottomSeprator: View = view.findViewById(R.id.view_bottom_seprator)
        var threshLayout: LinearLayout = view.findViewById(R.id.linear_fact)
        var answer: TextView = view.findViewById(R.id.tv_question_answer)
        var clearRating: ImageView = view.findViewById(R.id.iv_clear_rating)

        init {
            seeMoreLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The handler flips the expansion flag of the item at the holder's current
                    // position and rebinds that row, so onBindViewHolder redraws the list, the
                    // texts and the arrow for the new state.
                    items[adapterPosition].isExpanded = !items[adapterPosition].isExpanded
                    notifyItemChanged(adapterPosition,null)
                }

            })

        }
    }
}
