/*
 * Shows a searchable, pull-to-refresh list of definitions loaded from the server, narrowed in turn
 * by app-level definition ids, by the request type's submit ids or a filter object from the
 * intent, and by categories chosen on a separate filter screen. onCreateView wires the views and
 * starts executeApiCall, which flattens the returned categories into cat_list and passes a copy to
 * setData; setData rebuilds the list adapter or, in single-definition mode, jumps straight to the
 * detail screen. Search text goes through getFilters, and onResume rebuilds the category chips and
 * calls populateFilters, both always starting again from cat_list. EventBus is registered in
 * onStart and released in onDestroy so that two event actions can close the host activity.
 */
package com.valrelia.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Filter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.jmaxime.adapter.RecyclerAdapter
import com.valrelia.ESP_LIB_ESPApplication
import com.valrelia.R
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.common.RequestListTypes
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.filters.ESP_LIB_Add_Application_List_Filter
import com.valrelia.filters.adapters.ESP_LIB_FilterItemsAdapter
import com.valrelia.interfaces.ESP_LIB_DeleteFilterListener
import com.valrelia.models.ESP_LIB_FilterDAO
import com.valrelia.models.add_application.ESP_LIB_CategoriesDAO
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO
import com.valrelia.singlecontroller.CompRoot
import com.valrelia.viewholders.ESP_LIB_ApplicationListViewHolder
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder

import java.io.Serializable
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment serves as the ESP_LIB_DeleteFilterListener, so deleteFilters is its callback for
 * removing a selected category.
 */
class ESP_LIB_AddApplicationListingFragment : Fragment(), ESP_LIB_DeleteFilterListener {
    var TAG: String = this.javaClass.simpleName

    var adapter: RecyclerAdapter<ESP_LIB_DefinationsDAO>? = null
    var filter_adapter: ESP_LIB_FilterItemsAdapter? = null
    var mDefLayoutManager: RecyclerView.LayoutManager? = null

    /**
     * Holds every definition left after the API-level narrowing; search and category filtering
     * always start from it and never change it.
     */
    var cat_list: ArrayList<ESP_LIB_DefinationsDAO> = ArrayList()
    /**
     * Holds the subset last sent to setData; it may be the very same instance as cat_list when no
     * query and no category are active.
     */
    var cat_list_filtered: ArrayList<ESP_LIB_DefinationsDAO> = ArrayList()
    var apiService: ESP_LIB_APIs? = null

    var pref: ESP_LIB_SharedPreference? = null

    /**
     * Read from the host activity's intent on each access; it is null when detached or when the
     * extra is missing or of another type.
     */
    val requestType: RequestListTypes?
        get() = activity?.intent?.getSerializableExtra("requestType") as? RequestListTypes

    companion object {
        /**
         * Shared by every instance and kept after the fragment is gone; its items are definition
         * objects whose id is compared against each definition's categoryId.
         */
        var categoryAndDefinationsDAOFilteredListFragment: ArrayList<*> = ArrayList<Any>()

        fun newInstance(): ESP_LIB_AddApplicationListingFragment {
            return ESP_LIB_AddApplicationListingFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.esp_lib_activity_application_listing_fragment, container, false)
        initialize(root)

        executeApiCall(root)
        // Clearing the search first fires the text watcher, so the list is reset before the filter
        // screen opens with the current selection; onResume reads the companion list again on
        // return.
        root.findViewById<ImageView>(R.id.ivfilter).setOnClickListener {
            root.findViewById<AppCompatEditText>(R.id.etxtsearch).setText("")
            val i = Intent(requireContext(), ESP_LIB_Add_Application_List_Filter::class.java)
            i.putExtra("categoryAndDefinationsDAOFilteredListFragment", categoryAndDefinationsDAOFilteredListFragment as Serializable)
            startActivity(i)
        }
        // A refresh drops the category selection, hides the chips, resets the icon and the search
        // box, then reloads; the swipe spinner stops at once because loadingView shows progress
        // instead.
        root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener{
            categoryAndDefinationsDAOFilteredListFragment.clear()
            filter_adapter?.notifyDataSetChanged()
            root.findViewById<RecyclerView>(R.id.filter_horizontal_list).visibility = View.GONE
            root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing=false
            ESP_LIB_CommonMethods().hideKeyboard(requireActivity())

            root.findViewById<AppCompatEditText>(R.id.etxtsearch).setText("")
            root.findViewById<ImageView>(R.id.ivfilter).setBackgroundResource(R.drawable.esp_lib_drawable_ic_filter_gray)
            executeApiCall(root)
        }
        root.findViewById<AppCompatEditText>(R.id.etxtsearch).addTextChangedListener(object : TextWatcher {
            // Each edit toggles the clear button and starts a new asynchronous filter pass whose
            // result reaches the list through publishResults.
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (p0.isEmpty()) {
                    root.findViewById<ImageButton>(R.id.ibClear).visibility = View.GONE
                } else {
                    root.findViewById<ImageButton>(R.id.ibClear).visibility = View.VISIBLE
                }
                getFilters().filter(p0)
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable) {
                // This runs before the asynchronous filter publishes, so the count can show the
                // old adapter size for a moment; setData then writes the new size.
                root.findViewById<AppCompatTextView>(R.id.listcount).text = (adapter?.itemCount.toString() + " " + pref!!.getlabels().getApplications())
            }


        })

        root.findViewById<AppCompatEditText>(R.id.etxtsearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ESP_LIB_CommonMethods().hideKeyboard(requireActivity())
                }
                // Returning false leaves the editor's default handling of the action in place
                // after the keyboard is hidden.
                return false
            }
        })

        root.findViewById<ImageButton>(R.id.ibClear).setOnClickListener {
            root.findViewById<AppCompatEditText>(R.id.etxtsearch).setText("")
        }

        return root
    }

    private fun initialize(root : View) {
        pref = ESP_LIB_SharedPreference(requireContext())
        apiService = CompRoot().getService(requireContext())
        root.findViewById<ImageView>(R.id.ivfilter).setBackgroundResource(R.drawable.esp_lib_drawable_ic_filter_gray)
        root.findViewById<RecyclerView>(R.id.filter_horizontal_list).setHasFixedSize(true)
        root.findViewById<RecyclerView>(R.id.filter_horizontal_list).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        root.findViewById<RecyclerView>(R.id.filter_horizontal_list).itemAnimator = DefaultItemAnimator()
        mDefLayoutManager = LinearLayoutManager(requireContext())
        root.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        root.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mDefLayoutManager
        root.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        root.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = true
        val defa = ESP_LIB_CommonMethods().getthemeColor(requireContext())
        root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(defa, defa, defa)
    }

    private fun executeApiCall(root: View) {
        // Without a connection nothing loads and loadingView is never shown.
        if (!ESP_LIB_CommonMethods().isInternetAvailable(requireContext())) return

        root.findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        // An "isRecord" extra of true sends the query "record"; false or no extra sends null.
        val defQuery = activity?.intent?.extras?.getBoolean("isRecord")?.let { if (it) "record" else null }

        val call = apiService?.AllWithQuery(defQuery) ?: return

        call.enqueue(object : Callback<List<ESP_LIB_CategoriesDAO>> {
            override fun onResponse(call: Call<List<ESP_LIB_CategoriesDAO>>, response: Response<List<ESP_LIB_CategoriesDAO>>) {
                response.body()?.let { categoryList ->
                    val getAllCategoriesDefOfResponce = categoryList.flatMap { it.definitions ?: emptyList() }
                    cat_list = ArrayList(getAllCategoriesDefOfResponce)

                    val definitionIds = ESP_LIB_ESPApplication.getInstance().getDefinitionIds()
                    // A null or empty id set from the application means no restriction at this
                    // step.
                    if (!definitionIds.isNullOrEmpty()) {
                        cat_list = ArrayList(getAllCategoriesDefOfResponce.filter { it.id in definitionIds })
                    }

                    // Apply preselected filtering if available
                    if (requestType?.submitDefIds?.isNotEmpty() == true) {
                        // Non-empty submit ids take precedence, and the intent's filter object is
                        // used only otherwise; with cat_list ids 1, 2, 3 and submit ids 2 and 5,
                        // only id 2 remains.
                        cat_list = ArrayList(cat_list.filter { it.id in requestType!!.submitDefIds!! })
                    } else {
                        val daoESPLIB = activity?.intent?.getSerializableExtra("daoESPLIB") as? ESP_LIB_FilterDAO
                        daoESPLIB?.definitionIds?.let { ids ->
                            cat_list = ArrayList(cat_list.filter { it.id in ids })
                        }
                    }

                    // If nothing survives, setData is skipped and the previous adapter stays on
                    // screen.
                    if (cat_list.isNotEmpty()) {
                        cat_list_filtered = ArrayList()
                        cat_list_filtered.addAll(cat_list)
                        setData(cat_list_filtered, "",root)
                    }

                    // The empty-result message is shown only in single-definition mode.
                    if (ESP_LIB_ESPApplication.getInstance().isOpenSingleDefinitionFilter && cat_list_filtered.none()) {
                        ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_no_definition_found),requireActivity())
                    }
                }
                // Hidden even when the body is null, so a failed status still ends the loading
                // state.
                root.findViewById<View>(R.id.loadingView).visibility = View.GONE
            }

            override fun onFailure(call: Call<List<ESP_LIB_CategoriesDAO>>, t: Throwable) {
                root.findViewById<View>(R.id.loadingView).visibility = View.GONE
                // The loading view is hidden first, and the dialog is skipped once the fragment is
                // detached, because getString and requireActivity need an attached fragment.
                if (!isAdded) return
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong),requireActivity())
            }
        })
    }
    /**
     * Stamps the current query on every item, writes the count label and builds a fresh adapter on
     * each call; a click sends the chosen item, isAddApplication true and requestType to the
     * detail screen.
     */
    fun setData(defnitionFilterList: ArrayList<ESP_LIB_DefinationsDAO>,  charSequence: String, root: View?) {

        root?.findViewById<AppCompatTextView>(R.id.listcount)?.text = defnitionFilterList.size.toString() + " " + pref?.getlabels()?.getApplications()

        for (i in defnitionFilterList.indices) {
            defnitionFilterList[i].setCharSequence(charSequence)
        }
        adapter = RecyclerAdapter(defnitionFilterList, ESP_LIB_ApplicationListViewHolder::class, object : ESP_LIB_BaseViewHolder.ItemListener {
            override fun onClick(view: View, position: Int) {
                val intent = Intent(requireContext(), ESP_LIB_Main_Detail::class.java)
                intent.putExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY, defnitionFilterList[position] as Serializable)
                intent.putExtra("isAddApplication", true)
                intent.putExtra("listType", requestType)
                startActivity(intent)
            }
        })

        // In single-definition mode exactly one match with no search text skips the list and opens
        // its detail screen, finishing this activity; otherwise the list is shown.
        if (ESP_LIB_ESPApplication.getInstance()?.isOpenSingleDefinitionFilter!!) {
            // This also fires from populateFilters in onResume; a search narrowing the list to one
            // item never fires it, because the query is then not empty.
            if (defnitionFilterList.size == 1 && charSequence.isEmpty()) {
                val intent = Intent(requireContext(), ESP_LIB_Main_Detail::class.java)
                intent.putExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY, defnitionFilterList[0])
                intent.putExtra("isAddApplication", true)
                intent.putExtra("listType", requestType)
                startActivity(intent)
                requireActivity().finish()
            } else {
                root?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
            }
        }else{
            root?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter

        }
    }

    /**
     * Builds a new Filter on each call; performFiltering runs on a worker thread and assigns
     * cat_list_filtered there before publishResults runs on the main thread.
     */
    fun getFilters(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // Filtering always starts from cat_list narrowed to the selected categories, so
                // narrowing and widening the query both work; an empty query with no category
                // selected returns cat_list itself, not a copy.
                val base = if (categoryAndDefinationsDAOFilteredListFragment.isEmpty()) cat_list else ArrayList(cat_list.filter { def -> categoryAndDefinationsDAOFilteredListFragment.any { (it as ESP_LIB_DefinationsDAO).id == def.categoryId } })
                cat_list_filtered = base
                val charString = charSequence.toString()
                if (charString.isEmpty()) {
                    cat_list_filtered = base
                } else {
                    var filterList: ArrayList<ESP_LIB_DefinationsDAO> = ArrayList()
                    for (row in cat_list_filtered) {
                        // name match condition
                        if (row.name!!.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) {
                            filterList.add(row)
                        }
                    }

                    cat_list_filtered = filterList
                }
                val filterResults = FilterResults()
                filterResults.values = cat_list_filtered
                return filterResults
            }

            override fun publishResults(cs: CharSequence, filterResults: FilterResults) {
                // Uses the fragment's current view; if that is null the count and list views are
                // not touched, though the adapter is still rebuilt.
                cat_list_filtered = filterResults.values as ArrayList<ESP_LIB_DefinationsDAO>

                setData(cat_list_filtered, cs.toString(),view)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The chip adapter wraps the companion list itself, so removals made in deleteFilters
        // appear after notifyDataSetChanged; it is rebuilt on each resume.
        filter_adapter = ESP_LIB_FilterItemsAdapter(categoryAndDefinationsDAOFilteredListFragment as ArrayList<ESP_LIB_DefinationsDAO>, requireActivity())
        filter_adapter?.setActivitContext(this)
        view?.findViewById<RecyclerView>(R.id.filter_horizontal_list)?.adapter = filter_adapter
        populateFilters()
    }

    /**
     * With no selected category every definition in cat_list is shown; otherwise definitions are
     * gathered per selected category, in selection order, so selected ids 4 then 7 list category
     * 4's items before category 7's.
     */
    private fun populateFilters() {
        val filterdList = ArrayList<ESP_LIB_DefinationsDAO>()
        val filterList = ArrayList<Int>()
        if (categoryAndDefinationsDAOFilteredListFragment.size > 0) {
            view?.findViewById<ImageView>(R.id.ivfilter)?.setBackgroundResource(R.drawable.esp_lib_drawable_ic_filter_green)
            view?.findViewById<RecyclerView>(R.id.filter_horizontal_list)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<ImageView>(R.id.ivfilter)?.setBackgroundResource(R.drawable.esp_lib_drawable_ic_filter_gray)
            view?.findViewById<RecyclerView>(R.id.filter_horizontal_list)?.visibility = View.GONE
            filterdList.addAll(cat_list)
        }
        for (filter in categoryAndDefinationsDAOFilteredListFragment) {
            val catFilter = filter as ESP_LIB_DefinationsDAO
            filterList.add(catFilter.id)
            for (list in cat_list) {
                if (list.categoryId == catFilter.id) {
                    filterdList.add(list)
                }
            }

        }

        // The search text is not applied here; an empty query is passed.
        setData(filterdList, "", view)
    }

    /**
     * A removal is done only while on Wi-Fi; otherwise an alert is shown and the selection is left
     * unchanged.
     */
    override fun deleteFilters(filtersList: ESP_LIB_DefinationsDAO) {
        if (ESP_LIB_CommonMethods().isWifiConnected(requireContext())) {
            if (filter_adapter != null) {
                categoryAndDefinationsDAOFilteredListFragment.remove(filtersList)
                filter_adapter!!.notifyDataSetChanged()
                populateFilters()
            }

        } else {
            ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_internet_error_heading), getString(R.string.esp_lib_text_internet_connection_error), requireActivity())

        }
    }


    /**
     * Runs on the main thread; either action finishes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.CustomEvent) {
        if (eventclick.action == "isgoback" || eventclick.action == "killactivity") {
            requireActivity().finish()
        }

    }

    override fun onStart() {
        super.onStart()

        // The check avoids registering twice, which EventBus rejects, when onStart runs again
        // before onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The shared category selection is cleared only when the loading view exists and is
        // hidden; with no view the selection is kept.
        if (view?.let { it.findViewById<View>(R.id.loadingView)?.visibility } == View.GONE) {
            categoryAndDefinationsDAOFilteredListFragment.clear()
        }
    }
}
