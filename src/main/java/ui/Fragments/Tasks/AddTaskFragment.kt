/*
 * Shows a form for creating or editing a task for one candidate, with description, owner, due
 * date, priority, status and an optional job application. onActivityCreated reads the arguments,
 * builds the fixed priority and status spinners, asks InterviewManager for the candidate's job
 * applications to fill a third spinner, and in edit mode pre-fills the fields from the passed
 * Comment. Each pick is stored in a field (selectedOwner, endDate, priorityId, statusId, jobAppId,
 * vacancyId). The single toolbar item checks those fields and sends them as a key-value map
 * through createTask or updateTask. The owner arrives from HigherUsersSelectionFragment as an
 * OnInterviewersSelected event, received only between onStart and onStop, and a successful save
 * posts sticky reload events and pops the back stack.
 */
package ui.Fragments.Tasks

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.Toast

import app.App

import com.higher.vacancies.R

import eventbus.OnInterviewersSelected
import eventbus.ReloadData
import eventbus.ResumeReloadEvent

import java.util.Calendar
import java.util.TimeZone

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
import ui.CustomViews.CustomTextview
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Interviews.HigherUsersSelectionFragment

import utils.DateUtils
import utils.HigherTextUtil

/**
 * Also acts as the touch listener for both fixed spinners, so touching one hides the keyboard
 * before its dropdown opens.
 */
class AddTaskFragment : BaseFragment(), View.OnTouchListener {

    /**
     * Returning false leaves the touch unconsumed, so the spinner still handles it and opens its
     * list after the keyboard is closed.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        closeKeyboard(activity as Activity)
        return false
    }

    @Inject
    lateinit var interviewsManager: InterviewManager

    /**
     * Id of the chosen job application. It is 0 until the job application spinner reports a
     * selection or createTask or updateTask reads its current item.
     */
    var jobAppId: Int = 0
    private var jobAppVacancyId: Int = 0
    /**
     * Owner user id. 0 means none chosen, and validateData rejects the form until it is above 0.
     */
    private var selectedOwner: Int = 0
    private var isEditMode: Boolean = false
    /**
     * The task being edited, taken from the "comment" argument. It must be present in edit mode,
     * because several lines there dereference it with !!.
     */
    private var task: Comment? = null
    private var candidateId: Int = 0
    /**
     * Starts at the current moment in the default time zone. The date picker replaces only year,
     * month and day, so the time of day carried here is what DueDate sends.
     */
    var endDate = Calendar.getInstance(TimeZone.getDefault())
    /**
     * Holds the Lookup value of the shown priority: 1 Low, 2 Medium, 3 High. It stays 0 until the
     * spinner reports an item.
     */
    private var priorityId: Int = 0
    /**
     * Holds the Lookup value of the shown status: 1 Open, 2 Completed, 3 Cancel. It stays 0 until
     * the spinner reports an item.
     */
    private var statusId: Int = 0
    /**
     * Vacancy of the chosen job application, passed to the owner picker. It stays 0 until a job
     * application item is reported.
     */
    private var vacancyId: Int = 0
    /**
     * Set once a due date exists, either picked or, in edit mode, assumed. validateData requires
     * it.
     */
    private var isEndDateEnterd: Boolean = false
    private var isEndTimeEntered: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this the fragment never gets onCreateOptionsMenu, and the submit or update
        // action would not appear.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_add_task, container, false)
    }

    override fun onResume() {
        super.onResume()
        changeToolBarCorner(getColor(R.color.colorWhite))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        App.getNetworkComponent().inject(this)
        // ADJUST_RESIZE shrinks the window above the soft keyboard so the lower form fields can
        // still scroll into view.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        changeToolBarCorner(getColor(R.color.colorWhite))
        // getInt returns 0 for a missing key, but the !! throws if the fragment has no arguments
        // Bundle at all.
        candidateId = arguments?.getInt("candidateId")!!
        isEditMode = arguments?.getBoolean("isEdit")!!
        task = arguments?.getParcelable<Comment>("comment")

        // Listeners are attached before the edit-mode setText below, so setting the description
        // also shows its header.
        addTextWacher()
        // setupSpinners must run after isEditMode and task are set, because in edit mode it reads
        // task's priority and status.
        setupSpinners()

        val groupJobApp = requireView().findViewById<CustomFieldGroup>(R.id.group_job_app)
        // The job application group stays hidden until getJobApplications has results to show.
        groupJobApp.visibility = View.GONE
        getJobApplications()

        if (isEditMode) {
            // Edit mode counts the due date as entered even when the task has no stored
            // taskDueDate. In that case DueDate is sent from endDate's current moment.
            isEndDateEnterd = true
            selectedOwner = task?.ownerId!!
            requireView().findViewById<CustomFieldGroup>(R.id.group_owner).setGroupValueText(task?.taskOwnerName)
            requireView().findViewById<CustomFieldGroup>(R.id.group_owner).showHeaderTitle(true)
            requireView().findViewById<EditText>(R.id.et_description).setText(task?.text)
            val timeFormatter = DateTimeFormat.forPattern("MMM dd yyyy")
            if (task?.taskDueDate != null) {
                // The stored due date is copied into endDate, so the picker opens on that day and
                // the same instant is sent again unless the user picks a new one.
                endDate.time = DateTime(task?.taskDueDate).toDate()
                requireView().findViewById<CustomFieldGroup>(R.id.group_end_time).setGroupValueText(timeFormatter.print(DateTime(task?.taskDueDate)))
                requireView().findViewById<CustomFieldGroup>(R.id.group_end_time).showHeaderTitle(true)
            }


        }


        requireView().findViewById<CustomFieldGroup>(R.id.group_owner).setClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val args = Bundle()
                val interviewer = ArrayList<Recruiter>()
                // When a task exists, the picker is seeded with the task's stored ownerId.
                // Otherwise it gets the current selectedOwner, which is 0 before any pick.
                if (task != null) {
                    var recruiter = Recruiter()
                    recruiter.id = task?.ownerId!!
                    interviewer.add(recruiter)
                    // selectedInterviewers is a field shared through
                    // HigherUsersSelectionFragment's class, not through args. onBackPressed resets
                    // it to null.
                    HigherUsersSelectionFragment.selectedInterviewers = interviewer

                }
                if (task == null) {
                    var recruiter = Recruiter()
                    recruiter.id = selectedOwner
                    interviewer.add(recruiter)
                    HigherUsersSelectionFragment.selectedInterviewers = interviewer
                }
                // Single selection matches onInterviewersSelected, which reads only the first
                // returned user.
                args.putBoolean("isSingleSelection", true)
                args.putInt("vacancyId", vacancyId)
                args.putString("searchHint", "Search owner")
                addFragment(HigherUsersSelectionFragment(), true, "Owner", args)

            }
        })

        requireView().findViewById<EditText>(R.id.et_description).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                if (!p1) {
                    closeKeyboard(requireView().findViewById<ScrollView>(R.id.scrollView))
                }

            }
        }


        requireView().findViewById<CustomFieldGroup>(R.id.group_end_time).setClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showDateTimePicker()
            }
        })
    }

    /**
     * Shows the description header only while the field has text. For example, deleting the last
     * character gives length 0 and hides it, and typing one character shows it again.
     */
    private fun addTextWacher() {
        requireView().findViewById<EditText>(R.id.et_description).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                if (p0 != null && p0.length == 0) {
                    requireView().findViewById<CustomTextview>(R.id.tv_task_desc_header_title).visibility = View.GONE
                } else {

                    requireView().findViewById<CustomTextview>(R.id.tv_task_desc_header_title).visibility = View.VISIBLE

                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

    }

    private fun setupSpinners() {
        // Each label's list index plus one becomes its Lookup value, so Low, Medium and High map
        // to 1, 2 and 3, and Open, Completed and Cancel also map to 1, 2 and 3.
        val priorities = arrayListOf("Low", "Medium", "High")
        var prioritoesList = ArrayList<Lookup>()
        var statusList = ArrayList<Lookup>()
        var status = arrayListOf("Open", "Completed", "Cancel")
        for (i in 0 until priorities.size) {
            val lookup = Lookup()
            lookup.name = priorities[i]
            lookup.value = i + 1
            prioritoesList.add(lookup)
        }
        for (i in 0 until status.size) {
            val lookup = Lookup()
            lookup.name = status[i]
            lookup.value = i + 1
            statusList.add(lookup)
        }
        val adapterLookOfPriorities = SpinnerCustomAdapter(context, prioritoesList)
        val adapterLookOfStatus = SpinnerCustomAdapter(context, statusList)

        // Tapping empty space in the form removes focus from the description. The focus listener
        // in onActivityCreated then closes the keyboard.
        requireView().findViewById<LinearLayout>(R.id.linear_container).setOnClickListener {
            requireView().findViewById<EditText>(R.id.et_description).clearFocus()
        }
        requireView().findViewById<Spinner>(R.id.task_priority).setOnTouchListener(this)
        requireView().findViewById<Spinner>(R.id.task_priority).adapter = adapterLookOfPriorities
        if (isEditMode) {
            // Edit mode preselects the adapter position for the task's stored priority value.
            requireView().findViewById<Spinner>(R.id.task_priority).setSelection(adapterLookOfPriorities.getItemPosition(task?.taskPriority!!))
        }
        requireView().findViewById<CustomFieldGroup>(R.id.group_priority).showHeaderTitle(true)

        requireView().findViewById<Spinner>(R.id.task_priority)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                requireView().findViewById<EditText>(R.id.et_description).clearFocus()
            }

            override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                requireView().findViewById<EditText>(R.id.et_description).clearFocus()
                // Spinner also reports its first item when the adapter is set, so priorityId
                // normally takes the shown item's value (1 for Low) even when the user never
                // touches it.
                priorityId = requireView().findViewById<Spinner>(R.id.task_priority).selectedItem.let {
                    (it as Lookup).value
                }
            }
        }

        requireView().findViewById<Spinner>(R.id.task_status).setOnTouchListener(this)

        requireView().findViewById<Spinner>(R.id.task_status).adapter = adapterLookOfStatus
        if (isEditMode) {
            requireView().findViewById<Spinner>(R.id.task_status).setSelection(adapterLookOfPriorities.getItemPosition(task?.taskStatus!!))
        }
        requireView().findViewById<CustomFieldGroup>(R.id.group_task_status).showHeaderTitle(true)
        requireView().findViewById<Spinner>(R.id.task_status)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                requireView().findViewById<EditText>(R.id.et_description).clearFocus()
            }

            override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                requireView().findViewById<EditText>(R.id.et_description).clearFocus()
                // statusId is updated the same way as priorityId and takes the shown status's
                // 1-based value.
                statusId = requireView().findViewById<Spinner>(R.id.task_status).selectedItem.let {
                    (it as Lookup).value
                }
            }
        }
    }

    /**
     * Fills the job application spinner asynchronously. Each Lookup carries the application id as
     * value and its vacancyId, so one selection sets both jobAppId and vacancyId.
     */
    fun getJobApplications() {
        interviewsManager.getJobAplicationsByCandidate(candidateId, object : Callback<ArrayList<JobApplication>> {
            override fun onFailure(call: Call<ArrayList<JobApplication>>, t: Throwable) {

            }

            override fun onResponse(call: Call<ArrayList<JobApplication>>, response: Response<ArrayList<JobApplication>>?) {
                // The response is ignored if the view is already destroyed when it arrives.
                // response!! assumes a non-null response.
                if (view?.findViewById<Spinner>(R.id.task_jobapp) != null && response?.isSuccessful!!) {
                    // A candidate with no job applications keeps the group hidden and leaves
                    // jobAppId at its current value.
                    if (response?.body()!!.size == 0) {
                        val groupJobApp = requireView().findViewById<CustomFieldGroup>(R.id.group_job_app)
                        groupJobApp.visibility = View.GONE
                        return
                    }
                    val jobappslist = ArrayList<Lookup>()
                    response?.body()!!.forEach {
                        val lookup = Lookup()
                        lookup.name = it.vacancyName
                        lookup.value = it.jobApplicationId
                        lookup.vacancyId = it.vacancyId
                        jobappslist.add(lookup)
                    }

                    val adapterLookOfOffices = SpinnerCustomAdapter(context, jobappslist)
                    requireView().findViewById<Spinner>(R.id.task_jobapp).adapter = adapterLookOfOffices
                    requireView().findViewById<CustomFieldGroup>(R.id.group_job_app).showHeaderTitle(true)
                    val groupJobApp = requireView().findViewById<CustomFieldGroup>(R.id.group_job_app)
                    groupJobApp.visibility = View.VISIBLE

                    if (isEditMode) {
                        // Edit mode preselects the task's stored job application and needs
                        // task.jobApplicationId to be non-null.
                        requireView().findViewById<Spinner>(R.id.task_jobapp).setSelection(adapterLookOfOffices.getItemPosition(task?.jobApplicationId!!))
                    } else {
                        if (arguments != null) {
                            // A missing "JobApplicationId" argument reads as 0 from getInt.
                            val jobId = arguments?.getInt("JobApplicationId")!!
                            requireView().findViewById<Spinner>(R.id.task_jobapp).setSelection(adapterLookOfOffices.getItemPosition(jobId))
                        }
                    }
                    requireView().findViewById<Spinner>(R.id.task_jobapp)
                            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onNothingSelected(parent: AdapterView<*>?) {
                            requireView().findViewById<EditText>(R.id.et_description).clearFocus()
                        }

                        override fun onItemSelected(
                                parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            requireView().findViewById<EditText>(R.id.et_description).clearFocus()
                            requireView().findViewById<Spinner>(R.id.task_jobapp).selectedItem.let {
                                jobAppId = (it as Lookup).value
                                vacancyId = it.vacancyId
                            }
                        }
                    }
                }

            }

        })
    }

    /**
     * Opens a date-only picker on endDate's current day. Confirming sets the date flag and shows
     * the date as an abbreviated month, two-digit day and four-digit year.
     */
    fun showDateTimePicker() {

        val listener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(p0: DatePicker?, p1: Int, p2: Int, p3: Int) {
                isEndDateEnterd = true
                val timeFormatter = DateTimeFormat.forPattern("MMM dd yyyy")
                // DatePickerDialog reports a zero-based month, the same numbering Calendar.set
                // uses, so the values go in without any shift. Hour and minute stay unchanged.
                endDate.set(p1, p2, p3)
                val selectedDateTime: String = timeFormatter.print(DateTime(endDate.time))

                requireView().findViewById<CustomFieldGroup>(R.id.group_end_time).showHeaderTitle(true)
                requireView().findViewById<CustomFieldGroup>(R.id.group_end_time).setGroupValueText(selectedDateTime)
            }
        }

        val mYear = endDate.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, which is what the DatePickerDialog constructor expects.
        val mMonth = endDate.get(Calendar.MONTH)
        val mDay = endDate.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(context!!, listener, mYear, mMonth, mDay).show()

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // clear() removes any items already present, so only the single item added below is shown.
        menu.clear()
        // Menu item ids: 10 updates an existing task, 11 submits a new one
        if (isEditMode) {
            menu.add(0, 10, 0, HigherTextUtil.applyFontSpannableText(getString(R.string.update), getString(R.string.sf_medum)))?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        } else {
            menu.add(0, 11, 0, HigherTextUtil.applyFontSpannableText(getString(R.string.submit), getString(R.string.sf_medum)))?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Each save runs only after validateData passes. A failed check shows a toast and
            // sends nothing.
            item.itemId == 11 -> if (validateData()) createTask()
            item.itemId == 10 -> if (validateData()) updateTask()
        }
        // The keyboard is closed for every menu item, and super still handles ids other than 10
        // and 11.
        closeKeyboard(activity as Activity)
        return super.onOptionsItemSelected(item)
    }

    /**
     * The form is valid only when a due date flag is set, the description is non-empty and an
     * owner id above 0 is chosen. Priority, status and job application are not checked.
     */
    private fun validateData(): Boolean {
        var validData = false
        if (isEndDateEnterd && !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_description).text) && selectedOwner > 0) {
            validData = true
        }
        if (!validData) Toast.makeText(activity as Context, "Please fill Data", Toast.LENGTH_SHORT).show()
        return validData

    }


    private fun createTask() {
        ProgressDailog.showProgressDailog(activity as Activity, getString(R.string.please_wait), null)
        val taskDataAsMap = HashMap<String, Any>()

        // The spinner's current item overrides jobAppId when one exists. With no job applications
        // loaded, the field's value, 0 by default, is sent.
        if (requireView().findViewById<Spinner>(R.id.task_jobapp).selectedItem != null)
            jobAppId = (requireView().findViewById<Spinner>(R.id.task_jobapp).selectedItem as Lookup).value
        taskDataAsMap.put("PotentialCandidateId", candidateId)
        taskDataAsMap.put("JobApplicationId", this.jobAppId)
        taskDataAsMap.put("Priority", this.priorityId)
        taskDataAsMap.put("Status", this.statusId)
        taskDataAsMap.put("OwnerId", this.selectedOwner)
        // endDate's full instant is sent, including the time of day it started with.
        taskDataAsMap.put("DueDate", DateUtils.getIOSFromDate(endDate.time))
        taskDataAsMap.put("Description", requireView().findViewById<EditText>(R.id.et_description).text.toString())

        interviewsManager.createTask(taskDataAsMap, object : Callback<ResponseBody> {
            // On a network failure only the dialog is dismissed, so the form stays open with its
            // values.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()

            }

            // This runs for any HTTP response. Error codes keep the form open; success posts both
            // reload events and pops this screen.
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                ProgressDailog.dismiss()
                if (!response.isSuccessful) {
                    activity?.let { Toast.makeText(it, "Could not save task", Toast.LENGTH_SHORT).show() }
                    return
                }
                // Sticky posts are kept by EventBus, so subscribers that register later, such as
                // the screen shown after popBackStack, still receive them.
                EventBus.getDefault().postSticky(ResumeReloadEvent())
                EventBus.getDefault().postSticky(ReloadData())
                activity?.supportFragmentManager?.popBackStack()
            }
        })
    }

    /**
     * Sends the same fields as createTask plus TaskId, so the dereference of task requires edit
     * mode.
     */
    private fun updateTask() {
        if (requireView().findViewById<Spinner>(R.id.task_jobapp).selectedItem != null)
            jobAppId = (requireView().findViewById<Spinner>(R.id.task_jobapp).selectedItem as Lookup).value
        ProgressDailog.showProgressDailog(activity as Activity, getString(R.string.please_wait), null)
        val taskDataAsMap = HashMap<String, Any>()
        // Throws if task or its id is null.
        taskDataAsMap.put("TaskId", task?.id!!)
        taskDataAsMap.put("PotentialCandidateId", candidateId)
        taskDataAsMap.put("JobApplicationId", this.jobAppId)
        taskDataAsMap.put("Priority", this.priorityId)
        taskDataAsMap.put("Status", this.statusId)
        taskDataAsMap.put("OwnerId", this.selectedOwner)
        taskDataAsMap.put("DueDate", DateUtils.getIOSFromDate(endDate.time))
        taskDataAsMap.put("Description", requireView().findViewById<EditText>(R.id.et_description).text.toString())

        interviewsManager.updateTask(taskDataAsMap, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                ProgressDailog.dismiss()
                if (!response.isSuccessful) {
                    activity?.let { Toast.makeText(it, "Could not save task", Toast.LENGTH_SHORT).show() }
                    return
                }
                // Same as createTask: sticky reload events are posted and the screen is closed for
                // a successful response.
                EventBus.getDefault().postSticky(ResumeReloadEvent())
                EventBus.getDefault().postSticky(ReloadData())

                activity?.supportFragmentManager?.popBackStack()

            }
        })

    }

    /**
     * Receives the owner chosen in HigherUsersSelectionFragment. The first user becomes the owner,
     * and the group shows that user's fullName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInterviewersSelected(event: OnInterviewersSelected?) {
        event?.let {
            // The event must carry a non-null list, or the !! throws. An empty list hides the
            // header but leaves selectedOwner unchanged.
            val size = it.interviewers?.size!!
            if (size > 0) {
                requireView().findViewById<CustomFieldGroup>(R.id.group_owner).setGroupValueText(it.interviewers!![0].fullName)
                // The picked user's id must be non-null. It is the value validateData checks
                // against 0.
                selectedOwner = it.interviewers!![0].id!!
                requireView().findViewById<CustomFieldGroup>(R.id.group_owner).showHeaderTitle(true)
            } else requireView().findViewById<CustomFieldGroup>(R.id.group_owner).showHeaderTitle(false)
        }
    }


    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so owner events are delivered only
        // while this fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Clears the shared preselection so the next opening of the user picker does not start
        // with this task's owner.
        HigherUsersSelectionFragment.selectedInterviewers = null

    }

}
