/*
 * Builds an interview from a form and sends it through InterviewManager's create or update call.
 * onActivityCreated injects the manager, reads the arguments and prefills from an existing
 * interview. It then starts three async loads that fill the spinners and select the interview's
 * saved values when each reply arrives. Start and end come from chained date and time dialogs, and
 * interviewers come from a selection screen that answers over EventBus. The save menu item
 * validates, posts the body and, on success, posts sticky reload events and pops back.
 */
package ui.Fragments.Interviews

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import app.App
import com.higher.vacancies.R
import constants.RestConstants
import eventbus.OnInterviewersSelected
import eventbus.ReloadData
import eventbus.ResumeReloadEvent
import java.util.Calendar
import javax.inject.Inject
import models.JobApplication
import models.Lookup
import models.Recruiter
import models.candidateModels.Comment
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import rest.InterviewManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.Adapters.SpinnerCustomAdapter
import ui.CustomDialogs.ProgressDailog
import ui.CustomViews.CustomFieldGroup
import ui.Fragments.Home.BaseFragment
import utils.DateUtils
import utils.HigherTextUtil

/**
 * Schedules an interview with a candidate, or edits the one passed as "comment" when "isEdit":
 * job application, type, medium, start and end, interviewers, meeting link and notes.
 */
class HigherScheduleInterviewFragment : BaseFragment() {

    /**
     * Set by the network component's inject call in onActivityCreated, so no load or save may run
     * before that.
     */
    @Inject
    lateinit var interviewManager: InterviewManager

    private var interview: Comment? = null
    private var isEditMode = false
    private var candidateId = 0
    private var vacancyId = 0
    private val startDate: Calendar = Calendar.getInstance()
    /**
     * End starts one hour after start, but neither is shown or accepted until a picker or an
     * existing interview sets its flag.
     */
    private val endDate: Calendar = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }
    /**
     * Validation needs both flags, because the calendars always hold some time.
     */
    private var isStartSet = false
    private var isEndSet = false
    /**
     * Replaced rather than edited, both by prefill and by the selection event.
     */
    private var interviewers = ArrayList<Recruiter>()
    /**
     * hh with a gives a 12-hour clock with an AM/PM marker.
     */
    private val timeFormatter = DateTimeFormat.forPattern("MMM dd yyyy, hh:mm a")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_schedule_interview, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        App.getNetworkComponent().inject(this)
        // Missing keys read as 0, false and null, which means create mode with no prefill.
        arguments?.let {
            candidateId = it.getInt("candidateId")
            vacancyId = it.getInt("vacancyId")
            isEditMode = it.getBoolean("isEdit")
            interview = it.getParcelable("comment")
        }
        // Dates, interviewers and texts fill at once; the spinners select the interview's values
        // later, inside their load callbacks.
        interview?.let { fillFromInterview(it) }

        loadLookup(RestConstants.GET_INTERVIEW_TYPE, R.id.interview_type, interview?.interviewType)
        loadLookup(RestConstants.GET_INTERVIEW_MEDUIM, R.id.interview_medium, interview?.interviewMedium)
        loadJobApplications()

        requireView().findViewById<CustomFieldGroup>(R.id.group_start_time).setClickListener {
            pickDateTime(startDate) { isStartSet = true; showDates() }
        }
        requireView().findViewById<CustomFieldGroup>(R.id.group_end_time).setClickListener {
            pickDateTime(endDate) { isEndSet = true; showDates() }
        }
        requireView().findViewById<CustomFieldGroup>(R.id.group_interviewers).setClickListener {
            // The current list reaches the selection screen through its static field; the chosen
            // list comes back through onInterviewersSelected.
            HigherUsersSelectionFragment.selectedInterviewers = interviewers
            val args = Bundle()
            args.putInt("vacancyId", vacancyId)
            args.putString("searchHint", getString(R.string.search))
            addFragment(HigherUsersSelectionFragment(), true, "Interviewers", args)
        }
    }

    private fun fillFromInterview(model: Comment) {
        // Each saved date also sets its flag, so an edited interview passes validation without
        // picking again.
        model.interviewStartDateTime?.let { startDate.time = DateTime(it).toDate(); isStartSet = true }
        model.interviewEndDateTime?.let { endDate.time = DateTime(it).toDate(); isEndSet = true }
        model.interviewers?.let { interviewers = ArrayList(it) }
        requireView().findViewById<EditText>(R.id.et_description).setText(model.text)
        requireView().findViewById<EditText>(R.id.et_meeting_link).setText(model.meetingLink)
        showDates()
        showInterviewers()
    }

    private fun showDates() {
        if (isStartSet) requireView().findViewById<CustomFieldGroup>(R.id.group_start_time)
            .setGroupValueText(timeFormatter.print(DateTime(startDate.time)))
        if (isEndSet) requireView().findViewById<CustomFieldGroup>(R.id.group_end_time)
            .setGroupValueText(timeFormatter.print(DateTime(endDate.time)))
    }

    private fun showInterviewers() {
        val names = interviewers.joinToString(", ") { it.fullName }
        val group = requireView().findViewById<CustomFieldGroup>(R.id.group_interviewers)
        group.setGroupValueText(names)
        // The header title shows only when there is at least one name.
        group.showHeaderTitle(names.isNotEmpty())
    }

    private fun pickDateTime(calendar: Calendar, done: () -> Unit) {
        // The date dialog comes first and the time dialog opens from its callback; done runs only
        // after both. The calendar changes in place, so a chosen date stays even if the time
        // dialog is cancelled, while the flag stays unchanged.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            calendar.set(year, month, day)
            TimePickerDialog(requireContext(), { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                done()
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun loadLookup(path: String, spinnerId: Int, selected: Int?) {
        interviewManager.getInterviewLookup(RestConstants.BASE_URL + path, object : Callback<ArrayList<Lookup>> {
            override fun onResponse(call: Call<ArrayList<Lookup>>, response: Response<ArrayList<Lookup>>) {
                // A reply with no body, or one that arrives after the fragment is detached, is
                // dropped; failures do nothing.
                val items = response.body() ?: return
                if (!isAdded) return
                val adapter = SpinnerCustomAdapter(context, items)
                val spinner = requireView().findViewById<Spinner>(spinnerId)
                spinner.adapter = adapter
                // takeIf skips negative positions, so a saved id missing from the list leaves the
                // spinner's default.
                selected?.let { id -> adapter.getItemPosition(id).takeIf { it >= 0 }?.let { spinner.setSelection(it) } }
            }

            override fun onFailure(call: Call<ArrayList<Lookup>>, t: Throwable) {}
        })
    }

    private fun loadJobApplications() {
        interviewManager.getJobAplicationsByCandidate(candidateId, object : Callback<ArrayList<JobApplication>> {
            override fun onResponse(call: Call<ArrayList<JobApplication>>, response: Response<ArrayList<JobApplication>>) {
                val apps = response.body() ?: return
                if (!isAdded) return
                val lookups = ArrayList<Lookup>()
                // Each application becomes a Lookup of vacancy name and application id, so
                // selectedValue reads the id back.
                apps.forEach { lookups.add(Lookup(it.vacancyName, it.jobApplicationId)) }
                val adapter = SpinnerCustomAdapter(context, lookups)
                val spinner = requireView().findViewById<Spinner>(R.id.interview_jobapp)
                spinner.adapter = adapter
                interview?.let { model ->
                    adapter.getItemPosition(model.jobApplicationId).takeIf { it >= 0 }?.let { spinner.setSelection(it) }
                }
            }

            override fun onFailure(call: Call<ArrayList<JobApplication>>, t: Throwable) {}
        })
    }

    /**
     * Returns the selected Lookup's value, or 0 when nothing is selected or the item is not a
     * Lookup; validateData treats 0 as not chosen.
     */
    private fun selectedValue(spinnerId: Int): Int =
        (requireView().findViewById<Spinner>(spinnerId).selectedItem as? Lookup)?.value ?: 0

    private fun validateData(): Boolean {
        // End must be strictly after start, so an end equal to the start fails. Type is the only
        // spinner required to be above 0.
        val valid = isStartSet && isEndSet && endDate.after(startDate) && interviewers.isNotEmpty() &&
                selectedValue(R.id.interview_type) > 0
        if (!valid) Toast.makeText(activity, getString(R.string.fill_data), Toast.LENGTH_SHORT).show()
        return valid
    }

    private fun save() {
        ProgressDailog.showProgressDailog(activity as Activity, getString(R.string.please_wait), null)
        val body = HashMap<String, Any>()
        // InterviewId goes in only in edit mode with an interview present.
        interview?.takeIf { isEditMode }?.let { body["InterviewId"] = it.id }
        body["PotentialCandidateId"] = candidateId
        body["VacancyId"] = vacancyId
        body["JobApplicationId"] = selectedValue(R.id.interview_jobapp)
        body["InterviewType"] = selectedValue(R.id.interview_type)
        body["InterviewMedium"] = selectedValue(R.id.interview_medium)
        body["InterviewStartDateTime"] = DateUtils.getIOSFromDate(startDate.time)
        body["InterviewEndDateTime"] = DateUtils.getIOSFromDate(endDate.time)
        // Recruiters with a null id are left out.
        body["Interviewers"] = interviewers.mapNotNull { it.id }
        body["MeetingLink"] = requireView().findViewById<EditText>(R.id.et_meeting_link).text.toString()
        body["Description"] = requireView().findViewById<EditText>(R.id.et_description).text.toString()
        val callback = object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                ProgressDailog.dismiss()
                if (response.isSuccessful) {
                    // Sticky posts let screens that register later still receive the reload
                    // events.
                    EventBus.getDefault().postSticky(ResumeReloadEvent())
                    EventBus.getDefault().postSticky(ReloadData())
                    activity?.supportFragmentManager?.popBackStack()
                } else if (!TextUtils.isEmpty(response.message())) {
                    Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()
            }
        }
        // Both calls share one body and callback; only the endpoint depends on the mode.
        if (isEditMode) interviewManager.updateInterview(body, callback) else interviewManager.createInterview(body, callback)
    }

    /**
     * Delivered on the main thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInterviewersSelected(event: OnInterviewersSelected?) {
        event?.interviewers?.let {
            interviewers = it
            showInterviewers()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so selection events arrive only while this
        // screen is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears inherited items so only the save action shows.
        menu.clear()
        val title = if (isEditMode) getString(R.string.update) else getString(R.string.submit)
        menu.add(0, SAVE_ITEM, 0, HigherTextUtil.applyFontSpannableText(title, getString(R.string.sf_medum)))
            ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The keyboard closes on any item tap; invalid data shows a toast instead of saving.
        if (item.itemId == SAVE_ITEM && validateData()) save()
        closeKeyboard()
        return super.onOptionsItemSelected(item)
    }

    private companion object {
        /**
         * Item id matched in onOptionsItemSelected.
         */
        const val SAVE_ITEM = 12
    }
}
