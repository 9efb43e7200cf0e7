/*
 * Shows a screen of application categories for filtering, fetched from the API and laid out as a
 * wrapping row list. Categories passed in through the intent extra are marked checked when the
 * response arrives. checkFilterSelection turns the checked items into tempFilterSelectionValues
 * and enables Apply only when at least one item is checked. Apply hands that list to the listing
 * fragment's static field, Cancel empties that field, and back press discards the temporary list.
 * All results are exchanged through these static fields.
 */
package com.valrelia.filters

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_AddApplicationListingFragment
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.filters.adapters.ESP_LIB_ListApplicationCategoryAdapter
import com.valrelia.interfaces.ESP_LIB_CheckFilterSelection
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_Add_Application_List_Filter : ESP_LIB_BaseActivity(), ESP_LIB_CheckFilterSelection {

    companion object{
        /**
         * Lives in the companion object, so it is shared across instances. Each
         * checkFilterSelection call replaces it with a new list, and a back press resets it.
         */
        var tempFilterSelectionValues = ArrayList<ESP_LIB_DefinationsDAO>()
    }

    var apiService: ESP_LIB_APIs? = null
    var pref: ESP_LIB_SharedPreference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar color is changed before super.onCreate.
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_add_application_list_filter)
        initailize()
        // The categories are requested only on a Wi-Fi connection. Otherwise an alert is shown,
        // and the list and buttons are never made visible by this class.
        if (ESP_LIB_CommonMethods().isWifiConnected(bContext!!)) {
            executeAllCategoriesApiCall()
        } else ESP_LIB_CommonMethods().showAlertMessage(
            getString(R.string.esp_lib_text_internet_error_heading),
            getString(R.string.esp_lib_text_internet_connection_error),
            bContext!!
        )
        findViewById<AppCompatButton>(R.id.btapplyfilter).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Assigns the same list object, not a copy. Because the next checkFilterSelection
                // call creates a new list, later selections do not reach the fragment without
                // another Apply.
                ESP_LIB_AddApplicationListingFragment.categoryAndDefinationsDAOFilteredListFragment =
                    tempFilterSelectionValues
                this@ESP_LIB_Add_Application_List_Filter.finish()
            }
        })
        findViewById<AppCompatButton>(R.id.btcancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Empties the listing's filter list in place, so Cancel removes any filter applied
                // earlier, not only the unapplied changes.
                ESP_LIB_AddApplicationListingFragment.categoryAndDefinationsDAOFilteredListFragment.clear()
                this@ESP_LIB_Add_Application_List_Filter.finish()
            }
        })
    }

    private fun initailize() {
        apiService = compRoot?.getService(this)
        pref = ESP_LIB_SharedPreference(this)
        setSupportActionBar(findViewById(R.id.gradientcurvetoolbar))
        if (supportActionBar != null) {
            supportActionBar!!.title = ""
        }
        findViewById<AppCompatTextView>(R.id.headingtext).text = getString(R.string.esp_lib_text_filter)
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener { finish() }
        // With a row direction and FLEX_START, the categories flow left to right and wrap onto new
        // lines.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        findViewById<RecyclerView>(R.id.category_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.category_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.category_list).itemAnimator = DefaultItemAnimator()
    }
    private fun executeAllCategoriesApiCall() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        // The extra must be an ArrayList whose elements are ESP_LIB_DefinationsDAO, because each
        // element is cast below.
        var getCategoryAndDefinationsDAOFilteredList = intent.getSerializableExtra("categoryAndDefinationsDAOFilteredListFragment") as ArrayList<*>
        val call = apiService?.getAllWithQuery()
        call?.enqueue(object : Callback<List<ESP_LIB_DefinationsDAO>> {
            override fun onResponse(call: Call<List<ESP_LIB_DefinationsDAO>>, response: Response<List<ESP_LIB_DefinationsDAO>>) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                // A null or empty body shows the error message and leaves the list hidden.
                if (response.body() != null && !response.body()!!.isEmpty()) {
                    val mApplications = response.body()
                    // Marks each fetched item whose id matches any preselected item. For example,
                    // fetched ids 1, 2, 3 with preselected id 2 check only item 2.
                    mApplications?.forEach { item ->
                        getCategoryAndDefinationsDAOFilteredList.forEach {
                            var data =  it as ESP_LIB_DefinationsDAO
                            if (item.id == data.id) {
                                item.isChecked = true
                            }
                        }
                    }
                    // The adapter is created after the checks are set, so preselected categories
                    // appear checked.
                    val mAdapter = ESP_LIB_ListApplicationCategoryAdapter(mApplications, bContext as ESP_LIB_BaseActivity)
                    findViewById<RecyclerView>(R.id.category_list).adapter = mAdapter
                    if (mApplications != null) {
                        // Seeds tempFilterSelectionValues and the Apply button state from the
                        // preselection before the user taps anything.
                        checkFilterSelection(mApplications)
                    }
                    findViewById<LinearLayout>(R.id.rlacceptapprove).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llmainlayout).visibility = View.VISIBLE
                } else  ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
            override fun onFailure(call: Call<List<ESP_LIB_DefinationsDAO>>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }
    override fun checkFilterSelection(mApplications: List<ESP_LIB_DefinationsDAO>) {
        tempFilterSelectionValues = ArrayList(mApplications.filter { it.isChecked }) // what Apply hands the listing
        // Each unchecked item disables the button, and the first checked item enables it and stops
        // the loop, so Apply ends enabled exactly when some item is checked. For example,
        // [unchecked, checked] ends enabled. An empty list leaves the button in its previous
        // state.
        for (mItem in mApplications) {
            if (mItem.isChecked) {
                findViewById<AppCompatButton>(R.id.btapplyfilter).isEnabled = true
                findViewById<AppCompatButton>(R.id.btapplyfilter).alpha = 1.0f
                break
            } else  {
                findViewById<AppCompatButton>(R.id.btapplyfilter).isEnabled = false
                findViewById<AppCompatButton>(R.id.btapplyfilter).alpha = 0.5f
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The reset runs after super.onBackPressed and leaves the listing fragment's list
        // untouched.
        tempFilterSelectionValues = ArrayList()
    }
}
