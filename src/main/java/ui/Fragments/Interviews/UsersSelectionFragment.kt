/*
 * Shows a searchable list of users that can be ticked, loads that list from one of several
 * AccountManager calls chosen by the fragment's arguments, and posts the ticked users in an
 * OnInterviewersSelected event when the menu button is tapped. onActivityCreated reads the
 * arguments, builds the InterviewersAdapter and starts one loader; each loader's callback fills
 * the shared recruiters field and hands it to the adapter along with the preselection. The
 * companion selectedInterviewers carries the preselection in and the result out. It is read when
 * the view is set up and cleared in onDestroy, so it has to be set before the fragment starts.
 * Search changes only what the adapter shows, while recruiters stays the full list from which both
 * the selected count and the final result are taken, and the hosting activity must be a
 * VacancyMainActivity because the count is shown through its subtitle.
 */
package ui.Fragments.Interviews

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.App

import com.higher.vacancies.R

import eventbus.OnInterviewersSelected

import extentions.gone

import interfaces.SelectionListener

import java8.util.stream.Collectors
import java8.util.stream.StreamSupport

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_interviewers.*

import models.Recruiter
import models.Recruiters
import models.Team

import org.greenrobot.eventbus.EventBus

import rest.AccountManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.InterviewersAdapter
import ui.Fragments.Home.BaseFragment
import ui.activities.VacancyMainActivity

import utils.TextUtil

/**
 * Acts as the adapter's SelectionListener, so onItemsSelected runs whenever the ticked set changes
 * in the list.
 */
class UsersSelectionFragment : BaseFragment(), SelectionListener {
    /**
     * Built in onActivityCreated with an empty list and a click listener that does nothing; rows
     * appear only once a loader callback passes the loaded list in and attaches the adapter to
     * rc_interviewers.
     */
    var interviewsAdapter: InterviewersAdapter? = null
    var team: Team? = null
    var isLinkUsers = false
    /**
     * Zero, which is both the default and what getInt returns for a missing key, sends
     * onActivityCreated to the logged-in-user loader; any value above zero picks one of the
     * vacancy loaders.
     */
    var vacancyId: Int? = 0
    /**
     * Passed only to getUsersByLoggedin.
     */
    var ignoreInterviewer = false
    var selectionButtonText: String? = null
    /**
     * Together with addEmailDynamicUsers this decides whether the role placeholders from
     * appendDynamicOwners are put at the top of the list; addEmailDynamicUsers also adds the fifth
     * placeholder.
     */
    var addDynamicUsers = false
    var addEmailDynamicUsers = false
    var isDefaultTeam = false
    var isShareWith = false
    var allRecruiters: ArrayList<Recruiter>? = null
    /**
     * The adapter calls this with the currently ticked items, e.g. three ticked gives the subtitle
     * "3 Selected"; with showSubTilte off the subtitle is cleared instead.
     */
    override fun onItemsSelected(items: ArrayList<Recruiter>) {
        if (showSubTilte) {
            (activity as VacancyMainActivity).setSubTitle("" + items.size + " Selected")
        } else (activity as VacancyMainActivity).setSubTitle(null)
    }

    /**
     * Injected at the start of onActivityCreated; every loader calls it, so no loader may run
     * before that injection.
     */
    @Inject
    lateinit var accountManager: AccountManager

    /**
     * Static, so these values are shared by every instance and outlive any one fragment.
     */
    companion object {
        /**
         * Preselection passed to the adapter as the checked users; replaced with the picked users
         * when the select button is tapped, and reset to null in onDestroy.
         */
        var selectedInterviewers : ArrayList<Recruiter>? = null
        /**
         * Set from the arguments only when arguments exist; otherwise the value left by the
         * previous use of the screen stays.
         */
        var isSingleSelection = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needed so that onCreateOptionsMenu is called and the select button appears.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_interviewers, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Repeated on every resume, so the toolbar gets this color back when returning from
        // another screen.
        changeToolBarCorner(getColor(R.color.bg))
    }

    /**
     * Gates the subtitle updates from selection and search; read from the "showSubTitle" argument,
     * defaulting to true.
     */
    var showSubTilte = true
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Has to come before any loader below, since they all use accountManager.
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.bg))
        sb_users.filterImage?.gone()
        if (arguments != null) {
            isSingleSelection = requireArguments().getBoolean("isSingleSelection")
            searchHint = requireArguments().getString("searchHint")
            // Falls back to the select string when the key is absent; onCreateOptionsMenu reads
            // the same key again on its own.
            selectionButtonText = requireArguments().getString("selectgbuttontext", getString(R.string.select))
            vacancyId = requireArguments().getInt("vacancyId")
            isLinkUsers = requireArguments().getBoolean("IsLinkTeam")
            showSubTilte = requireArguments().getBoolean("showSubTitle", true)
            addDynamicUsers = requireArguments().getBoolean("addDynamicUser", false)
            addEmailDynamicUsers = requireArguments().getBoolean("addDynamicEmailUsers", false)
            team = requireArguments().getParcelable("Team")
            isDefaultTeam = requireArguments().getBoolean("isDefault")
            isShareWith= requireArguments().getBoolean("isShareWith")
            // The custom hint is applied only in single-selection mode.
            if (isSingleSelection) {
                sb_users.searchBox?.hint = searchHint
            }
            ignoreInterviewer = requireArguments().getBoolean("ignoreInterviewer")
        }
        interviewsAdapter = InterviewersAdapter(context!!, ArrayList(), object : InterviewersAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {

            }
        })
        if (selectedInterviewers != null) {
            // The else below belongs to the isSingleSelection check, so in multi-selection mode
            // the count is shown even when showSubTilte is false. In single selection a first
            // entry with id 0 counts as nothing picked and gives "0 Selected".
            if (selectedInterviewers!!.size > 0) if (isSingleSelection) {
                if (showSubTilte) {
                    if (selectedInterviewers?.get(0)?.id == 0) {
                        (activity as VacancyMainActivity).setSubTitle("0 Selected")
                    } else {
                        (activity as VacancyMainActivity).setSubTitle("" + selectedInterviewers?.size + " Selected")
                    }
                }
            } else (activity as VacancyMainActivity).setSubTitle("" + selectedInterviewers?.size + " Selected")
        }
        // One loader runs: link users when linking outside the default team, with sorting turned
        // off; link users for the default team, with sorting left as it is; users to share a
        // vacancy with; the vacancy's owners; otherwise the logged-in account's users.
        // isDefaultTeam wins over isLinkUsers, and both win over vacancyId.
        if (isLinkUsers && !isDefaultTeam) {
            interviewsAdapter?.enableSort = false
            getUsersForLink()
        } else if (isDefaultTeam) {
            getUsersForLink()
        }
        else if (vacancyId!! > 0 && isShareWith)
        {
            getUsersByVacancyForShare()
        }
        else if (vacancyId!! > 0) {
            getVacancyOwners()
        } else {
            getUsersByLoggedin()
        }
        // Every change of the search text refilters the list.
        sb_users.searchBox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchRecruiters(s.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    // Role placeholders with negative ids; "Candidate" is only added when email users are allowed
    fun appendDynamicOwners(): ArrayList<Recruiter> {
        // The lists line up by index, so placeholder i takes names[i], firstNames[i], lastNames[i]
        // and ids[i]; with listSize 4 the loop stops before index 4 and the ids run from -1 to -4.
        var listSize = 4
        if (addEmailDynamicUsers) {
            listSize = 5
        }
        val list: ArrayList<Recruiter> = ArrayList()
        val names = listOf("Vacancy Owner", "Hiring Manager","Coordinator", "Recruiter",  "Candidate")
        val firstNames = listOf("Vacancy", "Hiring","Coordinator", "Recruiter", "Candidate")
        val lastNames = listOf("Owner", "Manager","", "", "")
        val ids = listOf(-1, -2,-3, -4,-5)
        for (i in 0 until listSize) {
            val recruiter = Recruiter()
            recruiter.fullName = names[i]
            recruiter.recruiterName = names[i]
            recruiter.id = ids[i]
            recruiter.firstName = firstNames[i]
            recruiter.lastName = lastNames[i]
            list.add(recruiter)
        }

        return list
    }

    /**
     * Loads the logged-in account's users. Every callback checks isAdded first, so views are not
     * touched after the fragment has been removed.
     */
    private fun getUsersByLoggedin() {
        pbLoading.visibility = View.VISIBLE
        accountManager.getUsersByLoggedin(ignoreInterviewer, object : Callback<Recruiters?> {
            override fun onResponse(call: Call<Recruiters?>?, response: Response<Recruiters?>?) {
                if (isAdded) {
                    pbLoading.visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    // Placeholders go in front of the loaded users, -1 first, when either dynamic
                    // flag is set.
                    if (addDynamicUsers || addEmailDynamicUsers) {
                        recruiters?.addAll(0, appendDynamicOwners())
                    }
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@UsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    // searchRecruiters and the select button later read the isChecked flags of the
                    // objects in recruiters.
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    rc_interviewers.layoutManager = LinearLayoutManager(activity)
                    rc_interviewers.adapter = interviewsAdapter
                }
            }

            // On failure only the spinner is hidden and the list stays empty.
            override fun onFailure(call: Call<Recruiters?>?, t: Throwable?) {
                pbLoading?.visibility = View.GONE
            }
        })
    }

    /**
     * Requests the users with the query Key=All and fills the list like the other loaders, without
     * placeholders.
     */
    private fun getAllUser() {
        pbLoading.visibility = View.VISIBLE
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["Key"] = "All"
        accountManager.getUsers(hashMap, object : Callback<Recruiters?> {
            override fun onResponse(call: Call<Recruiters?>?, response: Response<Recruiters?>?) {
                if (isAdded) {
                    pbLoading.visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@UsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    rc_interviewers.layoutManager = LinearLayoutManager(activity)
                    rc_interviewers.adapter = interviewsAdapter
                }
            }

            override fun onFailure(call: Call<Recruiters?>?, t: Throwable?) {
                pbLoading?.visibility = View.GONE
            }
        })
    }

    /**
     * Sends vacancyId as a string in the query map, whereas the share loader puts the Int itself.
     */
    private fun getUsersByVacancy() {
        pbLoading.visibility = View.VISIBLE
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["vacancyId"] = vacancyId.toString()
        accountManager.getUsersByVacancy(hashMap, object : Callback<Recruiters?> {
            override fun onResponse(call: Call<Recruiters?>?, response: Response<Recruiters?>?) {
                if (isAdded) {
                    pbLoading.visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@UsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    rc_interviewers.layoutManager = LinearLayoutManager(activity)
                    rc_interviewers.adapter = interviewsAdapter
                }
            }

            override fun onFailure(call: Call<Recruiters?>?, t: Throwable?) {
                pbLoading?.visibility = View.GONE
            }
        })
    }

    /**
     * Users the vacancy can be shared with; no placeholders are added here.
     */
    private fun getUsersByVacancyForShare() {
        pbLoading.visibility = View.VISIBLE
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["vacancyId"] = vacancyId!!
        accountManager.getUsersByVacancyForShare(hashMap, object : Callback<Recruiters?> {
            override fun onResponse(call: Call<Recruiters?>?, response: Response<Recruiters?>?) {
                if (isAdded) {
                    pbLoading.visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@UsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    rc_interviewers.setLayoutManager(LinearLayoutManager(getActivity()))
                    rc_interviewers.setAdapter(interviewsAdapter)
                }
            }

            override fun onFailure(call: Call<Recruiters?>?, t: Throwable?) {
                pbLoading?.visibility = View.GONE
            }
        })
    }

    private fun getVacancyOwners() {
        pbLoading.visibility = View.VISIBLE
        // onActivityCreated reaches this only with vacancyId above zero.
        accountManager.getVacancyOwners(vacancyId!!, object : Callback<Recruiters?> {
            override fun onResponse(call: Call<Recruiters?>?, response: Response<Recruiters?>?) {
                if (isAdded) {
                    pbLoading.visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    // Unlike getUsersByLoggedin, only addDynamicUsers adds placeholders here; when
                    // both flags are set, the Candidate entry comes along as well.
                    if (addDynamicUsers) {
                        recruiters?.addAll(0, appendDynamicOwners())
                    }
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@UsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    rc_interviewers.layoutManager = LinearLayoutManager(activity)
                    rc_interviewers.adapter = interviewsAdapter
                }
            }

            override fun onFailure(call: Call<Recruiters?>?, t: Throwable?) {
                pbLoading?.visibility = View.GONE
            }
        })
    }

    var searchHint: String? = null
    private fun getUsersFromOtherTeams() {
        pbLoading.visibility = View.VISIBLE
        val hashMap: HashMap<String, Any> = HashMap()
        accountManager.getUsersFromOtherTeams(team?.id!!, object : Callback<Recruiters?> {
            override fun onResponse(call: Call<Recruiters?>?, response: Response<Recruiters?>?) {
                // Only a successful HTTP response fills the list.
                if (response?.isSuccessful!! && isAdded) {
                    pbLoading.visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@UsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    rc_interviewers.setLayoutManager(LinearLayoutManager(getActivity()))
                    rc_interviewers.adapter = interviewsAdapter
                }
            }

            override fun onFailure(call: Call<Recruiters?>?, t: Throwable?) {
                pbLoading?.visibility = View.GONE
            }
        })
    }
    /**
     * Serves both the linking case and the default-team case.
     */
    private fun getUsersForLink() {
        pbLoading.visibility = View.VISIBLE
        val hashMap: HashMap<String, Any> = HashMap()
        // An agency's members (opened with its "agencyId") have no team: the agency's own link users are offered.
        if (team == null) return getAgencyUsersForLink()
        // team is known to be non-null past the guard above.
        accountManager.getUsersForLink(team?.id!!, object : Callback<Recruiters?> {
            override fun onResponse(call: Call<Recruiters?>?, response: Response<Recruiters?>?) {
                if (response?.isSuccessful!! && isAdded) {
                    pbLoading.visibility = View.GONE
                    recruiters = response?.body()?.recruiters
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@UsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    rc_interviewers.setLayoutManager(LinearLayoutManager(getActivity()))
                    rc_interviewers.adapter = interviewsAdapter
                }
            }

            override fun onFailure(call: Call<Recruiters?>?, t: Throwable?) {
                pbLoading?.visibility = View.GONE
            }
        })
    }

    /**
     * Does not show the spinner itself, because getUsersForLink has already made it visible before
     * delegating here.
     */
    private fun getAgencyUsersForLink() {
        // A missing "agencyId" argument reads as 0. The response is a bare list rather than a
        // Recruiters wrapper, so its body is used as it is.
        accountManager.getLinkAgencyUsers(requireArguments().getInt("agencyId"), object : Callback<ArrayList<Recruiter>?> {
            override fun onResponse(call: Call<ArrayList<Recruiter>?>?, response: Response<ArrayList<Recruiter>?>?) {
                if (response?.isSuccessful!! && isAdded) {
                    pbLoading.visibility = View.GONE
                    recruiters = response.body()
                    interviewsAdapter?.setList(recruiters)
                    interviewsAdapter?.allDataSource = recruiters
                    interviewsAdapter?.setSelectionListener(this@UsersSelectionFragment)
                    interviewsAdapter?.isSingleSelect = isSingleSelection
                    interviewsAdapter?.setCheckedInterviewers(selectedInterviewers)
                    rc_interviewers.setLayoutManager(LinearLayoutManager(getActivity()))
                    rc_interviewers.adapter = interviewsAdapter
                }
            }

            override fun onFailure(call: Call<ArrayList<Recruiter>?>?, t: Throwable?) {
                pbLoading?.visibility = View.GONE
            }
        })
    }

    /**
     * Matches a case-insensitive substring of fullName, e.g. "an" matches "Dana Smith", and empty
     * text restores the full list. The result replaces only what the adapter shows, and recruiters
     * is left as loaded.
     */
    private fun searchRecruiters(text: String) {
        try {
            interviewsAdapter?.searchedText = text
            var list = if (TextUtils.isEmpty(text)) {
                recruiters
            } else {
                // Uses the java8 stream backport and collects the matches into a new ArrayList.
                StreamSupport.stream(recruiters)
                    .filter(  { recruiter: Recruiter -> recruiter.fullName.toLowerCase().contains(text.toLowerCase()) })
                    .collect(Collectors.toCollection { ArrayList<Recruiter>() })
            }
            if (list == null) {
                list = java.util.ArrayList()
            }

            // Counts ticks over the full list, not the filtered one, so with three ticked users of
            // whom two are hidden by the search the subtitle still reads "3 Selected".
            var filteredList = recruiters?.filter { it.isChecked }
            if(showSubTilte)
                (activity as VacancyMainActivity).setSubTitle(filteredList?.size.toString() + " Selected")
            interviewsAdapter?.setInterviewerList(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Full list from the last loader callback; search reads it but never changes it.
     */
    var recruiters: ArrayList<Recruiter>? = null
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes the items already in the menu, so only the select button is shown.
        menu.clear()
        selectionButtonText = arguments?.getString("selectgbuttontext", getString(R.string.select))
        // Item id 110 is what onOptionsItemSelected checks for.
        menu.add(0, 110, 0, selectionButtonText).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        val item :MenuItem = menu.findItem(110)
        // Retitles the item with the text styled in the font named by the sf_medum string.
        item.title  = TextUtil.applyFontSpannableText(selectionButtonText!!,getString(R.string.sf_medum))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 110) {
            // Picks the checked users from the full list, so users hidden by the current search
            // are still returned. With no list loaded, the preselection goes back unchanged.
            val list = recruiters?.filter { it.isChecked }
            selectedInterviewers = ArrayList(list ?: selectedInterviewers.orEmpty())
            val event = OnInterviewersSelected()
            event.interviewers = selectedInterviewers
            // The "EntityType" argument travels with the event and is null when absent.
            event.entityName =  arguments?.getString("EntityType")
            EventBus.getDefault().post(event)
            (activity as VacancyMainActivity).setSubTitle(null)
            // Closes this screen once the event has been posted.
            activity?.supportFragmentManager?.popBackStack()
        }
        // Returns the superclass result, also for item 110.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared preselection so the next use of the screen doesn't start with this
        // one's choices; the posted event keeps its own reference to the list, so nulling here
        // does not empty it.
        selectedInterviewers=null
    }

    override fun onBackPressed() {
        // The selected count is removed from the subtitle when leaving with back.
        super.onBackPressed()
        (activity as VacancyMainActivity).setSubTitle(null)
    }

}
