/*
 * Shows the backlog of indicator activities as a searchable, filterable and optionally grouped
 * list that pages in from the backend, and lets the user swipe an item to set its due date to
 * today or open a scheduling screen. Every reload goes through fetchIndicatorsStemex, which builds
 * a request from the search text, the filter selections, the grouping mode and the page index,
 * then merges the parsed response into the shared indicatorsStemex model before handing it to
 * requestsAdapter. The shared call field, the pageIndex and isLoadMore flags and isFetchGroupsCall
 * coordinate the search, scroll, filter, swipe and activity-result paths. A grouped view needs a
 * groups fetch first, with isFetchGroupsCall set, before any per-group page is requested.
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
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lormetra.indicators.R
import com.lormetra.indicators.activities.AddActivity
import com.lormetra.indicators.activities.DynamicFilterActivity
import com.lormetra.indicators.activities.ScheduleBackLogActivity
import com.lormetra.indicators.adapters.ActivitiesCardStackAdapter
import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter
import com.lormetra.indicators.adapters.SelectedFiltersChipsAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.base.BaseMainFragment
import com.lormetra.indicators.data.models.AllDefinitionsBean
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
import com.lormetra.indicators.data.models.requests.ReOrderExpectation
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.interfaces.OnStartDragListener
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.setupKeyboardHideListener
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.utils.java.CommonObjects
import com.lormetra.indicators.views.RecyclerItemTouchHelper
import com.lormetra.indicators.views.RecyclerPopupWindow
import com.lormetra.indicators.views.duplicate.EndlessRecyclerViewScrollListener
import com.google.gson.Gson
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.fragment_activities_back_log_list.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hosts the backlog list and acts as the listener for card-stack gestures, row swipe and drag
 * gestures, filter-chip removal and adapter reorder requests.
 */
class ActivitesBackLogListFragment :
    BaseMainFragment(), CardStackListener,
    RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, SelectedFiltersChipsAdapter.AdapterListener,
    IndicatorsStemexListRecyclerAdapter.ReOrderExpectationCallback,
    OnStartDragListener {

    override fun layoutId() = R.layout.fragment_activities_back_log_list

    /**
     * Exposes the root layout cast to FrameLayout; the cast throws if the layout's root is another
     * view type.
     */
    val rootView: FrameLayout
        get() {
            return rootLayout as FrameLayout
        }

    companion object {
        private const val PARAM_REQUEST_INDICATORS = "param_indicators_stemex"
        private const val PARAM_REQUEST_TYPE = "param_request_type"
        /**
         * Static and shared by every instance, so it holds whatever model the most recent forType
         * call received.
         */
        var indicatorsStemexCompanion: ResponseResultSuccess? = null
        var parentApplicationId = -1
        /**
         * Builds a fragment with the request type, the indicators model and the optional EngPro
         * model in its arguments. The EngPro model is read back in setupRequestsAdapter. The
         * indicators model is kept in the companion, while onActivityCreated starts from an empty
         * model that the server fills.
         */
        fun forType(
            type: Int,
            indicatorsStemex: ResponseResultSuccess,
            engProResponseModel: EngProResponseModel?
        ): ActivitesBackLogListFragment {
            val fragment = ActivitesBackLogListFragment()
            val bundle = Bundle()
            bundle.putInt(PARAM_REQUEST_TYPE, type)
            bundle.putSerializable(PARAM_REQUEST_INDICATORS, indicatorsStemex)
            bundle.putSerializable("engProModel", engProResponseModel)
            indicatorsStemexCompanion = indicatorsStemex
            fragment.arguments = bundle
            return fragment
        }
    }

    internal var filtersModel: FiltersModel? = null
    internal var indicatorsStemex: ResponseResultSuccess? = null
    /**
     * The group whose page was last requested; fetchIndicatorsStemex overwrites it on each call
     * and may clear it after a groups fetch.
     */
    private var selectedGroup: Group? = null
    /**
     * When true, the next fetch asks for the list of groups instead of a page of items and omits
     * the paging fields; the response handler resets it to false.
     */
    private var isFetchGroupsCall = false
    /**
     * Grouping mode sent to the server: showMenu sets 0 for no grouping and 2 for grouping by
     * boards.
     */
    private var groupType = 0
    /**
     * Set while a further page is loading. It stops the scroll listener from starting a second
     * page, suppresses the full-screen progress, and tells the response handler to append instead
     * of replace.
     */
    var isLoadMore = false
    /**
     * Set when the search box is emptied so the next ungrouped response replaces the list instead
     * of appending to it.
     */
    var isCleared = false
    private var getIndicatorDetailsCall: Call<Indicator>? = null
    internal var requestType = 0
    internal var layoutManager: LinearLayoutManager? = null
    lateinit var preferencesHelper: IndicatorPreference
    private var isLoadingMore = false
    private var selectedPriority: Int? = null
    private var selectedFiltersChipsAdapter: SelectedFiltersChipsAdapter? =
        null
    private var selectedFilters: ArrayList<MainViewModel> =
        ArrayList()
    var filterModelList: ArrayList<FilterModel> =
        ArrayList()
    private var selectedBoards: ArrayList<Int> = ArrayList()
    private var selectedTags: ArrayList<String> = ArrayList()
    private var selectedTactics: ArrayList<Int> = ArrayList()
    private var selectedTypes: ArrayList<Int> = ArrayList()
    lateinit var activitiesCardStackAdapter: ActivitiesCardStackAdapter
    lateinit var cardStackLayoutManager: CardStackLayoutManager
    internal var TOTAL_RECORDS_AVAILABLE = 0
    internal var IN_LIST_RECORDS = 0
    private var mItemTouchHelper: ItemTouchHelper? = null
    private val units = ArrayList<String>()
    internal var PAGE_NO = 1
    /**
     * The page-size and page-number fields in this block feed the card stack and filters; list
     * paging itself uses pageIndex and pageSize further down.
     */
    internal var PER_PAGE_RECORDS = 12
    /**
     * Running id for generated filter children; populateFiltersForBacklog resets it to 1 before
     * the priority section draws ids from it.
     */
    internal var FILTER_CURRENT_INDEX = 1
    lateinit var requestsAdapter: IndicatorsStemexListRecyclerAdapter
    /**
     * Last search text sent to the server; compared with the new text so that a second empty value
     * does not trigger a fetch.
     */
    internal var searchValue = ""
    internal var isCardsLoadingMore = false
    internal var CARDS_PAGE_NO = 1
    internal val CARDS_PER_PAGE_RECORDS = 12
    internal var SCROLL_TO = 0
    internal var shouldCardsLoadMore = false
    private lateinit var reOrderExpectationCall: Call<BaseResponse>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferencesHelper = IndicatorPreference.getInstance()
    }

    /**
     * Exceptions thrown by the superclass are swallowed so that view setup below still runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        try {
            super.onActivityCreated(savedInstanceState)
        } catch (e: Exception) {
        }
        // Defaults to 0 when no arguments were supplied; setupRequestsAdapter treats 0 as the case
        // without sub-applications.
        requestType = arguments?.getInt(PARAM_REQUEST_TYPE) ?: 0
        // Starts from an empty model; the server response fills it through fetchIndicatorsStemex.
        indicatorsStemex = ResponseResultSuccess()
        initViews()
        initObjects(indicatorsStemex!!)
    }

    private var mPosition = 0
    private var mViewHolder: RecyclerView.ViewHolder? = null
    /**
     * Attaches the swipe and drag helper to the list, with this fragment receiving onSwiped and
     * onMove; onStartDrag relies on mItemTouchHelper being set here.
     */
    fun initCallBack() {
        val itemToucherHelper =
            ItemTouchHelper(RecyclerItemTouchHelper(0, 15, this))
        mItemTouchHelper = itemToucherHelper
        mItemTouchHelper?.attachToRecyclerView(rvActivitiesList)
    }

    var top = 20
    /**
     * Prepares the search box, the empty-state placeholder, the list layout manager, the touch
     * helper and the filter button. It must run before initObjects, which uses rvActivitiesList
     * and the layout manager.
     */
    private fun initViews() {

        selectedFilters =
            ArrayList()
        ibFilter.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_out_lined_filter
            )
        )
        progressbar.visibility = View.GONE

        // Builds filterModelList now so that the filter sections exist before the first click on
        // the filter button.
        populateFiltersForBacklog()
        if (activity is BaseActivity) setupKeyboardHideListener(
            (activity as BaseActivity?)!!, llParent
        )

        // Clears the text before setupSearchView attaches its watcher, so this reset never reaches
        // the search logic.
        searchValue = ""
        etSearch!!.setText("")

        groupType = 0
        empty_image!!.setImageResource(R.drawable.ic_activity_empty)
        // The placeholder says "loading" until the first response arrives; showEmptyView later
        // replaces the text with a no-results or empty message.
        empty_text!!.text = getString(R.string.activities_are_loading)
        layoutManager = LinearLayoutManager(requireContext())
        rvActivitiesList!!.layoutManager = layoutManager
        initCallBack()
        visible(llSearchView)
        // Opens the filter screen with request code 102, which onActivityResult handles. The
        // section list is rebuilt on every click, so FILTER_CURRENT_INDEX restarts at 1 and the
        // priority child always gets id 1. The current selections are passed along so the screen
        // opens with them ticked.
        ibFilter.setOnClickListener {
            val intent = Intent(requireContext(), DynamicFilterActivity::class.java)
            populateFiltersForBacklog()
            intent.putExtra("backlogSelectedFilter", filterModelList)
            intent.putExtra("backlogSelectedList", selectedFilters)
            intent.putExtra("backlogIsSingleSelection", false)
            intent.putExtra("isFromBacklog", true)
            intent.putExtra("isFromMine", false)
            intent.putExtra("isFromFollowing", false)
            startActivityForResult(intent, 102)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A foreground alpha of 0 makes the dimming overlay invisible; every handler below resets
        // it in the same way.
        rootLayout.foreground.alpha = 0

        // Each of these handlers collapses the add-options panel and brings back the gradient add
        // button. A later setOnClickListener on the same view replaces the earlier one.
        add_activity_button_back_log_main_activity.setOnClickListener {
            rootLayout.foreground.alpha = 0
            add_activity_button_back_log_main_activity.visibility = View.GONE
            add_activity_options_back_log_linear_layout.visibility = View.GONE
            add_activity_back_log_button_gradient_back_ground_linear_layout.visibility =
                View.VISIBLE
        }
        add_activity_button_back_log_main_layout.setOnClickListener {
            rootLayout.foreground.alpha = 0
            add_activity_button_back_log_main_activity.visibility = View.GONE
            add_activity_options_back_log_linear_layout.visibility = View.GONE
            add_activity_back_log_button_gradient_back_ground_linear_layout.visibility = View.VISIBLE
        }
        add_activity_button_back_log_main_activity.setOnClickListener {
            rootLayout.foreground.alpha = 0
            add_activity_button_back_log_main_activity.visibility = View.GONE
            add_activity_options_back_log_linear_layout.visibility = View.GONE
            add_activity_back_log_button_gradient_back_ground_linear_layout.visibility =
                View.VISIBLE
        }
        add_activity_options_back_log_linear_layout.setOnClickListener {
            rootLayout.foreground.alpha = 0
            add_activity_options_back_log_linear_layout.visibility = View.GONE
            add_activity_back_log_button_gradient_back_ground_linear_layout.visibility =
                View.VISIBLE
        }
        // Opens AddActivity flagged as coming from the backlog and the main screen. Request code
        // 1213 makes onActivityResult reload the list on success.
        add_activity_back_log_button.setOnClickListener {
            val context = requireContext()
            val bundle = Bundle()
            bundle.putBoolean("IS_FROM_BACKLOG", true)
            bundle.putBoolean("IS_FROM_MAIN", true)
            startActivityForResult(
                AddActivity.getStarterIntent(context, bundle),
                1213
            )
        }
    }

    /**
     * The category, board, job and tag sections are built with empty child lists, so their choices
     * come from the filter screen itself. Their section type numbers (10, 5, 6, 9) match the cases
     * read back in checkAndUpdateFilterView.
     */
    private fun populateTypeSection(): FilterModel {
        val typeSection: MainViewModel = MainViewModel(6, getString(R.string.category),10, 10, false)
        val typeChildList: ArrayList<MainViewModel> = ArrayList()
        return FilterModel(typeSection, typeChildList)
    }

    private fun populateBoardSection(): FilterModel {
        val boardSection: MainViewModel = MainViewModel(1, "Board",5, 5, false)
        val boardChildList: ArrayList<MainViewModel> = ArrayList()
        return FilterModel(boardSection, boardChildList)
    }

    private fun populateJobSection(): FilterModel {
        val jobSection: MainViewModel = MainViewModel(2, getString(R.string.job),6, 6, false)
        val jobChildList: ArrayList<MainViewModel> = ArrayList()
        return FilterModel(jobSection, jobChildList)
    }

    /**
     * Resets every filter selection, optionally preselects the stored team as a board filter, then
     * wires up the adapter, the search box, the grouping menu and the filter chips. The try block
     * covers only the selection reset, so a failure there does not prevent the adapter setup.
     */
    private fun initObjects(indicatorsStemex: ResponseResultSuccess) {
        try {
            selectedBoards = ArrayList()
            selectedTags = ArrayList()
            selectedTactics = ArrayList()
            selectedTypes = ArrayList()
            selectedPriority = null
            addCheckForBoardSpecificActivities()
        } catch (ignored: Exception) {
        }
        setupRequestsAdapter(indicatorsStemex)
        setupSearchView()
        // The grouping button and its menu appear only in the main-activities context; otherwise
        // both the grouping button and the gradient add button are hidden.
        if (IndicatorConfig.isFromMainActivities()) {
            visible(ibGroup)
            setupMenu()
        } else {
            gone(ibGroup)
            gone(add_activity_back_log_button_gradient_back_ground_linear_layout)
        }
        setupSelectedFiltersAdapter()
    }

    /**
     * A teamId of -1 means no team is stored. Any other value limits the backlog to that board by
     * seeding selectedBoards, which checkAndUpdateFilterView then leaves in place.
     */
    private fun addCheckForBoardSpecificActivities() {
        if (IndicatorPreference.getInstance().teamId != -1)
            selectedBoards.add(IndicatorPreference.getInstance().teamId)
    }

    private fun setupMenu() {
        ibGroup.setOnClickListener {
            showMenu()
        }
    }

    /**
     * Offers two choices: "none" at position 0, ticked when groupType is 0, and "by boards" at
     * position 1, ticked when groupType is 2.
     */
    private fun showMenu() {
        System.out.println("groupType" + groupType)
        var popupWindow: RecyclerPopupWindow? = null
        val subItems = ArrayList<Item>()
        subItems.add(0, Item(getString(R.string.none), groupType == 0))
        subItems.add(1, Item(getString(R.string.by_boards), groupType == 2))

        if (popupWindow == null) {
            popupWindow = RecyclerPopupWindow(subItems)
            popupWindow.showPopupWindow(
                this, ibGroup, resources.getDimension(R.dimen._180sdp).toInt(),
                resources.getDimension(R.dimen._230sdp).toInt(), true
            )

            // The 350 ms delay lets the popup close before the list is rebuilt. Position 1 maps to
            // groupType 2 before the comparison, so picking "by boards" always passes the
            // groupType != position test (2 != 1) and reloads. Picking "none" while groupType is 2
            // sets groupType to 0 and reloads without a groups call. Position -1 makes no change.
            popupWindow.setCallBack { position ->
                Handler().postDelayed({
                    if (position == 1) {
                        groupType = 2
                    }

                    if (position != -1)
                        if (groupType != position) {
                            if (position != 1)
                                groupType = position
                            pageIndex = 1
                            // Any grouped mode first fetches the group list, so isFetchGroupsCall
                            // is raised and paging state is cleared before the reload.
                            if (position != 0) {
                                isFetchGroupsCall = true
                                isLoadMore = false
                            }
                            resetView()
                            // The adapter is rebuilt so it holds the new groupType and the fresh
                            // empty model from resetView.
                            setupRequestsAdapter(this@ActivitesBackLogListFragment.indicatorsStemex!!)
                            fetchIndicatorsStemex(false, null, true)
                        }

                    popupWindow = null
                }, 350)
            }
        }
    }

    /**
     * List paging: pageIndex starts at 1 and grows by one per scroll-triggered load, and pageSize
     * is sent with every non-groups request. For example, after two further scroll loads pageIndex
     * is 3 and the request asks for items 41 to 60.
     */
    var pageIndex = 1
    var pageSize = 20
    /**
     * Attaches an endless-scroll listener that asks for the next page of the current group.
     * isLoadMore stays true until the response or failure handler clears it, so scrolling during a
     * load does not skip a page.
     */
    fun setupLoadMore() {
        rvActivitiesList!!.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (isNetworkConnected && !isLoadMore) {
                    isLoadMore = true
                    pageIndex = pageIndex + 1
                    fetchIndicatorsStemex(true, selectedGroup, false)
                }
            }

            override fun getFooterViewType(defaultNoFooterViewType: Int): Int {
                return defaultNoFooterViewType
            }

            override fun onHide() {
                TODO("Not yet implemented")
            }

            override fun onShow() {
                TODO("Not yet implemented")
            }
        })
    }

    /**
     * Swaps in a fresh model with empty ungrouped, new-assigned, groups and week-day parts, so the
     * next response starts from nothing. The adapter still holds the old model until
     * renderRequestList or setupRequestsAdapter passes the new one.
     */
    fun resetView() {
        indicatorsStemex = ResponseResultSuccess()
        indicatorsStemex!!.setUngrouped(ArrayList())
        indicatorsStemex!!.setNewAssigned(ArrayList())
        indicatorsStemex!!.setWeekDays(WeekDays())
        indicatorsStemex!!.setGroups(ArrayList())
        setupLoadMore()
    }

    private fun setupSearchView() {
        visible(llSearchView)
        etSearch!!.hint = getString(R.string.hint_activities_list_search)
        etSearch!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int
            ) {
            }

            // Every change to the search text restarts paging at page 1 and fetches again.
            // Emptying the field also sets isCleared so the ungrouped list is replaced rather than
            // appended. When offline, the text change is ignored and searchValue keeps its old
            // value.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Skips the case where the field was empty and stays empty, for example a
                // setText("") or setText(null) on an already empty box.
                if (searchValue.isEmpty() && s.toString().isEmpty()) {
                    return
                }
                if (!isNetworkConnected) {
                    return
                }
                // Cancels an in-flight call only if the box still holds text (see cancelApiCall);
                // the identity check in the response handler drops any other stale reply.
                cancelApiCall()
                searchValue = s.toString()

                if (CommonObjects.testEmpty(searchValue)) {
                    isCleared = true
                    gone(ibClear)
                    pageIndex = 1
                    isLoadMore = false
                    setupLoadMore()
                    fetchIndicatorsStemex(false, selectedGroup, true)
                } else {
                    visible(ibClear)
                    pageIndex = 1
                    isLoadMore = false
                    setupLoadMore()
                    fetchIndicatorsStemex(false, selectedGroup, true)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Clearing the box goes through onTextChanged, which performs the reload.
        ibClear!!.setOnClickListener { etSearch!!.setText("") }
    }

    /**
     * Creates a new adapter around the given model and the current groupType, so it must be called
     * again whenever groupType or the model object changes. The data observer toggles between the
     * list and the empty view whenever notifyDataSetChanged runs.
     */
    private fun setupRequestsAdapter(indicatorsStemex: ResponseResultSuccess) {
        requestsAdapter = IndicatorsStemexListRecyclerAdapter(
            this, arguments!!.getSerializable("engProModel") as EngProResponseModel?,
            this, indicatorsStemex, groupType, rvActivitiesList, preferencesHelper
        )
        rvActivitiesList!!.setHasFixedSize(true)
        requestsAdapter.setRequestsType(requestType)
        if (requestType == 0) {
            requestsAdapter.setCameForSubApplications(false)
        }
        requestsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // Skips view updates once the fragment is detached, because the synthetic view
                // references would be unavailable.
                if (!isAdded) {
                    return
                }
                if (requestsAdapter.itemCount == 0) {
                    showEmptyView()
                } else {
                    empty_view!!.visibility = View.GONE
                    rvActivitiesList!!.visibility = View.VISIBLE
                }
            }
        })
        rvActivitiesList!!.adapter = requestsAdapter
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        if (mItemTouchHelper != null)
            mItemTouchHelper!!.startDrag(viewHolder)
    }

    /**
     * Chooses the no-results text while a search is active and the general empty text otherwise,
     * then hides the list.
     */
    private fun showEmptyView() {
        if (searchValue.isNotEmpty())
            empty_text!!.text = getString(R.string.banner_msg_no_result_found)
        else
            empty_text!!.text = getString(R.string.empty_activity_msg)
        empty_view!!.visibility = View.VISIBLE
        rvActivitiesList!!.visibility = View.GONE
    }

    /**
     * Shows the list and hands the merged model, the grouping mode and the selected group to the
     * adapter. On the first page it scrolls up by 50 px so that the top item is in view.
     */
    private fun renderRequestList(
        requestList: ResponseResultSuccess,
        group: Group?,
        isFirstTime: Boolean
    ) {
        rvActivitiesList!!.visibility = View.VISIBLE
        gone(empty_view!!)
        gone(pbLoadMore)
        requestsAdapter.setRequestsCount(TOTAL_RECORDS_AVAILABLE)
        requestsAdapter.setRefreshList(requestList, groupType, group, isFirstTime)
        if (pageIndex == 1) rvActivitiesList!!.scrollBy(0, -50)
    }

    /**
     * Hides the load-more spinner and re-arms scroll loading so the user can retry, then redraws
     * the current data.
     */
    fun handleServerError() {
        if (!isAdded) {
            return
        }
        gone(pbLoadMore)
        setupLoadMore()
        requestsAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the priority section with a single "important" child. Its id is taken from
     * FILTER_CURRENT_INDEX, which is 1 after populateFiltersForBacklog resets it and 2 afterwards.
     * Any checked child in this section later sets selectedPriority to 1, which the request sends
     * as important = true.
     */
    private fun populatePrioritySection(): FilterModel {
        val prioritySection = MainViewModel(1, getString(R.string.priority),3, 3, false)
        val priorityChildList = ArrayList<MainViewModel>()
        val priorityList =
            ArrayList<AllDefinitionsBean>()
        priorityList.add(
            0,
            AllDefinitionsBean(FILTER_CURRENT_INDEX++, getString(R.string.important), "Color", null)
        )
        for (priority in priorityList) {
            priorityChildList.add(
                MainViewModel(
                    priority.id, priority.name,3, 3, false
                )
            )
        }
        return FilterModel(prioritySection, priorityChildList)
    }

    private fun populateTagSection(): FilterModel {
        val tagSection = MainViewModel(5, getString(R.string.tags),9, 9, false)
        val tagChildList: ArrayList<MainViewModel> = ArrayList()
        return FilterModel(tagSection, tagChildList)
    }

    /**
     * Rebuilds the five sections in a fixed order (tags, priority, category, board, job);
     * resetting the counter first keeps generated ids stable across rebuilds.
     */
    private fun populateFiltersForBacklog() {
        FILTER_CURRENT_INDEX = 1
        filterModelList = ArrayList()
        filterModelList.add(populateTagSection())
        filterModelList.add(populatePrioritySection())
        filterModelList.add(populateTypeSection())
        filterModelList.add(populateBoardSection())
        filterModelList.add(populateJobSection())
    }

    /**
     * Holds the latest outgoing request from either doToday or fetchIndicatorsStemex. The fetch
     * response handler compares against this field, so assigning it from either method makes older
     * fetch replies be ignored.
     */
    var call: Call<BaseResponse>? = null
    /**
     * Sets the item's due date to the current date, in the API date format, through one of two
     * endpoints chosen by appType (0 or any other value). On success it reloads page 1 with
     * isLoadMore set, so the reload skips the full-screen progress and replaces the ungrouped list
     * because pageIndex is 1.
     */
    fun doToday(appType: Int, iD: Int) {
        val url: String
        if (appType == 0) {
            url = String.format(
                "%s%s",
                "https://backend.example/WebApi/",
                "api/IndicatorStemeXe/UpdateDueDate"
            )
        } else {
            url = String.format(
                "%s%s",
                "https://backend.example/WebApi/", "api/IndicatorStemeXe/EngPro/UpdateDueDate"
            )
        }
        call = RestClient
            .getClient()
            .updateDueDate(url, preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), iD, FormatsUtil.getInstance().getApiFormatDate().format(Date()))
        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                hideProgress()
                if (response.isSuccessful) {
                    isLoadMore = true
                    pageIndex = 1
                    fetchIndicatorsStemex(true, selectedGroup, true)
                } else {
                    // A rejected update redraws the adapter, which restores the row that the swipe
                    // moved.
                    requestsAdapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
            }
        })
    }

    /**
     * Cancels the pending request only while the search box holds text, and clears the field so
     * that the next identity check treats the cancelled call as stale.
     */
    fun cancelApiCall() {
        if (etSearch != null) {
            if (!CommonObjects.testEmpty(etSearch.text?.toString())) {
                if (call != null) {
                    call!!.cancel()
                    call = null
                    hideProgress()
                }
            }
        }
    }

    /**
     * Requests either the group list (isFetchGroupsCall) or one page of items, optionally
     * restricted to pGroup, and merges the reply into indicatorsStemex. shouldShowProgressBar
     * chooses between the blocking progress dialog and the inline progress bar. isFirstTime is
     * passed through to the adapter. Returns early when offline, leaving all flags unchanged.
     */
    fun fetchIndicatorsStemex(shouldShowProgressBar: Boolean, pGroup: Group?, isFirstTime: Boolean) {
        try {
            cancelApiCall()
            selectedGroup = pGroup
            if (!isNetworkConnected) {
                return
            }
            try {
                // The same call is retried once in the catch block if the first attempt to show
                // the progress dialog throws.
                if (!isLoadMore) showProgress(this)
            } catch (e: Exception) {
                if (!isLoadMore) showProgress(this)
            }
            // Without the blocking dialog, the inline progress bar is used instead, and only for a
            // fresh load; a load-more shows pbLoadMore below.
            if (!shouldShowProgressBar) {
                hideProgress()
                if (!isLoadMore) visible(progressbar)
            }
            if (isLoadMore) pbLoadMore.visibility = View.VISIBLE
            val request = GetAllByGroupForMineRequestModel()
            request.keyword = searchValue
            request.groupType = groupType
            request.teamIds = selectedBoards
            request.setTags(selectedTags)
            request.tacticIds = selectedTactics
            request.typeIds = selectedTypes
            // Sends null when no priority filter is active, true when priority 1 is selected and
            // false for any other value.
            request.setImportant(if (selectedPriority == null) null else selectedPriority == 1)
            if (!IndicatorConfig.getConnectedSourceSystemIds().isNullOrEmpty())
                request.setSourceSystemIds(IndicatorConfig.getConnectedSourceSystemIds())

            // A groups request carries no paging, since all groups come back in one reply.
            if (!isFetchGroupsCall) {
                request.pageIndex = pageIndex
                request.pageSize = pageSize
            }

            val endPoint: String
            if (isFetchGroupsCall) {
                endPoint = String.format(
                    "%s%s",
                    "https://backend.example/WebApi/",
                    "api/IndicatorStemeXe/GetAllGroupsForBacklog"
                )
            } else {
                endPoint = String.format(
                    "%s%s",
                    "https://backend.example/WebApi/",
                    "api/IndicatorStemeXe/GetAllForBacklog"
                )
                // In a grouped mode with a target group, only the group's id, date range and
                // sub-type are copied into a new Group for the request.
                if (groupType != 0) {
                    if (pGroup != null) {
                        val group = Group()
                        group.Id = pGroup.Id
                        group.StartDate = pGroup.StartDate
                        group.EndDate = pGroup.EndDate
                        group.SubType = pGroup.subType
                        request.groupInfo = group
                    }
                }
            }

            call = RestClient
                .getClient()
                .getAllByGroupIndicatorStemex(endPoint, preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), request)
            // Captures this request so its callback can tell later whether a newer call has
            // replaced it.
            val issuedCall = call

            APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    // Only the most recent request may update the list. The callback compares
                    // itself with the current call field. When the field holds a different, newer
                    // call, the response is dropped, so a stale page does
                    // not overwrite results for a newer search or filter.
                    val currentCall = this@ActivitesBackLogListFragment.call
                    if (currentCall !== issuedCall) {
                        return
                    }
                    // The view may have been destroyed while the request was in flight; the
                    // updates below need it.
                    if (view == null) {
                        return
                    }
                    if (response.isSuccessful) {
                        hideProgress()
                        gone(progressbar)
                        pbLoadMore!!.visibility = View.GONE
                        val baseResponse = response.body()
                        // Only response code 2000 with a non-null result is parsed. Any other code
                        // hides the progress indicators and clears the groups flag in the else
                        // branch.
                        if (baseResponse!!.responseCode != null &&
                            baseResponse.responseCode == 2000 &&
                            baseResponse.responseResult != null
                        ) {
                            val responseBody = Gson().fromJson(
                                baseResponse.responseResult,
                                ResponseResultSuccess::class.java
                            )
                            try {
                                // removeUnNecessaryData mutates this same list, so the filtering
                                // applies to responseBody.ungrouped before it is merged below.
                                if (responseBody != null && responseBody.ungrouped != null && responseBody.ungrouped.size != 0) {
                                    val tempAppList = responseBody.ungrouped
                                    removeUnNecessaryData(tempAppList)
                                } else {
                                    requestsAdapter.notifyDataSetChanged()
                                }
                            } catch (e: Exception) {
                                requestsAdapter.notifyDataSetChanged()
                            }
                            // An empty page shows the empty view only on the first page of an item
                            // fetch. An item fetch stops here, while a groups fetch continues
                            // because its data lies in groups.
                            if (responseBody!!.ungrouped == null ||
                                responseBody.ungrouped != null && responseBody.ungrouped.size == 0
                            ) {
                                if (pageIndex <= 1 && !isFetchGroupsCall) showEmptyView()
                                if (!isFetchGroupsCall) return
                            }
                            var isSelected = false
                            // Adding data of incoming request to a group
                            if (!isFetchGroupsCall) {
                                if (indicatorsStemex != null) {
                                    if (indicatorsStemex!!.ungrouped == null) indicatorsStemex!!.ungrouped = ArrayList()
                                    // In ungrouped mode, a non-empty search box or a just-cleared
                                    // search replaces the list. Otherwise page 1 resets the list
                                    // and later pages append. For example, pages 1 and 2 of 20
                                    // items each leave 40 rows.
                                    if (groupType == 0 && (etSearch!!.text!!.length != 0 && etSearch.length() != 0 || isCleared)) {
                                        isCleared = false
                                        indicatorsStemex!!.ungrouped =
                                            ArrayList()
                                        indicatorsStemex!!.ungrouped.addAll(
                                            responseBody.ungrouped
                                        )
                                    } else {
                                        if (groupType == 0) {
                                            if (pageIndex == 1) indicatorsStemex!!.ungrouped = ArrayList()
                                            indicatorsStemex!!.ungrouped.addAll(
                                                responseBody.ungrouped
                                            )
                                        }
                                    }
                                }
                                // Items fetched for a group are stamped with its name and placed
                                // into the group whose groupName matches. A load-more appends to
                                // that group's list, and any other fetch replaces it.
                                if (pGroup != null) {
                                    for (ungrouped in responseBody.ungrouped) {
                                        ungrouped.groupName = pGroup.groupName
                                    }
                                    if (indicatorsStemex != null) {
                                        for (groups in indicatorsStemex!!.groups) {
                                            if (pGroup.groupName == groups.groupName) {
                                                if (isLoadMore) {
                                                    groups.groupList.addAll(responseBody.ungrouped)
                                                } else {
                                                    groups.groupList = ArrayList()
                                                    groups.groupList.addAll(responseBody.ungrouped)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // A groups reply replaces the group list and empties each group's item
                            // list, since items are then loaded per group. selectedGroup survives
                            // only if some returned group has the same SubType as pGroup;
                            // otherwise it is cleared.
                            if (isFetchGroupsCall) {
                                isFetchGroupsCall = false
                                if (responseBody.groups == null ||
                                    responseBody.groups != null && responseBody.groups.size == 0
                                ) {
                                    showEmptyView()
                                    return
                                }
                                if (indicatorsStemex != null) {
                                    indicatorsStemex!!.groups = responseBody.groups
                                    for (`object` in indicatorsStemex!!.groups) {
                                        if (pGroup != null && pGroup.subType == `object`.SubType) isSelected =
                                            true
                                        `object`.groupList = ArrayList()
                                    }
                                    if (!isSelected) selectedGroup = null
                                }
                            }
                            // A finished load-more clears isLoadMore. In ungrouped mode the
                            // adapter already holds the list that was appended to, so a redraw is
                            // enough; grouped modes re-render with the selected group.
                            if (isLoadMore) {
                                isLoadMore = false
                                if (groupType == 0) {
                                    requestsAdapter.notifyDataSetChanged()
                                } else {
                                    if (indicatorsStemex != null) renderRequestList(
                                        indicatorsStemex!!,
                                        selectedGroup,
                                        isFirstTime
                                    )
                                }
                            } else {
                                if (indicatorsStemex != null) renderRequestList(
                                    indicatorsStemex!!,
                                    selectedGroup,
                                    isFirstTime
                                )
                                // After a fresh render the scroll listener is re-armed for the
                                // next page.
                                setupLoadMore()
                            }

                        } else {
                            isFetchGroupsCall = false
                            gone(progressbar)
                            hideProgress()
                            gone(pbLoadMore)
                        }
                    } else {
                        isFetchGroupsCall = false
                        gone(progressbar)
                        hideProgress()
                        gone(pbLoadMore)
                    }
                    if (requestsAdapter != null) requestsAdapter.notifyDataSetChanged()
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    // A failed scroll load rolls back the page index, for example from 3 to 2, so
                    // the next scroll asks for page 3 again. Any other failure shows the empty
                    // view.
                    if (isLoadMore && pageIndex > 1) pageIndex-- else showEmptyView()
                    isLoadMore = false
                    gone(progressbar)
                    hideProgress()
                    gone(pbLoadMore)
                }
            })


        } catch (e: Exception) {
            println("Exception" + e.message)
        }
    }

    /**
     * Drops items whose creator and owner are both known and differ; an item created by user 5 and
     * owned by user 7 is removed, while an item with a null owner stays. It iterates over a copy
     * so that removing from the original list does not invalidate the iterator.
     */
    private fun removeUnNecessaryData(tempAppList: ArrayList<UnGrouped>) {
        val tempListIterator = tempAppList.toMutableList().iterator()
        while (tempListIterator.hasNext()) {
            val appListItem = tempListIterator.next()
            if (appListItem.createdByUserId != null && appListItem.ownerUserId != null && appListItem.createdByUserId != appListItem.ownerUserId) {
                tempAppList.remove(appListItem)
            }
        }
    }

    override fun onCardDragging(direction: Direction, ratio: Float) {
        Log.d("CardStackView", "onCardDragging: d = " + direction.name + ", r = " + ratio)
    }

    /**
     * Only advances the card page counter and marks a card load as running, when online, not
     * already loading and more cards are expected.
     */
    override fun onCardSwiped(direction: Direction) {
        Log.d(
            "CardStackView",
            "onCardSwiped: p = " + cardStackLayoutManager.topPosition + ", d = " + direction
        )
        if (isNetworkConnected && !isCardsLoadingMore && shouldCardsLoadMore) {
            isCardsLoadingMore = true
            CARDS_PAGE_NO++
        }
    }

    override fun onCardCanceled() {
        Log.d("CardStackView", "onCardCanceled: " + cardStackLayoutManager.topPosition)
    }

    override fun onCardAppeared(view: View?, position: Int) {
    }

    override fun onCardRewound() {
        Log.d("CardStackView", "onCardRewound: " + cardStackLayoutManager.topPosition)
    }

    override fun onCardDisappeared(view: View?, position: Int) {
    }

    /**
     * Shows a one-button confirmation dialog; both button callbacks just dismiss it.
     */
    fun showActionCantBePerformedDialog() {
        val confirmationDialog = ConfirmationSSDialogFragment.newInstance(
            "", getString(R.string.action_can_be_performed),
            getString(R.string.dialog_btn_positive_ok), ""
        )
        confirmationDialog.setConfirmationDialogButtonsListener(
            object : ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener {
                override fun onPositiveClicked() {
                    confirmationDialog.dismiss()
                }

                override fun onNegativeClicked() {
                    confirmationDialog.dismiss()
                }
            }
        )
        confirmationDialog.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Reads the swiped item from the model's ungrouped list when there is no grouping, and from
     * the adapter's flattened list otherwise. A swipe towards END moves the due date to today. Any
     * other direction opens the scheduling screen with request code 1227, which reloads the list
     * on success. Exceptions, such as a position outside the list, are swallowed.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        try {
            mViewHolder = viewHolder
            var appType: Int
            var iD: Int
            var title: String?
            var description: String?
            var note: String?
            if (groupType == 0) {
                val currentAppStem = indicatorsStemex!!.ungrouped[position]
                appType = currentAppStem.appType
                iD = currentAppStem.id
                title = currentAppStem.title
                description = currentAppStem.description
                note = currentAppStem.note
            } else {
                val currentAppStem = requestsAdapter.refurbishedList[position]
                appType = currentAppStem.appType
                iD = currentAppStem.id
                title = currentAppStem.title
                description = currentAppStem.description
                note = currentAppStem.note
            }
            if (direction == ItemTouchHelper.END) {
                doToday(appType, iD)
            } else {
                val intent = Intent(requireContext(), ScheduleBackLogActivity::class.java)
                intent.putExtra("activityId", iD)
                intent.putExtra("activityTitle", title)
                intent.putExtra("activityDescription", description)
                intent.putExtra("activityNote", note)
                intent.putExtra("appType", appType)
                startActivityForResult(
                    intent,
                    1227
                )
            }
            // Redraws the swiped row so that it slides back while the update or scheduling is
            // pending.
            requestsAdapter.notifyItemChanged(position)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Dragging is ignored while grouped by boards. Otherwise the adapter resolves the moved item
     * and its new neighbours, and their ids are sent to the reorder endpoint.
     */
    override fun onMove(fromPosition: Int, toPosition: Int) {
        if (groupType != 2) {
            requestsAdapter.getMoveItem(
                fromPosition,
                toPosition
            ) { id, idBefore, idAfter ->
                reOrderBacklogWebApi(ReOrderExpectation(id, idBefore, idAfter))
                requestsAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setUpNewAssignedActivity() {
    }

    /**
     * When the page becomes visible again while resumed, the search, paging and model are reset
     * and a fresh load runs with the blocking progress. In grouped mode the group list is fetched
     * first.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            // setText(null) can also reach onTextChanged; searchValue is cleared afterwards so the
            // state matches the empty box.
            etSearch!!.setText(null)
            etSearch!!.clearFocus()
            searchValue = ""
            isLoadMore = false
            pageIndex = 1
            if (groupType != 0) isFetchGroupsCall = true
            resetView()
            setupLoadMore()
            try {
                add_activity_button_back_log_main_activity.visibility = View.GONE
                add_activity_options_back_log_linear_layout.visibility = View.GONE
            } catch (e: Exception) {

            }
            fetchIndicatorsStemex(true, selectedGroup, true)
        }
    }

    /**
     * Collapses the add-options panel and removes the dimming overlay whenever the fragment
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        try {
            add_activity_button_back_log_main_activity.visibility = View.GONE
            add_activity_options_back_log_linear_layout.visibility = View.GONE
            rootLayout.foreground.alpha = 0
        } catch (e: Exception) {

        }
    }

    /**
     * Rebuilds the request filters from the ticked children of selectedFilters, using the section
     * numbers from the populate builders: 3 priority, 5 boards, 6 jobs, 10 categories and 9 tags.
     * Entries with serverId -11 are skipped. It then refreshes the chips and reloads from the
     * first page. Board selections are kept when a team is stored, so that preset stays in force.
     */
    private fun checkAndUpdateFilterView() {

        ivFilterActiveIndicator.visibility = View.GONE
        rvSelectedFilters.visibility = View.GONE
        ibFilter.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_out_lined_filter
            )
        )
        ibFilter.visibility = View.VISIBLE
        selectedPriority = null
        // Only a stored team (teamId other than -1) keeps its preselected board; without one,
        // boards start empty.
        if (IndicatorPreference.getInstance().teamId == -1)
            selectedBoards = java.util.ArrayList()
        selectedTactics = java.util.ArrayList()
        selectedTypes = java.util.ArrayList()
        selectedTags = java.util.ArrayList()
        if (selectedFilters != null) {
            if (selectedFilters!!.size > 0) {
                for (mainChildModel in selectedFilters!!) {
                    if (mainChildModel.childMainViewModels != null) {
                        val childList: List<MainViewModel> =
                            mainChildModel.childMainViewModels
                        for (i in childList.indices) {
                            val childModelItem: MainViewModel = childList[i]
                            if (childModelItem.isChecked) {
                                when (childModelItem.type) {
                                    3 -> {
                                        selectedPriority = 1
                                    }
                                    5 -> {
                                        if (childModelItem.serverId != -11)
                                            selectedBoards.add(childModelItem.serverId)
                                    }
                                    6 -> {
                                        if (childModelItem.serverId != -11)
                                            selectedTactics.add(childModelItem.serverId)
                                    }
                                    10 -> {
                                        if (childModelItem.serverId != -11)
                                            selectedTypes.add(childModelItem.serverId)
                                    }
                                    9 -> {
                                        if (childModelItem.isChecked) selectedTags.add(childModelItem.name)
                                    }
                                }
                                ibFilter.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireContext(), R.drawable.ic_out_lined_filter
                                    )
                                )
                            }
                        }
                    }
                }
                // The active-filter dot is shown when any board, tag, tactic or priority selection
                // remains.
                if (selectedBoards.size == 0 &&
                    selectedTags.size == 0 && selectedTactics.size == 0 && selectedPriority == null) {
                    ivFilterActiveIndicator.visibility = View.GONE
                } else {
                    rvSelectedFilters.visibility = View.GONE
                    ivFilterActiveIndicator.visibility = View.VISIBLE
                }
            }
        }

        selectedFiltersChipsAdapter!!.setRefreshList(selectedFilters, false)

        // A grouped view must fetch its group list again, because the filters change which groups
        // have items.
        if (groupType != 0) isFetchGroupsCall = true
        resetView()
        fetchIndicatorsStemex(true, selectedGroup, true)

    }

    /**
     * Sends a reorder request built from the moved item and its new neighbours, and redraws the
     * adapter whether it succeeds or fails. Nothing is sent once the fragment is detached.
     */
    fun reOrderBacklogWebApi(
        reOrderedApplicationRequestModel: ReOrderExpectation?
    ) {
        if (isAdded) {
            reOrderExpectationCall = RestClient
                .getClient()
                .ReorderBacklog(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), reOrderedApplicationRequestModel)

            APIHelper.enqueueWithRetry(reOrderExpectationCall, object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    hideProgress()
                    requestsAdapter?.notifyDataSetChanged()
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    requestsAdapter?.notifyDataSetChanged()
                    hideProgress()
                }
            })
        }
    }

    private fun setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter =
            SelectedFiltersChipsAdapter()
        rvSelectedFilters.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        selectedFiltersChipsAdapter!!.setAdapterListener(this)
        rvSelectedFilters.adapter = selectedFiltersChipsAdapter
    }

    /**
     * Acts only on RESULT_OK. Outside the main-activities context the parent listing fragment
     * refreshes its stats first. Codes 1213, 1215 and 1227 rebuild the adapter around a fresh
     * model and reload. Code 102 applies the returned filter selection. Code 1196 reloads without
     * resetting the view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (!IndicatorConfig.isFromMainActivities() && parentFragment is MainActivityListingFragment)
                (parentFragment as MainActivityListingFragment).getActivityStats()
            pageIndex = 1
            when (requestCode) {
                1213, 1215, 1227 -> {
                    if (groupType != 0) isFetchGroupsCall = true
                    resetView()
                    setupRequestsAdapter(indicatorsStemex!!)
                    setupLoadMore()
                    fetchIndicatorsStemex(true, selectedGroup, true)
                }
                102 -> {
                    if (data != null) {
                        // The filter screen returns the whole selection tree, and it replaces the
                        // current one before the filters are recomputed.
                        selectedFilters =
                            data.getSerializableExtra("backlogSelectedList")
                                    as ArrayList<MainViewModel>
                        isLoadMore = false
                        pageIndex = 1
                        checkAndUpdateFilterView()
                    }
                }
                1196 -> {
                    fetchIndicatorsStemex(false, selectedGroup, true)
                }
            }
        }
    }

    /**
     * Unticks the chip's child in each section by matching id (the first match per section),
     * clears the due-date filter if the chip was one, and then recomputes the filters and reloads
     * from page 1.
     */
    override fun onFilterItemRemove(viewModel: MainViewModel?) {
        if (viewModel!!.isDueDate) DynamicFilterActivity.dueDate = null
        for (mainChildModel in selectedFilters!!) {
            if (mainChildModel.childMainViewModels != null) {
                val childList: List<MainViewModel> =
                    mainChildModel.childMainViewModels
                for (i in childList.indices) {
                    val childModelItem: MainViewModel = childList[i]
                    if (childModelItem.id == viewModel.id) {
                        childModelItem.isChecked = false
                        break
                    }
                }
            }
        }
        isLoadMore = false
        pageIndex = 1
        checkAndUpdateFilterView()
    }


    /**
     * Called by the adapter after a drag ends and forwards the ids to the same reorder request as
     * onMove.
     */
    override fun reOrderExpectation(
        expectationId: Int,
        idBefore: Int,
        idAfter: Int
    ) {
        reOrderBacklogWebApi(
            ReOrderExpectation(
                expectationId, idBefore, idAfter
            )
        )
    }
}
