/*
 * Builds and returns a vacancy search filter held in the shared companion `filterData`. In
 * onViewCreated it injects dependencies and builds four selectable trees (contract type, work
 * time, presence and experience), each preselected from the saved ids. It then wires the
 * publish-date spinner and picker, the salary-mode checkboxes and the salary text watchers, and
 * finally restores every control from `filterData`. While the user edits, the watchers and click
 * handlers write straight into `filterData`. The apply button copies the tree selections, checks
 * the chosen salary mode, counts the active filter groups and finishes the activity with result
 * code 2 and the filter as a serializable extra. Country choices are made in
 * VacancyLocationFragment and come back as a SelectedCountriesEvent, which is received only
 * between onStart and onStop.
 */
package ui.Fragments.Vacancies.filters

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox

import app.App

import com.google.android.material.textfield.TextInputEditText
import com.higher.vacancies.R
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView

import eventbus.SelectedCountriesEvent

import extentions.gone
import extentions.show

import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject

import models.Lookup
import models.VacanciesModels.VacancyLocation

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import rest.VacanciesManager

import ui.CustomViews.CustomFieldGroup
import ui.CustomViews.CustomTagView
import ui.CustomViews.FlowLayout
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Vacancies.VacancyLocationFragment
import ui.Fragments.Vacancies.filters.treeHolders.IconTreeItemHolder
import ui.Fragments.Vacancies.filters.treeHolders.SelectableItemHolder
import ui.activities.VacancyMainActivity

import utils.DateUtils
import utils.PublicData
import utils.Util

/**
 * Every control reads from and writes into the companion `filterData`, so the selections outlive
 * this instance and are restored when the screen is opened again.
 */
class PublicVacancyFilterFragment : BaseFragment() {
    companion object {
        /**
         * Shared by all instances of this fragment. The cancel button replaces it with a fresh
         * VacancyPublicFilter, and apply sends this same object back in the result bundle.
         */
        var filterData: VacancyPublicFilter = VacancyPublicFilter()
    }

    @Inject
    lateinit var vacanciesManager: VacanciesManager
    private lateinit var jobTypeView: AndroidTreeView
    private lateinit var contractTypeView: AndroidTreeView
    private lateinit var experienceTree: AndroidTreeView
    private lateinit var workTimeView: AndroidTreeView
    /**
     * Parallel to optionsExpression: spinner position i shows options[i] and stores
     * optionsExpression[i]. For example, position 4, "On or Before", stores "<=".
     */
    var options: ArrayList<String> = arrayListOf("All", "After", "Before", "On", "On or Before", "On or After")
    /**
     * Position 0, "All", maps to null, which means no date comparison. initDateListener relies on
     * that null to refuse to open the picker.
     */
    var optionsExpression: ArrayList<String?> = arrayListOf(null, ">", "<", "=", "<=", ">=")
    /**
     * Sets the picker's starting day and keeps the last picked date. Clearing the date resets it
     * to the current time.
     */
    var startDate: Calendar? = Calendar.getInstance(TimeZone.getDefault())

    private var countryValue: Int? = null
    /**
     * Each root receives its children in the matching init method and is then wrapped by an
     * AndroidTreeView. The getChecked methods read the selection back from that view.
     */
    val contractTypeRoot: TreeNode = TreeNode.root()
    val workTypeRoot: TreeNode = TreeNode.root()
    val jobTypeRoot: TreeNode = TreeNode.root()
    val experienceRoot: TreeNode = TreeNode.root()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_public_vacancy_filter, container, false)
    }

    /**
     * The cast requires the host activity to be a VacancyMainActivity; any other host throws a
     * ClassCastException here.
     */
    override fun onResume() {
        super.onResume()
        (activity as VacancyMainActivity).setToolBarTitle(
            getString(R.string.filter)
        )
    }

    /**
     * setupDateSpinner runs before setupViewsData so that the restored publish expression
     * overrides the spinner's initial selection of 0. The trees are built before any handler that
     * reads them can fire.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        App.getNetworkComponent().inject(this)
        initContractType()
        initWorkTime()
        initJobType()
        initExperience()
        initDateListener()
        setupDateSpinner()
        initSalaryCheckBoxes()
        initListeners()
        setupViewsData()
    }

    /**
     * Clears the saved ids first so that unticked items drop out, then stores the id of every node
     * the tree reports as selected. It is called only from the apply button.
     */
    private fun getCheckedContractType() {
        val checkedNodes = contractTypeView.selected
        filterData.selectedContractTypeIds.clear()
        checkedNodes?.forEach {
            val item = it.value as IconTreeItemHolder.IconTreeItem
            filterData.selectedContractTypeIds.add(item.id!!)
        }
    }

    /**
     * Same rebuild as getCheckedContractType, writing into selectedWorkTimeIds.
     */
    private fun getCheckedWorkTime() {
        val checkedNodes = workTimeView.selected
        filterData.selectedWorkTimeIds.clear()
        checkedNodes?.forEach {
            val item = it.value as IconTreeItemHolder.IconTreeItem
            filterData.selectedWorkTimeIds.add(item.id!!)
        }
    }

    /**
     * Stores both the numeric ids and the matching text values. For example, ticking ids 1 and 3
     * gives ids [1, 3] and values ["LessThan1Year", "MoreThan5Years"]. An id outside 1 to 3 adds
     * an id with no text value.
     */
    private fun getSelectedExperience() {
        val checkedNodes = experienceTree.selected
        filterData.selectedExperienceIds.clear()
        filterData.selectedExperienceValues.clear()
        checkedNodes?.forEach {
            val item = it.value as IconTreeItemHolder.IconTreeItem
            filterData.selectedExperienceIds.add(item.id!!)
            if (item.id == 1) {
                filterData.selectedExperienceValues.add("LessThan1Year")
            }
            if (item.id == 2) {
                filterData.selectedExperienceValues.add("Experience1To5Years")
            }
            if (item.id == 3) {
                filterData.selectedExperienceValues.add("MoreThan5Years")
            }
        }
    }

    /**
     * Same rebuild for the Office/Online/Hybrid tree, writing into selectedPresenceIds.
     */
    private fun getCheckedJobType() {
        val checkedNodes = jobTypeView.selected
        filterData.selectedPresenceIds.clear()
        checkedNodes?.forEach {
            val item = it.value as IconTreeItemHolder.IconTreeItem
            filterData.selectedPresenceIds.add(item.id!!)
        }
    }


    /**
     * Registers the salary text watchers, then puts every control back into the state described by
     * `filterData`. The watchers are attached before the setText calls below, so those calls run
     * through the watchers and write the same values back.
     */
    private fun setupViewsData() {
        // In the public mode the favourites option is hidden.
        if (PublicData.isPublic) {
            gone(requireView().findViewById(R.id.chbMyFavourite))
        }
        requireView().findViewById<TextInputEditText>(R.id.etMinSalary)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int

                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                // An empty field clears the minimum. Any other text is parsed with toIntOrNull, so
                // text that is not a whole number fitting in an Int also clears it.
                override fun afterTextChanged(p0: Editable?) {
                    if (p0.isNullOrEmpty()) {
                        filterData.minimumSalary =
                            null
                    } else {
                        filterData.minimumSalary =
                            p0.toString().toIntOrNull()
                    }
                }
            })
        // In start-from mode, typing sets the minimum and always drops the maximum, so only a
        // lower bound is kept. For example, typing "800" gives minimum 800 and maximum null.
        requireView().findViewById<TextInputEditText>(R.id.etStartFrom)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int

                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    if (p0.isNullOrEmpty()) {
                        filterData.minimumSalary =
                            null
                    } else {
                        filterData.minimumSalary =
                            p0.toString().toIntOrNull()
                    }
                    filterData.maximumSalary = null
                }
            })
        // In up-to mode this is the mirror case: typing sets the maximum and always drops the
        // minimum.
        requireView().findViewById<TextInputEditText>(R.id.etUpTo)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int

                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    if (p0.isNullOrEmpty()) {
                        filterData.maximumSalary =
                            null
                    } else {
                        filterData.maximumSalary =
                            p0.toString().toIntOrNull()
                    }
                    filterData.minimumSalary = null
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.etMaxSalary)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int

                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                // An empty field clears the maximum. Any other text is parsed with toIntOrNull.
                override fun afterTextChanged(p0: Editable?) {
                    if (p0.isNullOrEmpty()) {
                        filterData.maximumSalary =
                            null
                    } else {
                        filterData.maximumSalary =
                            p0.toString().toIntOrNull()
                    }
                }
            })
        // salary range
        if (filterData.minimumSalary != null && filterData.maximumSalary != null) {
            // The salary mode is derived from which bounds are set. Both set means range, only the
            // minimum means start from, only the maximum means up to, and neither means all. For
            // example, minimum 500 with no maximum ticks Start From and fills that field with
            // "500".
            requireView().findViewById<AppCompatCheckBox>(R.id.chbRange).isChecked = true
            show(requireView().findViewById(R.id.linearSalaryRange))
            requireView().findViewById<TextInputEditText>(R.id.etMinSalary)
                .setText(filterData.minimumSalary.toString())
            requireView().findViewById<TextInputEditText>(R.id.etMaxSalary)
                .setText(filterData.maximumSalary.toString())
        }
        // start from
        else if (filterData.minimumSalary != null && filterData.maximumSalary == null) {
            requireView().findViewById<AppCompatCheckBox>(R.id.chbStartForm).isChecked = true
            show(requireView().findViewById(R.id.linearStartFrom))
            requireView().findViewById<TextInputEditText>(R.id.etStartFrom)
                .setText(filterData.minimumSalary.toString())
            // Clearing this field fires its watcher, which sets maximumSalary to null again, the
            // value it already holds.
            requireView().findViewById<TextInputEditText>(R.id.etMaxSalary).setText(null)
        }
        // up to
        else if (filterData.minimumSalary == null && filterData.maximumSalary != null) {
            requireView().findViewById<AppCompatCheckBox>(R.id.chbUpTo).isChecked = true
            show(requireView().findViewById(R.id.iLUpTo))
            requireView().findViewById<TextInputEditText>(R.id.etMinSalary).setText(null)
            requireView().findViewById<TextInputEditText>(R.id.etUpTo)
                .setText(filterData.maximumSalary.toString())
        } else {
            requireView().findViewById<AppCompatCheckBox>(R.id.chbAll).isChecked = true
            requireView().findViewById<TextInputEditText>(R.id.etMinSalary).setText(null)
            requireView().findViewById<TextInputEditText>(R.id.etMaxSalary).setText(null)
        }
        //        vacancy type
        if (filterData.vacancyType != null) {
            // Only "All" and "MyFavorite" tick a box. Any other non-null value leaves both boxes
            // unticked, and null falls back to ticking All.
            if (filterData.vacancyType == "All") {
                requireView().findViewById<AppCompatCheckBox>(R.id.chbAllVacancy).isChecked =
                    true
            } else if (filterData.vacancyType == "MyFavorite") {
                requireView().findViewById<AppCompatCheckBox>(R.id.chbMyFavourite).isChecked =
                    true
            }
        } else {
            requireView().findViewById<AppCompatCheckBox>(R.id.chbAllVacancy).isChecked =
                true
        }
        // selected Countries
        if (filterData.selectedLocations != null) {
            // The saved locations are copied into VacancyLocation objects because generateTags
            // works on that type. Tag deletions then remove entries from this copy and from
            // `filterData` at the same index.
            val _selectedLocations = ArrayList<VacancyLocation>()
            filterData.selectedLocations?.forEach {
                val vacancyLocation = VacancyLocation()
                vacancyLocation.setLocationId(it.locationId)
                vacancyLocation.setLocationName(it.locationName)
                _selectedLocations.add(vacancyLocation)
            }
            // An empty list shows the hint instead of tags. A null list skips this block and
            // leaves the layout's default visibility.
            if (filterData.selectedLocations?.size == 0) {
                show(requireView().findViewById(R.id.tvSelectCountryHint))
                gone(requireView().findViewById(R.id.flowCountries))
            } else {
                gone(requireView().findViewById(R.id.tvSelectCountryHint))
                show(requireView().findViewById(R.id.flowCountries))
                generateTags(
                    requireView().findViewById(R.id.flowCountries),
                    _selectedLocations
                )
            }
        }
        // setup date if added
        if (filterData.publishedExpression != null) {
            // Restores the spinner position from the stored operator by looking it up in
            // optionsExpression.
            requireView().findViewById<Spinner>(R.id.spDateRange)
                .setSelection(optionsExpression.indexOf(filterData.publishedExpression))
        }
        // if we have date
        if (filterData.publishedOn != null) {
            // Shows the saved publish date as a short month name, two-digit day and year, and
            // switches the icon to the close icon, whose click clears the date in
            // initDateListener.
            val formatter = DateTimeFormat.forPattern("MMM dd yyyy")
            val date = formatter.print(DateTime(filterData.publishedOn))
            requireView().findViewById<CustomFieldGroup>(R.id.group_date)
                .setGroupValueText(date)
            requireView().findViewById<CustomFieldGroup>(R.id.group_date)
                .setIcon(R.drawable.higher_ic_close)
        }
    }

    private fun initListeners() {
        (requireView().findViewById<LinearLayout>(R.id.linearCountries)).findViewById<LinearLayout>(
            R.id.linearCountries
        ).setOnClickListener {
            (arguments)?.let {
                val _selectedLocations = ArrayList<VacancyLocation>()
                filterData.selectedLocations?.forEach {
                    val vacancyLocation = VacancyLocation()
                    vacancyLocation.setLocationId(it.locationId)
                    vacancyLocation.setLocationName(it.locationName)
                    _selectedLocations.add(vacancyLocation)
                }

                it.putBoolean("isSelection_", true)
                it.putParcelableArrayList(
                    "selectedLocations_",
                    _selectedLocations
                )
            }
            // Changes made on that screen reach this fragment through the SelectedCountriesEvent
            // subscriber below.
            addFragment(
                VacancyLocationFragment(),
                true,
                getString(R.string.country),
                arguments
            )
        }
        // The tree selections are copied into `filterData` before the salary checks, so they stay
        // stored even when a failed check returns early without finishing.
        requireView().findViewById<AppCompatButton>(R.id.bt_applay).setOnClickListener {
            getCheckedContractType()
            getCheckedWorkTime()
            getCheckedJobType()
            getSelectedExperience()

            if (requireView().findViewById<AppCompatCheckBox>(R.id.chbRange).isChecked) {
//                Salary Range
                filterData.displayId = 1
                // Range mode checks the raw text of both fields rather than the parsed values, and
                // sets displayId to 1 before checking.
                if (requireView().findViewById<TextInputEditText>(R.id.etMinSalary).text.isNullOrEmpty() || requireView().findViewById<TextInputEditText>(
                        R.id.etMaxSalary
                    ).text.isNullOrEmpty()
                ) {
                    Toast.makeText(requireContext(), getString(R.string.fill_data), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            } else if (requireView().findViewById<AppCompatCheckBox>(R.id.chbStartForm).isChecked) {
//                Start From
                filterData.displayId = 2
                // Start-from mode sets displayId to 2 and requires a parsed minimum. Up-to mode,
                // below, requires a parsed maximum.
                if (filterData.minimumSalary == null) {
                    Toast.makeText(requireContext(), getString(R.string.fill_data), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            } else if (requireView().findViewById<AppCompatCheckBox>(R.id.chbUpTo).isChecked && filterData.maximumSalary == null) {
//                Up To
                Toast.makeText(requireContext(), getString(R.string.fill_data), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // isApplied is true as soon as at least one filter group is active.
            filterData.appliedCount = calculateAppliedFilterCount()
            filterData.isApplied = calculateAppliedFilterCount() > 0
            val bn = Bundle()
            bn.putSerializable("FilterData", filterData)
            var intent = Intent()
            intent.putExtras(bn)
            // The filter goes back under the "FilterData" key with result code 2. The activity is
            // then finished, which closes this screen.
            activity?.setResult(2, intent)
            activity?.finish()
        }

        // Cancel resets the shared filter and returns the same result code 2 but with a null
        // "FilterData" extra, so the caller can tell the two buttons apart only by that extra.
        requireView().findViewById<AppCompatButton>(R.id.bt_cancel).setOnClickListener {
            filterData = VacancyPublicFilter()
            val bn = Bundle()
            bn.putSerializable("FilterData", null)
            val intent = Intent()
            intent.putExtras(bn)
            activity?.setResult(2, intent)
            activity?.finish()
        }
    }

    /**
     * Each click forces its own box to ticked, so clicking a ticked box never unticks it. Together
     * with the paired unticking, this makes each group behave like radio buttons.
     */
    private fun initSalaryCheckBoxes() {
        requireView().findViewById<AppCompatCheckBox>(R.id.chbAllVacancy).setOnClickListener {
            requireView().findViewById<AppCompatCheckBox>(R.id.chbAllVacancy).isChecked = true
            requireView().findViewById<AppCompatCheckBox>(R.id.chbMyFavourite).isChecked = false
            filterData.vacancyType = "All"
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.chbMyFavourite).setOnClickListener {
            requireView().findViewById<AppCompatCheckBox>(R.id.chbMyFavourite).isChecked = true
            requireView().findViewById<AppCompatCheckBox>(R.id.chbAllVacancy).isChecked = false
            filterData.vacancyType = "MyFavorite"
        }
        // The salary boxes pass themselves to hideShowSalaryControls, which clears the amounts and
        // shows the fields for the chosen mode.
        requireView().findViewById<AppCompatCheckBox>(R.id.chbAll).setOnClickListener {
            requireView().findViewById<AppCompatCheckBox>(R.id.chbAll).isChecked = true
            hideShowSalaryControls(requireView().findViewById<AppCompatCheckBox>(R.id.chbAll))
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.chbStartForm).setOnClickListener {
            requireView().findViewById<AppCompatCheckBox>(R.id.chbStartForm).isChecked =
                true
            hideShowSalaryControls(requireView().findViewById<AppCompatCheckBox>(R.id.chbStartForm))
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.chbUpTo).setOnClickListener {
            val chbUpTo = requireView().findViewById<AppCompatCheckBox>(R.id.chbUpTo)
            chbUpTo.isChecked = true
            hideShowSalaryControls(requireView().findViewById<AppCompatCheckBox>(R.id.chbUpTo))
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.chbRange).setOnClickListener {
            val chbRange = requireView().findViewById<AppCompatCheckBox>(R.id.chbRange)
            chbRange.isChecked = true
            hideShowSalaryControls(requireView().findViewById<AppCompatCheckBox>(R.id.chbRange))
        }
    }


    /**
     * Opens a date dialog starting at startDate. Nothing happens when the fragment has no context.
     */
    fun showDateTimePicker() {
        val ctx = context
        if (ctx != null) {
            val dateListener = DatePickerDialog.OnDateSetListener { p0, year, month, dayOfMonth ->
                val formatter = DateTimeFormat.forPattern("MMM dd yyyy")
                // DatePickerDialog months start at zero, as Calendar months do, so the picked
                // values go straight into startDate.
                startDate?.set(year, month, dayOfMonth)
                val date = formatter.print(DateTime(startDate?.time))
                requireView().findViewById<CustomFieldGroup>(R.id.group_date)
                    .setGroupValueText(date)
                requireView().findViewById<CustomFieldGroup>(R.id.group_date)
                    .setIcon(R.drawable.higher_ic_close)
                // Stores the picked day as the value returned by DateUtils.getIOSFromDate.
                // calculateAppliedFilterCount counts it only together with a non-null
                // publishedExpression.
                filterData.publishedOn = DateUtils.getIOSFromDate(startDate?.time)
            }
            DatePickerDialog(
                ctx, dateListener, startDate!!.get(Calendar.YEAR),
                startDate!!.get(Calendar.MONTH), startDate!!.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    /**
     * A date can be picked only after a spinner option other than "All" is chosen, since "All"
     * leaves publishedExpression null.
     */
    private fun initDateListener() {
        requireView().findViewById<CustomFieldGroup>(R.id.group_date).setOnClickListener {
            if (filterData.publishedExpression != null) {
                showDateTimePicker()
            } else {
                Toast.makeText(activity, "Select an option from publish date", Toast.LENGTH_LONG)
                    .show()
            }
        }
        // Clearing the date restores the calendar icon and empty text, resets startDate to the
        // current time and removes publishedOn. The spinner's operator is kept.
        requireView().findViewById<CustomFieldGroup>(R.id.group_date).setIconClickListener {
            requireView().findViewById<CustomFieldGroup>(R.id.group_date)
                .setIcon(R.drawable.ic_calendar_dates)
            requireView().findViewById<CustomFieldGroup>(R.id.group_date).setGroupValueText(null)
            startDate = Calendar.getInstance()
            filterData.publishedOn = null
            requireView().findViewById<CustomFieldGroup>(R.id.group_date)
                .showHeaderTitle(false)
        }

    }

    /**
     * Counts active filter groups, not individual items. For example, two contract types, one work
     * time and a start-from salary of 500 give 3. The favourites group is read from its checkbox,
     * not from `filterData`.
     */
    fun calculateAppliedFilterCount(): Int {
        var count = 0
        // The publish date counts only when both the date and the comparison operator are set.
        if (filterData.publishedOn != null && filterData.publishedExpression != null) {
            count++
        }
        if (requireView().findViewById<AppCompatCheckBox>(R.id.chbMyFavourite).isChecked) {
            count++
        }
        if (filterData.selectedContractTypeIds.size > 0) {
            count++
        }
        if (filterData.selectedWorkTimeIds.size > 0) {
            count++
        }
        if (filterData.selectedPresenceIds.size > 0) {
            count++
        }
        if (filterData.selectedExperienceIds.size > 0) {
            count++
        }
        // Any salary mode with at least one bound counts once.
        if (filterData.minimumSalary != null || filterData.maximumSalary != null) {
            count++
        }
        if (filterData.selectedLocations != null && filterData.selectedLocations?.isNullOrEmpty() == false) {
            count++
        }
        return count
    }

    /**
     * Builds the three contract-type nodes. A node is marked selected when its lookup value
     * appears in selectedContractTypeIds, so a reopened filter shows the earlier choices.
     */
    fun initContractType() {
        var lookups: List<Lookup> = arrayListOf(
            Lookup("Direct Hire", 1),
            Lookup("Freelancer", 2),
            Lookup("Agency", 3)
        )
        lookups.forEach() {
            val node1 = TreeNode(
                IconTreeItemHolder.IconTreeItem(
                    R.string.ic_sd_storage,
                    it.name.toString(),
                    1,
                    true,
                    it.value
                )
            ).setViewHolder(SelectableItemHolder(activity))
            // find returns the matching saved id or null. Despite its name, the lambda parameter
            // size holds a saved id.
            val isSelected = filterData.selectedContractTypeIds.find { size ->
                size == it.value
            }
            node1.isSelected =  isSelected != null
            contractTypeRoot.addChild(node1)
        }
        // The tree view is created after all children are added. Selection mode is enabled so that
        // `selected`, read in getCheckedContractType, reports the ticked nodes.
        contractTypeView = AndroidTreeView(activity, contractTypeRoot)
        contractTypeView.isSelectionModeEnabled = true
        contractTypeView.setDefaultAnimation(true)
        val frame =
            requireView().findViewById<FrameLayout>(R.id.frame_contract_type)
        frame.addView(contractTypeView.view)
    }

    /**
     * Same construction for presence, with Office = 1, Online = 2 and Hybrid = 3, checked against
     * selectedPresenceIds.
     */
    fun initJobType() {
        var lookups: List<Lookup> = arrayListOf(
            Lookup("Office", 1),
            Lookup("Online", 2),
            Lookup("Hybrid", 3)
        )
        lookups.forEach() {
            val node1 = TreeNode(
                IconTreeItemHolder.IconTreeItem(
                    R.string.ic_sd_storage,
                    it.name.toString(),
                    1,
                    true,
                    it.value

                )
            ).setViewHolder(SelectableItemHolder(activity))
            val isSelected = filterData.selectedPresenceIds.find { size ->
                size == it.value
            }
            node1.isSelected =  isSelected != null
            jobTypeRoot.addChild(node1)
        }
        jobTypeView = AndroidTreeView(activity, jobTypeRoot)
        jobTypeView.isSelectionModeEnabled = true
        jobTypeView.setDefaultAnimation(true)
        val frame =
            requireView().findViewById<FrameLayout>(R.id.frame_job_type)
        frame.addView(jobTypeView.view)
    }

    /**
     * The adapter shows the options labels. The listener stores the parallel operator for each
     * position.
     */
    private fun setupDateSpinner() {
        val adapter =
            activity?.let { ArrayAdapter(it, android.R.layout.simple_spinner_item, options) }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spDateRange).adapter = adapter
        requireView().findViewById<Spinner>(R.id.spDateRange).setSelection(0)
        requireView().findViewById<Spinner>(R.id.spDateRange).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    l: Long
                ) {
                    // For example, position 5, "On or After", stores ">=", and position 0 stores
                    // null.
                    filterData.publishedExpression = optionsExpression[position]
                }
            }
    }

    /**
     * The experience ids 1 to 3 built here are the ones that getSelectedExperience maps to its
     * text values.
     */
    fun initExperience() {
        var lookups: List<Lookup> = arrayListOf(
            Lookup("Less than 1 year", 1),
            Lookup("1 - 5 years", 2),
            Lookup("More than 5 years", 3)
        )
        lookups.forEach() {
            val node1 = TreeNode(
                IconTreeItemHolder.IconTreeItem(
                    R.string.ic_sd_storage,
                    it.name.toString(),
                    1,
                    true,
                    it.value
                )
            ).setViewHolder(SelectableItemHolder(activity))
            val isSelected = filterData.selectedExperienceIds.find { size ->
                size == it.value
            }
            node1.isSelected =  isSelected != null
            experienceRoot.addChild(node1)
        }
        experienceTree = AndroidTreeView(activity, experienceRoot)
        experienceTree.isSelectionModeEnabled = true
        experienceTree.setDefaultAnimation(true)
        val frame_exp =
            requireView().findViewById<FrameLayout>(R.id.frame_experience)
        frame_exp.addView(experienceTree.view)
    }


    /**
     * Clears both bounds and all four salary fields first; setText(null) also fires their
     * watchers, which write null. It then shows only the layout for the chosen mode: nothing for
     * All, linearSalaryRange for Range, linearStartFrom for Start From and iLUpTo for Up To. It
     * also unticks the other mode boxes.
     */
    fun hideShowSalaryControls(checkBox: AppCompatCheckBox) {
        filterData.maximumSalary = null
        filterData.minimumSalary = null
        requireView().findViewById<TextInputEditText>(R.id.etMinSalary).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.etMaxSalary).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.etStartFrom).setText(null)
        requireView().findViewById<TextInputEditText>(R.id.etUpTo).setText(null)
        // Compares the passed box with the view found by id, which is the same instance that the
        // click handlers pass in.
        if (checkBox == requireView().findViewById<AppCompatCheckBox>(R.id.chbAll)) {
            gone(requireView().findViewById(R.id.linearSalaryRange))
            gone(requireView().findViewById(R.id.linearStartFrom))
            gone(requireView().findViewById(R.id.iLUpTo))
            requireView().findViewById<AppCompatCheckBox>(R.id.chbRange).isChecked = false
            requireView().findViewById<AppCompatCheckBox>(R.id.chbStartForm).isChecked = false
            requireView().findViewById<AppCompatCheckBox>(R.id.chbUpTo).isChecked = false
        } else if (checkBox ==
            requireView().findViewById<AppCompatCheckBox>(R.id.chbRange)
        ) {
            show(requireView().findViewById(R.id.linearSalaryRange))
            gone(requireView().findViewById(R.id.linearStartFrom))
            gone(requireView().findViewById(R.id.iLUpTo))
            requireView().findViewById<AppCompatCheckBox>(R.id.chbRange).isChecked = true
            requireView().findViewById<AppCompatCheckBox>(R.id.chbStartForm).isChecked = false
            requireView().findViewById<AppCompatCheckBox>(R.id.chbUpTo).isChecked = false
            requireView().findViewById<AppCompatCheckBox>(R.id.chbAll).isChecked = false

        } else if (checkBox ==
            requireView().findViewById<AppCompatCheckBox>(R.id.chbStartForm)
        ) {
            gone(requireView().findViewById(R.id.linearSalaryRange))
            show(requireView().findViewById(R.id.linearStartFrom))
            gone(requireView().findViewById(R.id.iLUpTo))
            requireView().findViewById<AppCompatCheckBox>(R.id.chbRange).isChecked = false
            requireView().findViewById<AppCompatCheckBox>(R.id.chbStartForm).isChecked = true
            requireView().findViewById<AppCompatCheckBox>(R.id.chbUpTo).isChecked = false
            requireView().findViewById<AppCompatCheckBox>(R.id.chbAll).isChecked = false

        } else if (checkBox ==
            requireView().findViewById<AppCompatCheckBox>(R.id.chbUpTo)
        ) {
            gone(requireView().findViewById(R.id.linearSalaryRange))
            gone(requireView().findViewById(R.id.linearStartFrom))
            show(requireView().findViewById(R.id.iLUpTo))
            requireView().findViewById<AppCompatCheckBox>(R.id.chbRange).isChecked = false
            requireView().findViewById<AppCompatCheckBox>(R.id.chbStartForm).isChecked = false
            requireView().findViewById<AppCompatCheckBox>(R.id.chbUpTo).isChecked = true
            requireView().findViewById<AppCompatCheckBox>(R.id.chbAll).isChecked = false

        }
    }

    /**
     * Same construction for work time, with two nodes, Full Time = 1 and Part Time = 2, checked
     * against selectedWorkTimeIds.
     */
    fun initWorkTime() {
        var lookups: List<Lookup> = arrayListOf(
            Lookup("Full Time", 1),
            Lookup("Part Time", 2)
        )
        lookups.forEach() {
            val node1 = TreeNode(
                IconTreeItemHolder.IconTreeItem(
                    R.string.ic_sd_storage,
                    it.name.toString(),
                    1,
                    true,
                    it.value
                )
            ).setViewHolder(SelectableItemHolder(activity))
            val isSelected = filterData.selectedWorkTimeIds.find { size ->
                size == it.value
            }
            node1.isSelected =  isSelected!= null
            workTypeRoot.addChild(node1)
        }
        workTimeView = AndroidTreeView(activity, workTypeRoot)
        workTimeView.isSelectionModeEnabled = true
        workTimeView.setDefaultAnimation(true)
        //        Work Time
        val frame_work_time =
            requireView().findViewById<FrameLayout>(R.id.frame_work_time)
        frame_work_time.addView(workTimeView.view)

    }

    /**
     * Runs on the main thread and only while this fragment is registered between onStart and
     * onStop. The event's list replaces the saved locations. A null list leaves everything
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInterviewersSelected(event: SelectedCountriesEvent) {
        event.countries?.let { it ->
            val _list = ArrayList<SelectedVacancyLocation>()
            it.forEach { location ->
                _list.add(SelectedVacancyLocation(location.getLocationId(), location.getLocationName()))
            }
            filterData.selectedLocations = _list
            if (_list.size == 0) {
                gone(requireView().findViewById(R.id.flowCountries))
                show(requireView().findViewById(R.id.tvSelectCountryHint))
            } else {
                show(requireView().findViewById(R.id.flowCountries))
                gone(requireView().findViewById(R.id.tvSelectCountryHint))
            }
            // The event's own list is passed to generateTags, so deleting a tag removes the entry
            // from this list and from `filterData`, which was built from it in the same order.
            generateTags(
                requireView().findViewById(R.id.flowCountries),
                it
            )
        }
    }

    /**
     * Rebuilds the tag row from scratch, one tag per location, in list order. That order keeps
     * view positions, list positions and `filterData` positions in step.
     */
    private fun generateTags(tagsLayout: FlowLayout, tags: ArrayList<VacancyLocation>?) {
        tagsLayout.removeAllViews()
        tagsLayout.requestLayout()
        tags?.forEachIndexed { index, tagName ->
            val tag = CustomTagView(requireContext())
            tag.setTitle(tagName.getLocationName())
            // Each tag is given its location id. The close handler below reads the clicked view's
            // tag as an Int id to find the location again.
            tag.setDeleteTag(tagName.getLocationId())
            tag.setBackGroundColor(Util.getAttrPrimaryColor(context))
            tag.setCloseListener(View.OnClickListener { view ->
                val index_temp =
                    tags
                        .filter { it.getLocationId() == view.tag as Int }
                if (index_temp.isNotEmpty()) {
                    // The view index equals the list index because the tags were added in list
                    // order and each deletion removes the same position from both.
                    tagsLayout.removeViewAt(tags.indexOf(index_temp[0]))
                    tagsLayout.requestLayout()
                    val indexFordelete = tags.indexOf(index_temp[0])
                    tags.removeAt(indexFordelete)
                    // Removes by the same index, which relies on `filterData.selectedLocations`
                    // having been built in the same order as tags in setupViewsData or
                    // onInterviewersSelected.
                    filterData.selectedLocations.removeAt(indexFordelete)
                    // When the last tag is removed, the flow row is hidden again and the hint is
                    // shown.
                    if (tags.size == 0) {
                        gone(requireView().findViewById(R.id.flowCountries))
                        show(requireView().findViewById(R.id.tvSelectCountryHint))
                    }
                }
            })
            tagsLayout.addView(tag)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so country events reach this
        // fragment only while it is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
