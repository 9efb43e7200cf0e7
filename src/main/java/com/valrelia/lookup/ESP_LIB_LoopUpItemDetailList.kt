/*
 * Lists the records of one lookup, fetched once in onCreate and only when the internet is
 * available; offline, the list stays empty and no message is shown. The request sends the
 * "lookupid" extra, or 0 if it is absent. A loading view shows while it runs. The response fills
 * records, shows the no-record text when the result is empty and sets a new adapter over records.
 * Tapping a row opens ESP_LIB_LookupItemDetail with the record's id and value as extras, and a
 * failed call hides the loader and shows a generic error message.
 */
package com.valrelia.lookup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.jmaxime.adapter.RecyclerAdapter
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.form.ESP_LIB_DynamicFormValuesDAO
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_LookupListItemViewHolder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the records of the lookup given as extra "lookupid" under the heading "toolbar_heading";
 * a record opens in ESP_LIB_LookupItemDetail.
 */
class ESP_LIB_LoopUpItemDetailList : ESP_LIB_BaseActivity() {

    /**
     * Taken from the composition root in onCreate; when it is null, no request is made.
     */
    var apiService: ESP_LIB_APIs? = null
    /**
     * Replaced, not refilled, on each response; the row click reads this field, so it has to be
     * the same list the adapter was given.
     */
    var records = ArrayList<ESP_LIB_DynamicFormValuesDAO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        setContentView(R.layout.esp_lib_lookup_item_detail_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.gradienttoolbar))
        supportActionBar?.title = ""
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = intent.getStringExtra("toolbar_heading")
        apiService = getCompRoot()?.getService(this)
        // The layout manager is set here, while the adapter is set only once data arrives.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        if (ESP_LIB_CommonMethods().isInternetAvailable(this)) loadRecords()
    }

    private fun loadRecords() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService?.getLookupRecords(intent.getIntExtra("lookupid", 0))
            ?.enqueue(object : Callback<List<ESP_LIB_DynamicFormValuesDAO>> {
                override fun onResponse(call: Call<List<ESP_LIB_DynamicFormValuesDAO>>, response: Response<List<ESP_LIB_DynamicFormValuesDAO>>) {
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    // A response with no body, which Retrofit gives for an error status, is
                    // treated as an empty list.
                    records = ArrayList(response.body() ?: emptyList())
                    findViewById<View>(R.id.txtnorecord).visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
                    findViewById<RecyclerView>(R.id.recyclerView).adapter = RecyclerAdapter(records,
                        ESP_LIB_LookupListItemViewHolder::class, object : ESP_LIB_BaseViewHolder.ItemListener {
                            override fun onClick(view: View, position: Int) {
                                // getOrNull guards against a tap at a position outside the current
                                // records.
                                val record = records.getOrNull(position) ?: return
                                val intent = Intent(bContext, ESP_LIB_LookupItemDetail::class.java)
                                // A record with no id is sent as 0, and its value becomes the
                                // detail screen's heading.
                                intent.putExtra("id", record.id ?: 0)
                                intent.putExtra("toolbar_heading", record.value)
                                startActivity(intent)
                            }
                        })
                }

                override fun onFailure(call: Call<List<ESP_LIB_DynamicFormValuesDAO>>, t: Throwable) {
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    // bContext is cast to Activity for the message box, and the cause of the
                    // failure is not shown to the user.
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                }
            })
    }
}
