/*
 * Shows employment history entries in a RecyclerView, one row each, with a running number and the
 * organization name. The caller's list is held by reference and is changed in place by addItem,
 * updateItem and removeItem. Each of these then tells RecyclerView which rows to rebind. A tap on
 * a row's more icon goes to the listener with the row's current adapter position.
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

import ui.Fragments.resume.models.ResumeEmploymentHistory
import ui.Fragments.resume.ui.ListItemClickListener

class ResumeEmploymentHistoryAdapter(
    var histories: ArrayList<ResumeEmploymentHistory>,
    val onListItemClickListener: ListItemClickListener
) : RecyclerView.Adapter<ResumeEmploymentHistoryAdapter.ViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder, so reading it before the first row exists throws.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.item_resume_add_employment_history, parent, false)
        return ViewHolder(view)
    }

    fun addItem(item: ResumeEmploymentHistory) {
        histories.add(item)
        // Rebinds every row, so all running numbers are recomputed.
        notifyDataSetChanged()
    }

    fun updateItem(position: Int, item: ResumeEmploymentHistory) {
        histories[position] = item
        notifyItemChanged(position)
    }

    fun removeItem(position: Int) {
        // Position must be in 0 until size, or ArrayList throws IndexOutOfBoundsException.
        histories.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return histories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(histories[position])

    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.findViewById<ImageView>(R.id.ivMore).setOnClickListener {
                onListItemClickListener.onMoreClicked(it, adapterPosition)
            }
        }

        fun bind(resumeEmploymentHistory: ResumeEmploymentHistory) {
            val positionView = view.findViewById<TextView>(R.id.tvPositionNumber)
            // Numbering starts at one, so the row at position 0 reads Employment #1.
            positionView.text = "Employment #${adapterPosition + 1}"
            val companyView = view.findViewById<TextView>(R.id.tvCompanyName)
            companyView.text = resumeEmploymentHistory.organizationName
        }
    }
}
