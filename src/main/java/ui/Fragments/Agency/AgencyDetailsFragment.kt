/*
 * Shows one agency's details and lets the user change its status. Once the view exists, the
 * fragment reads the "agency" and "agencyId" arguments and fetches fresh details through
 * vacanciesManager, and each response fills the layout through setViewsData. The ivMore button
 * opens a popup whose options depend on the agency's status: Edit opens AddAgencyFragment, while
 * the other options send a status update. A successful update either reloads the details or, for
 * "Deleted", posts a sticky FragmentToLoadEvent and finishes the activity. The fragment listens on
 * EventBus only between onStart and onStop, and an AgencyEvent there triggers a reload.
 */
package ui.Fragments.Agency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu

import app.App

import com.higher.vacancies.R

import eventbus.AgencyEvent
import eventbus.FragmentToLoadEvent

import extentions.gone
import extentions.show

import javax.inject.Inject

import managers.SharedPreferanceManager

import models.agency.Agency

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.CustomDialogs.ProgressDailog
import ui.CustomViews.FlowLayout
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Vacancies.HigherVacanciesFragment

import utils.HigherTagsUtils
import utils.PublicData

class AgencyDetailsFragment : BaseFragment() {

    private var agency: Agency? = null

    @Inject
    lateinit var vacanciesManager: VacanciesManager

    @Inject
    lateinit var sharedPreferanceManager: SharedPreferanceManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onViewCreated calls getAgencyDetails, which needs
        // vacanciesManager.
        App.getNetworkComponent().inject(this)
    }


    private fun initListeners() {

        // The click hands over the agency field as it is at click time, which may be null before
        // any agency has been set.
        view?.findViewById<ImageView>(R.id.ivEditAreaOfSpeciality)?.setOnClickListener {
            val args = Bundle()
            args.putParcelable("agency", agency)
            args.putBoolean("isEditAreaOfSpeciality", true)
            addFragment(
                AreasOfSpecialityFragment(),
                true,
                getString(R.string.area_of_speciality), args
            )
        }

        view?.findViewById<ImageView>(R.id.ivMore)?.setOnClickListener {
            // Here `it` is the clicked view and serves as the popup anchor, so nothing opens while
            // agency is still null.
            agency?.let { agency -> showOptionPopup(it, agency) }
        }


    }

    override fun onResume() {
        super.onResume()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_agency_details, container, false)
    }

    private fun getAgencyDetails(agencyId: Int) {
        vacanciesManager.getAgencyDetails(agencyId, object : Callback<Agency> {
            override fun onResponse(call: Call<Agency>, response: Response<Agency>) {
                // The response can arrive after the fragment has been detached, and setViewsData
                // needs a context and a view to work.
                if (isAdded) {
                    // A non-2xx response has a null body, so the field is cleared and setViewsData
                    // then fills nothing.
                    agency = response?.body()
                    setViewsData(agency = response?.body())

                }
            }

            override fun onFailure(call: Call<Agency>, t: Throwable) {
            }
        })

    }

    fun showOptionPopup(v: View, agency: Agency) {
        val popupMenu = PopupMenu(v.context, v)
        val menu = popupMenu.getMenu()
        popupMenu.getMenuInflater().inflate(R.menu.agency_option_menu, menu)


        val menuEdit = menu.findItem(R.id.action_edit)
        val menuDelete = menu.findItem(R.id.action_delete_profile)
        val menuDeactivate = menu.findItem(R.id.action_deactivate_profile)
        val menuWithDraw = menu.findItem(R.id.action_withdraw_request)

        // Every option starts hidden and the status turns some back on. For example,
        // "PendingApproval" shows only Edit and Withdraw, and a status with no branch, such as
        // "Deactivated", shows none.
        menuEdit.isVisible = false;
        menuDelete.isVisible = false;
        menuDeactivate.isVisible = false;
        menuWithDraw.isVisible = false;
        when (agency.status) {
            "Active" -> {
                menuEdit.isVisible = true;
                menuDelete.isVisible = true;
                menuDeactivate.isVisible = true;
            }


            "PendingApproval" -> {
                menuEdit.isVisible = true
                menuWithDraw.isVisible = true
            }


            "RequestWithDrawn" -> {
                menuDelete.isVisible = true
            }

        }
        popupMenu.show()

        // Clicks can only come after show, so attaching the listener here still catches every
        // selection.
        popupMenu.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_edit) {
                val fragment = AddAgencyFragment()
                val args = Bundle()
                args.putBoolean("isEdit", true)
                args.putParcelable("agency", agency)
                val screenTitle = getString(R.string.update_profile)
                addFragment(fragment, true, screenTitle, args)
            } else if (item.itemId == R.id.action_withdraw_request) {
                updateAgencyStatus("RequestWithDrawn")
            } else if (item.itemId == R.id.action_delete_profile) {

                // Delete and Deactivate change the status only from the dialog's agree callback,
                // so dismissing the dialog sends nothing.
                var raiseDialog = AgencyOptionDialogFragment.newInstance(
                    title = "Confirm Delete",
                    message = "Are you sure want to delete this account? You will lose all information in this account.",
                    positiveStr = "Yes, Delete",
                    agreeCallBack = {
                        updateAgencyStatus("Deleted")
                    }
                )

                raiseDialog.show(requireFragmentManager(), "test")


            } else if (item.itemId == R.id.action_deactivate_profile) {

                var raiseDialog = AgencyOptionDialogFragment.newInstance(
                    title = "Confirm Deactivation",
                    message = "Are you sure want to deactivate this account? You will be able to activate your account at any time.",
                    positiveStr = "Yes, Deactivate",
                    agreeCallBack = {
                        updateAgencyStatus("Deactivated")
                    }
                )

                raiseDialog.show(requireFragmentManager(), "test")
            }

            // Returning false reports every click as not consumed.
            false
        }
    }


    fun updateAgencyStatus(status: String) {
        // Both callbacks below dismiss this dialog, on success and on failure alike.
        ProgressDailog.showProgressDailog(requireActivity(), null, getString(R.string.please_wait))

        val body = HashMap<String, Any>()
        // A loaded agency is required here, because `!!` throws while the field is null.
        body.put("agencyId", agency?.id!!)
        body.put("status", status)

        // The extra key is only added when PublicData.userInNotLink is set.
        if (PublicData.userInNotLink) body.put("idenediKey", "${PublicData.idenediKey}")

        //Updateing agency status
        vacanciesManager.updateAgencyStatus(body, object : Callback<ResponseBody> {
            // This runs on any HTTP response, error codes included. An unsuccessful response only
            // dismisses the progress dialog.
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                ProgressDailog.dismiss()
                if (!response.isSuccessful) return

                // The event is posted sticky so that a subscriber that registers after this
                // activity finishes still learns which fragment to load.
                if ("Deleted" == status) {
                    EventBus.getDefault().postSticky(
                        FragmentToLoadEvent(
                            "${HigherVacanciesFragment::class.simpleName}"
                        )
                    )
                    activity?.finish()

                } else {
                    // Any status other than "Deleted" reloads the agency, which refreshes both the
                    // views and the options the popup will offer.
                    getAgencyDetails(agency?.id!!)
                }


            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgencyDetailsChanged(event: AgencyEvent) {
        // The reload uses agencyId from the arguments rather than the agency field, and it does
        // nothing until onViewCreated has set that id.
        agencyId?.let { getAgencyDetails(it) }

    }


    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so AgencyEvent reloads only arrive while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    private fun setViewsData(agency: Agency?) {
        // getAgencyDetails sets this field to the same body just before this call, so the check
        // sees the new status and hides the options button for those two statuses.
        if (this.agency?.status == "RequestWithDrawn") {
            view?.findViewById<ImageView>(R.id.ivMore)?.gone()

        } else if (this.agency?.status == "Deactivated") {
            view?.findViewById<ImageView>(R.id.ivMore)?.gone()
        }
        agency?.let {
            // An id of 0 counts as no agency: the views stay unfilled and the progress bar stays
            // visible.
            if(it?.id != 0) {
                view?.findViewById<TextView>(R.id.tvAgencyName)?.setText(it.title)
                
                view?.findViewById<TextView>(R.id.tvAgencyName)?.show()
                view?.findViewById<TextView>(R.id.tvAgencyLocation)
                    ?.setText(kotlin.run {
                        // With no single location, the list decides the text. For example, [A, B,
                        // C] gives "A +2", [A] gives "A", and a null or empty list gives "-".
                        if (it.location == null) {
                            if (it.locations.isNullOrEmpty() == false && it.locations?.size == 1) return@run it.locations?.get(
                                0
                            )?.locationName
                            if (it.locations.isNullOrEmpty() == false && it.locations?.size!! > 1) return@run "${it.locations!![0].locationName} " + "+${it.locations!!.size - 1}"

                            return@run "-"

                        } else return@run it.location
                    })

                view?.findViewById<TextView>(R.id.tvAgencyUrl)?.text = it.url
                view?.findViewById<TextView>(R.id.tvAgencyDesc)?.text = it.description
                // The details only appear and the progress bar only goes away once real data has
                // been filled in.
                view?.findViewById<ScrollView>(R.id.detailsScroll)?.show()
                view?.findViewById<ProgressBar>(R.id.pbLoadingAgencies)?.gone()

                // A null list fails `isEmpty() == true`, so it takes the else branch and is passed
                // to the tag builder as null.
                if (it.areasOfSpecialties?.isEmpty() == true) {
                    view?.findViewById<TextView>(R.id.tvNoAreaOfSpeciality)?.show()
                } else {
                    view?.findViewById<TextView>(R.id.tvNoAreaOfSpeciality)?.gone()
                    HigherTagsUtils.buildSelectedAreasOfSpeciality(
                        it.areasOfSpecialties,
                        requireView().findViewById<FlowLayout>(R.id.flowAeaOfSpeciality),
                        requireContext(),
                        null,
                        false
                    )

                }



                // Any status other than active is shown as a label, and the two camel-case values
                // get a space. For example, "PendingApproval" becomes "Pending Approval", while
                // "Deactivated" is shown unchanged.
                if (it.status != AgencyStatus.ACTIVE.status) {
                    view?.findViewById<TextView>(R.id.tvAgency_Status)?.show()
                    var status = it.status
                    if (it.status?.equals("PendingApproval")!!) status = "Pending Approval"
                    if (it.status?.equals("RequestWithDrawn")!!) status = "Request Withdrawn"
                    view?.findViewById<TextView>(R.id.tvAgency_Status)?.text = "$status"
                }
            }

        }

    }

    /**
     * This id is set only from the arguments in onViewCreated, and it is what event-driven reloads
     * use.
     */
    private var agencyId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()

        var arugments = arguments
        if (arugments != null) {
            agency = arugments.getParcelable("agency")
            // getInt returns 0 when the key is missing, so the details request then goes out with
            // id 0.
            agencyId = arugments.getInt("agencyId")
            getAgencyDetails(agencyId!!)
        }


    }


    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AgencyDetailsFragment().apply {
                // The bundle is empty but not null, so onViewCreated still reads it and ends up
                // with a null agency and an agencyId of 0.
                arguments = Bundle().apply {

                }
            }
    }
}
