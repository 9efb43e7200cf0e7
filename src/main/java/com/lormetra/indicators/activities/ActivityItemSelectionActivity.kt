/*
 * Shows a searchable list of choices for one dynamic-form lookup field, built from the
 * "lookupObject" extra. onCreate runs initialize to wire the views, then switches on the field's
 * `type`. For some types it fills `actual` with fixed numeric options; for the others it starts
 * one network loader. The OppPro loaders (types 21 to 24) map each result's customerId and title
 * into `actual` themselves. The other loaders store their parsed response in a field and call
 * setUpData, which holds the per-type mapping. Either way a fresh ActivityItemSelectionAdapter is
 * built over `actual`, followed by successResponse, or unSuccessResponse shows the empty view. The
 * search box filters `actual` in memory and swaps the adapter's `allFields`, so `actual` must stay
 * the unfiltered master list.
 */
package com.lormetra.indicators.activities

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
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
import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.ActivityItemSelectionAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO
import com.lormetra.indicators.data.models.GetAllTacticsModel
import com.lormetra.indicators.data.models.GroupList
import com.lormetra.indicators.data.models.LabelGroupViewModel
import com.lormetra.indicators.data.models.LookUpDAO
import com.lormetra.indicators.data.models.ParentBoardRequestBody
import com.lormetra.indicators.data.models.ParentBoardResponse
import com.lormetra.indicators.data.models.ParentTeamRequestBody
import com.lormetra.indicators.data.models.ResponseResultSuccess
import com.lormetra.indicators.data.models.base.MainResponse
import com.lormetra.indicators.data.models.engagementpro.EngProListing
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel
import com.lormetra.indicators.data.models.engagementpro.Result
import com.lormetra.indicators.data.models.requests.EngProLookUpListRequestModel
import com.lormetra.indicators.data.models.requests.OppProLoginNewRequestModel
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.models.responses.EngProLookUpListResponseModel
import com.lormetra.indicators.data.models.responses.OppProLogin
import com.lormetra.indicators.data.models.responses.OppProResponseModel
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.hideSoftInput
import com.lormetra.indicators.utils.invisible
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.utils.java.CommonObjects
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ActivityItemSelectionActivity : BaseActivity() {
    /**
     * Parsed result of GetUsers or GetBoards. The else branch of setUpData dereferences it with
     * `!!`, so setUpData must only be called with 1 or 2 after one of those loaders has filled it.
     */
    internal var addActivityUserUnitBoardModel: List<AddActivityUserUnitBoardModel>? = null
    var compAdapter: ActivityItemSelectionAdapter? = null
    internal var argsReceived: Bundle? = null
    /**
     * Unfiltered master list behind the adapter, created in onCreate only when fieldDAO is
     * non-null. The loaders and setUpData append to it and never clear it. The search watcher
     * filters from it and restores it when the query is emptied.
     */
    internal lateinit var actual: MutableList<LookUpDAO>
    /**
     * Holds the launching intent's extras. GetUsers and setUpData read flags from it again after
     * the network call returns, so it must be assigned before any loader starts.
     */
    lateinit var bundle: Bundle
    private var mCompLayout: RecyclerView.LayoutManager? = null
    var responseResultSuccessLocal: ResponseResultSuccess? = null
    internal var labelGroupViewModel: LabelGroupViewModel? = null
    internal var myActionMenuItem: MenuItem? = null
    internal var context: BaseActivity? = null
    internal var call: Call<List<LookUpDAO>>? = null
    internal var fieldDAO: DynamicFormSectionFieldDAO? = null
    internal var allTacticModel: GetAllTacticsModel? = null
    internal var userObject: Result? = null
    internal var oppProLogin: OppProLogin? = null
    /**
     * Starts from the "isSingleBoardForUser" extra for type 2 and is forced to true by GetBoards
     * when exactly one board comes back. It is passed into every new adapter, so it must be set
     * before setUpData builds the adapter.
     */
    internal var isSingleBoardForUser: Boolean = false
    /**
     * The listing picked from an EngPro lookup response, filled by GetEngProBoards or
     * GetTacticsEngPro. setUpData cases 5, 7 and 11 dereference it.
     */
    internal var lookUpLists: List<EngProListing>? = null
    /**
     * Filled only by getParentBoards and read by the TYPE_PARENT_BOARD case of setUpData.
     */
    private var parentBoardList: List<ParentBoardResponse>? = null
    /**
     * When true, setUpData leaves out of a type-1 list the entry whose id equals
     * fieldDAO.objectId.
     */
    internal var isForReAssign: Boolean = false
    internal var isForPlan: Boolean = false
    internal var retrofit: Retrofit? = null

    /**
     * Assigned in initialize and used with `!!` in onDestroy and in the list's scroll listener, so
     * both rely on initialize having run first.
     */
    internal var imm: InputMethodManager? = null

    /**
     * Hides the soft keyboard only when some view still holds focus, since it needs that view's
     * window token.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this.currentFocus != null) {
            imm!!.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
        }
    }

    /**
     * Every findViewById in this class expects its ids in this layout, for example search_list,
     * etSearch, llSearchView and llEmptyView.
     */
    override fun layoutId(): Int {
        return R.layout.activity_choose_lookup
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        // Runs before the extras are read, because the dispatch below writes to the toolbar title
        // and search views that initialize prepares. It also relies on the text watcher being
        // attached.
        initialize()
        if (intent != null) {
            // Assumes the activity was started with extras, because the `!!` throws otherwise.
            // `argsReceived` and `bundle` then refer to the same Bundle.
            bundle = intent.extras!!
            argsReceived = bundle
            isForReAssign = bundle.getBoolean("isForReAssign")
            isForPlan = bundle.getBoolean("isForPlan")
            fieldDAO = bundle.getSerializable("lookupObject") as DynamicFormSectionFieldDAO
            if (fieldDAO != null) {
                findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = fieldDAO!!.label
                // Shows the search row by default. The fixed numeric types below hide it again,
                // because their short lists need no filtering.
                actual = ArrayList<LookUpDAO>()
                findViewById<View>(R.id.llSearchView).visible()

                // Type 1 lists people. With "isCreationForEngPro" it loads the EngPro "UserList";
                // otherwise it calls GetUsers, which passes the EPM flag on to choose its query.
                if (fieldDAO!!.type == 1) {
                    showProgress(this)
                    if (bundle.getBoolean("isCreationForEngPro")) {
                        GetEngProBoards(true)
                    } else {
                        GetUsers(bundle.getBoolean("isCreationForEPM"))
                    }
                } else if (fieldDAO!!.type == 2) {
                    // Read before any board loader starts. GetBoards may still raise it to true
                    // when the search returns a single board.
                    isSingleBoardForUser = bundle.getBoolean("isSingleBoardForUser")
                    showProgress(this)
                    if (bundle.getBoolean("isCreationForEngPro")) {
                        GetEngProBoards(false)
                    } else if (!bundle.getBoolean("isCreationForRequests")) {
                        GetBoards(bundle.getBoolean("isCreationForEPM"))
                    } else {
                        hideProgress()
                    }
                } else if (fieldDAO!!.type == 3) {
                    showProgress(this)
                    if (bundle.getBoolean("isCreationForEngPro")) {
                        // The tactic loaders receive fieldDAO.lookUpId as the team id, not the
                        // field's own id.
                        GetTacticsEngPro(fieldDAO!!.lookUpId)
                    } else {
                        GetTactics(fieldDAO!!.lookUpId)
                    }
                } else if (fieldDAO!!.type == TYPE_GROUP_LABELS) {
                    showProgress(this)
                    getLabelGroup()
                } else if (fieldDAO!!.type == TYPE_REUSTLS) {
                    showProgress(this)
                    // Key results are loaded for the board whose id is stored in
                    // fieldDAO.objectId.
                    getResults(fieldDAO!!.objectId)
                } else if (fieldDAO!!.type == TYPE_PARENT_BOARD) {
                    showProgress(this)
                    // A null `isForParentTeam` counts as false, which selects the parent-board
                    // request rather than the parent-team request.
                    getParentBoards(fieldDAO?.id, isForParentTeam = fieldDAO?.isForParentTeam ?: false)
                } else if (fieldDAO!!.type == 21) {
                    // Types 21 to 24 need the "oppProLogin" and "userObject" extras, because their
                    // loaders build the URL and auth header from oppProLogin.
                    oppProLogin = bundle.getSerializable("oppProLogin") as OppProLogin
                    userObject = bundle.getSerializable("userObject") as Result
                    val assoicatedEntityType = bundle.getInt("associatedEntityType")
                    showProgress(this)
                    // An associatedEntityType of 0 loads opportunities; any other value loads
                    // customers.
                    if (assoicatedEntityType == 0) {
                        getOpportunitiesData(assoicatedEntityType)
                    } else {
                        getCustomersData(assoicatedEntityType)
                    }
                } else if (fieldDAO!!.type == 22) {
                    oppProLogin = bundle.getSerializable("oppProLogin") as OppProLogin
                    userObject = bundle.getSerializable("userObject") as Result
                    showProgress(this)
                    // "isFromProposal" picks between the plain owners endpoint and the one with
                    // details.
                    getCallFromData(bundle.getBoolean("isFromProposal"))
                } else if (fieldDAO!!.type == 23) {
                    oppProLogin = bundle.getSerializable("oppProLogin") as OppProLogin
                    userObject = bundle.getSerializable("userObject") as Result
                    showProgress(this)
                    getCallToData(bundle.getInt("customerId"), bundle.getBoolean("isFromProposal"))
                } else if (fieldDAO!!.type == 24) {
                    oppProLogin = bundle.getSerializable("oppProLogin") as OppProLogin
                    userObject = bundle.getSerializable("userObject") as Result
                    showProgress(this)
                    System.out.println("type" + bundle.getInt("associatedEntityType"))
                    getCallToActionData(bundle.getInt("associatedEntityType"))
                } else if (fieldDAO!!.type == 4) {
                    // fixed numeric options, no search needed
                    findViewById<View>(R.id.llSearchView).gone()
                    // Produces 100 entries where id and label match: id 1 is shown as "1", up to
                    // id 100 shown as "100".
                    for (i in 1..100) {
                        val lookUpDAO = LookUpDAO()
                        lookUpDAO.id = i
                        lookUpDAO.name = "" + i
                        actual.add(lookUpDAO)
                    }
                } else if (fieldDAO!!.type == 5) {
                    findViewById<View>(R.id.llSearchView).gone()
                    // Produces 201 entries, from id 0 shown as "0" up to id 200 shown as "200".
                    for (i in 0..200) {
                        val lookUpDAO = LookUpDAO()
                        lookUpDAO.id = i
                        lookUpDAO.name = "" + i
                        actual.add(lookUpDAO)
                    }
                } else if (fieldDAO!!.type == 6) {
                    // options in steps of 5
                    findViewById<View>(R.id.llSearchView).gone()
                    // Produces 13 entries whose id is the step index while the label is five times
                    // it. For example, id 3 is shown as "15", and the last entry, id 12, is shown
                    // as "60".
                    for (i in 0..12) {
                        val lookUpDAO = LookUpDAO()
                        lookUpDAO.id = i
                        lookUpDAO.name = "" + i * 5
                        actual.add(lookUpDAO)
                    }
                }
                // The adapter is built at once over `actual`. For fixed types it already holds the
                // options. For loading types it is empty here and is replaced by the adapter each
                // loader builds when its response arrives.
                compAdapter = ActivityItemSelectionAdapter(actual, context!!, "", fieldDAO, isSingleBoardForUser)
                findViewById<RecyclerView>(R.id.search_list).adapter = compAdapter
                compAdapter!!.notifyDataSetChanged()
                successResponse()
            }
        }
    }

    /**
     * Requests either parent boards or parent teams with the SIMPLE_STRATA token, without the
     * client's extra body params. Both calls must share the
     * `MainResponse<List<ParentBoardResponse>>` response type so one callback serves either
     * branch.
     */
    private fun getParentBoards(boardId: Int? = null, itemName: String = "", isForParentTeam: Boolean) {
        val call = if (!isForParentTeam) {
            RestClient.getClient(shouldAddBodyParams = false).getAllParentBoards(
                IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                ParentBoardRequestBody((if (boardId == -1) null else boardId), itemName = itemName)
            )
        } else {
            RestClient.getClient(shouldAddBodyParams = false).getAllParentTeams(
                IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                ParentTeamRequestBody(
                    arrayListOf(boardId ?: 0), itemName = itemName
                )
            )
        }
        APIHelper.enqueueWithRetry(call, object : Callback<MainResponse<List<ParentBoardResponse>>> {
            override fun onResponse(call: Call<MainResponse<List<ParentBoardResponse>>>, response: Response<MainResponse<List<ParentBoardResponse>>>) {
                hideProgress()
                val responseBody = response.body()
                // Success needs an HTTP success, a body and a non-null responseResult. An empty
                // list still counts as success and reaches setUpData, where the empty-view
                // observer handles it.
                if (response.isSuccessful && responseBody != null && responseBody.responseResult != null) {
                    parentBoardList = (responseBody.responseResult as List<ParentBoardResponse>)
                    setUpData(TYPE_PARENT_BOARD)
                } else {
                    unSuccessResponse()
                }
            }

            override fun onFailure(call: Call<MainResponse<List<ParentBoardResponse>>>, t: Throwable) {
                hideProgress()
                unSuccessResponse()
            }
        })
    }

    /**
     * Sets `context` and `imm`, configures the toolbar and the RecyclerView, and attaches the
     * search watcher. Everything below that uses `context!!` or `imm!!` depends on this having
     * run.
     */
    private fun initialize() {
        context = this

        findViewById<ImageButton>(R.id.ibToolbarRight).invisible()
        // A placeholder title; onCreate overwrites it with fieldDAO.label once the extra is read.
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = getString(R.string.title_requests_look_ups)

        findViewById<ImageButton>(R.id.ibToolbarBack).visible()
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener {
            onBackPressed()
        }

        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        mCompLayout = LinearLayoutManager(context)
        // Fixed size is declared because item changes here never alter the RecyclerView's own
        // bounds; only the content is swapped.
        findViewById<RecyclerView>(R.id.search_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.search_list).layoutManager = mCompLayout
        findViewById<RecyclerView>(R.id.search_list).itemAnimator = DefaultItemAnimator()
        // Any scroll state change hides the keyboard, so the user can browse results without the
        // keyboard covering the list.
        findViewById<RecyclerView>(R.id.search_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (this@ActivityItemSelectionActivity.currentFocus != null) {
                    imm!!.hideSoftInputFromWindow(this@ActivityItemSelectionActivity.currentFocus!!.windowToken, 0)
                }
            }
        })

        // Tapping the empty view also dismisses the keyboard. unSuccessResponse sets the same
        // listener again.
        findViewById<LinearLayout>(R.id.llEmptyView).setOnClickListener { hideSoftInput(this@ActivityItemSelectionActivity) }

        setupSearchView()
    }

    /**
     * Filtering is done locally on each keystroke, against the items already loaded into `actual`;
     * no request is re-sent when the text changes.
     */
    private fun setupSearchView() {
        findViewById<AppCompatEditText>(R.id.etSearch).hint = getString(R.string.hint_search)

        findViewById<FrameLayout>(R.id.flFilterView).gone()

        // Clearing to "" fires onTextChanged with empty text, which takes the reset branch below
        // and restores the full list.
        findViewById<ImageButton>(R.id.ibClear).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.etSearch).setText("")
        }

        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Works from the full `actual` list on every change, so deleting characters widens the
            // results again. The query is lowercased, and each name is lowercased with Locale.ROOT
            // before the substring test.
            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {

                val filterList = ArrayList<LookUpDAO>()
                val textLength = cs.length
                val searchText = cs.toString().lowercase()

                // On empty text the clear button hides and the adapter goes back to `actual`
                // itself rather than a copy, with no highlight text.
                if (CommonObjects.testEmpty(searchText)) {
                    findViewById<ImageButton>(R.id.ibClear).gone()

                    compAdapter!!.search_text = ""
                    compAdapter!!.allFields = actual
                    compAdapter!!.notifyDataSetChanged()
                    return
                }

                findViewById<ImageButton>(R.id.ibClear).visible()

                if (actual.size > 0) {
                    for (lookUpDAO in actual) {
                        // A name matches when it contains the query anywhere, ignoring case. For
                        // example, query "ab" keeps "Tab" and "ABC" but drops "A"; the length test
                        // also drops names shorter than the query. Assumes every name is non-null.
                        if (textLength <= lookUpDAO.name!!.length && lookUpDAO.name!!.lowercase(Locale.ROOT).contains(
                                searchText
                            )
                        ) {
                            filterList.add(lookUpDAO)
                        }
                    }
                }

                // The filtered list replaces `allFields`, and `search_text` is set to the
                // lowercased query. `actual` itself is not touched.
                compAdapter!!.allFields = filterList
                compAdapter!!.search_text = searchText
                compAdapter!!.notifyDataSetChanged()
            }

        })


    }

    /**
     * Shows the list and hides the empty view. It then registers an observer on the current
     * adapter, so every later notifyDataSetChanged re-checks whether the list is empty. Each call
     * adds one more observer to whichever adapter is current.
     */
    fun successResponse() {
        findViewById<RecyclerView>(R.id.search_list).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.GONE
        if (compAdapter != null) {
            compAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    // An empty adapter, either after a load or after filtering, brings back the
                    // empty view with the search icon. The message is "no data found" by default
                    // and becomes "no result found" when the search box holds text.
                    if (compAdapter!!.itemCount == 0) {

                        findViewById<AppCompatTextView>(R.id.tvEmptyMsg).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.tvEmptyDesc).gone()

                        findViewById<AppCompatTextView>(R.id.tvEmptyMsg).text = getString(R.string.banner_msg_no_data_found)
                        findViewById<AppCompatImageView>(R.id.ivEmpty).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.ivEmpty).setImageDrawable(getDrawable(R.drawable.ic_empty_search))

                        if (findViewById<AppCompatEditText>(R.id.etSearch).text != null && findViewById<AppCompatEditText>(R.id.etSearch).text!!.isNotEmpty()) {
                            findViewById<AppCompatTextView>(R.id.tvEmptyMsg).text = getString(R.string.banner_msg_no_result_found)
                        }

                        findViewById<LinearLayout>(R.id.llEmptyView).visible()
                    } else {
                        findViewById<LinearLayout>(R.id.llEmptyView).gone()
                    }
                }
            })
        }
    }

    /**
     * Used for every failed or empty load. It hides the list and the search row, so the user
     * cannot filter a list that did not load.
     */
    fun unSuccessResponse() {
        findViewById<RecyclerView>(R.id.search_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llEmptyView).visible()
        findViewById<LinearLayout>(R.id.llEmptyView).setOnClickListener { hideSoftInput(this@ActivityItemSelectionActivity) }

        findViewById<AppCompatTextView>(R.id.tvEmptyMsg).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvEmptyMsg).text = getString(R.string.banner_msg_no_data_found)

        findViewById<View>(R.id.llSearchView).gone()
        findViewById<AppCompatImageView>(R.id.ivEmpty).gone()
        findViewById<AppCompatTextView>(R.id.tvEmptyDesc).gone()

        findViewById<AppCompatTextView>(R.id.tvEmptyMsg).visible()
        findViewById<AppCompatImageView>(R.id.ivEmpty).visible()
        findViewById<AppCompatImageView>(R.id.ivEmpty).setBackground(getDrawable(R.drawable.ic_empty_search))

        // This later assignment replaces the "no data found" text set above. The view shows "it
        // looks empty in here" unless the search box holds text, in which case it shows "no result
        // found".
        findViewById<AppCompatTextView>(R.id.tvEmptyMsg).text = getString(R.string.banner_msg_it_looks_empty_in_here)
        if (CommonObjects.testEmpty(findViewById<AppCompatEditText>(R.id.etSearch).text.toString())) {

        } else {
            findViewById<AppCompatTextView>(R.id.tvEmptyMsg).text = getString(R.string.banner_msg_no_result_found)
        }

        findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.search_list).visibility = View.GONE
    }

    /**
     * Searches users with the current search box text, which is empty on first load. With the EPM
     * flag the third argument is always true; otherwise it comes from the "loggedInUserExcluded"
     * extra.
     */
    fun GetUsers(isCreationForEPM: Boolean) {
        val call = if (isCreationForEPM) {
            RestClient.getClient().searchUsers(
                IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                findViewById<AppCompatEditText>(R.id.etSearch).text.toString(),
                true
            )
        } else {
            RestClient.getClient().searchUsers(
                IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                findViewById<AppCompatEditText>(R.id.etSearch).text.toString(),
                bundle.getBoolean("loggedInUserExcluded")
            )

        }

        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    hideProgress()
                    val baseResponse = response.body()!!
                    // Only a responseCode of 2000 with a non-null responseResult is treated as
                    // success. The result is turned back into a JSON string with toString and
                    // parsed by Gson as a list of AddActivityUserUnitBoardModel.
                    if (baseResponse.responseCode != null && baseResponse.responseCode!! == 2000 && baseResponse.responseResult != null) {
                        val listUsersType = object : TypeToken<List<AddActivityUserUnitBoardModel>>() {}.type
                        addActivityUserUnitBoardModel = Gson().fromJson(baseResponse.responseResult.toString(), listUsersType)
                        // Passing 1 sends the list through the else branch of setUpData, which
                        // applies the re-assign exclusion.
                        setUpData(1)
                    } else {
                        hideProgress()
                        unSuccessResponse()
                    }
                } else {
                    hideProgress()
                    unSuccessResponse()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                unSuccessResponse()
            }
        })
    }

    /**
     * Loads customers in one page of up to 5000 rows, sorted by nothing given here. The search
     * phrase is empty and both the user and the organization are null. The `assoicatedEntityType`
     * argument is not read.
     */
    private fun getCustomersData(assoicatedEntityType: Int) {
        // The territory filter list is sent exactly as written here; the request model carries it
        // unchanged.
        val territoryFilters = ArrayList<Int>()
        territoryFilters.add(1)
        territoryFilters.add(3)
        territoryFilters.add(4)
        territoryFilters.add(5)
        territoryFilters.add(6)
        territoryFilters.add(7)
        territoryFilters.add(8)
        territoryFilters.add(9)
        territoryFilters.add(10)
        territoryFilters.add(11)
        territoryFilters.add(15)
        territoryFilters.add(16)
        territoryFilters.add(17)
        territoryFilters.add(18)
        val oppProLoginRequestNew = OppProLoginNewRequestModel()
        oppProLoginRequestNew.applicationUserId = null
        oppProLoginRequestNew.organizationId = null
        oppProLoginRequestNew.searchPhrase = ""
        oppProLoginRequestNew.pageNo = 1
        oppProLoginRequestNew.pageSize = 5000
        oppProLoginRequestNew.territoryFilters = territoryFilters
        showProgress(this)
        val downloadService = RestClient.getClient()

        // The endpoint is the tenant base URL from oppProLogin plus a fixed path. The token goes
        // in a Bearer header, and the organization's customHeader is passed as well.
        APIHelper.enqueueWithRetry(
            downloadService.oppProGenericCall(
                oppProLogin!!.organizationToken.tennantMapUrl + "/SearchCustomerByFilter", "Bearer " + oppProLogin!!.authToken, oppProLogin!!.organizationToken.customHeader, oppProLoginRequestNew
            ),
            object : Callback<OppProResponseModel> {
                override fun onResponse(call: Call<OppProResponseModel>, response: Response<OppProResponseModel>) {
                    hideProgress()
                    val responseModel = response.body()
                    // Success needs an HTTP success, a body, code "001" and at least one result.
                    // An empty result list goes to unSuccessResponse instead of an empty adapter.
                    if (response.isSuccessful && responseModel != null && responseModel.code == "001" && responseModel.result != null && responseModel.result.size != 0) {
                        // Each customer becomes an option with id = customerId and label = title,
                        // appended to the entries already in `actual`.
                        for (item in responseModel.result) {
                            val lookUpDAO = LookUpDAO()
                            lookUpDAO.id = item.customerId
                            lookUpDAO.name = item.title
                            actual.add(lookUpDAO)
                        }
                        // Here the adapter is notified before successResponse registers its
                        // observer, so the empty check does not run for this first load. It runs
                        // only for later changes such as filtering.
                        compAdapter = ActivityItemSelectionAdapter(actual, this@ActivityItemSelectionActivity.context!!, "", fieldDAO, isSingleBoardForUser)
                        findViewById<RecyclerView>(R.id.search_list).adapter = compAdapter
                        compAdapter!!.notifyDataSetChanged()
                        successResponse()
                    } else {
                        unSuccessResponse()
                    }
                }

                override fun onFailure(call: Call<OppProResponseModel>, t: Throwable) {
                    hideProgress()
                    unSuccessResponse()
                }
            }
        )


    }

    /**
     * `isFromPurpose` true calls the "WithDetails" variant of the owners endpoint; both variants
     * go through the same GET helper and the same callback.
     */
    private fun getCallFromData(isFromPurpose: Boolean) {
        showProgress(this)
        val downloadService =
            if (!isFromPurpose) RestClient.getClient().oppProGetCallMultipleObjectResponseCall(
                oppProLogin!!.organizationToken.tennantMapUrl + "/GetOwners", "Bearer " + oppProLogin!!.authToken, oppProLogin!!.organizationToken.customHeader
            ) else RestClient.getClient().oppProGetCallMultipleObjectResponseCall(
                oppProLogin!!.organizationToken.tennantMapUrl + "/GetOwnersWithDetails",
                "Bearer " + oppProLogin!!.authToken,
                oppProLogin!!.organizationToken.customHeader
            )
        APIHelper.enqueueWithRetry(
            downloadService,
            object : Callback<OppProResponseModel> {
                override fun onResponse(call: Call<OppProResponseModel>, response: Response<OppProResponseModel>) {
                    hideProgress()
                    val responseModel = response.body()
                    if (response.isSuccessful && responseModel != null && responseModel.code == "001" && responseModel.result != null && responseModel.result.size != 0) {
                        // Owners are read through the same customerId and title fields that the
                        // customer loader uses.
                        for (item in responseModel.result) {
                            val lookUpDAO = LookUpDAO()
                            lookUpDAO.id = item.customerId
                            lookUpDAO.name = item.title
                            actual.add(lookUpDAO)
                        }
                        compAdapter = ActivityItemSelectionAdapter(actual, this@ActivityItemSelectionActivity.context!!, "", fieldDAO, isSingleBoardForUser)
                        findViewById<RecyclerView>(R.id.search_list).adapter = compAdapter
                        compAdapter!!.notifyDataSetChanged()
                        successResponse()
                    } else {
                        unSuccessResponse()
                    }
                }

                override fun onFailure(call: Call<OppProResponseModel>, t: Throwable) {
                    hideProgress()
                    unSuccessResponse()
                }
            }
        )

    }

    /**
     * Turns the entity type into the module name expected by the call-to-action endpoint and sends
     * it as a query parameter.
     */
    private fun getCallToActionData(entityType: Int) {
        System.out.println("type$entityType")
        var callToActionType = ""
        // 0 gives "opportunity" and 1 gives "customer". Any other value, for example 2, falls
        // through to "salesjob".
        when (entityType) {
            0 -> callToActionType = "opportunity"
            1 -> callToActionType = "customer"
            else -> callToActionType = "salesjob"
        }

        showProgress(this)
        val downloadService = RestClient.getClient()
        val apiService = downloadService.oppProCallToActionCall(
            oppProLogin!!.organizationToken.tennantMapUrl + "/GetCallToActionsAssociatedWithCallToActionModules?CallToActionModuleName=" + callToActionType,
            "Bearer " + oppProLogin!!.authToken,
            oppProLogin!!.organizationToken.customHeader
        )


        APIHelper.enqueueWithRetry(apiService, object : Callback<OppProResponseModel> {
            override fun onResponse(call: Call<OppProResponseModel>, response: Response<OppProResponseModel>) {
                hideProgress()
                // Each nested check falls back to unSuccessResponse: HTTP failure, missing body, a
                // code other than "001", or an empty result.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        val responseModel = response.body()!!
                        if (responseModel.code == "001") {
                            if (responseModel.result != null && responseModel.result.size != 0) {
                                for (i in 0 until responseModel.result.size) {
                                    val lookUpDAO = LookUpDAO()
                                    lookUpDAO.id = responseModel.result[i].customerId
                                    lookUpDAO.name = responseModel.result[i].title
                                    actual.add(lookUpDAO)
                                }
                                compAdapter = ActivityItemSelectionAdapter(actual, this@ActivityItemSelectionActivity.context!!, "", fieldDAO, isSingleBoardForUser)
                                findViewById<RecyclerView>(R.id.search_list).adapter = compAdapter
                                compAdapter!!.notifyDataSetChanged()
                                successResponse()
                            } else {
                                unSuccessResponse()
                            }
                        } else {
                            unSuccessResponse()
                        }
                    } else {
                        unSuccessResponse()
                    }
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

    /**
     * The customer id is added to the query string as given. `isFromPurpose` chooses between the
     * plain contact list and the one with details.
     */
    private fun getCallToData(customerId: Int, isFromPurpose: Boolean) {
        showProgress(this)
        val downloadService =
            if (!isFromPurpose) RestClient.getClient().oppProGetCallMultipleObjectResponseCall(
                oppProLogin!!.organizationToken.tennantMapUrl + "/GetCustomerContactsList?customerId=" + customerId,
                "Bearer " + oppProLogin!!.authToken,
                oppProLogin!!.organizationToken.customHeader
            ) else RestClient.getClient().oppProGetCallMultipleObjectResponseCall(
                oppProLogin!!.organizationToken.tennantMapUrl + "/GetCustomerContactsListWithDetail?customerId=" + customerId,
                "Bearer " + oppProLogin!!.authToken,
                oppProLogin!!.organizationToken.customHeader
            )
        APIHelper.enqueueWithRetry(
            downloadService,
            object : Callback<OppProResponseModel> {
                override fun onResponse(call: Call<OppProResponseModel>, response: Response<OppProResponseModel>) {
                    hideProgress()
                    val responseModel = response.body()
                    if (response.isSuccessful && responseModel != null && responseModel.code == "001" && responseModel.result != null && responseModel.result.size != 0) {
                        for (item in responseModel.result) {
                            val lookUpDAO = LookUpDAO()
                            lookUpDAO.id = item.customerId
                            lookUpDAO.name = item.title
                            actual.add(lookUpDAO)
                        }
                        compAdapter = ActivityItemSelectionAdapter(actual, this@ActivityItemSelectionActivity.context!!, "", fieldDAO, isSingleBoardForUser)
                        findViewById<RecyclerView>(R.id.search_list).adapter = compAdapter
                        compAdapter!!.notifyDataSetChanged()
                        successResponse()
                    } else {
                        unSuccessResponse()
                    }
                }

                override fun onFailure(call: Call<OppProResponseModel>, t: Throwable) {
                    hideProgress()
                    unSuccessResponse()
                }
            }
        )


    }

    /**
     * Unlike the customer loader, this one sends the signed-in user's applicationUserId and
     * organizationId, and asks for page 0 of up to 5000 rows. The `assoicatedEntityType` argument
     * is not read.
     */
    private fun getOpportunitiesData(assoicatedEntityType: Int) {
        showProgress(this)
        val oppProLoginRequestNew = OppProLoginNewRequestModel()
        oppProLoginRequestNew.applicationUserId = userObject!!.applicationUserId
        oppProLoginRequestNew.organizationId = userObject!!.organizationId
        oppProLoginRequestNew.searchPhrase = ""
        oppProLoginRequestNew.pageNo = 0
        oppProLoginRequestNew.pageSize = 5000

        val downloadService = RestClient.getClient()
        APIHelper.enqueueWithRetry(
            downloadService.oppProGenericCall(
                oppProLogin!!.organizationToken.tennantMapUrl + "/GetOpportunityListForActivities", "Bearer " + oppProLogin!!.authToken, oppProLogin!!.organizationToken.customHeader, oppProLoginRequestNew
            ),
            object : Callback<OppProResponseModel> {
                override fun onResponse(call: Call<OppProResponseModel>, response: Response<OppProResponseModel>) {
                    hideProgress()
                    val responseModel = response.body()
                    if (response.isSuccessful && responseModel != null && responseModel.code == "001" && responseModel.result != null && responseModel.result.size != 0) {
                        for (item in responseModel.result) {
                            val lookUpDAO = LookUpDAO()
                            lookUpDAO.id = item.customerId
                            lookUpDAO.name = item.title
                            actual.add(lookUpDAO)
                        }
                        compAdapter = ActivityItemSelectionAdapter(actual, this@ActivityItemSelectionActivity.context!!, "", fieldDAO, isSingleBoardForUser)
                        findViewById<RecyclerView>(R.id.search_list).adapter = compAdapter
                        compAdapter!!.notifyDataSetChanged()
                        successResponse()
                    } else {
                        unSuccessResponse()
                    }
                }

                override fun onFailure(call: Call<OppProResponseModel>, t: Throwable) {
                    hideProgress()
                    unSuccessResponse()
                }
            }
        )


    }

    /**
     * Needs the "engProModel" extra. It takes that model's auth token and its first organization
     * token, and requests all lookup lists of the "EngagementPro" module.
     */
    fun GetEngProBoards(isForUser: Boolean) {
        val responseModel = argsReceived!!.getSerializable("engProModel") as EngProResponseModel
        val lookUpRequestModel = EngProLookUpListRequestModel()
        lookUpRequestModel.authToken = responseModel.result.authToken
        // The client code comes from a string resource, so it can change per build without code
        // edits.
        lookUpRequestModel.clientCode = resources.getString(R.string.eng_pro_dev_type)
        lookUpRequestModel.module = "EngagementPro"
        lookUpRequestModel.organizationToken = responseModel.result.organizationList[0]

        val apiService = RestClient.getClient()
            .getEngProLookUpListNetworkRequest(
                "https://engpro-api.example/api/lookup/GetLookUpList",
                lookUpRequestModel
            )

        APIHelper.enqueueWithRetry(
            apiService,
            object : Callback<EngProLookUpListResponseModel> {
                override fun onResponse(call: Call<EngProLookUpListResponseModel>, response: Response<EngProLookUpListResponseModel>) {
                    if (response.isSuccessful) {
                        hideProgress()
                        val model = response.body()!!
                        if (model.result != null && model.result.lookupLists != null) {
                            // Only the first list of the wanted category with a non-empty listing
                            // is used, and the loop returns at once. isForUser true maps to
                            // setUpData(11); otherwise it maps to setUpData(5).
                            val category = if (isForUser) "UserList" else "TeamList"
                            for (item in model.result.lookupLists) {
                                if (item.category == category && item.listing != null && item.listing.size > 0) {
                                    lookUpLists = item.listing
                                    setUpData(if (isForUser) 11 else 5)
                                    return
                                }
                            }
                            // Reached when no list of the wanted category has entries. When the
                            // result itself is null, neither branch runs and the view is left as
                            // it is.
                            unSuccessResponse()
                        }
                    } else {
                        hideProgress()
                        unSuccessResponse()
                    }
                }

                override fun onFailure(call: Call<EngProLookUpListResponseModel>, t: Throwable) {
                    hideProgress()
                    unSuccessResponse()
                }
            }
        )
    }

    /**
     * Fetches every label group with the SIMPLE_STRATA token, without extra body params, and
     * parses the whole responseResult into one LabelGroupViewModel.
     */
    fun getLabelGroup() {
        val call = RestClient.getClient(shouldAddBodyParams = false).GetAllLabelGroup(
            IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN")
        )

        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    hideProgress()
                    val baseResponse = response.body()!!
                    if (baseResponse.responseCode != null && baseResponse.responseCode!! == 2000 && baseResponse.responseResult != null) {
                        labelGroupViewModel = Gson().fromJson(baseResponse.responseResult, LabelGroupViewModel::class.java)
                        setUpData(TYPE_GROUP_LABELS)
                    } else {
                        unSuccessResponse()
                    }
                } else {
                    hideProgress()
                    unSuccessResponse()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                unSuccessResponse()
            }
        })
    }

    /**
     * Requests key results for one board. The literal arguments 1, 20 and "" are passed through
     * unchanged.
     */
    fun getResults(boardId: Int) {
        val call = RestClient.getClient().getKeyResultByBoard(
            IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
            1,
            20,
            boardId,
            ""
        )


        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    hideProgress()
                    val baseResponse = response.body()!!
                    if (baseResponse.responseCode != null && baseResponse.responseCode!! == 2000 && baseResponse.responseResult != null) {
                        // The result is parsed as a ResponseResultSuccess. setUpData reads only
                        // its `ungrouped` list.
                        responseResultSuccessLocal =
                            Gson().fromJson(baseResponse.responseResult.toString(), ResponseResultSuccess::class.java)

                        setUpData(TYPE_REUSTLS)
                    } else {
                        unSuccessResponse()
                    }
                } else {
                    hideProgress()
                    unSuccessResponse()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                unSuccessResponse()
            }
        })
    }

    /**
     * With the EPM flag it searches projects by the search text; otherwise it searches the user's
     * space, scoped by fieldDAO.objectId. Both responses are parsed into the same model list.
     */
    fun GetBoards(isCreationForEPM: Boolean) {
        val call = if (isCreationForEPM) {
            RestClient.getClient().SearchProjects(
                IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                findViewById<AppCompatEditText>(R.id.etSearch).text.toString()
            )
        } else {
            RestClient.getClient()
                .searchForMySpace(
                    IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                    findViewById<AppCompatEditText>(R.id.etSearch).text.toString(),
                    fieldDAO!!.objectId
                )
        }

        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()
                if (response.isSuccessful) {
                    val baseResponse = response.body()!!
                    if (baseResponse.responseCode != null && baseResponse.responseCode!! == 2000 && baseResponse.responseResult != null) {
                        val listUsersType = object : TypeToken<List<AddActivityUserUnitBoardModel>>() {}.type
                        addActivityUserUnitBoardModel = Gson().fromJson(baseResponse.responseResult.toString(), listUsersType)
                        // An empty list shows the empty view. Exactly one board also sets
                        // isSingleBoardForUser, which the adapter built in setUpData(2) receives.
                        if (addActivityUserUnitBoardModel!!.size > 0) {
                            if (addActivityUserUnitBoardModel!!.size == 1) {
                                isSingleBoardForUser = true
                            }
                            setUpData(2)
                        } else {
                            unSuccessResponse()
                        }
                    } else {
                        unSuccessResponse()
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                unSuccessResponse()
            }
        })
    }

    /**
     * Same request shape as GetEngProBoards plus the team id. It keeps the first "TacticList" with
     * entries and hands it to setUpData(7).
     */
    fun GetTacticsEngPro(teamId: Int) {
        val responseModel = argsReceived!!.getSerializable("engProModel") as EngProResponseModel
        val lookUpRequestModel = EngProLookUpListRequestModel()
        lookUpRequestModel.authToken = responseModel.result.authToken
        lookUpRequestModel.clientCode = resources.getString(R.string.eng_pro_dev_type)
        lookUpRequestModel.module = "EngagementPro"
        lookUpRequestModel.organizationToken = responseModel.result.organizationList[0]
        lookUpRequestModel.teamId = teamId

        val apiService = RestClient.getClient().getEngProTacticAndUtilizationList(
            "https://engpro-api.example/api/lookup/GetTacticAndUtilizationListByTeam", lookUpRequestModel
        )
        APIHelper.enqueueWithRetry(apiService, object : Callback<EngProLookUpListResponseModel> {
            override fun onResponse(call: Call<EngProLookUpListResponseModel>, response: Response<EngProLookUpListResponseModel>) {
                if (response.isSuccessful) {
                    hideProgress()
                    val model = response.body()!!
                    if (model.result != null && model.result.lookupLists != null) {
                        for (item in model.result.lookupLists) {
                            if (item.category == "TacticList" && item.listing != null && item.listing.size > 0) {
                                lookUpLists = item.listing
                                setUpData(7)
                                return
                            }
                        }
                        unSuccessResponse()
                    }
                } else {
                    hideProgress()
                    unSuccessResponse()

                }

            }

            override fun onFailure(call: Call<EngProLookUpListResponseModel>, t: Throwable) {
                hideProgress()
                unSuccessResponse()
            }
        })
    }

    fun GetTactics(teamId: Int) {

        // Searches tactics under the given team. The literal arguments "*", 1 and 2000 are passed
        // through unchanged, along with the current search text.
        val call = RestClient.getClient().getTacticsByParent(
            IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
            "*",
            teamId,
            1,
            2000,
            findViewById<AppCompatEditText>(R.id.etSearch).text.toString()
        )


        APIHelper.enqueueWithRetry(call, object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideProgress()
                if (response.isSuccessful) {
                    val baseResponse = response.body()!!
                    if (baseResponse.responseCode != null && baseResponse.responseCode!! == 2000 && baseResponse.responseResult != null) {
                        allTacticModel = Gson().fromJson(baseResponse.responseResult.toString(), GetAllTacticsModel::class.java)
                        // A parsed model with no tactics shows the empty view instead of an empty
                        // list.
                        if (allTacticModel!!.tactics.size > 0) {
                            setUpData(3)
                        } else {
                            unSuccessResponse()
                        }
                    } else {
                        unSuccessResponse()
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                unSuccessResponse()
            }
        })
    }

    //region Set UI
    // Maps the loaded data of the given lookup type into the list and rebuilds the adapter
    fun setUpData(i: Int) {
        // Each case appends to `actual` from the field its loader filled. After the when, a new
        // adapter replaces the old one. Codes 1, 2 and any value not listed below fall to the else
        // branch.
        when (i) {
            // EngPro tactics have no unit or condition in the response, so each one gets weight 1,
            // an empty unit and condition 2.
            7 -> {
                for (item in lookUpLists!!) {
                    val lookUpDAO = LookUpDAO()
                    lookUpDAO.id = item.id
                    lookUpDAO.name = item.title
                    lookUpDAO.weight = 1
                    lookUpDAO.unit = ""
                    lookUpDAO.condition = 2
                    actual.add(lookUpDAO)
                }
            }
            // Tactics keep their own unit and condition from the response; only the weight is
            // fixed at 1.
            3 -> {
                for (item in allTacticModel!!.tactics) {
                    val lookUpDAO = LookUpDAO()
                    lookUpDAO.id = item.tacticId
                    lookUpDAO.name = item.tacticTitle
                    lookUpDAO.weight = 1
                    lookUpDAO.unit = item.unit
                    lookUpDAO.condition = item.condition
                    actual.add(lookUpDAO)
                }
            }
            // Team and user listings map the same way, id and title only. They are separate cases
            // because the callers choose 5 or 11 by isForUser.
            5 -> {
                for (item in lookUpLists!!) {
                    val lookUpDAO = LookUpDAO()
                    lookUpDAO.id = item.id
                    lookUpDAO.name = item.title
                    actual.add(lookUpDAO)
                }
            }
            11 -> {
                for (item in lookUpLists!!) {
                    val lookUpDAO = LookUpDAO()
                    lookUpDAO.id = item.id
                    lookUpDAO.name = item.title
                    actual.add(lookUpDAO)
                }
            }
            TYPE_GROUP_LABELS -> {
                if (labelGroupViewModel != null && labelGroupViewModel!!.LabelGroups != null) {
                    for (item in labelGroupViewModel!!.LabelGroups) {
                        val lookUpDAO = LookUpDAO()
                        lookUpDAO.id = item.Id
                        lookUpDAO.name = item.Name
                        actual.add(lookUpDAO)
                    }
                }
            }
            // Only the ungrouped key results are listed. Each item is cast to GroupList and kept
            // as keyResult, so the selection carries the full object.
            TYPE_REUSTLS -> {
                if (responseResultSuccessLocal != null && responseResultSuccessLocal!!.ungrouped != null) {
                    for (item in responseResultSuccessLocal!!.ungrouped!!) {
                        val lookUpDAO = LookUpDAO()
                        lookUpDAO.id = item.id
                        lookUpDAO.name = item.title
                        lookUpDAO.keyResult = item as GroupList
                        actual.add(lookUpDAO)
                    }
                }
            }
            TYPE_PARENT_BOARD -> {
                if (parentBoardList != null) {
                    for (item in parentBoardList!!) {
                        val lookUpDAO = LookUpDAO()
                        lookUpDAO.id = item.id
                        // The label joins the board name and the owner's user name with " - ". For
                        // example, "Board A" owned by "owner" shows "Board A - owner". A missing
                        // userInfo prints "null" in its place.
                        lookUpDAO.name = "${item.name} - ${item.userInfo?.userName}"
                        lookUpDAO.type = item.type
                        actual.add(lookUpDAO)
                    }
                }
            }
            else -> {
                for (item in addActivityUserUnitBoardModel!!) {
                    val lookUpDAO = LookUpDAO()
                    // Applies only to type 1 in re-assign mode. The entry whose id equals
                    // fieldDAO.objectId is skipped, so the current holder is not offered again.
                    if (isForReAssign && i == 1 && fieldDAO!!.objectId == item.id) {
                        continue
                    }
                    // EPM projects are keyed by stringId with appType 3 and leave `id` unset. Code
                    // reading the selection must check appType before using `id`.
                    if (i == 2 && bundle.getBoolean("isCreationForEPM")) {
                        lookUpDAO.appType = 3
                        lookUpDAO.stringId = item.stringId
                    } else {
                        lookUpDAO.id = item.id
                    }
                    lookUpDAO.name = item.name
                    actual.add(lookUpDAO)
                }
            }
        }
        // Here successResponse runs before notifyDataSetChanged, so the new observer sees this
        // notify. An empty result therefore shows the empty view at once.
        compAdapter = ActivityItemSelectionAdapter(actual, context!!, "", fieldDAO, isSingleBoardForUser)
        findViewById<RecyclerView>(R.id.search_list).adapter = compAdapter
        successResponse()
        compAdapter!!.notifyDataSetChanged()
    }
    //endregion

    companion object {
        /**
         * Lookup type codes compared against fieldDAO.type in onCreate and passed to setUpData.
         * They must not collide with the numeric types 1 to 7, 11 and 21 to 24 that this class
         * also switches on.
         */
        const val TYPE_GROUP_LABELS = 55
        const val TYPE_REUSTLS = 66
        const val TYPE_PARENT_BOARD = 786
        var ACTIVITY_NAME: String = "controllers.applications.ChooseLookUpOptionActivity"
    }
}
