/*
 * Binds candidate responses into rows of item_resume_see_more_rating and chooses each row's layout
 * from entityType. Rating rows show stars plus a whole-number "n/5" label. Facts rows hide the
 * stars and show the response next to its threshold. Any other type shows stars with the response
 * text. Every bind resets and then sets visibility for the row, so recycled rows never keep
 * another mode's views. Because entityType is read only at bind time, changing it affects only
 * rows bound afterwards.
 */
package ui.Adapters.ResumeAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import extentions.gone
import extentions.show

import java.text.DecimalFormat

import models.CandidateSetItemResponse

import ui.Fragments.Interviews.Entities

class ResumeCandidateRatingSummeryAdapter(
    var items: ArrayList<CandidateSetItemResponse>
): RecyclerView.Adapter<ResumeCandidateRatingSummeryAdapter.ViewHolder>() {

    /**
     * Assigned from the parent in onCreateViewHolder, so reading it before any holder is created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Compared in onBindViewHolder against Entities.RATING.entity and Entities.FACTS.entity; null
     * or any other value falls to the default branch.
     */
    var entityType: String? = null

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {

        var ratedBy = view.findViewById<TextView>(R.id.tv_created_by)
        var ratingBar = view.findViewById<RatingBar>(R.id.ratingBar)
        var ratingTextView = view.findViewById<TextView>(R.id.tv_rating)

        var treshValue = view.findViewById<TextView>(R.id.tv_tresh_value)
        var conditionValue = view.findViewById<TextView>(R.id.tv_condition_value)
        var treshValueLayout = view.findViewById<LinearLayout>(R.id.linear_treshValue)

        var answer = view.findViewById<TextView>(R.id.tv_answer)
        var ratingContainer = view.findViewById<LinearLayout>(R.id.ratingContainer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        this.context = parent.context
        val view = LayoutInflater.from(this.context).inflate(R.layout.item_resume_see_more_rating, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val response = items[position]

        holder.ratedBy.text = response.respondBy
        holder.ratingTextView.gone()
        // The bar and label are cleared first, so a null rating does not keep a recycled
        // row's previous stars.
        holder.ratingBar.rating = 0f
        holder.ratingTextView.text = ""

        if (entityType == Entities.RATING.entity) {
            holder.ratingContainer.show()
            holder.treshValueLayout.gone()
            holder.answer.gone()
            holder.ratingTextView.show()
            response.rating?.let {
                holder.ratingBar.rating = it.toFloat()
                // DecimalFormat("0") drops the fraction with half-even rounding, so 4.5 shows
                // "4/5" and 3.6 shows "4/5", while the bar above gets the unrounded value.
                holder.ratingTextView.text = "${
                    DecimalFormat("0").format(response.rating)
                }/5"
            }
        } else if (entityType == Entities.FACTS.entity) {
            holder.ratingContainer.gone()
            holder.treshValueLayout.show()
            holder.answer.gone()
            // Both values go through string templates, so a null response or thresholdvalue
            // appears as the text "null".
            holder.conditionValue.text = "Value: ${response.response}"
            holder.treshValue.text = "Thresh Value: ${response.thresholdvalue}"

        } else {
            holder.ratingContainer.show()
            holder.answer.show()
            holder.treshValueLayout.gone()

            // Here ratingTextView stays hidden from the reset above, and a null rating leaves the
            // bar at 0.
            response.rating?.let {  holder.ratingBar.rating = it.toFloat() }
            holder.answer.text = response.response
        }
    }
}
