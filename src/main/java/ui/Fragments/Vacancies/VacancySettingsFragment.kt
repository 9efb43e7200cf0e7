/*
 * Shows a vacancy's settings: its team, its owner and the users it is shared with.
 * onActivityCreated reads the arguments, fills the labels, starts loading the shared users and
 * wires the owner, share-with and team cards. The owner and share-with cards open
 * HigherUsersSelectionFragment after writing the current selection into its static
 * selectedInterviewers. The picker's result arrives as an OnInterviewersSelected event on the main
 * thread, and only while the fragment is registered between onStart and onStop. Single-selection
 * results change the owner through accountManager, other results replace the shared list through
 * vacanciesManager, and row clicks remove a user after a confirm dialog.
 */
package ui.Fragments.Vacancies

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.App

import com.higher.vacancies.R

import eventbus.OnInterviewersSelected
import eventbus.ReloadVacancyDetails

import interfaces.DialogListener

import javax.inject.Inject

import managers.SharedPreferanceManager

import models.Recruiter
import models.Team
import models.VacanciesModels.VacancyDetails

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.AccountManager
import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.VacancyAdapters.VacancyShareWithUserAdapter
import ui.CustomDialogs.AlertDailog
import ui.CustomDialogs.ProgressDailog
import ui.CustomViews.FixRecyclerView
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Interviews.HigherUsersSelectionFragment
import ui.Fragments.Settings.UsersFragment
import ui.activities.VacancyMainActivity

import utils.FragmentUtils

class VacancySettingsFragment : BaseFragment() {
    /**
     * Assigned from a successful shared-with response; the screen itself reads the adapter's list.
     */
    var users: ArrayList<Recruiter>? = null
    var team: Team? = null
    /**
     * Stays 0 until onActivityCreated reads it from the arguments; every request below sends this
     * value.
     */
    var vacancyId = 0
    var vacancyOwner: String? = null
    @Inject
    lateinit var vacanciesManager: VacanciesManager
    var vacancyUsersAdapter: VacancyShareWithUserAdapter? = null
    var vacancyDetails: VacancyDetails? = null
    /**
     * Id of the currently chosen owner. It starts from vacancyDetails.ownerId, is replaced by the
     * first user of a single-selection event and is handed to the owner picker as its current
     * selection.
     */
    private var selectedOwner = 0
    var vacancyName: String? = null
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var sharedPreferanceManager: SharedPreferanceManager

    /**
     * Only inflates the layout; all view lookups are in onActivityCreated, because requireView
     * needs the inflated view.
     */
    @SuppressLint("ResourceAsColor")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vacancy_settings, container, false)
    }

    @SuppressLint("ResourceAsColor")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before the lateinit managers are touched (sharedPreferanceManager below,
        // vacanciesManager in getSharedWithUsers), or Kotlin throws
        // UninitializedPropertyAccessException.
        App.getNetworkComponent().inject(this)
        // getInt returns 0 for an absent key, so here only a null arguments bundle throws; on the
        // next line a missing VacancyOwner string also throws through !!.
        vacancyId = arguments?.getInt("vacancyId")!!
        vacancyOwner = arguments?.getString("VacancyOwner")!!
        team = arguments?.getParcelable("Team")
        vacancyDetails = arguments?.getParcelable("vacancy")
        // Throws if the vacancy parcel or its ownerId is missing.
        selectedOwner = vacancyDetails?.ownerId!!
        requireView().findViewById<TextView>(R.id.tv_team_name).text = team?.name
        requireView().findViewById<TextView>(R.id.tv_vacancy_owner).text = vacancyOwner
        setSubtitle(arguments)
        // Starts before the adapter is created further down; the response reaches the adapter only
        // through a safe call.
        getSharedWithUsers(vacancyId)
        // Only admins can open the owner picker; other users see the owner label greyed and the
        // arrow hidden.
        if (sharedPreferanceManager.isAdmin) {
            requireView().findViewById<CardView>(R.id.card_vacancy_owner).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    (activity as VacancyMainActivity?)!!.setSubTitle(null)
                    HigherUsersSelectionFragment.selectedInterviewers = vacancyUsersAdapter?.list
                    // The picker gets a one-element list holding a Recruiter that carries only the
                    // current owner's id; for example, owner 42 becomes [Recruiter(id=42)].
                    var selectseOnwerList: ArrayList<Recruiter> = ArrayList()
                    var owner: Recruiter = Recruiter()
                    owner.id = selectedOwner
                    selectseOnwerList.add(owner)
                    HigherUsersSelectionFragment.selectedInterviewers = selectseOnwerList
                    val bundle = Bundle()
                    bundle.putString("searchHint", getString(R.string.search))
                    bundle.putInt("vacancyId", vacancyId)
                    bundle.putBoolean("ignoreInterviewer",true)
                    // onUsersSelected later routes the result by the static
                    // HigherUsersSelectionFragment.isSingleSelection, not by this bundle entry.
                    bundle.putBoolean("isSingleSelection",true);
                    addFragment(
                        HigherUsersSelectionFragment(),
                        true,
                        "Change Owner",
                        bundle)
                }

            })
        } else {
            requireView().findViewById<TextView>(R.id.tv_vacancy_owner).setTextColor(getColor(R.color.C9F9F9F))
            requireView().findViewById<ImageView>(R.id.iv_vacancy_owner_arrow).visibility = View.INVISIBLE
        }
        // The adapter starts empty and is filled by getSharedWithUsers. A row click passes both
        // the recruiter and its position, so a successful delete removes that same row.
        vacancyUsersAdapter = VacancyShareWithUserAdapter(activity, ArrayList(),  object : VacancyShareWithUserAdapter.OnItemClickListener{
            override fun onItemClick(pos: Int) {
                deleteUserConfrim(vacancyUsersAdapter?.list!![pos],pos)
            }

        })
        requireView().findViewById<FixRecyclerView>(R.id.rc_shared_users).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<FixRecyclerView>(R.id.rc_shared_users).isNestedScrollingEnabled = false
        requireView().findViewById<FixRecyclerView>(R.id.rc_shared_users).adapter = vacancyUsersAdapter
        requireView().findViewById<CardView>(R.id.card_share_with).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                (activity as VacancyMainActivity?)!!.setSubTitle(null)
                // The share-with picker starts from every user the list currently shows.
                HigherUsersSelectionFragment.selectedInterviewers = vacancyUsersAdapter?.list
                val bundle = Bundle()
                bundle.putString("searchHint", getString(R.string.search))
                bundle.putInt("vacancyId", vacancyId)
                bundle.putBoolean("isShareWith",true)
                addFragment(
                    HigherUsersSelectionFragment(),
                    true,
                        "Select Users",
                    bundle)
            }
        })
        // Opens the team's users in view mode. team?.id!! throws when no team was passed.
        // isTeamLead is cleared on this fragment's own team object before it is parceled.
        requireView().findViewById<CardView>(R.id.card_team).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val bundle = Bundle()
                bundle.putInt("TeamId", team?.id!!)
                team?.isTeamLead = false
                bundle.putParcelable("Team", team)
                bundle.putBoolean("isViewMode", true)
                val fragment: Fragment = UsersFragment()
                fragment.arguments = bundle
                FragmentUtils.addFragment(
                    (context as VacancyMainActivity?)!!.supportFragmentManager,
                    fragment,
                    true,
                    context?.getString(R.string.users),
                    bundle)
            }
        })
    }

    /**
     * The removal request is sent only on the positive button; both buttons dismiss the dialog.
     */
    fun deleteUserConfrim(recruiter: Recruiter,position: Int) {
        val alertDailog = AlertDailog(context!!)
        alertDailog.setDialogListener(object : DialogListener {
            override fun onPositiveClicked() {
                removeVacancyUser(recruiter,position)
                alertDailog.dismiss()
            }

            override fun onNegativeClicked() {
                alertDailog.dismiss()
            }
        })
        alertDailog.show()
        alertDailog.setAlertTitle("Remove User")
        alertDailog.setMessage("Are you sure you want to remove user?")
        alertDailog.setAlertType(AlertDailog.TYPE_CONFIRM)
    }

    /**
     * A missing vacancyName yields a null subtitle. This runs on start and on every resume, which
     * restores the subtitle that the pickers clear when they open.
     */
    private fun setSubtitle(bundle: Bundle?) {
        (activity as VacancyMainActivity?)!!.setSubTitle(bundle?.getString("vacancyName"))
        (activity as VacancyMainActivity?)!!.setToolBarFont(getString(R.string.sf_medum))
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        setSubtitle(arguments!!)
    }

    /**
     * Clears the vacancy name from the toolbar before the previous screen shows.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        (activity as VacancyMainActivity?)!!.setSubTitle(null)
    }

    /**
     * Single-selection events take the first user as the new owner and ignore an empty list. Any
     * other event hands its whole list to addUsersToVacancy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUsersSelected(event: OnInterviewersSelected?) {
        if (event != null) {
            if (HigherUsersSelectionFragment.isSingleSelection){
                if (event.interviewers!!.size>0){
                    // The label and vacancyDetails.ownerId are updated locally before the server
                    // request completes.
                    selectedOwner = event.interviewers!![0].id!!
                    requireView().findViewById<TextView>(R.id.tv_vacancy_owner).text = event.interviewers!![0].fullName
                    vacancyDetails?.ownerId = selectedOwner
                    changeOwner(vacancyId,selectedOwner)
                }
            }
            else{
                addUsersToVacancy(event.interviewers)
            }
        }
    }

    /**
     * Sends vacancyId and ownerId. On a successful response it posts ReloadVacancyDetails for
     * other subscribers. The progress dialog is dismissed on both paths.
     */
    private fun changeOwner(vacancyId: Int, ownerId: Int) {
        ProgressDailog.showProgressDailog(activity as Activity?,getString(R.string.update),getString(R.string.please_wait))
        val params: MutableMap<String?, Any?> = HashMap()
        params["vacancyId"] = vacancyId
        params["ownerId"] = ownerId
        accountManager.changeOwner(params, object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>?) {
                ProgressDailog.dismiss()
                if (response!!.isSuccessful){
                    EventBus.getDefault().post(ReloadVacancyDetails())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()
            }
        })
    }

    /**
     * Calls fragmentReloadListener on any response, whether or not it succeeded; a failure only
     * dismisses the progress dialog.
     */
    private fun updateVacancy(vacancyDetails: VacancyDetails) {
        ProgressDailog.showProgressDailog(activity as Activity?,getString(R.string.update),getString(R.string.please_wait))
        vacanciesManager.updateVacancyDetails(vacancyDetails, object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                fragmentReloadListener?.onRequestReload()
                ProgressDailog.dismiss()
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                ProgressDailog.dismiss()
            }
        })
    }

    /**
     * Sends UserId and VacancyId. The row is removed only on success while the fragment is still
     * attached, and the count label then shows the remaining size.
     */
    private fun removeVacancyUser(recruiter: Recruiter,position: Int) {
        ProgressDailog.showProgressDailog(activity as Activity?,getString(R.string.please_wait),null)
        val map: MutableMap<String, Any?> = HashMap()
        map["UserId"] = recruiter.id!!
        map["VacancyId"] = vacancyId
        vacanciesManager.deleteVacancyUser(map, object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Kotlin's and evaluates both operands; the result is true only when the response
                // succeeded and the fragment is added.
                if (response.isSuccessful and isAdded){
                    vacancyUsersAdapter?.removeItemAt(position)
                    setSelectedUsersCount(vacancyUsersAdapter?.list!!)
                }
                ProgressDailog.dismiss()
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()
            }
        })
    }

    /**
     * Shows the spinner, then on success fills the adapter and shows either the user count or the
     * none text. The share-with card becomes visible on success and on failure, so the user can
     * still add people after a failed load.
     */
    private fun getSharedWithUsers(vacancyId: Int) {
        if (isAdded){
            requireView().findViewById<ProgressBar>(R.id.pb_loading_users).visibility = View.VISIBLE
        }
        vacanciesManager.getVacancyShareWith(vacancyId, object : Callback<ArrayList<Recruiter>> {
            override fun onResponse(call: Call<ArrayList<Recruiter>>, response: Response<ArrayList<Recruiter>>) {
                if (isAdded){
                    requireView().findViewById<ProgressBar>(R.id.pb_loading_users).visibility = View.GONE
                    if (response.isSuccessful){
                        users = response.body()
                        if (isAdded){
                        requireView().findViewById<FixRecyclerView>(R.id.rc_shared_users).visibility = View.VISIBLE
                        vacancyUsersAdapter?.setUsersList(response.body())
                        // A null body makes !! throw here; an empty list shows the none text
                        // instead of 0.
                        if (response.body()?.size!!>0){
                            setSelectedUsersCount(response.body())
                        } else{
                            requireView().findViewById<TextView>(R.id.tv_selected_users).text = getString(R.string.none)
                        }
                            requireView().findViewById<CardView>(R.id.card_share_with).visibility = View.VISIBLE
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ArrayList<Recruiter>>, t: Throwable) {
                if (isAdded){
                    requireView().findViewById<ProgressBar>(R.id.pb_loading_users).visibility = View.GONE
                    requireView().findViewById<CardView>(R.id.card_share_with).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * For a null list, body?.size.toString() turns the null Int? into the text "null".
     */
    private fun setSelectedUsersCount(body: ArrayList<Recruiter>?) {
        requireView().findViewById<TextView>(R.id.tv_selected_users).text = body?.size.toString()
    }

    /**
     * Joins the selected ids into a comma-separated string and sends it as UserId. On success the
     * adapter is given this same list, which replaces its previous contents.
     */
    private fun addUsersToVacancy(users: ArrayList<Recruiter>?) {
        ProgressDailog.showProgressDailog(activity as Activity?,getString(R.string.please_wait),null)
        var usersIds = ""
        if (users != null) {
            for (user in users) {
                usersIds = usersIds + user.id + ","
            }
        }
        // Drop the trailing comma
        if (usersIds.indexOf(',')!=-1){
            // For example, "3,7," has its last comma at index 3, so substring(0, 3) gives "3,7".
            // An empty selection leaves "" and skips this step.
            val lastIndex: Int = usersIds.lastIndexOf(',')
            usersIds = usersIds.substring(0, lastIndex)
        }
        val map: MutableMap<String,Any> = HashMap()
        map["UserId"] = usersIds
        map["VacancyId"] = vacancyId
        vacanciesManager.addVacancyUsers(map,object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (isAdded){
                    ProgressDailog.dismiss()
                }
            }

            override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>?) {
                if (isAdded) {
                    ProgressDailog.dismiss()
                    if (response!!.isSuccessful) {
                        requireView().findViewById<FixRecyclerView>(R.id.rc_shared_users).visibility = View.VISIBLE
                        vacancyUsersAdapter?.setUsersList(users)
                        setSelectedUsersCount(users)
                    }
                }
            }
        })
    }

    /**
     * Registration starts here and ends in onStop, so selection events posted while the fragment
     * is stopped never reach onUsersSelected.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
