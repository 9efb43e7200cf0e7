/*
 * Shows one agency's details and lets the user change its status. onViewCreated takes the agency
 * and its id from the fragment arguments and requests fresh details from the server. The response
 * callback stores the result in the shared `agency` field and fills the views through
 * setViewsData. The card listeners, the popup menu and the status update all read that same field.
 * A status change either posts a sticky navigation event (on delete) or reloads the details. The
 * fragment is registered on EventBus only between onStart and onStop, so a sticky AgencyEvent
 * delivered at registration triggers a reload.
 */
package ui.Fragments.Agency

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView

import app.App

import com.higher.vacancies.R

import eventbus.AgencyEvent
import eventbus.FragmentToLoadEvent

import extentions.gone
import extentions.show

import javax.inject.Inject

import managers.SharedPreferanceManager

import models.agency.Agency
import models.agency.Speciality

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.CustomDialogs.ProgressDailog
import ui.CustomViews.CustomTagView
import ui.CustomViews.FlowLayout
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Vacancies.HigherVacanciesFragment
import ui.activities.VacancyMainActivity

import utils.HigherTagsUtils
import utils.PublicData

class AgencyBasicDetailsFragment : BaseFragment() {
    /**
     * Set in onViewCreated from the "agencyId" argument. Bundle.getInt yields 0 when that key is
     * absent, so a bundle from newInstance gives 0 rather than null.
     */
    private var agencyId: Int? = null
    /**
     * Starts as the parcelable passed in the arguments and is then replaced by every server
     * response body, which may be null. The listeners, the popup, updateAgencyStatus and
     * expandCollapseTags all read this field rather than a local copy.
     */
    private var agency: Agency? = null
    /**
     * Toggled by the "+N" tag; false means only the first six specialities are built into the flow
     * layout.
     */
    var isExpanded: Boolean = false

    /**
     * Both managers are filled by the injection in onCreate, so they are ready before
     * onViewCreated issues the first request.
     */
    @Inject
    lateinit var sharedPreferanceManager: SharedPreferanceManager

    @Inject
    lateinit var vacanciesManager: VacanciesManager

    companion object {

        /**
         * Both parameters are ignored; the fragment gets an empty arguments bundle, so the
         * arguments?.let block in onViewCreated still runs.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                AgencyBasicDetailsFragment().apply {
                    arguments = Bundle()
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.getNetworkComponent().inject(this)
    }

    /**
     * Needs the inflated view, so it is called from onViewCreated. Each card click writes its
     * extras into the fragment's own arguments bundle and forwards the whole bundle to
     * VacancyMainActivity. Keys from earlier clicks, such as "EntityType", therefore stay in the
     * bundle for later ones.
     */
    private fun initListeners() {
        // A click does nothing until `agency` is loaded. The tapped icon is used as the popup
        // anchor.
        requireView().findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            agency?.let { currentAgency -> showOptionPopup(it, currentAgency) }
        }
        requireView().findViewById<CardView>(R.id.linearMembers).setOnClickListener {
            arguments?.let {
                it.putInt("agencyId", agency?.id!!)
                it.putInt("SelectTabPosition", 0)
                agency?.let { it1 -> it.putParcelable("agency", it1) }
                it.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.MEMBERS.getName())

            }
            val intent = Intent(App.getContext(), VacancyMainActivity::class.java)
            intent.putExtras(arguments!!)
            startActivity(intent)
        }
        requireView().findViewById<CardView>(R.id.linearResumes).setOnClickListener {
            arguments?.let {
                it.putInt("agencyId", agency?.id!!)
                it.putInt("SelectTabPosition", 0)
                // Only the resumes card adds "EntityType"; the three cards otherwise differ just
                // in the FragmentToLoad value.
                it.putString("EntityType", "Resume")
                agency?.let { it1 -> it.putParcelable("agency", it1) }
                it.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.RESUMES.getName())
            }
            val intent = Intent(App.getContext(), VacancyMainActivity::class.java)
            intent.putExtras(arguments!!)
            startActivity(intent)
        }

        requireView().findViewById<CardView>(R.id.linearJobApps).setOnClickListener {
            arguments?.let {
                it.putInt("agencyId", agency?.id!!)
                it.putInt("SelectTabPosition", 0)
                agency?.let { it1 -> it.putParcelable("agency", it1) }
                it.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.APPLICATIONS.getName())

            }
            val intent = Intent(App.getContext(), VacancyMainActivity::class.java)
            intent.putExtras(arguments!!)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_agency_basic_details, container, false)
    }

    /**
     * Asynchronous. A failure is ignored, so the screen keeps whatever it showed before, including
     * the loading bar on first load.
     */
    private fun getAgencyDetails(agencyId: Int) {
        vacanciesManager.getAgencyDetails(agencyId, object : Callback<Agency> {
            override fun onFailure(call: Call<Agency>?, t: Throwable) {
            }

            override fun onResponse(call: Call<Agency>?, response: Response<Agency>?) {
                // The response can arrive after the fragment is detached or its view destroyed.
                // Skipping it then keeps requireView in setViewsData from throwing.
                if (isAdded && view != null) {
                    // A null body still overwrites `agency`. setViewsData then skips its let block
                    // and reaches the else branch of its status switch, hiding the more icon.
                    agency = response?.body()
                    setViewsData(response?.body())
                }
            }
        })
    }


    /**
     * All four items start hidden and the status re-enables a subset. "Active" shows edit, delete
     * and deactivate; "PendingApproval" shows edit and withdraw; "RequestWithdrawn" shows only
     * delete; any other status shows none.
     */
    fun showOptionPopup(v: View, agency: Agency) {
        val popupMenu = PopupMenu(v.context, v)
        val inflater = popupMenu.getMenuInflater()
        val menu = popupMenu.getMenu()
        inflater.inflate(R.menu.agency_option_menu, menu)
        val mEdit = menu.findItem(R.id.action_edit)
        val mDelete = menu.findItem(R.id.action_delete_profile)
        val mDeactivate = menu.findItem(R.id.action_deactivate_profile)
        val mCancel = menu.findItem(R.id.action_withdraw_request)

        mEdit.isVisible = false
        mDelete.isVisible = false
        mDeactivate.isVisible = false
        mCancel.isVisible = false

        when (agency.status) {
            "PendingApproval" -> {
                mEdit.isVisible = true
                mCancel.isVisible = true
            }
            "Active" -> {
                mEdit.isVisible = true
                mDelete.isVisible = true
                mDeactivate.isVisible = true
            }
            "RequestWithdrawn" -> {
                mDelete.isVisible = true
            }
            else -> {
            }
        }


        // Item clicks are delivered later on the main thread, so setting the listener right after
        // show still catches them.
        popupMenu.show()
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                if (item.getItemId() == R.id.action_edit) {
                    // Arguments are created if missing, because the edit screen receives its data
                    // only through this bundle.
                    if (arguments == null) {
                        arguments = Bundle()
                    }
                    arguments?.let {
                        it.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad
                                .EDIT_AGENCY.getName())
                        it.putString("Title", agency.title.toString())
                        it.putBoolean("isEdit", true)
                        it.putParcelable("agency", agency)
                        it.putInt("agencyId", agency.id!!)

                    }

                    val intent = Intent(App.getContext(), VacancyMainActivity::class.java)
                    intent.putExtras(arguments!!)
                    startActivity(intent)

                } else if (item.itemId == R.id.action_withdraw_request) {
                    // Withdrawing is sent at once, with no confirmation dialog.
                    updateAgencyStatus("RequestWithdrawn")

                } else if (item.itemId == R.id.action_delete_profile) {
                    // The lambda requests the "Deleted" status change; when it runs is decided by
                    // AgencyOptionDialogFragment.
                    AgencyOptionDialogFragment.newInstance("Confirm Delete", "Are you sure want to delete this account? " +
                            "You will lose all information in this account." +
                            "", "Yes, Delete") {
                        updateAgencyStatus("Deleted")
                    }.show(requireFragmentManager(), "test")
                } else if (item.itemId == R.id.action_deactivate_profile) {
                    AgencyOptionDialogFragment.newInstance("Confirm Deactivation", "Are you sure want to deactivate this account? " +
                            "You will be able to activate your account at any time." +
                            "", "Yes, Deactivate") {
                        updateAgencyStatus("Deactivated")
                    }.show(requireFragmentManager(), "test")
                }

                // Returns false for every item.
                return false
            }
        })
    }


    /**
     * Shows a progress dialog and sends the agency id and the new status. The dialog is dismissed
     * on both failure and response. Retrofit calls onResponse for any HTTP reply, error codes
     * included, so the follow-up step runs whenever the server answers.
     */
    fun updateAgencyStatus(status: String) {
        ProgressDailog.showProgressDailog(requireActivity(), null, getString(R.string.please_wait))
        val map = HashMap<String, Any>()
        map["agencyId"] = agency?.id!!
        map["status"] = status
        // Unlinked users also send their idenedi key
        if (PublicData.userInNotLink) {
            map["idenediKey"] = PublicData.getIdenediKey().toString()
        }
        vacanciesManager.updateAgencyStatus(map, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>?, t: Throwable) {
                ProgressDailog.dismiss()
            }

            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                ProgressDailog.dismiss()
                if (status == "Deleted") {
                    // The event is sticky, so a subscriber that registers after this post still
                    // receives the name of HigherVacanciesFragment to load.
                    EventBus.getDefault().postSticky(FragmentToLoadEvent(HigherVacanciesFragment::class.simpleName.toString()))
                } else {
                    // Reloads the details so the status label, the tags and the more icon reflect
                    // the new status.
                    getAgencyDetails(agency?.id!!)
                }
            }
        })
    }

    /**
     * Sticky delivery means an earlier AgencyEvent is handed over again at each register call in
     * onStart, causing a reload every time the fragment starts. The event's contents are not read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAgencyDetailsChanged(agencyEvent: AgencyEvent) {
        if (agencyId != null) {
            getAgencyDetails(agencyId!!)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister call in onStop, so events are not delivered while the
        // fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called only from the details response, after `agency` has been set to the same body.
     */
    private fun setViewsData(body: Agency?) {
        body?.let {
            if (it.status == "RequestWithdrawn"
                    || it.status == "Deactivated") {
                requireView().findViewById<ImageView>(R.id.ivMore).gone()
            }
            requireView().findViewById<TextView>(R.id.tvAgencyName).text = it.title
            // Falls back to the locations list when the location is null. Three locations A, B and
            // C give "A +2", a single location gives its name, and a null or empty list gives "-".
            requireView().findViewById<TextView>(R.id.tvAgencyLocation).text = it.location ?: run {
                if (!it.locations.isNullOrEmpty() && it.locations.size == 1) {
                    it.locations?.get(0)?.locationName
                } else if (!it.locations.isNullOrEmpty() && it.locations.size > 1) {
                    it.locations[0].locationName + " +" + (it.locations.size - 1)
                } else
                    "-"
            }
            requireView().findViewById<TextView>(R.id.tvAgencyUrl).text = it.url
            requireView().findViewById<TextView>(R.id.tvAgencyDesc).text = it.description

            requireView().findViewById<TextView>(R.id.tvMembersCount).text = it.memberCount.toString()
            requireView().findViewById<TextView>(R.id.tvResumesCount).text = it.resumeCount.toString()
            requireView().findViewById<TextView>(R.id.tvJobApplicationCount).text = it.candidateAppliedCount.toString()

            requireView().findViewById<ScrollView>(R.id.detailsScroll).show()
            requireView().findViewById<ProgressBar>(R.id.pbLoadingAgencies).gone()
            if (agency?.status.equals(AgencyStatus.ACTIVE.status)) {
                requireView().findViewById<LinearLayout>(R.id.linearAgencyParts).show()
            }

            if (it.status != AgencyStatus.ACTIVE.status) {
                requireView().findViewById<TextView>(R.id.tvAgencyStatus).show()
                // "PendingApproval" becomes "Pending Approval" and "RequestWithdrawn" becomes
                // "Request Withdrawn"; any other non-active status is shown as received.
                val status = if (it.status.equals("PendingApproval")) {
                    "Pending Approval"
                } else if (it.status.equals("RequestWithdrawn")) {
                    "Request Withdrawn"
                } else {
                    it.status
                }
                requireView().findViewById<TextView>(R.id.tvAgencyStatus).text = status.toString()
            }

            // The first build is always collapsed: at most six tags, taken from the `agency`
            // field.
            HigherTagsUtils.buildSelectedAreasOfSpeciality(
                    expandCollapseTags(false),
                    requireView().findViewById(R.id.flowAeaOfSpecialities),
                    requireContext(),
                    null,
                    false
            )
            // Adds a toggle tag when there are more than six specialities. For example, nine
            // specialities give "+3".
            if (it.areasOfSpecialties!!.size > 6) {
                val tv = CustomTagView(requireContext())
                tv.setTitle("+" + (it.areasOfSpecialties!!.size - 6))
                tv.setTextColor(getColor(R.color.C303030))
                tv.setTextFont((getString(R.string.sf_heavy)))
                tv.setIcon(R.drawable.ic_tag_arrow_drop_down)
                tv.setTag("")
                tv.setTagBackground(R.drawable.tag_outline_bg)
                tv.setTextColor(Color.parseColor("#65666A"))

                tv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Each click flips the state and rebuilds the tags from the full or the
                        // trimmed list. addView then places the toggle after the rebuilt tags.
                        isExpanded = !isExpanded
                        HigherTagsUtils.buildSelectedAreasOfSpeciality(
                                expandCollapseTags(isExpanded),
                                requireView().findViewById(R.id.flowAeaOfSpecialities),
                                requireContext(),
                                null,
                                false
                        )
                        if (isExpanded) {
                            tv.setTitle(getString(R.string.less))
                            tv.setIcon(R.drawable.ic_tags_arrow_up)
                            tv.getIcon().rotation = 0f
                        } else {
                            // Collapsing restores the "+N" count. The icon is rotated 180 degrees
                            // instead of being reset, so the up arrow set while expanding points
                            // down again.
                            tv.setTitle("+${it.areasOfSpecialties!!.size - 6}")
                            tv.getIcon().rotation = 180f
                        }
                        requireView().findViewById<FlowLayout>(R.id.flowAeaOfSpecialities).addView(tv)

                    }
                })


                requireView().findViewById<FlowLayout>(R.id.flowAeaOfSpecialities).addView(tv)

            }
        }
        // Runs even for a null body. For "RequestWithdrawn" this shows the icon again after the
        // let block hid it, so only the statuses listed here end with a visible more icon.
        when (agency?.status) {
            "PendingApproval" -> {
                requireView().findViewById<ImageView>(R.id.ivMore).show()
            }
            "Active" -> {
                requireView().findViewById<ImageView>(R.id.ivMore).show()

            }
            "RequestWithdrawn" -> {
                requireView().findViewById<ImageView>(R.id.ivMore).show()

            }
            else -> {
                requireView().findViewById<ImageView>(R.id.ivMore).gone()
            }
        }
    }


    /**
     * Collapsed with six or fewer items, and expanded, both return the agency's own list rather
     * than a new one. Collapsed with more than six, it returns a new list of indices 0 to 5; eight
     * specialities give the first six.
     */
    fun expandCollapseTags(isExpand: Boolean): ArrayList<Speciality> {
        var specialities: ArrayList<Speciality> = ArrayList();
        if (!isExpand) {
            if (agency?.areasOfSpecialties!!.size <= 6) {
                specialities = agency?.areasOfSpecialties!!
            } else {
                if (agency?.areasOfSpecialties!!.size > 6) {
                    for (i in 0..5) {
                        val speciality: Speciality = agency?.areasOfSpecialties!![i]
                        specialities.add(speciality)
                    }
                }
            }
        } else {
            specialities = agency?.areasOfSpecialties!!
        }

        return specialities
    }

    /**
     * Details are requested before the listeners are attached. The response is asynchronous, so
     * the listeners are always in place before setViewsData runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            agency = it.getParcelable("agency")
            agencyId = it.getInt("agencyId")
            getAgencyDetails(agencyId!!)
        }
        initListeners()
    }
}
