/*
 * Shows a list of SelectionModel items passed in through the launching intent, filters it as the
 * user types, and returns the choice to the caller as an activity result. onCreate reads the mode
 * flags and the data set, then attaches the adapter; the search watcher rebuilds the shown list
 * from the full list and hands it to the adapter. A tapped item goes back through the adapter's
 * callback, which fills result extras keyed by whichever mode flag is set and then finishes. In
 * multi-selection mode the complete button instead returns the adapter's checked items.
 * displayedList must always match what the adapter holds, because the callback looks items up in
 * it by position.
 */
package com.lormetra.indicators.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.ActivitySelectionAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.SelectionModel
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.visible
import java.io.Serializable

class ActivitySelectionActivity : BaseActivity() {

    /**
     * Read in onCreate before the adapter is first touched; the lazy adapter captures this value
     * once, so later changes do not reach it.
     */
    private var multiSelectionStatus: Boolean? = null

    /**
     * Intent extra keys shared by callers and this activity; each FOR_* flag selects which ID and
     * NAME keys the result uses.
     */
    companion object {
        const val DATA_SET = "DATA_SET"

        const val MULTI_SELECTION_STATUS = "MULTI_SELECTION_STATUS"

        const val SELECTED_ITEMS = "SELECTED_ITEMS"

        const val TOOLBAR_LABEL = "TOOLBAR_LABEL"

        const val POSITIVE_BUTTON_LABEL_TEXT = "POSITIVE_BUTTON_LABEL_TEXT"

        const val EMPTY_MSG = "EMPTY_MSG"

        const val FOR_BOARDS = "FOR_BOARDS"
        const val BOARD_NAME = "BOARD_NAME"
        const val BOARD_ID = "BOARD_ID"

        const val FOR_JOBS_TACTIC = "FOR_JOBS_TACTIC"
        const val JOB_TACTIC_NAME = "JOB_TACTIC_NAME"
        const val JOB_TACTIC_ID = "JOB_TACTIC_ID"

        const val FOR_PROJECTS = "FOR_PROJECTS"
        const val PROJECT_NAME = "PROJECT_NAME"
        const val PROJECT_ID = "PROJECT_ID"

        const val FOR_REQUIREMENTS = "FOR_REQUIREMENTS"
        const val REQUIREMENT_NAME = "REQUIREMENT_NAME"
        const val REQUIREMENT_ID = "REQUIREMENT_ID"

        const val FOR_DELIVERABLES = "FOR_DELIVERABLES"
        const val DELIVERABLE_NAME = "DELIVERABLE_NAME"
        const val DELIVERABLE_ID = "DELIVERABLE_ID"
    }

    /**
     * Each flag defaults to false when its extra is absent, so at most the flags the caller set
     * are true.
     */
    private var forBoards: Boolean? = null
    private var forJobTactics: Boolean? = null
    private var forProjects: Boolean? = null
    private var forRequirements: Boolean? = null
    private var forDeliverables: Boolean? = null

    /**
     * selectionList is the full, unfiltered input; displayedList is whatever was last passed to
     * the adapter, either the full list or a filtered copy.
     */
    private var selectionList: List<SelectionModel>? = null
    private var displayedList: List<SelectionModel>? = null
    /**
     * Built lazily so its findViewById and the capture of multiSelectionStatus happen on first
     * use, which is the RecyclerView setup in onCreate.
     */
    private val adapter: ActivitySelectionAdapter by lazy {
        val selectedCount = findViewById<TextView>(R.id.selected_count)
        ActivitySelectionAdapter(this, multiSelectionStatus, selectedCount)
        { id, name, position ->

            when {

                // Branches are tested in this order (boards, job tactics, projects, requirements,
                // deliverables) and only the first true flag fills the result; if none is true no
                // result is set, and the activity still finishes with the default canceled result.
                forBoards == true -> {
                    val resultIntent = Intent()
                    resultIntent.putExtra(BOARD_ID, id)
                    resultIntent.putExtra(BOARD_NAME, name)
                    resultIntent.putExtra(FOR_BOARDS, forBoards)
                    setResult(Activity.RESULT_OK, resultIntent)
                }

                // This branch requires a non-null position from the adapter, since each of the
                // three lookups below uses position!!.
                forJobTactics == true -> {
                    val resultIntent = Intent()
                    resultIntent.putExtra(JOB_TACTIC_ID, id)
                    resultIntent.putExtra(JOB_TACTIC_NAME, name)
                    resultIntent.putExtra(FOR_JOBS_TACTIC, forJobTactics)
                    // The unit, weight and condition extras are read from the list currently shown
                    // at the position reported by the adapter, not taken from the click arguments.
                    resultIntent.putExtra("unit", displayedList?.get(position!!)?.tacticJobUnit)
                    resultIntent.putExtra("weight", displayedList?.get(position!!)?.tacticJobWeight)
                    resultIntent.putExtra("condition", displayedList?.get(position!!)?.tacticJobCondition)
                    setResult(Activity.RESULT_OK, resultIntent)
                }

                forProjects == true -> {
                    val resultIntent = Intent()
                    resultIntent.putExtra(PROJECT_ID, id)
                    resultIntent.putExtra(PROJECT_NAME, name)
                    resultIntent.putExtra(FOR_PROJECTS, forProjects)
                    setResult(Activity.RESULT_OK, resultIntent)
                }

                forRequirements == true -> {
                    val resultIntent = Intent()
                    resultIntent.putExtra(REQUIREMENT_ID, id)
                    resultIntent.putExtra(REQUIREMENT_NAME, name)
                    resultIntent.putExtra(FOR_REQUIREMENTS, forRequirements)
                    setResult(Activity.RESULT_OK, resultIntent)
                }

                forDeliverables == true -> {
                    val resultIntent = Intent()
                    resultIntent.putExtra(DELIVERABLE_ID, id)
                    resultIntent.putExtra(DELIVERABLE_NAME, name)
                    resultIntent.putExtra(FOR_DELIVERABLES, forDeliverables)
                    setResult(Activity.RESULT_OK, resultIntent)
                }
            }

            // Runs after every branch, so any item tap closes the screen.
            finish()
        }

    }

    override fun layoutId() = R.layout.activity_selection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)

        // If there is no intent, none of the list, adapter or empty view setup below runs.
        intent?.let { i ->
            forBoards = i.getBooleanExtra(FOR_BOARDS, false)
            forJobTactics = i.getBooleanExtra(FOR_JOBS_TACTIC, false)
            forProjects = i.getBooleanExtra(FOR_PROJECTS, false)
            forRequirements = i.getBooleanExtra(FOR_REQUIREMENTS, false)
            forDeliverables = i.getBooleanExtra(FOR_DELIVERABLES, false)

            multiSelectionStatus = i.getBooleanExtra(MULTI_SELECTION_STATUS, false)
            // The button row is shown only in multi-selection mode; otherwise it keeps its layout
            // visibility.
            if (multiSelectionStatus == true) {
                val buttonContainer = findViewById<LinearLayoutCompat>(R.id.button_container)
                buttonContainer.visible()
                val positiveButtonText = i.getStringExtra(POSITIVE_BUTTON_LABEL_TEXT)
                // A null or empty label keeps the button text from the layout.
                positiveButtonText?.let { mPositiveButtonText ->
                    if (mPositiveButtonText.isNotEmpty())
                        findViewById<AppCompatButton>(R.id.complete_button).text =
                            mPositiveButtonText
                }
            }

            // Unchecked cast: the caller must put DATA_SET as a serializable List of
            // SelectionModel, and a missing extra makes this cast to a non-null type throw.
            selectionList = i.getSerializableExtra(DATA_SET) as List<SelectionModel>
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text =
                i.getStringExtra(TOOLBAR_LABEL)

            // Closes through the superclass's back handling; no result is set here.
            findViewById<ImageButton>(R.id.ibToolbarBack).apply {
                visible()
                setOnClickListener {
                    super.onBackPressed()
                }
            }

            // Assigning the adapter here is its first access, which creates it.
            findViewById<RecyclerView>(R.id.selection_list).apply {
                layoutManager = LinearLayoutManager(this@ActivitySelectionActivity)
                adapter = this@ActivitySelectionActivity.adapter
            }

            // A caller-supplied EMPTY_MSG takes priority over the default no-data text.
            findViewById<TextView>(R.id.empty_text).text =
                i.getStringExtra(EMPTY_MSG)
                    ?: getString(R.string.banner_msg_no_data_found)

            // With an empty or missing list the adapter is never given data and only the empty
            // view shows.
            if (!selectionList.isNullOrEmpty()) {
                findViewById<View>(R.id.empty_view).gone()
                displayedList = selectionList
                adapter.updateList(selectionList!!, "")
            } else findViewById<View>(R.id.empty_view).visible()
        }

        findViewById<AppCompatButton>(R.id.complete_button).setOnClickListener {
            val resultIntent = Intent()
            // The adapter's checked items must be Serializable or this cast throws.
            resultIntent.putExtra(SELECTED_ITEMS, adapter.multipleCheckedItems as Serializable)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }

        setupSearchView()
    }

    /**
     * Enables or disables the multi-selection complete button.
     */
    fun changeButtonStatus(status: Boolean) {
        findViewById<AppCompatButton>(R.id.complete_button).isEnabled = status
    }

    /**
     * Hides the filter view and wires the clear button, which empties the search field and so
     * triggers the empty-query branch of the watcher below.
     */
    private fun setupSearchView() {
        findViewById<AppCompatEditText>(R.id.etSearch).hint = getString(R.string.hint_search)
        findViewById<FrameLayout>(R.id.flFilterView).gone()
        findViewById<ImageButton>(R.id.ibClear).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.etSearch).setText("")
        }

        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Rebuilds the filtered list from scratch on every text change, always from
            // selectionList rather than the previous result.
            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {

                val filteredList = ArrayList<SelectionModel>()

                val length = cs.length

                val queryText = cs.toString().lowercase()

                // An empty query restores the full list and default empty text; if the full list
                // is empty the empty view is left as it was.
                if (queryText.isEmpty()) {
                    findViewById<ImageButton>(R.id.ibClear).gone()

                    findViewById<TextView>(R.id.empty_text).text =
                        intent?.getStringExtra(EMPTY_MSG)
                            ?: getString(R.string.banner_msg_no_data_found)

                    if (!selectionList.isNullOrEmpty()) {
                        findViewById<View>(R.id.empty_view).gone()
                        displayedList = selectionList
                        adapter.updateList(selectionList!!, "")
                    }

                    return
                }

                findViewById<ImageButton>(R.id.ibClear).visible()

                // Requires selectionList to have been loaded in onCreate, otherwise !! throws on
                // the first typed character.
                selectionList!!.let { list ->
                    if (list.isNotEmpty()) {
                        for (selection in list) {
                            // Titles shorter than the query cannot contain it, so they are
                            // skipped: query "abc" (length 3) never checks title "ab".
                            if (length <= selection.itemTitle.length) {
                                // Case-insensitive substring match: typing "Plan" becomes "plan"
                                // and matches "Site Planning".
                                if (selection.itemTitle.lowercase().contains(queryText)) {
                                    filteredList.add(selection)
                                }
                            }
                        }
                    }
                }

                // No match switches the empty text to the no-results message, which the else
                // branch and the empty-query branch switch back.
                if (filteredList.isEmpty()) {
                    findViewById<TextView>(R.id.empty_text).text =
                        getString(R.string.banner_msg_no_result_found)
                    findViewById<View>(R.id.empty_view).visible()
                } else {
                    findViewById<TextView>(R.id.empty_text).text =
                        intent?.getStringExtra(EMPTY_MSG)
                            ?: getString(R.string.banner_msg_no_data_found)
                    findViewById<View>(R.id.empty_view).gone()
                }

                // displayedList is updated before the adapter so a tapped position indexes the
                // same filtered list the adapter shows.
                displayedList = filteredList
                adapter.updateList(filteredList, queryText)
            }

            override fun afterTextChanged(s: Editable) {}

        })
    }

}
