/*
 * Shows the documents attached to the application whose id arrives in the launching intent's
 * "applicationId" extra (0 when absent). The list is fetched through Retrofit on every onResume
 * and on pull-to-refresh, kept in data, and shown through a RecyclerAdapter rebuilt by
 * setItemsData. The search field filters data locally and switches between the list and the
 * no-results panel. The upload button opens ESP_LIB_ActivityDocumentAttach with the same id, and
 * returning from it triggers onResume and a reload. apiService is assigned in onCreate, which
 * Android always runs before onResume calls loadData.
 */
package com.valrelia.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.jmaxime.adapter.RecyclerAdapter
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.feedback.ESP_LIB_DocumentDAO
import com.valrelia.models.feedback.ESP_LIB_DocumentModel
import com.valrelia.viewholders.ESP_LIB_DocumentListViewHolder

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_ActivityDocuments: ESP_LIB_BaseActivity() {


    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var apiService: ESP_LIB_APIs
    /**
     * Last list received with a non-null body; the search filter reads only this, so searching
     * before the first response finds nothing and shows the no-results panel.
     */
    var data: List<ESP_LIB_DocumentModel> = emptyList()

    /**
     * Used both for the request in loadData and for the extra forwarded to the attach screen.
     */
    fun getHolderId():Int{
        return intent.getIntExtra("applicationId",0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_documents)

        findViewById<AppCompatTextView>(R.id.headingtext).text = getString(R.string.esp_lib_text_documents)

        // compRoot!! throws a NullPointerException if compRoot is null at this point.
        apiService = compRoot!!.getService(this)

        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        findViewById<AppCompatButton>(R.id.btupload).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@ESP_LIB_ActivityDocuments.baseContext,
                    ESP_LIB_ActivityDocumentAttach::class.java)
                // The local val intent shadows the activity's intent only inside this block;
                // getHolderId still reads the extra from the activity's own intent.
                intent.putExtra("applicationId",getHolderId())
                startActivity(intent)
            }
        })

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData()
            }
        })
        // setText("") runs onTextChanged synchronously, and an empty query matches every name, so
        // the full list returns when data is non-empty; the panel is hidden afterwards in every
        // case.
        findViewById<ImageButton>(R.id.ibClear).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.etxtsearch).setText("")
            val noResultsAvailableDiv = findViewById<RelativeLayout>(R.id.no_results_available_div)
            noResultsAvailableDiv.visibility = View.GONE
        }
        findViewById<AppCompatEditText>(R.id.etxtsearch).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {


            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {


            }

            // Case-insensitive substring match on name, e.g. typing "inv" keeps "Invoice.pdf" but
            // drops "Report.doc".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                val filteredInteraction: MutableList<ESP_LIB_DocumentModel> = ArrayList()

                if(s.isNotEmpty()){
                    findViewById<ImageButton>(R.id.ibClear).visibility = View.VISIBLE
                }else{
                    findViewById<ImageButton>(R.id.ibClear).visibility = View.GONE
                }
                // Names shorter than the query are skipped before the substring test.
                val startWord = s.length
                if (data.isNotEmpty()) {
                    for (Model: ESP_LIB_DocumentModel in data) {
                        if (startWord <= Model.name.length && Model.name.lowercase(Locale.getDefault()).contains(s, ignoreCase = true)) {
                            filteredInteraction.add(Model)
                        }
                    }
                }
                // With no match the old adapter is left in place and only the list is hidden.
                if (filteredInteraction.size > 0) {
                    setItemsData(filteredInteraction)
                    successResponse()
                } else {
                    unSuccessResponse()
                }
            }
        })


    }

    /**
     * Also makes the search field visible.
     */
    private fun successResponse() {
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        findViewById<AppCompatEditText>(R.id.etxtsearch).visibility= View.VISIBLE
        val noResultsAvailableDiv = findViewById<RelativeLayout>(R.id.no_results_available_div)
        noResultsAvailableDiv.visibility = View.GONE
    }

    private fun unSuccessResponse() {
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        val noResultsAvailableDiv = findViewById<RelativeLayout>(R.id.no_results_available_div)
        noResultsAvailableDiv.visibility = View.VISIBLE

    }

    override fun onResume() {
        super.onResume()

        loadData()
    }


    fun loadData() {

        // Hidden again by whichever callback runs.
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE

        val call = apiService.getDocumentList(ESP_LIB_DocumentDAO(getHolderId(),""))
        call.enqueue(object : Callback<List<ESP_LIB_DocumentModel>?> {
            override fun onResponse(
                call: Call<List<ESP_LIB_DocumentModel>?>,
                response: Response<List<ESP_LIB_DocumentModel>?>
            ) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                // A null body (for example from a non-2xx response) leaves data and the list
                // unchanged and shows no message.
                val posts = response.body()
                if (posts != null) {
                    // The full response is shown, whatever text is currently in the search field.
                    data=posts
                    setItemsData(posts)
                }
            }

            override fun onFailure(call: Call<List<ESP_LIB_DocumentModel>?>, t: Throwable) {
                findViewById<View>(R.id.loadingView).visibility = View.GONE
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                // Network or conversion failures keep the previous list and show a message box.
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }

    /**
     * Called by both loadData and the search filter; each call builds a new adapter over a mutable
     * copy of the given list.
     */
    fun setItemsData(itemsList: List<ESP_LIB_DocumentModel>) {

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

        val adapter = RecyclerAdapter<ESP_LIB_DocumentModel>(itemsList.toMutableList(),
            ESP_LIB_DocumentListViewHolder::class
        )

        findViewById<RecyclerView>(R.id.recyclerView).suppressLayout(true)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter


    }

}
