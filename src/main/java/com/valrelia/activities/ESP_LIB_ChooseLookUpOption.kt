/*
 * Fetches the lookup items of the field once and shows them through a search box. allItems keeps
 * the full server list and shownItems the filtered subset that the adapter reads. filter rebuilds
 * shownItems from allItems on every search change and again when the response arrives, so a query
 * typed during loading still applies. Tapping a row goes through select, which reports the choice
 * and closes the screen.
 */
package com.valrelia.activities

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_LookUpDAO

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the items of a lookup field (extra ESP_LIB_DynamicFormSectionFieldDAO.BUNDLE_KEY) with a
 * search box; picking one posts SelectedLookupItemEvent for the field and closes the screen.
 */
class ESP_LIB_ChooseLookUpOption : ESP_LIB_BaseActivity() {

    var apiService: ESP_LIB_APIs? = null
    var field: ESP_LIB_DynamicFormSectionFieldDAO? = null
    /**
     * Empty until a response arrives; a null body also leaves it empty.
     */
    private var allItems: List<ESP_LIB_LookUpDAO> = ArrayList()
    /**
     * Changed only in filter, and always followed by notifyDataSetChanged so the adapter never
     * reads a stale size.
     */
    private val shownItems = ArrayList<ESP_LIB_LookUpDAO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_choose_lookup_option)
        // as? gives null for a missing or wrongly typed extra; then the heading is blank and
        // loadItems requests nothing.
        field = intent.extras?.getSerializable(ESP_LIB_DynamicFormSectionFieldDAO.BUNDLE_KEY) as? ESP_LIB_DynamicFormSectionFieldDAO
        apiService = getCompRoot()?.getService(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = field?.label ?: ""

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ItemsAdapter()

        val search = findViewById<EditText>(R.id.etxtsearch)
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                // The clear button is visible only while the box has text.
                findViewById<View>(R.id.ibClear).visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
                filter(query.toString())
            }
        })
        // Setting empty text fires onTextChanged, which hides the button and refilters to the full
        // list.
        findViewById<View>(R.id.ibClear).setOnClickListener { search.setText("") }
        loadItems()
    }

    private fun loadItems() {
        // Without a field or a network connection, no request is made and filter is never run from
        // here.
        val fieldDAO = field ?: return
        if (!ESP_LIB_CommonMethods().isInternetAvailable(this)) return
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        apiService?.lookupitem(fieldDAO.lookUpId, fieldDAO.lookUpId, fieldDAO.lookupType)
            ?.enqueue(object : Callback<List<ESP_LIB_LookUpDAO>> {
                override fun onResponse(call: Call<List<ESP_LIB_LookUpDAO>>, response: Response<List<ESP_LIB_LookUpDAO>>) {
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    // A null body, as with an error response, counts as an empty list, so the
                    // no-record label shows.
                    allItems = response.body() ?: ArrayList()
                    // Reapplies whatever is in the search box, so a query typed before the
                    // response is honoured.
                    filter(findViewById<EditText>(R.id.etxtsearch).text.toString())
                }

                override fun onFailure(call: Call<List<ESP_LIB_LookUpDAO>>, t: Throwable) {
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                }
            })
    }

    private fun filter(query: String) {
        // Matching is a case-insensitive substring test on the trimmed query, and a
        // whitespace-only query shows everything. Example: " ban " matches "Urban". Items with a
        // null name never match a non-empty query.
        val q = query.trim()
        shownItems.clear()
        shownItems.addAll(if (q.isEmpty()) allItems else allItems.filter { it.name?.contains(q, true) == true })
        findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        // Also shown when the whole list is empty, not only when the search excludes everything.
        findViewById<View>(R.id.txtnorecord).visibility = if (shownItems.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun select(item: ESP_LIB_LookUpDAO) {
        // The event carries the field as well, so the receiver knows which form field the item
        // belongs to.
        EventBus.getDefault().post(EventTriggers.SelectedLookupItemEvent(field, item))
        finish()
    }

    private inner class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = shownItems[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.name
            // The listener captures the bound item rather than the position, so a refilter before
            // the tap cannot shift the choice.
            holder.itemView.setOnClickListener { select(item) }
        }

        override fun getItemCount(): Int = shownItems.size
    }
}
