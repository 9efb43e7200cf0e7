/*
 * Shows the candidates found for one vacancy by a server search, keyed at first by the vacancy
 * name and later by whatever the user types. onActivityCreated reads the vacancy id, candidate
 * type and name from the arguments, then wires up the adapter, the search bar and the filter icon.
 * Every route ends in searchVacancies, which sends one request and puts the result into the
 * adapter and the count label: the first load, typing after a 500 ms pause, and a filter event
 * from the event bus. A received filter is kept, so later searches carry its id lists too.
 */
package ui.Fragments.Vacancies

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R

import eventbus.FilterAddCandidate

import extentions.gone

import javax.inject.Inject

import models.VacanciesModels.VacancyCandidate

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.VacancyAdapters.SearchCandidatesAdapter
import ui.CustomViews.CustomSearchBar
import ui.CustomViews.CustomTextview
import ui.Fragments.Home.BaseFragment
import ui.activities.VacancyMainActivity

class SearchCandidateFragment : BaseFragment() {

    lateinit var searchView: SearchView
    lateinit var searchCandidateAdapter: SearchCandidatesAdapter

    @Inject
    lateinit var vacanciesManager: VacanciesManager

    /**
     * Last filter received through onFilterByTags. While it is null, searchVacancies sends no
     * filter id lists.
     */
    var filterAddCandidate: FilterAddCandidate? = null

    /**
     * Keyword typed in the search box. When it is empty, filter events search by the vacancy name
     * instead, and onPrepareOptionsMenu leaves the search view alone.
     */
    var mKeyWord: String = ""
    var mVacancyId: Int = 0
    var mCandidateType = 0
    /**
     * Used only to debounce typed searches. It is created in onActivityCreated, on the main
     * thread.
     */
    private var mHandler: Handler? = null
    var mVacancyName: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(false)
        return inflater.inflate(R.layout.fragment_search_candidate, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.bg))

        // The arguments bundle must be present or these calls throw. Int keys that are absent read
        // as 0.
        mVacancyId = arguments!!.getInt("vacancyId")
        mCandidateType = arguments!!.getInt("CandidateType")
        mVacancyName = arguments!!.getString("vacancyName").toString()
        // The text watcher is attached further down, so this setText starts no search of its own.
        // The first search is made explicitly on the next line, with the vacancy name as its
        // keyword.
        requireView().findViewById<CustomSearchBar>(R.id.sbSearchBar).searchBox?.setText(mVacancyName)
        searchVacancies(mVacancyName)

        (activity as VacancyMainActivity).setSubTitle(mVacancyName)

        // The adapter gets the same vacancy id, candidate type and manager as this fragment, so it
        // can act on rows for this vacancy.
        searchCandidateAdapter = SearchCandidatesAdapter(activity?.supportFragmentManager)
        searchCandidateAdapter.candidateType = mCandidateType
        searchCandidateAdapter.mVacancyId = mVacancyId
        searchCandidateAdapter.vacanciesManager = vacanciesManager


        mHandler = Handler()
        requireView().findViewById<RecyclerView>(R.id.rc_candidates).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rc_candidates).adapter = searchCandidateAdapter

        // Opens the filter screen for this vacancy. The chosen filter comes back as a
        // FilterAddCandidate event to onFilterByTags.
        requireView().findViewById<ImageView>(R.id.iv_tag_filter).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("vacancyName", mVacancyName)
            addFragment(FilterAddCandidateFragment(), true, "Filter", bundle)
        }

        // The bar's own filter image is hidden because iv_tag_filter above does that job here.
        requireView().findViewById<CustomSearchBar>(R.id.sbSearchBar).filterImage?.gone()

        requireView().findViewById<CustomSearchBar>(R.id.sbSearchBar).clearTextImage?.setOnClickListener {
            mKeyWord = ""
            // Setting the text to null also fires the watcher's empty-text branch, which repeats
            // the same reset.
            requireView().findViewById<CustomSearchBar>(R.id.sbSearchBar).searchBox?.setText(null)
            requireView().findViewById<CustomTextview>(R.id.tv_candidate_count).text = 0.toString()
            // The list is cleared and the adapter notified, so rows already on screen are removed.
            searchCandidateAdapter?.candidates?.clear()
            searchCandidateAdapter?.notifyDataSetChanged()
        }

        requireView().findViewById<CustomSearchBar>(R.id.sbSearchBar).searchBox
                ?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (s.toString().isNotEmpty()) {
                            mKeyWord = s.toString()
                            // Debounce: search only after typing has paused for 500 ms
                            mHandler?.removeCallbacksAndMessages(null)
                            mHandler?.postDelayed({
                                // The view can be gone by the time the 500 ms pass. For example,
                                // if "dev" is typed quickly and typing then pauses, only one
                                // search runs, for "dev".
                                if (view != null) searchVacancies(mKeyWord)
                            }, 500)
                        } else {
                            // Empty text resets right away, without a request: the count goes to 0
                            // and the list is emptied.
                            mKeyWord = ""
                            requireView().findViewById<CustomTextview>(R.id.tv_candidate_count).text = 0.toString()
                            searchCandidateAdapter?.candidates?.clear()
                            searchCandidateAdapter?.notifyDataSetChanged()
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        (activity as VacancyMainActivity).setSubTitle(null)
        // These selections are static on FilterAddCandidateFragment, so clearing them here means
        // the next filter screen starts with nothing selected.
        FilterAddCandidateFragment.ratingFilterItems = null
        FilterAddCandidateFragment.jobTitleFilterItems = null
        FilterAddCandidateFragment.experienceFilterItems = null
        FilterAddCandidateFragment.skillsFilterItems = null
        FilterAddCandidateFragment.employersFilterItems = null
    }

    override fun onResume() {
        super.onResume()
        changeToolBarCorner(getColor(R.color.bg))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        requireActivity().menuInflater.inflate(R.menu.vacancies_menu, menu)
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val searchItem = menu.findItem(R.id.action_search)
        if (searchItem != null) {
            searchView = searchItem.actionView as SearchView
        }
        // Puts the typed keyword back into the toolbar search view without submitting it, then
        // clears focus so the view shows the text without taking input.
        if (mKeyWord.isNotEmpty()) {
            searchView.isFocusable = false
            searchView.setQuery(mKeyWord, false)
            searchView.isIconified = false
            searchView.clearFocus()
        }
    }

    /**
     * Called on the main thread, and only while the fragment is registered between onStart and
     * onStop. isFilterApplied must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilterByTags(addCandidate: FilterAddCandidate?) {
        filterAddCandidate = addCandidate
        if (addCandidate != null) {
            if (addCandidate.isFilterApplied!!)
                // A filled icon marks an active filter and the outline icon marks none. Either way
                // the search is rerun, with the current keyword or else the vacancy name.
                requireView().findViewById<ImageView>(R.id.iv_tag_filter).setImageResource(R.drawable.ic_filter)
            else
                requireView().findViewById<ImageView>(R.id.iv_tag_filter).setImageResource(R.drawable.ic_outline_filter)
            searchVacancies(if (mKeyWord.isNotEmpty()) mKeyWord else mVacancyName)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so filter events reach this fragment
        // only while it is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds the request body as a map. CurrentPage 1 with PageSize 10000 asks for every match in
     * one page, so nothing here pages through results.
     */
    private fun searchVacancies(query: String) {
        val map: MutableMap<String, Any?> = HashMap()
        map["MainKeyword"] = query
        map["SearchMode"] = 5
        map["vacancyId"] = mVacancyId
        map["MainJobTitleId"] = 0
        map["MainSkillId"] = 0
        map["CurrentPositionsOnly"] = false
        map["CurrentPage"] = 1
        map["PageSize"] = 10000
        map["PCID"] = -1
        // When a filter is present, all five id lists must be non-null or the !! throws before any
        // request is sent.
        filterAddCandidate?.let {
            map["EmployerFilterIds"] = it.employersIds!!
            map["SkillFilterIds"] = it.sikllsId!!
            map["ExperienceFilterIds"] = it.experienceIds!!
            map["RatingFilterIds"] = it.ratingIds!!
            map["JobTitleFilterIds"] = it.titleIds!!
        }
        // The progress bar is hidden again in both callbacks, but only if the fragment is still
        // added.
        requireView().findViewById<ProgressBar>(R.id.pb_search_load).visibility = View.VISIBLE
        vacanciesManager.searchCandidate(map, object : Callback<ArrayList<VacancyCandidate?>?> {
            override fun onResponse(call: Call<ArrayList<VacancyCandidate?>?>,
                                    response: Response<ArrayList<VacancyCandidate?>?>) {
                // The response may arrive after the fragment has been removed. In that case
                // nothing is touched, because requireView would throw.
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pb_search_load).visibility = View.GONE
                    if (isAdded) {
                        // A null body leaves the count and the hint as they were, yet
                        // setCandidates is still passed null. An empty list sets the count to "0"
                        // and shows the hint.
                        if (response.body() != null) {
                            requireView().findViewById<CustomTextview>(R.id.tv_candidate_count).text = response.body()!!.size.toString()
                            if (response.body()!!.size == 0)
                                requireView().findViewById<LinearLayout>(R.id.linear_search_hint).visibility = View.VISIBLE
                            else
                                requireView().findViewById<LinearLayout>(R.id.linear_search_hint).visibility = View.GONE
                        }
                        searchCandidateAdapter.setCandidates(response.body())
                    }
                }
            }

            override fun onFailure(call: Call<ArrayList<VacancyCandidate?>?>, t: Throwable) {
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pb_search_load).visibility = View.GONE
                }

            }
        })
    }
}
