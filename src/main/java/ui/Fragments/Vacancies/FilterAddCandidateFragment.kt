/*
 * Shows a candidate filter screen with five tag groups (job title, skills, employers, experience,
 * rating), each filled from a server filter search and drawn as toggleable tags. Each group's item
 * list is cached in companion-object fields after its first successful response, so a later
 * instance of the screen renders from memory instead of requesting again. The user's selection
 * lives in a shared FilterAddCandidate in the companion object. Each setUp method reads it to
 * pre-check tags, and Apply rewrites it from the checked tags. The result is posted on the default
 * EventBus and the fragment pops itself off the back stack; Cancel posts a fresh empty filter
 * instead.
 */
package ui.Fragments.Vacancies

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import app.App

import com.higher.vacancies.R

import eventbus.FilterAddCandidate

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import models.TagEntry
import models.VacanciesModels.Filter
import models.VacanciesModels.FilterItem

import org.greenrobot.eventbus.EventBus

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Fragments.Home.BaseFragment

import utils.HigherTagsUtils
import utils.TagLayout

/**
 * Each tag group has its own TagLayout field, set-up method and cached item list, and these must
 * stay paired: the layout a setUp method draws into is the one Apply later reads checked tags
 * from.
 */
class FilterAddCandidateFragment : BaseFragment() {
    /**
     * Filled by the network component injection in onActivityCreated; searchFilter dereferences
     * it, so no request may be made before that injection runs.
     */
    @Inject
    lateinit var vacanciesManager: VacanciesManager
    /**
     * Holds the skills tags. The other four layouts are named after their groups; all five stay
     * null until onActivityCreated creates them.
     */
    var tagLayout: TagLayout? = null
    var employersTagLayout: TagLayout? = null
    var experienceTagLayout: TagLayout? = null
    var jobTitleLayout: TagLayout? = null
    var ratingTagLayout: TagLayout? = null

    /**
     * Passed unchanged as the tag height argument to every generateFilterTags call, so all five
     * groups share one tag size.
     */
    val tagHight = 32
    /**
     * Sent as MainKeyword in every filter request; it is overwritten from the "vacancyName"
     * argument when arguments are present.
     */
    var vacancyName = "a"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.add_candidate_filter, container, false)
    }



    /**
     * Work happens here rather than in onCreateView because the group containers and progress bars
     * are looked up through requireView(), which needs the inflated view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must precede any searchFilter call below, since those calls use the injected
        // vacanciesManager.
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.colorWhite))

        if (arguments != null) {
            vacancyName = arguments!!.getString("vacancyName").toString()
        }

        // All layouts are created before any setUp call because the setUp methods and their click
        // listeners use these fields. A cached list renders immediately in the branches below, and
        // a network response would otherwise find a null layout.
        tagLayout = TagLayout(activity as Activity)
        employersTagLayout = TagLayout(activity as Activity)
        experienceTagLayout = TagLayout(activity as Activity)
        jobTitleLayout = TagLayout(activity as Activity)
        ratingTagLayout = TagLayout(activity as Activity)

        // For each group, null means never fetched, so its spinner is shown and a request is sent.
        // A non-null list, even an empty one, is reused without a request.
        if (ratingFilterItems == null) {
            val pgRating = requireView().findViewById<ProgressBar>(R.id.pb_load_rating)
            pgRating.visibility = View.VISIBLE
            searchFilter(8)

        }else{
            // Rating is the only group whose whole section is hidden when its cached list is
            // empty; the other groups render an empty list as-is.
            if (ratingFilterItems!!.size >0){
                setUpRating(ratingFilterItems!!)

            }else{
                val linearLayout = requireView().findViewById<LinearLayout>(R.id.linear_rating_layout)
                linearLayout.visibility = View.GONE

            }

        }

        if (jobTitleFilterItems == null) {
            val pgJobTitle = requireView().findViewById<ProgressBar>(R.id.pb_load_job_title)
            pgJobTitle.visibility = View.VISIBLE
            searchFilter(0)
        } else {
            setUpJobTitle(jobTitleFilterItems!!)

        }


        if (skillsFilterItems == null) {
            val pgSkills = requireView().findViewById<ProgressBar>(R.id.pb_loading_skills)
            pgSkills.visibility = View.VISIBLE
            searchFilter(1)
        } else {
            setUpSkills(skillsFilterItems!!)

        }

        if (employersFilterItems == null) {
            val pgEmployers = requireView().findViewById<ProgressBar>(R.id.pb_load_employer)
            pgEmployers.visibility = View.VISIBLE
            searchFilter(4)
        } else {
            setUpEmployees(employersFilterItems!!)

        }

        if (experienceFilterItems == null) {
            val pgExperience = requireView().findViewById<ProgressBar>(R.id.pb_load_experience)
            pgExperience.visibility = View.VISIBLE
            searchFilter(5)
        } else {
            setUpExperience(experienceFilterItems!!)

        }
        // Cancel discards every selection by swapping in a new FilterAddCandidate. It posts that
        // one, so listeners receive a filter with empty id lists, and later setUp calls pre-check
        // nothing.
        val btCancel = requireView().findViewById<Button>(R.id.bt_cancel)
        btCancel.setOnClickListener {
            filterAddCandidate = FilterAddCandidate()
            EventBus.getDefault().post(filterAddCandidate)
            activity?.supportFragmentManager?.popBackStack()
        }

        val btApplay = requireView().findViewById<Button>(R.id.bt_applay)
        // Apply keeps only tags whose isChecked is true in each layout; the tags' checked state is
        // set by the click listeners in the setUp methods.
        btApplay.setOnClickListener {

            val checkedSkillsItems = tagLayout?.tags
                    ?.filterTo(ArrayList()) { it.isChecked }

            val checkedTitleItems = jobTitleLayout?.tags
                    ?.filterTo(ArrayList()) { it.isChecked }

            val checkedExperienceItems = experienceTagLayout?.tags
                    ?.filterTo(ArrayList()) { it.isChecked }

            val checkedEmployersItems = employersTagLayout?.tags
                    ?.filterTo(ArrayList()) { it.isChecked }


            val checkedRatingItems = ratingTagLayout?.tags
                    ?.filterTo(ArrayList()) { it.isChecked }

            // The !! assertions rely on all five layouts having been created in onActivityCreated
            // before this listener can run.
            prepareIds(checkedSkillsItems!!,
                    checkedTitleItems!!,
                    checkedExperienceItems!!,
                    checkedEmployersItems!!,
                    checkedRatingItems!!)

        }
    }

    /**
     * Rebuilds the shared filter's id lists from the checked tags, publishes it and closes the
     * screen; the same companion instance is mutated, not replaced.
     */
    private fun prepareIds(checkedSkillsItems: ArrayList<TagLayout.ItemTag>,
                           checkedTitleItems: ArrayList<TagLayout.ItemTag>,
                           checkedExperienceItems: ArrayList<TagLayout.ItemTag>,
                           checkedEmployersItems: ArrayList<TagLayout.ItemTag>,
                           checkedRatingItems: ArrayList<TagLayout.ItemTag>) {
        // The lists are cleared first so ids from an earlier Apply that are now unchecked drop
        // out; without it, ids would accumulate across applies.
        filterAddCandidate.titleIds.clear()
        filterAddCandidate.experienceIds.clear()
        filterAddCandidate.ratingIds.clear()
        filterAddCandidate.sikllsId.clear()
        filterAddCandidate.employersIds.clear()

        for (checkedSkillItem in checkedSkillsItems)
            filterAddCandidate.sikllsId.add(checkedSkillItem.id)

        for (checkedTitleItem in checkedTitleItems)
            filterAddCandidate.titleIds.add(checkedTitleItem.id)

        for (checkedExperienceItem in checkedExperienceItems)
            filterAddCandidate.experienceIds.add(checkedExperienceItem.id)

        for (checkedEmployersItem in checkedEmployersItems)
            filterAddCandidate.employersIds.add(checkedEmployersItem.id)

        for (checkedRatingItem in checkedRatingItems)
            filterAddCandidate.ratingIds.add(checkedRatingItem.id)

        // True when at least one tag in any group is checked. Example: two skills checked and
        // nothing else gives sizes 2,0,0,0,0, so the inner conjunction is false and the flag is
        // true; with all five empty the flag is false.
        filterAddCandidate.isFilterApplied = !(checkedSkillsItems.size == 0 &&
                checkedTitleItems.size == 0 &&
                checkedExperienceItems.size == 0 &&
                checkedEmployersItems.size == 0 &&
                checkedRatingItems.size == 0)

        // Posts the mutated shared instance, so subscribers and the next opening of this screen
        // see the same object.
        EventBus.getDefault().post(filterAddCandidate)

        activity?.supportFragmentManager?.popBackStack()

    }


    // Filter types: 0 job title, 1 skills, 4 employers, 5 experience, 8 rating
    fun searchFilter(filterType: Int) {

        // Request body sent to the filter search: the filter type selects the group, and the
        // vacancy name is the keyword.
        val body = HashMap<String, Any>()

        body["FilterType"] = filterType
        body["SearchMode"] = 5
        // Guards the keyword so it is never sent empty, falling back to "a", the same value
        // vacancyName starts with.
        body["MainKeyword"] = if (vacancyName.isNotEmpty()) vacancyName else "a"

        vacanciesManager.searchFilter(body, object : Callback<Filter> {
            override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                // The response may arrive after the fragment has been removed; skipping it then
                // avoids requireView() and getString on a detached fragment.
                if (isAdded){
                    if (response.isSuccessful) {

                        // Routing uses the type reported in the response body, not the filterType
                        // argument, so the five concurrent requests can complete in any order and
                        // each still fills its own group. A type outside the five cases is
                        // ignored.
                        when (response.body()!!.searchFilterType) {
                            0 -> {
                                val pgJobTitle = requireView().findViewById<ProgressBar>(R.id.pb_load_job_title)
                                pgJobTitle.visibility = View.GONE
                                // Caching here means the next opening of the screen takes the
                                // cached branch in onActivityCreated and does not refetch this
                                // group.
                                jobTitleFilterItems = response.body()!!.items
                                setUpJobTitle(response.body()!!.items)
                            }
                            1 -> {
                                val pgSkills = requireView().findViewById<ProgressBar>(R.id.pb_loading_skills)
                                pgSkills.visibility = View.GONE
                                skillsFilterItems = response.body()!!.items
                                setUpSkills(response.body()!!.items)
                            }
                            4 -> {
                                val pgEmployers = requireView().findViewById<ProgressBar>(R.id.pb_load_employer)
                                pgEmployers.visibility = View.GONE
                                employersFilterItems = response.body()!!.items
                                setUpEmployees(response.body()!!.items)
                            }
                            5 -> {
                                val pgExperience = requireView().findViewById<ProgressBar>(R.id.pb_load_experience)
                                pgExperience.visibility = View.GONE
                                experienceFilterItems = response.body()!!.items
                                setUpExperience(response.body()!!.items)
                            }
                            8 -> {
                                val pgRating = requireView().findViewById<ProgressBar>(R.id.pb_load_rating)
                                pgRating.visibility = View.GONE
                                ratingFilterItems = response.body()!!.items
                                // The empty list is still cached above, so on a later opening the
                                // cached-empty branch in onActivityCreated hides the section
                                // without another request.
                                if (response.body()!!.items.size == 0) {
                                    val linearLayout = requireView().findViewById<LinearLayout>(R.id.linear_rating_layout)
                                    linearLayout.visibility = View.GONE
                                } else {
                                    setUpRating(response.body()!!.items)
                                }
                            }
                        }
                    }
                }


            }

            override fun onFailure(call: Call<Filter>, t: Throwable) {
            }
        })
    }

    /**
     * Converts each skill item into a TagEntry, pre-checking it when its id is already in the
     * shared filter's skill ids, then has the tag utility draw the entries into the skills
     * container through tagLayout. Example: saved ids [3, 7] and an item with id 7 give a checked
     * entry, while id 5 gives an unchecked one.
     */
    fun setUpSkills(skillsItems: ArrayList<FilterItem>) {

        val list = ArrayList<TagEntry>()
        for (skill in skillsItems) {
            val tagEntry = TagEntry()
            tagEntry.id = skill.id!!
            tagEntry.text = skill.text

            // find returns the matching id or null, so a non-null result means the id was
            // previously selected; this restores checks after the screen is reopened.
            val isChecked = filterAddCandidate.sikllsId.find { it == tagEntry.id }

            if (isChecked != null) {
                tagEntry.isChecked = true
            }
            list.add(tagEntry)
        }

        // The two colour resources are passed in the same order in every group, and the click
        // listener below swaps primary and white to show the checked state.
        HigherTagsUtils.generateFilterTags(activity as Activity,
                requireView().findViewById(R.id.ln_skills),
                tagLayout,
                list,
                tagHight,
                getString(R.string.sf_bold),
                R.color.colorWhite,
                R.color.colorPrimary,
                object : TagLayout.OnTagItemClickListener {
                    // Toggles the tapped tag in place, flipping isChecked and swapping background
                    // and text colours. The list is then handed back to the layout and redrawn so
                    // the change shows. Apply reads isChecked, so this flag, not the colour,
                    // decides what is sent.
                    override fun onClick(textView: TextView, position: Int) {
                        val textV = tagLayout?.tags?.get(position)
                        if (!textV!!.isChecked) {
                            textV.setBackgroundColor(getColor(R.color.colorPrimary))
                            textV.setTextColor(getColor(R.color.colorWhite))
                            textV.isChecked = true
                        } else {
                            textV.setBackgroundColor(getColor(R.color.colorWhite))
                            textV.setTextColor(getColor(R.color.colorPrimary))
                            textV.isChecked = false
                        }
                        // Re-setting the layout's own tag list before drawTag makes the redraw use
                        // the updated tag objects.
                        tagLayout!!
                                .setListTag(tagLayout?.tags)
                        tagLayout?.drawTag()

                    }
                })
    }

    /**
     * Same flow as setUpSkills, but for employers: pre-checks from the shared employer ids, draws
     * into the employers container, and toggles tags in employersTagLayout.
     */
    fun setUpEmployees(employersItems: ArrayList<FilterItem>) {

        val list = ArrayList<TagEntry>()
        for (employers in employersItems) {
            val tagEntry = TagEntry()
            tagEntry.id = employers.id!!
            tagEntry.text = employers.text

            // A match in the shared employer ids marks the entry checked, keeping an earlier
            // Apply's selection visible.
            val isChecked = filterAddCandidate.employersIds.find { it == tagEntry.id }

            if (isChecked != null) {
                tagEntry.isChecked = true
            }



            list.add(tagEntry)
        }

        HigherTagsUtils.generateFilterTags(activity as Activity,
                requireView().findViewById(R.id.ln_employers),
                employersTagLayout,
                list,
                tagHight,
                getString(R.string.sf_bold),
                R.color.colorWhite,
                R.color.colorPrimary,
                object : TagLayout.OnTagItemClickListener {
                    // Toggle logic matches the skills listener but indexes employersTagLayout, so
                    // position must refer to that layout's tags.
                    override fun onClick(textView: TextView, position: Int) {
                        val textV = employersTagLayout?.tags?.get(position)
                        if (!textV!!.isChecked) {
                            textV.setBackgroundColor(getColor(R.color.colorPrimary))
                            textV.setTextColor(getColor(R.color.colorWhite))
                            textV.isChecked = true
                        } else {
                            textV.setBackgroundColor(getColor(R.color.colorWhite))
                            textV.setTextColor(getColor(R.color.colorPrimary))
                            textV.isChecked = false
                        }
                        employersTagLayout!!
                                .setListTag(employersTagLayout?.tags)
                        employersTagLayout?.drawTag()

                    }
                })
    }

    /**
     * Experience version of the same flow: pre-checks from experienceIds, draws into the
     * experience container, and toggles through experienceTagLayout.
     */
    fun setUpExperience(expItems: ArrayList<FilterItem>) {

        val list = ArrayList<TagEntry>()
        for (exp in expItems) {
            val tagEntry = TagEntry()
            tagEntry.id = exp.id!!
            tagEntry.text = exp.text

            val isChecked = filterAddCandidate.experienceIds.find { it == tagEntry.id }

            if (isChecked != null) {
                tagEntry.isChecked = true
            }

            list.add(tagEntry)
        }

        HigherTagsUtils.generateFilterTags(activity as Activity,
                requireView().findViewById(R.id.ln_experience),
                experienceTagLayout,
                list,
                tagHight,
                getString(R.string.sf_bold),
                R.color.colorWhite,
                R.color.colorPrimary,
                object : TagLayout.OnTagItemClickListener {
                    // Flips the tapped experience tag's checked state and colours, then redraws
                    // the experience layout.
                    override fun onClick(textView: TextView, position: Int) {
                        val textV = experienceTagLayout?.tags?.get(position)
                        if (!textV!!.isChecked) {
                            textV.setBackgroundColor(getColor(R.color.colorPrimary))
                            textV.setTextColor(getColor(R.color.colorWhite))
                            textV.isChecked = true
                        } else {
                            textV.setBackgroundColor(getColor(R.color.colorWhite))
                            textV.setTextColor(getColor(R.color.colorPrimary))
                            textV.isChecked = false
                        }
                        experienceTagLayout!!
                                .setListTag(experienceTagLayout?.tags)
                        experienceTagLayout?.drawTag()

                    }
                })
    }

    /**
     * Rating version of the same flow. onActivityCreated and the response handler call it only for
     * a non-empty list, since they hide the rating section otherwise.
     */
    fun setUpRating(ratItems: ArrayList<FilterItem>) {

        val list = ArrayList<TagEntry>()
        for (rat in ratItems) {
            val tagEntry = TagEntry()
            tagEntry.id = rat.id!!
            tagEntry.text = rat.text

            val isChecked = filterAddCandidate.ratingIds.find { it == tagEntry.id }

            if (isChecked != null) {
                tagEntry.isChecked = true
            }


            list.add(tagEntry)
        }

        HigherTagsUtils.generateFilterTags(activity as Activity,
                requireView().findViewById(R.id.ln_rating),
                ratingTagLayout,
                list,
                tagHight,
                getString(R.string.sf_bold),
                R.color.colorWhite,
                R.color.colorPrimary,
                object : TagLayout.OnTagItemClickListener {
                    // Flips the tapped rating tag's checked state and colours, then redraws the
                    // rating layout.
                    override fun onClick(textView: TextView, position: Int) {
                        val textV = ratingTagLayout?.tags?.get(position)
                        if (!textV!!.isChecked) {
                            textV.setBackgroundColor(getColor(R.color.colorPrimary))
                            textV.setTextColor(getColor(R.color.colorWhite))
                            textV.isChecked = true
                        } else {
                            textV.setBackgroundColor(getColor(R.color.colorWhite))
                            textV.setTextColor(getColor(R.color.colorPrimary))
                            textV.isChecked = false
                        }
                        ratingTagLayout!!
                                .setListTag(ratingTagLayout?.tags)
                        ratingTagLayout?.drawTag()

                    }
                })
    }

    /**
     * Job title version of the same flow: pre-checks from titleIds, draws into the job title
     * container, and toggles through jobTitleLayout.
     */
    fun setUpJobTitle(jobTitleItems: ArrayList<FilterItem>) {

        val list = ArrayList<TagEntry>()
        for (jobTitle in jobTitleItems) {
            val tagEntry = TagEntry()
            tagEntry.id = jobTitle.id!!
            tagEntry.text = jobTitle.text

            val isChecked = filterAddCandidate.titleIds.find { it == tagEntry.id }

            if (isChecked != null) {
                tagEntry.isChecked = true
            }
            list.add(tagEntry)
        }

        HigherTagsUtils.generateFilterTags(activity as Activity,
                requireView().findViewById(R.id.ln_jobTitle),
                jobTitleLayout,
                list,
                tagHight,
                getString(R.string.sf_bold),
                R.color.colorWhite,
                R.color.colorPrimary,
                object : TagLayout.OnTagItemClickListener {
                    // Flips the tapped job title tag's checked state and colours, then redraws the
                    // job title layout.
                    override fun onClick(textView: TextView, position: Int) {
                        val textV = jobTitleLayout?.tags?.get(position)
                        if (!textV!!.isChecked) {
                            textV.setBackgroundColor(getColor(R.color.colorPrimary))
                            textV.setTextColor(getColor(R.color.colorWhite))
                            textV.isChecked = true
                        } else {
                            textV.setBackgroundColor(getColor(R.color.colorWhite))
                            textV.setTextColor(getColor(R.color.colorPrimary))
                            textV.isChecked = false
                        }
                        jobTitleLayout!!
                                .setListTag(jobTitleLayout?.tags)
                        jobTitleLayout?.drawTag()

                    }
                })
    }

    class Item(var id: Int, var name: String){}

    /**
     * Companion fields outlive any single fragment instance, so the selection and fetched lists
     * persist across openings of this screen. Nothing shown here resets the cached lists, so once
     * fetched they are not refetched.
     */
    companion object {
        /**
         * The one filter instance that the setUp methods read for pre-checking, prepareIds
         * mutates, and Cancel replaces.
         */
        var filterAddCandidate = FilterAddCandidate()
        /**
         * Null until the first successful response for experience; onActivityCreated uses null to
         * decide whether to request. The other four lists below follow the same rule for their own
         * groups.
         */
        var experienceFilterItems: ArrayList<FilterItem>? = null
        var employersFilterItems: ArrayList<FilterItem>? = null
        var ratingFilterItems: ArrayList<FilterItem>? = null
        var jobTitleFilterItems: ArrayList<FilterItem>? = null
        var skillsFilterItems: ArrayList<FilterItem>? = null

    }


}
