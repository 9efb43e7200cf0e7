/*
 * Shows a searchable list of users to pick from, either one user or several with checkboxes.
 * callApis reads intent extras to choose the source: a list passed in, submitters for a stage,
 * submitters by link and application ids, on-behalf users for a definition, or the general user
 * list. Results fill userList, and setData builds a fresh RecyclerAdapter over it. Search text
 * runs through `filters`, which rebuilds the adapter over the matches. A pick leaves through an
 * EventBus event or by opening ESP_LIB_Main_Detail, and EventBus registration spans onStart to
 * onDestroy.
 */
package com.valrelia.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Filter
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.jmaxime.adapter.RecyclerAdapter
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.ESP_LIB_UsersListDAO
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesDAO
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_OnBehalfItemsViewHolder

import java.util.ArrayList
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_OnBehalfUsersList : ESP_LIB_BaseActivity() {

    /**
     * Backing list for the screen and the filter. The Response overload of setRecords clears and
     * refills it in place, and the ArrayList overload replaces it by reference. The Done button
     * reads the isChecked flags on its items.
     */
    var userList: ArrayList<ESP_LIB_UsersListDAO> =  ArrayList()
    var apiService: ESP_LIB_APIs? = null
    /**
     * Read from the "allowMultiple" extra, defaulting to false. When true, a row click toggles
     * isChecked and the footer buttons finish the pick; otherwise one click picks.
     */
    var allowMultiple = false

    /**
     * Last result of `filters`; publishResults passes it to setData.
     */
    var list_filtered: ArrayList<ESP_LIB_UsersListDAO> =  ArrayList()

    var espLibDefinationsdao: ESP_LIB_DefinationsDAO? = null
    /**
     * Users handed in through the "users" extra. When it is present, no network call is made.
     */
    var _userList: ArrayList<ESP_LIB_UsersListDAO>? = null
    var isshowsubmitters = false
    /**
     * -1 means the extra was not supplied; the link branch in callApis needs both this and
     * applicationId to be set.
     */
    var linkDefinitionId = -1
    var applicationId = -1
    var pref: ESP_LIB_SharedPreference? = null
    var submittersdata : ESP_LIB_DynamicStagesDAO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_onbehalf_users_list)
        // initailize sets apiService, which every loader in callApis calls through.
        initailize()
        callApis()

        findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Clearing the text fires the watcher, which filters on an empty query and shows
                // the full list; callApis then reloads from the same branch.
                findViewById<AppCompatEditText>(R.id.etxtsearch).setText("")
                callApis()
            }

        })
        findViewById<AppCompatEditText>(R.id.etxtsearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(search_text: CharSequence, start: Int, before: Int, count: Int) {
                if (search_text.isEmpty()) {

                    findViewById<ImageButton>(R.id.ibClear).visibility = View.GONE
                } else {
                    findViewById<ImageButton>(R.id.ibClear).visibility = View.VISIBLE
                }
                // Each access of `filters` creates a new Filter. Filtering runs asynchronously,
                // and publishResults replaces the adapter.
                filters.filter(search_text)
            }

            override fun afterTextChanged(search_text: Editable) {

            }
        })


        findViewById<AppCompatEditText>(R.id.etxtsearch)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Only the search action is consumed, to hide the keyboard; other actions
                    // return false and keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        ESP_LIB_CommonMethods().hideKeyboard(bContext as Activity)
                        return true
                    }
                    return false
                }
            })
        findViewById<ImageButton>(R.id.ibClear).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The empty text goes through onTextChanged, which hides this button and restores
                // the unfiltered list.
                findViewById<AppCompatEditText>(R.id.etxtsearch).setText("")

            }

        })

    }

    private fun initailize() {
        pref = ESP_LIB_SharedPreference(bContext!!)
        setSupportActionBar(findViewById(R.id.gradienttoolbar))
        supportActionBar?.title = ""
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener(object : View.OnClickListener {

            override fun onClick(p0: View?) {
                onBackPressed()
            }

        })

        // Shows "Select" followed by the applicant label; callApis overwrites it in the submitter
        // modes.
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = (getString(R.string.esp_lib_text_select)+" "+pref?.getlabels()?.getApplicant())

        apiService = getCompRoot()?.getService(this)
        val themeColor = ESP_LIB_CommonMethods().getthemeColor(bContext!!)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(themeColor, themeColor, themeColor)

        allowMultiple = intent.getBooleanExtra("allowMultiple",false)
        findViewById<LinearLayout>(R.id.footer).visibility = if(allowMultiple)
            View.VISIBLE else View.GONE

        if(allowMultiple){
            findViewById<AppCompatButton>(R.id.btcancel).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    onBackPressed()
                }
            })
            findViewById<AppCompatButton>(R.id.btdone).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // Filtered lists hold the same item objects as userList, so rows checked while
                    // a search is active are still counted here.
                    EventBus.getDefault().post(EventTriggers.SelectedUsersEvent(userList.filter {
                        it.isChecked
                    }))
                    finish()
                }
            })
        }
    }

    /**
     * Extras are re-read on every call, so a pull-to-refresh repeats the same branch. Priority is:
     * passed list, then isshowsubmitters, then both ids, then a definition, then the general list.
     */
    private fun callApis() {
        isshowsubmitters = intent.getBooleanExtra("isshowsubmitters",false)
        linkDefinitionId = intent.getIntExtra("linkDefinitionId",-1)
        applicationId = intent.getIntExtra("applicationId",-1)
        espLibDefinationsdao = intent.getSerializableExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY) as? ESP_LIB_DefinationsDAO
        // `as?` gives null when the extra is missing or of another type, which falls through to
        // the network branches.
        _userList = intent.getSerializableExtra("users") as? ArrayList<ESP_LIB_UsersListDAO>
        if (_userList != null) {
            setRecords(_userList!!)
        } else {

            if (isshowsubmitters) {
                // A hard cast, so this branch needs "submittersdata" to be present whenever
                // isshowsubmitters is true.
                submittersdata = intent.getSerializableExtra("submittersdata") as ESP_LIB_DynamicStagesDAO
                findViewById<AppCompatTextView>(R.id.toolbarheading).text = getString(R.string.esp_lib_text_select_submitter)
                loadSubmittersList(submittersdata)
            } else if (linkDefinitionId != -1 && applicationId != -1) {
                findViewById<AppCompatTextView>(R.id.toolbarheading).text = getString(R.string.esp_lib_text_select_submitter)
                loadSubmittersListWithLink()
            } else if (intent.getSerializableExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY) != null) {
                espLibDefinationsdao =  intent.getSerializableExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY) as ESP_LIB_DefinationsDAO
                loadUsersList()
            } else {
                loadQuestionUsersList()

            }
        }

    }

    /**
     * Needs a non-null actual_response with id and applicationId, because the `!!` operators throw
     * otherwise. When offline, it returns before the loading view is shown and leaves the current
     * list as it is.
     */
    fun loadSubmittersList(submittersdata: ESP_LIB_DynamicStagesDAO?) {


        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!))
            return

        start_loading_animation()

        apiService?.getsubmitters(submittersdata?.actual_response?.id!!, submittersdata!!.actual_response?.applicationId!!)?.
        enqueue(object : Callback<List<ESP_LIB_UsersListDAO>> {
            override fun onResponse(
                call: Call<List<ESP_LIB_UsersListDAO>>,
                response: Response<List<ESP_LIB_UsersListDAO>>
            ) {
                // An error response has a null body, so setRecords shows the no-records text
                // instead of rows.
                setRecords(response)
                stop_loading_animation()

            }

            override fun onFailure(call: Call<List<ESP_LIB_UsersListDAO>>, t: Throwable) {
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong),bContext as Activity?)
                stop_loading_animation()

            }
        })

    }

    /**
     * Same flow as loadSubmittersList, with both ids taken from the intent by callApis.
     */
    fun loadSubmittersListWithLink() {


        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!))
            return

        start_loading_animation()

        apiService?.getsubmitters(linkDefinitionId, applicationId)?.enqueue(object : Callback<List<ESP_LIB_UsersListDAO>> {
            override fun onResponse(
                call: Call<List<ESP_LIB_UsersListDAO>>,
                response: Response<List<ESP_LIB_UsersListDAO>>
            ) {
                setRecords(response)
                stop_loading_animation()

            }

            override fun onFailure(call: Call<List<ESP_LIB_UsersListDAO>>, t: Throwable) {
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong),bContext as Activity?)
                stop_loading_animation()

            }
        })

    }
    /**
     * Needs espLibDefinationsdao with a non-null id; it lists users the current user can act on
     * behalf of for that definition.
     */
    fun loadUsersList() {


        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!))
            return

        start_loading_animation()

        apiService?.getUserOnBehalf(espLibDefinationsdao?.id!!)?.
        enqueue(object : Callback<List<ESP_LIB_UsersListDAO>> {
            override fun onResponse(
                call: Call<List<ESP_LIB_UsersListDAO>>,
                response: Response<List<ESP_LIB_UsersListDAO>>
            ) {
                setRecords(response)
                stop_loading_animation()

            }

            override fun onFailure(call: Call<List<ESP_LIB_UsersListDAO>>, t: Throwable) {
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong),bContext as Activity?)
                stop_loading_animation()

            }
        })

    }


    /**
     * Builds a new adapter over the given list on the first load and after every filter. Click
     * positions therefore index the list shown on screen, which may be a filtered subset.
     */
    fun setData(userList: ArrayList<ESP_LIB_UsersListDAO>) {
        var mAdapter = RecyclerAdapter(
            userList,
            ESP_LIB_OnBehalfItemsViewHolder::class,
            object : ESP_LIB_BaseViewHolder.ItemListener {
                override fun onClick(view: View, position: Int) {
                    // Multi-select only flips the flag on the shared item; the Done button
                    // collects the flags later.
                    if (allowMultiple) {
                        userList[position].isChecked = !userList[position].isChecked
                    } else {
                        val intent = Intent(bContext,ESP_LIB_Main_Detail::class.java)
                        // In submitter mode a definition is built from submittersdata: the stage's
                        // applicationId becomes parentApplicationId and linkDefinitionId becomes
                        // the id. It replaces espLibDefinationsdao, so the branch below always
                        // opens the detail screen.
                        if(isshowsubmitters){
                            val dao = ESP_LIB_DefinationsDAO()
                            dao.parentApplicationId = submittersdata?.actual_response?.applicationId!!
                            dao.id = submittersdata?.linkDefinitionId!!
                            espLibDefinationsdao = dao
                            intent.putExtra("isAllowBack",true)
                        }
                        // With a definition, it opens the detail screen to add an application on
                        // behalf of the clicked user's id, and this screen stays open. Without
                        // one, it posts the user and its position in the displayed list, then
                        // finishes.
                        if(espLibDefinationsdao != null) {
                            intent.putExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY, espLibDefinationsdao)
                            intent.putExtra("isAddApplication",true)
                            intent.putExtra("isOnBehalf",userList[position].id)
                            startActivity(intent)
                        }else{
                            EventBus.getDefault()
                                .post(
                                    EventTriggers.SelectedUserEvent(
                                        userList[position],position
                                    )
                                )
                            finish()
                        }
                    }
                }

            }
        )
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(bContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView?>(R.id.recyclerView)?.adapter = mAdapter
    }

    /**
     * Fallback loader used when no definition, submitter data or ids were supplied; it requests
     * the user list with no arguments.
     */
    private fun loadQuestionUsersList() {


        if (!ESP_LIB_CommonMethods().isInternetAvailable(bContext!!))
            return

        start_loading_animation()

        apiService?.getUser()?.enqueue(object : Callback<List<ESP_LIB_UsersListDAO>> {
            override fun onResponse(
                call: Call<List<ESP_LIB_UsersListDAO>>,
                response: Response<List<ESP_LIB_UsersListDAO>>
            ) {
                setRecords(response)
                stop_loading_animation()

            }

            override fun onFailure(call: Call<List<ESP_LIB_UsersListDAO>>, t: Throwable) {
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong),bContext as Activity?)
                stop_loading_animation()

            }
        })

    }

    /**
     * Only a non-null, non-empty body replaces the rows, and it refills userList in place. An
     * empty or failed refresh keeps the old userList and adapter but still shows the no-records
     * text. For example, a refresh returning [] leaves the previous rows visible under the
     * message.
     */
    private fun setRecords(response: Response<List<ESP_LIB_UsersListDAO>>?) {
        if (response?.body() != null && !response.body()!!.isEmpty()) {
            userList.clear()
            findViewById<AppCompatTextView>(R.id.txtnorecords).visibility = View.GONE
            response.body()?.let { userList.addAll(it) }
            setData(userList)

        } else {
            findViewById<AppCompatTextView>(R.id.txtnorecords).visibility = View.VISIBLE
        }
    }

    /**
     * Adopts the passed list as userList by reference, so flags set on rows change the caller's
     * list objects.
     */
    private fun setRecords(response: ArrayList<ESP_LIB_UsersListDAO>) {
        if (!response.isEmpty()) {
            findViewById<AppCompatTextView>(R.id.txtnorecords).visibility = View.GONE
            userList = response
            setData(response)

        } else {
            findViewById<AppCompatTextView>(R.id.txtnorecords).visibility = View.VISIBLE
        }
    }

    private fun start_loading_animation() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE

    }

    /**
     * Also ends the pull-to-refresh spinner, which SwipeRefreshLayout starts on its own when the
     * user swipes.
     */
    private fun stop_loading_animation() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        findViewById<View>(R.id.loadingView).visibility = View.GONE

    }

    // Hides the keyboard when the user touches outside the focused text field
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Acts only on ACTION_DOWN. It compares raw screen coordinates with the field's global
        // visible rectangle, and the touch is still dispatched normally afterwards.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm: InputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    val filters: Filter
        get() = object : Filter() {
            // Case-insensitive substring match on fullName in the default locale. Items with a
            // null fullName never match a non-empty query. For example, "an" keeps "Ann Lee" and
            // "Dan" but drops "Bob". An empty query returns userList itself, not a copy.
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                list_filtered = userList
                val charString: String = charSequence.toString()
                if (charString.isEmpty()) {
                    list_filtered = userList
                } else {
                    val filteredList: MutableList<ESP_LIB_UsersListDAO> =   ArrayList()
                    for (app in list_filtered) {
                        if (app.fullName?.lowercase(Locale.getDefault())
                                ?.contains(charString.lowercase(Locale.getDefault())) == true
                        ) {
                            filteredList.add(app)
                        }
                    }
                    list_filtered = filteredList as ArrayList<ESP_LIB_UsersListDAO>
                }
                val filterResults = FilterResults()
                filterResults.values = list_filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The values are always the ArrayList set in performFiltering, so this cast holds.
                list_filtered = filterResults.values as ArrayList<ESP_LIB_UsersListDAO>
                setData(list_filtered)
            }
        }


    /**
     * Only the "isgoback" action is handled, by running the same back logic as the toolbar button;
     * other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.CustomEvent) {
        when (eventclick.action) {
            "isgoback" -> {
                onBackPressed()
            }
        }}

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the screen returns, so the check avoids a second
        // registration. Because unregistering waits until onDestroy, events still arrive while a
        // detail screen sits on top.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    override fun onBackPressed() {
        // Back is ignored while the loading view is visible. Otherwise
        // ESP_LIB_ActivityStageDetails.isGoBAck is set to false before the default back handling.
        if(findViewById<View>(R.id.loadingView).visibility == View.VISIBLE)
            return
        ESP_LIB_ActivityStageDetails.isGoBAck = false
        super.onBackPressed()
    }
}
