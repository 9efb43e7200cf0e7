/*
 * Shows a list of interview questions, each with a title, a free-text answer and a star rating,
 * and writes every edit straight back into the shared questions list. Listeners are set up once
 * per view holder. They update the item at adapterPosition, copy interviewSetId into it and send
 * valuesChangeListener that item together with the count of fully filled questions. Binding guards
 * only the rating bar with isBinding; setting the answer text still goes through the text
 * listener.
 */
package ui.Adapters.Interviews

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.higher.vacancies.R

import extentions.gone
import extentions.show

import models.Interviews.QuestionItem

import ui.CustomViews.CustomTextview

class InterviewDetailsQuestionsAdapter(var questions: ArrayList<QuestionItem>) : RecyclerView.Adapter<InterviewDetailsQuestionsAdapter.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, so reading it before the first holder is created throws.
     */
    lateinit var context: Context
    /**
     * Copied into each changed item's inteviewVacancySetId; stays null unless the caller sets it.
     */
    var interviewSetId: Int? = null

    var valuesChangeListener: onQuestionValueChangeListener? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var questionTitle: CustomTextview = view.findViewById(R.id.tv_question_title)
        var value: TextInputEditText = view.findViewById(R.id.tie_value)
        var rating: RatingBar = view.findViewById(R.id.rt_interview_rating)
        var clearRating: ImageView = view.findViewById(R.id.tv_rate_clear)
        /**
         * True only while onBindViewHolder restores the stored rating.
         */
        var isBinding = false

        init {
            // Setting the bar to 0 here also runs the rating listener below, because isBinding is
            // false, so clearing is reported like any other rating change.
            clearRating.setOnClickListener {
                questions[adapterPosition].rating = 0.0f
                rating.rating = 0.0f
                notifyDataSetChanged()
            }

            rating.setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
                override fun onRatingChanged(p0: RatingBar?, rating: Float, p2: Boolean) {
                    if (isBinding) return
                    questions[adapterPosition].rating = rating
                    if (questions[adapterPosition] != null) questions[adapterPosition]?.inteviewVacancySetId = interviewSetId

                    if (valuesChangeListener != null) {
                        valuesChangeListener?.onQuestionChanged(getFilledDataCount(), questions[adapterPosition])
                    }
                    // The rebind of every row is posted 100 ms later instead of run inside the
                    // callback; it refreshes the clear icon for the new rating.
                    Handler().postDelayed({ notifyDataSetChanged() }, 100)
                }
            })

            value.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    // An empty text is written back only when it clears an existing answer, so
                    // binding an unanswered item leaves it untouched.
                    if (p0 != null && (p0.isNotEmpty() || !questions[adapterPosition].answer.isNullOrEmpty())) {
                        questions[adapterPosition].answer = p0.toString()
                        if (questions[adapterPosition] != null) questions[adapterPosition]?.inteviewVacancySetId = interviewSetId
                        if (valuesChangeListener != null) {
                            valuesChangeListener?.onQuestionChanged(getFilledDataCount(), questions[adapterPosition])
                        }
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_interview_question_cell, parent, false))
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.apply {
            val item = questions[position]

            // Setting the text here also fires the text listener above, which writes the same
            // answer back into the item; the rating listener skips the bind.
            isBinding = true
            rating.rating = item.rating
            isBinding = false
            questionTitle.text = item.title
            // Because of the text listener, binding an item with a non-empty answer reports it to
            // valuesChangeListener again.
            value.setText(item.answer)
            // The clear icon is shown only for a rating above 0.
            if (item.rating > 0.0f) clearRating.show() else clearRating.gone()
        }
    }

    /**
     * A question counts only when both its answer and its rating are filled; for example answers
     * "Yes"/3, ""/4 and "No"/0 give 1.
     */
    fun getFilledDataCount(): Int {
        return questions.filter { it.answer != null && it.answer != "" && it.rating != 0.0f }.size
    }
}
