/*
 * Lets the user edit a filter object passed in the intent and returns it through EventBus when the
 * screen is left. onCreate runs init first, then builds the status checkboxes, the mine/all type
 * radio buttons and the sort radio buttons, and finally loads the definition list from the server.
 * Each section shows or hides itself based on flags of listType. Status and sort choices are held
 * in activity fields, while the type choice is written straight into daoESPLIB. onBackPressed
 * copies the held choices into daoESPLIB, posts it with listType, and finishes.
 */
package com.valrelia.filters

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.common.RequestList
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.filters.adapters.ESP_LIB_FilterDefinitionAdapter
import com.valrelia.models.ESP_LIB_FilterDAO
import com.valrelia.models.filters.ESP_LIB_FilterDefinitionSortDAO

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_FilterScreenActivity : ESP_LIB_BaseActivity() {
    /**
     * Falls back to RequestList.mine when the extra is missing or is not a RequestList.
     */
    val listType: RequestList
    get() = this.intent.extras?.getSerializable("listType") as? RequestList ?: RequestList.mine
    /**
     * Reads the intent extra on every access. The cast is non-nullable, so a missing extra throws.
     */
    val daoESPLIB: ESP_LIB_FilterDAO
    get() = this.intent.getSerializableExtra("daoESPLIB") as ESP_LIB_FilterDAO
    var apiService: ESP_LIB_APIs? = null
    var pref: ESP_LIB_SharedPreference? = null
    var filterDefinitionAdapter: ESP_LIB_FilterDefinitionAdapter? = null
    /**
     * Stays null when the list type offers no sort filters, and onBackPressed only overwrites
     * sortBy when this is non-null.
     */
    var selectedSort: Int? = null
    var statusesList: ArrayList<String> = arrayListOf()
    /**
     * Ids of checked status filters. Id 0 is the "All" entry, and an empty set is shown as "All".
     */
    var selectedStatuses: MutableSet<Int> = mutableSetOf<Int>()
    /**
     * Loads a new Typeface from assets on each call, and it is called once per generated checkbox
     * and radio button.
     */
    fun getTypeface(): Typeface {
        return Typeface.createFromAsset(assets, "lato_regular.ttf")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_application_filter)
        // Must run before the other steps, because it sets apiService, pref and the RecyclerView
        // layout manager that they use.
        this.init()
        this.setStatusFilter()
        this.setTypeFilter()
        this.setSortFilter()
        // If apiService is still null, the safe calls mean no request is sent and the loading view
        // stays as it was.
        executeDefinitionAPICall()
        if (listType.isRecord) findViewById<AppCompatTextView>(R.id.txtbydefinitions).text = getString(R.string.esp_lib_text_record)
        // Tapping the definition header toggles the list and swaps the arrow icon to match.
        findViewById<LinearLayout>(R.id.definition_row).setOnClickListener {
            if (findViewById<RecyclerView>(R.id.rvdefintionList).visibility == View.GONE) {
                findViewById<RecyclerView>(R.id.rvdefintionList).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.definition_btn).background = AppCompatResources.getDrawable(getBContext()!!,
                    R.drawable.esp_lib_drawable_ic_arrow_up)
            } else {
                findViewById<RecyclerView>(R.id.rvdefintionList).visibility = View.GONE
                findViewById<ImageView>(R.id.definition_btn).background = AppCompatResources.getDrawable(getBContext()!!,
                    R.drawable.esp_lib_drawable_ic_arrow_down)
            }
        }
    }

    fun executeDefinitionAPICall() {
        // The definition section exists only for lists that are not single-tab, and the visibility
        // set here doubles as the condition below.
        findViewById<LinearLayout>(R.id.lldefination).visibility = if (listType.isSingleTab) View.GONE else View.VISIBLE
        if (findViewById<LinearLayout>(R.id.lldefination).visibility == View.VISIBLE) {
            // Without a connection nothing is requested and no message is shown.
            if (ESP_LIB_CommonMethods().isInternetAvailable(getBContext()!!)) {
                findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
                // The request ignores the user's current choices: search, statuses and
                // definitionIds are empty, and only applicantId is taken from daoESPLIB.
                val filterDao = ESP_LIB_FilterDAO().apply {
                    this.search = ""
                    this.statuses = emptyList()
                    this.isMySpace = true
                    this.applicantId = this@ESP_LIB_FilterScreenActivity.daoESPLIB.applicantId
                    this.definitionIds = emptyList()
                }
                var category: String? = null
                // Record lists ask for the "record" category, and other lists send a null
                // category.
                if (listType.isRecord) category = "record"
                apiService?.getDefinitionV2List(
                    filterDao,
                    category
                )?.enqueue(object : Callback<List<ESP_LIB_FilterDefinitionSortDAO>> {
                    override fun onResponse(call: Call<List<ESP_LIB_FilterDefinitionSortDAO>>, response: Response<List<ESP_LIB_FilterDefinitionSortDAO>>) {
                        findViewById<View>(R.id.loadingView).visibility = View.GONE
                        // Retrofit gives a null body for unsuccessful HTTP responses, which leads
                        // to the alert below.
                        response.body()?.let {
                            // "All" entry with id 0 shown before the received definitions
                            val zeroFilter = ESP_LIB_FilterDefinitionSortDAO().apply {
                                this.id = 0
                                this.check = true
                                this.name = getString(R.string.esp_lib_text_all)
                            }
                            // For example, if the server returns definitions with ids 5 and 7, the
                            // adapter gets [All(0), 5, 7].
                            setupDefintions(listOf(zeroFilter) + it)
                        } ?: run {
                            ESP_LIB_CommonMethods().showAlertMessage(pref?.getlabels()?.application,
                                getString(R.string.esp_lib_text_some_thing_went_wrong),
                                getBContext()!!)
                        }
                    }

                    // Network or conversion failures hide the loader and show a generic message
                    // box.
                    override fun onFailure(call: Call<List<ESP_LIB_FilterDefinitionSortDAO>>, t: Throwable) {
                        findViewById<View>(R.id.loadingView).visibility = View.GONE
                        ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong),
                            getBContext() as Activity?)
                    }

                })
            }
        }

    }

    override fun onBackPressed() {
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        // Takes the adapter's current selection. If no adapter was built, the value assigned here
        // is null.
        daoESPLIB.definitionIds = filterDefinitionAdapter?.getSelectedDefinations()?.toList()
        // Stored as strings, and setStatusFilter parses them back with toInt.
        daoESPLIB.statuses = selectedStatuses.map { it.toString() }
        selectedSort?.let { daoESPLIB.sortBy = it }

        // Receivers get daoESPLIB together with listType, so the list screen knows which list the
        // filter applies to.
        EventBus.getDefault().post(
            EventTriggers.FilterEvent(
                daoESPLIB,
                listType
            )
        )
        finish()
        super.onBackPressed()
    }
    private fun init() {
        // getCompRoot may return null, and in that case apiService stays null.
        apiService = getCompRoot()?.getService(this)
        pref = ESP_LIB_SharedPreference(getBContext()!!)
        setSupportActionBar(findViewById(R.id.gradienttoolbar))
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener {
            onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = getString(R.string.esp_lib_text_filters)
        val llm = LinearLayoutManager(getBContext())
        findViewById<RecyclerView>(R.id.rvdefintionList).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvdefintionList).layoutManager = llm
        findViewById<RecyclerView>(R.id.rvdefintionList).itemAnimator = DefaultItemAnimator()
        findViewById<LinearLayout>(R.id.status_layout).tag = getString(R.string.esp_lib_text_hidden)
    }

    /**
     * Called only from a successful definition response, so the adapter and the summary text exist
     * only after that point.
     */
    private fun setupDefintions(list: List<ESP_LIB_FilterDefinitionSortDAO>) {
        filterDefinitionAdapter = ESP_LIB_FilterDefinitionAdapter(list, getBContext()!!)
        // Restores previously chosen definition ids. A null or empty list leaves the adapter's own
        // initial selection.
        daoESPLIB.definitionIds?.takeIf { it.isNotEmpty() }?.let { filterDefinitionAdapter!!.definationIds = it.toMutableSet() }
        findViewById<RecyclerView>(R.id.rvdefintionList).adapter = filterDefinitionAdapter
        filterDefinitionAdapter!!.onUpdate = {
            findViewById<AppCompatTextView>(R.id.txtdefinitionstatuses).text = it
        }
        // The summary text is set once from the adapter's initial state, then kept current through
        // onUpdate.
        findViewById<AppCompatTextView>(R.id.txtdefinitionstatuses).text = filterDefinitionAdapter!!.getStatusText()
    }

    /**
     * Rebuilds the status checkboxes from listType.statusFilter and keeps selectedStatuses, the
     * checkbox states and the summary text in step.
     */
    fun setStatusFilter() {
        val statusInfo = daoESPLIB.requestListTypes?.info?.singleTabListCardDesign?.status
        // A status string that is not numeric makes toInt throw.
        selectedStatuses = daoESPLIB.statuses?.map { it.toInt() }?.toMutableSet() ?: mutableSetOf()
        val filters = listType.statusFilter
        // The row is shown unless the card design explicitly marks status as invisible, and only
        // when the list type provides status filters.
        findViewById<LinearLayout>(R.id.status_row).visibility = if (statusInfo?.isVisible != false && filters != null) View.VISIBLE else View.GONE
        if (findViewById<LinearLayout>(R.id.status_row).visibility != View.VISIBLE) return
        // No saved selection means everything is selected. For example, filters with ids [0,1,2]
        // give {0,1,2}.
        if (selectedStatuses.size == 0) selectedStatuses = filters?.map { it.id }?.toMutableSet() ?: mutableSetOf()
        // Every filter except the "All" entry, used for counting and for the summary text.
        val dynamicFilters = filters?.filter { it.id != 0 } ?: return

        fun updateStatusText() {
            // For example, with dynamic ids [1,2,3], the set {1,2,3} counts as all, while {1,3}
            // shows "title1, title3".
            val isAllChecked = selectedStatuses.contains(0) || selectedStatuses.size == dynamicFilters.size
            findViewById<AppCompatTextView>(R.id.statuses).text = if (isAllChecked || selectedStatuses.size == 0) getString(R.string.esp_lib_text_all) else
                dynamicFilters.filter { selectedStatuses.contains(it.id) }.joinToString(", ") { getString(it.title) }
            (findViewById<LinearLayout>(R.id.status_layout).children.first() as? AppCompatCheckBox)?.isChecked = isAllChecked
            if(isAllChecked) findViewById<LinearLayout>(R.id.status_layout).children.forEach { ((it as? AppCompatCheckBox))?.isChecked = true }
        }

        filters.forEach {
            val checkBox = AppCompatCheckBox(this).apply {
                text = getString(it.title)
                textSize = 15f
                setButtonDrawable(AppCompatResources.getDrawable(this@ESP_LIB_FilterScreenActivity, R.drawable.esp_lib_drawable_checkbox_button_selector))
                typeface = this@ESP_LIB_FilterScreenActivity.getTypeface()
                setPadding(50, 0, 30, 0)
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(0, 10, 0, 0)
                }
                // Everything starts checked when the selection covers every filter or is empty.
                // Otherwise only the saved ids are checked.
                isChecked = if (selectedStatuses.size == filters.size || selectedStatuses.size == 0) true else selectedStatuses.contains(it.id)

                setOnClickListener { _ ->
                    if (it.id == 0) {
                        // Toggling "All" resets the set. When checked, it adds every dynamic id
                        // but not 0; when unchecked, it leaves the set empty, which the summary
                        // still shows as "All".
                        selectedStatuses.clear()
                        if (isChecked)
                            selectedStatuses.addAll(dynamicFilters.map { it.id })
                        (this@ESP_LIB_FilterScreenActivity.findViewById<LinearLayout>(R.id.status_layout).children.forEach {
                            ((it as? AppCompatCheckBox))?.isChecked = isChecked
                        })
                    } else {
                        // Unchecking an item also drops 0, so "All" no longer forces every box to
                        // be checked.
                        if (selectedStatuses.contains(it.id)) {
                            selectedStatuses.remove(it.id)
                            selectedStatuses.remove(0)
                        } else
                            selectedStatuses.add(it.id)
                    }
                    updateStatusText()
                }
            }
            findViewById<LinearLayout>(R.id.status_layout).addView(checkBox)
        }
        // Must run after all checkboxes are added, because updateStatusText reads status_layout's
        // children.
        updateStatusText()
        // Tapping the status header expands or collapses the checkbox list.
        findViewById<LinearLayout>(R.id.status_row).setOnClickListener {
            findViewById<LinearLayout>(R.id.status_layout).visibility =
                if (findViewById<LinearLayout>(R.id.status_layout).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Builds one radio button per sort option and keeps selectedSort and the summary text in step.
     */
    fun setSortFilter() {
        selectedSort = daoESPLIB.sortBy
        val filters = listType.sortFilter
        findViewById<LinearLayout>(R.id.sort_row).visibility = if (filters != null) View.VISIBLE else View.GONE
        if (filters != null) {

            fun updateSortText() {
                // first throws if selectedSort, including null, matches no sort option id.
                findViewById<AppCompatTextView>(R.id.txtsortbystatuses).text = getString(filters.first { it.id == selectedSort }.title)
            }

            filters.forEach {
                val radioButton = AppCompatRadioButton(this).apply {
                    text = getString(it.title)
                    textSize = 15f
                    // Tags each button with its sort id.
                    tag = it.id
                    setButtonDrawable(AppCompatResources.getDrawable(this@ESP_LIB_FilterScreenActivity, R.drawable.esp_lib_drawable_radio_button_selector))
                    typeface = this@ESP_LIB_FilterScreenActivity.getTypeface()
                    setPadding(50, 0, 30, 0)
                    layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            setMargins(0, 10, 0, 0)
                        }

                    setOnClickListener { _ ->
                        selectedSort = it.id
                        updateSortText()
                    }
                }
                findViewById<RadioGroup>(R.id.sort_layout).addView(radioButton)
            }
            updateSortText()
            findViewById<LinearLayout>(R.id.sort_row).setOnClickListener {
                findViewById<RadioGroup>(R.id.sort_layout).visibility =
                    if (findViewById<RadioGroup>(R.id.sort_layout).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // The child index equals the option's position because buttons were appended in
            // filters order, and check needs that button's view id.
            findViewById<RadioGroup>(R.id.sort_layout).check(
                findViewById<RadioGroup>(R.id.sort_layout)
                    .getChildAt(filters.indexOfFirst { it.id == selectedSort }).id
            )
        }
    }

    /**
     * Shown only for single-tab lists, where it replaces the definition section.
     */
    fun setTypeFilter() {
        findViewById<LinearLayout>(R.id.type_row).visibility = if (listType.isSingleTab) View.VISIBLE else View.GONE
        if (findViewById<LinearLayout>(R.id.type_row).visibility != View.VISIBLE) return
        val typeFilter = daoESPLIB.type
        fun updateTypeText() {
            // Writes the choice straight into daoESPLIB: "all" is 2 and "mine" is 1. If neither
            // button is checked, the else branch picks mine.
            if (findViewById<RadioButton>(R.id.all_btn).isChecked) {
                findViewById<AppCompatTextView>(R.id.txttypebystatuses).text = findViewById<RadioButton>(R.id.all_btn).text
                daoESPLIB.type = 2
            } else {
                findViewById<AppCompatTextView>(R.id.txttypebystatuses).text = findViewById<RadioButton>(R.id.mine_btn).text
                daoESPLIB.type = 1
            }
        }

        // Always true here because of the early return above.
        if (findViewById<LinearLayout>(R.id.type_row).visibility == View.VISIBLE) {
            findViewById<RadioButton>(R.id.mine_btn).isChecked = typeFilter == 1
            findViewById<RadioButton>(R.id.all_btn).isChecked = typeFilter == 2
            // Sets the summary and daoESPLIB.type once from the saved value. For example, a saved
            // type of 3 checks neither button and becomes 1.
            updateTypeText()
            // Registered after the initial check states are set, and it re-runs updateTypeText on
            // every later change.
            findViewById<RadioGroup>(R.id.type_layout).setOnCheckedChangeListener { _, _ ->
                updateTypeText()
            }
            // Tapping the type header expands or collapses the radio group.
            findViewById<LinearLayout>(R.id.type_row).setOnClickListener {
                findViewById<RadioGroup>(R.id.type_layout).visibility =
                    if (findViewById<RadioGroup>(R.id.type_layout).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
