/*
 * Presents a form for one employment-history entry: organization, job title, responsibilities,
 * start and end dates, and a current-job checkbox. Typing in the organization or position field
 * sends a remote search through the injected ResumeManager, and the result names fill that field's
 * dropdown. Every edit and every date pick re-runs validateData, which enables or disables Save.
 * When the arguments carry an AddResume and a position above -1, onViewCreated prefills the form
 * from that entry and tags Save so the result is flagged as an update. Save builds a
 * ResumeEmploymentHistory, posts it on the default EventBus and pops the back stack.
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
import android.widget.EditText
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

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import rest.ResumeManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Fragments.resume.models.Organization
import ui.Fragments.resume.models.Position
import ui.Fragments.resume.models.ResumeEmploymentHistory

import utils.DateUtils

class AddEmploymentFragment : Fragment() {

    /**
     * Assigned only when the arguments carry the resume object, in the same branch that sets
     * position, so a non-null position means this is initialized.
     */
    lateinit var addResume: AddResume
    /**
     * Null means a new entry is being added; a value above -1 indexes addResume.employmentHistory
     * for editing.
     */
    private var position: Int? = null

    @Inject lateinit var resumeManager: ResumeManager

    /**
     * Both calendars start at the current moment and hold the picked dates; validateData compares
     * them, and Save converts them with DateUtils.getIOSFromDate.
     */
    var startDate: Calendar = Calendar.getInstance(TimeZone.getDefault())
    var endDate: Calendar = Calendar.getInstance(TimeZone.getDefault())

    /**
     * The order check in validateData runs only when both flags are true; picking a new start
     * clears the end flag, so the end date must be picked again before the check applies.
     */
    var isStartDatePicked = false
    var isEndDatePicked = false

    /**
     * Produces text such as "Mar 05, 2021" for the date labels.
     */
    val fmt: DateTimeFormatter = DateTimeFormat.forPattern("MMM dd, yyyy")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated, because the prefill's setText calls fire the text
        // watchers, which use resumeManager.
        App.getNetworkComponent().inject(this)

        arguments?.let {
            // The position is read only when the arguments carry the resume object; otherwise
            // the form starts empty.
            it.getParcelable<AddResume>("addResumeObject")?.let { resume ->
                addResume = resume
                // getInt yields 0 when the key is absent, which would select the first history
                // entry.
                position = it.getInt("position")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_employment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The watchers are registered before the prefill below, so filling the fields also
        // triggers searches and validation.
        initEditTextTextWatcher()


        requireView().findViewById<TextView>(R.id.tvStartDate).setOnClickListener {
            showDateTimePicker(true)
        }

        requireView().findViewById<TextView>(R.id.tvEndDate).setOnClickListener {
            showDateTimePicker(false)
        }

        // Clearing the fields fires the watchers, so validation runs and disables Save; the
        // calendars and picked flags keep their values.
        requireView().findViewById<AppCompatButton>(R.id.btCancel).setOnClickListener {
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etOrganization).setText(null)
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etPosition).setText(null)
            requireView().findViewById<TextView>(R.id.tvEndDate).setText(null)
            requireView().findViewById<TextView>(R.id.tvStartDate).setText(null)
            requireView().findViewById<AppCompatCheckBox>(R.id.chbCurrentlyWorkHere).isChecked = false
            requireView().findViewById<EditText>(R.id.etResponsibility).setText(null)
        }

        // Save starts disabled and is enabled only by validateData or by the edit prefill.
        requireView().findViewById<AppCompatButton>(R.id.btSave).apply {
            isEnabled = false
        }.setOnClickListener {
           // This check runs again at click time and may show the date-order toast and return
           // false.
           if (validateData()) {

               val startDateObject = DateUtils.getIOSFromDate(startDate.time)
               val currentlyWorkHere = requireView().findViewById<AppCompatCheckBox>(R.id.chbCurrentlyWorkHere).isChecked
               val jobTitle = requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etPosition).text.toString()
               val organization = requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etOrganization).text.toString()
               val responsibility = requireView().findViewById<EditText>(R.id.etResponsibility).text.toString()
               // This is computed even when the current-job box is checked, so it then carries the
               // last picked date or the creation time.
               val endDateObject = DateUtils.getIOSFromDate(endDate.time)

               val resume = ResumeEmploymentHistory(
                   null,
                   startDateObject,
                   currentlyWorkHere,
                   jobTitle,
                   organization,
                   responsibility,
                   endDateObject
               )

               // The tag is set only in the edit prefill, so a non-null tag marks this entry as an
               // update.
               if (requireView().findViewById<AppCompatButton>(R.id.btSave).tag != null) {
                   resume.isUpdate = true
               }

               // Subscribers on the default bus receive the entry; popping the back stack then
               // closes the form.
               EventBus.getDefault().post(resume)

               requireActivity().supportFragmentManager.popBackStack()

           }

        }

        // Checking shows "Present"; unchecking shows endDate, which is the fragment's creation
        // time if no end date was picked. The toggle itself does not re-run validateData.
        requireView().findViewById<AppCompatCheckBox>(R.id.chbCurrentlyWorkHere).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireView().findViewById<TextView>(R.id.tvEndDate).setText("Present")
            } else {
                if (endDate != null) {
                    requireView().findViewById<TextView>(R.id.tvEndDate).setText(fmt.print(DateTime(endDate)))
                } else {
                    requireView().findViewById<TextView>(R.id.tvEndDate).setText(null)
                }
            }
        }

        // Edit mode: copies the selected history entry into the form.
        position?.let {
            if (it > -1) {
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etOrganization).setText(addResume.employmentHistory[it].organizationName)
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etPosition).setText(addResume.employmentHistory[it].jobTitle)
                requireView().findViewById<EditText>(R.id.etResponsibility).setText(addResume.employmentHistory[it].resposibility)

                val start = addResume.employmentHistory[it].fromDate
                val fromDate = DateTime(start)
                requireView().findViewById<TextView>(R.id.tvStartDate).setText(fmt.print(fromDate))

                // Syncing startDate makes the picker open on this date and makes Save send it
                // unless it is re-picked.
                startDate.timeInMillis = fromDate.millis

                // For a current job, the end label shows "Present" and endDate keeps its default.
                if (addResume.employmentHistory[it].isCurrentJob) {
                    requireView().findViewById<TextView>(R.id.tvEndDate).setText("Present")
                } else {
                    val end = addResume.employmentHistory[it].toDate
                    val toDate = DateTime(end)
                    requireView().findViewById<TextView>(R.id.tvEndDate).setText(fmt.print(toDate))

                    endDate.timeInMillis = toDate.millis
                }

                // This is set after the labels, so the checked-change listener fires and rewrites
                // tvEndDate to match.
                requireView().findViewById<AppCompatCheckBox>(R.id.chbCurrentlyWorkHere).isChecked = addResume.employmentHistory[it].isCurrentJob

                // Enabled directly, because the picked flags are still false here and the fields
                // were filled in code.
                requireView().findViewById<AppCompatButton>(R.id.btSave).isEnabled = true
                requireView().findViewById<AppCompatButton>(R.id.btSave).setText(getString(R.string.update))
                requireView().findViewById<AppCompatButton>(R.id.btSave).tag = getString(R.string.update)
            }
        }

    }

    /**
     * Each call sends one request; a null response or body gives an empty list, which still
     * replaces the position suggestions.
     */
    fun searchPosition(search: String) {

        resumeManager.searchPosition(search, object : Callback<ArrayList<Position>> {
            override fun onResponse(call: Call<ArrayList<Position>>, response: Response<ArrayList<Position>>?) {

                val dataset = arrayListOf<String>()
                if (response != null) {
                    response.body()?.let {
                        for (position in it) {
                            dataset.add(position.name)
                        }
                    }
                }

                // A reply that arrives after the fragment lost its view is ignored.
                if (view == null) return
                val adapter: ArrayAdapter<String> = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, dataset)
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etPosition).setAdapter(adapter)
            }

            // Failures are ignored, so the previous suggestion adapter stays in place.
            override fun onFailure(call: Call<ArrayList<Position>>, t: Throwable) {

            }
        })
    }

    /**
     * Needs the view to exist, since it calls requireView; onViewCreated calls it first.
     */
    fun initEditTextTextWatcher() {

        //Auto suggestion for organization


        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etOrganization).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                searchOrganization(p0.toString())
                validateData()
            }
        })

       requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etPosition).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                searchPosition(p0.toString())
                validateData()
            }
        })

    }


    /**
     * Works like searchPosition, but fills the organization field's dropdown from Organization
     * names.
     */
    private fun searchOrganization(search: String) {
        resumeManager.searchOrganization(search, object : Callback<ArrayList<Organization>> {
            override fun onResponse(call: Call<ArrayList<Organization>>, response: Response<ArrayList<Organization>>?) {
                val dataset = arrayListOf<String>()
                if (response != null) {
                    response.body()?.let {
                        for (organization in it) {
                            dataset.add(organization.name)

                        }
                    }
                }

                if (view == null) return
                val adapter: ArrayAdapter<String> = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, dataset)
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etOrganization).setAdapter(adapter)
            }

            override fun onFailure(call: Call<ArrayList<Organization>>, t: Throwable) {

            }
        })
    }

    /**
     * Returns whether organization, position, start label and end label are all non-blank, and
     * sets Save's enabled state to match. When the box is unchecked and both dates were picked, an
     * end that is not after the start shows a toast and returns false early, leaving Save's state
     * unchanged.
     */
    private fun validateData(): Boolean {
        val fromDate = DateTime(startDate)
        val toDate = DateTime(endDate)

        var isValid = !requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etOrganization).text.isNullOrBlank()
        if (requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.etPosition).text.isNullOrBlank()) {
            isValid = false
        }
        if (requireView().findViewById<TextView>(R.id.tvStartDate).text.isNullOrBlank()) {
            isValid = false
        }

        if (!requireView().findViewById<AppCompatCheckBox>(R.id.chbCurrentlyWorkHere).isChecked) {
            if (isEndDatePicked && isStartDatePicked) {
                // This reduces to "toDate is not after fromDate", so equal instants fail too. For
                // example, a start of Mar 10 and an end of Mar 05 fail.
                if (toDate.isBefore(fromDate) || !toDate.isAfter(fromDate)) {
                    toast("To date must be greater than from date")
                    return false
                }
            }

        }
        // "Present" counts as filled, so a current job passes this check.
        if (requireView().findViewById<TextView>(R.id.tvEndDate).text.isNullOrBlank()) {
            isValid = false
        }

        requireView().findViewById<AppCompatButton>(R.id.btSave).isEnabled = isValid
        return isValid
    }

    /**
     * Opens the picker on the chosen calendar's current date. DatePickerDialog months are
     * zero-based like Calendar.MONTH, so they pass straight through.
     */
    fun showDateTimePicker(isStartDate : Boolean) {
        DatePickerDialog(
            requireContext(),
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                if (isStartDate) {
                    // Sets only year, month and day; the time of day from the calendar's creation
                    // is kept.
                    startDate[year, monthOfYear] = dayOfMonth
                } else {
                    endDate[year, monthOfYear] = dayOfMonth
                }

                val fmt = DateTimeFormat.forPattern("MMM dd, yyyy")
               if (isStartDate) {
                   val dateText = fmt.print(DateTime(startDate.time))
                   requireView().findViewById<TextView>(R.id.tvStartDate).text = dateText
                   isStartDatePicked = true
                   // A new start invalidates any earlier end pick for the order check until the
                   // end is picked again.
                   isEndDatePicked = false
               } else {
                   isEndDatePicked = true
                   val dateText = fmt.print(DateTime(endDate.time))
                   requireView().findViewById<TextView>(R.id.tvEndDate).text = dateText
               }
                // Runs after the label is updated, because validateData reads the label text.
                validateData()
            },
            if (isStartDate) startDate.get(Calendar.YEAR) else endDate.get(Calendar.YEAR),
            if (isStartDate) startDate.get(Calendar.MONTH) else endDate.get(Calendar.MONTH),
            if (isStartDate) startDate.get(Calendar.DAY_OF_MONTH) else endDate.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AddEmploymentFragment().apply {
                // The bundle is empty, so onCreate finds no resume, position stays null, and the
                // form opens blank.
                arguments = Bundle().apply {

                }
            }
    }
}
