/*
 * Lets the user pick a different applicant for an application and send that change. On create, the
 * screen sets up the toolbar and list, then fetches the applicants for the definition id from the
 * intent. It leaves out the stored current applicant and shows the rest through a list adapter.
 * Typing filters through that adapter, and each selection change comes back through userClick,
 * which turns the reassign button on or off. Reassign sends the adapter's selectedId with the
 * intent's application id; success posts a refresh event and closes the screen.
 */
package com.valrelia.activities

import android.app.Activity
import android.content.Context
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
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.adapters.ESP_LIB_ListUsersAdapter
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.interfaces.ESP_LIB_UserListClickListener
import com.valrelia.models.ESP_LIB_UsersListDAO

import kotlinx.android.synthetic.main.esp_lib_activity_change_applicant.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_ChangeApplicant : ESP_LIB_BaseActivity(), ESP_LIB_UserListClickListener {

    var apiService: ESP_LIB_APIs? = null
    var pref: ESP_LIB_SharedPreference? = null
    var userAdapterESPLIB: ESP_LIB_ListUsersAdapter? = null
    /**
     * Replaced with a new filtered copy on each successful load; an empty search query rebuilds
     * the adapter from this list.
     */
    var userList = ArrayList<ESP_LIB_UsersListDAO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_change_applicant)
        // Must run before loadUsersList, because it sets apiService and the layout manager that
        // the load and adapter rely on.
        initailize()
        loadUsersList()

        etxtsearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) { }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                // An empty query swaps in a brand-new adapter over the full userList instead of
                // filtering, so the reassign button reads selectedId from that new instance
                // afterwards.
                if (query.isEmpty()){
                    userAdapterESPLIB = ESP_LIB_ListUsersAdapter(userList,getBContext() as ESP_LIB_BaseActivity,"",recyclerView)
                    recyclerView.adapter= userAdapterESPLIB
                }else{
                    // Until the first load finishes the adapter is null, so typing before then
                    // filters nothing.
                    if (userAdapterESPLIB!=null){
                        userAdapterESPLIB?.filter?.filter(query)
                    }
                }
            }
        })
        // A second watcher on the same field; both run on every change, and this one only toggles
        // the clear button.
        etxtsearch.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(search_text: Editable) { }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(search_text: CharSequence, start: Int, before: Int, count: Int) {
                if (search_text.isEmpty()){
                    ibClear.visibility = View.GONE
                } else{
                    ibClear.visibility = View.VISIBLE
                }
            }
        })
        etxtsearch.setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Filtering already happens as the user types, so the search key only hides the
                // keyboard; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ESP_LIB_CommonMethods().hideKeyboard(getBContext() as Activity)
                    return true
                }
                return false
            }
        })
        ibClear.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?){
                // Clearing the text fires both watchers, which rebuilds the full list and hides
                // this button.
                etxtsearch.setText("")
            }
        })
        btreassign.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If there is no adapter or no selectedId, nothing is sent.
                userAdapterESPLIB?.selectedId?.let { submit(it.toInt()) }
            }
        })
        btcancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    private fun initailize() {
        // The non-null assertion throws if getBContext returns null.
        pref = ESP_LIB_SharedPreference(getBContext()!!)
        setSupportActionBar(gradientcurvetoolbar)
        supportActionBar?.title = ""
        ibToolbarBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        toolbarheading.text = getString(R.string.esp_lib_text_change_applicant)
        // If no service comes back, every later apiService?. call silently does nothing.
        apiService = getCompRoot()?.getService(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(getBContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = mLayoutManager
    }

    private fun loadUsersList() {
        // Without a connection the method returns before the loading view appears, so the list
        // stays empty.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(getBContext()!!))
            return
        start_loading_animation()
        apiService?.getApplicants(defId)?.enqueue(object : Callback<List<ESP_LIB_UsersListDAO>> {
            override fun onResponse(call: Call<List<ESP_LIB_UsersListDAO>>, response: Response<List<ESP_LIB_UsersListDAO>>) {
                // A null body and an empty list are handled the same way: the list is hidden.
                if (!response.body().isNullOrEmpty()) {
                    recyclerView.visibility = View.VISIBLE
                    response.body()?.let { list ->
                        // The current applicant is left out of the selectable list
                        val userId = pref?.applicantPersonaId_2?:0
                        // Example: ids [3, 7, 9] with a stored persona id of 7 give [3, 9]; with
                        // no stored id the fallback 0 only removes a user whose id is 0.
                        userList = ArrayList(list.filter { it.id != userId })
                        userAdapterESPLIB = ESP_LIB_ListUsersAdapter(userList, getBContext() as ESP_LIB_BaseActivity,"",recyclerView)
                        recyclerView.adapter= userAdapterESPLIB
                    }
                } else {
                    recyclerView.visibility = View.GONE
                }
                // Runs on both branches here and also in onFailure, so the loading view is always
                // cleared once the call ends.
                stop_loading_animation()
            }
            override fun onFailure(call: Call<List<ESP_LIB_UsersListDAO>>, t: Throwable) {
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), getBContext() as Activity?)
                stop_loading_animation()
            }
        })
    }

    private fun start_loading_animation() {
        loadingView.visibility = View.VISIBLE
    }

    private fun stop_loading_animation() {
        loadingView.visibility = View.GONE
    }

    override fun userClick(userslistDAOESPLIB: ESP_LIB_UsersListDAO?) {
        // The clicked user passed in is ignored; the button state comes from whether any item in
        // the adapter's list is checked.
        if (userAdapterESPLIB?.list?.any { it.isChecked } == true) {
            btreassign.isEnabled = true
            btreassign.alpha = 1f
            btreassign.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_green)
        } else{
            btreassign.isEnabled = false
            // A disabled button is shown at half opacity with the grey background.
            btreassign.alpha = 0.5f
            btreassign.setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
        }
    }

    private fun submit(applicantId : Int){
        if (!ESP_LIB_CommonMethods().isInternetAvailable(this))
            return
        // applicationId is read from the intent at this moment, and 0 is sent if it is missing.
        apiService?.changeApplicant(applicationId,applicantId)?.enqueue(
            object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // A successful HTTP response posts the "refresh" event and closes the screen,
                    // while an error status shows a message. A network failure leaves the screen
                    // open with no feedback.
                    if (!response.isSuccessful) {
                        ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), getBContext() as Activity?)
                        return
                    }
                    EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "refresh"))
                    onBackPressed()
                }
                override fun onFailure(call: Call<ResponseBody?>?, t: Throwable?) { }
            })
    }

    /**
     * Both getters re-read the intent on each access; a missing extra, or one that is not an Int
     * (for example a String "12"), yields 0.
     */
    val defId: Int get() = intent.getSerializableExtra("defId") as? Int ?:0
    val applicationId: Int get() = intent.getSerializableExtra("applicationId") as? Int?: 0

    /**
     * On ACTION_DOWN, if a text field has focus and the touch lands outside its visible bounds,
     * focus is cleared and the keyboard is hidden. The event is still passed on, so the tap also
     * reaches whatever it hit.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // With nothing focused there is no keyboard to dismiss, so the event goes straight to
            // normal dispatch.
            val v: View = currentFocus ?: return super.dispatchTouchEvent(ev)
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                // Raw screen coordinates are compared with the field's global visible rectangle,
                // so taps inside the field keep focus.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
