/*
 * Picks one value for a form field from a searchable list. onCreate reads the field descriptor
 * from the extras and acts on its type. For some types it fills the shared actual list with fixed
 * numbers at once; for others it starts one network load. Each load's callback turns the response
 * into LookUpDAO rows, either through setUpData or directly, and showList then puts a new adapter
 * over actual. Typing in the search box filters actual locally on the adapter instead of querying
 * again. Failures and empty responses go to unSuccessResponse, which swaps the list for an empty
 * view. Every callback calls hideProgress before taking either path.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.lookupsActivities

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpListRequestModel
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpListResponseModel
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.GroupList
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.LabelGroupViewModel
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OppProResponseModel
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.ResponseResultSuccess
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.Result
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.AddActivityUserUnitBoardModel
import com.belralor.lormetra.features.main.simplestrataactivites.DynamicFormSectionFieldDAOxxx
import com.belralor.lormetra.features.main.simplestrataactivites.GetAllTacticsModel
import com.belralor.lormetra.features.main.simplestrataactivites.LookUpDAO
import com.belralor.lormetra.features.main.simplestrataactivites.OppProLogin
import com.belralor.lormetra.features.main.simplestrataactivites.OppProLoginNewRequestModel
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * Lookup picker of the activity screens. The "lookupObject" extra (DynamicFormSectionFieldDAOxxx)
 * says what to list by its type: 1 users, 2 boards (or EPM projects), 3 tactics of the board in
 * lookUpId, 4 weights 1-100, 5 hours 0-200, 6 minutes in fives, 21 OppPro opportunities or
 * customers, 22 call-from owners, 23 call-to contacts, 24 calls to action, 55 label groups and
 * 66 key results of the board in objectId. Choosing a row is handled by
 * ActivityItemSelectionAdapter, which returns it to the caller.
 */
class ActivityItemSelectionActivity : BaseActivity() {
    /**
     * Raw user or board rows from the server; setUpData turns them into LookUpDAO rows through its
     * last branch.
     */
    private var addActivityUserUnitBoardModel: List<AddActivityUserUnitBoardModel>? = null
    private var compAdapter: ActivityItemSelectionAdapter? = null
    private lateinit var bundle: Bundle
    /**
     * All rows on offer. Every loader appends here and the search filter reads from here, so this
     * must always hold the full, unfiltered list.
     */
    private var actual: MutableList<LookUpDAO> = ArrayList()
    private var responseResultSuccessLocal: ResponseResultSuccess? = null
    private var labelGroupViewModel: LabelGroupViewModel? = null
    private var fieldDAO: DynamicFormSectionFieldDAOxxx? = null
    private var allTacticModel: GetAllTacticsModel? = null
    private var userObject: Result? = null
    private var oppProLogin: OppProLogin? = null
    /**
     * Starts from the extras and becomes true when a board search returns exactly one board. It is
     * handed to each new adapter.
     */
    private var isSingleBoardForUser: Boolean = false
    /**
     * EngPro lookup rows as (id, title) pairs, kept between engProCallback and setUpData.
     */
    private var engProItems: List<Pair<Int, String>>? = null
    private var isForReAssign: Boolean = false
    private var imm: InputMethodManager? = null

    override fun layoutId(): Int = R.layout.activity_choose_lookup

    /**
     * Closes the soft keyboard, if a view still has focus, as the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        currentFocus?.let { imm?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    /**
     * Throws when the id is not in the inflated layout, so every id used here must exist in
     * activity_choose_lookup.
     */
    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    /**
     * Each SimpleStrata request sends the current access token with the Bearer prefix.
     */
    private fun token(): String = "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()

    private fun searchText(): String = view<AppCompatEditText>(R.id.etSearch).text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        // initialize runs before the extras are read, so its generic title is replaced by the
        // field label below whenever a descriptor is present.
        initialize()
        bundle = intent.extras ?: Bundle()
        isForReAssign = bundle.getBoolean("isForReAssign")
        // Without a descriptor the screen stops before creating an adapter, and the search
        // listener then ignores typing.
        fieldDAO = bundle.getSerializable("lookupObject") as DynamicFormSectionFieldDAOxxx?
        val dao = fieldDAO ?: return
        view<AppCompatTextView>(R.id.tvToolbarTitle).text = dao.label
        view<View>(R.id.llSearchView).visibility = View.VISIBLE

        when (dao.type) {
            1 -> {
                // Users come from EngPro when creating for it. Otherwise they come from
                // SimpleStrata, and the EPM flag decides whether the logged-in user is left out.
                showProgress()
                if (bundle.getBoolean("isCreationForEngPro")) getEngProLookups(true) else getUsers(bundle.getBoolean("isCreationForEPM"))
            }
            2 -> {
                isSingleBoardForUser = bundle.getBoolean("isSingleBoardForUser")
                if (bundle.getBoolean("isCreationForEngPro")) {
                    showProgress()
                    getEngProLookups(false)
                } else if (!bundle.getBoolean("isCreationForRequests")) {
                    showProgress()
                    getBoards(bundle.getBoolean("isCreationForEPM"))
                }
            }
            3 -> {
                showProgress()
                if (bundle.getBoolean("isCreationForEngPro")) getEngProTactics(dao.lookUpId) else getTactics(dao.lookUpId)
            }
            TYPE_GROUP_LABELS -> {
                showProgress()
                getLabelGroup()
            }
            TYPE_RESULTS -> {
                showProgress()
                getResults(dao.objectId)
            }
            // OppPro lookups need the OppPro login; without it the error view shows and no request
            // is sent.
            21, 22, 23, 24 -> {
                oppProLogin = bundle.getSerializable("oppProLogin") as OppProLogin?
                userObject = bundle.getSerializable("userObject") as Result?
                val login = oppProLogin
                if (login == null) {
                    unSuccessResponse()
                } else {
                    showProgress()
                    loadOppPro(dao.type, login)
                }
            }
            // Fixed numbers need no search.
            4 -> addNumbers(1..100) { it }
            5 -> addNumbers(0..200) { it }
            // Example: ids run from 0 to 12 and each label is five times its id, so id 3 shows 15
            // and the last row shows 60.
            6 -> addNumbers(0..12) { it * 5 }
        }
        // This adapter serves the fixed-number lists and any screen whose load has not returned
        // yet. A load that succeeds calls showList, which swaps in a new adapter.
        compAdapter = ActivityItemSelectionAdapter(actual, this, "", fieldDAO, isSingleBoardForUser)
        view<RecyclerView>(R.id.search_list).adapter = compAdapter
        // successResponse registers the empty-view observer before this notify, so the empty check
        // runs at once: a list that is still empty shows the no-data message right away.
        successResponse()
        compAdapter!!.notifyDataSetChanged()
    }

    /**
     * The row id is the loop value and the shown text is label(i), so the two can differ. The
     * search bar is hidden because these lists are short and fixed.
     */
    private fun addNumbers(range: IntRange, label: (Int) -> Int) {
        view<View>(R.id.llSearchView).visibility = View.GONE
        for (i in range) {
            val lookUpDAO = LookUpDAO()
            lookUpDAO.id = i
            lookUpDAO.name = "" + label(i)
            actual.add(lookUpDAO)
        }
    }

    private fun initialize() {
        view<ImageButton>(R.id.ibToolbarRight).visibility = View.INVISIBLE
        view<AppCompatTextView>(R.id.tvToolbarTitle).text = getString(R.string.title_requests_look_ups)
        view<ImageButton>(R.id.ibToolbarBack).visibility = View.VISIBLE
        view<ImageButton>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val list = view<RecyclerView>(R.id.search_list)
        list.setHasFixedSize(true)
        list.layoutManager = LinearLayoutManager(this)
        list.itemAnimator = DefaultItemAnimator()
        // Scrolling closes the keyboard so it does not cover the list.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                currentFocus?.let { imm?.hideSoftInputFromWindow(it.windowToken, 0) }
            }
        })
        setupSearchView()
    }

    private fun setupSearchView() {
        val etSearch = view<AppCompatEditText>(R.id.etSearch)
        etSearch.hint = getString(R.string.hint_search)
        view<FrameLayout>(R.id.flFilterView).visibility = View.GONE
        view<ImageButton>(R.id.ibClear).setOnClickListener { etSearch.setText("") }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
                // Until an adapter exists, typing does nothing. Because compAdapter is read on
                // every change, the filter always works on the adapter that showList installed
                // last.
                val adapter = compAdapter ?: return
                // Matching ignores case: both the query and each row name are lowercased with
                // Locale.ROOT.
                val searchText = cs.toString().lowercase(Locale.ROOT)
                // An empty query shows the whole list again.
                if (CommonObjects.testEmpty(searchText)) {
                    view<ImageButton>(R.id.ibClear).visibility = View.GONE
                    adapter.search_text = ""
                    adapter.allFields = actual
                    adapter.notifyDataSetChanged()
                    return
                }
                view<ImageButton>(R.id.ibClear).visibility = View.VISIBLE
                // Filtering uses only the rows already loaded and sends no new request; a row with
                // a null name never matches. Example: the query "ab" keeps Abby and Tab but drops
                // Ben.
                adapter.allFields = actual.filter { it.name?.lowercase(Locale.ROOT)?.contains(searchText) == true }
                adapter.search_text = searchText
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Shows the list and, whenever it becomes empty, the empty view ("no result" while a query is
     * typed, "no data" otherwise).
     */
    private fun successResponse() {
        view<RecyclerView>(R.id.search_list).visibility = View.VISIBLE
        view<LinearLayout>(R.id.llEmptyView).visibility = View.GONE
        val adapter = compAdapter ?: return
        // The observer is registered on this adapter and fires on each notifyDataSetChanged,
        // including after a search that leaves no rows.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (adapter.itemCount == 0) {
                    val msg = view<AppCompatTextView>(R.id.tvEmptyMsg)
                    msg.visibility = View.VISIBLE
                    view<AppCompatTextView>(R.id.tvEmptyDesc).visibility = View.GONE
                    msg.text = getString(if (searchText().isNotEmpty()) R.string.banner_msg_no_result_found else R.string.banner_msg_no_data_found)
                    view<AppCompatImageView>(R.id.ivEmpty).visibility = View.VISIBLE
                    view<LinearLayout>(R.id.llEmptyView).visibility = View.VISIBLE
                } else {
                    view<LinearLayout>(R.id.llEmptyView).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Used for failures, non-success codes and loads that find no rows. It also hides the search
     * bar, so the user cannot change the result by typing.
     */
    private fun unSuccessResponse() {
        view<RecyclerView>(R.id.search_list).visibility = View.GONE
        view<View>(R.id.llSearchView).visibility = View.GONE
        view<AppCompatTextView>(R.id.tvEmptyDesc).visibility = View.GONE
        view<AppCompatImageView>(R.id.ivEmpty).visibility = View.VISIBLE
        val msg = view<AppCompatTextView>(R.id.tvEmptyMsg)
        msg.visibility = View.VISIBLE
        msg.text = getString(if (searchText().isEmpty()) R.string.banner_msg_it_looks_empty_in_here else R.string.banner_msg_no_result_found)
        view<LinearLayout>(R.id.llEmptyView).visibility = View.VISIBLE
    }

    /** Handles a SimpleStrata list response: code 2000 with a result goes to [onData]. */
    private fun baseCallback(onData: (BaseResponse) -> Unit) = object : Callback<BaseResponse> {
        override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
            hideProgress()
            val body = response.body()
            // An HTTP error, a missing body, any other response code or a null result all count as
            // failure.
            if (response.isSuccessful && body != null && body.responseCode == 2000 && body.responseResult != null) {
                onData(body)
            } else {
                unSuccessResponse()
            }
        }

        override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
            hideProgress()
            unSuccessResponse()
        }
    }

    /**
     * Parses the result JSON as a list of AddActivityUserUnitBoardModel through the type token.
     */
    private fun parseUserUnitBoards(body: BaseResponse): List<AddActivityUserUnitBoardModel> =
        Gson().fromJson(body.responseResult.toString(), ActivityItemSelectionGetUsersTypeToken().type)

    private fun getUsers(isCreationForEPM: Boolean) {
        // The logged-in user is left out for EPM creation, or when the caller sets
        // loggedInUserExcluded.
        val excludeLoggedIn = isCreationForEPM || bundle.getBoolean("loggedInUserExcluded")
        // The query is read when the request is built. On success the parsed users become kind 1
        // rows.
        APIHelper.enqueueWithRetry(RestClient.getClient().searchUsers(token(), searchText(), excludeLoggedIn), baseCallback {
            addActivityUserUnitBoardModel = parseUserUnitBoards(it)
            setUpData(1)
        })
    }

    private fun getBoards(isCreationForEPM: Boolean) {
        // EPM projects come from the project search. Other boards come from the space search
        // scoped by the field's objectId, which must be set for this call.
        val call = if (isCreationForEPM) {
            RestClient.getClient().SearchProjects(token(), searchText())
        } else {
            RestClient.getClient().SearchForMySpace(token(), searchText(), fieldDAO!!.objectId)
        }
        APIHelper.enqueueWithRetry(call, baseCallback {
            val boards: List<AddActivityUserUnitBoardModel> =
                Gson().fromJson(it.responseResult.toString(), ActivityItemSelectionGetBoardsTypeToken().type)
            addActivityUserUnitBoardModel = boards
            // An empty board list shows the error view instead of an empty adapter.
            if (boards.isEmpty()) {
                unSuccessResponse()
            } else {
                // A single board is the only choice, so it cannot be cleared.
                if (boards.size == 1) isSingleBoardForUser = true
                setUpData(2)
            }
        })
    }

    private fun getTactics(teamId: Int) {
        // Loads the tactics of the board id passed in (the field's lookUpId), narrowed by the
        // current query. A missing or empty tactic list counts as failure.
        APIHelper.enqueueWithRetry(RestClient.getClient().getTacticsByParent(token(), "*", teamId, 1, 2000, searchText()), baseCallback {
            allTacticModel = Gson().fromJson(it.responseResult.toString(), GetAllTacticsModel::class.java)
            if (allTacticModel?.tactics.isNullOrEmpty()) unSuccessResponse() else setUpData(3)
        })
    }

    private fun getLabelGroup() {
        APIHelper.enqueueWithRetry(RestClient.getClient().GetAllLabelGroup(token()), baseCallback {
            labelGroupViewModel = Gson().fromJson(it.responseResult, LabelGroupViewModel::class.java)
            setUpData(TYPE_GROUP_LABELS)
        })
    }

    /** Only the first 20 key results of the board are offered. */
    private fun getResults(boardId: Int) {
        APIHelper.enqueueWithRetry(RestClient.getClient().getKeyResultByBoard(token(), 1, 20, boardId, ""), baseCallback {
            responseResultSuccessLocal = Gson().fromJson(it.responseResult.toString(), ResponseResultSuccess::class.java)
            setUpData(TYPE_RESULTS)
        })
    }

    /**
     * The caller must put an EngProResponseModel under engProModel with at least one organization
     * token; only the first token is used. teamId is set only for the tactic request.
     */
    private fun engProRequest(teamId: Int?): EngProLookUpListRequestModel {
        val responseModel = bundle.getSerializable("engProModel") as EngProResponseModel
        val request = EngProLookUpListRequestModel()
        request.authToken = responseModel.result.authToken
        request.clientCode = resources.getString(R.string.eng_pro_dev_type)
        request.module = "EngagementPro"
        request.organizationToken = responseModel.result.organizationList[0]
        if (teamId != null) request.teamId = teamId
        return request
    }

    private fun engProCallback(category: String) = object : Callback<EngProLookUpListResponseModel> {
        override fun onResponse(call: Call<EngProLookUpListResponseModel>, response: Response<EngProLookUpListResponseModel>) {
            hideProgress()
            val lists = response.body()?.result?.lookupLists
            // Takes the first list of the wanted category that has entries. If no list matches,
            // the response counts as failure.
            val listing = lists?.firstOrNull { it.category == category && !it.listing.isNullOrEmpty() }?.listing
            if (!response.isSuccessful || listing == null) {
                unSuccessResponse()
                return
            }
            engProItems = listing.map { Pair(it.id, it.title) }
            // Kind 7 marks EngPro tactics and kind 5 marks EngPro users or teams. Both go to the
            // EngPro branch of setUpData; the fixed number lists never reach setUpData.
            setUpData(if (category == "TacticList") 7 else 5)
        }

        override fun onFailure(call: Call<EngProLookUpListResponseModel>, t: Throwable) {
            hideProgress()
            unSuccessResponse()
        }
    }

    private fun getEngProLookups(isForUser: Boolean) {
        // Users and teams share one lookup endpoint, and the category name decides which list is
        // read.
        APIHelper.enqueueWithRetry(
            RestClient.getClient().getEngProLookUpListNetworkRequest("https://engpro-api.example/api/lookup/GetLookUpList", engProRequest(null)),
            engProCallback(if (isForUser) "UserList" else "TeamList")
        )
    }

    private fun getEngProTactics(teamId: Int) {
        // Tactics come from a team-scoped endpoint, so this request carries teamId.
        APIHelper.enqueueWithRetry(
            RestClient.getClient().getEngProTacticAndUtilizationList("https://engpro-api.example/api/lookup/GetTacticAndUtilizationListByTeam", engProRequest(teamId)),
            engProCallback("TacticList")
        )
    }

    /**
     * OppPro lookups: 21 opportunities (associatedEntityType 0) or customers, 22 owners to call
     * from, 23 contacts of "customerId" to call, 24 calls to action of the entity type.
     */
    private fun loadOppPro(type: Int, login: OppProLogin) {
        val base = login.organizationToken.tennantMapUrl
        val auth = "Bearer " + login.authToken
        val header = login.organizationToken.customHeader
        val isFromProposal = bundle.getBoolean("isFromProposal")
        val client = RestClient.getClient()
        val call: Call<OppProResponseModel> = when (type) {
            21 -> {
                val request = OppProLoginNewRequestModel()
                request.setSearchPhrase("")
                request.setPageSize(5000)
                // When associatedEntityType is 0, the opportunity list is fetched for the
                // signed-in user and organization. Any other value searches customers with a fixed
                // set of territory filters.
                if (bundle.getInt("associatedEntityType") == 0) {
                    request.setApplicationUserId(userObject?.applicationUserId)
                    request.setOrganizationId(userObject?.organizationId)
                    request.setPageNo(0)
                    client.oppProGenericCall("$base/GetOpportunityListForActivities", auth, header, request)
                } else {
                    request.setPageNo(1)
                    request.setTerritoryFilters(arrayListOf(1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 15, 16, 17, 18))
                    client.oppProGenericCall("$base/SearchCustomerByFilter", auth, header, request)
                }
            }
            // Proposal screens use the detailed variants of the owner and contact endpoints.
            22 -> client.oppProGetCallMultipleObjectResponseCall(
                base + if (isFromProposal) "/GetOwnersWithDetails" else "/GetOwners", auth, header
            )
            23 -> client.oppProGetCallMultipleObjectResponseCall(
                base + (if (isFromProposal) "/GetCustomerContactsListWithDetail" else "/GetCustomerContactsList") +
                    "?customerId=" + bundle.getInt("customerId"), auth, header
            )
            else -> {
                // Example: associatedEntityType 1 asks for the customer module, and any value
                // other than 0 or 1 gives salesjob.
                val module = when (bundle.getInt("associatedEntityType")) {
                    0 -> "opportunity"
                    1 -> "customer"
                    else -> "salesjob"
                }
                client.oppProCallToActionCall("$base/GetCallToActionsAssociatedWithCallToActionModules?CallToActionModuleName=$module", auth, header)
            }
        }
        APIHelper.enqueueWithRetry(call, object : Callback<OppProResponseModel> {
            override fun onResponse(call: Call<OppProResponseModel>, response: Response<OppProResponseModel>) {
                hideProgress()
                val model = response.body()
                // Success needs code 001 and a non-empty result. The rows are added straight to
                // actual, without going through setUpData.
                if (response.isSuccessful && model != null && model.code == "001" && !model.result.isNullOrEmpty()) {
                    for (item in model.result) {
                        val lookUpDAO = LookUpDAO()
                        // Every OppPro row takes customerId as its id, or 0 when customerId is
                        // null.
                        lookUpDAO.id = item.customerId ?: 0
                        lookUpDAO.name = item.title
                        actual.add(lookUpDAO)
                    }
                    showList()
                } else {
                    unSuccessResponse()
                }
            }

            override fun onFailure(call: Call<OppProResponseModel>, t: Throwable) {
                hideProgress()
                unSuccessResponse()
            }
        })
    }

    /** Turns the loaded data of the given kind into rows and shows them. */
    private fun setUpData(kind: Int) {
        // Rows are appended to actual without clearing it first; onCreate starts at most one load,
        // so the list is filled once.
        when (kind) {
            3 -> for (item in allTacticModel!!.tactics) {
                val lookUpDAO = LookUpDAO()
                lookUpDAO.id = item.tacticId
                lookUpDAO.name = item.tacticTitle
                // SimpleStrata tactics get weight 1 and keep their own unit and condition.
                lookUpDAO.weight = 1
                lookUpDAO.unit = item.unit
                lookUpDAO.condition = item.condition
                actual.add(lookUpDAO)
            }
            5, 7 -> for ((id, title) in engProItems!!) {
                val lookUpDAO = LookUpDAO()
                lookUpDAO.id = id
                lookUpDAO.name = title
                // EngPro tactics have no unit and count once with the default condition.
                if (kind == 7) {
                    lookUpDAO.weight = 1
                    lookUpDAO.unit = ""
                    lookUpDAO.condition = 2
                }
                actual.add(lookUpDAO)
            }
            TYPE_GROUP_LABELS -> labelGroupViewModel?.LabelGroups?.forEach {
                val lookUpDAO = LookUpDAO()
                lookUpDAO.id = it.Id
                lookUpDAO.name = it.Name
                actual.add(lookUpDAO)
            }
            TYPE_RESULTS -> responseResultSuccessLocal?.ungrouped?.forEach {
                val lookUpDAO = LookUpDAO()
                lookUpDAO.id = it.id
                lookUpDAO.name = it.title
                // The row stores the item itself, cast to GroupList, so the whole key result
                // reaches whoever receives the chosen row.
                lookUpDAO.keyResult = it as GroupList
                actual.add(lookUpDAO)
            }
            else -> for (item in addActivityUserUnitBoardModel!!) {
                // When reassigning, the current assignee (objectId) is not offered again.
                if (isForReAssign && kind == 1 && fieldDAO!!.objectId == item.id) continue
                val lookUpDAO = LookUpDAO()
                // EPM projects are keyed by text ids.
                if (kind == 2 && bundle.getBoolean("isCreationForEPM")) {
                    // appType 3 together with stringId marks an EPM project row; the numeric id
                    // stays unset.
                    lookUpDAO.appType = 3
                    lookUpDAO.stringId = item.stringId
                } else {
                    lookUpDAO.id = item.id
                }
                lookUpDAO.name = item.name
                actual.add(lookUpDAO)
            }
        }
        // Every kind ends by rebuilding the adapter over actual.
        showList()
    }

    private fun showList() {
        // A new adapter is built instead of notifying the old one. successResponse then registers
        // the empty-view observer on this new adapter, and the search listener reaches it through
        // compAdapter.
        compAdapter = ActivityItemSelectionAdapter(actual, this, "", fieldDAO, isSingleBoardForUser)
        view<RecyclerView>(R.id.search_list).adapter = compAdapter
        // Loaded lists always get the search bar shown.
        view<View>(R.id.llSearchView).visibility = View.VISIBLE
        successResponse()
        compAdapter!!.notifyDataSetChanged()
    }

    companion object {
        /**
         * These match the descriptor type values for label groups and key results, and the same
         * values serve as their setUpData kinds.
         */
        const val TYPE_GROUP_LABELS = 55
        const val TYPE_RESULTS = 66
    }
}
