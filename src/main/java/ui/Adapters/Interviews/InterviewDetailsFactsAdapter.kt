/*
 * Shows interview facts in a RecyclerView and lets the user type an integer value for each one.
 * Binding fills a row with the fact's name, condition and threshold. A text watcher, set up once
 * per row, writes each edit back into the shared facts list at the row's current adapter position.
 * After an edit, when a listener is set, the watcher stamps the fact with interviewSetId. It then
 * passes the listener the count of facts with a non-zero value, along with the edited fact.
 * interviewSetId and the listener are read at edit time, so they should be set before the user
 * types.
 */
package ui.Adapters.Interviews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.higher.vacancies.R

import java.util.ArrayList

import models.Interviews.FactItem

import utils.Util

class InterviewDetailsFactsAdapter(var facts: ArrayList<FactItem>?) :
    RecyclerView.Adapter<InterviewDetailsFactsAdapter.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder; reading it before the first row is created
     * throws, since it is lateinit.
     */
    lateinit var context: Context
    /**
     * When null, a typed number is still stored in the fact but not stamped with interviewSetId.
     */
    var valuesChangeListener: onFactValueChangeListener? = null

    var interviewSetId: Int? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var value: TextInputEditText = view.findViewById(R.id.tie_value)
        var factTitle: TextView = view.findViewById(R.id.tv_fact_title)
        var treshValue: TextView = view.findViewById(R.id.tv_tresh_value)
        var conditionValue: TextView = view.findViewById(R.id.tv_condition_value)
        var dot: ImageView = view.findViewById(R.id.iv_dot)

        init {
            value.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Clearing the field counts as entering zero, so the fact drops out of
                // getFilledDataCount and the listener is still told.
                override fun afterTextChanged(text: Editable?) {
                    if (!text.isNullOrEmpty()) {

                        // A non-numeric or overflowing entry is ignored and leaves the stored value as it was.
                        facts?.get(adapterPosition)?.value = text.toString().toIntOrNull() ?: return
                        valuesChangeListener?.let {

                            // The fact is stamped before the call, so the listener receives it
                            // with its set id already filled in.
                            facts?.get(adapterPosition)?.inteviewVacancySetId = interviewSetId
                            it.onCompleteValue(getFilledDataCount(), facts?.get(adapterPosition))
                        }
                    } else {
                        facts?.get(adapterPosition)?.value = 0
                        facts?.get(adapterPosition)?.inteviewVacancySetId = interviewSetId
                        valuesChangeListener?.onCompleteValue(getFilledDataCount(), facts?.get(adapterPosition))
                    }

                }

            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_interview_fact_cell, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return facts?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = facts?.get(position)



        with(holder) {
            factTitle.text = item?.name
            // Only positive values are written back and zero clears a filled field; a negative value
            // leaves the field showing the text of the fact bound to it before.
            item?.value?.let {
                if (it > 0)
                    value.setText(it.toString())
                else if (it == 0 && !value.text.isNullOrEmpty())
                    value.setText("")
            }
            conditionValue.text = "Condition: ${item?.condition}"
            treshValue.text = "Thresh Value: ${item?.thresholdValue}"

            Util.changeDrawableBgColor(dot, R.color.CAAADB8)
        }
    }

    /**
     * Negative values also count; values 5, 0 and -2 give 2, and a null list gives 0.
     */
    fun getFilledDataCount(): Int {
        return facts?.count { it.value != 0 } ?: 0
    }
}
