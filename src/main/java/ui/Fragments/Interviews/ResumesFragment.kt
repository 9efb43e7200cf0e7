/*
 * Shows a paged list of resumes or candidates and picks one of three endpoints from the fragment
 * arguments. A "Resume" value for "EntityType" or a non-zero agencyId selects resumes; a non-zero
 * agencyId narrows that to the agency endpoint; anything else selects the candidates endpoint.
 * onActivityCreated injects dependencies, builds the list and loads page 1. After that, the scroll
 * listener fetches further pages, the search box restarts at page 1, and a ResumeReloadEvent
 * received between onStart and onStop does the same. The request methods and their callbacks share
 * PAGE_NUMBER, TOTAL_PAGES, isLoading, isLastPage and searchQuery, and those fields decide whether
 * the next scroll may load another page.
 */
package ui.Fragments.Interviews

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R

import eventbus.ResumeReloadEvent

import extentions.gone
import extentions.show

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_resumes.*

import models.Resume.ResumeEntity

import okhttp3.OkHttpClient

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.ResumeManager
import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.ResumeAdapters.ResumesAdapter
import ui.Adapters.VacancyAdapters.SearchCandidatesAdapter
import ui.CustomViews.CustomSearchBar
import ui.Fragments.Home.BaseFragment
import ui.Fragments.resume.ui.ResumeGeneralInfoFragment

import utils.MarginItemDecoration
import utils.TextUtil
import utils.Util

class ResumesFragment : BaseFragment() {
    /**
     * One adapter serves all three endpoints: a page-1 response replaces its contents through
     * setDataSource, and later pages are appended through addItems.
     */
    lateinit var resumesAdapter: ResumesAdapter
    lateinit var searchCandidateAdapter: SearchCandidatesAdapter
    /**
     * Holds the Call returned by the most recent getMyCandidates request; the resume methods do
     * not store theirs.
     */
    var candidatesCall: Call<ResumeEntity>? = null
    /**
     * Stays null until arguments are read in onActivityCreated; null and 0 both mean no agency
     * throughout this class.
     */
    var agencyId: Int? = null

    @Inject
    lateinit var resumeManager: ResumeManager

    @Inject
    lateinit var vacanciesManager: VacanciesManager

    /**
     * Page of the last request issued. The scroll listener increments it before fetching, and
     * search and ResumeReloadEvent reset it to 1.
     */
    var PAGE_NUMBER: Int = 1
    /**
     * Used both as the minimum item count before scrolling may page and as the divisor for
     * TOTAL_PAGES.
     */
    var PAGE_SIZE: Int = 40
    /**
     * Ceiling of totalResults / PAGE_SIZE, taken from a page-1 response: 95 results give 95 / 40 =
     * 2 with remainder 15, so 3 pages.
     */
    var TOTAL_PAGES = 0
    /**
     * Trimmed text of the search bar, reused when the scroll listener requests later pages so
     * paging keeps the same filter.
     */
    var searchQuery: String = ""

    @Inject
    lateinit var client: OkHttpClient

    /**
     * isLoading blocks the scroll listener while a request is running, and isLastPage stops it
     * once the final page has arrived. The response callbacks set both flags.
     */
    var isLastPage = false
    var isLoading = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_resumes, container, false);
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before loadResumes and the search watcher: resumeManager and client are
        // lateinit, and reading them earlier throws UninitializedPropertyAccessException.
        App.getNetworkComponent().inject(this)
        val layoutManager = LinearLayoutManager(activity)
        arguments?.let {
            // getInt returns 0 when "agencyId" is absent, so once arguments exist agencyId is
            // never null. The scroll, search and loadResumes paths all treat 0 as "no agency".
            agencyId = it.getInt("agencyId")
            // When "hideFilter" is set, the filter icon is hidden and the bar gets an 18 px right
            // padding in its place.
            if (it.getBoolean("hideFilter")) {
                requireView().findViewById<CustomSearchBar>(R.id.searchbar).filterImage?.gone()
                requireView().findViewById<CustomSearchBar>(R.id.searchbar).setPadding(0, 0, 18, 0)
            }
        }

        // The synthetic rc_resumes is looked up in the fragment's view, so this setup depends on
        // onCreateView having already returned it.
        rc_resumes.layoutManager = layoutManager
        resumesAdapter = ResumesAdapter(arrayListOf())

        // The four spacing values are given in dp and converted to pixels for the current screen
        // density before being handed to the decoration.
        rc_resumes.addItemDecoration(
            MarginItemDecoration(
                Util.pxFromDp(13.toFloat()),
                Util.pxFromDp(8.toFloat()),
                Util.pxFromDp(8.toFloat()),
                Util.pxFromDp(11.toFloat())
            )
        )

        rc_resumes.adapter = resumesAdapter
        // Issues the first request with PAGE_NUMBER, which starts at 1, before the scroll and
        // search listeners exist.
        loadResumes()

        fabAddResume.setOnClickListener {
            // Opens the resume form and passes this fragment's own arguments bundle on unchanged.
            addFragment(
                ResumeGeneralInfoFragment(),
                true,
                getString(R.string.general_information),
                arguments
            )
        }


        // Fetches the next page once the last loaded item is on screen. With 40 items, first
        // visible position 33 and 7 visible, 33 + 7 >= 40 holds, so page 2 is requested. The
        // totalItemCount >= PAGE_SIZE check stops paging when the first page came back shorter
        // than a full page.
        rc_resumes.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (isLoading.not() && isLastPage.not()) {
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                        && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE
                    ) {
                        // The increment happens before the request, so the callback compares the
                        // page it is receiving with TOTAL_PAGES to decide isLastPage.
                        PAGE_NUMBER = PAGE_NUMBER + 1
                        // The equals call is null-safe: when there is no "EntityType" argument the
                        // result is false and the candidates endpoint is used unless agencyId is not 0.
                        if (arguments?.getString("EntityType")
                                .equals("Resume", false) || agencyId != 0
                        ) {
                            // Only reached when the resume branch was chosen; a non-zero agencyId
                            // is routed to the agency endpoint.
                            if (agencyId == null || agencyId == 0) {

                                getResumes(searchQuery, PAGE_NUMBER)
                            } else {
                                getAgencyResumes(searchQuery, PAGE_NUMBER)

                            }
                        } else {
                            // Candidates paging passes PAGE_NUMBER explicitly, unlike the search
                            // path, which always asks for page 1.
                            getMyCandidates(searchQuery, PAGE_NUMBER)
                        }
                    }
                }
            }
        })
        btAddResume.setOnClickListener {
            // Opens the same form as the floating button with the same forwarded arguments.
            addFragment(
                ResumeGeneralInfoFragment(),
                true,
                getString(R.string.general_information),
                arguments
            )
        }

        // Hides the filter icon whether or not "hideFilter" was passed; only the padding change
        // depends on that flag.
        requireView().findViewById<CustomSearchBar>(R.id.searchbar).filterImage?.gone()
        requireView().findViewById<CustomSearchBar>(R.id.searchbar).addTextWatcher(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // The raw length is kept to tell whitespace-only input from an empty box. "  " has
                // length 2 but trims to empty and returns without searching, while clearing the
                // box (length 0) reloads the unfiltered page 1.
                val length = editable.toString().length
                searchQuery = editable.toString().trim()
                if (searchQuery.isEmpty() && length > 0) {
                    return
                }
                // A new query restarts paging, and isLastPage is cleared so scrolling can page
                // through the new results.
                PAGE_NUMBER = 1
                if (isLastPage) {
                    isLastPage = false
                }
                // cancelAll stops every queued and running call on the injected OkHttpClient,
                // which is shared beyond this fragment's own requests.
                client.dispatcher.cancelAll()
                // Search again once the pending requests have been cancelled
                Handler().postDelayed({
                    if (arguments?.getString("EntityType")
                            .equals("Resume", false) || agencyId != 0
                    ) {
                        if (agencyId == null || agencyId == 0) {
                            getResumes(
                                searchQuery, PAGE_NUMBER
                            )
                        } else {
                            getAgencyResumes(
                                searchQuery, PAGE_NUMBER
                            )

                        }
                    } else {
                        // Only the candidates branch empties the list before requesting; the
                        // resume branches rely on their page-1 setDataSource to replace the old
                        // items.
                        resumesAdapter.resumes.clear()
                        resumesAdapter.notifyDataSetChanged()
                        getMyCandidates(searchQuery, 1)
                    }
                }, 10)
            }
        })
    }

    /**
     * Chooses the endpoint and shows a placeholder count until a response arrives. The last
     * argument is the index of the first "R" in "0 Resume Found", which is 2, so the range 0 to 2
     * brackets the leading "0 ".
     */
    private fun loadResumes() {
        if (arguments?.getString("EntityType").equals("Resume", false) || agencyId != 0) {
            // The add button is shown for resume lists; the agency response later shows or hides
            // it again based on whether its first page has items.
            fabAddResume.show()
            tv_count.text = TextUtil.applyFontSpannableText(
                "0 Resume Found",
                getString(R.string.sf_heavy),
                getColor(R.color.C303030),
                0, "0 Resume Found".indexOf("R")
            )
            // This tests the agency case first, while the scroll and search paths test the plain
            // case first; the outcome is the same.
            if (agencyId != null && agencyId != 0) {
                getAgencyResumes(searchQuery, PAGE_NUMBER)
            }else{
                getResumes(searchQuery, PAGE_NUMBER)
            }

        } else {
            // For "0 Candidates Found", indexOf("C") is also 2, bracketing the leading count.
            getMyCandidates(searchQuery, PAGE_NUMBER)
            tv_count.text = TextUtil.applyFontSpannableText(
                "0 Candidates Found",
                getString(R.string.sf_heavy),
                getColor(R.color.C303030),
                0, "0 Candidates Found".indexOf("C")
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResumeAdded(event: ResumeReloadEvent) {
        PAGE_NUMBER = 1
        isLastPage = false
        loadResumes()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Requests a page of candidates. The progress bars and isLoading are touched only while the
     * view exists, so a request made after the view is gone still runs but leaves the UI alone.
     * Page 1 shows pb_loading, and later pages show pb_load_more.
     */
    fun getMyCandidates(search: String, pageNumber: Int) {
        if (view != null && requireView().findViewById<ProgressBar>(R.id.pb_loading) != null) {
            if (pageNumber == 1) requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                android.view.View.VISIBLE
            isLoading = true
            if (pageNumber == 1 && search.isEmpty())
                requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                    android.view.View.VISIBLE
            if (pageNumber > 1) requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                android.view.View.VISIBLE
        }
        val pageNumberAndSize = hashMapOf<String, Any>()
        // searchMode and pageSize are sent as fixed values. pageSize matches PAGE_SIZE only
        // because both are 40.
        pageNumberAndSize.put("searchMode", 17)
        pageNumberAndSize.put("mainKeyword", search)
        pageNumberAndSize.put("currentPage", pageNumber)
        pageNumberAndSize.put("pageSize", 40)

        candidatesCall = resumeManager.getMyCandidate(pageNumberAndSize, object : Callback<ResumeEntity> {
            // Returns early once the fragment is detached or its view is gone, because requireView
            // would throw there.
            override fun onFailure(call: Call<ResumeEntity>?, t: Throwable?) {
                if (!isAdded || view?.findViewById<ProgressBar>(R.id.pb_loading) == null) {
                    return
                }
                requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                    android.view.View.GONE
                requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                    android.view.View.GONE
                t?.printStackTrace()
            }

            override fun onResponse(call: Call<ResumeEntity>?, response: Response<ResumeEntity>?) {
                // Besides an HTTP success with a non-null resumes list, the call must not have
                // been cancelled, which a new search can cause through cancelAll.
                if (response?.isSuccessful!! &&  response!!.body()!!.resumes != null && !call?.isCanceled()!!) {
                    if (isAdded && view?.findViewById<ProgressBar>(R.id.pb_loading) != null) {
                        requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                            android.view.View.GONE
                        requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                            android.view.View.GONE
                        isLoading = false
                        if (response != null && response.code() == 200 && isAdded) {
                            // The span covers the count: for 123 results, "123 Candidates
                            // Found".indexOf("C") is 4, covering "123 ".
                            tv_count.text = TextUtil.applyFontSpannableText(
                                "${response.body()!!.totalResults} Candidates Found",
                                getString(R.string.sf_heavy),
                                getColor(
                                    R.color.C303030
                                ),
                                0, "${response.body()!!.totalResults} Candidates Found".indexOf("C")
                            )
                            // TOTAL_PAGES is computed only from a page-1 response, and the check
                            // uses the PAGE_NUMBER field rather than the pageNumber argument.
                            if (PAGE_NUMBER == 1) {
                                TOTAL_PAGES = response.body()!!.totalResults / PAGE_SIZE
                                if (response.body()!!.totalResults % PAGE_SIZE > 0) {
                                    TOTAL_PAGES += 1
                                }
                                if (response.body()!!.resumes.isEmpty()) {
                                    tv_resume_no_records.visibility = android.view.View.VISIBLE
                                } else {
                                    tv_resume_no_records.visibility = android.view.View.GONE
                                }
                            }

                            // With 95 results, TOTAL_PAGES is 3, so the page-3 response sets
                            // isLastPage. With 0 results, TOTAL_PAGES is 0 and page 1 already
                            // satisfies 1 >= 0.
                            if (PAGE_NUMBER >= TOTAL_PAGES) {
                                isLastPage = true
                            }
                            // The pageNumber argument, not the field, decides between replacing
                            // and appending, so the search path's explicit page 1 always replaces.
                            if (pageNumber == 1) {
                                resumesAdapter.setDataSource(response.body()!!.resumes)
                            } else {
                                resumesAdapter.addItems(response.body()!!.resumes)

                            }
                        }
                    }
                } else {
                    // An unsuccessful, empty or cancelled response resets the count to zero, shows
                    // the empty message and clears the list, provided the view still exists.
                    if (isAdded && view?.findViewById<ProgressBar>(R.id.pb_loading) != null) {
                        tv_count.text = TextUtil.applyFontSpannableText(
                            "0 Candidates Found",
                            getString(R.string.sf_heavy),
                            getColor(
                                R.color.C303030
                            ),
                            0, "0 Candidates Found".indexOf("C")
                        )
                        tv_resume_no_records.visibility = android.view.View.VISIBLE
                        requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                            android.view.View.GONE
                        resumesAdapter.resumes.clear()
                        resumesAdapter.notifyDataSetChanged()
                        requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                            android.view.View.GONE
                    }
                }
            }
        })
    }

    /**
     * Same loading and paging pattern as getMyCandidates, with different query keys and no page
     * size sent. The returned Call is not kept, so only cancelAll can stop it.
     */
    fun getResumes(search: String, pageNumber: Int) {
        if (view != null && requireView().findViewById<ProgressBar>(R.id.pb_loading) != null) {
            if (pageNumber == 1)
                requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                    android.view.View.VISIBLE
            isLoading = true
            if (pageNumber == 1 && search.isEmpty())
                requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                    android.view.View.VISIBLE
            if (pageNumber > 1) requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                android.view.View.VISIBLE
        }
        val pageNumberAndSize = hashMapOf<String, Any>()
        pageNumberAndSize.put("PageNumber", pageNumber)
        pageNumberAndSize.put("SearchString", search)

        resumeManager.getResumes(pageNumberAndSize, object : Callback<ResumeEntity> {
            override fun onFailure(call: Call<ResumeEntity>?, t: Throwable?) {
                if (!isAdded || view?.findViewById<ProgressBar>(R.id.pb_loading) == null) {
                    return
                }
                requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                    android.view.View.GONE
                requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                    android.view.View.GONE
                t?.printStackTrace()
            }

            override fun onResponse(call: Call<ResumeEntity>?, response: Response<ResumeEntity>?) {
                // Unlike the candidates callback, this one does not check whether the call was
                // cancelled.
                if (response?.isSuccessful!! &&  response!!.body()!!.resumes != null) {
                    // Only view != null is checked here, so requireView cannot throw inside this
                    // block.
                    if (isAdded && view != null) {
                        requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                            android.view.View.GONE
                        requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                            android.view.View.GONE
                        isLoading = false
                        if (response != null && response.code() == 200 && isAdded) {
                            tv_count.text = TextUtil.applyFontSpannableText(
                                "${response.body()!!.totalResults} Resume Found",
                                getString(R.string.sf_heavy),
                                getColor(
                                    R.color.C303030
                                ),
                                0, "${response.body()!!.totalResults} Resumes Found".indexOf("R")
                            )
                            // Same ceiling calculation as in getMyCandidates: 81 results give 81 /
                            // 40 = 2 plus 1 for the remainder, so 3 pages.
                            if (PAGE_NUMBER == 1) {
                                TOTAL_PAGES = response.body()!!.totalResults / PAGE_SIZE
                                if (response.body()!!.totalResults % PAGE_SIZE > 0) {
                                    TOTAL_PAGES += 1
                                }
                                if (response.body()!!.resumes.isEmpty()) {
                                    tv_resume_no_records.visibility = android.view.View.VISIBLE
                                } else {
                                    tv_resume_no_records.visibility = android.view.View.GONE
                                }
                            }

                            // Once set, isLastPage blocks the scroll listener until a search or
                            // ResumeReloadEvent clears it.
                            if (PAGE_NUMBER >= TOTAL_PAGES) {
                                isLastPage = true
                            }

                            // A page-1 response replaces the list, and later pages are appended
                            // after the existing items.
                            if (pageNumber == 1) {
                                resumesAdapter.setDataSource(response.body()!!.resumes)
                            } else {
                                resumesAdapter.addItems(response.body()!!.resumes)
                            }
                        }
                    }
                } else {
                    // On an unsuccessful or empty response, the count falls back to 0 through the
                    // elvis operator when there is no body. The current list is left as it was
                    // rather than cleared.
                    if (isAdded && view?.findViewById<ProgressBar>(R.id.pb_loading) != null) {
                        tv_resume_no_records.visibility = android.view.View.VISIBLE
                        requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                            android.view.View.GONE
                        requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                            android.view.View.GONE
                        tv_count.text = TextUtil.applyFontSpannableText(
                            "${response?.body()?.totalResults ?: 0} Resume Found",
                            getString(R.string.sf_heavy),
                            getColor(
                                R.color.C303030
                            ),
                            0, "${response?.body()?.totalResults ?: 0} Resumes Found".indexOf("R")
                        )
                    }
                }
            }
        })
    }

    /**
     * Every caller reaches this only with a non-null, non-zero agencyId, and the request map
     * relies on that. Success also drives the add button and two separate empty-state views.
     */
    fun getAgencyResumes(search: String, pageNumber: Int) {
        if (view != null && requireView().findViewById<ProgressBar>(R.id.pb_loading) != null) {
            if (pageNumber == 1) requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                android.view.View.VISIBLE
            isLoading = true
            if (pageNumber == 1 && search.isEmpty())
                requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                    android.view.View.VISIBLE
            if (pageNumber > 1) requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                android.view.View.VISIBLE
        }
        val pageNumberAndSize = hashMapOf<String, Any>()
        pageNumberAndSize.put("PageNumber", pageNumber)
        pageNumberAndSize.put("Keyword", search)
        // The agency filter travels in the same map as the page number and keyword.
        pageNumberAndSize.put("AgencyId", agencyId!!)

        resumeManager.getAgencyResumes(pageNumberAndSize, object : Callback<ResumeEntity> {
            override fun onFailure(call: Call<ResumeEntity>?, t: Throwable?) {
                if (!isAdded || view?.findViewById<ProgressBar>(R.id.pb_loading) == null) {
                    return
                }
                requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                    android.view.View.GONE
                requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                    android.view.View.GONE
                t?.printStackTrace()
            }

            override fun onResponse(call: Call<ResumeEntity>?, response: Response<ResumeEntity>?) {
                // Success requires an HTTP success with a non-null resumes list; cancellation is
                // not checked here either.
                if (response?.isSuccessful!! &&  response!!.body()!!.resumes != null) {
                    if (isAdded && view != null) {
                        requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                            android.view.View.GONE
                        requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                            android.view.View.GONE
                        isLoading = false
                        if (response != null && response.code() == 200 && isAdded) {
                            tv_count.text = TextUtil.applyFontSpannableText(
                                "${response.body()!!.totalResults} Resume Found",
                                getString(R.string.sf_heavy),
                                getColor(
                                    R.color.C303030
                                ),
                                0, "${response.body()!!.totalResults} Resumes Found".indexOf("R")
                            )
                            if (PAGE_NUMBER == 1) {
                                TOTAL_PAGES = response.body()!!.totalResults / PAGE_SIZE
                                if (response.body()!!.totalResults % PAGE_SIZE > 0) {
                                    TOTAL_PAGES += 1
                                }

                                // The add button follows the first page: it is shown when resumes
                                // came back and hidden when none did.
                                if(response.body()!!.resumes.size > 0){
                                    fabAddResume.show()
                                }else{
                                    fabAddResume.gone()
                                }

                                // An empty unfiltered result shows the cardNoRecords card, while
                                // an empty filtered result shows only tvSearchNoRecords, so "no
                                // resumes at all" and "no matches" look different.
                                if(search.isEmpty()){
                                    requireView().findViewById<TextView>(R.id.tvSearchNoRecords).visibility = android.view.View.GONE

                                    if (response.body()!!.resumes.isEmpty()) {
                                        requireView().findViewById<CardView>(R.id.cardNoRecords).visibility = android.view.View.VISIBLE
                                    } else {
                                        requireView().findViewById<CardView>(R.id.cardNoRecords).visibility = android.view.View.GONE
                                    }
                                }else{
                                    if (response.body()!!.resumes.isEmpty()) {
                                        requireView().findViewById<TextView>(R.id.tvSearchNoRecords).visibility = android.view.View.VISIBLE
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tvSearchNoRecords).visibility = android.view.View.GONE
                                    }
                                }
                            }

                            // Uses the TOTAL_PAGES set by the page-1 response of this same query.
                            if (PAGE_NUMBER >= TOTAL_PAGES) {
                                isLastPage = true
                            }

                            // The pageNumber argument, not the field, picks between replacing and
                            // appending the adapter's items.
                            if (pageNumber == 1) {
                                resumesAdapter.setDataSource(response.body()!!.resumes)
                            } else {
                                resumesAdapter.addItems(response.body()!!.resumes)
                            }
                        }
                    }
                } else {
                    // The failure path shows tv_resume_no_records rather than the agency-specific
                    // empty views, and it leaves the list and the add button unchanged.
                    if (isAdded && view?.findViewById<ProgressBar>(R.id.pb_loading) != null) {
                        tv_resume_no_records.visibility = android.view.View.VISIBLE
                        requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                            android.view.View.GONE
                        requireView().findViewById<ProgressBar>(R.id.pb_load_more).visibility =
                            android.view.View.GONE
                        tv_count.text = TextUtil.applyFontSpannableText(
                            "${response?.body()?.totalResults ?: 0} Resume Found",
                            getString(R.string.sf_heavy),
                            getColor(
                                R.color.C303030
                            ),
                            0, "${response?.body()?.totalResults ?: 0} Resumes Found".indexOf("R")
                        )
                    }
                }
            }
        })
    }

}
