/*
 * Loads the assessors of the request's definition into a searchable list, lets the user pick one,
 * and sends a reassignment of the criterion to that person. onCreate reads both serialized extras,
 * wires the toolbar, search box and buttons, and disables the reassign button through updateButton
 * before loadUsers runs. The adapter built from the answer drives the button state through a data
 * observer. reassign combines the two extras with the picked id and, on success, raises a static
 * flag on the stage-details screen before closing. While the loading view is visible, back presses
 * are ignored.
 */
package com.valrelia.activities

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.adapters.ESP_LIB_ListUsersAdapter
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.ESP_LIB_ReassignDAO
import com.valrelia.models.ESP_LIB_UsersListDAO
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesCriteriaListDAO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reassigns an assessment criterion ("criteriaListDAO") of the request ("actualResponseJson") to
 * another assessor picked from the definition's assessors. Uses the change-applicant layout.
 */
class ESP_LIB_ReassignUsersList : ESP_LIB_BaseActivity() {

    /**
     * Every network call goes through ?., so nothing is sent while this is null.
     */
    var apiService: ESP_LIB_APIs? = null
    /**
     * Filled in onCreate with as?, so a missing extra or one of another type leaves it null, and
     * the ids read from it in reassign are then null too.
     */
    var criteriaListDAO: ESP_LIB_DynamicStagesCriteriaListDAO? = null
    var actualResponseJson: ESP_LIB_DynamicResponseDAO? = null
    var userAdapter: ESP_LIB_ListUsersAdapter? = null
    /**
     * Replaced with a new list on each answer rather than filled in place; the adapter is built on
     * the list current at that moment.
     */
    var userList = ArrayList<ESP_LIB_UsersListDAO>()

    /**
     * Looked up on each access rather than cached, so it is only valid after setContentView.
     */
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_change_applicant)
        apiService = getCompRoot()?.getService(this)
        criteriaListDAO = intent.getSerializableExtra("criteriaListDAO") as? ESP_LIB_DynamicStagesCriteriaListDAO
        actualResponseJson = intent.getSerializableExtra("actualResponseJson") as? ESP_LIB_DynamicResponseDAO

        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = getString(R.string.esp_lib_text_reassign)
        recyclerView.layoutManager = LinearLayoutManager(this)

        val search = findViewById<EditText>(R.id.etxtsearch)
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                // The clear button is shown only while the box holds text.
                findViewById<View>(R.id.ibClear).visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
                // Typing before the assessors arrive filters nothing, because userAdapter stays
                // null until loadUsers gets an answer.
                userAdapter?.filter?.filter(query)
            }
        })
        // Emptying the box fires onTextChanged with an empty query, which hides the clear button
        // again and resets the filter.
        findViewById<View>(R.id.ibClear).setOnClickListener { search.setText("") }
        findViewById<View>(R.id.btcancel).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btreassign).setOnClickListener {
            // selectedId is turned into an Int here. For example, "42" reassigns to 42, while a
            // null or non-numeric value makes the tap do nothing.
            userAdapter?.selectedId?.toIntOrNull()?.let { reassign(it) }
        }
        // Starts disabled, since no adapter exists yet and so nothing can be selected.
        updateButton()
        loadUsers()
    }

    private fun loadUsers() {
        // When offline it returns without a loader or a message, so the list stays empty.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(this)) return
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService?.getAssessors(actualResponseJson?.definitionId)?.enqueue(object : Callback<List<ESP_LIB_UsersListDAO>> {
            override fun onResponse(call: Call<List<ESP_LIB_UsersListDAO>>, response: Response<List<ESP_LIB_UsersListDAO>>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                // A missing body (for example on a non-2xx answer) gives an empty list instead of
                // a crash.
                userList = ArrayList(response.body() ?: emptyList())
                userAdapter = ESP_LIB_ListUsersAdapter(userList, this@ESP_LIB_ReassignUsersList, "", recyclerView).also {
                    // A pick refreshes the adapter, which is when the button state is re-checked.
                    it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                        // RecyclerView calls onChanged only for notifyDataSetChanged. Range
                        // notifications go to the other observer callbacks, which are not
                        // overridden here.
                        override fun onChanged() = updateButton()
                    })
                }
                recyclerView.adapter = userAdapter
                // An empty answer hides the list altogether.
                recyclerView.visibility = if (userList.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun onFailure(call: Call<List<ESP_LIB_UsersListDAO>>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }

    /**
     * The reassign button is enabled exactly when the adapter reports a selection. When it is
     * disabled, it is dimmed to half alpha and given the grey background.
     */
    private fun updateButton() {
        val button = findViewById<AppCompatButton>(R.id.btreassign)
        val enabled = userAdapter?.selectedId != null
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.5f
        button.setBackgroundResource(if (enabled) R.drawable.esp_lib_drawable_draw_bg_green
        else R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
    }

    private fun reassign(newOwnerId: Int) {
        // When offline nothing is sent and the screen stays as it is.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(this)) return
        val body = ESP_LIB_ReassignDAO()
        body.applicationId = actualResponseJson?.applicationId
        body.assessmentId = criteriaListDAO?.assessmentId
        body.criterionId = criteriaListDAO?.id
        body.newOwnerId = newOwnerId
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService?.reassignCriteria(body)?.enqueue(object : Callback<Int> {
            override fun onResponse(call: Call<Int>, response: Response<Int>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                // Any 2xx answer counts as success; the returned Int is not read.
                if (response.isSuccessful) {
                    // Raises the static flag on ESP_LIB_ActivityStageDetails before closing,
                    // leaving that screen to react to it.
                    ESP_LIB_ActivityStageDetails.isGoBAck = true
                    finish()
                } else {
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                }
            }

            override fun onFailure(call: Call<Int>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }

    override fun onBackPressed() {
        // The toolbar back button, the cancel button and the system back all end here. While a
        // call runs, the loader is visible and back does nothing.
        if (findViewById<View>(R.id.loadingView).visibility == View.VISIBLE) return
        super.onBackPressed()
    }
}
