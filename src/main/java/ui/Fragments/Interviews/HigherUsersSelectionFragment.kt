/*
 * Shows a list of recruiters loaded from the server, lets the user pick one or more with a search
 * box that filters by full name, and sends the picks out through EventBus. onViewCreated reads the
 * fragment arguments into fields, builds an empty adapter, sets the toolbar subtitle from any
 * preselection, and then starts exactly one loader chosen by those fields. Each loader replaces
 * `recruiters` and binds the adapter to the RecyclerView. Typing refilters that list, and the menu
 * action with id 110 collects the checked entries, posts OnInterviewersSelected and pops the back
 * stack. The preselection and single-selection flag live in the companion object, so they are
 * shared by every instance and must be set before the view is created.
 */
package ui.Fragments.Interviews

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R

import eventbus.OnInterviewersSelected

import extentions.gone

import interfaces.SelectionListener

import java8.util.stream.Collectors
import java8.util.stream.StreamSupport

import javax.inject.Inject

import models.Recruiter
import models.Recruiters
import models.Team

import org.greenrobot.eventbus.EventBus

import rest.AccountManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.InterviewersAdapter
import ui.CustomViews.CustomSearchBar
import ui.Fragments.Home.BaseFragment
import ui.activities.VacancyMainActivity

import utils.TextUtil

/**
 * Implements SelectionListener so the adapter can report selection changes back through
 * onItemsSelected; each loader registers this instance once its response arrives.
 */
class HigherUsersSelectionFragment : BaseFragment(), SelectionListener {

    /**
     * Injected in onViewCreated before any loader runs; reading this lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountManager: AccountManager
    /**
     * The most recent loaded list, with any placeholder owners prepended. Search filters it, and
     * the select action reads isChecked from it. It stays null until a response arrives or when
     * the response body is null.
     */
    var recruiters: ArrayList<Recruiter>? = null
    var allRecruiters: ArrayList<Recruiter>? = null

    /**
     * Created in onViewCreated with an empty list; loaders fill it with setList and attach it to
     * the RecyclerView only when data arrives.
     */
    var interviewsAdapter: InterviewersAdapter? = null
    /**
     * Read from the "vacancyId" argument, where a missing key yields 0, so the `> 0` checks in
     * onViewCreated mean that a vacancy was supplied. Several loaders unwrap it with !!.
     */
    var vacancyId: Int? = 0
    var refVacancyId: Int = 0
    /**
     * Read from the "IsLinkTeam" argument; with isDefaultTeam false it routes to getUsersForLink
     * with sorting turned off.
     */
    var isLinkUsers: Boolean = false
    /**
     * Read from "isShareWith"; together with a positive vacancyId it selects
     * getUsersByVacancyForShare ahead of every userType branch.
     */
    var isShareWith: Boolean = false
    /**
     * When set, appendDynamicOwners builds five placeholders instead of four. getUsersByLoggedin
     * and getAllReferredBy prepend them even without addDynamicUsers.
     */
    var addEmailDynamicUsers = false
    /**
     * Gates the "N Selected" subtitle in onItemsSelected, searchRecruiters and the
     * single-selection preselection path.
     */
    var showSubTilte: Boolean = true
    /**
     * Compared with UserType values to choose a loader, and copied into the posted event so
     * subscribers can tell which kind of user was picked.
     */
    var userType = 0
    /**
     * Title of the menu action; onCreateOptionsMenu reads it again from arguments, falling back to
     * R.string.select.
     */
    var selectionButtonText: String? = null
    /**
     * Passed to getUsersByLoggedin and only read from arguments when they exist.
     */
    var ignoreInterviewer = false

    /**
     * Called by the adapter with the current selection, for example three items gives "3
     * Selected". The host activity must be a VacancyMainActivity: a different activity type makes
     * the cast throw, and a null activity fails at !!.
     */
    override fun onItemsSelected(items: java.util.ArrayList<Recruiter>) {
        if (showSubTilte) {
            (activity as VacancyMainActivity?)!!.setSubTitle("${items.size} Selected")
        } else {
            (activity as VacancyMainActivity?)!!.setSubTitle(null)
        }
    }

    /**
     * Read from "addDynamicUser"; the owners, created-by and moved-by loaders prepend placeholders
     * only when this flag is set, ignoring addEmailDynamicUsers.
     */
    var addDynamicUsers = false
    /**
     * Applied to the search box only in single-selection mode.
     */
    var searchHint : String? = null
    /**
     * Read from "isDefault"; when true, getUsersForLink runs whatever isLinkUsers holds, and
     * adapter sorting is left as it is.
     */
    var isDefaultTeam : Boolean = false
    /**
     * Parcelable "Team" argument; getUsersForLink and getUsersFromOtherTeams unwrap its id with
     * !!, so those paths need a team with an id.
     */
    var team : Team? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needed so onCreateOptionsMenu is called and the select action with id 110 appears.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_interviewers, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The toolbar corner colour is applied on every resume as well as in onViewCreated.
        changeToolBarCorner(getColor(R.color.bg))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens here, before the loader dispatch below, because every loader uses
        // accountManager.
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.bg))
        // Hides the search bar's filter icon; only text search is offered here.
        requireView().findViewById<CustomSearchBar>(R.id.sb_users).filterImage?.gone()
        if (arguments != null) {
            // isSingleSelection is a companion field, so this write also changes the value seen by
            // any other instance. A missing key yields false.
            isSingleSelection = arguments?.getBoolean("isSingleSelection")!!
            searchHint = arguments?.getString("searchHint")

            if (arguments != null) {
                userType = requireArguments().getInt("userType")
            }
            // The second argument is the default, so a missing "selectgbuttontext" key gives the
            // R.string.select text.
            selectionButtonText = arguments?.getString("selectgbuttontext",getString(R.string.select))
            vacancyId = arguments?.getInt("vacancyId")
            isLinkUsers = arguments?.getBoolean("IsLinkTeam", false)!!
            showSubTilte = arguments?.getBoolean("showSubTitle", true)!!

            if (arguments != null) {
                addDynamicUsers = requireArguments().getBoolean("addDynamicUser", false)
                addEmailDynamicUsers = requireArguments().getBoolean("addDynamicEmailUsers", false)

            }
            // getParcelable returns null when "Team" is absent, leaving team null.
            team = requireArguments().getParcelable("Team")
                isDefaultTeam = arguments?.getBoolean("isDefault")!!
                isShareWith = arguments?.getBoolean("isShareWith")!!

            if (isSingleSelection) {
                requireView().findViewById<CustomSearchBar>(R.id.sb_users).searchBox?.hint = searchHint
            }
            // If the argument is read it replaces the field; otherwise ignoreInterviewer keeps its
            // false default.
            val ignoreInterviewer1 = arguments?.getBoolean("ignoreInterviewer")
            if (ignoreInterviewer1 != null) {
                ignoreInterviewer = ignoreInterviewer1
            }
        }
        // Starts with an empty list and an empty click lambda; the real data and the selection
        // listener are supplied by whichever loader answers.
        interviewsAdapter = InterviewersAdapter(
            context!!,
            ArrayList(),
        )
        { position ->

        }
        // Shows the preselection count before any data loads. In single-selection mode a first
        // entry with id 0 counts as nothing chosen, so [id 0] shows "0 Selected" while [id 7]
        // shows "1 Selected". In multi-selection mode the count is shown even when showSubTilte is
        // false.
        if (selectedInterviewers != null) {
            if (selectedInterviewers!!.size > 0) {
                if (isSingleSelection) {
                    if (showSubTilte) {
                        if (!(selectedInterviewers?.get(0)?.getId()==0)) {
                            val count = selectedInterviewers?.size
                            (activity as VacancyMainActivity?)!!.setSubTitle("$count Selected")
                        } else {
                            (activity as VacancyMainActivity?)!!.setSubTitle("0 Selected")
                        }
                    }
                } else {
                    val count = selectedInterviewers?.size
                    (activity as VacancyMainActivity?)!!.setSubTitle("$count Selected")
                }
            }
        }

        // The first matching branch wins. For example, vacancyId 12 with isShareWith true loads
        // share users even if userType is CREATED_BY. A vacancyId of 0 with no matching flag or
        // userType falls through to the logged-in users list.
        if (isLinkUsers && !isDefaultTeam) {
            interviewsAdapter?.enableSort = false
            getUsersForLink()
        } else if (isDefaultTeam) {
            getUsersForLink()
        } else if (vacancyId!! > 0 && isShareWith){
            getUsersByVacancyForShare()
        } else if (userType == UserType.REFFERED_BY.type )  {
            getAllReferredBy()
        } else if (userType == UserType.CREATED_BY.type )  {
            getCreatedByUsers()
        } else if (userType == UserType.MOVED_BY.type )  {
            getMovedByUsers()
        } else if (vacancyId!! > 0) {
            getVacancyOwners()
        } else {
            getUsersByLoggedin()
        }
        // Every keystroke refilters synchronously through searchRecruiters; the other two
        // TextWatcher callbacks do nothing.
        requireView().findViewById<CustomSearchBar>(R.id.sb_users).searchBox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                searchRecruiters(text.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    /**
     * Builds placeholder recruiters from parallel lists indexed together, so each list must hold
     * at least ownerRange items. With addEmailDynamicUsers the fifth entry, "Candidate" with id
     * -5, is included; otherwise only ids -1 to -4 are built. Callers insert the result at index
     * 0, so the placeholders come first in this order.
     */
    fun appendDynamicOwners(): ArrayList<Recruiter> {
        val ownerRange = if (addEmailDynamicUsers) {
            5
        } else {
            4
        }

        val records:ArrayList<Recruiter> = ArrayList()
        val DisplayName = listOf<String>("Vacancy Owner","Hiring Manager","Coordinator","Recruiter","Candidate")
        val FirstName = listOf<String>("Vacancy","Hiring","Coordinator","Recruiter","Candidate")
        // The last three placeholders get an empty last name, since their display name is a single
        // word.
        val LastName = listOf<String>("Owner","Manager","","","")
        val UserID = listOf<Int>(-1,-2,-3,-4,-5)

        for (i in 0 until ownerRange) {
            val data = Recruiter()
            data.setFullName(DisplayName.get(i))
            data.setRecruiterName(DisplayName.get(i))
            data.setId(UserID.get(i))
            data.setFirstName(FirstName.get(i))
            data.setLastName(LastName.get(i))
            records.add(data)
        }
        return records
    }


    /**
     * The fallback loader, used when no other branch in onViewCreated matches. It shows the
     * spinner, then binds the response the same way as the other loaders.
     */
    private fun getUsersByLoggedin() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        accountManager.getUsersByLoggedin(ignoreInterviewer,object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                // A reply can arrive after the fragment has been detached; without this guard,
                // requireView would throw. onFailure skips the spinner when there is no view.
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    // A null body leaves recruiters null; the safe call below then skips the
                    // placeholders and the adapter receives null.
                    recruiters = response?.body()?.recruiters
                    if (addDynamicUsers || addEmailDynamicUsers) {
                        // This mutates the list taken from the response, and that same list object
                        // is then passed to both setList and allDataSource.
                        recruiters?.addAll(0, appendDynamicOwners())
                    }
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@HigherUsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    // A new layout manager is created on every response, and the adapter is
                    // attached only here, so the list stays blank until the first answer.
                    val mLayoutManager = LinearLayoutManager(activity as Context?)
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).layoutManager = mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).adapter = interviewsAdapter

                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE
            }

        })
    }

    /**
     * The body here is a bare list rather than a Recruiters wrapper. vacancyId is passed as it
     * stands, which can be 0 because this branch is chosen by userType alone.
     */
    private fun getAllReferredBy() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        accountManager.getAllReferredby(vacancyId!!, object : Callback<ArrayList<Recruiter>> {
            override fun onResponse(call: Call<ArrayList<Recruiter>>, response: Response<ArrayList<Recruiter>>?) {
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    recruiters = response?.body()
                    if (addDynamicUsers ||  addEmailDynamicUsers) {
                        recruiters?.addAll(0, appendDynamicOwners())
                    }

                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@HigherUsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    val mLayoutManager = LinearLayoutManager(activity as Context?)
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).layoutManager = mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).adapter = interviewsAdapter

                }
            }

            override fun onFailure(call: Call<ArrayList<Recruiter>>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE
            }

        })
    }


    /**
     * Requests users with the single map entry "Key" = "All" and adds no placeholders.
     */
    private fun getAllUser() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        val map = HashMap<String, Any>()
        map["Key"] = "All"
        accountManager.getUsers(map,object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@HigherUsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    val mLayoutManager = LinearLayoutManager(activity as Context?)
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).layoutManager = mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).adapter = interviewsAdapter

                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE
            }

        })
    }

    /**
     * Sends vacancyId as a string in the request map.
     */
    private fun getUsersByVacancy() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        val map = HashMap<String, Any>()
        map["vacancyId"] = vacancyId.toString()
        accountManager.getUsersByVacancy(map,object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@HigherUsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    val mLayoutManager = LinearLayoutManager(activity as Context?)
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).layoutManager = mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).adapter = interviewsAdapter

                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE
            }

        })
    }

    /**
     * Unlike getUsersByVacancy, this sends vacancyId as an Int in the map, and it adds no
     * placeholders.
     */
    private fun getUsersByVacancyForShare() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        val map = HashMap<String, Any>()
        map["vacancyId"] = vacancyId!!
        accountManager.getUsersByVacancyForShare(map,object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@HigherUsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    val mLayoutManager = LinearLayoutManager(activity as Context?)
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).layoutManager = mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).adapter = interviewsAdapter

                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE
            }

        })
    }

    /**
     * Placeholders are added only with addDynamicUsers; if addEmailDynamicUsers is also set, the
     * fifth entry comes along too.
     */
    private fun getVacancyOwners() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        accountManager.getVacancyOwners(vacancyId!!,object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    if (addDynamicUsers) {
                        recruiters?.addAll(0, appendDynamicOwners())
                    }
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@HigherUsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    val mLayoutManager = LinearLayoutManager(activity as Context?)
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).layoutManager = mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).adapter = interviewsAdapter

                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE
            }

        })
    }

    /**
     * Same binding as getVacancyOwners, but it asks for users filtered by creation for this
     * vacancy.
     */
    private fun getCreatedByUsers() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        accountManager.getCreatedByUsers(vacancyId!!,object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    if (addDynamicUsers) {
                        recruiters?.addAll(0, appendDynamicOwners())
                    }
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@HigherUsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    val mLayoutManager = LinearLayoutManager(activity as Context?)
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).layoutManager =
                        mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).adapter =
                        interviewsAdapter

                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE
            }

        })
    }

    /**
     * Same binding as getVacancyOwners, but it asks for users filtered by moves for this vacancy.
     */
    private fun getMovedByUsers() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        accountManager.getMovedByUsers(vacancyId!!,object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    if (addDynamicUsers) {
                        recruiters?.addAll(0, appendDynamicOwners())
                    }
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@HigherUsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    val mLayoutManager = LinearLayoutManager(activity as Context?)
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).layoutManager =
                        mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).adapter =
                        interviewsAdapter

                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE
            }

        })
    }

    /**
     * Requires team.id, and binds the list only when the HTTP status is successful and the
     * fragment is still added.
     */
    private fun getUsersFromOtherTeams() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        val map = HashMap<String, Any>()
        accountManager.getUsersFromOtherTeams(team?.id!!, object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                if (response?.isSuccessful!! && isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@HigherUsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    val mLayoutManager = LinearLayoutManager(activity as Context?)
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).layoutManager = mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).adapter = interviewsAdapter

                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE
            }

        })
    }

    /**
     * Used by both the link and the default-team paths; it needs team.id and binds the list only
     * when the status is successful and the fragment is still added.
     */
    private fun getUsersForLink() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        val map = HashMap<String, Any>()
        accountManager.getUsersForLink(team?.id!!, object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                if (response?.isSuccessful!! && isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@HigherUsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    val mLayoutManager = LinearLayoutManager(activity as Context?)
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).layoutManager = mLayoutManager
                    requireView().findViewById<RecyclerView>(R.id.rc_interviewers).adapter = interviewsAdapter

                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.pbLoading)?.visibility = View.GONE
            }

        })
    }

    /**
     * An empty query shows the full list; otherwise the match is a case-insensitive substring test
     * on fullName, so "ann" matches "Joanne Smith". Any exception is printed, and because
     * setInterviewerList runs last, the adapter then keeps its previous list.
     */
    private fun searchRecruiters(text: String) {
        try {
            interviewsAdapter?.searchedText = text
            var filteredList = if (TextUtils.isEmpty(text))
                recruiters
            else StreamSupport.stream(recruiters)
                .filter{ recruiter -> recruiter.fullName.toLowerCase().contains(text.toLowerCase()) }
                .collect(Collectors.toCollection { ArrayList<Recruiter>() })
            // A null recruiters list yields a null result on the empty-query path, so an empty
            // list is shown instead.
            if (filteredList == null) {
                filteredList = arrayListOf()
            }
            // Counts checked entries across the whole list, not the filtered one, so three checked
            // users with only one visible still shows "3 Selected".
            val sortedList : ArrayList<Recruiter>? = recruiters?.filter{ it -> it.isChecked == true }?.toCollection(ArrayList<Recruiter>())
            if (showSubTilte) {
                (activity as VacancyMainActivity?)!!.setSubTitle("${sortedList?.size} Selected")
            }
            interviewsAdapter?.setInterviewerList(filteredList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing removes any items already in the menu so that only the select action remains. Id
     * 110 ties it to onOptionsItemSelected. The title is read again from arguments, so with no
     * arguments it is null and the !! below throws.
     */
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
         selectionButtonText = arguments?.getString("selectgbuttontext",getString(R.string.select))
        menu.add(0, 110, 0, selectionButtonText).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
        val addMenuItem = menu.findItem(110)
        // The title is styled with the font named by R.string.sf_medum through TextUtil.
        addMenuItem.setTitle(TextUtil.applyFontSpannableText(selectionButtonText!!,getString(R.string.sf_medum)))

    }

    /**
     * Handles only id 110; every item, including that one, still goes on to the superclass.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        when (item.itemId) {
            110 -> {
                // If recruiters is still null, for example when the select action is tapped before
                // any load has answered, the preselection goes back unchanged.
                selectedInterviewers = ArrayList(recruiters?.filter { s: Recruiter -> s.isChecked } ?: selectedInterviewers.orEmpty())
                // Subscribers on the default EventBus receive the chosen list, userType and the
                // "EntityType" argument. The event holds the list itself, so nulling the companion
                // field later in onDestroy does not empty it.
                val event = OnInterviewersSelected()
                event.interviewers = selectedInterviewers
                event.userType = userType
                event.entityName = arguments?.getString("EntityType")
                EventBus.getDefault().post(event)
                (activity as VacancyMainActivity?)!!.setSubTitle(null)
                // The subtitle is cleared before the pop so the previous screen does not show this
                // fragment's count.
                activity?.supportFragmentManager?.popBackStack()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Static state shared by all instances and kept across fragment recreation; callers set the
     * preselection here before showing the fragment.
     */
    companion object {
        var selectedInterviewers:java.util.ArrayList<Recruiter>? = null
        var isSingleSelection = false
    }

    /**
     * Clears the shared preselection so the next instance starts empty unless a caller sets it
     * again. isSingleSelection is not reset here; onViewCreated overwrites it when arguments
     * exist.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectedInterviewers = null
    }

    /**
     * Going back clears the subtitle, as the select action does, but posts no event, so listeners
     * receive nothing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        (activity as VacancyMainActivity?)!!.setSubTitle(null)
    }


}
