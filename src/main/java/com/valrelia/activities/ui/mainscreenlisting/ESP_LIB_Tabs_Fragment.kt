/*
 * Shows a pager of list pages, one page per RequestListTypes entry in `items`, with a tab strip
 * above when there is more than one page. The companion factories set `items`,
 * `infoSubmitDefinitionId` and `onCountChange` on a new instance before it is attached; otherwise
 * the default action/mine/all tabs are used. When a definition id is present, onViewCreated first
 * fetches info through executeInfoAndCanSubmit and builds the pager inside its callback, either
 * replacing `items` with parent/child single-tab pages or filling the submission heading and
 * submit button. setupViewPager reads `items` and `selctedTab`, so both must be final before it
 * runs, and every page's count changes are passed on to `onCountChange`.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.common.ESP_LIB_ViewPager2Adapter
import com.valrelia.common.ESP_LIB_myBadgeView
import com.valrelia.common.RequestList
import com.valrelia.common.RequestListTypes
import com.valrelia.models.ESP_LIB_FilterDAO
import com.valrelia.models.ESP_LIB_InfoAndCanSubmitDAO
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO
import com.valrelia.models.form.ESP_LIB_RefDAO
import com.valrelia.models.form.ESP_LIB_RefLookupDAO
import com.valrelia.singlecontroller.CompRoot
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_Tabs_Fragment : Fragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so it is ready when
     * executeInfoAndCanSubmit uses it.
     */
    lateinit var apiService: ESP_LIB_APIs

    companion object {
        /**
         * Only the combination of isSubmission and a non-null id swaps in the open/all submission
         * tabs; with isSubmission but no id the three default tabs stay and isSubmission() is
         * false. With an id but no isSubmission, onViewCreated later builds the single-tab layout
         * from the fetched info.
         */
        fun newInstance(
            infoSubmitDefinitionId: Int? = null,
            isSubmission: Boolean = false,
            onCountChange: ((Int) -> Unit)? = null
        ): ESP_LIB_Tabs_Fragment {
            val fragment = ESP_LIB_Tabs_Fragment()

            fragment.infoSubmitDefinitionId = infoSubmitDefinitionId
            fragment.onCountChange = onCountChange

            if (isSubmission && infoSubmitDefinitionId != null) {
                val submitTabs = arrayListOf<RequestListTypes>()

                val openSubmissionsTab = RequestListTypes(RequestList.openSub)
                openSubmissionsTab.listDefIds = arrayListOf(infoSubmitDefinitionId)
                submitTabs.add(openSubmissionsTab)

                val allSubmissionsTab = RequestListTypes(RequestList.allSub)
                // Both tabs hold the same list instance, so changing one tab's listDefIds in place
                // changes the other's too.
                allSubmissionsTab.listDefIds = openSubmissionsTab.listDefIds
                submitTabs.add(allSubmissionsTab)

                fragment.items = submitTabs
            }

            return fragment
        }

        /**
         * No definition id is stored here, so onViewCreated skips the info request and builds the
         * two record tabs at once.
         */
        fun newRecordInstance(
            onCountChange: ((Int) -> Unit)? = null
        ): ESP_LIB_Tabs_Fragment {
            val fragment = ESP_LIB_Tabs_Fragment()
            fragment.onCountChange = onCountChange

            val recordTabs = arrayListOf<RequestListTypes>()

            val requestMine = RequestListTypes(RequestList.recordMine)
            val requestAll = RequestListTypes(RequestList.recordAll)

            recordTabs.add(requestMine)

            // requestMine's list is set here without assigning its listDefIds, so both record tabs
            // share whatever list it already holds.
            requestAll.listDefIds = requestMine.listDefIds
            recordTabs.add(requestAll)

            fragment.items = recordTabs

            return fragment
        }

        /**
         * Both tabs are filtered by one search value (the referenced field id, with the
         * application id as its name) and carry the same lookup object. No onCountChange is set,
         * so page counts are not passed on from this variant.
         */
        fun newReferenceInstance(
            reference: ESP_LIB_RefDAO,
        ): ESP_LIB_Tabs_Fragment {

            val searchValue = ESP_LIB_FilterDAO.SearchValues().apply {
                id = reference.getRefernceSCFId()
                name = reference.getApplicationId().toString()
            }

            val requestLookUpParams = ESP_LIB_RefLookupDAO().apply {
                setForApplicationId(reference.getApplicationId())
                setFieldSCFId(reference.getRefernceSCFId())
                setDefinitionId(reference.getDefinitionId())
            }
            val fragment = ESP_LIB_Tabs_Fragment()
            val recordTabs = arrayListOf<RequestListTypes>()
            var requestListTypeOpen = RequestListTypes(RequestList.referenceOpen)
            // Throws a NullPointerException here if the reference has no definition id.
            requestListTypeOpen.listDefIds = arrayListOf(reference.getDefinitionId()!!)
            requestListTypeOpen.submitDefIds = requestListTypeOpen.listDefIds
            requestListTypeOpen.searchValues = arrayListOf(searchValue)
            // A null canISubmit on the reference counts as true.
            requestListTypeOpen.canISubmit = reference.getCanISubmit() ?: true
            requestListTypeOpen.referenceLookup = requestLookUpParams
            recordTabs.add(requestListTypeOpen)

            // Copies references, not contents, from the open tab, so both tabs share the same
            // lists and lookup object.
            val requestListTypeAll = RequestListTypes(RequestList.referenceAll)
            requestListTypeAll.listDefIds = requestListTypeOpen.listDefIds
            requestListTypeAll.submitDefIds = requestListTypeOpen.listDefIds
            requestListTypeAll.searchValues = requestListTypeOpen.searchValues
            requestListTypeAll.canISubmit = requestListTypeOpen.canISubmit
            requestListTypeAll.referenceLookup = requestListTypeOpen.referenceLookup
            recordTabs.add(requestListTypeAll)

            fragment.items = recordTabs

            return fragment

        }
    }

    lateinit var adapter: ESP_LIB_ViewPager2Adapter
    var onCountChange: ((Int) -> Unit)? = null

    /**
     * Used as is only when no factory or info response replaces it.
     */
    var items = arrayListOf(
        RequestListTypes(RequestList.action), RequestListTypes(RequestList.mine), RequestListTypes(RequestList.all)
    )
    var infoSubmitDefinitionId: Int? = null
    /**
     * Tab index to select once after the tabs are attached; setupViewPager clears it afterwards.
     */
    var selctedTab: Int? = null

    /**
     * True if any tab's type is flagged as a submission; it drives the heading and the branch
     * taken in onViewCreated.
     */
    fun isSubmission() = items.any { it.type.isSubmission }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        apiService = CompRoot().getService(requireContext())
        return inflater.inflate(R.layout.esp_lib_activity_fragment_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(R.id.submissionheading).visibility = when {
            isSubmission() -> View.VISIBLE
            else -> View.GONE
        }

        // Kept hidden until an info response in submission mode says the user can submit.
        requireView().findViewById<AppCompatButton>(R.id.submit_btn).visibility = View.GONE

        // The let block returns Unit, so the elvis branch runs only when there is no id. With an
        // id, the pager is built only from the callback, so with no connection or a failed request
        // it is never built.
        infoSubmitDefinitionId?.let {
            executeInfoAndCanSubmit(it) { info ->
                if (!isSubmission()) {
                    val requestParentIM = RequestListTypes(RequestList.singleTabParent)
                    val requestChildIM = RequestListTypes(RequestList.singleTabChild)
                    var requestChildFeedIM = RequestListTypes(RequestList.singleTabChildFeed)

                    requestParentIM.info = info
                    requestChildIM.info = info
                    requestChildFeedIM.info = info

                    // The parent tab both lists and submits under the fetched definition id.
                    requestParentIM.listDefIds = arrayListOf(infoSubmitDefinitionId!!)
                    requestParentIM.submitDefIds = requestParentIM.listDefIds
                    requestParentIM.type._isRecord = info.isRecord
                    requestParentIM.type._allowImage = info.singleTabListCardDesign?.imageField != null
                    requestChildFeedIM.type
                        ._allowImage = info.singleTabListCardDesign?.imageField != null
                    val parentDesign = info.singleTabListCardDesign
                    if (parentDesign != null) {
                        // A missing status counts as 0, which means no status filter; a default of
                        // 3, for example, gives statuses ["3"].
                        val status = parentDesign.status?.default?.toInt() ?: 0
                        if (status != 0) {
                            requestParentIM.statuses = listOf(status.toString())
                        }
                        var listType = parentDesign.listType?.default?.toInt() ?: 0
                        // Fall back to list type 2 when none is configured
                        if (listType == 0) {
                            listType = 2
                        }
                        requestParentIM._type = listType
                    }
                    val childDesign = info.childSingleTabListCardDesign
                    if (childDesign != null) {
                        val status = childDesign.status?.default?.toInt() ?: 0
                        if (status != 0) {
                            requestChildIM.statuses = listOf(status.toString())
                        }
                        var listType = childDesign.listType?.default?.toInt() ?: 0
                        if (listType == 0) {
                            listType = 2
                        }
                        requestChildIM._type = listType
                    }
                    // With only this one tab, setupViewPager hides the tab strip.
                    items = arrayListOf(requestParentIM)
                    // A child id that is non-zero turns the layout into three tabs: parent, feed
                    // and child.
                    if (info.childId != null && info.childId != 0) {
                        requestChildIM.listDefIds = arrayListOf(info.childId!!)
                        requestChildIM.submitDefIds = requestParentIM.submitDefIds
                        requestChildIM.type._isRecord = info.childIsRecord ?: false
                        if ((info.assignedToUser ?: 0) > 0) {
                            // The new assigned-type object replaces the feed tab configured above;
                            // the info and _allowImage values set earlier remain on the replaced
                            // object.
                            requestChildFeedIM = RequestListTypes(RequestList.singleTabChildAssigned)
                        }

                        requestChildFeedIM.listDefIds = arrayListOf(info.childId!!)
                        requestChildFeedIM.submitDefIds = requestParentIM.submitDefIds
                        requestChildFeedIM.type._isRecord = info.childIsRecord ?: false
                        // Index 1 is the feed tab in the list built on the next line, so it opens
                        // first.
                        selctedTab = 1
                        items = arrayListOf(requestParentIM, requestChildFeedIM, requestChildIM)
                    }
                } else {
                    // Submission mode keeps `items` as the factory set them and only fills in the
                    // heading and submit button.
                    requireView().findViewById<AppCompatTextView>(R.id.headingtxt).text = info.name
                    requireView().findViewById<AppCompatButton>(R.id.submit_btn).apply {
                        visibility = when {
                            !info.cansubmit -> View.GONE
                            else -> View.VISIBLE
                        }
                    }

                    // Opens the detail activity in add mode for this definition, passing a
                    // definitions object that carries only its id.
                    requireView().findViewById<AppCompatButton>(R.id.submit_btn).setOnClickListener {
                        val definationDao = ESP_LIB_DefinationsDAO().apply { setId(infoSubmitDefinitionId!!) }
                        val intent = Intent(requireContext(), ESP_LIB_Main_Detail::class.java)
                        intent.putExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY, definationDao)
                        intent.putExtra("isAddApplication", true)
                        startActivity(intent)
                    }
                }
                // Runs after `items` and `selctedTab` have been set from the response, so the
                // pager reflects them.
                setupViewPager()
            }
        } ?: setupViewPager()
    }

    private fun setupViewPager() {

        // A new adapter is built on each call, with one list page per item, in the same order as
        // `items`.
        adapter = ESP_LIB_ViewPager2Adapter(this)
        items.forEach { item ->
            val fragment = ESP_LIB_ListFragment.newInstance(item)
            // The lambda reads this fragment's onCountChange each time a count arrives, so a
            // callback assigned later is still used.
            fragment.onCountChange = { count ->
                onCountChange?.invoke(count)
            }
            adapter.addFragment(fragment)
        }

        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter = adapter
        // Swiping is disabled, so pages change only through the tabs.
        requireView().findViewById<ViewPager2>(R.id.viewpager).isUserInputEnabled = false

        requireView().findViewById<TabLayout>(R.id.tabs).visibility = when {
            // For example, the single parent tab gives size 1 and a hidden strip, while three
            // default tabs show it.
            items.size <= 1 -> View.GONE
            else -> View.VISIBLE
        }

        if (requireView().findViewById<TabLayout>(R.id.tabs).visibility == View.VISIBLE) {

            // Each tab gets a custom view whose label comes from the type's title string resource,
            // or stays empty when there is none, and whose badge starts at 0.
            TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tabs),
                              requireView().findViewById<ViewPager2>(R.id.viewpager),
                              { tab, position ->
                val item = items[position]
                val tabView =
                    LayoutInflater.from(context).inflate(R.layout.esp_lib_custom_tab_count, null) as RelativeLayout
                val tabText = tabView.findViewById<AppCompatTextView>(R.id.tab_text)
                tabText.text = item.type.title?.let { requireContext().getString(it) } ?: ""
                val badgeView = tabView.findViewById<View>(R.id.tab_badge)
                val badge = ESP_LIB_myBadgeView(requireContext(), badgeView)
                badge.updateTabBadge(0)
                tab.customView = tabView
            }).attach()

            // 10 dp is converted to pixels for the tab margins.
            val margin = ESP_LIB_DisplayUtils.dpToPx(requireContext(), 10)
            ESP_LIB_CommonMethods().reduceMarginsInTabs(
                requireView().findViewById<TabLayout>(R.id.tabs), margin
            )

            // Selection has to happen after attach(), because the tabs exist only from then on;
            // clearing it keeps a later setup from selecting again.
            selctedTab?.let { requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(it)?.select() }
            selctedTab = null
        }
    }

    /**
     * With no connection it returns at once, without showing the loader or calling completion.
     * Otherwise it shows the loader and enqueues the request; completion runs only for a non-null
     * body.
     */
    private fun executeInfoAndCanSubmit(definitionId: Int, completion: (ESP_LIB_InfoAndCanSubmitDAO) -> Unit) {
        if (!ESP_LIB_CommonMethods().isInternetAvailable(requireContext())) return

        requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE

        val call: Call<ESP_LIB_InfoAndCanSubmitDAO> = apiService.getInfoAndCanSubmit(definitionId)

        call.enqueue(object : Callback<ESP_LIB_InfoAndCanSubmitDAO> {
            override fun onResponse(
                call: Call<ESP_LIB_InfoAndCanSubmitDAO>, response: Response<ESP_LIB_InfoAndCanSubmitDAO>
            ) {
                // Returns if the view was destroyed before the response arrived, because the code
                // below uses requireView() and requireActivity().
                if (view == null) return
                // A null body, such as from an error status, shows a message and skips completion,
                // so the pager is not built.
                if (response.body() != null) {
                    completion(response.body()!!)
                } else {
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong), requireActivity()
                    )
                }
                // Hidden only after completion returns, so the loader is still visible while
                // completion updates the UI.
                requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
            }

            // On a transport failure the loader is hidden and a message shown; completion is not
            // called.
            override fun onFailure(call: Call<ESP_LIB_InfoAndCanSubmitDAO>, t: Throwable) {
                if (view == null) return
                requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong), requireActivity()
                )
            }
        })
    }
}
