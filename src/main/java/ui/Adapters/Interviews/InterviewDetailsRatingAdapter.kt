/*
 * Lists rating criteria, each a title with a star bar, and writes each rating change into the
 * shared ratings list at the holder's adapterPosition. When ratingChangeListener is set, the
 * changed item gets interviewSetId and is reported with the number of rated items. The row is then
 * refreshed through notifyItemChanged so the clear icon follows the new value. Binding raises
 * isBinding while restoring the bar so the stored value is not reported back.
 */
package ui.Adapters.Interviews

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import extentions.gone
import extentions.show

import models.Interviews.RatingItem

import ui.CustomViews.CustomTextview

class InterviewDetailsRatingAdapter(var ratings: ArrayList<RatingItem>) : RecyclerView.Adapter<InterviewDetailsRatingAdapter.ViewHolder>() {
    lateinit var context: Context
    var interviewSetId: Int? = null
    var ratingChangeListener: onRatingChangeListener? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: CustomTextview = view.findViewById(R.id.tv_rating_title)
        var ratingBar: RatingBar = view.findViewById(R.id.rt_interview_rating)
        var clearRating: ImageView = view.findViewById(R.id.frame_delete_rate)
        var isBinding = false

        init {
            clearRating.setOnClickListener {
                ratings[adapterPosition].rating = 0.0f
                ratingBar.rating = 0.0f
                // Setting the bar to 0 above already runs the change listener, so the cleared item
                // is reported before this rebind.
                notifyItemChanged(adapterPosition, Unit)
            }


            ratingBar.setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
                override fun onRatingChanged(p0: RatingBar?, p1: Float, p2: Boolean) {
                    if (isBinding) return
                    ratings[adapterPosition].rating = p1
                    // Posted so the row rebinds after the rating callback returns; adapterPosition
                    // is read when the post runs.
                    Handler().post {
                        notifyItemChanged(adapterPosition, Unit)
                    }
                    if (ratingChangeListener != null) {
                        // The set id is copied only when a listener is present.
                        ratings[adapterPosition]!!.InteviewVacancySetId = interviewSetId
                        ratingChangeListener?.onCompleteRate(getRatedCount(), ratings[adapterPosition])
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_interview_rating_cell, parent, false))
    }

    override fun getItemCount(): Int {
        return ratings.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = ratings[position]
        holder.title.text = item.title
        holder.isBinding = true
        holder.ratingBar.rating = item.rating
        holder.isBinding = false
        if (item.rating > 0.0f) holder.clearRating.show() else holder.clearRating.gone()
    }

    /**
     * For example ratings 0, 2.5 and 4 give 2.
     */
    fun getRatedCount(): Int {
        return ratings.filter { it.rating != 0f }.size
    }
}
