/*
 * Shows a server-backed, paged list of applications or records for one list type, and above it a
 * horizontally swipeable card stack of feed or assigned items, with search, filtering,
 * pull-to-refresh and draft deletion. onCreateView sets up the filter request model (daoESPLIB)
 * and the card stack, then starts the card request and the list request. Responses append to
 * app_actual_list or app_actual_cards_list and rebuild or notify adapters through setData and
 * setCardData. Reaching the bottom of the scroll view or swiping the last card fetches the next
 * page. refreshList resets the paging state and calls callApis again, and EventBus events and
 * applyFilter feed filter and refresh actions back in. requestType must be set, as newInstance
 * does, before the view is created, because nearly every branch reads it; the callbacks write into
 * root.
 */
package com.valrelia.activities.ui.mainscreenlisting

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.Filter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.jmaxime.adapter.RecyclerAdapter
import com.valrelia.ESP_LIB_ESPApplication
import com.valrelia.FirebaseNotifications.ESP_LIB_FirebaseTokenDAO
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_AddApplicationListing
import com.valrelia.activities.ESP_LIB_NavigationDrawerActivity
import com.valrelia.activities.ESP_LIB_SeeAllApplications
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_CustomLogs
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.common.ESP_LIB_Enums
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.common.RequestList
import com.valrelia.common.RequestListTypes
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.filters.ESP_LIB_FilterScreenActivity
import com.valrelia.models.ESP_LIB_FilterDAO
import com.valrelia.models.ESP_LIB_ReferenceDefinitionsDAO
import com.valrelia.models.ESP_LIB_SummaryDAO
import com.valrelia.models.add_application.ESP_LIB_CategoriesDAO
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO
import com.valrelia.models.form.ESP_LIB_ApplicationsDAO
import com.valrelia.models.form.ESP_LIB_CardValuesDAO
import com.valrelia.models.form.ESP_LIB_ResponseApplicationsDAO
import com.valrelia.singlecontroller.CompRoot
import com.valrelia.tindercard.CardStackLayoutManager
import com.valrelia.tindercard.CardStackListener
import com.valrelia.tindercard.CardStackView
import com.valrelia.tindercard.Direction
import com.valrelia.tindercard.StackFrom
import com.valrelia.tindercard.SwipeableMethod
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_MainListCardViewHolder
import com.valrelia.viewholders.ESP_LIB_MainListViewHolder
import com.valrelia.viewholders.ESP_LIB_NoRecordListItemViewHolder
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

import java.util.ArrayList
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * UNCHECKED_CAST covers the casts of response lists and intent extras to typed ArrayLists;
 * NAME_SHADOWING covers the local requestType values that hide the property in the response
 * handler and in setData.
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "DEPRECATION")

class ESP_LIB_ListFragment : Fragment(), CardStackListener {

    /**
     * Page size for the list request; initailize writes it into daoESPLIB.recordPerPage, and
     * refreshList puts it back to 12.
     */
    internal var PER_PAGE_RECORDS = 12
    /**
     * Number of rows in app_actual_list after the last non-empty page, assigned feeds included;
     * the scroll listener loads another page only while this is below TOTAL_RECORDS_AVAILABLE.
     * Example: with a total of 30 and pages of 12, the count goes 12, 24, 30, and paging stops at
     * 30.
     */
    internal var IN_LIST_RECORDS: Int = 0
    internal var SCROLL_TO: Int = 0
    /**
     * Server total taken from _totalRecords in each non-empty list response; it is also the number
     * shown in the count label.
     */
    internal var TOTAL_RECORDS_AVAILABLE: Int = 0

    /**
     * Card page counter; it goes up after each non-empty card response and refreshList puts it
     * back to 1.
     */
    internal var PAGE_NO_CARD = 1
    internal var PER_PAGE_CARD_RECORDS = 12
    /**
     * Size of the card list after removeDuplication; paginate compares it with
     * TOTAL_CARD_RECORDS_AVAILABLE to decide whether another card page is requested.
     */
    internal var IN_LIST_CARD_RECORDS: Int = 0
    internal var TOTAL_CARD_RECORDS_AVAILABLE: Int = 0

    /**
     * Assigned in initailize, which runs inside onCreateView; any request made before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiService: ESP_LIB_APIs
    /**
     * Request body shared by every list request. Its page number, search text, definition ids,
     * statuses and sort are changed in place before each call, and the filter screen receives the
     * same object.
     */
    lateinit var daoESPLIB: ESP_LIB_FilterDAO
    var pref: ESP_LIB_SharedPreference? = null
    /**
     * Card-stack request, kept so onDestroy can cancel it if it is still pending.
     */
    var getUserAssigned: Call<ESP_LIB_ResponseApplicationsDAO>? = null
    /**
     * Drives the card stack; this fragment is its listener, so swipes come back to onCardSwiped.
     */
    internal var cardManager: CardStackLayoutManager? = null
    /**
     * Set to true by the scroll listener just before a next-page request and set back to false by
     * dismissLoader on the load-more path, so a second bottom-of-scroll event cannot start a
     * duplicate page request.
     */
    var isLoading = false
    /**
     * When true and no cards are loaded yet, the first non-empty card response swaps the
     * empty-state images.
     */
    var isProfileCompleted = false
    /**
     * Current list request, kept so onDestroy can cancel it.
     */
    var getUserApplicationsV4_call: Call<ESP_LIB_ResponseApplicationsDAO>? = null
    /**
     * Inflated layout, assigned first thing in onCreateView; the API callbacks and the refreshOnUI
     * setter look up views through it.
     */
    lateinit var root: View
    /**
     * When true, executeDefinitionListApiCall shows none of its own loaders, because the
     * swipe-refresh spinner is already running; dismissLoader sets it back to false.
     */
    var refreshOnUI = false
        set(value) {
            field = value
            // Every write re-applies the filter icon's visibility, so this property must not be
            // set before root is assigned in onCreateView.
            root.findViewById<ImageView>(R.id.ivfilter).visibility =
                if (requestType.isFilterAllowed) View.VISIBLE else View.GONE
        }
    var onCountChange : ((Int) -> Unit)? = null


    /**
     * List rows gathered across all loaded pages. The list adapter holds this same object, so an
     * addAll followed by notifyDataSetChanged is enough to show a new page.
     */
    internal var app_actual_list: ArrayList<ESP_LIB_ApplicationsDAO> = ArrayList()
    /**
     * Cards gathered across card pages; the first card page replaces this reference with the
     * response list, and later pages append to it.
     */
    internal var app_actual_cards_list: ArrayList<ESP_LIB_ApplicationsDAO> = ArrayList()
    /**
     * Result of the last local search, built from app_actual_list by the Filter in getFilters.
     */
    internal var app_actual_cards_list_filtered: ArrayList<ESP_LIB_ApplicationsDAO> = ArrayList()

    /**
     * Kept in sync with the search box by afterTextChanged; copied into daoESPLIB.search before
     * each list request and passed to the see-all screen.
     */
    internal var searchText = ""

    /**
     * Describes which list this fragment shows and which controls it allows; newInstance replaces
     * the default.
     */
    var requestType: RequestListTypes = RequestListTypes(RequestList.mine)

    private val listType
        get() = requestType.type

    /**
     * The add button shows only for non-submission lists where requestType.canISubmit is true and
     * the stored role is not the applicant label (case-insensitive). A null pref or a null role
     * makes the role check pass.
     */
    private val fabVisible
        get() = !listType.isSubmission && !pref?.selectedUserRole.equals(getString(R.string.esp_lib_text_applicant), true) && requestType.canISubmit

    /**
     * Casts the parent fragment and throws if this fragment is not nested inside an
     * ESP_LIB_Tabs_Fragment.
     */
    private val tabsFragment: ESP_LIB_Tabs_Fragment
        get() = requireParentFragment() as ESP_LIB_Tabs_Fragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.esp_lib_activity_fragment_list_cards, container, false)
        // Must come before the calls below, because stackCardsApiCall, callApis and their
        // callbacks read root.
        root = view
        // Creates apiService and daoESPLIB, which the two request starters below depend on.
        initailize(view)
        initializeCards(view)
        // Starts the card request. callApis starts it again in its online, non-linked branch.
        stackCardsApiCall(false)
        callApis()
        setGravity(view)
        // Static heading owned by the drawer activity; it is null-safe because this fragment may
        // be hosted elsewhere.
        val headingText = ESP_LIB_NavigationDrawerActivity.headingText
        headingText?.text = pref?.getlabels()?.applications
        // Linked-application lists are built from intent extras, not from the server, so
        // pull-to-refresh is turned off for them.
        view.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isEnabled=!requestType.isLinkedApplication

        /*swipe refresh*/
        view.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            // Clearing the box fires the text watcher with empty text, and searchText is reset as
            // well, so the refreshed request goes out unfiltered.
            override fun onRefresh() {
                view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                // Shows the feeds bar again, because an earlier card response may have hidden it;
                // the next card response decides its visibility anew.
                view.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility = View.VISIBLE
                view.findViewById<AppCompatEditText?>(R.id.etxtsearch)?.setText("")
                searchText=""
                refreshOnUI = true
                refreshList()
            }
        })


        /*feed see all*/
        view.findViewById<RelativeLayout>(R.id.rlfeedsbar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clears the global filter before opening the full list, so that screen starts
                // unfiltered.
                ESP_LIB_ESPApplication.getInstance().filter=null
                var intent = Intent(activity, ESP_LIB_SeeAllApplications::class.java)
                intent.putExtra("searchText", searchText)
                // The action (feed) list opens as feedlist, and every other type opens as
                // minelist.
                if(listType==RequestList.action)
                    intent.putExtra("listType", RequestList.feedlist.toString())
                else intent.putExtra("listType", RequestList.minelist.toString())
                intent.putExtra("isRecord", requestType.isRecordTab)
                intent.putExtra("requestType", requestType)
                startActivity(intent)
            }
        })
        /* Filter */
        view.findViewById<ImageView?>(R.id.ivfilter)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The filter screen gets the current request model and list type. The chosen
                // filter comes back through EventBus, as a FilterEvent or a filterRefresh event,
                // and is handled by applyFilter.
                val intent = Intent(activity, ESP_LIB_FilterScreenActivity::class.java)
                intent.putExtra(
                    "daoESPLIB",
                    daoESPLIB
                )
                intent.putExtra("listType", listType)
                startActivity(intent)
            }
        })
        /* Search */

        view.findViewById<AppCompatEditText?>(R.id.etxtsearch)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Updates the clear button on each keystroke. With local search, every change
            // re-filters the loaded rows at once; a server search runs only on the IME search
            // action or the clear button.
            override fun onTextChanged(
                search_text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Empty text sets refreshOnUI so the next load does not show the full-screen
                // loader.
                if (search_text.isEmpty()) {
                    refreshOnUI = true
                    view.findViewById<ImageButton>(R.id.ibClear).visibility = View.GONE
                } else {
                    view.findViewById<ImageButton>(R.id.ibClear).visibility = View.VISIBLE
                }

                if(requestType.isLocalSearch){
                    getFilters(view).filter(search_text)
                }

            }

            // Stores the final text, which the next server request picks up.
            override fun afterTextChanged(search_text: Editable) {
                searchText = search_text.toString()

            }
        })

        // For a local search, the setText("") alone restores the full list, because the watcher
        // filters with an empty query. A server search needs a reload without the old term.
        view.findViewById<ImageButton?>(R.id.ibClear)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                view.findViewById<AppCompatEditText>(R.id.etxtsearch).setText("")
                if(!requestType.isLocalSearch) {
                    view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                    refreshOnUI = true
                    refreshList()
                }
            }
        })
        view.findViewById<AppCompatEditText>(R.id.etxtsearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled; the keyboard is hidden, and for
                // server search a refresh starts with the current searchText.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    ESP_LIB_CommonMethods().hideKeyboard(requireActivity())
                    if(!requestType.isLocalSearch) {
                        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                        refreshOnUI = true
                        refreshList()
                    }
                    // Returning true consumes the action so the keyboard does not process it
                    // again.
                    return true
                }
                return false
            }
        })

        return view
    }

    /**
     * Local search through android.widget.Filter: a case-insensitive substring match on
     * definitionName over app_actual_list. Filter runs performFiltering off the main thread and
     * publishResults on it. Example: "per" matches "Permit Renewal"; rows with a null
     * definitionName never match, because the comparison must equal true.
     */
    fun getFilters(view: View) = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            // The starting set is app_actual_list by reference; an empty query returns that same
            // list object, which shows every loaded row again.
            app_actual_cards_list_filtered = app_actual_list
            val charString: String = charSequence.toString()
            if (charString.isEmpty()) {
                app_actual_cards_list_filtered = app_actual_list
            } else {
                val filteredList = ArrayList<ESP_LIB_ApplicationsDAO>()
                for (row in app_actual_cards_list_filtered) {
                    if (row.definitionName?.lowercase(Locale.getDefault())?.contains(charString.lowercase(Locale.getDefault())) == true) {
                        filteredList.add(row)
                    }
                }
                app_actual_cards_list_filtered = filteredList

            }

            // Both the full list and the filtered subset reach publishResults through
            // FilterResults.values.
            val filterResults = FilterResults()
            filterResults.values = app_actual_cards_list_filtered
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Rebuilds the list adapter over the result. app_actual_list itself is untouched, so
            // clearing the query restores every row.
            app_actual_cards_list_filtered= filterResults.values as ArrayList<ESP_LIB_ApplicationsDAO>
            setData(app_actual_cards_list_filtered,view)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows or hides the filter icon, the search bar and the add button according to the
        // requestType flags.
        requireView().findViewById<ImageView>(R.id.ivfilter).visibility = if(requestType.isFilterAllowed) View.VISIBLE else View.GONE

        requireView().findViewById<RelativeLayout>(R.id.rlsearchbar).visibility =
            if(requestType.isFilterBarAllowed) View.VISIBLE else View.GONE

        requireView().findViewById<FloatingActionButton>(R.id.fab).visibility = if(fabVisible) View.VISIBLE else View.GONE

        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the add screen with the same requestType and record flag, so the new item
                // is created in this list's context.
                val intent = Intent(activity, ESP_LIB_AddApplicationListing::class.java)
                intent.putExtra("isRecord", requestType.isRecordTab)
                intent.putExtra("requestType", requestType)
                startActivity(intent)
            }
        })
    }

    /**
     * Runs from onResume. Only a non-empty search box is cleared and the list reloaded, so coming
     * back to the screen shows the unfiltered list; with an empty box nothing reloads.
     */
    fun reset(){
        requireView().findViewById<AppCompatEditText>(R.id.etxtsearch).text?.let {
            if(it.isNotEmpty()){
                requireView().findViewById<AppCompatEditText>(R.id.etxtsearch).setText("")
                searchText = ""
                refreshList()
            }
        }
    }

    /**
     * Runs once from onCreateView: creates the API service and preferences, sets up the main
     * RecyclerView, posts the push token, and seeds daoESPLIB for the first page.
     */
    private fun initailize(view: View) {
        apiService = CompRoot().getService(requireContext())
        pref = ESP_LIB_SharedPreference(requireContext())

        val color = ESP_LIB_CommonMethods().getthemeColor(requireContext())
        // Uses the theme colour for all three spinner colours, so the refresh spinner is a single
        // colour.
        view.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.setColorSchemeColors(
            color,
            color,
            color
        )
        ESP_LIB_CommonMethods().executeCurrencyApiCall(requireContext())

        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        view.findViewById<RecyclerView>(R.id.rvMainList).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.rvMainList).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.rvMainList).itemAnimator = DefaultItemAnimator()

        view.findViewById<AppCompatTextView>(R.id.txtrequesttoscreen).text = pref?.getRequestOnText(
            requireContext()
        )


        // May throw NullPointerException from inside onCreateView if any of the three required
        // preference values is missing (see postFirebaseToken).
        postFirebaseToken()

        /*api parameters*/
        daoESPLIB = listType.filterModel
        // The model comes from listType.filterModel and starts at page 1 with the current search
        // text. type and statuses from requestType replace the model's values only when they are
        // not null.
        daoESPLIB.let { dao ->
            dao.search = searchText
            dao.pageNo = 1
            dao.recordPerPage = PER_PAGE_RECORDS
            requestType._type?.let {
                dao.type = it
            }
            requestType.statuses?.let {
                dao.statuses = it
            }
        }
    }

    private fun initializeCards(view: View) {
        // Cards stack from the bottom with three visible, each offset by 8 and scaled by 0.95 per
        // level. A drag past 30% of the width swipes the card, and with a max degree of 0 cards
        // slide without tilting.
        cardManager = CardStackLayoutManager(activity, this)

        cardManager?.setStackFrom(StackFrom.Bottom)
        cardManager?.setVisibleCount(3)
        cardManager?.setTranslationInterval(8.0f)
        cardManager?.setScaleInterval(0.95f)
        cardManager?.setSwipeThreshold(0.3f)
        cardManager?.setMaxDegree(0.0f)
        // Only left and right swipes are allowed, and vertical scrolling is blocked, so the stack
        // does not fight the page's vertical scroll.
        cardManager?.setDirections(Direction.HORIZONTAL)
        cardManager?.setCanScrollHorizontal(true)
        cardManager?.setCanScrollVertical(false)
        cardManager?.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        cardManager?.setOverlayInterpolator(LinearInterpolator())

        // The manager takes effect only once it is attached to the CardStackView here.
        view.findViewById<CardStackView?>(R.id.card_stack_view)?.layoutManager = cardManager
    }


    /**
     * Two paths: linked applications are built locally from an intent extra, and every other list
     * type is loaded from the server when the device is online.
     */
    private fun callApis() {

       if (requestType.isLinkedApplication) {
           // Stops the loaders at once, because the linked path makes no request.
           dismissLoader(false, app_actual_list.size)

           // The safe cast yields null when the extra is missing or of another type, which leaves
           // the list empty and shows the no-record text.
           val linked =  (activity?.intent?.getSerializableExtra("linkedApplication")) as? ArrayList<ESP_LIB_ReferenceDefinitionsDAO>
           app_actual_list.clear()
           linked?.forEach {defDao ->
               defDao.applications?.forEach {
                   // Each linked application gets a summary of three label/value cards: submitted
                   // on (a display date), submitted by, and the request number.
                   val summary = ESP_LIB_SummaryDAO()
                   val createdOnCard = ESP_LIB_CardValuesDAO().apply {
                       label = "${getString(R.string.esp_lib_text_submitted_on)}:"
                       value =ESP_LIB_CommonMethods().getDisplayDate(context,it.submittedOn,true)
                   }
                   val submittedByCard = ESP_LIB_CardValuesDAO().apply {
                       label = "${getString(R.string.esp_lib_text_submitted_by)}"
                       value =it.applicantName
                   }
                   val requestNumberCard = ESP_LIB_CardValuesDAO().apply {
                       label = "${getString(R.string.esp_lib_text_requestnumber)}"
                       value =it.applicationNumber
                   }

                   summary.cardValues = arrayListOf(createdOnCard,submittedByCard,requestNumberCard)
                   it.summary=summary
                   app_actual_list.add(it) }
           }

           // Count label, e.g. "3 Applications" when three linked applications were found.
           root.findViewById<AppCompatTextView?>(R.id.txtrequestcount)?.let {
               it.text = "${app_actual_list.size} ${pref?.getlabels()?.applications}"
           }

           if(app_actual_list.size==0){
               root.findViewById<AppCompatTextView>(R.id.txtnoapplicationadded).text=getString(R.string.esp_lib_text_norecord)
           }else{
               root.findViewById<AppCompatTextView>(R.id.txtnoapplicationadded).text=""
           }
           // Linked rows use the standard list adapter, with the same click behaviour as server
           // rows.
           setData(app_actual_list, root)
       } else {
           when {
               // Offline, nothing is requested; the loaders stop, and whatever refreshList cleared
               // stays empty.
               !ESP_LIB_CommonMethods().isInternetAvailable(requireContext()) -> {
                   dismissLoader(false, 0)
               }
               else -> {
                   // isLoading is used as the load-more flag: false rebuilds the adapter on the
                   // first page, while true only appends.
                   executeDefinitionListApiCall(isLoading)
                   stackCardsApiCall(false)
                   if (ESP_LIB_ESPApplication.getInstance().isLibraryComponent && ESP_LIB_ESPApplication.getInstance()
                           .isAddApplication
                   ) {
                       addApplicationButtonVisibility()
                   }
               }
           }
       }
    }

    /**
     * Full reload. Both page counters go back to page 1 and both lists are emptied. The adapters
     * are notified so stale rows disappear before the new requests return, and the empty-state and
     * count label are cleared.
     */
    private fun refreshList() {
        daoESPLIB.pageNo = 1
        PER_PAGE_RECORDS = 12
        app_actual_list.clear()

        PAGE_NO_CARD = 1
        PER_PAGE_CARD_RECORDS = 12
        app_actual_cards_list.clear()

        root.findViewById<View>(R.id.inclnorecord).visibility = View.GONE
        root.findViewById<AppCompatTextView?>(R.id.txtrequestcount)?.text = ""
        // The adapters hold the same list objects that were just cleared, so this notify shows
        // them as empty.
        root.findViewById<RecyclerView?>(R.id.rvMainList)?.adapter?.notifyDataSetChanged()

        root.findViewById<CardStackView?>(R.id.card_stack_view)?.adapter?.notifyDataSetChanged()

        callApis()
    }



    /**
     * In library mode this first asks Firebase for the instance token and saves it when the
     * request succeeds. The listener runs later, so the request below reads whatever token is
     * already stored at that moment.
     */
    private fun postFirebaseToken() {
        if (ESP_LIB_ESPApplication.getInstance().isLibraryComponent) {
            val instanceId = FirebaseInstanceId.getInstance()
            instanceId.instanceId
                .addOnSuccessListener(requireActivity(),
                    OnSuccessListener<InstanceIdResult> { instanceIdResult ->
                        val newToken = instanceIdResult.token
                        ESP_LIB_CustomLogs.displayLogs(
                            "newToken received"
                        )
                        pref?.saveFirebaseToken(newToken)
                    })
        }

        // Offline, nothing is posted.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(requireContext())) return
        val postTokenDAO = ESP_LIB_FirebaseTokenDAO()

        // The firebase id, persona id and organization id must all be stored; if any is missing,
        // NullPointerException is thrown before a request is built.
        postTokenDAO.fbTokenId = pref?.firebaseId ?: throw NullPointerException()
        postTokenDAO.personaId = pref?.personaId ?: throw NullPointerException()
        postTokenDAO.token = pref?.firebaseToken
        postTokenDAO.organizationId = pref?.organizationId ?: throw NullPointerException()
        postTokenDAO.deviceId = ESP_LIB_CommonMethods().getDeviceId(requireContext())

        // Catches exceptions thrown while creating the service or enqueueing; a failure reported
        // later to onFailure is ignored.
        try {
            CompRoot().getService(requireContext()).postFirebaseToken(postTokenDAO)
                .enqueue(object : Callback<ESP_LIB_FirebaseTokenDAO> {
                    override fun onResponse(
                        call: Call<ESP_LIB_FirebaseTokenDAO>,
                        response: Response<ESP_LIB_FirebaseTokenDAO>?
                    ) {
                        if (ESP_LIB_ESPApplication.getInstance().isLibraryComponent) {
                            if (null != response?.body()) {
                                if (response.body()?.status == true) {
                                    // The data field comes back as a Double and is stored as an
                                    // Int id; for example 42.0 is saved as 42. This happens only
                                    // when the body has status true.
                                    val fbTokenId = response.body()?.data as Double
                                    pref?.saveFirebaseId(fbTokenId.toInt())
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<ESP_LIB_FirebaseTokenDAO>, t: Throwable) {

                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Decides whether the card stack applies to this list. Record tabs and list types other than
     * action and mine hide the stack and the feeds bar; the others request cards. Then it sets the
     * section heading.
     */
    private fun stackCardsApiCall(isLoadMore:Boolean) {

        if (requestType.isRecordTab) {
            root.findViewById<RelativeLayout?>(R.id.rlcardstack)?.visibility = View.GONE
            root.findViewById<RelativeLayout?>(R.id.rlfeedsbar)?.visibility = View.GONE

        } else if(listType != RequestList.action && listType != RequestList.mine){
            root.findViewById<RelativeLayout?>(R.id.rlcardstack)?.visibility = View.GONE
            root.findViewById<RelativeLayout?>(R.id.rlfeedsbar)?.visibility = View.GONE
        }
        else {
            executeDefinitionCardsListApiCall(root, isLoadMore)
        }
        // Action lists are headed as feeds; mine lists are headed "assigned" plus the configured
        // applications label.
        if (listType==RequestList.action) {
            root.findViewById<AppCompatTextView?>(R.id.txtrequest)?.text = "${getString(R.string.esp_lib_text_feeds)}"
        }
        else if( requestType.isMine) {
            root.findViewById<AppCompatTextView?>(R.id.txtrequest)?.text = "${getString(R.string.esp_lib_text_assigned)} ${pref?.getlabels()?.applications}"
        }

    }

    /**
     * Chooses the endpoint for listType, finishes the request model, and enqueues it. A non-empty
     * response appends rows and updates the paging counters; an empty response shows the empty
     * state. Works both for the first page and, with isLoadingMore, for the next page.
     */
    private fun executeDefinitionListApiCall(isLoadingMore: Boolean) {
        // During pull-to-refresh the swipe spinner is the only indicator. Otherwise a first page
        // shows the full loader and a next page shows the bottom load-more row.
        if (!refreshOnUI) {
            if (!isLoadingMore)
                root.findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
            else
                root.findViewById<RelativeLayout>(R.id.load_more_div).visibility = View.VISIBLE
        }

        // Cleared first so that the null check further down can detect a list type no branch
        // matched, in which case no request is sent.
        getUserApplicationsV4_call = null

        daoESPLIB.search = searchText
        daoESPLIB.isSingleTab = listType.isSingleTab
        daoESPLIB.requestListTypes = requestType
        // The first matching branch wins; fixed types are tested before the generic isSingleTab
        // branch. Record-type lists call getUserRecords, and most other types send daoESPLIB to
        // getUserApplicationsV4.
        when {
            listType == RequestList.action -> getUserApplicationsV4_call = apiService.getUserApplicationsV4(daoESPLIB)


            listType == RequestList.mine -> getUserApplicationsV4_call = apiService.getUserApplicationsV4(daoESPLIB)


            listType == RequestList.recordMine -> {
                root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility = View.GONE
                getUserApplicationsV4_call = apiService.getUserRecords(daoESPLIB)
            }
            listType == RequestList.all -> {
                root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility = View.GONE
                getUserApplicationsV4_call = apiService.getUserApplicationsV4(daoESPLIB)
            }
            listType == RequestList.recordAll -> {
                root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility = View.GONE
                getUserApplicationsV4_call = apiService.getUserRecords(daoESPLIB)
            }

            // These endpoints take a boolean and send no request model; the card stack calls the
            // same two endpoints with true.
            listType == RequestList.feedlist -> getUserApplicationsV4_call = apiService.getSubmittalFeed(false)
            listType == RequestList.minelist -> getUserApplicationsV4_call = apiService.getSubmittalAssigned(false)
            listType.isSingleTab -> {
                root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility = View.GONE
                getUserApplicationsV4_call = when {
                    listType == RequestList.singleTabChildFeed -> {
                        // Single-tab child lists use the first definition id, or 0 when listDefIds
                        // is null or empty.
                        val id = requestType.listDefIds?.firstOrNull() ?: 0
                        apiService.getSubmittalFeed(id)
                    }
                    listType == RequestList.singleTabChildAssigned -> {
                        val id = requestType.listDefIds?.firstOrNull() ?: 0
                        apiService.getSubmittalAssigned(id)
                    }
                    // Inside the single-tab branch, a record tab takes precedence over the plain
                    // applications endpoint.
                    requestType.isRecordTab ->   apiService.getUserRecords(daoESPLIB)
                    else -> apiService.getUserApplicationsV4(daoESPLIB)
                }
            }
            listType == RequestList.openSub ->{
                root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility = View.GONE
                getUserApplicationsV4_call = apiService.getUserApplicationsV4(daoESPLIB)
            }
            listType == RequestList.allSub ->{
                root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility = View.GONE
                getUserApplicationsV4_call = apiService.getUserApplicationsV4(daoESPLIB)
            }

            listType== RequestList.referenceOpen ->{
                root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility = View.GONE
                getUserApplicationsV4_call = apiService.getUserApplicationsV4(daoESPLIB)
            }
            listType== RequestList.referenceAll ->{
                root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility = View.GONE
                getUserApplicationsV4_call = apiService.getUserApplicationsV4(daoESPLIB)
            }
        }

        val listDefsIds=requestType.listDefIds

        // A submission list pinned to exactly one definition sends only that id, with sortBy and
        // type set to 1, and hides the feeds bar.
        if(listType.isSubmission && listDefsIds!=null &&  listDefsIds.size==1){
            root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility = View.GONE
            daoESPLIB.sortBy=1
            daoESPLIB.type=1
            daoESPLIB.definitionIds= listOf(listDefsIds.first())
        }else{
            (requestType.listDefIds ?: ESP_LIB_ESPApplication.getInstance().filter?.definitionIds)?.let {
                // requestType's ids take precedence over the global filter's ids; if both are
                // null, the ids already in the model stay.
                daoESPLIB.definitionIds = it
            }

            // Global field values are sent only when there are any.
            if (ESP_LIB_ESPApplication.getInstance().getDefinitionsValues().size > 0)
                daoESPLIB.fieldValues = ESP_LIB_ESPApplication.getInstance().getDefinitionsValues()

            daoESPLIB.filterContext= ESP_LIB_ESPApplication.getInstance().contextModel

            // When requestType names no definitions, a non-empty global selection replaces the ids
            // set above.
            if(requestType.listDefIds.isNullOrEmpty()){
                ESP_LIB_ESPApplication.getInstance().getDefinitionIds()?.let {
                    if(it.isNotEmpty()){
                        daoESPLIB.definitionIds=it
                    }
                }
            }
        }
        if(getUserApplicationsV4_call==null)return

        // A statuses list containing "0" is sent as an empty list.
        if (daoESPLIB.statuses != null && daoESPLIB.statuses?.contains("0") == true)
            daoESPLIB.statuses = emptyList()

        // Search values from requestType replace the model's only when present.
        requestType.searchValues?.let {
            daoESPLIB.searchValues = it
        }

        getUserApplicationsV4_call?.enqueue(object :
            Callback<ESP_LIB_ResponseApplicationsDAO> {
            override fun onResponse(
                call: Call<ESP_LIB_ResponseApplicationsDAO>,
                response: Response<ESP_LIB_ResponseApplicationsDAO>
            ) {
                // Success requires a body with a non-empty applications list; anything else,
                // including a null body, goes to the empty-state branch.
                if (response.body() != null && response.body()?.applications!!.isNotEmpty()) {
                    val applicationsList: ArrayList<ESP_LIB_ApplicationsDAO> =
                        response.body()?.applications as ArrayList<ESP_LIB_ApplicationsDAO>

                    // Each row is tagged with the list type it was loaded under.
                    applicationsList.forEach {
                        it.requestType=listType
                    }
                    // Assigned feeds from the response are appended before that page's
                    // applications.
                    if (response.body()?.assingedFeeds != null && response.body()
                            ?.assingedFeeds?.isNotEmpty() == true
                    ) {
                        app_actual_list.addAll(response.body()?.assingedFeeds as ArrayList<ESP_LIB_ApplicationsDAO>)
                    }
                    // On a next page the existing adapter already holds app_actual_list, so
                    // notifying is enough; the first page builds a new adapter.
                    if (isLoadingMore) {
                        app_actual_list.addAll(applicationsList)
                        root.findViewById<RecyclerView?>(R.id.rvMainList)?.adapter?.notifyDataSetChanged()
                    } else {
                        app_actual_list.addAll(applicationsList)
                        setData(app_actual_list, root)
                    }

                    // Advances to the next page and records progress. Example: the first page
                    // returns 12 of 30, so pageNo becomes 2, IN_LIST_RECORDS 12 and the total 30,
                    // and reaching the bottom fetches page 2.
                    daoESPLIB.pageNo++
                    IN_LIST_RECORDS = app_actual_list.size
                    TOTAL_RECORDS_AVAILABLE = response.body()!!._totalRecords
                    SCROLL_TO += PER_PAGE_RECORDS

                    // The total is passed on so dismissLoader can decide whether to keep its
                    // loaders while the card stack is still filling.
                    dismissLoader(isLoadingMore, response.body()?._totalRecords ?: throw NullPointerException())

                    // Chooses the noun for the count label: "records" on record tabs, "items" on
                    // single tabs, and otherwise the configured applications label, e.g. "30
                    // Applications".
                    var requestType = pref?.getlabels()?.applications;
                    if(this@ESP_LIB_ListFragment.requestType.isRecordTab)
                        requestType = getString(R.string.esp_lib_text_records);
                    else if(listType.isSingleTab)
                        requestType = getString(R.string.esp_lib_text_items);

                    root.findViewById<AppCompatTextView?>(R.id.txtrequestcount)?.text =
                        "${TOTAL_RECORDS_AVAILABLE.toString()} $requestType"

                    // Installed after every response; each call replaces the previous scroll
                    // listener.
                    initScrollListener(root)

                } else {

                    // The empty-state block appears only when the first page is empty; an empty
                    // next page leaves the loaded rows in place.
                    if (!isLoadingMore)
                        root.findViewById<View>(R.id.inclnorecord).visibility = View.VISIBLE


                    // Mine lists explain the emptiness with text, which differs when a search term
                    // is active. Other lists show an image and ask the server for definition names
                    // to suggest.
                    if (requestType.isMine) {

                        if (searchText.isEmpty()) {
                            root.findViewById<AppCompatTextView>(R.id.txtnoapplicationadded).text =
                                getString(R.string.esp_lib_text_norecord)
                        } else {
                            root.findViewById<AppCompatTextView>(R.id.txtnoapplicationadded).text =
                                getString(R.string.esp_lib_text_norecord_found)
                        }


                    } else {
                        root.findViewById<ImageView>(R.id.ivnorecord).visibility = View.VISIBLE
                        root.findViewById<ImageView>(R.id.ivnorecordinside).visibility =
                            View.INVISIBLE
                        executeAllWithQueryApiCall(root)
                    }
                    // A configured empty-state title for single tabs replaces the text and the
                    // image chosen above.
                    val singleTabEmptyModel=requestType.info?.singleTabEmptyModel
                    if(singleTabEmptyModel!=null){
                        val title = singleTabEmptyModel.title
                        if(title!=null){
                            root.findViewById<AppCompatTextView>(R.id.txtnoapplicationadded).text =title
                            root.findViewById<ImageView>(R.id.ivnorecord).setImageDrawable(ContextCompat.getDrawable(requireContext(),
                                R.drawable.esp_lib_empty_request))
                        }
                    }
                    dismissLoader(isLoadingMore, 0)
                    initScrollListener(root)

                }
            }

            // The try/catch absorbs failures of getString and requireActivity when the response
            // arrives after the fragment is detached.
            override fun onFailure(call: Call<ESP_LIB_ResponseApplicationsDAO>, t: Throwable) {
                try {
                    dismissLoader(isLoadingMore, 0)
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong),
                        requireActivity()
                    )
                } catch (e: Exception) {

                }
            }
        })
    }

    /**
     * Loads one page of cards: feeds for the action list and assigned items for mine lists. The
     * first page replaces the card adapter, and later pages append and notify it. The response
     * also decides the feeds bar's label and visibility.
     */
    private fun executeDefinitionCardsListApiCall(root: View, isLoadingMore: Boolean) {
        // When the application turns swipe cards off, the stack and the feeds bar are hidden and
        // no request is made.
        if(!ESP_LIB_ESPApplication.getInstance().isShowSwipeCards){
            root.findViewById<RelativeLayout?>(R.id.rlfeedsbar)?.visibility = View.GONE
            root.findViewById<RelativeLayout?>(R.id.rlcardstack)?.visibility = View.GONE
            return
        }
        // The first card page shows the card loader; a next page shows the "loading more cards"
        // text.
        if (!isLoadingMore)
            root.findViewById<View>(R.id.loadingViewCard).visibility = View.VISIBLE
        else
            root.findViewById<AppCompatTextView>(R.id.txtloadmorecards).visibility = View.VISIBLE

        getUserAssigned=null

        // Only action and mine lists have a card source; for any other type the method returns
        // without a request, leaving the loader shown above visible.
        if (listType==RequestList.action)
            getUserAssigned = apiService.getSubmittalFeed(true)
        else if (requestType.isMine)
            getUserAssigned = apiService.getSubmittalAssigned(true)

        if(getUserAssigned==null)return

        getUserAssigned?.enqueue(object :
            Callback<ESP_LIB_ResponseApplicationsDAO> {
            override fun onResponse(
                call: Call<ESP_LIB_ResponseApplicationsDAO>,
                response: Response<ESP_LIB_ResponseApplicationsDAO>
            ) {
                val body = response.body()
                if (body != null) {
                    if (body.applications!!.isNotEmpty()) {
                        // On the first non-empty card page of a completed profile, the empty-state
                        // images are swapped.
                        if (app_actual_cards_list.size == 0 && isProfileCompleted) {
                            root.findViewById<ImageView>(R.id.ivnorecord).visibility = View.GONE
                            root.findViewById<ImageView>(R.id.ivnorecordinside).visibility =
                                View.VISIBLE
                            addApplicationButtonVisibility()
                        }
                        // Every card is marked as a stack card before binding, including those
                        // carried over from earlier pages.
                        if (isLoadingMore) {
                            app_actual_cards_list.addAll(body.applications as ArrayList<ESP_LIB_ApplicationsDAO>)
                            for (i in app_actual_cards_list.indices) {
                                app_actual_cards_list[i].cardStack = true
                            }
                            root.findViewById<CardStackView?>(R.id.card_stack_view)?.adapter?.notifyDataSetChanged()
                        } else {
                            app_actual_cards_list =
                                body.applications as ArrayList<ESP_LIB_ApplicationsDAO>
                            for (i in app_actual_cards_list.indices) {
                                app_actual_cards_list[i].cardStack = true
                            }
                            setCardData(app_actual_cards_list, root, true, "")
                        }

                        // Counts distinct cards against the server total for paginate. Example: 12
                        // cards with 2 duplicates gives 10, which is below a total of 25, so the
                        // next page is requested.
                        PAGE_NO_CARD++
                        IN_LIST_CARD_RECORDS =
                            ESP_LIB_CommonMethods().removeDuplication(app_actual_cards_list).size
                        TOTAL_CARD_RECORDS_AVAILABLE = body._totalRecords
                        SCROLL_TO += PER_PAGE_CARD_RECORDS

                        root.findViewById<RelativeLayout>(R.id.rlcardstack).visibility = View.VISIBLE
                    } else {
                        root.findViewById<RelativeLayout>(R.id.rlcardstack).visibility = View.GONE
                        root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility = View.GONE
                    }

                    // The feeds bar has three states. With no cards and no feeds it is hidden.
                    // With no cards but some feeds it reads "feeds only". Otherwise it reads "See
                    // all (25)" for a total of 25.
                    TOTAL_CARD_RECORDS_AVAILABLE = body._totalRecords
                    if(TOTAL_CARD_RECORDS_AVAILABLE==0 && body.feedsCount==0){
                        root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility =View.GONE
                    }else if(TOTAL_CARD_RECORDS_AVAILABLE==0){
                        root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility =View.VISIBLE
                        root.findViewById<AppCompatTextView?>(R.id.txtseeallcard)?.let {
                            it.text=getString(R.string.esp_lib_text_feedsonly)
                        }
                    }else {
                        root.findViewById<RelativeLayout>(R.id.rlfeedsbar).visibility =View.VISIBLE
                        root.findViewById<AppCompatTextView?>(R.id.txtseeallcard)?.let {
                            it.text= "${getString(R.string.esp_lib_text_seeall)} ($TOTAL_CARD_RECORDS_AVAILABLE)"
                        }
                    }
                }


                // Card responses pass 0 records, so dismissLoader never keeps loaders on their
                // account.
                dismissLoader(isLoadingMore, 0)
                root.findViewById<View>(R.id.loadingViewCard).visibility = View.GONE
            }

            override fun onFailure(call: Call<ESP_LIB_ResponseApplicationsDAO>, t: Throwable) {
                try {
                    dismissLoader(isLoadingMore, 0)
                    root.findViewById<View>(R.id.loadingViewCard).visibility = View.GONE
                    ESP_LIB_CommonMethods().messageBox(
                        getString(R.string.esp_lib_text_some_thing_went_wrong), requireActivity()
                    )
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * For an empty list, fetches categories (record-type when on a record tab) and shows up to
     * three definition names as suggestions in the no-record area.
     */
    private fun executeAllWithQueryApiCall(root: View) {
        var defnitionFilterList = ArrayList<String>()
        val type = if(requestType.isRecordTab) "record" else null

        apiService.AllWithQuery(type).enqueue(object : Callback<List<ESP_LIB_CategoriesDAO>> {
            override fun onResponse(call: Call<List<ESP_LIB_CategoriesDAO>>, response: Response<List<ESP_LIB_CategoriesDAO>>) {
                defnitionFilterList = ArrayList()
                if (response.body() != null && response.body()!!.isEmpty() == false) {
                    val definitionList: List<ESP_LIB_CategoriesDAO>? =
                        response.body()
                    definitionList?.forEach { dao: ESP_LIB_CategoriesDAO ->
                        dao.definitions?.forEachIndexed { i, dao: ESP_LIB_DefinationsDAO ->
                            if (defnitionFilterList.size < 3) {
                                // Read for every definition; when the global selection is empty
                                // and single-definition filtering is off, any definition
                                // qualifies.
                                val selectedDefinitions :List<Int> = ESP_LIB_ESPApplication.getInstance().getDefinitionIds()?: arrayListOf()


                                // With a selection, only names whose id is in it are kept.
                                // Example: selected [5, 9] and definitions 3, 5, 9, 11 give the
                                // names of 5 and 9. The limit of three is checked before each
                                // definition is examined.
                                if ((selectedDefinitions.isNotEmpty() || ESP_LIB_ESPApplication.getInstance().isOpenSingleDefinitionFilter ).not()) {
                                    dao.name?.let {
                                        defnitionFilterList.add(it)
                                    }
                                } else {
                                    selectedDefinitions.forEachIndexed { index, id ->
                                        if (dao.id == id) {
                                            dao.name?.let {
                                                defnitionFilterList.add(it)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Runs only for a non-empty category list; on failure or an empty body, no
                    // suggestions are shown.
                    setData(defnitionFilterList, root)
                }
            }

            override fun onFailure(call: Call<List<ESP_LIB_CategoriesDAO>>, t: Throwable) {

            }
        })
    }

    /**
     * Fills the no-record suggestion list with definition names, unless the list type is a
     * reference tab or requestType supplies its own empty-state title.
     */
    fun setData(
        defnitionFilterList: ArrayList<String>,
        root: View
    ) {

        // This local holds only the custom empty-state title and hides the requestType property.
        val requestType=requestType.info?.singleTabEmptyModel?.title
        if (requestType==null && !listType.isReferenceTab) {
            val adapter = RecyclerAdapter(defnitionFilterList, ESP_LIB_NoRecordListItemViewHolder::class, object : ESP_LIB_BaseViewHolder.ItemListener {
                override fun onClick(view: View, position: Int) {

                }
            })
            root.findViewById<RecyclerView>(R.id.rvnorecordList).setHasFixedSize(true)
            root.findViewById<RecyclerView>(R.id.rvnorecordList).layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            root.findViewById<RecyclerView>(R.id.rvnorecordList).itemAnimator = DefaultItemAnimator()
            root.findViewById<RecyclerView?>(R.id.rvnorecordList)?.adapter = adapter
        }
    }

    /**
     * Stops the spinners after a response. The load-more indicators and isLoading stay as they are
     * while either list is still empty, the response reported records, and the card stack is
     * visible; the swipe spinner and the main loading view are hidden in every case.
     */
    private fun dismissLoader(isLoadingMore: Boolean, records: Int) {
        // Ends the refresh mode started by a pull or a search, and, through the setter, re-applies
        // the filter icon's visibility.
        refreshOnUI = false
        // loaders stay while records are partly loaded and the card stack is shown
        val keepLoaders = (app_actual_list.size <= 0 || app_actual_cards_list.size <= 0) && records != 0 &&
                root.findViewById<RelativeLayout>(R.id.rlcardstack).visibility != View.GONE

        // Example: the first list page reports 30 records while no cards have arrived and the
        // stack is visible, so keepLoaders is true; on the load-more path, isLoading then stays
        // true and no further page is requested by scrolling.
        if (!keepLoaders) {
            if (!isLoadingMore) root.findViewById<View>(R.id.loadingView).visibility = View.GONE
            else {
                isLoading = false
                root.findViewById<AppCompatTextView>(R.id.txtloadmorecards).visibility = View.GONE
                root.findViewById<RelativeLayout>(R.id.load_more_div).visibility = View.GONE
            }
        }
        root.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = false
        root.findViewById<View>(R.id.loadingView).visibility = View.GONE
    }


    /**
     * Builds the card-style adapter over applicationsList. Stack cards go into the CardStackView.
     * Otherwise the adapter becomes the main list, with a feeds count label, and the list's layout
     * is frozen.
     */
    fun setCardData(
        applicationsList: List<ESP_LIB_ApplicationsDAO>,
        root: View,
        isStackCards: Boolean,
        charSequence: CharSequence
    ) {
        val applicationsListTemp = ArrayList<ESP_LIB_ApplicationsDAO>()

        // Outside the stack, each item stores the current search text before it is bound.
        if (isStackCards.not()) {
            applicationsList.forEachIndexed { index, item ->
                item.charSequence = charSequence.toString()
            }
        }


        // The click handler reads items from applicationsList, the list the adapter shows.
        // applicationsListTemp is deduplicated unless local search is on, in which case it holds the full list.
        val removeDuplicatedList = ESP_LIB_CommonMethods().removeDuplication(applicationsList)
        applicationsListTemp.addAll(removeDuplicatedList)

        try {
            if(requestType.isLocalSearch) {
                applicationsListTemp.clear()
                applicationsListTemp.addAll(applicationsList)
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        // Positions in the click handler index applicationsList, the same list the adapter
        // displays.
        val adapter = RecyclerAdapter(applicationsList, ESP_LIB_MainListCardViewHolder::class, object : ESP_LIB_BaseViewHolder.ItemListener {
            override fun onClick(view: View, position: Int) {
                val intent = Intent(context, ESP_LIB_Main_Detail::class.java)
                intent.putExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY, applicationsList[position])
                intent.putExtra("listType", listType)
                intent.putExtra("requestType", requestType)
                // Any item whose type is not "application" (case-insensitive) opens the detail
                // screen flagged as coming from a feed card.
                if (applicationsList[position].type.equals(ESP_LIB_Enums.application.toString(), true).not()) {
                    intent.putExtra("isComingFromFeedCard", true)
                }
                startActivity(intent)
            }
        })

        if (isStackCards) {
            root.findViewById<CardStackView?>(R.id.card_stack_view)?.adapter = adapter
        } else {
            try {
                // The count label shows the adapter's item count, e.g. "8 Feeds"; view lookups
                // that fail here are swallowed by the catch.
                root.findViewById<AppCompatTextView?>(R.id.txtrequestcount)?.text =
                    "${adapter.itemCount} ${getString(R.string.esp_lib_text_feeds)}"
                root.findViewById<RecyclerView?>(R.id.rvMainList)?.adapter = adapter
                // suppressLayout(true) stops the RecyclerView from running layout passes and
                // scrolling until it is released.
                root.findViewById<RecyclerView>(R.id.rvMainList).suppressLayout(true)
            }catch (e:Exception){

            }

        }
    }

    /**
     * Builds the standard list adapter. A click opens the detail screen with the row and the list
     * context, and flags feed rows and drafts.
     */
    fun setData(
        applicationsList: List<ESP_LIB_ApplicationsDAO>,
        root: View
    ) {
        val adapter = RecyclerAdapter(applicationsList, ESP_LIB_MainListViewHolder::class, object : ESP_LIB_BaseViewHolder.ItemListener {
            override fun onClick(view: View, position: Int) {
                val intent = Intent(context, ESP_LIB_Main_Detail::class.java)
                intent.putExtra("listType", listType)
                intent.putExtra("requestType", requestType)
                // Feed rows are recognised by comparing type with the localized feed string,
                // ignoring case; a null type is not a feed.
                if (applicationsList[position].type != null && applicationsList[position].type.equals(getString(R.string.esp_lib_text_feed), true)) {
                    intent.putExtra("isComingFromFeedCard", true)
                }

                intent.putExtra( ESP_LIB_ApplicationsDAO.BUNDLE_KEY, applicationsList[position])
                // A statusId of 1 opens the item with the isDrafted flag.
                if (applicationsList[position].statusId == 1) {
                    intent.putExtra("isDrafted", true)
                }
                startActivity(intent)
            }
        })

        // The adapter keeps the list reference it was given, which lets a later addAll plus notify
        // add pages without rebuilding it.
        root.findViewById<RecyclerView?>(R.id.rvMainList)?.adapter = adapter

    }

    /**
     * Paging for the main list. The bottom is reached when scrollY equals the content height minus
     * the viewport height; for example, content 2400 and viewport 1600 give 800. The next page
     * loads only if rows exist, no load is running, and the server has more.
     */
    private fun initScrollListener(root: View) {
        root.findViewById<NestedScrollView?>(R.id.nestedscrollview)?.setOnScrollChangeListener(
        NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val view = v.getChildAt(0)
            val diff: Int = view.measuredHeight - v.measuredHeight
            // load the next page once the bottom of the list is reached
            if (scrollY == diff && ESP_LIB_CommonMethods().removeDuplication(app_actual_list).size > 0 && !isLoading && IN_LIST_RECORDS < TOTAL_RECORDS_AVAILABLE) {
                // Set before the call so repeated scroll events at the same position do not start
                // a second request.
                isLoading = true
                executeDefinitionListApiCall(isLoading)
            }
        })
    }

    /**
     * Copies sort, definitions, statuses and type from the chosen filter into the request model.
     * The icon turns green when listType reports the filter as applied, and grey otherwise. Then
     * everything reloads from page 1 through refreshList.
     */
    fun applyFilter(dao: ESP_LIB_FilterDAO){

        val isApplied= listType.isAppliedFilter(dao)
        daoESPLIB.sortBy = dao.sortBy
        daoESPLIB.definitionIds = dao.definitionIds
        daoESPLIB.statuses = dao.statuses
        daoESPLIB.type = dao.type
        if (isApplied) {
            view?.let { it.findViewById<ImageView?>(R.id.ivfilter)?.setImageResource(R.drawable.esp_lib_drawable_ic_filter_green) }
        } else {
            view?.let { it.findViewById<ImageView?>(R.id.ivfilter)?.setImageResource(R.drawable.esp_lib_drawable_ic_filter_gray) }
        }
        // The swipe spinner, not the full loader, shows this reload, because refreshOnUI is set
        // next.
        view?.let { it.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = true }
        refreshOnUI = true
        refreshList()
    }


    override fun onCardDragging(direction: Direction, ratio: Float) {

    }

    /**
     * Paginates when the manager's top position equals the card adapter's item count; with 12
     * cards loaded, the top position must reach 12. A missing view makes the count null, so
     * nothing happens.
     */
    override fun onCardSwiped(direction: Direction) {
        var totalPosition: Int? = null
        val topPosition = cardManager?.topPosition

        totalPosition = view?.findViewById<CardStackView?>(R.id.card_stack_view)?.adapter?.itemCount;

        if (topPosition == totalPosition)
            paginate()
    }

    override fun onCardRewound() {

    }

    override fun onCardCanceled() {

    }

    override fun onCardAppeared(view: View, position: Int) {

    }

    override fun onCardDisappeared(view: View, position: Int) {

    }

    /**
     * Requests another card page while the distinct cards loaded are fewer than the server total;
     * otherwise it only notifies the card adapter.
     */
    private fun paginate() {
        if (IN_LIST_CARD_RECORDS < TOTAL_CARD_RECORDS_AVAILABLE) {
            stackCardsApiCall(true)
        } else {
            root.findViewById<CardStackView?>(R.id.card_stack_view)?.adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Receives application-wide events on the main thread. "refresh" reloads, "filterRefresh"
     * applies a filter, "deletedraft" asks before deleting, and "dismiss" dismisses the top card's
     * item. Spinners are stopped first, whatever the action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.CustomEvent) {
        root.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.isRefreshing = false
        root.findViewById<View>(R.id.loadingView).visibility = View.GONE

        if (eventclick.action == "refresh") {
            view?.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.let { it.isRefreshing = true }

            refreshOnUI=true
            refreshList()
        } else if (eventclick.action == "filterRefresh") {
            // The filter payload is cast safely, and a payload of another type is ignored.
            val dao = eventclick.dao as? ESP_LIB_FilterDAO
            if(dao!=null){
                applyFilter(dao)
            }


        } else if (eventclick.action == "deletedraft") {
            // The deletedraft and dismiss payloads are cast directly, so a payload of another type
            // throws ClassCastException.
            val deletePopupDAO = eventclick.dao as ESP_LIB_ApplicationsDAO
            view?.let { it1 -> popUpDialog(it1, deletePopupDAO) }

        }else if (eventclick.action == "dismiss") {
            executeDismissApiCall(eventclick.dao as ESP_LIB_ApplicationsDAO)

        }
    }

    /**
     * Filter events carry a list type, and only the fragment showing that type applies the filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.FilterEvent) {
        if(eventclick.listType!=listType)return
        applyFilter(eventclick.dao)
    }


    /**
     * Tells the server to dismiss an item. Feed items are dismissed by parentApplicationId, others
     * by their own id. On any response the top card is swiped away; on failure a message is shown.
     */
    private fun executeDismissApiCall(item: ESP_LIB_ApplicationsDAO) {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE

        var id=item.id
        if(item.type.equals(getString(R.string.esp_lib_text_feed),true)){
            id=item.parentApplicationId
        }
        apiService.getdismissApplication(id, item.type).enqueue(object :
            Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
                view?.findViewById<CardStackView?>(R.id.card_stack_view)?.swipe()
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong), requireActivity()
                )
            }
        })
    }

    /**
     * Asks before deleting a draft. The companion flag is shared by every instance and keeps a
     * second dialog from opening while one is shown; each button resets it.
     */
    fun popUpDialog(v: View, applicationDao: ESP_LIB_ApplicationsDAO) {
        if (ispopUpDialogShowing==false) {
            ispopUpDialogShowing = true
            var title = "${getString(R.string.esp_lib_text_delete)} ${pref?.getlabels()?.application}"
            var message =
                "${getString(R.string.esp_lib_text_areyousure)} \"${applicationDao.definitionName}\" ${pref?.getlabels()?.application}?"
            val deleteDraftDialog: AlertDialog? = ESP_LIB_CommonMethods().popUpDialog(
                v, requireContext(), title, message
            )
            // The dialog's btcancel button is relabelled as the confirming "yes, delete" and
            // btaction as "no".
            val yesDelete =
                deleteDraftDialog?.findViewById<Button?>(R.id.btcancel)
            yesDelete?.text = getString(R.string.esp_lib_text_yesdelete)

            val no =
                deleteDraftDialog?.findViewById<Button?>(R.id.btaction)
            no?.text = getString(R.string.esp_lib_text_no)

            val cross = deleteDraftDialog?.findViewById<ImageView?>(R.id.ivcross)

            //No
            no?.setOnClickListener(View.OnClickListener {
                ispopUpDialogShowing = false
                deleteDraftDialog?.dismiss()
            })
            //Cross
            cross?.setOnClickListener(View.OnClickListener {
                ispopUpDialogShowing = false
                deleteDraftDialog?.dismiss()
            })
            //Yes
            yesDelete?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ispopUpDialogShowing = false
                    deleteDraftDialog?.dismiss()
                    // Deletes by the application's id once the dialog is closed.
                    executeDeleteDraftedApiCall(applicationDao.id)
                }

            })

        }
    }

    //Delete Drafted List
    private fun executeDeleteDraftedApiCall(i: Int) {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService.deleteApplication(i).enqueue(object :
            Callback<Any> {
            // Any HTTP response, success or error, triggers a full reload; the loading view is
            // hidden by the reload's own dismissLoader.
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                refreshList()
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong), requireActivity()
                )
            }
        })
    }

    /**
     * Only the exact code "en" (case-sensitive) gets the right arrow and a 255dp card stack; every
     * other language gets the left arrow and 285dp.
     */
    private fun setGravity(view: View) {
        if (pref?.language.equals("en", false)) {
            view.findViewById<ImageView?>(R.id.ivarrow)?.setImageResource(R.drawable.esp_lib_drawable_ic_arrow_right)

            val lp = view.findViewById<RelativeLayout>(R.id.rlcardstack).layoutParams
            lp.height = ESP_LIB_DisplayUtils.dpToPx(requireContext(), 255)
        } else {
            view.findViewById<ImageView?>(R.id.ivarrow)?.setImageResource(R.drawable.esp_lib_drawable_ic_arrow_left)
            val lp = view.findViewById<RelativeLayout>(R.id.rlcardstack).layoutParams
            lp.height = ESP_LIB_DisplayUtils.dpToPx(requireContext(), 285)
        }
    }

    private fun addApplicationButtonVisibility() {
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when a subscriber registers twice, so registration is checked first
        // across repeated onStart calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // The companion flag is shared by every instance of this fragment, so it tells whether any
        // of them is resumed.
        isShowingActivity = false


    }

    override fun onResume() {
        super.onResume()
        isShowingActivity = true
        // Clears a leftover search each time the fragment resumes (see reset).
        reset()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pending calls are cancelled here. Retrofit reports a cancelled call to onFailure, where
        // the try/catch blocks absorb failures of a detached fragment.
        EventBus.getDefault().unregister(this)
        getUserAssigned?.cancel()
        getUserApplicationsV4_call?.cancel()

    }

    /**
     * Flags held by the class, not by one instance, so every list fragment reads and writes the
     * same values.
     */
    companion object{
        var isShowingActivity:Boolean = false
        var ispopUpDialogShowing:Boolean = false

        /**
         * Sets requestType before the fragment is attached, so onCreateView and onViewCreated see
         * the intended list type.
         */
        fun newInstance(requestType: RequestListTypes):ESP_LIB_ListFragment{
            val fragment = ESP_LIB_ListFragment()
            with(fragment){
                this.requestType=requestType
            }
            return fragment
        }
    }

}
