/*
 * A tag entry control: an autocomplete text field whose picked suggestions become tappable chip
 * views in a flow layout. Chips come from suggestion clicks or from addTags, and each is skipped
 * if its exact text is already a chip. The chip views are the only store of selected tags, and
 * selectedTags reads their text back. While the field is unfocused and chips exist, it holds a
 * single space, and the chip group's bottom margin switches between 16 and 50 dp to match.
 */
package com.lormetra.indicators.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.ActivityTagAdapter
import com.lormetra.indicators.data.models.ActivityTag
import com.lormetra.indicators.data.models.Tag
import com.lormetra.indicators.fragments.ConfirmationSSDialogFragment
import com.lormetra.indicators.utils.dpToPx
import com.google.android.material.textfield.TextInputLayout
import com.nex3z.flowlayout.FlowLayout

class TagInputView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val editText: AutoCompleteTextView
    private val chipGroup: FlowLayout
    /**
     * Set only by initView; while it is null, showLimitDialog creates and shows nothing.
     */
    private var fragmentManager: FragmentManager? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.tags_input_layout, this, true)

        // The cast requires the layout's TextInputLayout to wrap an AutoCompleteTextView, or
        // construction throws.
        editText = findViewById<TextInputLayout>(R.id.i_input_v).editText as AutoCompleteTextView
        chipGroup = findViewById(R.id.i_flex_box)

        // A single space keeps the input non-empty while it is unfocused and chips are shown
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (editText.text.toString() == " ") {
                    editText.text.clear()
                    val candy = chipGroup.layoutParams as ViewGroup.MarginLayoutParams
                    candy.bottomMargin = dpToPx(50)
                }
            } else {
                if (chipGroup.childCount > 0) {
                    val candy = chipGroup.layoutParams as ViewGroup.MarginLayoutParams
                    candy.bottomMargin = dpToPx(16)
                    editText.setText(" ")
                }
            }
        }
        // On a delete key press with empty input, the last chip is moved back into the input for editing
        editText.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                // Only delete pressed with empty input pulls the last chip back;
                // shifted keys are excluded.
                if (chipGroup.childCount > 0
                    && !event.isShiftPressed && editText.text.isEmpty()
                ) {
                    // The input is empty here, so the appended chip text becomes the whole input.
                    val chip = chipGroup.getChildAt(chipGroup.childCount - 1) as LinearLayout
                    editText.append(chip.findViewById<TextView>(R.id.text).text)
                    chipGroup.removeView(chip)
                }
            }
            // Returning false leaves the key event unconsumed, so the field still handles the key
            // itself.
            false
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()

                // Typed text is cut to 20 characters unless it holds a quoted suggestion
                if (s.length > 20 && !text.contains("\"")) {
                    // Example: a 21-character entry without quotes is cut to its first 20
                    // characters and the cursor moved to the end; the setText re-runs this
                    // watcher, but at length 20 nothing more changes.
                    editText.setText(text.substring(0, 20))
                    editText.setSelection(editText.text.length)
                }
            }
        })

        editText.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
            if (chipGroup.childCount >= 6) {
                showLimitDialog()
            } else {
                var text = editText.text.toString()
                if (text.contains("\"")) {
                    // Keeps the text between the first and last quote. Example: a"b"c gives start
                    // 2, end 3, so "b". With one quote, as in x"y, start 2 and lastIndexOf 1, so
                    // maxOf gives end 2 and the result is an empty string.
                    text = text.substring(text.indexOf("\"") + 1, maxOf(text.indexOf("\"") + 1, text.lastIndexOf("\"")))
                }
                addNewChip(text)
            }
            editText.text.clear()
        }
    }

    private fun showLimitDialog() {
        // The dialog is built only when initView has supplied a manager; otherwise fragment stays
        // null and every later call is skipped.
        val fragment = fragmentManager?.let {
            ConfirmationSSDialogFragment.newInstance(
                    "",
                    "You can't select more than 6!",
                    "Ok",
                    "Cancel",
                    false
            )
        }
        fragment?.setConfirmationDialogButtonsListener(object : ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener {

            override fun onPositiveClicked() {
                fragment.dismiss()
            }

            override fun onNegativeClicked() {
                fragment.dismiss()
            }
        })
        // This cast is reached only when fragment is non-null, which needs a non-null manager.
        fragment?.show(fragmentManager as FragmentManager, "")
    }

    fun initView(activityTagList: List<ActivityTag>?, childFragmentManager: FragmentManager) {
        fragmentManager = childFragmentManager
        if (activityTagList != null) {
            // A threshold of 1 shows suggestions after one typed character; a null list leaves the
            // field with no adapter.
            editText.threshold = 1
            val actv: ActivityTagAdapter = ActivityTagAdapter(
                    context,
                    R.layout.tag_item_view,
                    R.id.tvText,
                    activityTagList
            )
            editText.setAdapter(actv)
        }
    }

    /**
     * Chip texts in display order; an empty list when there are no chips.
     */
    val selectedTags: List<String>
        get() {
            val list: MutableList<String> = ArrayList()
            if (chipGroup.childCount != 0) {
                for (i in 0 until chipGroup.childCount) {
                    val chip = chipGroup.getChildAt(i)
                    list.add(chip.findViewById<TextView>(R.id.text).text.toString())
                }
            }
            return list
        }

    /**
     * Returns to the no-chip state: 50 dp margin, no chips and an empty input.
     */
    fun resetTags() {
        val candy = chipGroup.layoutParams as ViewGroup.MarginLayoutParams
        candy.bottomMargin = dpToPx(50)
        chipGroup.removeAllViews()
        editText.text.clear()
    }

    /**
     * Adds chips without checking the six-chip limit, skipping duplicates. The trailing space and
     * 16 dp margin are set even for a null or empty list.
     */
    fun addTags(tagList: List<Tag>?) {
        if (tagList != null) {
            for (tag in tagList) {
                val text = tag.text
                addNewChip(text)
            }
        }
        val candy = chipGroup.layoutParams as ViewGroup.MarginLayoutParams
        candy.bottomMargin = dpToPx(16)
        editText.setText(" ")
    }

    private fun addNewChip(text: String) {
        if (checkTagIfAlreadyExist(text)) {
            return
        }
        val chip = LayoutInflater.from(context).inflate(R.layout.platform_chip_view, chipGroup, false) as LinearLayout
        chip.findViewById<TextView>(R.id.text).text = text
        // Tapping a chip removes it; removing the last one also clears the input through
        // resetTags.
        chip.setOnClickListener {
            chipGroup.removeView(chip)
            if (chipGroup.childCount == 0) {
                resetTags()
            }
        }
        chipGroup.addView(chip)
    }

    private fun checkTagIfAlreadyExist(text: String): Boolean {
        // Rebuilds the full text list and compares exact, case-sensitive strings, so the cost
        // grows with the chip count.
        return selectedTags.contains(text)
    }

}
