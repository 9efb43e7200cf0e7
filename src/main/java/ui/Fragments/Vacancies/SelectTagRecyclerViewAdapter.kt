/*
 * Shows each tag with a checkbox and tracks the checks as a set of tag ids rather than positions,
 * so the selection survives view recycling. onBindViewHolder sets each box from the set, and the
 * box's listener writes back through setChecked. A tap on the row toggles the box, which fires
 * that same listener. getSelectedTags_2 reads the set back against the tag list, and
 * resetSelectedTags empties it and rebinds every row.
 */
package ui.Fragments.Vacancies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.higher.vacancies.R
import models.Tag
import ui.CustomViews.CustomTextview

/**
 * Check list of a vacancy's tags for filtering candidates. Tags already in selectedTags (matched
 * by tag id) start checked.
 */
class SelectTagRecyclerViewAdapter(
    private val tags: ArrayList<Tag>,
    selectedTags: ArrayList<Tag>
) : RecyclerView.Adapter<SelectTagRecyclerViewAdapter.ViewHolder>() {

    /**
     * Keyed by myTagId: two tags with the same id are checked and unchecked together. Selected ids
     * that are not in tags are kept but never returned.
     */
    private val selectedIds = HashSet<Int>()

    init {
        selectedTags.forEach { selectedIds.add(it.myTagId) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_manage_tag, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = tags[position]
        holder.tagName.text = tag.tagName
        // The old listener is removed before isChecked is set; otherwise a recycled box would fire
        // the previous row's listener and change that row's selection.
        holder.select.setOnCheckedChangeListener(null)
        holder.select.isChecked = selectedIds.contains(tag.myTagId)
        // adapterPosition is read when the box changes, not when the row is bound, so it stays
        // correct after rows move.
        holder.select.setOnCheckedChangeListener { _, isChecked -> setChecked(holder.adapterPosition, isChecked) }
        holder.itemView.setOnClickListener { holder.select.isChecked = !holder.select.isChecked }
    }

    private fun setChecked(position: Int, checked: Boolean) {
        // NO_POSITION is reported for a holder whose row is being removed; such a change is
        // ignored.
        if (position == RecyclerView.NO_POSITION) return
        val id = tags[position].myTagId
        if (checked) selectedIds.add(id) else selectedIds.remove(id)
    }

    /** The checked tags, in list order. */
    fun getSelectedTags_2(): List<Tag> = tags.filter { selectedIds.contains(it.myTagId) }

    fun resetSelectedTags() {
        selectedIds.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagName: CustomTextview = view.findViewById(R.id.tv_tag_name)
        val select: AppCompatCheckBox = view.findViewById(R.id.ch_select)

        init {
            // The shared row layout has a more icon that this list hides; the safe call keeps
            // layouts without that icon working.
            view.findViewById<ImageView>(R.id.iv_more)?.visibility = View.GONE
        }
    }
}
