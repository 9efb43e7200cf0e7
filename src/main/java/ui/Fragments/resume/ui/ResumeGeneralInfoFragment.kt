/*
 * Runs the first step of a resume form: name, LinkedIn URL, email, phone, location and
 * nationality, ending in a hand-off to the skills step. Typing in any field or picking a place
 * reruns validateData, which turns on the Next button only once the required fields are filled.
 * Both pickers open the same location screen and report back through one EventBus event, so a flag
 * set on click decides which field the answer fills. In edit mode the resume is fetched first and
 * fills the fields. All values end up in one AddResume object passed on as a parcelable.
 */
package ui.Fragments.resume.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import app.App

import com.higher.vacancies.R

import eventbus.SelectedLocationsEvent

import extentions.gone
import extentions.toast

import java.util.HashMap

import javax.inject.Inject

import models.VacanciesModels.VacancyLocation

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Fragments.Home.BaseFragment
import ui.Fragments.Vacancies.VacancyLocationFragment
import ui.activities.VacancyMainActivity

import utils.Util

class ResumeGeneralInfoFragment : BaseFragment() {
    /**
     * Collects the form's values. It is replaced wholesale when an existing resume loads, so
     * fields set on the old instance must be set again on the new one.
     */
    private var addResume = AddResume()

    @Inject
    lateinit var vacanciesManager: VacanciesManager
    /**
     * Places chosen in the picker. They stay null until a pick arrives, even in edit mode, where
     * the loaded values live in addResume instead.
     */
    private var location: VacancyLocation? = null
    private  var nationality: VacancyLocation? = null
    /**
     * Set just before a picker opens. It tells onSelectLocations whether the returned place is the
     * location or the nationality.
     */
    private var isLoationSelect = false
    private var isEdit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Must run after the view exists, since it looks the fields up through requireView.
     */
    fun applyNameFilters(){
        // Only letters and whitespace are allowed in name fields
        val letterFilter = object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence {
                // The filter rebuilds the inserted text from the allowed characters only, so
                // typing or pasting "Jo3n!" inserts "Jon".
                var filtered = ""
                for (i in start until end) {
                    val char = source[i]
                    if (Character.isWhitespace(char) || Character.isLetter(char) ) {
                        filtered += char
                    }
                }
                return filtered
            }
        }
        // Assigning a new array replaces any filters the layout set on these fields, not adds to
        // them.
        requireView().findViewById<EditText>(R.id.etFirstName).filters = arrayOf(letterFilter)
        requireView().findViewById<EditText>(R.id.etLastName).filters = arrayOf(letterFilter)


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_resume_general_info, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before getResumeDetails, which uses vacanciesManager.
        App.getNetworkComponent().inject(this)
        (activity as VacancyMainActivity).disableHideKeyboard()
        arguments?.let {
            isEdit = it.getBoolean("isEdit")
        }
        if (isEdit){
            addResume.isEdit = isEdit
            getResumeDetails()
        }
        applyNameFilters()
        requireView().findViewById<AppCompatButton>(R.id.btCancel).gone()
        requireView().findViewById<AppCompatButton>(R.id.btSave).text= getString(R.string.next)
        // Next starts disabled. Only validateData turns it on, after text changes, a location pick
        // or loaded resume data.
        requireView().findViewById<AppCompatButton>(R.id.btSave).isEnabled =false

        arguments?.let {
            addResume.agencyId = it.getInt("agencyId")
        }

        requireView().findViewById<LinearLayout>(R.id.linearSelectLocation).setOnClickListener {
            isLoationSelect = true
            // This is the fragment's own arguments bundle, changed in place and handed to the
            // picker. The added keys stay in it afterwards. The current pick is passed under
            // "selectedLocations_" so the picker can show it as selected.
            val bundle = arguments!!
            bundle.putBoolean("isAddResume",true)
            location?.let {
                bundle.putParcelableArrayList("selectedLocations_", arrayListOf(it))
            }
            addFragment(
                VacancyLocationFragment(),
                true,
                getString(R.string.location),
                bundle
            )
        }
        requireView().findViewById<LinearLayout>(R.id.linearSelectNationality).setOnClickListener {
            isLoationSelect = false
            // Same picker and keys as the location click. Only the flag and the title differ.
            val bundle = arguments
            bundle?.putBoolean("isAddResume",true)

            nationality?.let {
                bundle?.putParcelableArrayList("selectedLocations_", arrayListOf(it)) }
            addFragment(
                VacancyLocationFragment(),
                true,
                getString(R.string.nationality),
                bundle
            )
        }

        initViewsDataChange()
        requireView().findViewById<AppCompatButton>(R.id.btSave).setOnClickListener {
            // checkValidInfo checks formats, while validateData only checks presence, so both must
            // pass before moving on.
            if (checkValidInfo()){
                addResume.firstName = requireView().findViewById<EditText>(R.id.etFirstName).text.toString()
                addResume.lastName = requireView().findViewById<EditText>(R.id.etLastName).text.toString()
                addResume.LinkedInUrl = requireView().findViewById<EditText>(R.id.etLinkedin).text.toString()
                addResume.email = requireView().findViewById<EditText>(R.id.etEmail).text.toString()
                addResume.phone = requireView().findViewById<EditText>(R.id.etPhoneNumber).text.toString()

                // With no new pick, the location and nationality already in addResume, such as
                // those loaded in edit mode, are kept unchanged.
                location?.let {
                    addResume.location = it.getLocationName()
                    addResume.locationId = it.getLocationId()
                }
                nationality?.let {
                 addResume.nationalityID = nationality?.getLocationId()
                    addResume.nationality = nationality?.getLocationName()
                }

                // The skills step receives the whole accumulated object under "addResumeObject".
                addFragment(AddResumeSkillFragment(), true,getString(R.string.add_skills),
                    Bundle().apply { putParcelable("addResumeObject",addResume) })
            }
        }

    }





    /**
     * The resume id is read from the "resumeId_" argument and sent as "id". The response is
     * handled asynchronously, so the fields fill in some time after the view is shown.
     */
    private fun getResumeDetails() {
        val request = HashMap<String, Any>()
        arguments?.let {
            request["id"] = it.getInt("resumeId_")
        }
        vacanciesManager.getResumeDetails(request, object : Callback<AddResume> {
                override fun onResponse(call: Call<AddResume>, response: Response<AddResume>?) {
                    // A response without a body is ignored here. Replacing addResume drops the agency
                    // id set in onViewCreated unless the server's copy carries one, and setEdit is
                    // set again because the new object does not keep it.
                    addResume = response?.body() ?: return
                    addResume.isEdit = isEdit
                    // The resume id argument is stored as the candidate id on the loaded object.
                    addResume.potentialCandidateId = arguments?.getInt("resumeId_")
                    setResumeInfo()
                }

                override fun onFailure(call: Call<AddResume>, t: Throwable?) {

                }


            })


    }

    private fun setResumeInfo() {
        // The network reply can arrive after the view is destroyed. In that case nothing is filled
        // in.
        if (view == null) return

        requireView().findViewById<EditText>(R.id.etFirstName).setText(addResume.firstName)
        requireView().findViewById<EditText>(R.id.etLastName).setText(addResume.lastName)
        requireView().findViewById<EditText>(R.id.etLinkedin).setText(addResume.LinkedInUrl)
        requireView().findViewById<EditText>(R.id.etEmail).setText(addResume.email)
        requireView().findViewById<EditText>(R.id.etPhoneNumber).setText(addResume.phone)
        requireView().findViewById<TextView>(R.id.tvLocation).setText(addResume.location)
        requireView().findViewById<TextView>(R.id.tvNationality).setText(addResume.nationality)
        // These only update picks the user has already made. When location or nationality is null,
        // the loaded values stay in addResume alone.
        location?.setLocationName(addResume.location)
        location?.setLocationId(addResume.locationId?: 0)
        nationality?.setLocationId(addResume.nationalityID?:0)
        nationality?.setLocationName(addResume.nationality)
        // Setting text on the fields already triggers their watchers. This call also covers the
        // location rule, since it changed without a text edit.
        validateData()

    }


    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = ResumeGeneralInfoFragment()
    }

    /**
     * Checks run in order LinkedIn, email, phone. The first failure shows its toast and stops, so
     * at most one message appears per tap.
     */
    fun checkValidInfo(): Boolean {

        if (!Util.isValidLinkedin(requireView().findViewById<EditText>(R.id.etLinkedin).text.toString())) {
            toast(getString(R.string.error_invalid_linkedin_url))

            return false
        }
        if (!Util.isEmailValid(requireView().findViewById<EditText>(R.id.etEmail).text.toString())) {
            toast(getString(R.string.error_invalid_email))

            return false
        }
        if (!Util.isValidMobileNo(requireView().findViewById<EditText>(R.id.etPhoneNumber).text.toString())) {
            toast(getString(R.string.error_invalid_mobile))

            return false
        }

        return true
    }

    /**
     * Each watcher revalidates after every edit, including text set in code by setResumeInfo.
     */
    fun initViewsDataChange() {
        requireView().findViewById<EditText>(R.id.etFirstName).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
            validateData()
            }

        })
        requireView().findViewById<EditText>(R.id.etLastName).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                validateData()
            }

        })
        requireView().findViewById<EditText>(R.id.etLinkedin).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                validateData()
            }

        })
        requireView().findViewById<EditText>(R.id.etEmail).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                validateData()
            }

        })
        requireView().findViewById<EditText>(R.id.etPhoneNumber).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                validateData()
            }

        })



    }



    /**
     * Nationality is not required. The location rule depends on mode: in edit mode the loaded
     * addResume.location counts, otherwise a location must have been picked in this screen. For
     * example, an edit with all five fields filled and a loaded location enables Next without any
     * pick.
     */
    private fun validateData() {
        val isValid = requireView().findViewById<EditText>(R.id.etFirstName).text?.isNotBlank() == true
                &&  requireView().findViewById<EditText>(R.id.etLastName).text?.isNotBlank() == true
                &&  requireView().findViewById<EditText>(R.id.etLinkedin).text?.isNotBlank() == true
                &&   requireView().findViewById<EditText>(R.id.etEmail).text?.isNotBlank() == true
                &&  requireView().findViewById<EditText>(R.id.etPhoneNumber).text?.isNotBlank() == true
                && if(isEdit) addResume.location != null else location != null



        requireView().findViewById<AppCompatButton>(R.id.btSave)?.isEnabled = isValid




    }
    /**
     * Delivered on the main thread, so the views can be touched directly. Only the first place in
     * the event's list is used, and an empty list clears the chosen field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectLocations(event: SelectedLocationsEvent) {
       if (isLoationSelect){
                requireView().findViewById<TextView>(R.id.tvLocation).setText(if (event.getLocations()?.size!! > 0) event.getLocations()?.get(0)?.getLocationName() else null)
           location = if (event.getLocations()?.size!! >0) event.getLocations()?.get(0) else null
       }else{
                requireView().findViewById<TextView>(R.id.tvNationality).setText(if (event.getLocations()?.size!! > 0) event.getLocations()?.get(0)?.getLocationName() else null)
           nationality = if (event.getLocations()?.size!! >0) event.getLocations()?.get(0) else null
       }

        // The location pick can change the result of the location rule, so the button state is
        // recomputed.
        validateData()
        }
    override fun onStart() {
        super.onStart()
        // The fragment receives picker results only between onStart and onStop. Registering and
        // unregistering here keeps the two calls paired.
        EventBus.getDefault().register(this)
    }
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
