/*
 * Shows the details of one interview, passed in the fragment arguments as a Comment, and lets the
 * user fill in its interview sets and a matching score. onActivityCreated reads the arguments and
 * fills the fixed views, then getInterviewSets fetches the sets through InterviewManager. The
 * response is flattened into groups by prepareGroupsData, and generateSetsUI builds one card per
 * group, each with a header and a RecyclerView. Every item change reported by an adapter updates
 * that card's header and is saved at once by autoSaveInterview, and rating-bar changes are saved
 * by saveInterviewScore. interviewModel is shared by all of these, and the code that reads it with
 * !! needs it set first from the arguments.
 */
package ui.Fragments.Interviews

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R

import eventbus.ReloadData
import eventbus.ResumeReloadEvent

import extentions.gone
import extentions.show

import interfaces.DialogListener

import java8.util.stream.StreamSupport

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_interview_details.*
import kotlinx.android.synthetic.main.fragment_interview_details.view.*

import models.Interviews.FactItem
import models.Interviews.Group
import models.Interviews.InterviewQuestion
import models.Interviews.InterviewRate
import models.Interviews.InterviewSet
import models.Interviews.QuestionItem
import models.Interviews.RatingItem
import models.candidateModels.Comment

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import rest.InterviewManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.Interviews.InterviewDetailsFactsAdapter
import ui.Adapters.Interviews.InterviewDetailsQuestionsAdapter
import ui.Adapters.Interviews.InterviewDetailsRatingAdapter
import ui.Adapters.Interviews.onFactValueChangeListener
import ui.Adapters.Interviews.onQuestionValueChangeListener
import ui.Adapters.Interviews.onRatingChangeListener
import ui.CustomDialogs.AlertDailog
import ui.CustomDialogs.ProgressDailog
import ui.CustomViews.CustomTextview
import ui.CustomViews.ExpandableTextView
import ui.CustomViews.InterviewDetailsHeader
import ui.Fragments.Home.BaseFragment
import ui.activities.VacancyMainActivity

import utils.FragmentUtils
import utils.HigherTagsUtils
import utils.SeparatorDecoration
import utils.Util

/**
 * Network calls go through the injected InterviewManager. Deleting casts the context to
 * VacancyMainActivity, so the host activity must be one.
 */
class InterviewDetailsFragment : BaseFragment() {

    /**
     * Read from the "comment" argument. It receives interviewSets when the fetch returns and is
     * passed on to the edit screen.
     */
    var interviewModel: Comment? = null
    /**
     * Copied from interviewModel at creation and written back into it before the model is handed
     * to the edit screen.
     */
    private var jobAppId: Int = 0
    /**
     * Read from the "candidateId" argument and only forwarded to the edit screen.
     */
    private var mCandidateId: Int = 0
    /**
     * Read from the "vacancyId" argument and only forwarded to the edit screen.
     */
    private var mVacancyId: Int = 0
    /**
     * generateSetsUI clears this list at its start and then adds the header it creates.
     * validateSets counts the filled entries.
     */
    var listOfHeaders = ArrayList<InterviewDetailsHeader>()
    /**
     * Replaced by the prepareGroupsData result each time a fetch succeeds.
     */
    var groups = ArrayList<Group>()

    /**
     * Filled by App.getNetworkComponent().inject in onActivityCreated. Using it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mInterviewManager: InterviewManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call the fragment never gets onCreateOptionsMenu, and the edit and delete
        // items never appear.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_interview_details, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops items that the activity or other fragments added, so only the
        // comments_option_popup items are shown.
        menu.clear()
        inflater.inflate(R.menu.comments_option_popup, menu)
        val editMenu = menu.findItem(R.id.action_edit)
        val deleteMenu = menu.findItem(R.id.action_delete)
        // The flags are forced non-null, so this throws if interviewModel or a flag is still null
        // when the menu is built.
        if (!interviewModel?.isCanBeDeleted!!) deleteMenu.isVisible = false
        if (!interviewModel?.isCanBeEdit!!) editMenu.isVisible = false
    }

    /**
     * Runs edit or delete for the matching item, but still returns the superclass result instead
     * of reporting the click as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit -> {
                editInterview()
            }
            R.id.action_delete -> {
                deleteInterview();
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the white toolbar comes back after a screen pushed on top,
        // such as the edit screen, is popped.
        changeToolBarCorner(getColor(R.color.colorWhite))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection has to happen before getInterviewSets, which is called further down and uses
        // mInterviewManager.
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.colorWhite))

        val bundle = arguments
        interviewModel = bundle?.getParcelable<Comment>("comment")
        // Throws if the "comment" argument is missing.
        jobAppId = interviewModel!!.jobApplicationId
        // Throws if there are no arguments at all. A missing key gives 0, because getInt returns 0
        // by default.
        mVacancyId = bundle?.getInt("vacancyId")!!
        mCandidateId = bundle.getInt("candidateId")
        // Example: a stored score of 3.5 marks the score header as 1 of 1 done, sets the bar to
        // 3.5 and titles it "Matching Score(3.5)". The title is then replaced below by a plain
        // "Matching Score".
        if (interviewModel != null && interviewModel?.matchingScore!! > 0f) {
            this.requireView().score_header.setDonePoints(1)
            this.requireView().score_header.setTotalPoints(1)
            this.requireView().score_header.isFilled = true
            rt_score_rating.rating = interviewModel?.matchingScore!!
            this.requireView().score_header.setHeaderTitle("Matching Score" + "(" + interviewModel?.matchingScore + ")")
        }
        // Fills the static fields first, then starts the asynchronous fetch of the sets.
        setViewsData(interviewModel!!)
        getInterviewSets()
        score_header.setHeaderTitle("Matching Score")
        score_header.hideCounts()
        // The listener is attached only after the stored score has been put on the bar, so loading
        // does not save anything. Every later change saves, including a reset to 0. Example:
        // picking 4 titles the header "Matching Score (4.0)", shows the clear button and sends
        // 4.0.
        rt_score_rating.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, fl, b ->
            if (fl != 0f) {
                this.requireView().score_header.setDonePoints(1)
                this.requireView().score_header.setTotalPoints(1)
                this.requireView().score_header.isFilled = true
                this.requireView().score_header.setHeaderTitle("Matching Score" + " (" + fl + ")")
                show(bt_rate_clear)
            } else {
                this.requireView().score_header.setHeaderTitle("Matching Score")
                gone(bt_rate_clear)
                this.requireView().score_header.setDonePoints(-1)
                this.requireView().score_header.setTotalPoints(0)
            }
            saveInterviewScore()
        }
        // Setting the rating to 0 fires the listener above, which resets the title, hides this
        // button and saves a rating of 0.
        bt_rate_clear.setOnClickListener {
            this.requireView().score_header.setDonePoints(-1)
            this.requireView().score_header.setTotalPoints(0)
            rt_score_rating.rating = 0f
        }
        this.requireView().score_header.setOnClickListener {
            toggleScoreHeader()
        }
    }

    /**
     * Flips the score body and its separator between GONE and VISIBLE, and calls collapse when
     * showing and expand when hiding. The per-group headers use the same pairing. Any other
     * visibility value is left as it is.
     */
    private fun toggleScoreHeader() {
        when (score_header_body.visibility) {
            View.GONE -> {
                show(score_header_body)
                show(view_score_seprator)
                score_header.collapse()
            }
            View.VISIBLE -> {
                gone(score_header_body)
                gone(view_score_seprator)
                score_header.expand()
            }
        }
    }

    fun getInterviewSets() {
        // The progress dialog is shown before the interview id is checked, and it is dismissed
        // only inside the callbacks.
        ProgressDailog.showProgressDailog(activity, null, getString(R.string.please_wait))
        interviewModel?.id?.let {
            mInterviewManager.getInterviewSets(it, object : Callback<ArrayList<InterviewSet>> {
                override fun onFailure(call: Call<ArrayList<InterviewSet>>?, t: Throwable?) {
                    t?.printStackTrace()
                    // The isAdded check keeps a late callback from touching a fragment that has
                    // already been detached.
                    if (isAdded) ProgressDailog.dismiss()
                }

                override fun onResponse(call: Call<ArrayList<InterviewSet>>?, response: Response<ArrayList<InterviewSet>>?) {
                    if (isAdded) {
                        ProgressDailog.dismiss()
                        // body() is null for an unsuccessful HTTP reply. prepareGroupsData then
                        // returns an empty list and no cards are built.
                        interviewModel?.interviewSets = response?.body()

                        groups = prepareGroupsData()

                        // Each group appends one card to linear_sets, in the order the groups come
                        // back.
                        for (g in groups) {
                            generateSetsUI(g)
                        }
                        // The null-safe String equals gives false for a null status, so the sets
                        // and the rating card are made visible only for the exact text
                        // "Scheduled".
                        if (interviewModel?.interviewStatusText.equals("Scheduled")) {
                            show(requireView().findViewById(R.id.linear_sets))
                            show(requireView().findViewById(R.id.card_rating_layout))
                        }
                    }
                }
            })
        }
    }

    /**
     * Returns true only when every header in listOfHeaders is filled and the score header is
     * filled too. With an empty list, only the score header decides.
     */
    private fun validateSets(): Boolean {
        var filledSet = 0
        for (h in listOfHeaders) {
            if (h.isFilled) filledSet++
        }
        return if (filledSet == listOfHeaders.size && requireView().findViewById<InterviewDetailsHeader>(R.id.score_header).isFilled) true else false
    }

    /**
     * Builds one card made of a header, a 1dp divider and a RecyclerView, and adds it to
     * linear_sets. Nothing happens while the fragment has no activity.
     */
    private fun generateSetsUI(group: Group?) {
        if (activity != null) {
            var FilledItem = 0
            listOfHeaders.clear()
            val header = InterviewDetailsHeader(activity!!)
            group?.let {
                header.setHeaderTitle(it.group!!)


                // The header total is the item count for the group's type. A group whose type
                // matches none of the three gets no total, but its done count is still set to 0.
                if (group.groupType == Entities.RATING.entity) {
                    val total = group.setGroupItem?.ratingItems?.size
                    total?.let { it1 -> header.setTotalPoints(it1) }
                } else if (group.groupType == Entities.FACTS.entity) {
                    val total = group.setGroupItem?.factItems?.size
                    total?.let { it1 -> header.setTotalPoints(it1) }

                } else if (group.groupType == Entities.QUESTION.entity) {
                    group?.let {
                        val total = group?.setGroupItem?.questionItems?.size
                        total?.let { it1 -> header.setTotalPoints(it1) }

                    }
                }
                header.setDonePoints(0)
            }
            val sectionCardView = CardView(activity!!)
            val gradeCardParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Util.pxFromDp converts the 10dp left, right and bottom margins to pixels for this
            // card.
            gradeCardParams.leftMargin = Util.pxFromDp(10f).toInt()
            gradeCardParams.rightMargin = Util.pxFromDp(10f).toInt()
            gradeCardParams.bottomMargin = Util.pxFromDp(10f).toInt()
            sectionCardView.layoutParams = gradeCardParams

            val gradeSectionContainer = LinearLayout(activity!!)
            gradeSectionContainer.orientation = LinearLayout.VERTICAL
            val recycleView = RecyclerView(activity!!)
            recycleView.layoutManager = LinearLayoutManager(activity)
            var adt: InterviewDetailsRatingAdapter? = null
            var adtFacts: InterviewDetailsFactsAdapter? = null
            var adtQuestions: InterviewDetailsQuestionsAdapter? = null

            // Only the adapter that matches the group type is created. The other two variables
            // stay null, and for an unknown type no adapter is attached.
            when {
                group?.groupType == Entities.RATING.entity -> {
                    val lsData = group?.setGroupItem?.ratingItems
                    lsData?.let {
                        adt = InterviewDetailsRatingAdapter(it)
                    }
                    adt?.interviewSetId = group?.inteviewVacancySetId
                    // The adapter reports the running count and the changed item. The header shows
                    // the count and the item is sent to the server straight away.
                    adt?.ratingChangeListener = object : onRatingChangeListener {
                        override fun onCompleteRate(totalRated: Int, item: RatingItem) {
                            header.setDonePoints(totalRated)
                            autoSaveInterview(item, Entities.RATING)
                        }
                    }
                    recycleView.adapter = adt
                    // The starting done count comes from items that already have a rating. If the
                    // header then reports isFilled, the list starts hidden with expand();
                    // otherwise it stays visible with collapse().
                    if (adt != null) {
                        FilledItem = adt!!.getRatedCount()
                        header.setDonePoints(FilledItem)
                        if (header.isFilled) {
                            header.expand()
                            gone(recycleView)
                        } else
                            header.collapse()

                    }

                }
                group?.groupType == Entities.FACTS.entity -> {
                    val lsData = group?.setGroupItem?.factItems
                    lsData?.let {
                        adtFacts = InterviewDetailsFactsAdapter(it)
                    }
                    adtFacts?.interviewSetId = group?.inteviewVacancySetId
                    // This listener's callback allows a null item, but the item is forced non-null
                    // before it is saved.
                    adtFacts?.valuesChangeListener = object : onFactValueChangeListener {
                        override fun onCompleteValue(totalEntered: Int, item: FactItem?) {
                            header.setDonePoints(totalEntered)
                            autoSaveInterview(item!!, Entities.FACTS)
                        }
                    }

                    recycleView.adapter = adtFacts
                    if (adtFacts != null) {
                        // Same start-up rule as the rating case, counted from facts that already
                        // have values.
                        FilledItem = adtFacts!!.getFilledDataCount()
                        header.setDonePoints(FilledItem)
                        if (header.isFilled) {
                            header.expand()
                            gone(recycleView)
                        } else
                            header.collapse()

                    }
                }
                group?.groupType == Entities.QUESTION.entity -> {
                    val lsData = group?.setGroupItem?.questionItems
                    lsData?.let {
                        adtQuestions = InterviewDetailsQuestionsAdapter(it)
                    }
                    adtQuestions?.interviewSetId = group?.inteviewVacancySetId
                    // Question changes update the header count and auto-save the question, in the
                    // same way as ratings and facts.
                    adtQuestions?.valuesChangeListener = object : onQuestionValueChangeListener {
                        override fun onQuestionChanged(totalFilled: Int, item: QuestionItem) {
                            header.setDonePoints(totalFilled)
                            autoSaveInterview(item, Entities.QUESTION)
                        }
                    }
                    recycleView.adapter = adtQuestions
                    if (adtQuestions != null) {
                        FilledItem = adtQuestions!!.getFilledDataCount()
                        header.setDonePoints(FilledItem)
                        if (header.isFilled) {
                            header.expand()
                            gone(recycleView)
                        } else
                            header.collapse()
                    }
                }
            }


            // The row separators and the 1dp divider under the header share one colour.
            val separator = SeparatorDecoration(App.getContext(), ContextCompat.getColor(App.getContext(), R.color.CE8E8E8), 1.2f)
            val view = View(activity!!)
            recycleView.addItemDecoration(separator)
            view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Util.pxFromDp(1f).toInt())
            view.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.CE8E8E8))
            // Registered here so that validateSets can take this header into account.
            listOfHeaders.add(header)
            gradeSectionContainer.addView(header)
            gradeSectionContainer.addView(view)
            gradeSectionContainer.addView(recycleView)
            sectionCardView.addView(gradeSectionContainer)
            requireView().findViewById<LinearLayout>(R.id.linear_sets).addView(sectionCardView)

            // Tapping the header shows or hides this card's list and divider. It calls collapse
            // when showing and expand when hiding, matching toggleScoreHeader.
            header.setOnClickListener {
                when (recycleView.visibility) {
                    View.VISIBLE -> {
                        gone(recycleView)
                        gone(view)
                        header.expand()
                    }
                    View.GONE -> {
                        show(recycleView)
                        show(view)
                        header.collapse()
                    }
                }
            }
        }
    }


    /**
     * Makes one blank InterviewRate, with rating 0 and count 0, for each rating item in the first
     * group of every RATING set. get(0) throws on a set whose group list is empty.
     */
    fun prepareRateDummy(): ArrayList<InterviewRate> {
        val lsRates = ArrayList<InterviewRate>()
        interviewModel?.interviewSets?.let { interViewSet ->
            for (interSet in interViewSet) {
                if (interSet.setType == Entities.RATING.entity) {
                    interSet.setGroups?.get(0)?.setGroupItem?.ratingItems?.let { rItems ->
                        for (ritem in rItems) {
                            val item = InterviewRate()
                            item.rateTitle = ritem.title
                            item.rating = 0f
                            item.ratedByCount = 0
                            lsRates.add(item)
                        }
                    }
                }
            }
        }
        return lsRates
    }


    // Keeps only the groups that have at least one fact, rating or question item
    fun prepareGroupsData(): ArrayList<Group> {
        val lsGroups = ArrayList<Group>()
        interviewModel?.interviewSets?.let { interViewSet ->
            for (interSet in interViewSet) {
                // A set with a null group list is skipped without ending the loop.
                val setGroups = interSet.setGroups ?: continue
                for (t in setGroups) {
                    // Each group is stamped with its set's type, so that generateSetsUI can choose
                    // the adapter from the group alone.
                    t.groupType = interSet.setType
                    var canAdd = false
                    // The checks run in the order facts, ratings, questions, and stop at the first
                    // non-empty list. Example: a group with two facts is kept, and a group with
                    // all lists empty or null is dropped.
                    if (t.setGroupItem?.factItems != null) {
                        canAdd = t.setGroupItem?.factItems?.size!! > 0
                    }
                    if (!canAdd) {
                        if (t.setGroupItem?.ratingItems != null) {
                            canAdd = t.setGroupItem?.ratingItems?.size!! > 0
                        }
                    }
                    if (!canAdd) {
                        if (t.setGroupItem?.questionItems != null)
                            canAdd = t.setGroupItem?.questionItems?.size!! > 0
                    }
                    if (canAdd)
                        lsGroups.add(t)
                }
            }

        }

        return lsGroups
    }

    /**
     * Makes one blank InterviewQuestion, with rating 0, count 0 and no answer, for each question
     * item in the first group of every QUESTION set.
     */
    fun prepareQuestionsDummy(): ArrayList<InterviewQuestion> {
        val lsRates = ArrayList<InterviewQuestion>()
        interviewModel?.interviewSets?.let { interViewSet ->
            for (interSet in interViewSet) {
                if (interSet.setType == Entities.QUESTION.entity) {
                    interSet.setGroups?.get(0)?.setGroupItem?.questionItems?.let { rItems ->
                        for (ritem in rItems) {
                            val item = InterviewQuestion()
                            item.title = ritem.title
                            item.rating = 0f
                            item.ratedByCount = 0
                            item.answer = null
                            lsRates.add(item)
                        }
                    }
                }
            }
        }
        return lsRates
    }


    /**
     * Returns the fact list of the first group of the first FACTS set. That list can be null if
     * the chain is null. Returns an empty list when no FACTS set exists or the sets are not loaded
     * yet.
     */
    fun prepareFactDummy(): ArrayList<FactItem>? {
        interviewModel?.interviewSets?.let { interViewSet ->
            for (interSet in interViewSet) {
                if (interSet.setType == Entities.FACTS.entity) {
                    return interSet.setGroups?.get(0)?.setGroupItem?.factItems
                }
            }

        }
        return ArrayList<FactItem>()
    }

    private fun setViewsData(model: Comment) {
        // A null description is shown as the "none" string.
        requireView().findViewById<ExpandableTextView>(R.id.tv_desc).text = if (model.text != null) model.text else getString(R.string.none)
        requireView().findViewById<CustomTextview>(R.id.tv_interview_type).text = model.interviewTypeName
        requireView().findViewById<CustomTextview>(R.id.tv_interview_medium).text = model.interviewMediumName
        requireView().findViewById<CustomTextview>(R.id.tv_interview_status).text = model.interviewStatusName
        requireView().findViewById<CustomTextview>(R.id.tv_interview_start_time).text = formateDate(model.interviewStartDateTime)
        requireView().findViewById<CustomTextview>(R.id.tv_interview_end_date).text = formateDate(model.interviewEndDateTime)
        requireView().findViewById<CustomTextview>(R.id.tv_candidate_name).text = model.candidateName
        // A positive stored score flips the score section once when the screen opens.
        if (model.matchingScore > 0)
            toggleScoreHeader()
        // An empty link shows the "none" string in the C263238 colour. A tap opens the browser
        // only when URLUtil.isValidUrl accepts the link.
        requireView().findViewById<CustomTextview>(R.id.tv_interview_meeting_link).text = if (TextUtils.isEmpty(model.meetingLink)) getString(R.string.none) else model.meetingLink
        if (TextUtils.isEmpty(model.meetingLink))
            requireView().findViewById<CustomTextview>(R.id.tv_interview_meeting_link).setTextColor(ContextCompat.getColor(activity!!, R.color.C263238))
        requireView().findViewById<CustomTextview>(R.id.tv_interview_meeting_link).setOnClickListener {
                if (URLUtil.isValidUrl(model.meetingLink)) {
                    openBrowser(model.meetingLink!!)
                }
        }
        requireView().findViewById<ImageView>(R.id.iv_show_resume).setOnClickListener { openResume() }

        setupInterviewerTags(model)
    }

    private fun openBrowser(meetingLink: String) {
        // Opens the link with ACTION_VIEW. startActivity throws ActivityNotFoundException if no
        // installed app can handle the URI.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(meetingLink)
        startActivity(intent)
    }

    private fun setupInterviewerTags(model: Comment) {
        // The list is read now, while the tags are built in the delayed task below.
        val mFriendsTags = model.interviewers
        // The tags are built 100 ms later on the main thread. Nothing is built if the view is
        // gone by then.
        android.os.Handler().postDelayed({
            if (view == null) return@postDelayed
            if (requireView().findViewById<LinearLayout>(R.id.linear_interviewers) != null) {
                requireView().findViewById<LinearLayout>(R.id.linear_interviewers).removeAllViews()
                // A null list leaves the container empty but keeps its current visibility. An
                // empty list hides the container.
                if (mFriendsTags != null) {
                    if (mFriendsTags.size > 0) {
                        requireView().findViewById<LinearLayout>(R.id.linear_interviewers).visibility = View.VISIBLE
                        // The java8 stream backport maps each interviewer to their fullName and
                        // collects the names into an ArrayList for HigherTagsUtils.
                        val mlsFriendsNames = StreamSupport.stream(mFriendsTags).map { s -> s.fullName }.collect(java8.util.stream.Collectors.toCollection { ArrayList<String>() })
                        HigherTagsUtils.generateResumeSkillssTags(activity, requireView().findViewById<LinearLayout>(R.id.linear_interviewers),
                                mlsFriendsNames, R.color.CF2F2F2, R.color.C94959C,
                                null)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.linear_interviewers).visibility = View.GONE
                    }
                }
            }
        }, 100)
    }

    /**
     * Joda's DateTime(String) parses ISO-8601 text and throws IllegalArgumentException on anything
     * else. The result is printed as a short month name, day, year, "@", then a 12-hour time with
     * an AM/PM marker, in the default zone and locale.
     */
    fun formateDate(date: String): String {
        val fmt = DateTimeFormat.forPattern("MMM dd yyyy @ hh:mm a")
        return fmt.print(DateTime(date))
    }

    private fun deleteInterview() {
        // A confirm dialog. Positive starts the delete and then dismisses, and negative only
        // dismisses. Title, message and type are set after show().
        val alertDailog = AlertDailog(activity!!)
        alertDailog.setDialogListener(object : DialogListener {
            override fun onPositiveClicked() {
                performDeleteInterview()
                alertDailog.dismiss()
            }

            override fun onNegativeClicked() {
                alertDailog.dismiss()
            }
        })
        alertDailog.show()
        alertDailog.setAlertTitle(Util.getString(R.string.delete_interview))
        alertDailog.setMessage(Util.getString(R.string.delete_interview_message))
        alertDailog.setAlertType(AlertDailog.TYPE_CONFIRM)

    }

    private fun performDeleteInterview() {
        // The request body holds only "Id", with the interview id sent as a string.
        ProgressDailog.showProgressDailog(context as VacancyMainActivity, getString(R.string.please_wait), null)
        val body = HashMap<String, Any>()
        body.put("Id", interviewModel?.id.toString())
        mInterviewManager.deleteInterview(body, object : Callback<String> {
            // Retrofit calls onResponse for any HTTP reply, so the screen is popped and both
            // reload events are posted whatever the status. Sticky posting keeps the events for
            // subscribers that register later.
            override fun onResponse(call: Call<String>, response: Response<String>) {
                ProgressDailog.dismiss()
                activity?.supportFragmentManager?.popBackStack()
                EventBus.getDefault().postSticky(ResumeReloadEvent())
                EventBus.getDefault().postSticky(ReloadData())
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                ProgressDailog.dismiss()
            }
        })
    }

    /**
     * Writes jobAppId back into the model and packs the same keys this fragment reads, plus isEdit
     * set to true. The bundle is both set as the fragment's arguments and passed to FragmentUtils.
     */
    private fun editInterview() {
        val bundle = Bundle()
        val fragment = HigherScheduleInterviewFragment()
        interviewModel?.jobApplicationId = jobAppId
        bundle.putParcelable("comment", interviewModel)
        bundle.putInt("candidateId", mCandidateId)
        bundle.putInt("vacancyId", mVacancyId)
        bundle.putBoolean("isEdit", true)
        fragment.arguments = bundle
        FragmentUtils.replaceFragmentWithAnimation(activity?.supportFragmentManager, fragment, true, "Interview", bundle)
    }

    fun openResume() {
        // The resume screen gets this fragment's own arguments, so it receives the same comment,
        // vacancyId and candidateId.
        FragmentUtils.addFragment(activity!!.supportFragmentManager, HigherResumeHomeFragment(), true, getString(R.string.resume), arguments)
    }

    /**
     * Builds one save request from the item's type. Example: rating item 7 rated 4 sends Type,
     * both set ids, interviewId, SetItemId 7 and Rating 4. The forced InteviewVacancySetId throws
     * if it is missing. Both callbacks are empty, so a failed save gives no sign to the user.
     */
    fun autoSaveInterview(item: Any, type: Entities) {
        val body = HashMap<String, Any?>()

        if (type.entity == Entities.RATING.entity) {
            val ratingItem = (item as RatingItem)
            body["Type"] = Entities.RATING.entity
            body["InteviewVacancySetId"] = ratingItem.InteviewVacancySetId!!
            body["VacancySetId"] = ratingItem.vacancySetId
            interviewModel?.let { body["interviewId"] = it.id }
            body["SetItemId"] = ratingItem.id
            body["Rating"] = ratingItem.rating


        } else if (type.entity == Entities.FACTS.entity) {
            val factItem = (item as FactItem)
            body["Type"] = Entities.FACTS.entity
            body["InteviewVacancySetId"] = factItem.inteviewVacancySetId!!
            body["VacancySetId"] = factItem.vacancySetId
            body["SetItemId"] = factItem.id
            interviewModel?.let { body["interviewId"] = it.id }
            body["Response"] = factItem.value
        } else if (type.entity == Entities.QUESTION.entity) {
            val questionItem = (item as QuestionItem)
            body["Type"] = Entities.QUESTION.entity
            body["InteviewVacancySetId"] = questionItem.inteviewVacancySetId!!
            body["VacancySetId"] = questionItem.vacancySetId
            body["SetItemId"] = questionItem.id
            interviewModel?.let { body["interviewId"] = it.id }
            // The Response key is left out completely when the question has no answer.
            questionItem.answer?.let { body["Response"] = questionItem.answer }
            body["Rating"] = questionItem.rating
        }
        mInterviewManager.doneInterviewSets(body, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
            }

            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
            }
        })
    }

    fun saveInterviewScore() {
        val body = HashMap<String, Any>()
        // Sends the interview id with the bar's current value, which is 0 after a reset.
        interviewModel?.let { body["InterviewId"] = it.id!! }
        body["InterviewRating"] = rt_score_rating.rating

        mInterviewManager.saveInterviewRating(body, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                if (isAdded) ProgressDailog.dismiss()
            }

            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
            }
        })
    }

}
