/*
 * Shows the activities the user follows: a tabbed pager of two child list fragments plus a
 * swipeable card stack of reported items waiting for approval. fetchIndicatorsStemex builds a
 * request from groupType and the companion's shared filter selections, parses the response with
 * Gson into indicatorsStemex, rebuilds the card stack through setUpCardStacker, and then tells the
 * pager's child fragments to reload. The companion fields are static, so they outlive any one
 * instance and other screens can read them; initObjects resets them whenever the fragment becomes
 * visible. setUpAdapter must install the pager adapter before any fetch or lifecycle callback
 * casts it, and activity results with request codes 1197, 1203 or 1208 trigger a full refetch.
 */
package com.lormetra.indicators.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.lormetra.indicators.R
import com.lormetra.indicators.activities.AddActivityFollowing
import com.lormetra.indicators.activities.DynamicFilterActivity
import com.lormetra.indicators.activities.NewAssignedScreenActivity
import com.lormetra.indicators.adapters.ActivitiesCardStackAdapter
import com.lormetra.indicators.adapters.ActivitiesFollowingFragmentAdapter
import com.lormetra.indicators.adapters.IndicatorsStemexFollowingListRecyclerAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.base.BaseMainFragment
import com.lormetra.indicators.data.models.Indicator
import com.lormetra.indicators.data.models.MainViewModel
import com.lormetra.indicators.data.models.ResponseResultSuccess
import com.lormetra.indicators.data.models.UnGrouped
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel
import com.lormetra.indicators.data.models.requests.GetAllByGroupForMineRequestModel
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.setupKeyboardHideListener
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.views.CustomViewPager
import com.lormetra.indicators.views.RecyclerItemTouchHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeableMethod

import java.io.Serializable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the card stack's listener so swipes can reorder the stack; the item-touch callbacks at
 * the end are left empty.
 */
class ActivitesFollowingListFragment : BaseMainFragment(), CardStackListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private val TAG = "ActivitesFollowingListF"
    lateinit var requestsAdapter: IndicatorsStemexFollowingListRecyclerAdapter
    lateinit var preferencesHelper: IndicatorPreference

    private val units = ArrayList<String>()
    /**
     * Last successfully parsed response; stays null until the first fetch returns response code
     * 2000 with a result.
     */
    internal var indicatorsStemex: ResponseResultSuccess? = null
    internal var requestType = 0
    internal var searchValue = ""
    /**
     * Starts at 0 and changes only when the pager reports a scroll, so a fetch made before any
     * scroll sends 0 and attaches no filter fields.
     */
    private var groupType = 0

    internal var PAGE_NO = 1
    internal var PER_PAGE_RECORDS = 12
    internal var IN_LIST_RECORDS = 0
    internal var TOTAL_RECORDS_AVAILABLE = 0
    internal var SCROLL_TO = 0
    private var isLoadingMore = false

    internal var shouldCardsLoadMore = false
    internal var isCardsLoadingMore = false
    internal var CARDS_PAGE_NO = 1
    internal val CARDS_PER_PAGE_RECORDS = 12


    private var count = 0
    private var getIndicatorDetailsCall: Call<Indicator>? = null

    /**
     * Both are assigned only in setupRequestsCardsStackAdapter, so the card callbacks that read
     * them can run only after a fetch has produced at least one reported item.
     */
    lateinit var activitiesCardStackAdapter: ActivitiesCardStackAdapter
    lateinit var cardStackLayoutManager: CardStackLayoutManager

    internal var layoutManager: LinearLayoutManager? = null

    private var mViewHolder: RecyclerView.ViewHolder? = null
    private var mPosition = 0

    /**
     * Filter state shared by every instance and readable by other classes; it persists across
     * fragment instances until initObjects or clearFilter resets it.
     */
    companion object {
        private const val PARAM_REQUEST_INDICATORS = "param_indicators_stemex"
        private const val PARAM_REQUEST_TYPE = "param_request_type"
        var selectedDate: String? = null
        /**
         * Null sends no priority filter, 1 sends important = true, and any other value sends
         * false.
         */
        var selectedPriority: Int? = null
        var selectedBoards = ArrayList<Int>()
        var selectedTactics = ArrayList<Int>()
        var selectedTypes = ArrayList<Int>()
        var selectedUsers = ArrayList<Int>()
        var selectedStatuses = ArrayList<Int>()
        var selectedTags = ArrayList<String>()
        var selectedAssignorStatusIds = ArrayList<Int>()
        var selectedAssigneeStatusIds = ArrayList<Int>()
        /**
         * Same mapping as selectedPriority: null sends no followed filter, 1 sends true, anything
         * else sends false.
         */
        var selectedFollowed: Int? = 1
        var selectedFilters = ArrayList<MainViewModel>()
        var parentApplicationId = -1
        /**
         * Empties the lists in place, so any code holding a reference to them sees them empty too.
         * It sets selectedFollowed to null, whereas initObjects sets it to 1, and it leaves
         * selectedFilters untouched.
         */
        fun clearFilter() {
            selectedBoards.clear()
            selectedTactics.clear()
            selectedTypes.clear()
            selectedUsers.clear()
            selectedPriority = null
            selectedFollowed = null
            selectedDate = null
            selectedStatuses.clear()
            selectedTags.clear()
            selectedAssigneeStatusIds.clear()
            selectedAssignorStatusIds.clear()
        }


        /**
         * Stores the model, which may be null, under "engProModel"; setUpAdapter, the see-all
         * click and the card stack adapter all read it back from the arguments under that same
         * key.
         */
        fun forRequestType(engProResponseModel: EngProResponseModel?): ActivitesFollowingListFragment {
            val fragment = ActivitesFollowingListFragment()
            val args = Bundle()
            args.putSerializable("engProModel", engProResponseModel)
            fragment.setArguments(args)
            return fragment
        }

    }

    override fun layoutId(): Int {
        return R.layout.fragment_activities_following_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before any network call, because approveReported and fetchIndicatorsStemex
        // read the access token from it.
        preferencesHelper = IndicatorPreference.getInstance()
    }

    /**
     * Any exception from super is swallowed. initViews runs before initObjects so that the pager
     * adapter exists before anything casts it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        try {
            super.onActivityCreated(savedInstanceState)
        } catch (error: Exception) {
        }
        initViews()
        initObjects()
    }

    private fun initViews() {
        // groupType is derived while the pager scrolls, not when a page is selected. A scroll
        // reporting position 0 sets 4, which turns on the filter fields in fetchIndicatorsStemex;
        // position 1 or higher sets 1.
        requireView().findViewById<CustomViewPager?>(R.id.vpRequests).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == 0) {
                    groupType = 4
                } else {
                    groupType = 1
                }
            }
        })

        // Opens the new-assigned screen with this fragment's model and the list taken from
        // ActivitesMineListFragment's companion result. The !! throws if that companion value is
        // still null. Request code 1208 brings a refetch back through onActivityResult.
        requireView().findViewById<TextView?>(R.id.see_all_following_text_view).setOnClickListener {
            var assignNewIntent = Intent(requireContext(), NewAssignedScreenActivity::class.java)
            assignNewIntent.putExtra("engProModel", requireArguments().getSerializable("engProModel"))
            assignNewIntent.putExtra(
                "ungroupedArrayList",
                ActivitesMineListFragment.indicatorsStemexCompanion!!.getNewAssigned() as Serializable?
            )
            assignNewIntent.putExtra("isForNewAssignedFollowing", true)
            startActivityForResult(assignNewIntent, 1208)
        }
        setUpAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty listener still makes the root clickable, so taps on it are consumed here.
        requireView().findViewById<FrameLayout>(R.id.rootLayout).setOnClickListener {
        }
        // Collapses the add menu: it clears the root's foreground dim, hides the expanded button
        // and options panel, and shows the gradient button. A view keeps only one click listener,
        // so the identical assignment to this view further down is the one that stays in effect.
        requireView().findViewById<LinearLayout?>(R.id.add_activity_button_following_main_activity).setOnClickListener {
            requireView().findViewById<FrameLayout?>(R.id.rootLayout).foreground.setAlpha(0)
            requireView().findViewById<LinearLayout?>(R.id.add_activity_button_following_main_activity).setVisibility(
                View.GONE
            )
            requireView().findViewById<LinearLayout?>(R.id.add_activity_options_following_linear_layout)
                .setVisibility(View.GONE)
            requireView().findViewById<LinearLayout?>(R.id.add_activity_following_button_gradient_back_ground_linear_layout)
                .setVisibility(View.VISIBLE)
        }
        // Same collapse as the expanded button, triggered from the main-layout button.
        requireView().findViewById<AppCompatButton?>(R.id.add_activity_button_following_main_layout)
            .setOnClickListener {
                requireView().findViewById<FrameLayout?>(R.id.rootLayout).foreground.setAlpha(0)
                requireView().findViewById<LinearLayout?>(R.id.add_activity_button_following_main_activity)
                    .setVisibility(View.GONE)
                requireView().findViewById<LinearLayout?>(R.id.add_activity_options_following_linear_layout)
                    .setVisibility(View.GONE)
                requireView().findViewById<LinearLayout?>(R.id.add_activity_following_button_gradient_back_ground_linear_layout)
                    .setVisibility(View.VISIBLE)
            }

        requireView().findViewById<LinearLayout?>(R.id.add_activity_button_following_main_activity).setOnClickListener {
            requireView().findViewById<FrameLayout?>(R.id.rootLayout).foreground.setAlpha(0)
            requireView().findViewById<LinearLayout?>(R.id.add_activity_button_following_main_activity).setVisibility(
                View.GONE
            )
            requireView().findViewById<LinearLayout?>(R.id.add_activity_options_following_linear_layout)
                .setVisibility(View.GONE)
            requireView().findViewById<LinearLayout?>(R.id.add_activity_following_button_gradient_back_ground_linear_layout)
                .setVisibility(View.VISIBLE)
        }
        // Tapping the options panel collapses the menu in the same way, so a tap outside the
        // options closes it.
        requireView().findViewById<LinearLayout?>(R.id.add_activity_options_following_linear_layout)
            .setOnClickListener {
                requireView().findViewById<FrameLayout?>(R.id.rootLayout).foreground.setAlpha(0)
                requireView().findViewById<LinearLayout?>(R.id.add_activity_options_following_linear_layout)
                    .setVisibility(View.GONE)
                requireView().findViewById<LinearLayout?>(R.id.add_activity_following_button_gradient_back_ground_linear_layout)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<LinearLayout?>(R.id.add_activity_button_following_main_activity)
                    .setVisibility(View.GONE)
            }

        // Starts the add screen flagged as coming from the following list; a RESULT_OK for code
        // 1203 refetches everything.
        requireView().findViewById<AppCompatButton?>(R.id.add_activity_following_button).setOnClickListener {
            var bundle = Bundle()
            bundle.putBoolean("IS_FROM_FOLLOWING", true)
            var intent = AddActivityFollowing.getStarterIntent(requireContext(), bundle)
            startActivityForResult(intent, 1203)
        }


    }

    /**
     * Notifies each child page through LifecycleParentFragment; a missing view or a child that
     * does not implement it is only logged. After that, the add menu is forced back to its
     * collapsed state.
     */
    override fun onResume() {
        super.onResume()
        try {
            for (fragment in (requireView().findViewById<CustomViewPager?>(R.id.vpRequests).adapter as ActivitiesFollowingFragmentAdapter).listFragments) {
                (fragment as LifecycleParentFragment).onSupportVisibleParent()
            }
        } catch (error: Exception) {
            Log.d(TAG, "onSupportVisible: " + error.message)
        }
        try {
            requireView().findViewById<LinearLayout?>(R.id.add_activity_following_button_gradient_back_ground_linear_layout)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout?>(R.id.add_activity_button_following_main_activity).setVisibility(
                View.GONE
            )
            requireView().findViewById<LinearLayout?>(R.id.add_activity_options_following_linear_layout)
                .setVisibility(View.GONE)
            requireView().findViewById<FrameLayout?>(R.id.rootLayout).foreground.setAlpha(0)
        } catch (exp: Exception) {
        }
    }

    /**
     * An appType of 1 selects the EngPro approve endpoint and any other value selects the standard
     * one. Any HTTP-successful response triggers a full refetch with isFromActivityRequestCode
     * true, so both pages reload; the response body is not inspected.
     */
    fun approveReported(indicatorId: Int, appType: Int) {
        showProgress(this)
        var requestGetUrl = ""
        if (appType != 1) {
            requestGetUrl = String.format(
                "%s%s",
                "https://web.service-host.example/WebApi/",
                "api/IndicatorStemeXe/ApproveReported"
            )
        } else {
            requestGetUrl = String.format(
                "%s%s",
                "https://web.service-host.example/WebApi/",
                "api/IndicatorStemeXe/EngPro/ApproveReported"
            )
        }
        val call = RestClient.getClient().aprroveReportedIndicatorStemex(
            requestGetUrl,
            preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), indicatorId
        )
        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse?> {
            override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
                hideProgress()
                if (response.isSuccessful) {
                    fetchIndicatorsStemex(true, false)
                }
            }

            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                hideProgress()
            }
        })
    }

    /**
     * Returns silently when offline. With updateStackCardsDataOnly true, no progress indicator is
     * shown and the callback stops once the card stack is refreshed, so the child pages are left
     * as they are.
     */
    fun fetchIndicatorsStemex(isFromActivityRequestCode: Boolean, updateStackCardsDataOnly: Boolean) {
        if (!isNetworkConnected) return
        if (!updateStackCardsDataOnly)
            showProgress(this)
        val request = GetAllByGroupForMineRequestModel()
        request.setKeyword("")
        request.setGroupType(groupType)
        request.setSourceSystemIds(IndicatorConfig.connectedSourceSystemIds)
        // Filters are sent only for groupType 4. For example, selectedPriority 1 with
        // selectedFollowed null sends important = true and followed = null.
        if (groupType == 4) {
            request.setStatusIds(selectedStatuses)
            request.setTags(selectedTags)
            request.setAssignorStatusIds(selectedAssignorStatusIds)
            request.setDueDate(selectedDate)
            request.setTeamIds(selectedBoards)
            request.setTacticIds(selectedTactics)
            request.setTypeIds(selectedTypes)
            request.setCreatorIds(selectedUsers)
            request.setImportant(
                if ((selectedPriority == null)) null else (selectedPriority == 1)
            )
            request.setFollowed(
                if (selectedFollowed == null) null else (selectedFollowed == 1)
            )
        }
        // Always asks for the first page of 20 groups.
        request.setPageIndex(1)
        request.setPageSize(20)
        val requestGetUrl =
            String.format("%s%s", "https://web.service-host.example/WebApi/", "api/IndicatorStemeXe/GetAllGroupsForFollowing")
        val call = RestClient.getClient().getAllByGroupIndicatorStemex(
            requestGetUrl,
            preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), request
        )
        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse?> {
            override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
                hideProgress()
                if (response.isSuccessful) {
                    val baseResponse = response.body()!!
                    val _responseCode = baseResponse.responseCode
                    // Only response code 2000 with a non-null result updates the screen; any other
                    // code is dropped after the progress indicator is hidden.
                    if (_responseCode != null && _responseCode == 2000) {
                        if (baseResponse.responseResult != null) {
                            indicatorsStemex = Gson().fromJson(
                                baseResponse.responseResult,
                                ResponseResultSuccess::class.java
                            )
                            // The response arrives asynchronously, so the fragment's view may
                            // already be gone; returning here avoids requireView throwing.
                            if (view == null) return
                            // The card stack is rebuilt on every successful fetch, before the
                            // cards-only return, so both kinds of refresh update it.
                            setUpCardStacker(indicatorsStemex!!)
                            if (updateStackCardsDataOnly) return
                            // After an activity result or an approval, both pages are flagged
                            // isFetchGroupsCall and reloaded with true as the last argument;
                            // otherwise only page 0 reloads, with false. The casts assume the
                            // adapter holds ActivitesFollowingFragment at indices 0 and 1.
                            if (isFromActivityRequestCode) {
                                ((requireView().findViewById<CustomViewPager?>(R.id.vpRequests).adapter as ActivitiesFollowingFragmentAdapter).listFragments.get(
                                    0
                                ) as ActivitesFollowingFragment).isFetchGroupsCall = true
                                ((requireView().findViewById<CustomViewPager?>(R.id.vpRequests).adapter as ActivitiesFollowingFragmentAdapter).listFragments.get(
                                    0
                                ) as ActivitesFollowingFragment).initializeData(true, null, true)
                                ((requireView().findViewById<CustomViewPager?>(R.id.vpRequests).adapter as ActivitiesFollowingFragmentAdapter).listFragments.get(
                                    1
                                ) as ActivitesFollowingFragment).isFetchGroupsCall = true
                                ((requireView().findViewById<CustomViewPager?>(R.id.vpRequests).adapter as ActivitiesFollowingFragmentAdapter).listFragments.get(
                                    1
                                ) as ActivitesFollowingFragment).initializeData(true, null, true)
                            } else {
                                ((requireView().findViewById<CustomViewPager?>(R.id.vpRequests).adapter as ActivitiesFollowingFragmentAdapter).listFragments.get(
                                    0
                                ) as ActivitesFollowingFragment).initializeData(true, null, false)

                            }

                            (if (activity is BaseActivity) activity as BaseActivity? else null)?.let {
                                // Installed only when the host is a BaseActivity, and again after
                                // each successful load.
                                setupKeyboardHideListener(
                                    it, requireView().findViewById<CoordinatorLayout>(R.id.llParent)
                                )
                            }
                        }
                    }
                } else {
                    hideProgress()
                }
            }

            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                hideProgress()
            }
        })
    }

    /**
     * A missing argument or a failed cast leaves the model null, and the adapter then receives
     * null.
     */
    fun setUpAdapter() {

        var engProModel: EngProResponseModel? = null
        try {
            engProModel = requireArguments().getSerializable("engProModel") as EngProResponseModel
        } catch (error: Exception) {
        }

        if (engProModel != null) {
            requireView().findViewById<CustomViewPager>(R.id.vpRequests).adapter =
                ActivitiesFollowingFragmentAdapter(
                    requireContext(),
                    childFragmentManager,
                    (engProModel)
                )
        } else {
            requireView().findViewById<CustomViewPager>(R.id.vpRequests).adapter =
                ActivitiesFollowingFragmentAdapter(
                    requireContext(),
                    childFragmentManager,
                    null
                )
        }
        requireView().findViewById<CustomViewPager>(R.id.vpRequests).setPagerEnabled(false)
        // Keeps up to two pages on either side alive, so the child fragments that
        // fetchIndicatorsStemex calls directly stay in the adapter's list.
        requireView().findViewById<CustomViewPager>(R.id.vpRequests).setOffscreenPageLimit(2)
        // Links the tabs to the pager, so the tab titles come from the pager adapter and selecting
        // a tab switches pages.
        requireView().findViewById<TabLayout>(R.id.tabsFollowing).setupWithViewPager(
            requireView().findViewById<CustomViewPager>(R.id.vpRequests)
        )

    }

    /**
     * The TabLayout's first child is the strip that holds one view per tab. Each tab gets
     * marginOffset on both sides, so an offset of 8 leaves 16 between neighbouring tabs.
     * requestLayout is needed for the changed params to take effect.
     */
    private fun reduceMarginsInTabs(tabLayout: TabLayout, marginOffset: Int) {
        val tabStrip = tabLayout.getChildAt(0)
        if (tabStrip is ViewGroup) {
            val tabStripGroup = tabStrip
            val childCount = tabStripGroup.childCount
            for (i in 0 until childCount) {
                val tabView = tabStripGroup.getChildAt(i)
                // setting custom margin between tabs
                if (tabView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.leftMargin = marginOffset
                    layoutParams.rightMargin = marginOffset
                }
            }
            tabLayout.requestLayout()
        }
    }

    /**
     * This can run before the view exists; requireView failures in the notify loop are caught. The
     * visibility guard below ensures the view is present before page 0 is reloaded and a
     * cards-only fetch runs. Each time the fragment becomes visible, the filters are reset first,
     * so the fetch uses the defaults.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            for (fragment in (requireView().findViewById<CustomViewPager?>(R.id.vpRequests).adapter as ActivitiesFollowingFragmentAdapter).listFragments) {
                (fragment as LifecycleParentFragment).onSupportVisibleParent()
            }
        } catch (error: Exception) {
            Log.d(TAG, "onSupportVisible: " + error.message)
        }
        if (isAdded && isVisible && userVisibleHint && isVisibleToUser) {
            initObjects()
            try {
                requireView().findViewById<FrameLayout?>(R.id.rootLayout).foreground.setAlpha(0)
            } catch (exp: Exception) {
            }
            ((requireView().findViewById<CustomViewPager?>(R.id.vpRequests).adapter as ActivitiesFollowingFragmentAdapter).listFragments.get(
                0
            ) as ActivitesFollowingFragment).initializeData(true, null, false)
            fetchIndicatorsStemex(false, true)
        }
    }


    /**
     * Replaces the filter lists with new instances, unlike clearFilter, which empties them in
     * place, so references taken earlier keep their old contents. selectedAssignorStatusIds is not
     * replaced: a 0 is appended to whatever it already holds.
     */
    private fun initObjects() {
        try {
            DynamicFilterActivity.dueDateFollowing = null
        } catch (error: Exception) {
        }
        selectedBoards = ArrayList()
        selectedTactics = ArrayList()
        selectedTypes = ArrayList()
        selectedUsers = ArrayList()
        selectedStatuses = ArrayList()
        selectedTags = ArrayList()
        selectedFilters = ArrayList()
        selectedFollowed = 1
        selectedAssignorStatusIds.add(0)
        selectedPriority = null
    }


    /**
     * Shows the stack only when there are new reported items. With three of them, the header is
     * expanded and the label reads the approval string followed by " (3)". With none, both the
     * stack and its header are hidden.
     */
    private fun setUpCardStacker(indicatorsStemex: ResponseResultSuccess) {
        if (indicatorsStemex.getNewReported() != null && indicatorsStemex.getNewReported().size > 0) {
            setupRequestsCardsStackAdapter(indicatorsStemex)
            visible(requireView().findViewById<CardStackView>(R.id.cardStackViewFollowing))
            visible(requireView().findViewById<LinearLayout>(R.id.new_assigned_following_linear_layout))
            requireView().findViewById<AppBarLayout>(R.id.ablHeader).setExpanded(true)
            requireView().findViewById<TextView>(R.id.new_activities_following_assigned_to_me_text_view).text =
                getString(R.string.reported_activities_to_approve) + " (" + indicatorsStemex.getNewReported()
                    .size + ")"
        } else {
            gone(requireView().findViewById<CardStackView>(R.id.cardStackViewFollowing))
            gone(requireView().findViewById<LinearLayout>(R.id.new_assigned_following_linear_layout))
        }
    }


    private fun setupRequestsCardsStackAdapter(indicatorsStemex: ResponseResultSuccess) {
        // A new layout manager and adapter are created on every fetch, and this fragment is
        // registered as the stack listener.
        cardStackLayoutManager = CardStackLayoutManager(requireContext(), this)
        activitiesCardStackAdapter = ActivitiesCardStackAdapter(
            requireArguments().getSerializable("engProModel") as EngProResponseModel?,
            requireView().findViewById<CardStackView>(R.id.cardStackViewFollowing),
            requireView().findViewById<LinearLayout>(R.id.new_assigned_following_linear_layout),
            this,
            preferencesHelper
        )
        // Cards stack from the bottom with four visible. Swipes are horizontal only, with no
        // rotation, and only by the user's drag; the 0.3 threshold is the drag ratio needed to
        // count as a swipe.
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
        requireView().findViewById<CardStackView>(R.id.cardStackViewFollowing).layoutManager = cardStackLayoutManager
        requireView().findViewById<CardStackView>(R.id.cardStackViewFollowing).adapter = activitiesCardStackAdapter

        // Reacts only to whole-data change notifications such as notifyDataSetChanged. It keeps
        // the stack's visibility and the count label in step with the adapter after swipes or
        // removals. The isAdded check stops requireView from throwing after the fragment detaches.
        activitiesCardStackAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (!isAdded) return
                if (activitiesCardStackAdapter.itemCount == 0) {
                    gone(requireView().findViewById<CardStackView>(R.id.cardStackViewFollowing))
                    gone(requireView().findViewById<LinearLayout>(R.id.new_assigned_following_linear_layout))
                } else {

                    requireView().findViewById<TextView>(R.id.new_activities_following_assigned_to_me_text_view).text =
                        getString(R.string.reported_activities_to_approve) + " (" + activitiesCardStackAdapter.itemCount + ")"
                    visible(requireView().findViewById<CardStackView>(R.id.cardStackViewFollowing))
                    visible(requireView().findViewById<LinearLayout>(R.id.new_assigned_following_linear_layout))
                }
            }
        })
        // Data is handed over after the observer is registered, so any whole-data change it
        // signals reaches the observer.
        activitiesCardStackAdapter.setRefreshData(indicatorsStemex.getNewReported());

    }

    override fun onCardDragging(direction: Direction, ratio: Float) {
        Log.d("CardStackView", "onCardDragging: d = ${direction.name}, r = $ratio")
    }

    /**
     * After a swipe the top position already points at the next card, so the swiped card is at top
     * minus one; a top of 3 gives index 2, and a top of 0 uses index 0.
     */
    override fun onCardSwiped(direction: Direction) {
        var p = 0
        if (cardStackLayoutManager.getTopPosition() != 0) {
            p = cardStackLayoutManager.getTopPosition() - 1
        }
        // move the swiped card to the end of the stack
        var p2 = activitiesCardStackAdapter.getUnGroupedList().get(p)
        // The cast throws if the list holds anything other than UnGrouped.
        var p3 = p2 as UnGrouped
        // remove by value deletes the first equal element and add puts it back at the end.
        // notifyDataSetChanged then also fires the observer above, which refreshes the count
        // label.
        activitiesCardStackAdapter.getUnGroupedList().remove(p2)
        activitiesCardStackAdapter.getUnGroupedList().add(p3)
        activitiesCardStackAdapter.notifyDataSetChanged()
        println("CardStackViewonCardSwiped: p = $p, d = $direction")
    }

    override fun onCardRewound() {
        Log.d("CardStackView", "onCardRewound: " + cardStackLayoutManager.getTopPosition())
    }

    override fun onCardCanceled() {
        Log.d("CardStackView", "onCardCanceled: " + cardStackLayoutManager.getTopPosition())
    }

    override fun onCardAppeared(view: View?, position: Int) {
    }

    override fun onCardDisappeared(view: View?, position: Int) {
    }

    override fun onMove(originalPos: Int, newPos: Int) {

    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {

    }

    /**
     * Shows a message with a single OK button that dismisses the dialog; the negative callback
     * does nothing.
     */
    fun showActionCantBePerformedDialog() {
        val fragment = ConfirmationSSDialogFragment.newInstance(
            "",
            getString(R.string.action_can_be_performed), getString(R.string.dialog_btn_positive_ok)
            , ""
        )
        fragment.setConfirmationDialogButtonsListener(object :
            ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener {
            override fun onPositiveClicked() {
                fragment.dismiss()
            }

            override fun onNegativeClicked() {
            }
        })
        fragment.show(requireActivity().supportFragmentManager, "")

    }

    /**
     * Child pages implement this so the parent can pass on its own visibility in onResume and
     * setUserVisibleHint; a child that does not implement it makes those loops throw and log.
     */
    interface LifecycleParentFragment {
        fun onSupportVisibleParent()
    }




    /**
     * A result for 1197, 1203 or 1208 with RESULT_OK triggers a full refetch that reloads both
     * pages; a cancelled result or any other code changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 1197 || requestCode == 1203 || requestCode == 1208) && (resultCode == Activity.RESULT_OK)) {
            fetchIndicatorsStemex(true, false)
        }
    }
}
