/*
 * Shows reference entries in a RecyclerView, reusing the employment history row layout, with a
 * running number and the reference's full name. The caller's list is held by reference and is
 * mutated by addItem, updateItem and removeItem. Each of these then notifies RecyclerView of the
 * affected rows. Taps on the more icon pass the row's current adapter position to the listener.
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

import ui.Fragments.resume.models.ResumeReferance
import ui.Fragments.resume.ui.ListItemClickListener

class ResumeReferanceAdapter(
    var referances: ArrayList<ResumeReferance>,
    val onListItemClickListener: ListItemClickListener
) : RecyclerView.Adapter<ResumeReferanceAdapter.ViewHolder>() {
    /**
     * Assigned in onCreateViewHolder, so reading it before any row is created throws.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.item_resume_add_employment_history, parent, false)
        return ViewHolder(view)
    }

    fun addItem(item: ResumeReferance) {
        referances.add(item)
        // Rebinds all rows, which refreshes every running number.
        notifyDataSetChanged()
    }

    fun updateItem(position: Int, item: ResumeReferance) {
        referances[position] = item
        notifyItemChanged(position)
    }

    fun removeItem(position: Int) {
        // Position must be in 0 until size, or ArrayList throws IndexOutOfBoundsException.
        referances.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return referances.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(referances[position])

    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.findViewById<ImageView>(R.id.ivMore).setOnClickListener {
                onListItemClickListener.onMoreClicked(it, adapterPosition)
            }
        }

        fun bind(resumeEmploymentHistory: ResumeReferance) {
            val positionView = view.findViewById<TextView>(R.id.tvPositionNumber)
            // The row at position 2 reads Reference Details #3.
            positionView.text = "Reference Details #${adapterPosition + 1}"
            val companyView = view.findViewById<TextView>(R.id.tvCompanyName)
            companyView.text = resumeEmploymentHistory.fullName
        }
    }
}
