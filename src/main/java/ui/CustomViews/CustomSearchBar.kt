/*
 * Wraps an inflated search layout holding a text box, a clear icon, a filter icon and a badge, and
 * wires their behaviour together. Text edits flow through one internal TextWatcher that toggles
 * the clear icon and then forwards each callback to the single external watcher set through
 * addTextWatcher. Tapping the clear icon empties the box, and the keyboard's search action closes
 * the soft keyboard. Callers drive the filter icon and the badge through the public show, hide and
 * count methods.
 */
package ui.CustomViews

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.higher.vacancies.R

import extentions.gone
import extentions.show

import utils.Util

class CustomSearchBar : LinearLayout {

    var searchBox: EditText? = null
    var clearTextImage: ImageView? = null
    private var badgeCountTv: TextView? = null
    var filterImage: ImageView? = null
    /**
     * Holds a single external listener: addTextWatcher or direct assignment replaces any earlier
     * one, and while it is null the callbacks stop at the internal watcher.
     */
    var textWatcher: TextWatcher? = null

    @Suppress("unused")
    constructor(context: Context) : super(context) {
        init(context)
    }

    @Suppress("unused")
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    @Suppress("unused")
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        // Initialisation runs only when a context is given; with a null context no layout is
        // inflated, every child reference stays null, and the null-safe calls elsewhere do
        // nothing.
        context?.let { init(it) }
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.search_bar_layout, this, false)

        filterImage = view.findViewById(R.id.iv_filter)
        searchBox = view.findViewById(R.id.et_search)
        clearTextImage = view.findViewById(R.id.iv_clear_text)
        badgeCountTv = view.findViewById(R.id.tv_badge)

        searchBoxTextWatcher()

        clearTextImage?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                clearTextBox()
            }
        })

        searchBox?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // The cast requires the view's context to be an Activity; returning true
                    // consumes the search action, while any other action returns false and keeps
                    // its default handling.
                    Util.closeKeyboard(context as Activity)
                    return true
                }
                return false
            }
        })

        addView(view)
    }

    private fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.search_bar_layout, this, false)

        filterImage = view.findViewById(R.id.iv_filter)
        searchBox = view.findViewById(R.id.et_search)
        clearTextImage = view.findViewById(R.id.iv_clear_text)
        badgeCountTv = view.findViewById(R.id.tv_badge)

        searchBoxTextWatcher()

        clearTextImage?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                clearTextBox()
            }
        })

        searchBox?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    Util.closeKeyboard(context as Activity)
                    return true
                }
                return false
            }
        })

        addView(view)
    }

    @Suppress("unused")
    private fun searchBoxTextWatcher() {
        searchBox?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Runs whether or not an external watcher is set, so after each edit the clear
                // icon is toggled from the final text.
                handleClearTextImage(editable.toString())
                textWatcher?.afterTextChanged(editable)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textWatcher?.apply {
                    // Here the text passed in is the content before the change, so the icon can
                    // briefly follow the old text until afterTextChanged settles it; in this
                    // callback and in onTextChanged the toggle happens only when an external
                    // watcher exists.
                    handleClearTextImage(s.toString())
                    beforeTextChanged(s, start, count, after)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textWatcher?.apply {
                    handleClearTextImage(s.toString())
                    onTextChanged(s, start, before, count)
                }
            }
        })
    }


    fun addTextWatcher(textWatcher: TextWatcher) {
        this.textWatcher = textWatcher
    }

    @Suppress("unused")
    private fun handleClearTextImage(string: String) {
        // For example, text "ab" calls show() on the clear icon, and an empty string calls gone().
        if (string.isEmpty()) {
            clearTextImage?.gone()
        } else {
            clearTextImage?.show()
        }
    }

    @Suppress("unused")
    private fun clearTextBox() {
        // Setting null leaves the box with empty text and notifies its text watchers, so the
        // external watcher also sees the clear.
        searchBox?.text = null
        clearTextImage?.gone()
    }

    fun hideFilter() {
        filterImage?.gone()
    }

    fun showFilter() {
        filterImage?.show()
    }

    @Suppress("unused")
    fun setAppliedFilterCount(count: Int) {
        // A count of zero or below changes nothing and leaves any earlier badge in place;
        // clearBadgeCount is what removes it. A count of 3 shows the text "3".
        if (count > 0) {
            badgeCountTv?.apply {
                text = count.toString()
            }
            badgeCountTv?.show()
        }
    }

    @Suppress("unused")
    fun clearBadgeCount() {
        badgeCountTv?.gone()
        badgeCountTv?.text = null;
    }
}
