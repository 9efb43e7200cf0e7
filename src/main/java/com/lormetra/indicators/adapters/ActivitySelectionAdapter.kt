/*
 * Shows a searchable list of selection rows in a RecyclerView and keeps each row's checked state
 * on the model objects themselves, so the state survives rebinding. updateList replaces the rows
 * and the search term, then rebinds everything. Row clicks flip the flags and ask for a rebind,
 * and onBind turns those flags into widget state. In single-choice mode, onBind records the
 * checked row in checkedItem and the click handler reports the choice through onSelected. In multi
 * mode, onBind keeps multipleCheckedItems, the activity's button state and the count label in step
 * with the flags.
 */
package com.lormetra.indicators.adapters

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.R
import com.lormetra.indicators.activities.ActivitySelectionActivity
import com.lormetra.indicators.data.models.SelectionModel
import com.lormetra.indicators.utils.highlightEveryOccurrence
import com.lormetra.indicators.utils.visible

/**
 * Lists SelectionModel rows as single-choice radio buttons or, when multiSelectionStatus is true,
 * as checkboxes. A null status behaves like multi-selection in the row click, in onBind and in
 * the init block, which shows the checkbox for it.
 */
class ActivitySelectionAdapter(
    private val activity: ActivitySelectionActivity, private val multiSelectionStatus: Boolean?,
    private val selectedCount: TextView, private val onSelected: (selectedId: Int?, selectedTitle: String?, position: Int?) -> Unit
) : RecyclerView.Adapter<ActivitySelectionAdapter.ViewHolder>() {

    private var itemList: ArrayList<SelectionModel> = arrayListOf()
    /**
     * Set only by onBind when it meets a checked row in single-choice mode; the click handler
     * unchecks it before checking another row, which keeps at most one row checked.
     */
    private var checkedItem: SelectionModel? = null
    /**
     * Filled and emptied only in onBind, so it reflects the rows bound so far rather than every
     * checked model in itemList; membership relies on SelectionModel equality.
     */
    val multipleCheckedItems: ArrayList<SelectionModel> = arrayListOf()
    /**
     * When empty, onBind shows the plain title with no highlighting.
     */
    private var searchedText: String = ""

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.onBind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.selection_item_view, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Refills the same list object instead of assigning a new one; the full rebind makes every
     * visible row pick up the new search highlighting.
     */
    fun updateList(list: List<SelectionModel>, searchText: String) {
        searchedText = searchText
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private var selectionRadioButton: RadioButton = v.findViewById(R.id.selection_button)
        private var selectionCheckboxButton: CheckBox = v.findViewById(R.id.selection_check_button)
        private val selectionRow: LinearLayout = v.findViewById(R.id.lookup_container)
        private val title: TextView = v.findViewById(R.id.lookup_name)

        init {
            if ( multiSelectionStatus != false ) selectionCheckboxButton.visible()
            else selectionRadioButton.visible()

            selectionRow.setOnClickListener {
                // Ignores clicks that arrive while the holder has no valid position, such as
                // during a pending data change.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val clickedItem: SelectionModel = itemList[adapterPosition]

                if (multiSelectionStatus == false) {
                    // Clicking the row that is already checked unchecks it and reports a null id
                    // and title, so a single choice can be cleared.
                    if (clickedItem.isChecked) {
                        checkedItem?.isChecked = false
                        clickedItem.isChecked = false

                        onSelected(null, null, adapterPosition)
                    } else {
                        checkedItem?.isChecked = false
                        clickedItem.isChecked = true

                        onSelected(
                            clickedItem.itemId,
                            clickedItem.itemTitle, adapterPosition
                        )
                    }

                    // A full rebind is needed because the previously checked row can be anywhere
                    // in the list and must redraw as unchecked.
                    notifyDataSetChanged()

                } else {
                    // Only the flag changes here; the rebind from notifyItemChanged runs onBind,
                    // which updates the checkbox, multipleCheckedItems and the counter.
                    clickedItem.isChecked = !clickedItem.isChecked
                    notifyItemChanged(adapterPosition)
                }
            }
        }

        fun onBind(item: SelectionModel) {
            title.text = item.itemTitle

            if (multiSelectionStatus == false) {
                if (item.isChecked) {
                    selectionRadioButton.isChecked = true
                    item.isChecked = true
                    // Example: row 3 is checked and row 5 is clicked. The click clears row 3
                    // through checkedItem and flags row 5, and the rebind then sets checkedItem to
                    // row 5.
                    checkedItem = item
                } else {
                    selectionRadioButton.isChecked = false
                    item.isChecked = false
                }
            } else {
                if (item.isChecked) {
                    selectionCheckboxButton.isChecked = true
                    item.isChecked = true

                    // The membership check stops repeated binds of the same checked row from
                    // adding it twice, and changeButtonStatus(true) runs only on a new addition.
                    if (item !in multipleCheckedItems) {
                        multipleCheckedItems.add(item)
                        activity.changeButtonStatus(true)
                    }
                } else {
                    selectionCheckboxButton.isChecked = false
                    item.isChecked = false

                    if (item in multipleCheckedItems) {
                        multipleCheckedItems.remove(item)

                        // The button is turned off only when the last checked item leaves the set.
                        if (multipleCheckedItems.isEmpty()) activity.changeButtonStatus(false)
                    }
                }

                selectedCount.text = "Selected: ${multipleCheckedItems.size}"
            }

            // Search Highlight
            if (searchedText.isNotEmpty()) {
                // Replaces the plain title set at the top of onBind with a spannable copy that
                // colors each match of the search term.
                val finalTitle =
                    SpannableStringBuilder(
                        highlightEveryOccurrence(
                            search = searchedText,
                            originalText = item.itemTitle,
                            highlightedColor = ContextCompat.getColor(title.context, R.color.colorSearchHighlight)
                        )
                    )
                title.text = finalTitle
            }
        }
    }
}
