/*
 * Shows a list of users in one of several modes (team members, organization users for settings,
 * unregistered users, agency members, or all users) and lets the viewer link, edit, re-role,
 * activate, deactivate, invite or remove them. onActivityCreated reads the mode from the fragment
 * arguments, wires the adapter, floating buttons and search bar, then calls loadUsersData, which
 * picks one fetch method; each fetch fills the shared usersAdapter and toggles the empty-state and
 * result layouts. Results from other screens come back as EventBus events, received only between
 * onStart and onStop, and they trigger a relink, a refetch or an in-place row update. Row actions
 * from UsersActionsListener call AccountManager and then either patch the clicked row or reload
 * the whole list.
 */
package ui.Fragments.Settings

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.higher.vacancies.R

import constants.ExtraKeys

import eventbus.AgencyEvent
import eventbus.FilterUserEvent
import eventbus.OnEditUser
import eventbus.OnInterviewersSelected
import eventbus.ReloadData

import extentions.gone
import extentions.show

import interfaces.OptionDialog.OptionDialogClickListener

import javax.inject.Inject

import managers.SharedPreferanceManager

import models.OptionItem
import models.Recruiter
import models.Recruiters
import models.Team

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.AccountManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.Settings.UsersActionsListener
import ui.Adapters.Settings.UsersAdapter
import ui.CustomDialogs.IconedOptionsDialog
import ui.CustomDialogs.ProgressDailog
import ui.CustomViews.CustomSearchBar
import ui.CustomViews.CustomTextview
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Interviews.UsersSelectionFragment
import ui.activities.VacancyMainActivity

import utils.MarginItemDecoration
import utils.Util

class UsersFragment : BaseFragment(), UsersActionsListener {

    var usersAdapter: UsersAdapter? = null
    /**
     * 0 means "no team"; every team branch tests teamId > 0, and Bundle.getInt yields 0 for a
     * missing key, so teamId stays non-null once arguments are read.
     */
    var teamId: Int? = 0
    var team: Team? = null
    /**
     * Stays null only when the fragment has no arguments; with arguments a missing "agencyId" key
     * reads as 0, which the event and search code treat as "not an agency list".
     */
    var agencyId: Int? = null
    var recuriters: ArrayList<Recruiter>? = null

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var sharedPreferanceManager: SharedPreferanceManager

    /**
     * Set from the passed Team and, together with the shared-preference roles, decides whether the
     * floating action menu stays visible.
     */
    var isTeamLead = false
    var isSettingUser = false
    var isMemberUser = false
    var isNotRegister = false
    /**
     * Read-only mode: copied to the adapter and, when true, the whole floating-button permission
     * block below is skipped.
     */
    var isView = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_users, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection must run before the adapter is built, because the next lines hand
        // sharedPreferanceManager to it.
        App.getNetworkComponent().inject(this)

        Util.setUpFabmenu(requireView().findViewById(R.id.fab_menu), R.color.colorWhite, R.color.colorWhite)

        changeToolBarCorner(getColor(R.color.bg))
        usersAdapter = UsersAdapter(this)
        usersAdapter?.sharedPreferanceManager = sharedPreferanceManager
        requireView().findViewById<RecyclerView>(R.id.rc_users).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rc_users).adapter = usersAdapter
        // Each flag defaults to false when its key is absent, so a bundle holding only "TeamId"
        // gives the team-member list.
        if (arguments != null) {
            teamId = arguments?.getInt("TeamId")
            agencyId = arguments?.getInt("agencyId")
            team = arguments?.getParcelable("Team")
            isSettingUser = arguments?.getBoolean(ExtraKeys.IsSettingUsers, false) ?: false
            isMemberUser = arguments?.getBoolean(ExtraKeys.IsMemberUsers, false) ?: false
            isNotRegister = arguments?.getBoolean("isNotRegistered", false) ?: false
            isView = arguments?.getBoolean("isViewMode")!!
            usersAdapter?.isView = isView
        }

        if (team != null) {
            (activity as VacancyMainActivity).setSubTitle(team?.name)
            // Any Team passed in must carry a non-null isTeamLead, because the value is
            // force-unwrapped.
            isTeamLead = team?.isTeamLead!!
        }

        // teamId is non-null at this point (initial 0 or a read value), so the filter icon starts
        // hidden in every mode; loadUsersData and the search path show it again for the settings
        // list.
        teamId?.let {
            requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).filterImage?.gone()
        }
        requireView().findViewById<RecyclerView>(R.id.rc_users).addItemDecoration(MarginItemDecoration(
                Util.pxFromDp(12f),
                Util.pxFromDp(12f),
                Util.pxFromDp(12f),
                Util.pxFromDp(12f)))
        // Runs only for editable screens that have the add-user button in their layout.
        if (isAdded && requireView().findViewById<View>(R.id.fab_add_user) != null && !isView!!) {

            // && binds tighter than ||, so this reads as (registered list and admin) or (team
            // member who is also a recruiter) or team lead; anyone else gets the floating menu
            // hidden.
            if (!isNotRegister && sharedPreferanceManager.isAdmin() || (sharedPreferanceManager.isTeamMember() && sharedPreferanceManager.isRecruiter()) || isTeamLead) {
                requireView().findViewById<RecyclerView>(R.id.rc_users)!!
                        .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                if (isAdded) {
                                }
                            }
                        })
            } else {
                requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).hideMenu(false)
                requireView().findViewById<TextView>(R.id.tv_no_data_hint).gone()
            }
        }

        requireView().findViewById<FloatingActionButton>(R.id.fab_add_user).setOnClickListener {
            val bundle = Bundle()
            requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).close(false)
            bundle.putInt("TeamId", teamId!!)
            if (agencyId != null) {
                bundle.putInt("agencyId", agencyId!!)
            }
            bundle.putParcelable("Team", team)
        }

        // Opens the selection screen pre-seeded with the users already listed through the static
        // selectedInterviewers; the picked users return later as an OnInterviewersSelected event
        // handled by onUsersSelected.
        requireView().findViewById<FloatingActionButton>(R.id.fab_link_users).setOnClickListener {
            val bundle = Bundle()
            requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).close(false)
            if (agencyId != null) {
                bundle.putInt("agencyId", agencyId!!)
            }
            bundle.putInt("TeamId", teamId!!)
            bundle.putParcelable("Team", team)
            bundle.putBoolean("IsLinkTeam", true)
            // isDefault is only added when the team reports it, so the selection screen must treat
            // a missing key as its own default.
            team?.isDefault?.let {
                bundle.putBoolean("isDefault", it)
            }
            UsersSelectionFragment.selectedInterviewers = usersAdapter?.users
            addFragment(UsersSelectionFragment(), true, "Link Existing User", bundle)
        }

        requireView().findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.fab_add_org_user).setOnClickListener {
            val bundle = Bundle()
            requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).close(false)
            bundle.putInt("TeamId", teamId!!)
            bundle.putParcelable("Team", team)
        }

        loadUsersData()

        // Only a non-empty query starts a search; an emptied box leaves the last results until the
        // clear button reloads the list.
        requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(query: CharSequence?, start: Int, before: Int, count: Int) {
                if (query != null && query.isNotEmpty()) {
                    // Search runs shortly after typing, using the box's current text
                    Handler().postDelayed({
                        // These checks are independent, so a screen matching several conditions
                        // starts several requests for one keystroke, each reading the box text at
                        // the moment it runs.
                        if (teamId != null && teamId!! > 0) {
                            getTeamUsers(requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.text.toString())
                        }
                        if (isSettingUser) {
                            requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).filterImage?.show()
                            // The settings search also carries the static sort type chosen in
                            // UsersFilterFragment, so a sorted list stays sorted while filtering.
                            getOrganizationAllUser(requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.text.toString(), UsersFilterFragment.sortType)
                        }
                        if (isNotRegister) {
                            requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).filterImage?.gone()
                            getUnregisteredUsers(requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.text.toString())
                        }
                        // An agencyId of 0 (no agency argument) is a team or organization list,
                        // so only a real agency id triggers an agency search here.
                        if (agencyId != null && agencyId != 0) {
                            requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).filterImage?.gone()
                            getAgencyUsers(requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.text.toString())
                        }
                    }, 500)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })


        // Clearing resets the text and reloads the list without a keyword, through the same mode
        // selection as the first load.
        requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).clearTextImage?.setOnClickListener {
            requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.setText(null)
            requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).clearTextImage?.visibility = View.GONE
            loadUsersData()
        }


        requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).filterImage?.setOnClickListener {
            addFragment(UsersFilterFragment(), true, "Filter", null)
        }


        // Returning false lets the editor keep its default handling after the keyboard is closed
        // and focus is restored.
        requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeKeyboard()
                requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.requestFocus()
            }
            false

        }

    }

    /**
     * Chooses one fetch by priority: team first, then settings, unregistered, agency, and all
     * users last. Example: arguments {TeamId: 5} give getTeamUsers; {IsSettingUsers: true} leave
     * teamId 0 and load the organization list; no arguments at all leave teamId 0 and agencyId
     * null, so getUsers runs.
     */
    private fun loadUsersData() {
        if (teamId!! > 0) {
            getTeamUsers(null)
        } else if (isSettingUser) {
            // Only the settings mode shows the search bar and filter icon here, and swaps the
            // floating menu for the single add-organization-user button.
            requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).visibility = View.VISIBLE
            requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).filterImage?.show()
            requireView().findViewById<FloatingActionMenu>(R.id.fab_menu).hideMenu(false)
            requireView().findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.fab_add_org_user).show()
            getOrganizationAllUser(null, null)
        } else if (isNotRegister) {
            getUnregisteredUsers(null)
        } else if (agencyId != null) {
            getAgencyUsers(null)
        } else {
            getUsers()
        }
    }


    /**
     * Posted by the filter screen; a sort type re-queries with the current search text and shows
     * the filled filter icon, while a null sort type clears both keyword and sort and restores the
     * outline icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSortFilterSelected(event: FilterUserEvent?) {
        if (event != null) {
            if (event.getSortType() != null) {
                getOrganizationAllUser(requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.text.toString(), event.getSortType())
                requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).filterImage?.setImageResource(R.drawable.ic_filter)
            } else {
                getOrganizationAllUser(null, null)
                requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).filterImage?.setImageResource(R.drawable.ic_outline_filter)

            }
        }

    }

    override fun onResume() {
        super.onResume()
        changeToolBarCorner(getColor(R.color.bg))
        if (team != null) {
            (activity as VacancyMainActivity).setSubTitle(team?.name)
        }
    }

    /**
     * Turns the selection screen's result into two payloads, role-bearing models for a team and
     * bare ids for an agency, because the two endpoints take different bodies. Each picked user
     * must have a non-null id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUsersSelected(event: OnInterviewersSelected?) {
        if (event != null) {
            val users = ArrayList<LinkUserModel>()
            val userIds = ArrayList<Int>()
            if (event.getInterviewers() != null) {
                for (user in event.getInterviewers()!!) {
                    users.add(LinkUserModel(user.getId(), user.getUserRole()))
                    userIds.add(user.getId()!!)
                }
            }
            // agencyId 0 means a team or organization list, so the users are linked to teamId; any
            // other value links them to that agency.
            if (agencyId == 0) {
                linkUsersToTeam(users)
            } else {
                linkAgencyUsers(userIds)
            }

        }
    }

    /**
     * Null keyword and sortBy are still put into the map as null entries, so the request carries
     * both keys even for the unfiltered first load.
     */
    fun getOrganizationAllUser(keyword: String?, sortBy: String?) {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE

        val map = HashMap<String, Any?>()
        map["keyword"] = keyword
        map["sortBy"] = sortBy
        accountManager.getOrganizationAllUsers(map, object : Callback<ArrayList<Recruiter>> {
            override fun onResponse(call: Call<ArrayList<Recruiter>>, response: Response<ArrayList<Recruiter>>?) {
                // The isAdded check drops responses that arrive after the fragment was detached,
                // since requireView would otherwise have no view to return.
                if (isAdded && requireView().findViewById<ProgressBar>(R.id.pbLoading) != null) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    // The count label shows the raw list size, so an empty result displays 0 next
                    // to the "No user found!" panel.
                    requireView().findViewById<CustomTextview>(R.id.tv_user_count).text = response?.body()?.size.toString()
                    if (response?.body()?.size == 0) {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_users).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_no_data_hint).gone()
                        requireView().findViewById<ImageView>(R.id.iv_no_data_image).gone()
                        requireView().findViewById<TextView>(R.id.tv_no_data_message).text = "No user found!"
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_users).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ln_result_layout).visibility = View.VISIBLE
                    }
                    // The settings and unregistered lists share the newer row layout; the adapter
                    // reads this flag before the list is set.
                    usersAdapter?.isNewDesign = isSettingUser || isNotRegister
                    // The body must be present on a delivered response, because it is
                    // force-unwrapped here.
                    usersAdapter?.setUsersList(response?.body()!!)

                    usersAdapter?.notifyDataSetChanged()
                }
            }

            // A failed call only hides the spinner, so the previous list and count stay on screen.
            override fun onFailure(call: Call<ArrayList<Recruiter>>, t: Throwable?) {
                if (requireView().findViewById<ProgressBar>(R.id.pbLoading) != null) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                }
            }

        })
    }

    /**
     * Same flow as getOrganizationAllUser without a sort key, and it also tells the adapter the
     * rows are unregistered users so their row actions differ.
     */
    fun getUnregisteredUsers(keyword: String?) {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        val map = HashMap<String, Any?>()
        map["keyword"] = keyword
        accountManager.getUnregisteredUsers(map, object : Callback<ArrayList<Recruiter>> {
            override fun onResponse(call: Call<ArrayList<Recruiter>>, response: Response<ArrayList<Recruiter>>?) {
                if (isAdded && requireView().findViewById<ProgressBar>(R.id.pbLoading) != null) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    requireView().findViewById<CustomTextview>(R.id.tv_user_count).text = response?.body()?.size.toString()
                    if (response?.body()?.size == 0) {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_users).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_no_data_hint).gone()
                        requireView().findViewById<ImageView>(R.id.iv_no_data_image).gone()
                        requireView().findViewById<TextView>(R.id.tv_no_data_message).text = "No user found!"
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_users).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ln_result_layout).visibility = View.VISIBLE
                    }

                    usersAdapter?.isNewDesign = isSettingUser || isNotRegister
                    usersAdapter?.isUnregisteredUser = isNotRegister

                    usersAdapter?.setUsersList(response?.body()!!)
                    usersAdapter?.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<ArrayList<Recruiter>>, t: Throwable?) {
                if (requireView().findViewById<ProgressBar>(R.id.pbLoading) != null) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                }
            }

        })
    }

    /**
     * Sends the current agencyId with the keyword; the response wraps the list in Recruiters, so
     * the count and list come from getRecruiters().
     */
    fun getAgencyUsers(keyword: String?) {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        val map = HashMap<String, Any?>()
        map["keyword"] = keyword
        map["AgencyId"] = agencyId
        accountManager.getAgenciesUsers(map, object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                if (isAdded && requireView().findViewById<ProgressBar>(R.id.pbLoading) != null) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    requireView().findViewById<CustomTextview>(R.id.tv_user_count).text = response?.body()?.getRecruiters()?.size.toString()
                    if (response?.body()?.getRecruiters()?.size == 0) {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_users).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_no_data_hint).gone()
                        requireView().findViewById<ImageView>(R.id.iv_no_data_image).gone()
                        requireView().findViewById<TextView>(R.id.tv_no_data_message).text = "No member found!"
                        // The agency empty state recolours the message with the primary colour and
                        // says "member" rather than "user".
                        requireView().findViewById<TextView>(R.id.tv_no_data_message).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_users).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ln_result_layout).visibility = View.VISIBLE
                    }

                    // Agency rows use the member layout, not the newer design, regardless of the
                    // mode flags.
                    usersAdapter?.isNewDesign = false
                    usersAdapter?.isMemberView = true
                    usersAdapter?.isUnregisteredUser = isNotRegister
                    usersAdapter?.setUsersList(response?.body()?.getRecruiters()!!)
                    usersAdapter?.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable?) {
                if (requireView().findViewById<ProgressBar>(R.id.pbLoading) != null) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                }
            }

        })
    }

    /**
     * Fallback for a fragment opened without arguments: asks for every user with the fixed key
     * "All" and no keyword.
     */
    private fun getUsers() {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        val map = HashMap<String, Any?>()
        map["Key"] = "All"
        accountManager.getUsers(map, object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    requireView().findViewById<CustomTextview>(R.id.tv_user_count).text = response?.body()?.getRecruiters()?.size.toString()
                    // Unlike the filtered lists, this empty state only shows the panel and leaves
                    // the hint, image and message as the layout defines them.
                    if (response?.body()?.getRecruiters()?.size == 0) {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_users).visibility = View.VISIBLE

                    } else {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_users).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ln_result_layout).visibility = View.VISIBLE
                    }
                    usersAdapter?.setUsersList(response?.body()?.getRecruiters()!!)
                    usersAdapter?.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable?) {
                requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
            }

        })
    }


    /**
     * A null keyword becomes an empty string and teamId is sent as text, so the same request
     * serves the first load and later searches.
     */
    fun getTeamUsers(keyword: String?) {
        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
        val map = HashMap<String, Any?>()
        map["keyword"] = keyword ?: ""
        map["teamId"] = "$teamId"
        accountManager.getTeamUsers(map, object : Callback<Recruiters> {
            override fun onResponse(call: Call<Recruiters>, response: Response<Recruiters>?) {
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                    requireView().findViewById<CustomTextview>(R.id.tv_user_count).text = response?.body()?.getRecruiters()?.size.toString()
                    if (response?.body()?.getRecruiters()?.size == 0) {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_users).visibility = View.VISIBLE

                    } else {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_users).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ln_result_layout).visibility = View.VISIBLE
                    }
                    // The list is replaced only when the body carries one; otherwise the adapter
                    // keeps its old rows and is just redrawn.
                    response?.body()?.getRecruiters()?.let {
                        usersAdapter?.setUsersList(it)
                    }
                    usersAdapter?.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<Recruiters>, t: Throwable?) {
                requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
            }

        })
    }


    /**
     * Clears the static sort type so the next organization list starts unsorted, and removes the
     * team subtitle set in onActivityCreated and onResume.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        UsersFilterFragment.sortType = null
        (activity as VacancyMainActivity).setSubTitle(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as VacancyMainActivity).setSubTitle(null)
    }

    /**
     * Links the picked users to the current team and, on success, refetches with the current
     * search text (or all users when there is no team). This fragment is registered for ReloadData
     * too, so the posted event also reaches onReloadUsers, which starts its own reload.
     */
    fun linkUsersToTeam(intArray: ArrayList<LinkUserModel>) {
        ProgressDailog.showProgressDailog(activity, null, getString(R.string.please_wait))
        val map = HashMap<String, Any?>()
        map["teamId"] = teamId!!
        map["userIds"] = intArray
        accountManager.linkUsersToTeam(map, object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>?) {
                // The progress dialog is dismissed whether or not the server accepted the link;
                // only success triggers the reloads.
                if (response?.isSuccessful!!) {
                    EventBus.getDefault().post(ReloadData())
                    if (teamId!! > 0) {
                        getTeamUsers(requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.text.toString())
                    } else {
                        getUsers()
                    }

                }
                ProgressDailog.dismiss()
            }

            override fun onFailure(call: Call<String>, t: Throwable?) {
                t?.printStackTrace()
                ProgressDailog.dismiss()
            }

        })
    }

    /**
     * On success, ReloadData and AgencyEvent tell other subscribers to refresh, then this list
     * reloads through the normal mode selection.
     */
    fun linkAgencyUsers(intArray: ArrayList<Int>) {
        ProgressDailog.showProgressDailog(activity, null, getString(R.string.please_wait))
        val map = HashMap<String, Any?>()
        map["AgencyId"] = agencyId!!
        map["userIds"] = intArray
        accountManager.linkAgencyUsers(map, object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>?) {
                if (response?.isSuccessful!!) {
                    EventBus.getDefault().post(ReloadData())
                    EventBus.getDefault().post(AgencyEvent())
                    loadUsersData()
                }
                ProgressDailog.dismiss()
            }

            override fun onFailure(call: Call<String>, t: Throwable?) {
                t?.printStackTrace()
                ProgressDailog.dismiss()
            }

        })
    }

    override fun onEditDetailsClick(user: Recruiter, position: Int) {
        val bundle = Bundle()
        bundle.putParcelable("user", user)
        bundle.putBoolean("isEdit", true)
        bundle.putInt("TeamId", teamId!!)
        bundle.putParcelable("Team", team)
    }

    /**
     * Builds the role choices for a user. On a team screen an Administrator gets Recruiter (2) and
     * Interviewer (3), while a team lead gets Recruiter only; on the settings screen Admin (1) is
     * offered only for default-team users, plus User (2). Example: settings mode, user in the
     * default team, no Team argument gives [Admin 1, User 2].
     */
    fun generateRoles(user: Recruiter): ArrayList<OptionItem> {
        val list = ArrayList<OptionItem>()
        if (team != null) {
            if (user.getSystemRole() == "Administrator") {
                list.add(OptionItem(2, "Recruiter", R.drawable.ic_recuriter, R.drawable.ic_admin_selected))
                list.add(OptionItem(3, "Interviewer", R.drawable.ic_interviewer, R.drawable.ic_admin_selected))
            } else {
                list.add(OptionItem(2, "Recruiter", R.drawable.ic_recuriter, R.drawable.ic_admin_selected))
                if (user.isTeamLead() == false) {
                    list.add(OptionItem(3, "Interviewer", R.drawable.ic_interviewer, R.drawable.ic_admin_selected))
                }
            }
        }
        if (isSettingUser) {
            if (user.isDefaultTeam()) {
                list.add(OptionItem(1, "Admin", R.drawable.ic_admin, R.drawable.ic_recuriter_selected))
            }
            list.add(OptionItem(2, "User", R.drawable.ic_interviewer, R.drawable.ic_interviewer_selected))
        }
        return list
    }

    /**
     * The option id chosen in the dialog becomes the role id sent to setUserPermission; the dialog
     * opens with the user's current role checked, which must be non-null.
     */
    override fun onSetPermissionClick(user: Recruiter, position: Int) {
        val dialog = IconedOptionsDialog(activity)
        dialog.setOnOptionClickListener(object : OptionDialogClickListener {
            override fun onOptionDialogClicked(operation: Int, position: Int, value: Any?) {
            }

            override fun onOptionDialogSelected(operation: Int, isSelected: Boolean, optionItem: OptionItem?) {
                dialog.dismiss()
                setUserPermission(user, optionItem?.getId()!!, position)
            }

        })
        dialog.setCheckedItem(user.getUserRole()!!)
        dialog.show()
    }

    override fun onRegisterClick(user: Recruiter, position: Int) {

    }

    /**
     * The message/rfc822 type limits the chooser to apps that handle email; subject and body start
     * empty for the user to fill.
     */
    override fun onSendEmailClick(user: Recruiter, position: Int) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(user.getEmail()))
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        intent.type = "message/rfc822"
        startActivity(Intent.createChooser(intent, "Select App"))
    }

    /**
     * The four status actions share userDoAction and differ only by the action code: 1 activate, 2
     * deactivate, 3 resend invite, 4 cancel invite.
     */
    override fun onActicateClick(user: Recruiter, position: Int) {
        userDoAction(user, position, 1)
    }

    override fun onDeactivateClick(user: Recruiter, position: Int) {
        userDoAction(user, position, 2)
    }

    override fun onCancelInviteClick(user: Recruiter, position: Int) {
        userDoAction(user, position, 4)
    }

    override fun onResendInviteClick(user: Recruiter, position: Int) {
        userDoAction(user, position, 3)
    }

    override fun onRemoveMemberClick(user: Recruiter, position: Int) {

        removeAgencyMember(user)
    }

    /**
     * On a 200 response the row at position is patched locally with the new status code and label
     * instead of refetching, so position must still point at the same user in the adapter's list
     * when the reply arrives.
     */
    fun userDoAction(user: Recruiter, position: Int, action: Int) {
        ProgressDailog.showProgressDailog(context as VacancyMainActivity, getString(R.string.please_wait), null)
        val map = HashMap<String, Any?>()
        map["Id"] = user.getId().toString()
        accountManager.userDoAction(action, map, object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>?) {
                ProgressDailog.dismiss()
                // Only an exact 200 counts as success; other 2xx codes leave the row unchanged.
                if (response != null && response.code() == 200) {
                    if (action == 1) {
                        usersAdapter?.users?.get(position)?.setStatusCode(UsersAdapter.UserStatus.ACTIVE.value)
                        usersAdapter?.users?.get(position)?.setStatus("Active")
                        usersAdapter?.notifyDataSetChanged()
                    }
                    if (action == 2) {
                        usersAdapter?.users?.get(position)?.setStatusCode(UsersAdapter.UserStatus.DEACTIVATED.value)
                        usersAdapter?.users?.get(position)?.setStatus("Deactivated")
                        usersAdapter?.notifyDataSetChanged()
                    }
                    if (action == 3) {
                        usersAdapter?.users?.get(position)?.setStatusCode(UsersAdapter.UserStatus.SENT.value)
                        usersAdapter?.users?.get(position)?.setStatus("Invitation Sent")
                        usersAdapter?.notifyDataSetChanged()
                    }
                    if (action == 4) {
                        usersAdapter?.users?.get(position)?.setStatusCode(UsersAdapter.UserStatus.CANCELLED.value)
                        usersAdapter?.users?.get(position)?.setStatus("Invitation Canceled")
                        usersAdapter?.notifyDataSetChanged()
                    }
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable?) {
                ProgressDailog.dismiss()
            }

        })
    }

    /**
     * Ids are sent as strings; on a 200 response AgencyEvent notifies other screens and the list
     * reloads so the removed member disappears.
     */
    fun removeAgencyMember(user: Recruiter) {
        ProgressDailog.showProgressDailog(context as VacancyMainActivity, getString(R.string.please_wait), null)
        val map = HashMap<String, Any?>()
        map["UserId"] = user.getId().toString()
        map["AgencyId"] = agencyId.toString()
        accountManager.deleteAgencyMember(map, object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>?) {
                ProgressDailog.dismiss()
                if (response != null && response.code() == 200) {
                    EventBus.getDefault().post(AgencyEvent())
                    loadUsersData()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable?) {
                ProgressDailog.dismiss()
            }

        })
    }

    /**
     * Chooses its refetch in a different order from loadUsersData: team first, then unregistered,
     * then agencyId 0 (the organization list, which reuses the search text and static sort type),
     * and any other agency id last. Example: settings arguments give agencyId 0, so the sorted
     * organization list is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadUsers(event: ReloadData?) {
        if (event != null) {
            if (teamId!! > 0) {
                getTeamUsers(null)
            } else if (isNotRegister) {
                getUnregisteredUsers(requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.text.toString())
            } else if (agencyId != null && agencyId == 0) {
                getOrganizationAllUser(requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.text.toString(), UsersFilterFragment.sortType)
            } else {
                getAgencyUsers(requireView().findViewById<CustomSearchBar>(R.id.sb_users_search).searchBox?.text.toString())
            }

        }

    }

    /**
     * Finds the edited user with indexOf, which depends on how Recruiter defines equality, and
     * swaps the new object into the adapter's list; a user not in the list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditUser(event: OnEditUser?) {
        if (event != null) {
            val index = usersAdapter?.users?.indexOf(event.getUser())
            if (index != null && index >= 0) {
                usersAdapter?.users?.set(index, event.getUser()!!)
                usersAdapter?.notifyDataSetChanged()
            }
        }
    }


    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * teamId is non-null whenever arguments were read, so the team id (0 for non-team lists) is
     * normally sent with the new role.
     */
    fun setUserPermission(user: Recruiter, roleId: Int, position: Int) {
        val map = HashMap<String, Any?>()
        map["Id"] = user.getId()!!
        map["Role"] = roleId
        if (teamId != null) {
            map["teamId"] = teamId
        }
        accountManager.setUserPermission(map, object : Callback<String> {
            override fun onResponse(call: Call<String?>, response: Response<String?>?) {
                // On success the passed user object gets the new role before the reload, and the
                // server's response text is shown; on an error the error body is shown with its
                // double quotes removed.
                if (response?.isSuccessful!!) {
                    user.setUserRole(roleId)
                    loadUsersData()
                    Toast.makeText(activity, response.body(), Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(activity, response.errorBody()?.string()?.replace("\"", ""), Toast.LENGTH_LONG).show()

                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable?) {/* no-op */
            }
        })
    }
}
