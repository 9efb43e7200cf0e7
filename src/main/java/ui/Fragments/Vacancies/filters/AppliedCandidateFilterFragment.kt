/*
 * Edits a candidate filter for one vacancy and hands the result back to whatever opened it. On
 * creation it reads its arguments and fetches stage or status lists from VacanciesManager,
 * choosing them by candidate type. It builds selectable AndroidTreeView trees from the responses
 * and ticks the entries already held in the shared companion filterData. Date spinners, date
 * pickers, user pickers reached through HigherUsersSelectionFragment and EventBus, and the
 * closed-at spinner all write straight into that same filterData as the user edits. Apply copies
 * the tree ticks into it and counts the active filters. It then returns the filter through
 * candidateFilterListner and a back-stack pop, or, in my-candidate mode, as an activity result
 * before finishing the activity.
 */
package ui.Fragments.Vacancies.filters

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import app.App

import com.higher.vacancies.R
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView

import eventbus.OnInterviewersSelected

import extentions.gone
import extentions.show

import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject

import models.Lookup
import models.Recruiter
import models.Stage
import models.VacanciesModels.vacancyFilters.CandidateStageFilter
import models.VacanciesModels.vacancyFilters.StageStatus

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.SpinnerCustomAdapter
import ui.CustomViews.CustomFieldGroup
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Interviews.HigherUsersSelectionFragment
import ui.Fragments.Interviews.UserType
import ui.Fragments.Vacancies.filters.treeHolders.IconTreeItemHolder
import ui.Fragments.Vacancies.filters.treeHolders.SelectableItemHolder
import ui.activities.VacancyMainActivity

import utils.DateUtils

class AppliedCandidateFilterFragment : BaseFragment() {

    /**
     * Receives the filter on apply, or null on cancel, but only outside my-candidate mode; in that
     * mode the filter goes back as an activity result instead.
     */
    var candidateFilterListner: CandidateFilterListner? = null
    /**
     * Read from the "filterById" argument and compared against CandidateType values to decide
     * which lists are fetched, which rows are shown and which trees are read on apply.
     */
    var candidateType = 0
    var entityType: String? = null
    var idenediKey: String? = null
    var vacancyName: String? = null
    /**
     * Read from "isMyCandidate_". It switches delivery to an activity result, relabels the sourced
     * row as created-on, hides that row's operator spinner and lifts the operator check on its
     * date picker.
     */
    var isMyCandidate = false

    var vacancyId: Int = 0
    /**
     * Id of the first person chosen as referrer; set back to 0 when the referred-by field is
     * cleared.
     */
    var reffredById: Int = 0

    /**
     * Built only when a stage response arrives. While it is still null, apply leaves vacancyStages
     * and vacancyStagesNames as they were.
     */
    private var tView: AndroidTreeView? = null
    /**
     * Built by initStatusTree. While it is null, getCheckedStatus and getCheckedCandidateStatus
     * change nothing.
     */
    private var statusTView: AndroidTreeView? = null

    /**
     * One calendar is shared by both date pickers. Each picker opens on its current date and then
     * overwrites it, so a last-move picker opened after a created date starts from that date.
     * Clearing either date field resets it to now.
     */
    var startDate: Calendar? = Calendar.getInstance(TimeZone.getDefault())
    var radioButtonsMap: HashMap<Int, String> = HashMap()
    /**
     * Labels for both date spinners; each index lines up with optionsExpression.
     */
    var options: ArrayList<String> =
        arrayListOf("All", "After", "Before", "On", "On or Before", "On or After")
    /**
     * Operator stored for each spinner position. For example, position 4 "On or Before" gives
     * "<=", and position 0 "All" gives null, meaning no date comparison.
     */
    var optionsExpression: ArrayList<String?> =
        arrayListOf(null, ">", "<", "=", "<=", ">=")
    companion object {
        // Lives in the companion, so every instance shares one filter and it outlives the
        // fragment. Only the "FilterData" argument or a cancel replaces it.
        var filterData: CandidateFilterData = CandidateFilterData()
    }

    @Inject
    lateinit var vacanciesManager: VacanciesManager

    /**
     * Root of the stage tree. generateCandidateStatusTree or initVacancyStageTree adds its
     * children before tView is built over it.
     */
    val root = TreeNode.root()
    /**
     * Root of the status tree that initStatusTree fills.
     */
    val statusRoot = TreeNode.root()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(false)
        return inflater.inflate(R.layout.fragment_applied_candidate_filter, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Also set once in onActivityCreated; repeating it here keeps it on every resume.
        changeToolBarCorner(getColor(R.color.colorWhite))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection must come before the fetches below, which use vacanciesManager.
        App.getNetworkComponent().inject(this)

        arguments?.let {
            entityType = it.getString("EntityType")
            vacancyId = it.getInt("vacancyId")
            vacancyName = it.getString("vacancyName")
            candidateType = it.getInt("filterById")
            isMyCandidate = it.getBoolean("isMyCandidate_")
            // In my-candidate mode the sourced row becomes a created-on row with no operator
            // spinner, and its click handler opens the picker directly.
            if (isMyCandidate) {
                requireView().findViewById<TextView>(R.id.tvSourced).text =
                    getString(R.string.created_on)
                requireView().findViewById<Spinner>(R.id.sp_created_date).gone()
            }
        }
        arguments?.let {
            // A filter passed in the arguments replaces the shared one. Without it, the previous
            // filterData is kept and setupViews restores it into the views.
            if (it.getSerializable("FilterData") != null) {
                filterData = it.getSerializable("FilterData") as CandidateFilterData
            }
        }

        // The chain is else-if, so the potential and all types never reach the my-candidate
        // fetches, even when isMyCandidate is set. My-candidate mode fetches both the status list
        // and the version-two stage list, and each fills its own tree.
        if (candidateType == CandidateType.POTINTAIL.value) {
            getStageStatus()
        } else if (candidateType == CandidateType.ALL.value) {
            getCandidateStagesForFilter()
        } else if (isMyCandidate) {
            getStatusForFilter()
            getCandidateStagesForFilterV2()
        }
        // The spinners get their adapters here at the "All" entry. setupViews, which runs last,
        // then moves them to any saved operator.
        setupCreatedDateSpinner()
        setupLastMovedpinner()
        changeToolBarCorner(getColor(R.color.colorWhite))
        val entityTypeCopy = entityType
        requireView().findViewById<CustomFieldGroup>(R.id.group_start_time)
            .setClickListener(View.OnClickListener {
                // Outside my-candidate mode the picker opens only after a non-"All" option has set
                // sourcedExpression; otherwise a toast asks for an option first.
                if (!isMyCandidate) {
                    if (filterData.sourcedExpression != null) {
                        showDateTimePicker(true)
                    } else {
                        Toast.makeText(
                            context,
                            "Select an option from created date",
                            Toast.LENGTH_LONG
                        ).show()
                    }

                } else {
                    showDateTimePicker(true)
                }
            })
        requireView().findViewById<CustomFieldGroup>(R.id.group_last_move_time).setClickListener(
            View.OnClickListener {
                // The last-move date follows the same rule: lastMoveExpression must be non-null
                // before the picker opens.
                if (filterData.lastMoveExpression != null) {
                    showDateTimePicker(false)
                } else {
                    Toast.makeText(
                        context,
                        "Select an option from created date",
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        // Once a date is set, the icon works as a clear button. Clearing resets the text, icon,
        // header and shared calendar and drops sourcedDate, while sourcedExpression keeps its
        // selected value.
        requireView().findViewById<CustomFieldGroup>(R.id.group_start_time).setIconClickListener(
            View.OnClickListener {
                requireView().findViewById<CustomFieldGroup>(R.id.group_start_time)
                    .setIcon(R.drawable.ic_interview_calender)
                requireView().findViewById<CustomFieldGroup>(R.id.group_start_time)
                    .setGroupValueText(null)
                startDate = Calendar.getInstance()
                filterData.sourcedDate = null
                requireView().findViewById<CustomFieldGroup>(R.id.group_start_time)
                    .showHeaderTitle(false)
            })
        requireView().findViewById<CustomFieldGroup>(R.id.group_last_move_time)
            .setIconClickListener(View.OnClickListener {
                requireView().findViewById<CustomFieldGroup>(R.id.group_last_move_time)
                    .setIcon(R.drawable.ic_interview_calender)
                requireView().findViewById<CustomFieldGroup>(R.id.group_last_move_time)
                    .setGroupValueText(null)
                startDate = Calendar.getInstance()
                filterData.lastMoveDate = null
                requireView().findViewById<CustomFieldGroup>(R.id.group_last_move_time)
                    .showHeaderTitle(false)
            })

        // Clearing referred-by empties the field, resets reffredById to 0, drops the stored
        // referrer list and restores the drop-down arrow.
        requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by)
            .setIconClickListener {
                requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by)
                    .setIcon(R.drawable.ic_drop_menu_arrow)
                requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by)
                    .setGroupValueText(null)
                reffredById = 0
                filterData.refferdBy = null
                requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by)
                    .showHeaderTitle(false)
            }
        // The picker reads its preselection from the static
        // HigherUsersSelectionFragment.selectedInterviewers, so it is set before the fragment is
        // added. The choice comes back through onInterviewersSelected with the REFFERED_BY type.
        requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by).setClickListener {
            val bundle = Bundle()
            HigherUsersSelectionFragment.selectedInterviewers = filterData.refferdBy
            bundle.putInt("vacancyId", vacancyId)
            bundle.putBoolean("isSingleSelection", false)
            bundle.putInt("userType", UserType.REFFERED_BY.type)
            bundle.putBoolean("ignoreInterviewer", true)
            bundle.putString("searchHint", getString(R.string.search))
            addFragment(
                HigherUsersSelectionFragment(), true,
                "Referred By", bundle
            )
        }

        // Clearing created-by drops both the id and the name; setupViews and
        // calculateAppliedFilterCount read those two fields.
        requireView().findViewById<CustomFieldGroup>(R.id.group_created_by).setIconClickListener {
            requireView().findViewById<CustomFieldGroup>(R.id.group_created_by)
                .setIcon(R.drawable.ic_drop_menu_arrow)
            requireView().findViewById<CustomFieldGroup>(R.id.group_created_by)
                .setGroupValueText(null)
            filterData.createdById = null
            filterData.createdByName = null
        }

        // Only the id is stored, so a Recruiter carrying just that id is passed as the
        // preselection for the single-choice picker. When no id is stored, an empty list means
        // nothing is preselected.
        requireView().findViewById<CustomFieldGroup>(R.id.group_created_by).setClickListener {
            val bundle = Bundle()
            val interviewers = ArrayList<Recruiter>()
            val recruiter = Recruiter()
            if (filterData.createdById != null) {
                recruiter.id = filterData.createdById
                interviewers.add(recruiter)
            }
            HigherUsersSelectionFragment.selectedInterviewers = interviewers
            bundle.putInt("userType", UserType.CREATED_BY.type)
            bundle.putInt("vacancyId", vacancyId)
            bundle.putBoolean("isSingleSelection", true)
            bundle.putBoolean("ignoreInterviewer", true)
            bundle.putString("searchHint", "Search user")
            addFragment(
                HigherUsersSelectionFragment(), true,
                "Created By", bundle
            )
        }


        // Clearing moved-by drops both movedById and movedByName.
        requireView().findViewById<CustomFieldGroup>(R.id.group_moved_by).setIconClickListener(
            View.OnClickListener {
                requireView().findViewById<CustomFieldGroup>(R.id.group_moved_by)
                    .setIcon(R.drawable.ic_drop_menu_arrow)
                requireView().findViewById<CustomFieldGroup>(R.id.group_moved_by)
                    .setGroupValueText(null)
                filterData.movedById = null
                filterData.movedByName = null
            })
        // Same flow as created-by, tagged MOVED_BY so the returned event fills movedById and
        // movedByName.
        requireView().findViewById<CustomFieldGroup>(R.id.group_moved_by)
            .setClickListener(View.OnClickListener {
                val bundle = Bundle()
                val interviewers = ArrayList<Recruiter>()
                val recruiter = Recruiter()
                if (filterData.movedById != null) {
                    recruiter.id = filterData.movedById
                    interviewers.add(recruiter)
                }
                HigherUsersSelectionFragment.selectedInterviewers = interviewers

                bundle.putInt("userType", UserType.MOVED_BY.type)
                bundle.putInt("vacancyId", vacancyId)
                bundle.putBoolean("isSingleSelection", true)
                bundle.putBoolean("ignoreInterviewer", true)
                bundle.putString("searchHint", "Search owner")
                addFragment(
                    HigherUsersSelectionFragment(), true,
                    "Moved By", bundle
                )
            })

        // Stores the operator for the chosen position. Choosing "All" stores null, which blocks
        // the sourced date picker again outside my-candidate mode.
        requireView().findViewById<Spinner>(R.id.sp_created_date)
            .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    filterData.sourcedExpression = optionsExpression?.get(position)
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                }
            })

        // Same mapping for last moved. calculateAppliedFilterCount counts this filter only when
        // both this operator and lastMoveDate are set.
        requireView().findViewById<Spinner>(R.id.sp_last_moved_date).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    filterData.lastMoveExpression = optionsExpression?.get(position)
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                }
            }

        // Tree ticks are not written as they change, so apply first copies the current selections
        // from the trees into filterData and only then counts the filters.
        requireView().findViewById<AppCompatButton>(R.id.bt_applay)
            .setOnClickListener(View.OnClickListener {
                if (candidateType == CandidateType.POTINTAIL.value) {
                    getCheckedVacancyStage()
                }
                if (candidateType == CandidateType.ALL.value) {
                    getCheckedVacancyStage()
                }
                if (isMyCandidate) {
                    getCheckedVacancyStage()
                    getCheckedCandidateStatus()
                }
                // Runs for every type, but changes nothing unless the status tree was built.
                getCheckedStatus()
                // The count is computed twice from the same data. For example, a sourced date plus
                // a closed-at stage gives appliedCount 2 and isApplied true.
                filterData.appliedCount = calculateAppliedFilterCount()
                filterData.isApplied = calculateAppliedFilterCount() > 0
                filterData.candidateType = candidateType
                if (!isMyCandidate) {
                    candidateFilterListner?.onFilterApplied(filterData)
                    activity?.supportFragmentManager?.popBackStack()
                } else {
                    val filterBundle = Bundle()
                    filterBundle.putSerializable("FilterData", filterData)
                    val intent = Intent()
                    intent.putExtras(filterBundle)
                    activity?.setResult(1, intent)
                    activity?.finish()
                }

            })

        requireView().findViewById<AppCompatButton>(R.id.bt_cancel)
            .setOnClickListener(View.OnClickListener {
                // Cancel throws away all edits by replacing the shared filter with a fresh one, so
                // the next opening starts empty unless a filter arrives in the arguments.
                filterData = CandidateFilterData()
                filterData.isApplied = false
                filterData.candidateType = candidateType
                if (!isMyCandidate) {
                    candidateFilterListner?.onFilterApplied(null)
                    activity?.supportFragmentManager?.popBackStack()
                } else {
                    val filterBundle = Bundle()
                    // The extra is written as null, so the receiver reads no filter.
                    filterBundle.putSerializable("FilterData", null)
                    val intent = Intent()
                    intent.putExtras(filterBundle)
                    activity?.setResult(1, intent)
                    activity?.finish()
                }
            })
        // Must come after the spinner setup so the saved operators replace the default "All"
        // selection.
        setupViews()
    }

    /**
     * Both date spinners share the options list and start on "All" (null operator).
     */
    private fun setupCreatedDateSpinner() {
        val adapter = activity?.let {
            ArrayAdapter<String>(
                it,
                android.R.layout.simple_spinner_item,
                options
            )
        }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.sp_created_date).adapter = adapter
        requireView().findViewById<Spinner>(R.id.sp_created_date).setSelection(0)
    }

    private fun setupLastMovedpinner() {
        val adapter = activity?.let {
            ArrayAdapter<String>(
                it,
                android.R.layout.simple_spinner_item,
                options
            )
        }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.sp_last_moved_date).adapter = adapter
        requireView().findViewById<Spinner>(R.id.sp_last_moved_date).setSelection(0)
    }

    /**
     * Stage tree for the all-candidates type, requested for this vacancy. A failed call is
     * ignored, which leaves the tree and the closed-at spinner unbuilt.
     */
    fun getCandidateStagesForFilter() {
        val params = HashMap<String, Any?>()
        params["vacancyId"] = vacancyId
        vacanciesManager.getCandidateStagesForFilter(params,
            object : Callback<ArrayList<CandidateStageFilter>> {
                override fun onFailure(call: Call<ArrayList<CandidateStageFilter>>, t: Throwable) {

                }

                override fun onResponse(
                    call: Call<ArrayList<CandidateStageFilter>>?,
                    response: Response<ArrayList<CandidateStageFilter>>?
                ) {
                    // The response list feeds the tree, and its element at index 1 supplies
                    // closedAtList for the closed-at spinner.
                    generateCandidateStatusTree(response?.body())
                    setupCloseAtSpinner(response?.body()?.get(1)?.closedAtList)
                }
            })
    }

    /**
     * My-candidate variant: same response shape and handling, but the request carries no vacancy
     * id.
     */
    fun getCandidateStagesForFilterV2() {
        val params = HashMap<String, Any?>()
        vacanciesManager.getCandidateStagesForFilterV2(params,
            object : Callback<ArrayList<CandidateStageFilter>> {
                override fun onFailure(call: Call<ArrayList<CandidateStageFilter>>, t: Throwable) {

                }

                override fun onResponse(
                    call: Call<ArrayList<CandidateStageFilter>>?,
                    response: Response<ArrayList<CandidateStageFilter>>?
                ) {
                    generateCandidateStatusTree(response?.body())
                    setupCloseAtSpinner(response?.body()?.get(1)?.closedAtList)
                }
            })
    }

    /**
     * Builds the closed-at choices from each stage's name and stageId, with a leading "None" entry
     * valued -1. Choosing None empties filterData.closeAt; any other entry makes it a one-element
     * list holding that stage id.
     */
    private fun setupCloseAtSpinner(closedAtList: ArrayList<Stage>?) {
        var closedAtListL = ArrayList<Lookup>()

        closedAtList?.forEach {
            val lookup = Lookup()
            lookup.name = it.name
            lookup.value = it.stageId
            closedAtListL.add(lookup)
        }
        closedAtListL.add(0, Lookup(getString(R.string.none), -1))


        val spinnerCustomAdapter =
            SpinnerCustomAdapter(
                context, closedAtListL
            )
        requireView().findViewById<Spinner>(R.id.sp_closeAt).adapter = spinnerCustomAdapter
        requireView().findViewById<CustomFieldGroup>(R.id.group_closeAt).showHeaderTitle(true)
        // Restores the saved choice from the first stored id; getItemPosition maps that id to its
        // row.
        if (filterData.closeAt.size > 0) {
            requireView().findViewById<Spinner>(R.id.sp_closeAt).setSelection(
                spinnerCustomAdapter.getItemPosition(
                    filterData.closeAt.get(0).toInt()
                )
            )
        }

        requireView().findViewById<Spinner>(R.id.sp_closeAt).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // Reads the Lookup through selectedItem. It is the same object as the row at
                    // position, because the list does not change after the adapter is set.
                    val selectedLookup = requireView().findViewById<Spinner>(R.id.sp_closeAt)
                        .selectedItem as Lookup
                    filterData.closeAt.clear()
                    if (selectedLookup.value > -1)
                        filterData.closeAt.add(selectedLookup.value)
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                }
            }
    }

    /**
     * Builds the stage tree from the response. Only entries named "Open" or "Closed" become
     * branches. Open gets level-2 status nodes, each with level-3 stage nodes when it has stages;
     * Closed gets level-2 closed-stage nodes. Each label is the name plus the count in brackets,
     * and saved ticks are restored by matching label and group against
     * filterData.vacancyStagesNames.
     */
    private fun generateCandidateStatusTree(responseArray: ArrayList<CandidateStageFilter>?) {
        responseArray?.forEach { candidateStageFilter ->
            val rootJson = TreeNode(
                IconTreeItemHolder.IconTreeItem(
                    R.string.ic_sd_storage,
                    candidateStageFilter.name + " (" + candidateStageFilter.candidateCount + ")",
                    1,
                    false,
                    candidateStageFilter.id,
                    "Open"
                )
            ).setViewHolder(SelectableItemHolder(activity))

            // The node built above is added to root only in this branch, so entries with any name
            // other than "Open" or "Closed" never reach the tree.
            if (candidateStageFilter.name == "Open") {
                // A status without stages carries its stageId. A status with stages carries its
                // own id, and its stages become level-3 children.
                candidateStageFilter.openStatus?.forEach { status ->

                    val targetLevelJson = TreeNode(
                        IconTreeItemHolder.IconTreeItem(
                            R.string.ic_sd_storage,
                            status.name + " (" + status.candidateCount + ")",
                            2,
                            false,
                            if (status.stages == null) status.stageId else status.id,
                            "Open"
                        )
                    ).setViewHolder(SelectableItemHolder(activity))

                    // The Open root's tick and expansion are recomputed on every pass. Expansion
                    // only sees children added in earlier passes, because the current child is
                    // attached a few lines later.
                    rootJson.isSelected =
                        checkIfItemPervChecked(
                            candidateStageFilter.name + " (" + candidateStageFilter.candidateCount + ")",
                            "Open"
                        )
                    rootJson.isExpanded = checkIfParentHaveSelectedItem(rootJson.children, false)
                    targetLevelJson.isSelected = checkIfItemPervChecked(
                        status.name + " (" + status.candidateCount + ")",
                        "Open"
                    )
                    rootJson.addChild(targetLevelJson)
                    status.stages?.forEach { stageStatus ->
                        val stageJson = TreeNode(
                            IconTreeItemHolder.IconTreeItem(
                                R.string.ic_sd_storage,
                                stageStatus.stageName + " (" + stageStatus.candidateCount + ")",
                                3,
                                false,
                                stageStatus.stageId,
                                "Open"
                            )
                        ).setViewHolder(SelectableItemHolder(activity))
                        // Ticked when the exact string "stageName (count)-Open" is saved, for
                        // example "Screening (4)-Open"; the count is part of the match.
                        stageJson.isSelected =
                            checkIfItemPervChecked(
                                stageStatus.stageName + " (" + stageStatus.candidateCount + ")",
                                "Open"
                            )
                        targetLevelJson.addChild(stageJson)
                        // Recomputed after each stage so the status opens when any of its stages
                        // is ticked.
                        targetLevelJson.isExpanded =
                            checkIfParentHaveSelectedItem(targetLevelJson.children, false)
                    }

                }
                root.addChild(rootJson)
            }


            if (candidateStageFilter.name == "Closed") {
                // The Closed branch's children are closed stages tagged with the "Closed" group,
                // so their saved names end in "-Closed".
                val rootJson = TreeNode(
                    IconTreeItemHolder.IconTreeItem(
                        R.string.ic_sd_storage,
                        candidateStageFilter.name + " (" + candidateStageFilter.candidateCount + ")",
                        1,
                        false,
                        candidateStageFilter.id,
                        "Closed"
                    )
                ).setViewHolder(SelectableItemHolder(activity))
                rootJson.isSelected = checkIfItemPervChecked(
                    candidateStageFilter.name + " (" + candidateStageFilter.candidateCount + ")",
                    "Closed"
                )
                // Outside my-candidate mode the closed-at row follows the Closed node: a click
                // hides the row when the node reports expanded and shows it otherwise.
                rootJson.setClickListener { node, value ->
                    if (!isMyCandidate) {
                        if (node.isExpanded)
                            requireView().findViewById<CustomFieldGroup>(R.id.group_closeAt).gone()
                        else
                            requireView().findViewById<CustomFieldGroup>(R.id.group_closeAt).show()
                    }
                }
                candidateStageFilter.closedStages?.forEach { status ->

                    val leafJson = TreeNode(
                        IconTreeItemHolder.IconTreeItem(
                            R.string.ic_sd_storage,
                            status.stageName + " (" + status.candidateCount + ")",
                            2,
                            false,
                            status.stageId,
                            "Closed"
                        )
                    ).setViewHolder(SelectableItemHolder(activity))
                    leafJson.isSelected = checkIfItemPervChecked(
                        status.stageName + " (" + status.candidateCount + ")",
                        "Closed"
                    )
                    rootJson.addChild(leafJson)
                    // With isClosed true, the Closed node also opens when a closed-at stage is
                    // saved, even if none of its children is ticked.
                    rootJson.isExpanded = checkIfParentHaveSelectedItem(rootJson.children, true)
                }
                // The closed-at row starts visible under the same rule: a ticked closed stage or a
                // saved closed-at value.
                if (!isMyCandidate)
                    if (checkIfParentHaveSelectedItem(rootJson.children, true))
                        requireView().findViewById<CustomFieldGroup>(R.id.group_closeAt).show()
                    else
                        requireView().findViewById<CustomFieldGroup>(R.id.group_closeAt).gone()
                root.addChild(rootJson)
            }
        }
        // One tree view wraps root. Selection mode lets getCheckedVacancyStage collect ticked
        // nodes through getSelected.
        tView = AndroidTreeView(activity, root)
        tView?.setSelectionModeEnabled(true)
        tView?.setDefaultAnimation(true)

        requireView().findViewById<FrameLayout>(R.id.frame_vcandidate_status_tree)
            .addView(tView?.view)

    }

    /**
     * Flat stage tree for the potential type, with one level-1 node per stage labelled with its
     * name and count.
     */
    fun initVacancyStageTree(response: ArrayList<StageStatus>) {
        response?.forEach {
            val rootJson = TreeNode(
                IconTreeItemHolder.IconTreeItem(
                    R.string.ic_sd_storage,
                    it.stageName + " (" + it.candidateCount + ")",
                    1,
                    true,
                    it.stageId
                )
            ).setViewHolder(SelectableItemHolder(activity))
            root.addChild(rootJson)
        }

        // Must run after the nodes are added and before AndroidTreeView wraps root, so the
        // restored ticks are part of the built view.
        setupVacancyStatusCheckboxes()
        tView = AndroidTreeView(activity, root)
        tView?.setSelectionModeEnabled(true)
        tView?.setDefaultAnimation(true)

        requireView().findViewById<FrameLayout>(R.id.frame_vacancy_stage_tree)
            .addView(tView?.view)

    }

    /**
     * Status tree for my-candidate mode. Statuses with a count of 0 are left out, the tree goes
     * into the same frame as the stage tree, and the section header is renamed to status.
     */
    fun initStatusTree(response: ArrayList<StageStatus>) {
        requireView().findViewById<TextView>(R.id.tvVacancyStage).text = getString(R.string.status)
        response?.forEach {
            val rootJson = TreeNode(
                IconTreeItemHolder.IconTreeItem(
                    R.string.ic_sd_storage,
                    it.stageName + " (" + it.count + ")",
                    1,
                    true,
                    it.stageId
                )
            ).setViewHolder(SelectableItemHolder(activity))
            if (it.count > 0)
                statusRoot.addChild(rootJson)
        }

        setupStatusCheckboxes()
        statusTView = AndroidTreeView(activity, statusRoot)
        statusTView?.setSelectionModeEnabled(true)
        statusTView?.setDefaultAnimation(true)

        requireView().findViewById<FrameLayout>(R.id.frame_vacancy_stage_tree)
            .addView(statusTView?.view)
    }

    /**
     * Ticks each level-1 node of root whose id appears in filterData.candidateStatus. Only direct
     * children are checked, and saved ids with no matching node are ignored.
     */
    fun setupVacancyStatusCheckboxes() {
        filterData.candidateStatus?.let { it ->
            it.forEach {
                val stageId = it.toInt()
                root.children.forEach {
                    if (stageId == (it.value as IconTreeItemHolder.IconTreeItem).id) {
                        it.isSelected = true
                    }
                }
            }
        }
    }

    /**
     * Same restore for the status tree, matching the ids saved in myCandidatestatus.
     */
    fun setupStatusCheckboxes() {
        filterData.myCandidatestatus?.let { it ->
            it.forEach {
                val stageId = it.toInt()
                statusRoot.children.forEach {
                    if (stageId == (it.value as IconTreeItemHolder.IconTreeItem).id) {
                        it.isSelected = true
                    }
                }
            }
        }
    }

    /**
     * Saved ticks are strings of label, "-" and group, such as "Offer (2)-Closed". The lookup is
     * an exact string match.
     */
    fun checkIfItemPervChecked(title: String, groupName: String): Boolean {
        return filterData.vacancyStagesNames.any { it == title + "-" + groupName }
    }

    /**
     * A closed branch also counts as selected when filterData.closeAt is non-empty, even with no
     * ticked child. return@forEach only moves on to the next child; once isSelected is true it
     * stays true.
     */
    fun checkIfParentHaveSelectedItem(
        children: List<TreeNode>,
        isClosed: Boolean
    ): Boolean {
        var isSelected = false
        children.forEach {
            if (it.isSelected) {
                isSelected = true
                return@forEach
            }
        }
        if (isClosed) {
            if (isSelected || filterData.closeAt.isNotEmpty()) {
                return true
            }
        } else {
            return isSelected
        }
        return false
    }

    /**
     * Counts filter categories, not values, so three referrers still add 1. The sourced filter
     * counts on its date alone, while last move needs both operator and date. For example, a
     * sourcedDate, two referrers and a movedById give 3.
     */
    fun calculateAppliedFilterCount(): Int {
        var isFiltersApplied = 0
        if ((filterData.candidateStatus?.size ?: 0) > 0) {
            isFiltersApplied++
        }
        if (filterData.sourcedDate?.isNotEmpty() == true) {
            isFiltersApplied++
        }
        if (filterData.lastMoveExpression?.isNotEmpty() == true
            && filterData.lastMoveDate?.isNotEmpty() == true
        ) {
            isFiltersApplied++
        }
        if (filterData.refferdBy?.isNotEmpty() == true) {
            isFiltersApplied++
        }
        if (filterData.vacancyStages?.isNotEmpty() == true) {
            isFiltersApplied++
        }
        if (filterData.closeAt?.isNotEmpty() == true) {
            isFiltersApplied++
        }
        if (filterData.movedById != null) {
            isFiltersApplied++
        }
        if (filterData.createdById != null) {
            isFiltersApplied++
        }
        return isFiltersApplied
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * In my-candidate mode, leaving the view by any route returns the current filter as result 1
     * and finishes the activity. Fields written as they change go back even without apply, but
     * tree ticks are copied only by apply.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (isMyCandidate) {
            val filterBundle = Bundle()
            filterBundle.putSerializable("FilterData", filterData)
            val intent = Intent()
            intent.putExtras(filterBundle)
            activity?.setResult(1, intent)
            activity?.finish()
        }
    }


    fun checkTreeNodeChildren(children: List<TreeNode>) {
        children.forEach {
            val value = it.getValue() as IconTreeItemHolder.IconTreeItem

            if (id == value.id) {
                it.isSelected = true
            }
        }
    }

    /**
     * Both lists are cleared first so unticked nodes drop out, then refilled with the id and the
     * "label-group" string of each ticked node in tView.
     */
    fun getCheckedVacancyStage() {
        if (tView != null) {
            var selectedNodes: List<TreeNode>? = tView?.getSelected()
            filterData.vacancyStages.clear()
            filterData.vacancyStagesNames.clear()

            selectedNodes?.forEach {
                var value = (it.value as IconTreeItemHolder.IconTreeItem)
                filterData.vacancyStages.add(value.id)
                filterData.vacancyStagesNames.add(value.text + "-" + value.groupName)

            }
        }
    }

    /**
     * Rewrites myCandidatestatus with the ids of the ticked status nodes.
     */
    fun getCheckedStatus() {
        if (statusTView != null) {
            var selectedNodes: List<TreeNode>? = statusTView?.getSelected()
            filterData.myCandidatestatus.clear()

            selectedNodes?.forEach {
                var value = (it.value as IconTreeItemHolder.IconTreeItem)
                filterData.myCandidatestatus.add(value.id)
            }
        }
    }

    /**
     * Reads the same status tree as getCheckedStatus, but into candidateStatus and its labels.
     * Apply in my-candidate mode runs both, so both id lists end up with the same ids.
     */
    fun getCheckedCandidateStatus() {
        if (statusTView != null) {
            var selectedNodes: List<TreeNode>? = statusTView?.getSelected()
            filterData.candidateStatus.clear()
            filterData.candidateStatusNames.clear()

            selectedNodes?.forEach {
                var value = (it.value as IconTreeItemHolder.IconTreeItem)
                filterData.candidateStatus.add(value.id)
                filterData.candidateStatusNames.add(value.text)
            }
        }
    }


    /**
     * Does nothing when the fragment has no context. The picked day goes into startDate, keeping
     * its time of day. It is shown with the "MMM dd yyyy" pattern, stored through
     * DateUtils.getIOSFromDate, and the icon turns into the clear button.
     */
    fun showDateTimePicker(isSourced: Boolean) {
        val context = context ?: return

        val dateListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val fmt = DateTimeFormat.forPattern("MMM dd yyyy")
                startDate?.set(year, monthOfYear, dayOfMonth)
                val strDt = fmt.print(DateTime(startDate?.time))
                if (isSourced) {
                    requireView().findViewById<CustomFieldGroup>(R.id.group_start_time)
                        .setGroupValueText(strDt)
                    requireView().findViewById<CustomFieldGroup>(R.id.group_start_time)
                        .setIcon(R.drawable.higher_ic_close)
                    filterData.sourcedDate = DateUtils.getIOSFromDate(startDate?.time)
                } else {
                    requireView().findViewById<CustomFieldGroup>(R.id.group_last_move_time)
                        .setGroupValueText(strDt)
                    requireView().findViewById<CustomFieldGroup>(R.id.group_last_move_time)
                        .setIcon(R.drawable.higher_ic_close)
                    filterData.lastMoveDate = DateUtils.getIOSFromDate(startDate?.time)
                }


            }
        // The dialog opens on the day currently held in startDate.
        DatePickerDialog(
            context,
            dateListener,
            startDate?.get(Calendar.YEAR)!!,
            startDate?.get(Calendar.MONTH)!!,
            startDate?.get(Calendar.DAY_OF_MONTH)!!
        ).show()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Each time the fragment becomes visible, the activity subtitle shows the vacancy name.
        if (menuVisible) {
            (requireActivity() as VacancyMainActivity).setSubTitle(vacancyName)
        }

    }

    override fun onStart() {
        super.onStart()
        // The subscription lasts from onStart to onStop, so onInterviewersSelected runs only while
        // the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles users returned from HigherUsersSelectionFragment, routed by userType. After a 100 ms
     * delay the activity subtitle is reset to the vacancy name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInterviewersSelected(event: OnInterviewersSelected?) {
        Handler().postDelayed(
            {
                (requireActivity() as VacancyMainActivity).setSubTitle(vacancyName)
            },
            100
        )

        event?.let {
            if (it.interviewers!!.size > 0) {
                if (it.userType == UserType.REFFERED_BY.type) {
                    // Names are joined with a comma after each, then cut at the last comma, e.g.
                    // "A,B," becomes "A,B".
                    var interviewerNames = ""

                    it.interviewers?.forEach {
                        interviewerNames = interviewerNames + it.fullName + ","

                    }
                    if (interviewerNames.length > 0) {
                        interviewerNames = interviewerNames.substring(
                            0,
                            interviewerNames.lastIndexOf(",")
                        )
                    }
                    requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by)
                        .setGroupValueText(interviewerNames)
                    // reffredById keeps the first person's id, and the whole list is stored as
                    // refferdBy.
                    reffredById = it.interviewers!![0].id!!

                    filterData.refferdBy = it.interviewers
                    requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by)
                        .setIcon(R.drawable.higher_ic_close)
                } else if (it.userType == UserType.MOVED_BY.type) {
                    requireView().findViewById<CustomFieldGroup>(R.id.group_moved_by)
                        .setGroupValueText(it.interviewers!![0].fullName)
                    filterData.movedById = it.interviewers!![0].id!!
                    filterData.movedByName = it.interviewers!![0].fullName

                    requireView().findViewById<CustomFieldGroup>(R.id.group_moved_by)
                        .setIcon(R.drawable.higher_ic_close)
                } else if (it.userType == UserType.CREATED_BY.type) {
                    requireView().findViewById<CustomFieldGroup>(R.id.group_created_by)
                        .setGroupValueText(it.interviewers!![0].fullName)
                    filterData.createdById = it.interviewers!![0].id!!
                    filterData.createdByName = it.interviewers!![0].fullName
                    requireView().findViewById<CustomFieldGroup>(R.id.group_created_by)
                        .setIcon(R.drawable.higher_ic_close)
                }
            } else {
                // An empty selection clears only referred-by; moved-by and created-by keep their
                // values.
                if (it.userType == UserType.REFFERED_BY.type) {
                    filterData.refferdBy?.clear()
                    requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by)
                        .setGroupValueText(null)
                    requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by)
                        .showHeaderTitle(false)
                    requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by)
                        .setIcon(R.drawable.ic_drop_menu_arrow)
                }
            }
        }
    }

    /**
     * Potential type: stage counts for open candidates of this vacancy. A failed call is ignored
     * and no tree is built.
     */
    fun getStageStatus() {
        val params = HashMap<String, Any?>()
        params["vacancyId"] = vacancyId
        params["status"] = "Open"
        vacanciesManager.getStageStatus(params,
            object : Callback<ArrayList<StageStatus>> {
                override fun onFailure(call: Call<ArrayList<StageStatus>>, t: Throwable) {

                }

                override fun onResponse(
                    call: Call<ArrayList<StageStatus>>?,
                    response: Response<ArrayList<StageStatus>>?
                ) {
                    response?.body()?.let {
                        initVacancyStageTree(it)
                    }
                }
            })
    }

    /**
     * My-candidate status list, requested with empty parameters. A failed call is ignored and
     * statusTView stays null.
     */
    fun getStatusForFilter() {
        val params = HashMap<String, Any?>()
        vacanciesManager.getStatusForFilter(params,
            object : Callback<ArrayList<StageStatus>> {
                override fun onFailure(call: Call<ArrayList<StageStatus>>, t: Throwable) {

                }

                override fun onResponse(
                    call: Call<ArrayList<StageStatus>>?,
                    response: Response<ArrayList<StageStatus>>?
                ) {
                    response?.body()?.let {
                        initStatusTree(it)
                    }
                }
            })
    }


    /**
     * Shows the rows that fit the candidate type, then fills every field back in from filterData.
     */
    fun setupViews() {
        requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by).showHeaderTitle(false)
        requireView().findViewById<CustomFieldGroup>(R.id.group_created_by).showHeaderTitle(false)
        requireView().findViewById<CustomFieldGroup>(R.id.group_moved_by).showHeaderTitle(false)
        requireView().findViewById<CustomFieldGroup>(R.id.group_start_time).showHeaderTitle(false)
        requireView().findViewById<CustomFieldGroup>(R.id.group_last_move_time)
            .showHeaderTitle(false)
        // The suggested type shows the last-move, moved-by and created-by rows; the other rows
        // keep their layout visibility.
        if (candidateType == CandidateType.SUGGESTED.value) {
            requireView().findViewById<LinearLayout>(R.id.linear_last_move).show()
            requireView().findViewById<LinearLayout>(R.id.linear_moved_by).show()
            requireView().findViewById<LinearLayout>(R.id.linear_created_by).show()
        } else if (candidateType == CandidateType.POTINTAIL.value || candidateType == CandidateType.ALL.value) {
            requireView().findViewById<LinearLayout>(R.id.linear_sourced).gone()
            requireView().findViewById<LinearLayout>(R.id.linear_referred_by).gone()
            if (candidateType == CandidateType.POTINTAIL.value) {
                requireView().findViewById<LinearLayout>(R.id.linear_vacancy_stage).show()
            }
            if (candidateType == CandidateType.ALL.value) {
                requireView().findViewById<LinearLayout>(R.id.linear_sourced).show()
                requireView().findViewById<LinearLayout>(R.id.linear_referred_by).show()
                requireView().findViewById<LinearLayout>(R.id.linear_candidate_status).gone()
            }
            requireView().findViewById<LinearLayout>(R.id.linear_last_move).show()
            requireView().findViewById<LinearLayout>(R.id.linear_moved_by).show()
            requireView().findViewById<LinearLayout>(R.id.linear_created_by).show()
        } else if (isMyCandidate) {
            requireView().findViewById<LinearLayout>(R.id.linear_vacancy_stage).show()
            requireView().findViewById<LinearLayout>(R.id.linear_referred_by).gone()
            requireView().findViewById<LinearLayout>(R.id.linear_candidate_status).show()
            requireView().findViewById<LinearLayout>(R.id.linear_last_move).show()
            requireView().findViewById<LinearLayout>(R.id.linear_sourced).show()
            requireView().findViewById<CustomFieldGroup>(R.id.group_closeAt).gone()
        }

        // A saved operator selects its matching spinner entry; indexOf never yields null here, so
        // the fallback 0 is not reached.
        if (filterData.sourcedExpression != null) {
            val index = optionsExpression?.indexOf(filterData.sourcedExpression)
            requireView().findViewById<Spinner>(R.id.sp_created_date)
                .setSelection(index ?: 0)
        }
        if (filterData.lastMoveExpression != null) {
            val index = optionsExpression?.indexOf(filterData.lastMoveExpression)
            requireView().findViewById<Spinner>(R.id.sp_last_moved_date)
                .setSelection(index ?: 0)
        }
        // Saved dates are parsed back with Joda DateTime and shown in the same pattern the picker
        // uses, with the clear icon.
        if (filterData.sourcedDate != null) {
            val fmt = DateTimeFormat.forPattern("MMM dd yyyy")
            val strDt = fmt.print(DateTime(filterData.sourcedDate))
            requireView().findViewById<CustomFieldGroup>(R.id.group_start_time)
                .setGroupValueText(strDt)
            requireView().findViewById<CustomFieldGroup>(R.id.group_start_time)
                .setIcon(R.drawable.higher_ic_close)
        }

        if (filterData.lastMoveDate != null) {
            val fmt = DateTimeFormat.forPattern("MMM dd yyyy")
            val strDt = fmt.print(DateTime(filterData.lastMoveDate))
            requireView().findViewById<CustomFieldGroup>(R.id.group_last_move_time)
                .setGroupValueText(strDt)
            requireView().findViewById<CustomFieldGroup>(R.id.group_last_move_time)
                .setIcon(R.drawable.higher_ic_close)
        }
        // Same comma joining as onInterviewersSelected. An empty list gives an empty label but
        // still shows the clear icon.
        if (filterData.refferdBy != null) {
            var names = ""
            filterData.refferdBy?.forEach {
                names = names + it.fullName + ","
            }
            if (names.length > 0) {
                names = names.substring(0, names.lastIndexOf(","))
            }
            requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by)
                .setGroupValueText(names)
            requireView().findViewById<CustomFieldGroup>(R.id.group_reffered_by)
                .setIcon(R.drawable.higher_ic_close)
        }

        // Moved-by and created-by are restored from their stored names; the ids stay in filterData
        // for the picker preselection.
        if (filterData.movedByName != null) {
            requireView().findViewById<CustomFieldGroup>(R.id.group_moved_by)
                .setGroupValueText(filterData.movedByName)
            requireView().findViewById<CustomFieldGroup>(R.id.group_moved_by)
                .setIcon(R.drawable.higher_ic_close)
        }

        if (filterData.createdByName != null) {
            requireView().findViewById<CustomFieldGroup>(R.id.group_created_by)
                .setGroupValueText(filterData.createdByName)
            requireView().findViewById<CustomFieldGroup>(R.id.group_created_by)
                .setIcon(R.drawable.higher_ic_close)
        }

    }

}
