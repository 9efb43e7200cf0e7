/*
 * Shows the user's own activities as a paged, searchable, filterable list that can be grouped or
 * switched to a week-by-week graphical view, with a swipeable stack of newly assigned activities
 * and a weekly effort dashboard with a line chart above it. List loads go through
 * fetchIndicatorsStemex, which builds one request from the selected* filter fields, groupType and
 * pageIndex, merges the parsed reply into the shared indicatorsStemex model and hands that model
 * to requestsAdapter. The graphical view loads through fetchGraphicalIndicatorsStemex, and the
 * dashboard reloads through fetchDashbaordWeeklyGraphicalIndicatorsStemex on each resume. In list
 * mode, pull-to-refresh, the group menu, applied filters and returns from launched screens set
 * pageIndex to 1, set isFetchGroupsCall when groupType is not 0, call resetView and then fetch
 * again. Scrolling to the end raises pageIndex and sets isLoadMore, so the reply is appended
 * rather than replacing the rows.
 */
package com.lormetra.indicators.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lormetra.indicators.R
import com.lormetra.indicators.activities.ActivitiesByWeekActivity
import com.lormetra.indicators.activities.ActivitiesLinkedSystemsActivity
import com.lormetra.indicators.activities.AddActivity
import com.lormetra.indicators.activities.DynamicFilterActivity
import com.lormetra.indicators.activities.LogActualActivity
import com.lormetra.indicators.activities.NewAssignedScreenActivity
import com.lormetra.indicators.adapters.ActivitiesCardStackAdapter
import com.lormetra.indicators.adapters.AllWeeksAdapter
import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter
import com.lormetra.indicators.adapters.SelectedFiltersChipsAdapter
import com.lormetra.indicators.base.BaseMainFragment
import com.lormetra.indicators.data.models.AllDefinitionsBean
import com.lormetra.indicators.data.models.CommitmentByWeek.CommitmentByWeekModel
import com.lormetra.indicators.data.models.CommitmentByWeek.Week
import com.lormetra.indicators.data.models.Day
import com.lormetra.indicators.data.models.FilterModel
import com.lormetra.indicators.data.models.FiltersModel
import com.lormetra.indicators.data.models.Group
import com.lormetra.indicators.data.models.Indicator
import com.lormetra.indicators.data.models.Item
import com.lormetra.indicators.data.models.MainViewModel
import com.lormetra.indicators.data.models.ResponseResultSuccess
import com.lormetra.indicators.data.models.UnGrouped
import com.lormetra.indicators.data.models.WeekDays
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel
import com.lormetra.indicators.data.models.requests.GetAllByGroupForMineRequestModel
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.setupKeyboardHideListener
import com.lormetra.indicators.utils.getResourceColorByAttr
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.views.EndlessRecyclerViewScrollListener
import com.lormetra.indicators.views.RecyclerItemTouchHelper
import com.lormetra.indicators.views.RecyclerPopupWindow
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.gson.Gson
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeableMethod

import kotlinx.android.synthetic.main.fragment_activities_mine_list.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToInt

/**
 * Acts as the card-stack listener for the new-assigned stack, as the swipe listener for list rows
 * and as the chip-removal callback of the selected-filters adapter.
 */
class ActivitesMineListFragment : BaseMainFragment(), CardStackListener,
    RecyclerItemTouchHelper.RecyclerItemTouchHelperListener,
    SelectedFiltersChipsAdapter.AdapterListener {

    /**
     * The list request currently in flight. fetchIndicatorsStemex cancels it and replaces it, and
     * the search watcher cancels it while text is typed. The response handler reads it before
     * touching any view.
     */
    var call: Call<BaseResponse>? = null
    /**
     * Adapter of rvActivitiesList. setupRequestsAdapter recreates it, and renderRequestList or
     * setRefreshList refill it.
     */
    var requestsAdapter: IndicatorsStemexListRecyclerAdapter? = null
    var weekEffortsAdapter: IndicatorsStemexListRecyclerAdapter? = null

    /**
     * The scroll listener created in setupLoadMore is built from this manager.
     * setupRequestsAdapter must therefore assign it before setupLoadMore runs, which is the order
     * used in initObjects.
     */
    internal var layoutManager: LinearLayoutManager? = null
    /**
     * Grouping chosen in the menu: 0 none, 1 by due dates, 2 by boards, 3 by weeks as a list. It
     * is sent as the request's group type and passed to the adapter.
     */
    private var groupType: Int = 0
    /**
     * 0 for the list and 1 for the graphical week view. fetchGraphicalIndicatorsStemex sets it to
     * 1 and the menu's non-graphical path sets it back to 0. Most reload handlers branch on it to
     * pick which fetch to repeat.
     */
    private var viewType: Int = 0
    /**
     * Model the list renders. resetView replaces it with empty parts, and list replies fill its
     * ungrouped, groups, newAssigned and weekDays parts.
     */
    var indicatorsStemex: ResponseResultSuccess? = null
    /**
     * Taken from the arguments and handed to the adapter. The value 0 also tells the adapter it
     * did not come for sub-applications.
     */
    internal var requestType: Int = 0
    /**
     * True while a next-page request started by the scroll listener is pending. It blocks further
     * page requests, keeps the full-screen progress hidden and makes the reply append instead of
     * replace.
     */
    var isLoadMore: Boolean = false
    internal var shouldCardsLoadMore: Boolean = false
    /**
     * When true, the next fetchIndicatorsStemex asks the group-header endpoint without paging. The
     * response handler clears it on success, on a non-success response and on failure.
     */
    private var isFetchGroupsCall = false
    /**
     * Last parsed week data. Both the graphical fetch and the dashboard fetch overwrite it.
     */
    internal var commitmentByWeekModel: CommitmentByWeekModel? = null
    internal var basecCommitmentByWeekModel: CommitmentByWeekModel? = null
    internal var filtersModel: FiltersModel? = null
    private var getIndicatorDetailsCall: Call<Indicator>? = null
    private var mViewHolder: RecyclerView.ViewHolder? = null
    private var mPosition: Int = 0
    private var selectedFiltersChipsAdapter: SelectedFiltersChipsAdapter? = null
    /**
     * These selections are sent with every list and graphical request. initObjects sets the
     * defaults, and checkAndUpdateFilterView rebuilds them from the filter screen's result.
     */
    private var selectedBoards = ArrayList<Int>()
    private var selectedTactics = ArrayList<Int>()
    private var selectedTypes = ArrayList<Int>()
    private var selectedUsers = ArrayList<Int>()
    private var selectedStatuses = ArrayList<Int>()
    private var selectedTags = ArrayList<String>()
    /**
     * null sends no priority restriction. It becomes true when the Important option (type 3) is
     * checked.
     */
    private var selectedPrioirty: Boolean? = null
    /**
     * initObjects sets it to true only when preferences hold no board (teamId -1). This matches
     * the initial check on the following option.
     */
    private var selectedFollowing: Boolean? = true
    /**
     * Due date text formatted with FormatsUtil's API date format, taken from
     * DynamicFilterActivity.dueDate.
     */
    private var selectedDueDate: String? = null
    internal var isCardsLoadingMore: Boolean = false
    private var isAddOptionsOpen: Boolean? = false
    private val units = ArrayList<String>()
    var loadingMore = false
    private var selectedGroup: Group? = null
    internal var SCROLL_TO = 0
    internal var TOTAL_RECORDS_AVAILABLE = 0
    internal var IN_LIST_RECORDS = 0
    var isCleared = false
    internal var PAGE_NO = 1
    internal var PER_PAGE_RECORDS = 12
    /**
     * Counter for the ids of built-in filter options. populateFiltersForMineTab resets it to 1,
     * and each status, priority and following option takes the next value. After a rebuild it is 9
     * (1 + six statuses + one priority + one following), and that value goes to the filter screen
     * as KEY_CURRENT_INDEX.
     */
    internal var FILTER_CURRENT_INDEX = 1
    /**
     * Current search text. An empty string sends an empty keyword and selects the plain empty-list
     * message in setEmptyView.
     */
    internal var searchValue = ""
    internal var CARDS_PAGE_NO = 1
    internal val CARDS_PER_PAGE_RECORDS = 12
    /**
     * Filter groups with their checked children as returned by the filter screen. They are sent
     * back to that screen on its next opening, and checkAndUpdateFilterView reads them.
     */
    private var selectedFilters = ArrayList<MainViewModel>()
    /**
     * Option sections offered to the filter screen. They are rebuilt on view creation and again
     * after each successful list reply.
     */
    var filterModelList = ArrayList<FilterModel>()
    val preferencesHelper: IndicatorPreference by lazy {
        IndicatorPreference.getInstance()
    }


    /**
     * Both are created in setupRequestsCardsStackAdapter. onCardSwiped reads them, so a swipe is
     * only expected after the stack has been set up.
     */
    lateinit var activitiesCardStackAdapter: ActivitiesCardStackAdapter
    lateinit var cardStackLayoutManager: CardStackLayoutManager


    /**
     * Layout whose views are reached through the synthetic properties imported for
     * fragment_activities_mine_list.
     */
    override fun layoutId(): Int {
        return R.layout.fragment_activities_mine_list
    }

    // Host view whose foreground RecyclerPopupWindow dims while it is open.
    val rootView: View
        get() = rootLayout

    companion object {

        private const val PARAM_REQUEST_TYPE = "param_request_type"
        private const val PARAM_REQUEST_INDICATORS = "param_indicators_stemex"
        var parentApplicationId = -1
        /**
         * Static copy of the last model passed to forType, shared by every instance of the
         * fragment.
         */
        var indicatorsStemexCompanion: ResponseResultSuccess? = null

        /**
         * Puts the type, the optional eng-pro model and the indicators model into the arguments,
         * which onViewCreated and several launches read back. It also stores the model in the
         * companion.
         */
        fun forType(
            type: Int,
            indicatorsStemex: ResponseResultSuccess,
            engProResponseModel: EngProResponseModel?
        ): ActivitesMineListFragment {
            val fragment = ActivitesMineListFragment()
            val args = Bundle()
            args.putInt(PARAM_REQUEST_TYPE, type)
            args.putSerializable("engProModel", engProResponseModel)
            args.putSerializable(PARAM_REQUEST_INDICATORS, indicatorsStemex)
            indicatorsStemexCompanion = indicatorsStemex
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The seven days shown in the week strip, filled by setUpAdapterWeeks.
     * goToActivitiesByWeekActivity reads its first and last entries when it is given no week.
     */
    var weeksPersistentArrayList = ArrayList<Week>()
    var top = 20
    var pageIndex = 1
    private val TAG: String? = "ActivitesMineListFragme"
    var pageSize = 20
    /**
     * Reads the arguments, sets up the views and starts the first list fetch. It wires the see-all
     * and add buttons to request codes that onActivityResult reloads on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requestType = arguments?.getInt(PARAM_REQUEST_TYPE) ?: 0
        // The cast needs the serialized model that forType puts into the arguments.
        indicatorsStemex = arguments?.getSerializable(PARAM_REQUEST_INDICATORS) as ResponseResultSuccess
        populateFiltersForMineTab()
        initViews()
        // This replaces the model read from the arguments with an empty one. As a result,
        // initObjects and the card stack start from empty lists until the first reply fills them.
        resetView()
        indicatorsStemex?.let {
            initObjects(it)
        }
        pageIndex = 1

        isLoadMore = false
        // First load: blocking progress, no view change, current grouping, no group and
        // isFirstTime true.
        fetchIndicatorsStemex(true, false, false, null, true, false)
        // The new-assigned stack and the add button belong only to the main activities screen.
        if (IndicatorConfig.isFromMainActivities())
            // Just after resetView the new-assigned list is empty, so this hides the stack. The
            // first list reply calls setUpCardStacker again with real data.
            setUpCardStacker(indicatorsStemex!!)
        else
            add_activity_mine_button_gradient_back_ground_linear_layout.gone()
        // The foreground starts fully transparent.
        rootLayout.foreground.alpha = 0

        // Opens the full list of new assignments with the current model's entries. Result code
        // 1218 triggers a reload in onActivityResult.
        see_all_text_view.setOnClickListener {
            val intent: Intent =
                Intent(requireContext(), NewAssignedScreenActivity::class.java)

            intent.putExtra("engProModel", requireArguments().getSerializable("engProModel"))
            intent.putExtra("isForNewAssigned", true)
            intent.putExtra(
                "ungroupedArrayList",
                indicatorsStemex!!.getNewAssigned() as Serializable
            )

            startActivityForResult(intent, 1218)
        }


        // Opens AddActivity marked as started from the main screen. Result code 1198 reloads the
        // list.
        add_activity_mine_button.setOnClickListener {
            pageIndex = 1
            val bundle: Bundle = Bundle()
            bundle.putBoolean("IS_FROM_MAIN", true)
            startActivityForResult(
                AddActivity.getStarterIntent(
                    requireContext(),
                    bundle
                ), 1198
            )
        }
    }

    /**
     * Refreshes the dashboard week on every resume. The foreground reset sits in a try block, so
     * an exception from the view lookup is swallowed.
     */
    override fun onResume() {
        super.onResume()
        isLoadMore = false

        try {
            rootLayout?.foreground?.alpha = 0
        } catch (e: Exception) {

        }

        fetchDashbaordWeeklyGraphicalIndicatorsStemex(true)
    }

    /**
     * Fills the seven-column week strip. It starts from weekStartDate, parsed as
     * yyyy-MM-dd'T'HH:mm:ss, or from the start of the current week when weekStartDate is null.
     */
    private fun setUpAdapterWeeks(weekStartDate: String?) {
        var gridLayoutManager = GridLayoutManager(requireContext(), 7)
        recycler_view_weeks.layoutManager = gridLayoutManager
        recycler_view_weeks.isNestedScrollingEnabled = false
        val calendar: Calendar = Calendar.getInstance()
        val firstDayOfTheWeek: Date?
        firstDayOfTheWeek = if (weekStartDate == null) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.clear(Calendar.MINUTE)
            calendar.clear(Calendar.SECOND)
            calendar.clear(Calendar.MILLISECOND)
            calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
            calendar.time
        } else {
            // A parse failure is printed and leaves the first day as null.
            try {
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.US
                ).parse(weekStartDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }
        calendar.time = firstDayOfTheWeek
        // The list is cleared first, so the size check below holds on each call and exactly seven
        // consecutive days are added.
        weeksPersistentArrayList.clear()

        if (weeksPersistentArrayList.size == 0) {
            // Each entry stores the day of the month, the zero-based Calendar month and the date.
            // Stepping one day at a time rolls months over: a start of 29 June gives days 29, 30,
            // 1, 2, 3, 4, 5, and the month changes from 5 to 6 at the third entry.
            weeksPersistentArrayList.add(
                Week(
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.MONTH), firstDayOfTheWeek
                )
            )

            calendar.add(Calendar.DATE, 1)
            weeksPersistentArrayList.add(
                Week(
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.MONTH), calendar.time
                )
            )
            calendar.add(Calendar.DATE, 1)
            weeksPersistentArrayList.add(
                Week(
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.MONTH), calendar.time
                )
            )
            calendar.add(Calendar.DATE, 1)
            weeksPersistentArrayList.add(
                Week(
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.MONTH), calendar.time
                )
            )
            calendar.add(Calendar.DATE, 1)
            weeksPersistentArrayList.add(
                Week(
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.MONTH), calendar.time
                )
            )
            calendar.add(Calendar.DATE, 1)
            weeksPersistentArrayList.add(
                Week(
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.MONTH), calendar.time
                )
            )
            calendar.add(Calendar.DATE, 1)
            weeksPersistentArrayList.add(
                Week(
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.MONTH), calendar.time
                )
            )
        }

        // The adapter receives the seven days and the first day, with an empty click callback.
        val allWeeksAdapter: AllWeeksAdapter? = AllWeeksAdapter(
            true, weeksPersistentArrayList,
            firstDayOfTheWeek, {

            }

        )

        // Picking a day logs it and sets the interval label back to the today-efficiency text.
        allWeeksAdapter!!.setOnDayWeekSelect { week ->
            Log.d(TAG, "setUpAdapterWeeks: "+week)
            val inputFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.US
            )
            inputFormat.timeZone = TimeZone.getDefault()
            val currentWeek = Calendar.getInstance()
            val mCurrentWeek = Calendar.getInstance()


            mCurrentWeek.time = week.startDate

            tvInterval.text = getString(R.string.today_efficiency)

        }
        allWeeksAdapter.setShowIndecator(true)
        allWeeksAdapter.setChangeableDays(false)

        recycler_view_weeks.adapter = allWeeksAdapter
    }


    /**
     * Shows the stack and its header only when the model has new assignments, with the count
     * appended to the title in parentheses. Otherwise it hides both.
     */
    private fun setUpCardStacker(indicatorsStemex: ResponseResultSuccess) {
        if (indicatorsStemex.getNewAssigned() != null && indicatorsStemex.getNewAssigned().size > 0) {
            setupRequestsCardsStackAdapter(indicatorsStemex)
            cardStackView.visible()
            new_assigned_linear_layout.visible()
            new_activities_assigned_to_me_text_view.text =
                getString(R.string.new_activities_assigned_to_me) + "(" + indicatorsStemex.getNewAssigned().size + ")"

        } else {
            cardStackView.gone()
            new_assigned_linear_layout.gone()

        }


    }


    /**
     * Resets the grouping, view type and search, and clears the due date kept in a static field on
     * DynamicFilterActivity. It then wires the filter and settings buttons.
     */
    private fun initViews() {
        this.viewType = 0
        requestsAdapter = null
        try {
            // The static due date is cleared inside a try block, so any exception there is
            // swallowed.
            DynamicFilterActivity.dueDate = null
        } catch (e: Exception) {
        }
        this.selectedFilters = ArrayList<MainViewModel>()
        ibFilter.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_out_lined_filter
            )
        )
        // Taps on llParent hide the soft keyboard.
        requireActivity().setupKeyboardHideListener(llParent)
        this.searchValue = ""
        etSearch.setText("")
        this.groupType = 0

        empty_image.setImageResource(R.drawable.ic_activity_empty)
        empty_text.text = getString(R.string.activities_are_loading)
        cvWeeklyEffortsHeader.gone()

        try {
            swipeRefreshView.setColorSchemeColors(
                requireContext().getResourceColorByAttr(R.attr.colorPrimary)
            )
            swipeRefreshView.setEnabled(true)
        } catch (e: Exception) {
        }

        llSearchView.visible()



        // The filter screen receives the id counter, the current selections and the option
        // sections, and replies under request code 102. In the graphical view (viewType 1) the
        // button does nothing.
        ibFilter.setOnClickListener {
            val intent: Intent =
                Intent(requireContext(), DynamicFilterActivity::class.java)
            intent.putExtra("KEY_CURRENT_INDEX", FILTER_CURRENT_INDEX)
            intent.putExtra(
                "KEY_SELECTED_FILTERED_ITEM_LIST",
                selectedFilters as Serializable
            )


            intent.putExtra(
                "KEY_FILTERS_LIST", filterModelList as Serializable
            )
            intent.putExtra("KEY_IS_SINGLE_SELECTION_FILTER", false)
            intent.putExtra("isFromBacklog", false)
            intent.putExtra("isFromMine", true)
            intent.putExtra("isFromFollowing", false)

            if (viewType != 1) {
                startActivityForResult(intent, 102)
            }

        }

        // The linked-systems settings button exists only on the main activities screen.
        if (IndicatorConfig.isFromMainActivities())
            setupActivitiesLinkedListener()
        else ibSettings.gone()


    }


    /**
     * Shows the settings button and opens the linked-systems screen. Result code 1237 reloads the
     * list.
     */
    private fun setupActivitiesLinkedListener() {

        ibSettings.visible()

        ibSettings.setOnClickListener {
            val intent: Intent =
                Intent(activity, ActivitiesLinkedSystemsActivity::class.java)
            startActivityForResult(intent, 1237)
        }
    }

    /**
     * Builds the Status section with six options whose ids come from FILTER_CURRENT_INDEX. Only
     * Not started and In progress start checked, matching the default status ids 6 and 5 that
     * initObjects sets.
     */
    private fun populateStatusSection(): FilterModel {
        val groupModel =
            MainViewModel(0, getString(R.string.status), 2, 2, false)

        val mainViewModels: ArrayList<MainViewModel> = ArrayList<MainViewModel>()
        val allDefinitionsBeans: MutableList<AllDefinitionsBean> =
            ArrayList<AllDefinitionsBean>()

        allDefinitionsBeans.add(
            0,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.not_started),
                "Color",
                null
            )
        )
        allDefinitionsBeans.add(
            1,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.in_progress),
                "Color",
                null
            )
        )
        allDefinitionsBeans.add(
            2,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.done),
                "Color",
                null
            )
        )
        allDefinitionsBeans.add(
            3,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.cancelled),
                "Color",
                null
            )
        )
        allDefinitionsBeans.add(
            4,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.approved),
                "Color",
                null
            )
        )
        allDefinitionsBeans.add(
            5,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.rejected),
                "Color",
                null
            )
        )

        for (allDefinitionsBean in allDefinitionsBeans) {
            // Options are matched by their localized label, the same way checkAndUpdateFilterView
            // maps labels to status ids.
            val isChecked =
                allDefinitionsBean.name == getString(R.string.not_started) || allDefinitionsBean.name == getString(
                    R.string.in_progress
                )
            // Children have type 2, which checkAndUpdateFilterView treats as a status option.
            val viewModel = MainViewModel(
                allDefinitionsBean.id,
                allDefinitionsBean.name,
                2,
                2,
                isChecked
            )
            mainViewModels.add(viewModel)
        }

        return FilterModel(groupModel, mainViewModels)
    }

    /**
     * Tags section, which starts with no options. Checked children of type 9 become tag names in
     * checkAndUpdateFilterView.
     */
    private fun populateTagSection(): FilterModel {
        val groupModel: MainViewModel = MainViewModel(5, getString(R.string.tags), 9, 9, false)

        val mainViewModels: ArrayList<MainViewModel> =
            ArrayList<MainViewModel>()

        return FilterModel(groupModel, mainViewModels)
    }

    /**
     * Feedback section. Later options are inserted at positions 0, 1 and 2, so the final order is
     * Approved, Rejected, Reassigned, Assigned. Only Assigned starts checked.
     */
    private fun populateFeedbackSection(): FilterModel {
        val groupModel: MainViewModel =
            MainViewModel(0, getString(R.string.feedback), 8, 2, false)

        val mainViewModels: ArrayList<MainViewModel> = ArrayList<MainViewModel>()
        val allDefinitionsBeans: MutableList<AllDefinitionsBean> =
            ArrayList<AllDefinitionsBean>()

        allDefinitionsBeans.add(
            0,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.assigned),
                "Color",
                null
            )
        )
        allDefinitionsBeans.add(
            0,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.approved),
                "Color",
                null
            )
        )
        allDefinitionsBeans.add(
            1,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.rejected),
                "Color",
                null
            )
        )
        allDefinitionsBeans.add(
            2,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.reassigned),
                "Color",
                null
            )
        )
        for (allDefinitionsBean in allDefinitionsBeans) {
            val isChecked =
                allDefinitionsBean.name == getString(R.string.assigned)

            val viewModel = MainViewModel(
                allDefinitionsBean.id,
                allDefinitionsBean.name,
                2,
                2,
                isChecked
            )
            mainViewModels.add(viewModel)
        }


        return FilterModel(groupModel, mainViewModels)
    }


    /**
     * Priority section with one Important option of type 3. Checking it sets selectedPrioirty to
     * true.
     */
    private fun populatePrioritySection(): FilterModel {
        val groupModel =
            MainViewModel(1, getString(R.string.priority), 3, 3, false)

        val mainViewModels: ArrayList<MainViewModel> = ArrayList<MainViewModel>()
        val allDefinitionsBeans: MutableList<AllDefinitionsBean> =
            ArrayList<AllDefinitionsBean>()

        allDefinitionsBeans.add(
            0,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.important),
                "Color",
                null
            )
        )

        for (allDefinitionsBean in allDefinitionsBeans) {
            val viewModel = MainViewModel(
                allDefinitionsBean.id,
                allDefinitionsBean.name,
                3,
                3,
                false
            )
            mainViewModels.add(viewModel)
        }

        return FilterModel(groupModel, mainViewModels)
    }


    /**
     * Following section with one option of type 7. It starts checked only when preferences hold no
     * board, as selectedFollowing does in initObjects.
     */
    private fun populateFollowingSection(): FilterModel {
        val groupModel =
            MainViewModel(1, getString(R.string.followed), 7, 7, false)

        val mainViewModels: ArrayList<MainViewModel> = ArrayList<MainViewModel>()
        val allDefinitionsBeans: MutableList<AllDefinitionsBean> =
            ArrayList<AllDefinitionsBean>()

        allDefinitionsBeans.add(
            0,
            AllDefinitionsBean(
                FILTER_CURRENT_INDEX++,
                getString(R.string.followed),
                "Color",
                null
            )
        )


        for (allDefinitionsBean in allDefinitionsBeans) {
            val viewModel = MainViewModel(
                allDefinitionsBean.id,
                allDefinitionsBean.name,
                7,
                7,
                preferencesHelper.teamId == -1
            )
            mainViewModels.add(viewModel)
        }

        return FilterModel(groupModel, mainViewModels)
    }

    /**
     * Category section with no built-in options. Checked children of type 10 become type ids.
     */
    private fun populateTypeSection(): FilterModel {
        val groupModel: MainViewModel =
            MainViewModel(6, getString(R.string.category), 10, 10, false)

        val mainViewModels: ArrayList<MainViewModel> =
            ArrayList<MainViewModel>()

        return FilterModel(groupModel, mainViewModels)
    }

    /**
     * Assignor section with no built-in options. Checked children of type 4 become creator ids.
     */
    private fun populateAssigneSection(): FilterModel {
        val groupModel: MainViewModel =
            MainViewModel(2, getString(R.string.assignor), 4, 4, false)

        val mainViewModels: ArrayList<MainViewModel> =
            ArrayList<MainViewModel>()

        return FilterModel(groupModel, mainViewModels)
    }

    /**
     * Board section with no built-in options. Checked children of type 5 become board (team) ids.
     */
    private fun populateBoardSection(): FilterModel {
        val groupModel: MainViewModel =
            MainViewModel(3, getString(R.string.board), 5, 5, false)

        val mainViewModels: ArrayList<MainViewModel> =
            ArrayList<MainViewModel>()

        return FilterModel(groupModel, mainViewModels)
    }

    /**
     * Job section with no built-in options. Checked children of type 6 become tactic ids.
     */
    private fun populateJobSection(): FilterModel {
        val groupModel: MainViewModel =
            MainViewModel(4, getString(R.string.job), 6, 6, false)

        val mainViewModels: ArrayList<MainViewModel> =
            ArrayList<MainViewModel>()
        return FilterModel(groupModel, mainViewModels)
    }


    /**
     * Sets the default filters, then builds the list adapter, search, group menu, paging and chip
     * adapter. The try block covers only the defaults and the refresh setup, so a failure there
     * still lets the adapter be built.
     */
    private fun initObjects(indicatorsStemex: ResponseResultSuccess) {
        try {
            selectedTypes = ArrayList<Int>()
            selectedBoards = ArrayList<Int>()
            selectedTactics = ArrayList<Int>()
            selectedUsers = ArrayList<Int>()
            selectedPrioirty = null
            selectedFollowing = preferencesHelper.teamId == -1
            selectedTags = ArrayList<String>()
            selectedStatuses = ArrayList<Int>()
            // Not started maps to 6 and In progress to 5, matching the options checked by default
            // in the status section.
            selectedStatuses.add(6)


            selectedStatuses.add(5)
            selectedDueDate = null
            addCheckForBoardSpecificActivities()
            setupRefreshLayout()

        } catch (e: Exception) {
        }
        setupRequestsAdapter(commitmentByWeekModel, indicatorsStemex, 0)
        setupSearchView()
        if (IndicatorConfig.isFromMainActivities()) {
            ibGroup.visible()
            setupMenu()
        } else
            ibGroup.gone()
        empty_view.visibility = View.GONE
        setupLoadMore()
        setupSelectedFiltersAdapter()
    }

    /**
     * When preferences hold a board (teamId is not -1), requests are limited to it.
     * checkAndUpdateFilterView keeps selectedBoards in that case instead of clearing it.
     */
    private fun addCheckForBoardSpecificActivities() {
        if (IndicatorPreference.getInstance().teamId != -1) {
            this.selectedBoards.add(IndicatorPreference.getInstance().teamId);
        }
    }

    private fun setupMenu() {
        ibGroup.setOnClickListener { v -> showMenu() }
    }

    /**
     * Marks the current choice in the menu: when viewType is 1, only the graphical entry is
     * marked. With a preference board only three entries appear, and the by-boards and graphical
     * entries are left out.
     */
    private fun showMenu() {
        var recyclerPopupWindow: RecyclerPopupWindow? = null
        val items: MutableList<Item> = ArrayList()
        items.add(0, Item(getString(R.string.none), groupType == 0 && viewType != 1))
        items.add(1, Item(getString(R.string.by_due_dates), groupType == 1 && viewType != 1))
        if (IndicatorPreference.getInstance().teamId == -1) {
            items.add(2, Item(getString(R.string.by_boards), groupType == 2 && viewType != 1))
            items.add(
                3,
                Item(
                    getString(R.string.by_weeks_list_view),
                    groupType == 3 && viewType != 1
                )
            )
            items.add(4, Item(getString(R.string.by_weeks_graphical_view), viewType == 1))
        } else {
            items.add(
                2,
                Item(
                    getString(R.string.by_weeks_list_view),
                    groupType == 3 && viewType != 1
                )
            )
        }

        if (recyclerPopupWindow == null) {
            recyclerPopupWindow = RecyclerPopupWindow(items)
            recyclerPopupWindow!!.showPopupWindow(
                this, ibGroup,
                resources.getDimension(R.dimen._180sdp).toInt(),
                resources.getDimension(R.dimen._230sdp).toInt(), false
            )
            // The selection is handled 350 ms after the popup reports it.
            recyclerPopupWindow!!.setCallBack { selected ->
                Handler().postDelayed({
                    var selected = selected
                    // In the three-entry menu, index 2 is the weeks list, so it is remapped to
                    // groupType 3.
                    if (selected == 2 && IndicatorPreference.getInstance().teamId != -1) {
                        selected = 3
                    }
                    // Nothing reloads when the popup reports -1, or when the list already shows
                    // the chosen grouping. Picking the current grouping while in the graphical
                    // view still goes on, which switches back to the list.
                    if (selected == -1 || groupType == selected && viewType != 1) {
                        if (selected == -1 || viewType != 1) {
                            recyclerPopupWindow = null
                            return@postDelayed
                        }
                    }
                    pageIndex = 1
                    // Index 4 switches to the graphical week view.
                    if (selected == 4) {
                        fetchGraphicalIndicatorsStemex(true)
                    } else {
                        // prevType tells fetchIndicatorsStemex that the view came from the
                        // graphical mode. In that case the reply rebuilds the adapter in list form
                        // instead of only refreshing it.
                        val prevType = viewType
                        viewType = 0
                        groupType = selected
                        // Any grouping other than none first loads the group headers.
                        if (groupType != 0) {
                            isLoadMore = false
                            isFetchGroupsCall = true
                        }
                        resetView()
                        fetchIndicatorsStemex(
                            false, prevType == 1,
                            false, null, true, false
                        )
                    }
                    recyclerPopupWindow = null
                }, 350)
            }
        }
    }

    /**
     * Each text change cancels the running search, resets to page 1 and reloads the current mode
     * with the new keyword.
     */
    private fun setupSearchView() {
        llSearchView.visible()
        etSearch.hint = getString(R.string.hint_activities_list_search)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Skips the change when the box was empty and stays empty, for example when an
                // empty box is set to "".
                if (searchValue.length == 0 && s.toString().length == 0) {
                    return
                }
                // The header collapses while text is present and expands when the box is empty
                // again.
                ablHeader.setExpanded(s.toString().length == 0)
                if (!isNetworkConnected) {
                    return
                }
                if (etSearch.text?.toString() != null &&
                    etSearch.text?.toString()?.length != 0
                ) {
                    // A pending list request is cancelled before the new keyword is sent.
                    // fetchIndicatorsStemex also cancels it.
                    if (call != null) {
                        call?.cancel()
                    }
                }
                hideProgress()
                searchValue = s.toString()
                // An empty box hides the clear button and reloads the current mode without a
                // keyword.
                if (searchValue.length == 0) {
                    ibClear.gone()
                    isCleared = true
                    pageIndex = 1
                    if (viewType == 1) {
                        fetchGraphicalIndicatorsStemex(true)
                    } else {
                        if (groupType != 0) {
                            isFetchGroupsCall = true
                        }
                        isLoadMore = false
                        setupLoadMore()
                        fetchIndicatorsStemex(
                            false, false, false, selectedGroup,
                            true, false
                        )
                    }
                } else {
                    pageIndex = 1
                    ibClear.visible()
                    // In the graphical view, a keyword search runs against the plain list. The
                    // forced flag sets groupType to 0, and isViewChange makes the reply rebuild
                    // the adapter in list form, while viewType itself stays 1.
                    if (viewType == 1) {
                        isLoadMore = false
                        setupLoadMore()
                        fetchIndicatorsStemex(false, true, true, selectedGroup, true, false)
                    } else {
                        if (groupType != 0) {
                            isFetchGroupsCall = true
                        }
                        isLoadMore = false
                        setupLoadMore()
                        fetchIndicatorsStemex(false, false, false, selectedGroup, true, false)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Clearing the text goes through the watcher's empty-text path above.
        ibClear.setOnClickListener {
            etSearch.setText("")
        }
    }

    /**
     * Pull-to-refresh reloads the current mode from page 1. When offline it only stops the
     * spinner.
     */
    private fun setupRefreshLayout() {
        swipeRefreshView?.setRefreshing(false)
        swipeRefreshView.setEnabled(true)
        swipeRefreshView.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                if (isNetworkConnected) {
                    pageIndex = 1
                    swipeRefreshView.setRefreshing(true)
                    if (viewType == 1) {
                        fetchGraphicalIndicatorsStemex(true)
                    } else {
                        if (groupType != 0) {
                            isFetchGroupsCall = true
                        }
                        resetView()
                        fetchIndicatorsStemex(true, false, false, selectedGroup, true, false)
                    }
                } else {
                    swipeRefreshView.setRefreshing(false)
                }
            }
        })
    }

    /**
     * Creates a new layout manager, swipe handler and adapter on each call. The viewType
     * parameter, not the field, decides between list and week rows.
     */
    private fun setupRequestsAdapter(
        commitmentByWeekModel: CommitmentByWeekModel?, indicatorsStemex: ResponseResultSuccess,
        viewType: Int
    ) {
        layoutManager = LinearLayoutManager(requireContext())
        rvActivitiesList.layoutManager = layoutManager
        // Swiping a row left or right reaches onSwiped. Drag by long press is turned off.
        val itemTouchHelperCallback: ItemTouchHelper.Callback =
            RecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT, this)
        (itemTouchHelperCallback as RecyclerItemTouchHelper).setmLongPressDragEnabled(false)
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(rvActivitiesList)

        // The adapter gets a new model object, so the header rows added below do not change the
        // list held by the commitmentByWeekModel field.
        val commitmentByWeekModelCopy = CommitmentByWeekModel()
        if (viewType == 1) {
            try {
                commitmentByWeekModelCopy.weeks = ArrayList()
                if (commitmentByWeekModel != null) {
                    commitmentByWeekModelCopy.weeks.addAll(commitmentByWeekModel.weeks)
                    val newList: ArrayList<Week> = ArrayList<Week>()
                    // Each week is preceded by a header row that carries its name, or "Week " plus
                    // its number when it has no name. Weeks [A, B] become [header A, A, header B,
                    // B], all expanded.
                    for (i in 0 until commitmentByWeekModelCopy.getWeeks().size) {
                        val header = Week()
                        header.isHeader = true
                        header.isExpanded = true
                        if (commitmentByWeekModelCopy.getWeeks().get(i).weekName != null) header.weekName =
                            commitmentByWeekModelCopy.getWeeks().get(i).weekName else header.weekName =
                            "Week " + commitmentByWeekModelCopy.getWeeks().get(i).weekNumber
                        newList.add(header)
                        commitmentByWeekModelCopy.getWeeks().get(i).setExpanded(true)
                        newList.add(commitmentByWeekModelCopy.getWeeks().get(i))
                    }
                    commitmentByWeekModelCopy.weeks = newList
                }
            } catch (e: java.lang.Exception) {
                System.out.println(e.message)
            }
        }

        // In the graphical mode the adapter is given 0 as its grouping, whatever groupType holds.
        if (viewType == 1) {
            requestsAdapter = IndicatorsStemexListRecyclerAdapter(
                requireArguments().getSerializable("engProModel") as EngProResponseModel?,
                this, 1, indicatorsStemex,
                commitmentByWeekModelCopy, 0, rvActivitiesList, preferencesHelper
            )
        } else {
            requestsAdapter = IndicatorsStemexListRecyclerAdapter(
                requireArguments().getSerializable("engProModel") as EngProResponseModel?,
                this, viewType, indicatorsStemex,
                commitmentByWeekModelCopy, groupType, rvActivitiesList, preferencesHelper
            )
        }
        requestsAdapter!!.setRequestsType(requestType)
        if (requestType == 0) {
            requestsAdapter!!.setCameForSubApplications(false)
        }
        // Shows the list again when rows arrive. It does nothing once the fragment is detached or
        // while pull-to-refresh is active, and hiding the list is left to setEmptyView.
        requestsAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (!isAdded()) {
                    return
                }
                try {
                    if (swipeRefreshView.isRefreshing()) {
                        return
                    }
                } catch (e: Exception) {
                }
                if (requestsAdapter!!.getItemCount() != 0) {
                    empty_view.visibility = View.GONE
                    rvActivitiesList.visibility = View.VISIBLE
                }
            }
        })
        // Holders of view type 1 are not kept in the recycled pool, so each one is created anew.
        rvActivitiesList.recycledViewPool.setMaxRecycledViews(1, 0)
        rvActivitiesList.adapter = requestsAdapter

        // In list mode, an empty ungrouped list (no grouping) or an empty group list shows the
        // empty view right away.
        if (viewType != 1) {


            if (groupType == 0) {
                if (indicatorsStemex.getUngrouped() != null && indicatorsStemex.getUngrouped().size == 0) {
                    setEmptyView()
                }
            } else {
                if (indicatorsStemex.getGroups() != null && indicatorsStemex.getGroups().size == 0) {
                    setEmptyView()
                }
            }
        }
    }

    /**
     * Hides the empty view and loading indicators, then passes the model, the grouping and the
     * selected group to the adapter.
     */
    private fun renderRequestList(requestList: ResponseResultSuccess, userGroup: Group?,isFirstTime:Boolean) {
        empty_view.gone()


        pbLoadMore.gone()
        try {
            swipeRefreshView.isRefreshing = false
        } catch (e: Exception) {
        }


        // The total count is given to the adapter before the refreshed rows.
        requestsAdapter!!.setRequestsCount(this.TOTAL_RECORDS_AVAILABLE)
        requestsAdapter!!.setRefreshList(
            requestList, groupType, userGroup, isFirstTime
        )
        setupLoadMore()
        // After one second, a first-page render scrolls back to the top. pageIndex is read when
        // the delay ends, not when the task is posted.
        Handler().postDelayed({
            if (pageIndex == 1) {
                if (rvActivitiesList != null && rvActivitiesList.getLayoutManager() != null) rvActivitiesList.getLayoutManager()
                    ?.scrollToPosition(0)
            }
        }, 1000)
    }

    /**
     * Each call adds another listener bound to the current layoutManager. The isLoadMore check
     * inside lets only one page request start at a time.
     */
    fun setupLoadMore() {
        rvActivitiesList.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (!isNetworkConnected) {
                    return
                }
                if (swipeRefreshView.isRefreshing()) {
                    return
                }
                if (isLoadMore) {
                    return
                }
                isLoadMore = true
                // Paging follows pageIndex, not the listener's page argument. For example, after
                // page 1 has loaded, reaching the end requests page 2.
                pageIndex += 1
                if (viewType == 1) {
                    fetchGraphicalIndicatorsStemex(true)
                } else {
                    fetchIndicatorsStemex(
                        true, false, false, selectedGroup, false,
                        false
                    )
                }
            }

            override fun getFooterViewType(defaultNoFooterViewType: Int): Int {
                return defaultNoFooterViewType
            }
        })
    }

    /**
     * Clears loading indicators, re-arms paging and redraws the list. It returns early once the
     * fragment is detached.
     */
    fun handleServerError() {
        if (!this.isAdded) {
            return
        }
        pbLoadMore.gone()
        swipeRefreshView.isRefreshing = false
        setupLoadMore()
        requestsAdapter!!.notifyDataSetChanged()
    }

    /**
     * Rebuilds every filter section from scratch, restarting the option id counter at 1. The order
     * of the additions here is the order the filter screen receives.
     */
    private fun populateFiltersForMineTab() {
        FILTER_CURRENT_INDEX = 1
        filterModelList = ArrayList<FilterModel>()
        filterModelList.add(populateStatusSection())
        filterModelList.add(populateTagSection())
        filterModelList.add(populatePrioritySection())
        filterModelList.add(populateFollowingSection())
        filterModelList.add(populateTypeSection())
        filterModelList.add(populateAssigneSection())
        filterModelList.add(populateBoardSection())
        filterModelList.add(populateJobSection())
    }

    /**
     * Requests the user's activities grouped by week and shows them as header and week rows. Page
     * 1 rebuilds the adapter, and later pages are handed to setRefreshList.
     */
    private fun fetchGraphicalIndicatorsStemex(shouldShowProgressBar: Boolean) {
        isFetchGroupsCall = false
        viewType = 1

        empty_view.gone()


        pbLoadMore.gone()
        if (!isNetworkConnected) {
            return
        }
        // Shows the blocking progress unless pull-to-refresh is already spinning. If reading the
        // refresh state throws, it shows the progress anyway.
        try {
            if (!swipeRefreshView.isRefreshing) {
                showProgress(this@ActivitesMineListFragment)
            }
        } catch (e: Exception) {
            showProgress(this@ActivitesMineListFragment)
        }
        // When the caller passes false, the blocking progress is swapped for the inline progress
        // bar.
        if (!shouldShowProgressBar) {
            hideProgress()
            progressbar.visible()
        }
        if (isLoadMore && !swipeRefreshView.isRefreshing) {
            pbLoadMore.visibility = View.VISIBLE
        }
        val getAllIndicatorsRequestModel: GetAllByGroupForMineRequestModel =
            GetAllByGroupForMineRequestModel()

        if (searchValue.length == 0) {
            getAllIndicatorsRequestModel.setKeyword("")
        } else {
            getAllIndicatorsRequestModel.setKeyword(searchValue)
        }

        getAllIndicatorsRequestModel.setGroupType(groupType)
        getAllIndicatorsRequestModel.setStatusIds(selectedStatuses)
        getAllIndicatorsRequestModel.setTags(selectedTags)
        getAllIndicatorsRequestModel.setTeamIds(selectedBoards)
        getAllIndicatorsRequestModel.setTacticIds(selectedTactics)
        getAllIndicatorsRequestModel.setTypeIds(selectedTypes)
        getAllIndicatorsRequestModel.setCreatorIds(selectedUsers)
        getAllIndicatorsRequestModel.setImportant(selectedPrioirty)
        getAllIndicatorsRequestModel.setFollowed(selectedFollowing)
        getAllIndicatorsRequestModel.setDueDate(selectedDueDate)
        getAllIndicatorsRequestModel.setSourceSystemIds(IndicatorConfig.getConnectedSourceSystemIds())
        // isFetchGroupsCall was cleared at the top of this method, so this request is paged with
        // page size 20.
        if (!isFetchGroupsCall) {
            getAllIndicatorsRequestModel.setPageIndex(pageIndex)
            getAllIndicatorsRequestModel.setPageSize(20)
        }
        APIHelper.enqueueWithRetry(
            RestClient.getClient().GetAllByWeeksForMineWithPaging(
                preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                getAllIndicatorsRequestModel
            ), object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    pbLoadMore.visibility = View.GONE
                    hideProgress()
                    progressbar.gone()
                    try {
                        swipeRefreshView.isRefreshing = false
                    } catch (e: Exception) {
                    }
                    if (response.isSuccessful) {
                        val baseResponse: BaseResponse =
                            response.body() as BaseResponse
                        // Only response code 2000 with a result counts as success. Any other code
                        // leaves the current rows untouched.
                        if (baseResponse.responseCode != null && baseResponse.responseCode!! == 2000 && baseResponse.responseResult != null) {
                            commitmentByWeekModel = Gson().fromJson(
                                baseResponse.responseResult,
                                CommitmentByWeekModel::class.java
                            )
                            if (commitmentByWeekModel != null && commitmentByWeekModel!!.getWeeks() != null) {
                                // An empty weeks list ends the load here and leaves the rows and
                                // empty view as they are. loadingMore keeps its previous value
                                // when weeks is null.
                                loadingMore = !commitmentByWeekModel!!.getWeeks().isEmpty()
                            }
                            if (!loadingMore) {
                                return
                            }

                            if (commitmentByWeekModel != null && commitmentByWeekModel!!.getWeeks() != null && commitmentByWeekModel!!.getWeeks().size > 0) {


                                // Page 1 rebuilds the whole adapter. Later pages build the same
                                // header-and-week copy and hand only that page to setRefreshList.
                                if (pageIndex == 1) {
                                    setupRequestsAdapter(
                                        commitmentByWeekModel, indicatorsStemex!!, viewType
                                    )
                                } else {
                                    val commitmentByWeekModelCopy =
                                        CommitmentByWeekModel()
                                    if (viewType == 1) {
                                        try {
                                            commitmentByWeekModelCopy.weeks =
                                                ArrayList()
                                            if (commitmentByWeekModel != null) {

                                                commitmentByWeekModelCopy.weeks.addAll(
                                                    commitmentByWeekModel!!.getWeeks()
                                                )
                                                val newList: ArrayList<Week> =
                                                    ArrayList<Week>()
                                                for (i in 0 until commitmentByWeekModelCopy.getWeeks().size) {
                                                    val header = Week()
                                                    header.isHeader = true
                                                    header.isExpanded = true
                                                    if (commitmentByWeekModelCopy.getWeeks()
                                                            .get(i).weekName != null
                                                    ) header.weekName =
                                                        commitmentByWeekModelCopy.getWeeks()
                                                            .get(
                                                                i
                                                            ).weekName else header.weekName =
                                                        "Week " + commitmentByWeekModelCopy.getWeeks()
                                                            .get(i).weekNumber
                                                    newList.add(header)
                                                    commitmentByWeekModelCopy.getWeeks()
                                                        .get(i).isExpanded = true
                                                    newList.add(
                                                        commitmentByWeekModelCopy.getWeeks()
                                                            .get(i)
                                                    )
                                                }
                                                commitmentByWeekModelCopy.weeks =
                                                    newList
                                            }
                                        } catch (e: java.lang.Exception) {
                                            System.out.println(e.message)
                                        }
                                    }
                                    requestsAdapter!!.setRefreshList(
                                        commitmentByWeekModelCopy, groupType
                                    )
                                }
                                // Clears the page flag and re-arms the scroll listener so the next
                                // page can be requested.
                                isLoadMore = false
                                setupLoadMore()
                                return
                            }
                            // Reached when the reply has no weeks list. The empty view appears
                            // only if the adapter has no rows.
                            hideProgress()
                            if (requestsAdapter != null && requestsAdapter!!.itemCount == 0) {
                                setEmptyView()
                            }
                        }
                    } else {
                        hideProgress()
                        setEmptyView()
                    }
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideProgress()
                    setEmptyView()
                }
            })
    }

    /**
     * Loads the current week for the dashboard, filtered only by the connected source systems.
     * Success with a current week fills the dashboard; any other outcome shows the empty
     * dashboard.
     */
    private fun fetchDashbaordWeeklyGraphicalIndicatorsStemex(shouldShowProgressBar: Boolean) {
        if (!isNetworkConnected) {
            return
        }
        try {
            if (!swipeRefreshView.isRefreshing) {
                showProgress(this@ActivitesMineListFragment)
            }
        } catch (e: Exception) {
            showProgress(this@ActivitesMineListFragment)
        }
        if (!shouldShowProgressBar) {
            hideProgress()
            progressbar.visible()
        }
        val filter = hashMapOf(
            "SourceSystemIds" to IndicatorConfig.getConnectedSourceSystemIds()
        )

        APIHelper.enqueueWithRetry(
            RestClient.getClient().GetCurrentWeekForMine(
                preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), filter
            ), object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    // The reply can arrive after the fragment is detached, so views are only
                    // touched while it is added.
                    if (isAdded()) {
                        pbLoadMore.visibility = View.GONE
                        hideProgress()
                        progressbar.gone()
                        try {
                            swipeRefreshView.isRefreshing = false
                        } catch (e: Exception) {
                        }
                        if (response.isSuccessful) {
                            val baseResponse: BaseResponse =
                                response.body() as BaseResponse
                            if (baseResponse.responseCode != null && baseResponse.responseCode!! == 2000 && baseResponse.responseResult != null) {
                                commitmentByWeekModel = Gson().fromJson(
                                    baseResponse.responseResult,
                                    CommitmentByWeekModel::class.java
                                )
                                // Without a current week, the strip and a flat chart are shown
                                // instead.
                                if (commitmentByWeekModel != null && commitmentByWeekModel!!.getCurrentWeek() != null) {

                                    setupWeeklyAdapter(
                                        commitmentByWeekModel, indicatorsStemex!!, viewType
                                    )
                                } else {
                                    hideProgress()
                                    setEmptyDashbaord()
                                }
                            } else {
                                hideProgress()
                                setEmptyDashbaord()
                            }
                        } else {
                            hideProgress()
                            setEmptyDashbaord()
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    if (isAdded()) {
                        hideProgress()
                        setEmptyDashbaord()
                    }
                }
            })
    }

    /**
     * Hides the effort message and the week buttons. It then draws the strip for the current
     * calendar week and a chart of seven zero points.
     */
    private fun setEmptyDashbaord() {
        tvEffortMessage.gone()

        btnNext.gone()
        btnPrev.gone()
        setUpAdapterWeeks(null)
        setChartData(
            null,
            null,
            indicatorsStemex,
            requireArguments().getSerializable("engProModel") as EngProResponseModel?
        )
    }


    /**
     * Draws the current week and wires the week buttons. Those buttons stay hidden here, though
     * their listeners would move selectCurrentWeek by one and redraw.
     */
    private fun setupWeeklyAdapter(
        commitmentByWeekModel: CommitmentByWeekModel?, indicatorsStemex: ResponseResultSuccess,
        viewType: Int
    ) {
        try {
            if (commitmentByWeekModel != null) {
                setUpWeekData(
                    commitmentByWeekModel,
                    this.selectCurrentWeek,
                    indicatorsStemex,
                    requireArguments().getSerializable("engProModel") as EngProResponseModel?
                )
            }

            btnNext.visibility = View.GONE
            btnPrev.visibility = View.GONE
            btnNext.setOnClickListener {
                if (commitmentByWeekModel != null) {
                    selectCurrentWeek = selectCurrentWeek + 1
                    setUpWeekData(
                        commitmentByWeekModel,
                        this.selectCurrentWeek,
                        indicatorsStemex,
                        requireArguments().getSerializable("engProModel") as EngProResponseModel?
                    )
                }
            }
            btnPrev.setOnClickListener {
                if (commitmentByWeekModel != null) {
                    selectCurrentWeek = selectCurrentWeek - 1
                    setUpWeekData(
                        commitmentByWeekModel,
                        this.selectCurrentWeek,
                        indicatorsStemex,
                        requireArguments().getSerializable("engProModel") as EngProResponseModel?
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            System.out.println(e.message)
        }




        // In list mode, an empty ungrouped or group list also shows the empty view here.
        if (viewType != 1) {

            if(groupType == 0){
                if (indicatorsStemex.getUngrouped() != null && indicatorsStemex.getUngrouped().size == 0) {
                    setEmptyView()
                }
            }
            else{
                if (indicatorsStemex.getGroups() != null && indicatorsStemex.getGroups().size == 0) {
                    setEmptyView()
                }
            }
        }



    }


    /**
     * Counter moved by the prev/next buttons and passed to setUpWeekData as the position.
     */
    var selectCurrentWeek = 0

    /**
     * Returns true when the current time lies strictly between the two parsed times in the device
     * time zone. For example, Monday 00:00 to Sunday 23:59:59 gives true on a Wednesday. Text not
     * in yyyy-MM-dd'T'HH:mm:ss form throws ParseException.
     */
    @Throws(ParseException::class)
    private fun isInCurrentWeek(dateString1: String, dateString2: String): Boolean {
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.US
        )
        sdf.timeZone = TimeZone.getDefault()
        val calendar: Calendar = Calendar.getInstance()
        val calendar1: Calendar = Calendar.getInstance()
        val calendar2: Calendar = Calendar.getInstance()
        calendar1.time = sdf.parse(dateString1)
        calendar2.time = sdf.parse(dateString2)
        return calendar1.before(calendar) && calendar.before(calendar2)
    }

    /**
     * Fills the dashboard from the model's current week: the day's effort message, the week
     * counters, the day strip and the chart of effort per indicator.
     */
    private fun setUpWeekData(
        commitmentByWeekModel: CommitmentByWeekModel,
        position: Int,
        responseResultSuccess: ResponseResultSuccess?,
        engProResponseModel: EngProResponseModel?
    ) {
        val week = commitmentByWeekModel.getCurrentWeek()
        val efforts = week.getEffortSumToday()
        val weeklOverdueCount = week.getOverdueCountToday()
        val weeklOpenCount = week.getOpenCountToday()


        if (efforts != null) {
            // Minutes are turned into whole hours by integer division. For example, 330 gives 5
            // and picks the middle message, 480 gives 8 and picks the praise, and 45 gives 0 and
            // picks the lowest message.
            val inHours: Int = efforts / 60
            val summaryMessage: String
            summaryMessage = if (inHours > 7) {
                getString(R.string.good_job_today_keep_it_up)
            } else if (inHours in 5..7) {
                getString(R.string.abit_more_to_go)
            } else if (inHours in 1..4) {
                getString(R.string.you_can_do_better)
            } else {
                getString(R.string.very_little_got_done_today)
            }
            // The close-more suffix is added only when both today's overdue count and today's open
            // count are non-zero. Otherwise the message ends with a full stop.
            tvEffortMessage.text = (summaryMessage
                    + if (weeklOverdueCount != null && weeklOverdueCount != 0 && weeklOpenCount != null && weeklOpenCount != 0) getString(
                R.string.close_more_activities
            ) else ".")
        } else {
            // With no effort sum, a single combined message is shown.
            tvEffortMessage.text =
                getString(R.string.very_little_got_done_today_close_more_activities)
        }





        // The strip is rebuilt from the week's start date.
        if (week.getWeekStartDate() != null && week.getWeekStartDate() != null) {
            val sdf = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.US
            )
            sdf.timeZone = TimeZone.getDefault()
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = sdf.parse(week.getWeekStartDate())
            tvInterval.text = getString(R.string.today_efficiency)

            setUpAdapterWeeks(week.getWeekStartDate())
        }
        // Each counter block is made visible only for a non-zero value. This method does not hide
        // a block for zero.
        val overdueCount = week.getOverdueCount()
        if (overdueCount != null && (week.getOverdueCount()
                .compareTo(0) != 0)
        ) {
            requireView().findViewById<LinearLayout>(R.id.overdue_by_week_container).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.overdue_by_weeks_text_view).text =
                week.getOverdueCount().toString()
        }
        if (week.getEffortSum() != null && (week.getEffortSum()
                .compareTo(0) != 0)
        ) {
            requireView().findViewById<LinearLayout>(R.id.efforts_by_week_container).visibility =
                View.VISIBLE
            // The effort sum is split into hours and minutes, for example 135 into 2 and 15,
            // before formatting.
            requireView().findViewById<TextView>(R.id.efforts_by_weeks_text_view).text =
                "" + FormatsUtil.getInstance()
                    .effortsFormat(
                        (week.getEffortSum()!! / 60).toInt(),
                        (week.getEffortSum()!! % 60).toInt(),
                        context
                    )
        }
        if (week.getIndicatorCount() != null && (week.getIndicatorCount()
                .compareTo(0) != 0)
        ) {
            requireView().findViewById<LinearLayout>(R.id.activities_by_week_container).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.activities_by_weeks_text_view).text =
                week.getIndicatorCount()
                    .toString()
        }

        val values: ArrayList<Entry> = ArrayList()


        if (week != null && week.getIndicators() != null && week.getIndicators().size > 0) {
            for (i in 0 until week.getIndicators().size) {
                // The x position is the indicator's index and the y value is its effort sum
                // divided by 60. Values above 19 are drawn as 19, so an effort of 1500 minutes
                // plots at 19.
                var valueHours = (week.getIndicators()
                    .get(i).getEffortSum() / 60).toFloat()

                // the chart shows at most 19 hours per point
                valueHours = if (valueHours > 19) {
                    19f
                } else {

                    valueHours
                }
                values.add(Entry(i.toFloat(), valueHours))
            }

            // A week without indicators falls through to a flat chart of zeros.
            setChartData(values, week, responseResultSuccess, engProResponseModel)
        } else {
            setChartData(null, null, responseResultSuccess, engProResponseModel)
        }
    }

    /**
     * Draws the week line chart with hidden axes and integer value labels. With no values it plots
     * seven zero points at x 0 to 6.
     */
    fun setChartData(
        values: ArrayList<Entry>?, currentWeek: Week?,
        responseResultSuccess: ResponseResultSuccess?, engProResponseModel: EngProResponseModel?
    ) {
        val values: ArrayList<Entry> = if (values == null) {
            val zeroValues = ArrayList<Entry>()
            for (i in 0..6) {
                zeroValues.add(
                    Entry(
                        i.toFloat(),
                        0f
                    )
                )
            }
            zeroValues
        } else {
            // The chart gets its own copy of the caller's list.
            ArrayList(values)
        }

        // Tapping the background opens the week detail for currentWeek, or for the strip's date
        // range when currentWeek is null.
        btnBackGround.setOnClickListener {
            goToActivitiesByWeekActivity(currentWeek, engProResponseModel, responseResultSuccess)
        }

        val chart: LineChart = requireView().findViewById<LineChart>(R.id.chart_by_week_containerchart_by_week_container)
        chart.invalidate()
        chart.setDrawGridBackground(false)
        chart.setHighlightPerTapEnabled(true)

        val set1: LineDataSet = LineDataSet(values, "")

        set1.setDrawIcons(true)

        set1.enableDashedLine(10f, 5f, 0f)
        set1.enableDashedHighlightLine(10f, 3f, 0f)

        set1.setColor(chart.getResources().getColor(R.color.colorazure));
        set1.setValueTextColor(chart.getResources().getColor(R.color.colorazure));
        set1.setLineWidth(1.5f);
        set1.setValueTextSize(12f);
        set1.setDrawFilled(false);
        set1.setFormLineWidth(1f);
        set1.disableDashedLine()
        set1.setDrawCircles(true);
        set1.setCircleRadius(2f);
        set1.setCircleColor(chart.getResources().getColor(R.color.colorazure));
        set1.setCircleColorHole(chart.getResources().getColor(R.color.colorazure));
        set1.setFormSize(0f);

        set1.setCubicIntensity(0.1f);

        // Points are joined with smoothed horizontal curves at cubic intensity 0.1.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(false);
        // Point labels are rounded to whole numbers by IntValueFormatter.
        set1.setValueFormatter(IntValueFormatter());
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1) // add the data sets
        // create a data object with the data sets
        val data = LineData(dataSets)

        // set data
        chart.setData(data)
        // The line is revealed left to right over 1.5 seconds.
        chart.animateX(1500, Easing.EasingOption.EaseInOutQuart)
        val leftAxis = chart.axisRight
        leftAxis.isEnabled = false
        val yAxis = chart.axisLeft
        yAxis.isEnabled = false
        val xAxis = chart.xAxis
        xAxis.isEnabled = false
        chart.description = null
        chart.invalidate()
    }

    /**
     * Opens the activities of one week, marked as coming from the dashboard. It passes the date
     * range, the group name, the eng-pro model and the current model.
     */
    fun goToActivitiesByWeekActivity(
        currentWeek: Week?,
        engProResponseModel: EngProResponseModel?,
        responseResultSuccess: ResponseResultSuccess?
    ) {

        val activityIntent: Intent
        activityIntent = Intent(requireContext(), ActivitiesByWeekActivity::class.java)
        if (currentWeek == null) {


            // With no week, the range runs from the strip's first day to its last, formatted as
            // yyyy-MM-dd'T'HH:mm:ss. setUpAdapterWeeks must have filled the strip beforehand; a
            // strip from 29 June to 5 July sends those two dates.
            val currentDueDate =
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.US
                ).format(
                    this.weeksPersistentArrayList.get(weeksPersistentArrayList.size - 1).startDate
                )
            val currentstartDate =
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.US
                ).format(
                    weeksPersistentArrayList.get(0).startDate
                )

            activityIntent.putExtra("dueDate", currentDueDate)
            activityIntent.putExtra("startDate", currentstartDate)
            activityIntent.putExtra("groupName", "Current week")
        } else {
            activityIntent.putExtra("dueDate", currentWeek.getWeekEndDate())
            activityIntent.putExtra("startDate", currentWeek.getWeekStartDate())
            activityIntent.putExtra("groupName", currentWeek.getWeekName())

        }


        activityIntent.putExtra("engProModel", engProResponseModel as Serializable?)
        activityIntent.putExtra("isFromDashbaord", true)
        activityIntent.putExtra("responseResultSuccess", responseResultSuccess as Serializable?)
        // Started from the host activity, so result 1214 goes to that activity's onActivityResult.
        requireActivity().startActivityForResult(activityIntent, 1214)
    }

    /**
     * Replaces the model with a new object holding empty lists and an empty WeekDays. Callers use
     * it before a first-page fetch, so the reply starts from empty lists.
     */
    fun resetView() {
        indicatorsStemex = ResponseResultSuccess()
        indicatorsStemex!!.setUngrouped(ArrayList())
        indicatorsStemex!!.setNewAssigned(ArrayList())
        indicatorsStemex!!.setWeekDays(WeekDays())
        indicatorsStemex!!.setGroups(ArrayList())
    }

    /**
     * With a search keyword, the no-results text is shown; otherwise the empty-list text. In both
     * cases the list is hidden.
     */
    private fun setEmptyView() {
        if (searchValue.length > 0) {
            empty_text.text = getString(R.string.banner_msg_no_result_found)
        } else {
            empty_text.text = getString(R.string.empty_activity_msg)
        }
        empty_view.visible()


        rvActivitiesList.gone()
    }

    /**
     * shouldShowProgressBar false swaps the blocking progress for the inline bar. isViewChange
     * rebuilds the adapter in list form, and isForcedLoadDefaultView sets groupType to 0. pGroup
     * names the group whose items are wanted and becomes selectedGroup, isFirstTime goes to the
     * adapter, and isShared true skips rebuilding the card stack.
     */
    fun fetchIndicatorsStemex(
        shouldShowProgressBar: Boolean, isViewChange: Boolean,
        isForcedLoadDefaultView: Boolean, pGroup: Group?, isFirstTime: Boolean, isShared: Boolean
    ) {
        // Any earlier list request is cancelled before a new one replaces it in the field.
        if (call != null) {
            call?.cancel()
            call = null
        }
        this.selectedGroup = pGroup
        if (isForcedLoadDefaultView) {
            this.groupType = 0
        }
        if (!isNetworkConnected) {
            return
        }
        // Page requests rely on pbLoadMore instead of the blocking progress.
        try {
            if (!swipeRefreshView.isRefreshing && !isLoadMore) {
                showProgress(this@ActivitesMineListFragment)
            }
        } catch (e: Exception) {
            if (!isLoadMore) {
                showProgress(this@ActivitesMineListFragment)
            }
        }
        if (!shouldShowProgressBar) {
            hideProgress()
            if (!isLoadMore) {
                progressbar.visible()
            }
        }
        if (isLoadMore && !swipeRefreshView.isRefreshing) {
            pbLoadMore.visible()
        }

        val getAllIndicatorsRequestModel: GetAllByGroupForMineRequestModel =
            GetAllByGroupForMineRequestModel()

        if (searchValue.length == 0) {
            getAllIndicatorsRequestModel.setKeyword("")
        } else {
            getAllIndicatorsRequestModel.setKeyword(searchValue)
        }

        getAllIndicatorsRequestModel.setGroupType(groupType)
        getAllIndicatorsRequestModel.setStatusIds(selectedStatuses)
        getAllIndicatorsRequestModel.setTags(selectedTags)
        getAllIndicatorsRequestModel.setTeamIds(selectedBoards)
        getAllIndicatorsRequestModel.setTacticIds(selectedTactics)
        getAllIndicatorsRequestModel.setTypeIds(selectedTypes)
        getAllIndicatorsRequestModel.setCreatorIds(selectedUsers)
        getAllIndicatorsRequestModel.setImportant(selectedPrioirty)
        getAllIndicatorsRequestModel.setFollowed(selectedFollowing)
        getAllIndicatorsRequestModel.setDueDate(selectedDueDate)


        val connectedSourceSystemIds = IndicatorConfig.getConnectedSourceSystemIds()
        // Source system ids are attached only when at least one is connected.
        if (connectedSourceSystemIds != null && !connectedSourceSystemIds.isEmpty()) {
            getAllIndicatorsRequestModel.setSourceSystemIds(IndicatorConfig.getConnectedSourceSystemIds())
        }

        // Group-header requests are not paged. Item requests ask for pageIndex with a page size of
        // 20.
        if (!isFetchGroupsCall) {
            getAllIndicatorsRequestModel.setPageIndex(pageIndex)
            getAllIndicatorsRequestModel.setPageSize(20)
        }
        // A group-header request goes to the groups endpoint, and every other request goes to the
        // paged list endpoint.
        val methodName: String = if (isFetchGroupsCall) {
            String.format(
                "%s%s", "https://web.service-host.example/WebApi/",
                "api/IndicatorStemeXe/GetAllGroupsForMine"
            )
        } else {
            String.format(
                "%s%s", "https://web.service-host.example/WebApi/",
                "api/IndicatorStemeXe/GetAllForMine"
            )
        }
        // Only list requests from the main activities screen set the mine flag.
        if (methodName == String.format(
                "%s%s", "https://web.service-host.example/WebApi/",
                "api/IndicatorStemeXe/GetAllForMine"
            )
        ) {

            if (IndicatorConfig.isFromMainActivities())
                getAllIndicatorsRequestModel.setMine(true)
        }

        // Group info is sent only for a list request in grouped mode with a group given, that is,
        // when loading one group's items. The request carries a copy with just the id, dates and
        // sub-type.
        if (!(methodName != String.format(
                "%s%s", "https://web.service-host.example/WebApi/",
                "api/IndicatorStemeXe/GetAllForMine"
            )
                    || groupType == 0 || pGroup == null)
        ) {
            val group: Group = Group()
            group.Id = pGroup.Id
            group.StartDate = pGroup.StartDate
            group.EndDate = pGroup.EndDate
            group.SubType = pGroup.getSubType()
            getAllIndicatorsRequestModel.setGroupInfo(group)
        }





        call = RestClient.getClient().getAllByGroupIndicatorStemex(
            methodName,
            preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), getAllIndicatorsRequestModel
        )
        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {


                // Returns without touching any view when the field holds a call that has not been
                // executed yet.
                val currentCall = this@ActivitesMineListFragment.call
                if (currentCall != null && !currentCall.isExecuted()) {
                    return
                }
                if (pbLoadMore != null) pbLoadMore.visibility = View.GONE
                hideProgress()
                progressbar.gone()
                try {
                    swipeRefreshView.isRefreshing = false
                } catch (e: Exception) {
                }
                if (response.isSuccessful) {
                    val baseResponse: BaseResponse =
                        response.body() as BaseResponse
                    if (baseResponse.responseCode != null && baseResponse.responseCode!! == 2000 && baseResponse.responseResult != null) {
                        val responseResultSuccess: ResponseResultSuccess = Gson().fromJson(
                            baseResponse.responseResult,
                            ResponseResultSuccess::class.java
                        )


                        // Only a first-page item request replaces the new assignments and week-day
                        // efforts.
                        if (pageIndex == 1 && !isFetchGroupsCall) {
                            indicatorsStemex!!.setNewAssigned(responseResultSuccess.getNewAssigned())
                            indicatorsStemex!!.setWeekDays(responseResultSuccess.getWeekDays())
                        }

                        // The weekly efforts header and the card stack are refreshed only for an
                        // item request with an empty search box on the main activities screen.
                        if ((etSearch.text!!.length == 0 || etSearch.length() == 0) && methodName.endsWith(
                                "GetAllForMine"
                            ) && indicatorsStemex != null
                        ) {
                            if (IndicatorConfig.isFromMainActivities()) {
                                showWeeklyEfforts(responseResultSuccess)


                                if (!isShared)
                                    setUpCardStacker(indicatorsStemex!!)
                            }


                        }
                        // An empty item list shows the empty view only on the first page. Item
                        // requests stop here, while a group-header request goes on because its
                        // data is in groups.
                        if (responseResultSuccess.getUngrouped() == null || (responseResultSuccess.getUngrouped() != null && responseResultSuccess.getUngrouped().size == 0)) {
                            if (pageIndex <= 1 && !isFetchGroupsCall) {
                                setEmptyView()
                            }
                            if (!isFetchGroupsCall) {
                                return
                            }
                        }
                        if (!isFetchGroupsCall) {
                            if (groupType == 0) {
                                // Without grouping, page 1 starts a fresh list and later pages are
                                // appended. For example, two pages of 20 give 40 rows.
                                if (pageIndex == 1) {
                                    indicatorsStemex!!.setUngrouped(ArrayList())
                                }
                                indicatorsStemex!!.getUngrouped()
                                    .addAll(responseResultSuccess.getUngrouped())
                            }
                            // Items of one group are tagged with the group's name and stored in
                            // the matching group of the model. They are appended during load-more
                            // and replace that group's list otherwise.
                            if (pGroup != null) {
                                for (groupList in responseResultSuccess.getUngrouped()) {
                                    groupList.setGroupName(pGroup!!.getGroupName())
                                }
                                if (indicatorsStemex != null) {
                                    for (group in indicatorsStemex!!.getGroups()) {
                                        if (pGroup!!.getGroupName() == group.getGroupName()) {
                                            if (isLoadMore) {
                                                group.getGroupList()
                                                    .addAll(responseResultSuccess.getUngrouped())
                                            } else {
                                                group.setGroupList(ArrayList())
                                                group.getGroupList()
                                                    .addAll(responseResultSuccess.getUngrouped())
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A header reply replaces the groups and empties each group's item list.
                        // selectedGroup is kept only if a group with its sub-type is still
                        // present.
                        if (isFetchGroupsCall) {
                            isFetchGroupsCall = false
                            if (responseResultSuccess.getGroups() == null || (responseResultSuccess.getGroups() != null && responseResultSuccess.getGroups().size == 0)) {
                                setEmptyView()
                                return
                            }
                            indicatorsStemex!!.setGroups(responseResultSuccess.getGroups())
                            var selectedFinded = false
                            for (group in indicatorsStemex!!.getGroups()) {
                                if (pGroup != null && pGroup.getSubType() == group.SubType) {
                                    selectedFinded = true
                                }
                                group.setGroupList(ArrayList())
                            }
                            if (!selectedFinded) {
                                selectedGroup = null
                            }
                        }
                        // Rebuilding the sections restarts the option ids, so the counter ends at
                        // 9 again.
                        populateFiltersForMineTab()
                        // A page reply without grouping only redraws the adapter. A grouped page
                        // reply is rendered again with the selected group.
                        if (isLoadMore) {
                            isLoadMore = false
                            if (groupType == 0) {
                                requestsAdapter!!.notifyDataSetChanged()
                            } else {
                                if (indicatorsStemex != null) {
                                    renderRequestList(indicatorsStemex!!, selectedGroup,isFirstTime)
                                }
                            }
                        } else {
                            // A view change rebuilds the adapter in list form. Otherwise the
                            // current adapter is refreshed, and paging is re-armed in both cases.
                            if (!isViewChange) {
                                if (indicatorsStemex != null) {
                                    renderRequestList(indicatorsStemex!!, selectedGroup,isFirstTime)
                                }
                            } else {
                                setupRequestsAdapter(
                                    commitmentByWeekModel, indicatorsStemex!!, 0
                                )
                            }
                            setupLoadMore()
                        }
                    }
                } else {
                    // A non-success reply leaves the rows as they are and only clears the header
                    // flag and the progress.
                    response.code()
                    isFetchGroupsCall = false
                    hideProgress()
                }
            }

            // A failed request shows the empty view and clears the header flag.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                setEmptyView()
                isFetchGroupsCall = false
                hideProgress()
            }
        })
    }


    /**
     * Accepts or claims one assigned activity. appType 1 uses the eng-pro accept endpoint, a
     * shared item uses the claim endpoint, and any other item uses the plain accept endpoint. On
     * success it reloads the current view from page 1.
     */
    fun acceptAssigned(indicatorId: Int, appType: Int, isShared: Boolean) {
        showProgress(this@ActivitesMineListFragment)
        val methodName: String = if (appType == 1) {
            String.format(
                "%s%s", "https://web.service-host.example/WebApi/",
                "api/IndicatorStemeXe/EngPro/AcceptAssigned"
            )
        } else {
            if (isShared) {
                String.format(
                    "%s%s", "https://web.service-host.example/WebApi/",
                    "api/IndicatorStemeXe/Claim"
                )
            } else {
                String.format(
                    "%s%s", "https://web.service-host.example/WebApi/",
                    "api/IndicatorStemeXe/AcceptAssigned"
                )
            }

        }
        val call: Call<BaseResponse>
        call = RestClient.getClient().acceptAssignedIndicatorStemex(
            methodName,
            preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), indicatorId
        )
        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                if (response.isSuccessful) {
                    hideProgress()
                    pageIndex = 1
                    if (viewType == 1) {
                        fetchGraphicalIndicatorsStemex(true)
                    } else {
                        if (groupType != 0) {
                            isFetchGroupsCall = true
                        }
                        resetView()

                        // isShared true means the reload does not rebuild the card stack.
                        fetchIndicatorsStemex(
                            true, false, false, selectedGroup, true,
                            true
                        )
                    }
                } else {
                    hideProgress()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
            }
        })
    }


    /**
     * Builds the swipeable stack of new assignments. Whenever its adapter changes, the stack's
     * visibility and count title follow the number of cards left.
     */
    private fun setupRequestsCardsStackAdapter(indicatorsStemex: ResponseResultSuccess) {
        cardStackLayoutManager = CardStackLayoutManager(requireContext(), this)
        activitiesCardStackAdapter = ActivitiesCardStackAdapter(
            requireArguments().getSerializable("engProModel") as EngProResponseModel?,
            cardStackView, new_assigned_linear_layout, this, preferencesHelper
        )

        // Cards stack from the bottom with four visible, without rotation. They swipe only
        // horizontally, by the user's drag, past a 0.3 threshold.
        cardStackLayoutManager.setStackFrom(StackFrom.Bottom)
        cardStackLayoutManager.setVisibleCount(4)
        cardStackLayoutManager.setTranslationInterval(12.0f)
        cardStackLayoutManager.setScaleInterval(0.95f)
        cardStackLayoutManager.setSwipeThreshold(0.3f)
        cardStackLayoutManager.setMaxDegree(0.0f)
        cardStackLayoutManager.setDirections(Direction.HORIZONTAL)
        cardStackLayoutManager.setCanScrollHorizontal(true)
        cardStackLayoutManager.setCanScrollVertical(false)
        cardStackLayoutManager.setSwipeableMethod(SwipeableMethod.Manual)
        cardStackView.layoutManager = cardStackLayoutManager
        cardStackView.adapter = activitiesCardStackAdapter
        // When the last card is gone, the stack is hidden and the list is rebuilt and reloaded.
        // Otherwise the title shows the remaining count.
        activitiesCardStackAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()

                if (!isAdded()) {
                    return
                }
                if (activitiesCardStackAdapter.itemCount == 0) {
                    cardStackView.gone()
                    new_assigned_linear_layout.gone()
                    setupRequestsAdapter(
                        commitmentByWeekModel, indicatorsStemex, 0
                    )
                    fetchIndicatorsStemex(true, false, false, selectedGroup, true, false)
                } else {
                    requireView().findViewById<TextView>(R.id.new_activities_assigned_to_me_text_view).text =
                        getString(
                            R.string.new_activities_assigned_to_me
                        ) + " (" + activitiesCardStackAdapter.itemCount + ")"
                    cardStackView.visible()
                    new_assigned_linear_layout.visible()
                }
            }
        })
        activitiesCardStackAdapter.setRefreshData(indicatorsStemex.getNewAssigned())
    }


    override fun onCardDragging(direction: Direction, ratio: Float) {
    }

    /**
     * The swiped card sits just below the new top position: topPosition 3 gives index 2. At 0, the
     * first card is used.
     */
    override fun onCardSwiped(direction: Direction) {
        // the swiped card is moved to the end of the stack
        val index: Int = if(cardStackLayoutManager.topPosition!=0)
            cardStackLayoutManager.topPosition-1
        else
            0

        val removedUnGroup: UnGrouped =  activitiesCardStackAdapter.getUnGroupedList()!!.get(index)
        activitiesCardStackAdapter.getUnGroupedList()!!.remove(removedUnGroup)
        activitiesCardStackAdapter.getUnGroupedList()!!.add(removedUnGroup)
        activitiesCardStackAdapter.notifyDataSetChanged()
    }

    override fun onCardRewound() {
    }

    override fun onCardCanceled() {
    }

    override fun onCardAppeared(view: View, position: Int) {
    }

    override fun onCardDisappeared(view: View, position: Int) {
    }

    override fun onMove(originalPos: Int, newPos: Int) {
    }

    /**
     * Single-button notice shown when a swiped activity's status does not allow logging.
     */
    fun showActionCantBePerformedDialog() {
        val noteDialogFragment: ConfirmationSSDialogFragment =
            ConfirmationSSDialogFragment.newInstance(
                "", getString(R.string.action_can_be_performed),
                getString(R.string.dialog_btn_positive_ok), ""
            )
        noteDialogFragment.setConfirmationDialogButtonsListener(object :
            ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener {
            override fun onPositiveClicked() {
                noteDialogFragment.dismiss()
            }

            // The dialog is shown with no negative text, so there is nothing to do here.
            override fun onNegativeClicked() {}
        })
        noteDialogFragment.show(requireActivity().getSupportFragmentManager(), "")
    }


    /**
     * Opens LogActualActivity for a swiped row, or puts the row back when it cannot be logged. The
     * graphical view and a busy list only redraw.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {

        if (viewType == 1) {
            if (requestsAdapter != null) requestsAdapter!!.notifyDataSetChanged()
            return
        }
        mViewHolder = viewHolder
        // While the inline progress bar is visible, the swipe is undone and ignored.
        if (progressbar.visibility == View.VISIBLE) {
            requestsAdapter!!.notifyItemChanged(position)
            return
        }
        // Without grouping, the position indexes the model's ungrouped list. With grouping, it
        // indexes the adapter's refurbishedList, which includes header rows.
        if (groupType == 0) {
            val unGrouped = indicatorsStemex!!.getUngrouped()[position]!!
            // Items with appType 2 or 3 cannot be swiped, so the row is restored.
            if (unGrouped.getAppType() == 2 || unGrouped.getAppType() == 3) {
                requestsAdapter!!.notifyItemChanged(position)
                return
            }
            // Status 2 or 4, the ids the filter maps to Done and Cancelled, shows the notice
            // instead.
            if (unGrouped.getStatus() == 2 || unGrouped.getStatus() == 4) {
                showActionCantBePerformedDialog()
                requestsAdapter!!.notifyItemChanged(position)
                return
            }
        } else {
            val groupList = requestsAdapter!!.refurbishedList[position]!!
            if (groupList.getAppType() == 2 || groupList.isGroupHeader() || groupList.getAppType() == 3) {
                requestsAdapter!!.notifyItemChanged(position)
                return
            }
            if (groupList.getStatus() == 2 || groupList.getStatus() == 4) {
                showActionCantBePerformedDialog()
                requestsAdapter!!.notifyItemChanged(position)
                return
            } else if (groupList.getAppType() == 1) {
                requestsAdapter!!.notifyItemChanged(position)
                return
            }
        }
        val intent: Intent = Intent(requireContext(), LogActualActivity::class.java)
        if (groupType == 0) {
            intent.putExtra(
                "StemexObject",
                indicatorsStemex!!.getUngrouped().get(position) as Serializable
            )
        } else {
            intent.putExtra(
                "StemexObject",
                requestsAdapter!!.refurbishedList.get(position) as Serializable
            )
        }
        // A swipe toward END opens the screen with logActual false; any other direction passes
        // true.
        if (direction == ItemTouchHelper.END) {
            intent.putExtra("logActual", false)
        } else {
            intent.putExtra("logActual", true)
        }
        intent.putExtra("groupType", groupType)
        startActivityForResult(intent, 1196)
        // Redraws the swiped row so it slides back into place behind the opened screen.
        requestsAdapter!!.notifyItemChanged(position)
    }

    /**
     * When the fragment becomes visible while resumed, it clears the search and reloads the
     * current mode from page 1.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed()) {
            etSearch.setText(null)
            etSearch.clearFocus()
            searchValue = ""
            isLoadMore = false
            if (groupType != 0) {
                isFetchGroupsCall = true
            }
            resetView()
            try {
                rootLayout.foreground.alpha = 0
            } catch (e: Exception) {
            }
            pageIndex = 1
            if (viewType == 1) {
                fetchGraphicalIndicatorsStemex(true)
            } else {

                fetchIndicatorsStemex(true, false, false, selectedGroup, true, false)
            }
        }
    }

    /**
     * Shows the week's total effort as hours and minutes, for example 135 minutes as "2 hours 15
     * minutes ". Each branch builds that same text, and the header becomes visible even without
     * week-day data.
     */
    private fun showWeeklyEfforts(responseResultSuccess: ResponseResultSuccess) {
        if (responseResultSuccess.getWeekDays() != null && responseResultSuccess.getWeekDays()
                .getEffortSum() != null
        ) {
            val totalEffortSum: Int = responseResultSuccess.getWeekDays().getEffortSum()!!
            if (totalEffortSum / 60 == 0) {
                if (totalEffortSum % 60 == 0) {
                    tvNumberOfHours.text = (totalEffortSum / 60).toString() + " " + getString(
                        R.string.hours
                    ) + " " + (totalEffortSum % 60).toString() + " " +
                            getString(R.string.minutes) + " "
                } else {
                    tvNumberOfHours.text = (totalEffortSum / 60).toString() + " " + getString(
                        R.string.hours
                    ) + " " + (totalEffortSum % 60).toString() + " " +
                            getString(R.string.minutes) + " "
                }
            } else {
                if (totalEffortSum % 60 == 0) {
                    tvNumberOfHours.text = (totalEffortSum / 60).toString() + " " + getString(
                        R.string.hours
                    ) + " " + (totalEffortSum % 60).toString() + " " +
                            getString(R.string.minutes) + " "
                } else {
                    tvNumberOfHours.text = (totalEffortSum / 60).toString() + " " + getString(
                        R.string.hours
                    ) + " " + (totalEffortSum % 60).toString() + " " +
                            getString(R.string.minutes) + " "
                }
            }
            val days: List<Day> = responseResultSuccess.getWeekDays().getDays()
            setupWeekDaysEffortsValues(days)
        }
        cvWeeklyEffortsHeader.visible()
    }

    /**
     * Each day view is first set to its maximum and then animated from 0 to that day's effort sum
     * divided by 60, over one second. Index 0 is Sunday and 6 is Saturday; days past the seventh
     * are ignored, and a null effort sum throws.
     */
    private fun setupWeekDaysEffortsValues(days: List<Day>) {
        tvSunEfforts.setValue(tvSunEfforts.getmValueTo())
        tvMonEfforts.setValue(tvMonEfforts.getmValueTo())
        tvTueEfforts.setValue(tvTueEfforts.getmValueTo())
        tvWedEfforts.setValue(tvWedEfforts.getmValueTo())
        tvThuEfforts.setValue(tvThuEfforts.getmValueTo())
        tvFriEfforts.setValue(tvFriEfforts.getmValueTo())
        tvSatEfforts.setValue(tvSatEfforts.getmValueTo())
        var resetDayEffortsValue = 0f
        for (i in days.indices) {
            when (i) {
                0 -> {
                    resetDayEffortsValue = 1f * (days[i].getEffortSum()!! / 60)
                    tvSunEfforts.setValueAnimated(0f, resetDayEffortsValue, 1000)
                }

                1 -> {
                    resetDayEffortsValue = 1f * (days[i].getEffortSum()!! / 60)
                    tvMonEfforts.setValueAnimated(0f, resetDayEffortsValue, 1000)
                }

                2 -> {
                    resetDayEffortsValue = 1f * (days[i].getEffortSum()!! / 60)
                    tvTueEfforts.setValueAnimated(0f, resetDayEffortsValue, 1000)
                }

                3 -> {
                    resetDayEffortsValue = 1f * (days[i].getEffortSum()!! / 60)
                    tvWedEfforts.setValueAnimated(0f, resetDayEffortsValue, 1000)
                }

                4 -> {
                    resetDayEffortsValue = 1f * (days[i].getEffortSum()!! / 60)
                    tvThuEfforts.setValueAnimated(0f, resetDayEffortsValue, 1000)
                }

                5 -> {
                    resetDayEffortsValue = 1f * (days[i].getEffortSum()!! / 60)
                    tvFriEfforts.setValueAnimated(0f, resetDayEffortsValue, 1000)
                }

                6 -> {
                    resetDayEffortsValue = 1f * (days[i].getEffortSum()!! / 60)
                    tvSatEfforts.setValueAnimated(0f, resetDayEffortsValue, 1000)
                }
            }
        }
    }

    /**
     * Rebuilds every filter value from the checked options in selectedFilters and the static due
     * date. It updates the filter indicator and then reloads the list from scratch.
     */
    private fun checkAndUpdateFilterView() {
        rvSelectedFilters.gone()
        ibFilter.visibility = View.VISIBLE
        ivFilterActiveIndicator.gone()
        ibFilter.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_out_lined_filter
            )
        )
        // A board set in preferences stays in selectedBoards; otherwise the boards are cleared.
        if (IndicatorPreference.getInstance().teamId == -1) {
            this.selectedBoards = ArrayList<Int>()
        }
        this.selectedTypes = ArrayList<Int>()
        this.selectedTactics = ArrayList<Int>()
        this.selectedUsers = ArrayList<Int>()
        this.selectedPrioirty = null
        // Following stays false unless a checked option of type 7 sets it.
        this.selectedFollowing = false
        this.selectedStatuses = ArrayList<Int>()
        this.selectedTags = ArrayList<String>()
        this.selectedDueDate = null
        if (selectedFilters != null && selectedFilters.size > 0) {


            for (mainViewModel in selectedFilters) {
                if (mainViewModel.getChildMainViewModels() != null) {
                    for (i in mainViewModel.getChildMainViewModels().indices) {
                        if (mainViewModel.getChildMainViewModels()
                                .get(i).isChecked()
                        ) {
                            when (mainViewModel.getChildMainViewModels()
                                .get(i).getType()) {
                                // Type 1 is the due date, read from the static field on
                                // DynamicFilterActivity.
                                1 -> {
                                    selectedDueDate = FormatsUtil.getInstance()
                                        .apiFormatDate.format(
                                            DynamicFilterActivity.dueDate
                                        )

                                }

                                // Status labels map to ids: Not started 6, In progress 5, Done 2,
                                // Cancelled 4, Approved 10, Rejected 11.
                                2 -> {
                                    if (mainViewModel.getChildMainViewModels()
                                            .get(
                                                i
                                            ).getName() == getString(R.string.not_started)
                                    ) {
                                        selectedStatuses.add(6)
                                    } else if (mainViewModel.getChildMainViewModels()
                                            .get(
                                                i
                                            ).getName() == getString(R.string.in_progress)
                                    ) {
                                        selectedStatuses.add(5)
                                    } else if (mainViewModel.getChildMainViewModels()
                                            .get(
                                                i
                                            ).getName() == getString(R.string.done)
                                    ) {
                                        selectedStatuses.add(2)
                                    } else if (mainViewModel.getChildMainViewModels()
                                            .get(
                                                i
                                            ).getName() == getString(R.string.cancelled)
                                    ) {
                                        selectedStatuses.add(4)
                                    } else if (mainViewModel.getChildMainViewModels()
                                            .get(
                                                i
                                            ).getName() == getString(R.string.approved)
                                    ) {
                                        selectedStatuses.add(10)
                                    } else if (mainViewModel.getChildMainViewModels().get(i).getName() == getString(R.string.rejected)
                                    ) {
                                        selectedStatuses.add(11)
                                    }

                                }

                                3 -> {
                                    selectedPrioirty = true
                                }

                                4 -> {
                                    // Options with server id -11 add no id. The same check applies
                                    // to types 5, 6 and 10.
                                    if (mainViewModel.getChildMainViewModels()
                                            .get(
                                                i
                                            ).getServerId() != -11
                                    ) {
                                        selectedUsers.add(
                                            mainViewModel.getChildMainViewModels()
                                                .get(i)
                                                .getServerId().toInt()
                                        )
                                    }
                                }

                                5 -> {
                                    if (mainViewModel.getChildMainViewModels()
                                            .get(
                                                i
                                            ).getServerId() != -11
                                    ) {
                                        selectedBoards.add(
                                            mainViewModel.getChildMainViewModels()
                                                .get(i)
                                                .getServerId().toInt()
                                        )
                                    }
                                }

                                6 -> {
                                    if (mainViewModel.getChildMainViewModels()
                                            .get(
                                                i
                                            ).getServerId() != -11
                                    ) {
                                        selectedTactics.add(
                                            mainViewModel.getChildMainViewModels()
                                                .get(i)
                                                .getServerId().toInt()
                                        )
                                    }
                                }

                                7 -> {
                                    selectedFollowing = true
                                }

                                9 -> {
                                    if (mainViewModel.getChildMainViewModels()
                                            .get(
                                                i
                                            ).isChecked()
                                    ) {
                                        selectedTags.add(
                                            mainViewModel.getChildMainViewModels()
                                                .get(i)
                                                .getName()
                                        )
                                    }
                                }

                                10 -> {
                                    if (mainViewModel.getChildMainViewModels()
                                            .get(
                                                i
                                            ).getServerId() != -11
                                    ) {
                                        selectedTypes.add(
                                            mainViewModel.getChildMainViewModels()
                                                .get(i)
                                                .getServerId().toInt()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // The static due date is applied even when selectedFilters is empty.
        if (DynamicFilterActivity.dueDate != null) {
            selectedDueDate = FormatsUtil.getInstance().apiFormatDate.format(
                DynamicFilterActivity.dueDate
            )
            ibFilter.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_out_lined_filter
                )
            )
            rvSelectedFilters.gone()
        }
        ibFilter.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_out_lined_filter
            )
        )
        // The active-filter dot appears when any filter is set. The chip row stays hidden either
        // way.
        if (selectedStatuses.size == 0 && selectedTags.size == 0 &&
            selectedBoards.size == 0 && selectedTactics.size == 0 && selectedTypes.size == 0 && selectedUsers.size == 0 &&
            (selectedPrioirty == null || selectedPrioirty == false) && (selectedFollowing == null || selectedFollowing == false) &&
            DynamicFilterActivity.dueDate == null
        ) {
            rvSelectedFilters.gone()
            ivFilterActiveIndicator.gone()
        } else {
            rvSelectedFilters.gone()
            ivFilterActiveIndicator.visible()


        }

        // The chip adapter is refreshed with the selections even though its row is hidden.
        selectedFiltersChipsAdapter!!.setRefreshList(
            this.selectedFilters, false
        )
        rvSelectedFilters.requestLayout()
        if (groupType != 0) {
            isFetchGroupsCall = true
        }
        resetView()
        fetchIndicatorsStemex(true, false, false, selectedGroup, true, false)
    }


    private fun setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter = SelectedFiltersChipsAdapter()
        rvSelectedFilters.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )
        selectedFiltersChipsAdapter!!.setAdapterListener(this)
        rvSelectedFilters.adapter = selectedFiltersChipsAdapter
    }


    /**
     * Only RESULT_OK answers reload. Each branch restarts from page 1 in the current mode, and
     * code 102 first applies the filter screen's selections.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Outside the main activities screen, the parent listing fragment also refreshes its
            // stats.
            if (!IndicatorConfig.isFromMainActivities() && parentFragment != null && parentFragment is MainActivityListingFragment)
                (parentFragment as MainActivityListingFragment).getActivityStats()
            pageIndex = 1
            isLoadMore = false
            when (requestCode) {
                // Result of the filter screen opened by ibFilter.
                102 -> {

                    if (data != null) {
                        selectedFilters = data.getSerializableExtra(
                            "KEY_SELECTED_FILTERED_ITEM_LIST"
                        ) as ArrayList<MainViewModel>


                        checkAndUpdateFilterView()
                    }
                }
                // Result of LogActualActivity opened by a swipe. Here the reload uses the inline
                // progress bar.
                1196 -> {
                    if (viewType == 1) {
                        fetchGraphicalIndicatorsStemex(true)
                    } else {
                        if (groupType != 0) {
                            isFetchGroupsCall = true
                        }
                        resetView()

                        progressbar.visible()
                        fetchIndicatorsStemex(false, false, false, selectedGroup, true, false)
                    }
                }
                1217 -> {


                    if (viewType == 1) {
                        fetchGraphicalIndicatorsStemex(true)
                    } else {
                        if (groupType != 0) {
                            isFetchGroupsCall = true
                        }
                        resetView()
                        fetchIndicatorsStemex(true, false, false, selectedGroup, true, false)
                    }
                }
                // 1218 comes from the see-all button on the new-assigned header.
                1218, 1219 -> {

                    if (viewType == 1) {
                        fetchGraphicalIndicatorsStemex(true)
                    } else {
                        if (groupType != 0) {
                            isFetchGroupsCall = true
                        }
                        resetView()
                        fetchIndicatorsStemex(true, false, false, selectedGroup, true, false)
                    }
                }
                // 1198 comes from the add-activity button.
                1224, 1198 ->
                    if (viewType == 1) {
                        fetchGraphicalIndicatorsStemex(true)
                    } else {
                        if (groupType != 0) {
                            isFetchGroupsCall = true
                        }
                        resetView()
                        fetchIndicatorsStemex(true, false, false, selectedGroup, true, false)
                    }

                // 1237 comes from the linked-systems settings button.
                1237 -> {
                    if (viewType == 1) {
                        fetchGraphicalIndicatorsStemex(true)
                    } else {
                        if (groupType != 0) {
                            isFetchGroupsCall = true
                        }
                        resetView()
                        fetchIndicatorsStemex(true, false, false, selectedGroup, true, false)
                    }
                }
                // 1214 is the week detail opened from the chart, which the host activity receives
                // first.
                1214 -> {


                    if (viewType == 1) {
                        fetchGraphicalIndicatorsStemex(true)
                    } else {
                        if (groupType != 0) {
                            isFetchGroupsCall = true
                        }
                        resetView()
                        fetchIndicatorsStemex(true, false, false, selectedGroup, true, false)
                    }
                }
            }

        }
    }

    /**
     * Unchecks the first child in each group whose id matches the removed chip, clears the static
     * due date for a due-date chip, then reapplies the filters from page 1.
     */
    override fun onFilterItemRemove(viewModel: MainViewModel?) {
        pageIndex = 1
        if (viewModel!!.isDueDate()) DynamicFilterActivity.dueDate = null
        for (mainViewModel in selectedFilters) {
            if (mainViewModel.getChildMainViewModels() != null) {
                for (i in mainViewModel.getChildMainViewModels().indices) {
                    if (mainViewModel.getChildMainViewModels()
                            .get(i).getId() == viewModel.getId()
                    ) {
                        mainViewModel.getChildMainViewModels()
                            .get(i).setChecked(false)
                        break
                    }
                }
            }
        }
        checkAndUpdateFilterView()
    }

    /**
     * Chart label formatter that prints values as whole numbers, for example 3.6 as "4" and 2.4 as
     * "2".
     */
    class IntValueFormatter : IValueFormatter {
        override fun getFormattedValue(
            value: Float,
            entry: Entry,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler
        ): String {
            return value.roundToInt().toString()
        }
    }


}
