/*
 * A text view that opens a modal ListPopupWindow on click, rebuilt each time from items. The items
 * list holds the check state and is the source of truth; refreshChecks copies it into the list
 * view only while a popup exists, so code-side changes made while closed show up on the next open.
 * buildCheckedSpinner must run first, since an empty list opens nothing. The dismiss listener
 * clears popup, which lets the next click build a fresh window.
 */
package com.lormetra.indicators.views.multiselectspinner

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ListPopupWindow

/**
 * A spinner whose drop-down lets several items be checked. Each check or uncheck made in the
 * drop-down reports the checked positions (in list order) and their texts joined by ", ".
 * Checks set from code (selectSpecificItem, unSelectSpecificItem, unSelectAnySelectedItem) are not
 * reported.
 */
class MultiSelectSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Each opened drop-down gives one onDropDownOpen, after show, and one onDropDownClose, from
     * the dismiss listener.
     */
    interface StateChangeListener {
        fun onDropDownOpen()
        fun onDropDownClose()
    }

    /**
     * Row positions in the adapter index straight into this list, because the adapter is built
     * from items.map in the same order.
     */
    private val items = ArrayList<MultipleSelectSpinnerPojo>()
    private var stateChangeListener: StateChangeListener? = null
    private var onSelectionChanged: ((ArrayList<Int>, String) -> Unit)? = null
    private var popup: ListPopupWindow? = null

    fun setListener(listener: StateChangeListener) {
        stateChangeListener = listener
    }

    /**
     * Replaces every item with an unchecked one. Duplicate texts are kept, but the text-based
     * select and unselect calls reach only the first of them.
     */
    fun buildCheckedSpinner(list: ArrayList<String>, callback: (ArrayList<Int>, String) -> Unit) {
        items.clear()
        list.forEach { items.add(MultipleSelectSpinnerPojo(it, false)) }
        onSelectionChanged = callback
    }

    fun selectSpecificItem(text: String) {
        // A text that matches nothing changes no item, but the check marks are still refreshed.
        items.firstOrNull { it.text == text }?.isSelected = true
        refreshChecks()
    }

    fun unSelectSpecificItem(text: String) {
        items.firstOrNull { it.text == text }?.isSelected = false
        refreshChecks()
    }

    fun unSelectAnySelectedItem() {
        items.forEach { it.isSelected = false }
        refreshChecks()
    }

    override fun performClick(): Boolean {
        super.performClick()
        showDropDown()
        return true
    }

    private fun showDropDown() {
        // Returning here when a popup is already showing keeps repeated clicks from stacking
        // windows.
        if (items.isEmpty() || popup?.isShowing == true) return
        val window = ListPopupWindow(context)
        window.anchorView = this
        window.isModal = true
        window.setAdapter(
            ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, items.map { it.text })
        )
        // Example: items A, B, C with B checked; tapping C reports positions [1, 2] and the text
        // "B, C".
        window.setOnItemClickListener { _, _, position, _ ->
            items[position].isSelected = !items[position].isSelected
            refreshChecks()
            val positions = ArrayList<Int>()
            items.forEachIndexed { index, item -> if (item.isSelected) positions.add(index) }
            onSelectionChanged?.invoke(positions, items.filter { it.isSelected }.joinToString(", ") { it.text })
        }
        window.setOnDismissListener {
            popup = null
            stateChangeListener?.onDropDownClose()
        }
        popup = window
        window.show()
        // Set after show, because the list view is created by show and is null before it.
        window.listView?.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        refreshChecks()
        stateChangeListener?.onDropDownOpen()
    }

    private fun refreshChecks() {
        // No-op while closed; showDropDown calls this again once the window is up.
        val listView = popup?.listView ?: return
        items.forEachIndexed { index, item -> listView.setItemChecked(index, item.isSelected) }
    }
}
