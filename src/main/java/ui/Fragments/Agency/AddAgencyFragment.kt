/*
 * Drives a screen that creates a new agency or edits one passed in the arguments. The form takes a
 * name, URL and email, locations chosen on a separate location screen, and speciality tags. The
 * chosen locations come back as a SelectedLocationsEvent on EventBus, which is only received
 * between onStart and onStop. The fields locations, addAgency, selectedSpecialityList and
 * allSpecialites are the shared state: text watchers and tag clicks re-check them to enable the
 * save button. On save, the data is checked again, sent through vacanciesManager as a key-value
 * map, and a successful reply posts a sticky event and closes the activity.
 */
package ui.Fragments.Agency

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.App

import com.higher.vacancies.R

import eventbus.AgencyEvent
import eventbus.FragmentToLoadEvent
import eventbus.SelectedLocationsEvent

import extentions.gone
import extentions.isValidEmail
import extentions.isValidWeb
import extentions.show
import extentions.toast

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_add_agency.view.*

import models.VacanciesModels.VacancyLocation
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

import ui.CustomDialogs.AddAgencyMessageDialogFragment
import ui.CustomDialogs.ProgressDailog
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Vacancies.VacancyLocationFragment

import utils.HigherTagsUtils
import utils.PublicData

class AddAgencyFragment : BaseFragment() {
    /**
     * Set from the "agency" argument; in edit mode it fills the form and supplies the Id sent by
     * updateAgency.
     */
    private var agency: Agency? = null
    private var isEdit = false

    @Inject
    lateinit var vacanciesManager: VacanciesManager

    private var countryId = -1
    /**
     * Holds the location and speciality id lists that are copied into the request map, so it must
     * be refreshed by processLocations and processAreaOfSpeciality before sending.
     */
    private var addAgency = AddAgency()
    /**
     * The currently chosen locations; initialValidateData and validateData both require at least
     * one.
     */
    private var locations = ArrayList<VacancyLocation>()
    /**
     * The specialities the user has chosen, shown in flowSelectedSpecialities in the same order as
     * this list.
     */
    var selectedSpecialityList = ArrayList<Speciality>()
    /**
     * The specialities still offered for selection; a tag moves between this list and
     * selectedSpecialityList on each click.
     */
    var allSpecialites = ArrayList<Speciality>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_agency, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must run before getAreasOfSpeciality at the end of this method uses
        // vacanciesManager.
        App.getNetworkComponent().inject(this)
        arguments?.let {
            isEdit = it.getBoolean("isEdit")
            agency = it.getParcelable("agency")
        }
        // Listeners are attached before initViewsData, so its setText calls already fire the
        // watchers and refresh the save button.
        initViewsListeners()
        if (isEdit) {
            initViewsData()
        } else {
            requireView().btAddAgency.isEnabled = false
        }
        // This runs after initViewsData so that, in edit mode, the already selected specialities
        // can be filtered out of the server list.
        getAreasOfSpeciality()
    }


    private fun processAreaOfSpeciality() {
        if (addAgency == null)
            addAgency = AddAgency()
        // The list is cleared and rebuilt from the current selection. Without this, the ids that
        // initViewsData added in edit mode would be sent twice, and removed tags would still be
        // sent.
        addAgency.areasOfSpecialtyIds?.clear()
        selectedSpecialityList?.let {
            for (agreaspeciality in it) {
                addAgency.areasOfSpecialtyIds?.add(agreaspeciality.id)
            }
        }
    }

    private fun initViewsData() {
        agency?.let {
            requireView().etAgencyName.setText(it.title)
            requireView().etAgencyUrl.setText(it.url)
            requireView().etNotifyMeOn.setText(it.email)
            countryId = it.locationId
            it.locations?.let { processLocations(it) }
            agency?.areasOfSpecialties?.let {
                // This assigns the agency's own list object, so later tag edits also change
                // agency.areasOfSpecialties.
                selectedSpecialityList = it
                buildSelectedTags()
                setSaveButtonState()
            }
            if (isEdit) {
                requireView().btAddAgency.text = getString(R.string.save)
                agency?.areasOfSpecialties?.let {
                    for (agreaspeciality in it) {
                        addAgency.areasOfSpecialtyIds?.add(agreaspeciality.id)
                    }
                }
                setSaveButtonState()
            }
        }
    }

    /**
     * Draws the available tags. A click moves the speciality to the selected list and redraws both
     * groups, and a speciality already selected only shows a toast. The delete and restore
     * callbacks do nothing here.
     */
    private fun buidSpecialityTags(allSpecialites: ArrayList<Speciality>?) {
        HigherTagsUtils.buildAreasOfSpeciality(allSpecialites,
            requireView().flowSpeciality, requireContext(),
            object : TagClickListener {
                override fun onTagClicked(speciality: Speciality) {
                    if (!selectedSpecialityList.contains(speciality)) {
                        selectedSpecialityList.add(speciality)
                        allSpecialites?.remove(speciality)
                        buildSelectedTags()
                        buidSpecialityTags(allSpecialites)
                    } else {
                        toast(getString(R.string.speciality_already_selected))
                    }
                    setSaveButtonState()
                }
                override fun onDeleteTagClicked(speciality: Speciality, position: Int) {
                }

                override fun onRestoreTagClicked(speciality: Speciality, position: Int) {

                }

            })
    }

    private fun getAreasOfSpeciality() {
        vacanciesManager.getAreasOfSpeciality(PublicData.orgId ?: 0, object : Callback<ArrayList<Speciality>> {
            override fun onResponse(call: Call<ArrayList<Speciality>>, response: Response<ArrayList<Speciality>>) {
                // The reply can arrive after the view is gone, and requireView would then throw,
                // so such replies are dropped. A null body also returns before allSpecialites is
                // changed, and failures are ignored.
                if (!isAdded || view == null) return
                allSpecialites = response.body() ?: return
                selectedSpecialityList?.let {
                    for (speciality in it) {
                        // Matching is by id because the server objects and the agency's objects
                        // are separate instances. For example, with selected ids [3] and a reply
                        // of [1, 3, 5], only 1 and 5 are offered. Only the first match per id is
                        // removed.
                        val filteredList =
                            allSpecialites.filter { it.id == speciality.id }
                        if (filteredList.isNotEmpty()) {
                            allSpecialites.remove(filteredList[0])
                        }
                    }
                }
                buidSpecialityTags(allSpecialites)
            }

            override fun onFailure(call: Call<ArrayList<Speciality>>, t: Throwable) {
            }
        })
    }

    private fun buildSelectedTags() {
        HigherTagsUtils.buildSelectedAreasOfSpeciality(selectedSpecialityList,
            requireView().flowSelectedSpecialities, requireContext(),
            object : TagClickListener {
                override fun onDeleteTagClicked(speciality: Speciality, position: Int) {
                    // The view is removed at the same index as the list entry, which relies on the
                    // tag views being laid out in list order.
                    selectedSpecialityList.removeAt(position)
                    requireView().flowSelectedSpecialities.removeViewAt(position)
                    requireView().flowSelectedSpecialities.requestLayout()
                    // The deleted speciality returns to the available list and the available tags
                    // are rebuilt to show it again.
                    allSpecialites.add(speciality)
                    buidSpecialityTags(allSpecialites)
                    if (selectedSpecialityList.isEmpty()) {
                        requireView().flowSelectedSpecialities.gone()
                    }
                    setSaveButtonState()
                }

                override fun onRestoreTagClicked(speciality: Speciality, position: Int) {

                }

                override fun onTagClicked(speciality: Speciality) {


                }

            }, true)
        // The selected-tags area stays hidden while nothing is selected.
        if (selectedSpecialityList.isEmpty()) {
            requireView().flowSelectedSpecialities.gone()
        } else {
            requireView().flowSelectedSpecialities.show()
        }
    }

    /**
     * Only the presence checks in initialValidateData gate the button. Format checks wait until
     * the click.
     */
    private fun setSaveButtonState() {
        requireView().btAddAgency.isEnabled = initialValidateData()
    }

    private fun initViewsListeners() {
        requireView().linearSelectLocation.setOnClickListener {
            // The fragment's own arguments bundle is reused and changed here, so the current
            // locations go to the location screen. The choice comes back via onSelectLocations.
            var argument = arguments
            if (argument == null) {
                argument = Bundle()
            }
            argument.putParcelableArrayList("selectedLocations_", locations)
            argument.putBoolean("isAddAgency", true)
            addFragment(VacancyLocationFragment(), true, getString(R.string.location), argument)
        }

        requireView().btAddAgency.setOnClickListener {
            // validateData shows a toast for the first problem it finds, and nothing is sent
            // unless it returns true.
            if (validateData()) {
                if (isEdit) {
                    updateAgency()
                } else {
                    addAgency()
                }
            }
        }

        requireView().etAgencyUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setSaveButtonState()
            }

        })

        requireView().etAgencyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setSaveButtonState()
            }

        })

        requireView().etNotifyMeOn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setSaveButtonState()

            }

        })
    }

    private fun addAgency() {
        processAreaOfSpeciality()
        val hashMap = HashMap<String, Any>()
        hashMap["Title"] = requireView().etAgencyName.text.toString()
        hashMap["URL"] = requireView().etAgencyUrl.text.toString()
        // The non-null assertion depends on validateData requiring a location, because locations
        // only becomes non-empty through processLocations, which always assigns locationIds.
        hashMap["LocationIds"] = addAgency.locationIds!!
        hashMap["Description"] = addAgency?.description ?: ""
        hashMap["Email"] = requireView().etNotifyMeOn.text.toString()
        hashMap["AreasOfSpecialtyIds"] = addAgency.areasOfSpecialtyIds!!
        // In this mode the key and organization id are added as strings built from PublicData.
        if (PublicData.userInNotLink) {
            hashMap["idenediKey"] = "${PublicData.idenediKey}"
            hashMap["OrganizationId"] = "${PublicData.orgId}"
        }

        vacanciesManager.addAgency(hashMap, object : Callback<Agency> {
            override fun onResponse(call: Call<Agency>, response: Response<Agency>) {
                if (isAdded) {
                    ProgressDailog.dismiss()
                    if (response.isSuccessful) {
                        // The new id and agency are stored in the arguments bundle that the sticky
                        // event carries to RecruitmentFragment.
                        arguments?.putInt("agencyId", response.body()!!.id)
                        arguments?.putParcelable("agency", response.body())
                        AddAgencyMessageDialogFragment.newInstance {
                            val intent = Intent()
                            // The event is sticky, so a subscriber that registers after this
                            // activity finishes still receives it.
                            EventBus.getDefault().postSticky(
                                FragmentToLoadEvent(
                                    "${RecruitmentFragment::class.simpleName}",
                                    arguments
                                )
                            )
                            activity?.finish()
                        }
                            .show(requireActivity().supportFragmentManager, "show")
                    } else if (response.code() == 400) {
                        toast(response.errorBody()!!.string())
                    }
                }
            }

            override fun onFailure(call: Call<Agency>, t: Throwable) {
                if (isAdded) {
                    ProgressDailog.dismiss()
                }
            }
        })
    }

    private fun updateAgency() {
        processAreaOfSpeciality()
        // The dialog shown here is dismissed in both callbacks, but only while the fragment is
        // still added.
        ProgressDailog.showProgressDailog(requireActivity(), null, getString(R.string.please_wait))
        val hashMap = HashMap<String, Any>()
        // Id is only included when an agency was passed in the arguments.
        agency?.let {
            hashMap["Id"] = it.id
        }
        hashMap["Title"] = requireView().etAgencyName.text.toString()
        hashMap["URL"] = requireView().etAgencyUrl.text.toString()
        hashMap["Email"] = requireView().etNotifyMeOn.text.toString()
        if (PublicData.userInNotLink) {
            hashMap["IdenediKey"] = "${PublicData.idenediKey}"
        }
        // Location and speciality ids are only sent when the lists exist.
        addAgency.locationIds?.let {
            hashMap["LocationIds"] = it
        }
        addAgency.areasOfSpecialtyIds?.let {
            hashMap["AreasOfSpecialtyIds"] = it
        }
        vacanciesManager.updateAgency(hashMap, object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A successful response posts AgencyEvent and closes the activity; otherwise the
                // error is shown and the screen stays open.
                if (isAdded) {
                    ProgressDailog.dismiss()
                    if (response.isSuccessful) {
                        EventBus.getDefault().postSticky(AgencyEvent())
                        requireActivity().finish()
                    } else {
                        toast(response.errorBody()?.string() ?: "Agency not updated")
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (isAdded) {
                    ProgressDailog.dismiss()
                }
            }
        })
    }

    /**
     * Runs on the main thread because processLocations writes to tvLocation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectLocations(event: SelectedLocationsEvent) {
        processLocations(event.locations)
        setSaveButtonState()
    }

    private fun processLocations(locatinsList: ArrayList<VacancyLocation>) {
        // The incoming list replaces the selection and locationIds is rebuilt from it, so ids
        // never pile up across selections.
        locations = locatinsList
        addAgency.locationIds = ArrayList()
        for (locationsObj in locations) {
            addAgency.locationIds?.add(locationsObj.locationId)
        }
        // The label shows one name, or the first name plus a count of the rest; for example, three
        // locations starting with "Paris" give "Paris +2". An empty list leaves the previous label
        // text unchanged.
        if (locations.size >= 1) {
            if (locations.size == 1) {
                requireView().tvLocation.text = locations[0].locationName
            } else {
                requireView().tvLocation.text =
                    "${locations[0].locationName} +${locations.size - 1}"
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so location events only arrive while
        // the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * The parameters are not read. The arguments bundle is empty, so isEdit reads as false and
         * no agency is set, but arguments is non-null for the later put calls.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AddAgencyFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }

    /**
     * Only checks that the three fields have text and that a location is chosen, so the button can
     * be enabled while the email or URL is malformed.
     */
    private fun initialValidateData(): Boolean {
        if (requireView().etAgencyName.text.isNullOrEmpty()) {
            return false
        }
        if (requireView().etAgencyUrl.text.isNullOrEmpty()) {
            return false
        }
        if (requireView().etAgencyUrl.text.isNullOrEmpty()) {
            return false
        }
        if (requireView().etNotifyMeOn.text.isNullOrEmpty()) {
            return false
        }
        if (locations.size == 0) {
            return false
        }
        return true
    }

    /**
     * Checks run in order (name, email, URL, the www rule, location) and return at the first
     * failure. The www rule instead sets isValid and continues, so the location check can still
     * show its own toast.
     */
    private fun validateData(): Boolean {
        var isValid = true
        if (requireView().etAgencyName.text.isNullOrEmpty()) {
            toast("Agency title not provided")
            return false
        }
        if (!isValidEmail(requireView().etNotifyMeOn.text.toString())) {
            toast("Please enter valid email")
            return false
        }
        if (!isValidWeb(requireView().etAgencyUrl.text.toString())) {
            toast("Please enter valid website url.")
            return false
        }
        // A "www" address needs more than one dot to include a domain
        if (requireView().etAgencyUrl.text.toString().indexOf("www") > -1) {
            val split = requireView().etAgencyUrl.text.toString().split(".")
            if (split.isNotEmpty() && split.size == 2) {
                toast("Please enter valid website url.")
                isValid = false
            }
        }
        if (locations.size == 0) {
            toast("Agency location not provided")
            return false
        }
        return isValid
    }
}
