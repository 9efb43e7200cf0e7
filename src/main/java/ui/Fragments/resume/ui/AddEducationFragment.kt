/*
 * Shows a form for adding or editing one education entry of a resume and sends the finished entry
 * to other screens over EventBus. Arguments read in onCreate decide between an empty form and one
 * pre-filled from an existing entry. In onViewCreated, text watchers are attached first and the
 * fields filled after that. Each edit to the school, degree, location or major field starts a
 * search through ResumeManager, whose results become that field's dropdown suggestions, and
 * re-runs validateData, which turns the save button on or off. Save builds a ResumeEducation from
 * the fields and the two Calendar dates, posts it and pops the back stack.
 */
package ui.Fragments.resume.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import app.App
import com.higher.vacancies.R
import extentions.toast
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_add_education.view.*
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import rest.ResumeManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.Fragments.resume.models.Degree
import ui.Fragments.resume.models.Location
import ui.Fragments.resume.models.Major
import ui.Fragments.resume.models.ResumeEducation
import ui.Fragments.resume.models.School
import utils.DateUtils

class AddEducationFragment : Fragment() {
    /**
     * Set only in onCreate when the arguments hold a parcelable resume, and read only in the
     * pre-fill branch of onViewCreated, which runs only when position is non-null; both are
     * assigned together.
     */
    lateinit var addResume: AddResume
    /**
     * Null means a new entry is being added; an index into addResume.education means that entry is
     * being edited.
     */
    private var position: Int? = null

    /**
     * Set once the user confirms a date in the picker; the date-order check in validateData runs
     * only when both flags are true.
     */
    var isEndDatePicked = false
    var isStartDatePicked = false
    @Inject
    lateinit var resumeManager: ResumeManager

    /**
     * Both dates start as the moment the fragment is created, in the default time zone, and are
     * saved as-is if never picked; the picker changes only year, month and day and keeps the time
     * of day.
     */
    var startDate: Calendar = Calendar.getInstance(TimeZone.getDefault())
    var endDate: Calendar = Calendar.getInstance(TimeZone.getDefault())

    /**
     * Renders dates like "Mar 05, 2021" for the date labels of a pre-filled entry.
     */
    val fmt = DateTimeFormat.forPattern("MMM dd, yyyy")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before any search callback, which uses resumeManager.
        App.getNetworkComponent().inject(this)

        arguments?.let {
            // The position is read only when the arguments carry the resume object; otherwise
            // the form starts empty.
            it.getParcelable<AddResume>("addResumeObject")?.let { resume ->
                addResume = resume
                // Bundle.getInt returns 0 when the key is absent.
                position = it.getInt("position")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_education, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Watchers are attached before the pre-fill below, so the setText calls there also trigger
        // searches and validation, which can enable the save button for a fully filled entry.
        initViewsDataChange()
        // The button stays disabled until validateData finds all four text fields non-blank.
        requireView().btSave.isEnabled = false
        requireView().tvStartDate.setOnClickListener {

            showDateTimePicker(true)
        }
        requireView().tvEndDate.setOnClickListener {

            showDateTimePicker(false)
        }
        requireView().btCancel.setOnClickListener {
            // Each setText(null) fires its watcher, so validation runs again and disables save.
            // The Calendar values, picked flags and the save button tag stay as they were.
            requireView().etUniversity.setText(null)
            requireView().etDegree.setText(null)
            requireView().etLocation.setText(null)
            requireView().etMajor.setText(null)
            requireView().tvEndDate.text = null
            requireView().tvStartDate.text = null
            requireView().chbFreshGraduate.isChecked = false
        }
        requireView().btSave.setOnClickListener {

            if (validateData()) {
                val degreeName = requireView().etDegree.text.toString()
                // The right-hand sides read the Calendar fields; these locals shadow the fields
                // only from here on.
                val startDate = DateUtils.getIOSFromDate(startDate.time)
                val endDate = DateUtils.getIOSFromDate(endDate.time)
                val isFreshGraduate = requireView().chbFreshGraduate.isChecked
                val locationName = requireView().etLocation.text.toString()
                val majorName = requireView().etMajor.text.toString()
                val schoolName = requireView().etUniversity.text.toString()
                val education = ResumeEducation(
                    degreeName,
                    startDate,
                    endDate,
                    isFreshGraduate,
                    locationName,
                    majorName,
                    schoolName
                )
                // The tag is non-null only after the pre-fill branch set it, so isUpdate marks an
                // edited entry as opposed to a new one.
                if (requireView().btSave.tag != null) {
                    education.isUpdate = true
                }
                // Any registered EventBus subscriber for ResumeEducation receives the entry; this
                // fragment does not store it itself.
                EventBus.getDefault().post(
                    education
                )
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        // Editing an existing entry: pre-fill the form and turn the save button into an update button
        position?.takeIf {
            // A value of -1 also counts as adding; for example position 2 loads
            // addResume.education[2] into the form.
            it > -1
        }?.let {
            requireView().etUniversity.setText(addResume.education[it].school)
            requireView().etDegree.setText(addResume.education[it].degreeName)
            requireView().etLocation.setText(addResume.education[it].locationName)
            requireView().etMajor.setText(addResume.education[it].major)
            val fromDate = addResume.education[it].fromDate
            // Each stored date goes through a Joda DateTime, is shown with fmt and copied as
            // millis into the Calendar field, so saving without repicking keeps the original date.
            // The picked flags are not set, so the date-order check stays off until a date is
            // picked again.
            val fro = DateTime(fromDate)
            requireView().tvStartDate.text = fmt.print(fro)
            startDate.timeInMillis = fro.millis
            val toDate = addResume.education[it].toDate
            val tod = DateTime(toDate)
            requireView().tvEndDate.text = fmt.print(tod)
            endDate.timeInMillis = tod.millis
            requireView().chbFreshGraduate.isChecked = addResume.education[it].isFreshGraduate
            requireView().btSave.text = getString(R.string.update)
            requireView().btSave.tag = getString(R.string.update)
        }
    }

    /**
     * Runs on every change to the university text. The callback checks isAdded because the reply
     * can arrive after the fragment has left its activity, when requireContext would throw. A null
     * body gives an empty suggestion list, and a failure leaves the previous adapter in place.
     */
    fun searchSchool(search: String) {
        resumeManager.searchSchool(search, object : Callback<ArrayList<School>> {
            override fun onResponse(
                call: Call<ArrayList<School>>,
                response: Response<ArrayList<School>>?
            ) {
                if (isAdded) {

                    val school = arrayListOf<String?>()
                    response?.body()?.let {
                        for (i in it) {
                            school.add(i.schoolName)
                        }
                    }

                    val adapter =
                        ArrayAdapter(
                            requireContext(),
                            android.R.layout.simple_dropdown_item_1line,
                            school
                        )
                    requireView().etUniversity.setAdapter(adapter)
                }
            }

            override fun onFailure(call: Call<ArrayList<School>>, t: Throwable) {

            }
        })

    }
    /**
     * Same flow as searchSchool, filling the degree field's suggestions with degree names.
     */
    fun searchDegree(search: String) {
        resumeManager.searchDegree(search, object : Callback<ArrayList<Degree>> {
            override fun onResponse(
                call: Call<ArrayList<Degree>>,
                response: Response<ArrayList<Degree>>?
            ) {
                if (isAdded) {
                val id = arrayListOf<String?>()
                response?.body()?.let {
                    for (i in it) {
                        id.add(i.degreeName)
                    }
                }

                val adapter =
                    ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, id)
                requireView().etDegree.setAdapter(adapter)

            }
            }

            override fun onFailure(call: Call<ArrayList<Degree>>, t: Throwable) {

            }
        })

    }
    /**
     * Same flow as searchSchool, filling the location field's suggestions with location names.
     */
    fun searchLocation(search: String) {
        resumeManager.searchLocation(search, object : Callback<ArrayList<Location>> {
            override fun onResponse(
                call: Call<ArrayList<Location>>,
                response: Response<ArrayList<Location>>?
            ) {
                if (isAdded) {
                val location = arrayListOf<String?>()
                response?.body()?.let {
                    for (i in it) {
                        location.add(i.locationName)
                    }
                }

                val adapter =
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_dropdown_item_1line,
                        location
                    )
                requireView().etLocation.setAdapter(adapter)

            }
            }

            override fun onFailure(call: Call<ArrayList<Location>>, t: Throwable) {

            }
        })

    }
    /**
     * Same flow as searchSchool, filling the major field's suggestions with major names.
     */
    fun searchMajor(search: String) {
        resumeManager.searchMajor(search, object : Callback<ArrayList<Major>> {
            override fun onResponse(
                call: Call<ArrayList<Major>>,
                response: Response<ArrayList<Major>>?
            ) {
                if (isAdded) {
                val major = arrayListOf<String?>()
                response?.body()?.let {
                    for (i in it) {
                        major.add(i.majorName)
                    }
                }

                val adapter =
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_dropdown_item_1line,
                        major
                    )
                requireView().etMajor.setAdapter(adapter)

            }
            }

            override fun onFailure(call: Call<ArrayList<Major>>, t: Throwable) {

            }
        })

    }
    /**
     * Needs the view to exist, so it is called from onViewCreated. Each watcher acts only in
     * afterTextChanged, sending one search request per edit and then re-validating.
     */
    fun initViewsDataChange(){
        requireView().etUniversity.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                searchSchool(s.toString())
                validateData()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        requireView().etDegree.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                searchDegree(s.toString())
                validateData()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        requireView().etLocation.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                searchLocation(s.toString())
                validateData()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        requireView().etMajor.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                searchMajor(s.toString())
                validateData()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }
    /**
     * Returns true only when university, degree, location and major are all non-blank. A fresh
     * graduate skips the date check, as does anyone who has not picked both dates. Example: start
     * Jun 1, 2021 and end May 1, 2021 gives a toast and false. Because it runs from every text
     * watcher, the toast appears again on each keystroke while the dates stay in that order.
     */
    private fun validateData(): Boolean {
        val startDateTime = DateTime(startDate)
        val endDateTime = DateTime(endDate)
        var isOkay = true
        if (!(requireView().etUniversity.text.isNullOrBlank())) {
        } else {
            isOkay = false
        }
        if (!(requireView().etDegree.text.isNullOrBlank())) {
         } else {
            isOkay = false
        }
        if (!(requireView().etLocation.text.isNullOrBlank())) {
        } else {
            isOkay = false
        }
        if (!requireView().chbFreshGraduate.isChecked) {
            if (isEndDatePicked && isStartDatePicked) {
                // The end date must lie strictly after the start date
                if (endDateTime.isBefore(startDateTime) || !endDateTime.isAfter(startDateTime)) {
                    toast(
                        this,"To date must be greater than from date"
                    )
                    // This return comes before the button state is written, so btSave keeps the
                    // enabled state from the previous call.
                    return false
                }
            }
        }
        if (!(requireView().etMajor.text.isNullOrBlank())) {

        } else {
            isOkay = false
        }

 // The button state is set here, so watchers and the picker keep it current.
 requireView().btSave.isEnabled=isOkay

        return isOkay
    }
    /**
     * Edits the start or end Calendar depending on isStartDate. The dialog opens on that
     * Calendar's current day, and the chosen day is written back into the same Calendar. The month
     * is zero-based in both DatePickerDialog and Calendar, so it passes through unchanged.
     */
    fun showDateTimePicker(isStartDate:Boolean) {
        val datePickerDialog = DatePickerDialog(
                requireContext(),
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->

                    (if (isStartDate)startDate else endDate)[year, month] = dayOfMonth

                    // Same pattern as fmt, so labels set here and by the pre-fill look the same.
                    val dtf = DateTimeFormat.forPattern("MMM dd, yyyy")
                    if (isStartDate){
                        val startDate = (DateTime(startDate.time))
                        requireView().tvStartDate.text=dtf.print(startDate)
                        isStartDatePicked=true
                    }else{
                        val endDate = (DateTime(endDate.time))
                        requireView().tvEndDate.text=dtf.print(endDate)
                        isEndDatePicked=true
                    }
                  // Validation runs after the flag is set so that a newly picked date pair is
                  // checked at once.
                  validateData()
                },  (if (isStartDate)startDate else endDate)[Calendar.YEAR], (if (isStartDate)startDate else endDate)[Calendar.MONTH], (if (isStartDate)startDate else endDate)[Calendar.DAY_OF_MONTH]
                )
         datePickerDialog.show()

    }

    companion object {
        /**
         * Factory method to create a new instance of this fragment.
         * The parameters are not used.
         *
         * @return A new instance of fragment AddEducationFragment.
         */

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AddEducationFragment().apply {
                // The empty bundle holds no resume, so onCreate leaves position null and the form
                // opens empty for a new entry.
                arguments = Bundle().apply {

                }
            }
    }
}
