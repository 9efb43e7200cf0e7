/*
 * Lets the user choose an agency's areas of speciality from tags loaded from the server, then
 * either saves them to an existing agency or submits a new agency built on earlier screens. Two
 * lists drive the screen: allSpecialites feeds the available tags and selectedSpecialityList feeds
 * the chosen tags. Tag handlers move an item from one list to the other and rebuild the flow
 * layouts through HigherTagsUtils. The arguments read in onViewCreated set the mode: the
 * isEditAreaOfSpeciality flag sends Save to the update request, and otherwise Save submits the
 * whole agency. Successful results are passed on through EventBus.
 */
package ui.Fragments.Agency

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.App

import com.higher.vacancies.R

import eventbus.AgencyEvent
import eventbus.FragmentToLoadEvent

import extentions.gone
import extentions.show
import extentions.toast

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_areas_of_speciality.*

import models.agency.Agency
import models.agency.Speciality

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.CustomDialogs.AddAgencyMessageDialogFragment
import ui.CustomDialogs.ProgressDailog
import ui.CustomViews.FlowLayout
import ui.Fragments.Home.BaseFragment

import utils.HigherTagsUtils
import utils.PublicData

class AreasOfSpecialityFragment : BaseFragment() {

    /**
     * Agency data passed in from earlier steps; processAreaOfSpeciality creates one if none was
     * passed, and both requests read their id lists from it.
     */
    private var addAgency: AddAgency? = null
    /**
     * Existing agency from the arguments; its id goes into the update request and its
     * areasOfSpecialties prefill the selection.
     */
    private var agency: Agency? = null
    /**
     * Only changes the Save button text; isEditAreasOfSpeciality also chooses the update request
     * over creating an agency.
     */
    private var isEdit = false
    private var isEditAreasOfSpeciality = false

    @Inject
    lateinit var vacanciesManager: VacanciesManager
    /**
     * Chosen tags; the delete handler uses a position that indexes both this list and the children
     * of flowSelectedSpeciality, so their order must match.
     */
    var selectedSpecialityList = arrayListOf<Speciality>()
    var allSpecialites = arrayListOf<Speciality>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here so vacanciesManager is set before onViewCreated starts the
        // load.
        App.getNetworkComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.higher.vacancies.R.layout.fragment_areas_of_speciality, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = this.arguments
        if (bundle != null) {
            addAgency = bundle.getParcelable("addAgency")
            var parcelable = bundle.getParcelable<Agency>("agency")
            agency = parcelable
            parcelable?.let {
                val areasOfSpecialties = it.areasOfSpecialties
                // From here selectedSpecialityList refers to the agency's own list object, so
                // later taps and deletes also change agency.areasOfSpecialties.
                areasOfSpecialties?.let { spell ->
                    selectedSpecialityList = spell
                    buildSelectedTags()
                    setSaveButtonState()
                }
            }
            isEdit = bundle.getBoolean("isEdit")
            isEditAreasOfSpeciality = bundle.getBoolean("isEditAreaOfSpeciality")
            // Either edit flag shows "save"; with neither flag the button reads as creating the
            // agency profile.
            if (isEdit || isEditAreasOfSpeciality) {
                btSave.text = getString(R.string.save)
            } else {
                btSave.text = getString(R.string.add_agency_profile)
            }
        }
        btCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Cancel empties the selection and returns the cleared tags to allSpecialites,
                // so they can be selected again.
                allSpecialites.addAll(selectedSpecialityList.filter { it !in allSpecialites })
                buidSpecialityTags(allSpecialites)
                selectedSpecialityList.clear()
                // The selected flow is cleared directly rather than rebuilt, because the list is
                // already empty.
                requireView().findViewById<FlowLayout>(R.id.flowSelectedSpeciality)
                    .removeAllViews()
                requireView().findViewById<FlowLayout>(R.id.flowSelectedSpeciality)
                    .requestLayout()
                requireView().findViewById<FlowLayout>(R.id.flowSelectedSpeciality).gone()
                setSaveButtonState()
            }
        })

        // Starts after the arguments are read, so any prefilled selection is shown before the
        // available tags arrive.
        getAreasOfSpeciality()
        btSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty selection does nothing, matching setSaveButtonState, which disables the
                // button in that case.
                if (selectedSpecialityList.isNotEmpty()) {
                    // Must run before either request, because both read areasOfSpecialtyIds from
                    // addAgency.
                    processAreaOfSpeciality();
                    if (isEditAreasOfSpeciality) {
                        updateAreasOfSpeciality()
                    } else {
                        addAgency()
                    }
                }
            }
        })
    }

    private fun updateAreasOfSpeciality() {
        ProgressDailog.showProgressDailog(
            requireActivity(),
            null,
            getString(R.string.please_wait)
        )
        val param = HashMap<String, Any>()
        // Id is sent only when an agency was passed in; the !! below throws if addAgency or its id
        // list is null.
        agency?.let {
            param["Id"] = it.id
        }
        param["AreasOfSpecialtyIds"] = addAgency?.areasOfSpecialtyIds!!
        vacanciesManager.updateAreasOfSpeciality(param, object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // The reply can arrive after the fragment is detached, when requireActivity would
                // throw, so all UI work is skipped then.
                if (isAdded) {
                    ProgressDailog.dismiss()
                    if (response.isSuccessful) {
                        // AgencyEvent lets subscribers reload the agency before this screen is
                        // popped.
                        EventBus.getDefault().post(AgencyEvent())
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                }
            }

            // A network failure only closes the progress dialog; no message is shown.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (isAdded) {
                    ProgressDailog.dismiss()
                }
            }
        })
    }

    private fun getAreasOfSpeciality() {
        // A null organisation id is sent as 0.
        vacanciesManager.getAreasOfSpeciality(
            PublicData.orgId ?: 0,
            object : Callback<ArrayList<Speciality>> {
                override fun onResponse(
                    call: Call<ArrayList<Speciality>>,
                    response: Response<ArrayList<Speciality>>
                ) {
                    // An error response has a null body and is ignored, as is a response that
                    // arrives after the view is gone. The result replaces the full list, so
                    // selections made before it arrives are still offered here.
                    val body = response.body()
                    if (view != null && body != null) {
                        allSpecialites = body
                        buidSpecialityTags(allSpecialites)
                    }
                }

                override fun onFailure(call: Call<ArrayList<Speciality>>, t: Throwable) {

                }
            })
    }

    /**
     * The parameter shadows the field but every caller passes the field. Tapping an available tag
     * moves it: with available [A,B,C], tapping B gives selected [B] and available [A,C], and both
     * flows are rebuilt. Tapping an already selected item shows a toast instead.
     */
    private fun buidSpecialityTags(allSpecialites: ArrayList<Speciality>) {
        HigherTagsUtils.buildAreasOfSpeciality(
            allSpecialites,
            requireView().findViewById(R.id.flowSpecialities),
            requireContext(),
            object : TagClickListener {
                override fun onTagClicked(speciality: Speciality) {
                    if (!selectedSpecialityList.contains(speciality)) {
                        selectedSpecialityList.add(speciality)
                        allSpecialites.remove(speciality)
                        buildSelectedTags()
                        buidSpecialityTags(allSpecialites)
                    } else {
                        toast(getString(R.string.speciality_already_selected))
                    }
                    setSaveButtonState()
                }
                override fun onRestoreTagClicked(speciality: Speciality, position: Int) {

                }

                override fun onDeleteTagClicked(speciality: Speciality, position: Int) {

                }
            })
    }

    /**
     * Builds the chosen tags with delete and restore actions, then shows or hides the selected
     * flow to match the list.
     */
    private fun buildSelectedTags() {
        HigherTagsUtils.buildSelectedAreasOfSpeciality(
            selectedSpecialityList,
            requireView().findViewById(R.id.flowSelectedSpeciality),
            requireContext(),
            object : TagClickListener {
                override fun onDeleteTagClicked(speciality: Speciality, position: Int) {
                    // Example: with selected [A,B,C], deleting at 1 leaves [A,C], removes the
                    // second tag view and appends B to the available list.
                    selectedSpecialityList.removeAt(position)
                    requireView().findViewById<FlowLayout>(R.id.flowSelectedSpeciality)
                        .removeViewAt(position)
                    requireView().findViewById<FlowLayout>(R.id.flowSelectedSpeciality)
                        .requestLayout()
                    allSpecialites.add(speciality)
                    buidSpecialityTags(allSpecialites)
                    if (selectedSpecialityList.isEmpty()) {
                        requireView().findViewById<FlowLayout>(R.id.flowSelectedSpeciality).gone()
                    }
                    setSaveButtonState()
                }

                // Restore adds the item back to the available tags without removing it from the
                // selection.
                override fun onRestoreTagClicked(speciality: Speciality, position: Int) {
                    allSpecialites.add(speciality)
                    buidSpecialityTags(allSpecialites)
                }

                override fun onTagClicked(speciality: Speciality) {

                }
            },
            true
        )
        if (selectedSpecialityList.isEmpty()) {
            requireView().findViewById<FlowLayout>(R.id.flowSelectedSpeciality).gone()
        } else {
            requireView().findViewById<FlowLayout>(R.id.flowSelectedSpeciality).show()
        }
    }

    // Copies the ids of the selected specialities into the agency being built
    private fun processAreaOfSpeciality() {
        if (addAgency == null) {
            addAgency = AddAgency()
        }
        // Appends each selected id; with selected A(3) and B(7), the ids list gains 3 then 7. If
        // the ids list is null, nothing is added.
        for (list in selectedSpecialityList) {
            addAgency?.areasOfSpecialtyIds?.add(list.id)
        }
    }
    private fun setSaveButtonState() {
        btSave.isEnabled = selectedSpecialityList.isNotEmpty()
    }

    companion object {

        /**
         * Builds the fragment with an empty arguments bundle, so onViewCreated finds no agency and
         * both flags read false.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AreasOfSpecialityFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }

    private fun addAgency() {
        val param = HashMap<String, Any>()
        param["Title"] = addAgency?.title.toString()
        param["URL"] = addAgency?.url.toString()
        // LocationIds and AreasOfSpecialtyIds use !!, so a missing list throws before any request
        // is sent. Title and URL use toString(), so a null value is sent as the text "null"; a
        // missing description is sent as no text.
        param["LocationIds"] = addAgency?.locationIds!!
        param["Description"] = addAgency?.description ?: ""
        param["AreasOfSpecialtyIds"] = addAgency?.areasOfSpecialtyIds!!
        // These two values are sent as strings; a null orgId becomes the text "null".
        if (PublicData.userInNotLink) {
            param["idenediKey"] = PublicData.idenediKey.toString()
            param["OrganizationId"] = PublicData.orgId.toString()
        }
        vacanciesManager.addAgency(param, object : Callback<Agency> {
            override fun onResponse(call: Call<Agency>, response: Response<Agency>) {
                if (isAdded) {
                    ProgressDailog.dismiss()
                    if (response.isSuccessful) {
                        // The new agency and its id are written into this fragment's own
                        // arguments, which then travel in the event below; the !! throws if the
                        // body is null.
                        val bundle = arguments
                        bundle?.apply {
                            putInt("agencyId", response.body()?.id!!)
                            putParcelable("agency", response.body())
                        }
                        AddAgencyMessageDialogFragment.newInstance {
                            val bundle = Intent()
                            // Posted sticky so a subscriber registered after this activity
                            // finishes still receives which fragment to load.
                            EventBus.getDefault().postSticky(
                                FragmentToLoadEvent(
                                    RecruitmentFragment::class.simpleName.toString(),
                                    arguments
                                )
                            )
                            activity?.finish() // Finish the fragment's activity
                        }.show(requireActivity().supportFragmentManager, "show")
                    } else if (response.code() == 400) {
                        toast(response.errorBody()!!.string())
                    }
                }
            }

            // As in the update request, a failure only dismisses the progress dialog.
            override fun onFailure(call: Call<Agency>, t: Throwable) {
                if (isAdded) {
                    ProgressDailog.dismiss()
                }
            }
        })
    }
}
