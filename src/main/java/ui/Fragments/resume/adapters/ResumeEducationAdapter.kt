/*
 * Lists resume education entries, each row numbered and showing its school, using the
 * employment-history row layout. The owner changes the shared list through addItem, updateItem and
 * removeItem, and each calls the matching notify method. A tap on a row's more icon sends the view
 * and position to the ListItemClickListener.
 */
package ui.Fragments.resume.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import java.util.ArrayList

import ui.Fragments.resume.models.ResumeEducation
import ui.Fragments.resume.ui.ListItemClickListener

class ResumeEducationAdapter(
    var educations: ArrayList<ResumeEducation>,
    val onListItemClickListener: ListItemClickListener
) :
    RecyclerView.Adapter<ResumeEducationAdapter.ViewHolder>() {

    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_resume_add_employment_history, parent, false)
        return ViewHolder(view)
    }

    fun addItem(item: ResumeEducation) {
        educations.add(item)
        notifyDataSetChanged()
    }

    fun updateItem(position: Int, item: ResumeEducation) {
        educations[position] = item
        // Only this row is rebound; the list size is unchanged.
        notifyItemChanged(position)
    }

    fun removeItem(position: Int) {
        educations.removeAt(position)
        // Rows after the removed one shift up without being rebound by this call.
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return educations.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(educations[position])
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(resumeEmploymentHistory: ResumeEducation) {
            view.findViewById<TextView>(R.id.tvPositionNumber).text =
                "Education #" + (adapterPosition + 1)
            view.findViewById<TextView>(R.id.tvCompanyName).text = resumeEmploymentHistory.school
        }

        init {
            view.findViewById<ImageView>(R.id.ivMore).setOnClickListener {
                // The position is read at click time, so it reflects earlier removals.
                onListItemClickListener.onMoreClicked(it, adapterPosition)
            }
        }
    }
}
