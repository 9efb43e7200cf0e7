/*
 * Shows the detail screen for one measure, drawing a score bar from the item passed in the intent
 * and then filling the rest of the screen from a server fetch. On create, the activity reads its
 * extras, animates and colours the score, sets up the toolbar and collapsible panels, and starts
 * the request. A good response is parsed into two models from the same JSON. Those models fill the
 * dates, target and actual values and tags, and are handed to comments, history and attachments
 * fragments. Logging effort opens LogActualActivity; when it returns OK, the fetch runs again and
 * the back button reports RESULT_OK to the caller.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.view.FlexibleFlexboxLayoutManager
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.UnGrouped
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.AllHistoryFragment
import com.belralor.lormetra.features.main.simplestrataactivites.Board
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails
import com.belralor.lormetra.features.main.simplestrataactivites.MeasureViewModel
import com.belralor.lormetra.features.main.simplestrataactivites.Tag
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also implements ActivityDetailsInterface, so code holding it through that interface can show or
 * hide the top header.
 */
class MeasuresDetailActivity : BaseActivity(), ActivityDetailsInterface {

    @JvmField
    @BindView(R.id.top_header_relative_layout)
    var topHeaderRelativeLayout: LinearLayout? = null

    @JvmField
    @BindView(R.id.status_second_text_view)
    var status_second_text_view: TextView? = null

    @JvmField
    @BindView(R.id.ivStopper)
    var ivStopper: CardView? = null

    @JvmField
    @BindView(R.id.lineProgress)
    var lineProgress: TextView? = null

    @JvmField
    @BindView(R.id.line_progress_background)
    var progressBarBackground: LinearLayout? = null

    @JvmField
    @BindView(R.id.layoutIcons)
    var layoutIcons: LinearLayout? = null

    @JvmField
    @BindView(R.id.score_text_view)
    var scoreTextView: TextView? = null

    @JvmField
    @BindView(R.id.status_text_view)
    var statusTextView: TextView? = null

    @JvmField
    @BindView(R.id.layoutStatusAndUnit)
    var layoutStatusAndUnit: RelativeLayout? = null

    @JvmField
    @BindView(R.id.important_first_image_view)
    var importantFirstImageView: ImageView? = null

    @JvmField
    @BindView(R.id.un_follow_image_view)
    var unfollowImageView: ImageView? = null

    @JvmField
    @BindView(R.id.title_text_view)
    var description: TextView? = null

    @JvmField
    @BindView(R.id.tags_recycler_view)
    var tagsRecyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.layoutLabel)
    var layoutLabel: LinearLayout? = null

    @JvmField
    @BindView(R.id.title_label_text_view)
    var title_label_text_view: TextView? = null

    @JvmField
    @BindView(R.id.title_value_text_view)
    var title_value_text_view: TextView? = null

    @JvmField
    @BindView(R.id.tags_container)
    var tagsContainer: LinearLayout? = null

    @JvmField
    @BindView(R.id.no_tags_text_view)
    var noTagsTextView: TextView? = null

    @JvmField
    @BindView(R.id.start_date_container)
    var start_date_container: LinearLayout? = null

    @JvmField
    @BindView(R.id.start_date_label_text_view)
    var start_date_label_text_view: TextView? = null

    @JvmField
    @BindView(R.id.start_date_value_text_view)
    var start_date_value_text_view: TextView? = null

    @JvmField
    @BindView(R.id.end_date_container)
    var end_date_container: LinearLayout? = null

    @JvmField
    @BindView(R.id.end_date_label_text_view)
    var end_date_label_text_view: TextView? = null

    @JvmField
    @BindView(R.id.end_date_value_text_view)
    var end_date_value_text_view: TextView? = null

    @JvmField
    @BindView(R.id.report_date_container)
    var report_date_container: LinearLayout? = null

    @JvmField
    @BindView(R.id.report_date_label_text_view)
    var report_date_label_text_view: TextView? = null

    @JvmField
    @BindView(R.id.report_date_value_text_view)
    var report_date_value_text_view: TextView? = null

    @JvmField
    @BindView(R.id.target_container)
    var target_container: LinearLayout? = null

    @JvmField
    @BindView(R.id.target_label_text_view)
    var target_label_text_view: TextView? = null

    @JvmField
    @BindView(R.id.target_value_text_view)
    var target_value_text_view: TextView? = null

    @JvmField
    @BindView(R.id.actual_container)
    var actual_container: LinearLayout? = null

    @JvmField
    @BindView(R.id.actual_label_text_view)
    var actual_label_text_view: TextView? = null

    @JvmField
    @BindView(R.id.actual_value_text_view)
    var actual_value_text_view: TextView? = null

    @JvmField
    @BindView(R.id.btnLogEfforts)
    var btnLogEfforts: AppCompatButton? = null


    /*Additional and History fields */
    @JvmField
    @BindView(R.id.icComplete)
    var icComplete: ImageView? = null

    @JvmField
    @BindView(R.id.additional_details_linear_layout)
    var additional_details_linear_layout: LinearLayout? = null


    @JvmField
    @BindView(R.id.completed_on_container)
    var completed_on_container: LinearLayout? = null

    @JvmField
    @BindView(R.id.completed_on_text_view)
    var completed_on_text_view: TextView? = null

    @JvmField
    @BindView(R.id.created_on_value_text_view)
    var created_on_value_text_view: TextView? = null


    @JvmField
    @BindView(R.id.created_by_container)
    var created_by_container: LinearLayout? = null

    @JvmField
    @BindView(R.id.created_by_value_text_view)
    var created_by_value_text_view: TextView? = null

    @JvmField
    @BindView(R.id.security_text_view)
    var security_text_view: TextView? = null

    @JvmField
    @BindView(R.id.security_container)
    var security_container: LinearLayout? = null



    @JvmField
    @BindView(R.id.additional_fields_container)
    var additionalFieldsHeaderContainer: LinearLayout? = null

    @JvmField
    @BindView(R.id.additional_fields_arrow_image_view)
    var arrowAdditionalFieldsImageView: ImageView? = null

    @JvmField
    @BindView(R.id.additional_fields_content_container)
    var additionalFieldsContentRelativeLayout: LinearLayout? = null



    @JvmField
    @BindView(R.id.history_container)
    var historyContainer: LinearLayout? = null

    @JvmField
    @BindView(R.id.history_arrow_image_view)
    var arrowHistoryImageView: ImageView? = null

    @JvmField
    @BindView(R.id.history_content_container)
    var historyContentRelativeLayout: RelativeLayout? = null
    /*Additional and History fields*/



    @JvmField
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    var ibToolbarBack: ImageButton? = null

    @JvmField
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    var ibToolbarRight: ImageButton? = null

    @JvmField
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    var tvToolbarTitle: TextView? = null

    @JvmField
    @BindView(com.valrelia.R.id.toolbar)
    var toolbar: androidx.appcompat.widget.Toolbar? = null

    /**
     * Filled from the "currentBoard" extra in onCreate; only its measuresLabelText is read here,
     * to build the toolbar title.
     */
    var currentBoard: Board? = null

    /**
     * Id passed to the details request, both on the first load and on the reload after logging
     * effort.
     */
    var indicatorId: String? = null

    /**
     * Set once LogActualActivity returns RESULT_OK; the toolbar back button then finishes with
     * RESULT_OK so the caller knows data changed.
     */
    private var isThisScreenUpdated=false

    /**
     * The list item passed in under "StemexObject". It drives the score bar, supplies a fallback
     * unit and is forwarded to LogActualActivity.
     */
    var unGrouped: UnGrouped? = null

    /**
     * Copied from unGrouped in onCreate, before any fragment is built, because the comments and
     * attachments fragments put it into their arguments.
     */
    var appType: Int = 0

    var argsReceived: Intent? = null

    private var isProgressExpanded=false
    private var isAdditionalDetailsExpanded=false
    private var isHistoryExpanded=false
    private var isShareWithXEmployeesExpanded=false

    override fun layoutId(): Int {
        return R.layout.activity_measures_detail
    }

    /**
     * The top layout is drawn straight from the intent data, so the score shows before the network
     * call answers. appType must be read before getMesaerDetail, whose callback builds fragments
     * that use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        argsReceived = intent
        unGrouped = argsReceived?.getSerializableExtra("StemexObject") as UnGrouped
        currentBoard =  argsReceived!!.getSerializableExtra("currentBoard") as Board
        appType = unGrouped?.appType!!
        setupTopLayout(unGrouped!!)
        indicatorId= argsReceived?.getStringExtra("indicatorId")
        setUpToolbar()
        getMesaerDetail(indicatorId)
        setUpExpandCollapse()



        // Request code 1196 is the one onActivityResult checks to mark the screen updated and
        // reload the details.
        btnLogEfforts!!.setOnClickListener {

            val intent = Intent(this, LogActualActivity::class.java)
            intent.putExtra("StemexObject", unGrouped)
            intent.putExtra("logActual", true)
            intent.putExtra("groupType", 0)
            intent.putExtra("isComplete", false)
            intent.putExtra("isFromScoreCard", true)
            startActivityForResult(intent, 1196)

        }

    }

    /**
     * Both panels start collapsed with a down arrow. Each header click flips its own flag, then
     * sets arrow and visibility from the new value, so the two panels toggle independently.
     */
    private fun setUpExpandCollapse(){

        arrowAdditionalFieldsImageView!!.background = resources.getDrawable(R.drawable.ic_icon_arrow_down)
        arrowHistoryImageView!!.background = resources.getDrawable(R.drawable.ic_icon_arrow_down)

        additionalFieldsContentRelativeLayout!!.visibility = View.GONE
        historyContentRelativeLayout!!.visibility = View.GONE

        additionalFieldsHeaderContainer!!.setOnClickListener {
            isAdditionalDetailsExpanded = !isAdditionalDetailsExpanded
            if (isAdditionalDetailsExpanded) {
                arrowAdditionalFieldsImageView!!.background = resources.getDrawable(R.drawable.ic_icon_arrow_up)
                additionalFieldsContentRelativeLayout!!.visibility = View.VISIBLE
            } else { //the panel is now collapsed
                arrowAdditionalFieldsImageView!!.background = resources.getDrawable(R.drawable.ic_icon_arrow_down)
                additionalFieldsContentRelativeLayout!!.visibility = View.GONE
            }

        }

        historyContainer!!.setOnClickListener {
            isHistoryExpanded=!isHistoryExpanded
            if (isHistoryExpanded) {
                arrowHistoryImageView!!.background = resources.getDrawable(R.drawable.ic_icon_arrow_up)
                historyContentRelativeLayout!!.visibility = View.VISIBLE
            } else {
                arrowHistoryImageView!!.background = resources.getDrawable(R.drawable.ic_icon_arrow_down)
                historyContentRelativeLayout!!.visibility = View.GONE
            }

        }
    }

    /**
     * Title is the param_detail string filled with the board's label text; if currentBoard is null
     * the argument passed is null.
     */
    private fun setUpToolbar() {

        tvToolbarTitle!!.text = resources.getString(R.string.param_detail, currentBoard?.measuresLabelText)
        changeStatusBarColor(false)
        // A window status bar colour only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
        // and FLAG_TRANSLUCENT_STATUS cleared, hence the flag changes around the colour
        // assignment.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor =
                ca.getResourceColorByAttr(
                    R.attr.colorPrimary
                )
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor =
                ca.getResourceColorByAttr(
                    R.attr.colorPrimary
                )
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        }


        toolbar!!.background=ca.getResourceDrawable(R.drawable.status_bar_color)
        ibToolbarBack!!.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the right button's space, so the title stays in the
        // same place.
        ibToolbarRight!!.visibility = View.INVISIBLE

        ibToolbarBack!!.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back_white_left_24dp))


        // Only this toolbar button sets a result; when no effort was logged, the activity finishes
        // without setting one.
        ibToolbarBack!!.setOnClickListener {
            if(isThisScreenUpdated){
                setResult(Activity.RESULT_OK,null)
            }
            finish()
        }
    }

    /**
     * Shows progress, then sends the access token as a Bearer header along with "*" and the id,
     * and hands the call to APIHelper.enqueueWithRetry. Progress is hidden on failure, on
     * non-successful HTTP responses and on successful ones, but the screen is only filled when the
     * body's responseCode is 2000 and responseResult is present.
     */
    private fun getMesaerDetail(indicatorId: String?) {

        showProgress()
        var mCall = RestClient.getClient().getMeasureDetails(
            "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
            indicatorId
        )


        APIHelper.enqueueWithRetry(
            mCall,
            object : Callback<BaseResponse?> {
                override fun onFailure(
                    call: Call<BaseResponse?>,
                    t: Throwable
                ) {
                    // Only the progress indicator is cleared; the screen keeps whatever it showed
                    // before.
                    hideProgress()
                }

                override fun onResponse(
                    call: Call<BaseResponse?>,
                    baseResponse: Response<BaseResponse?>
                ) {


                    if (baseResponse.isSuccessful()) {
                        hideProgress()

                        // HTTP success alone is not enough; the body's own responseCode must equal
                        // 2000, otherwise nothing below runs.
                        val mBaseResponse = baseResponse.body()!!
                        if (mBaseResponse.responseCode != null && mBaseResponse.responseCode == 2000) {
                            if (mBaseResponse.responseResult != null) {

                                // The same result JSON is parsed twice, once per model:
                                // MeasureViewModel feeds the detail views and tags,
                                // IndicatorStemexDetails feeds the fragments and the
                                // additional-details panel.
                                val measureViewModel = Gson().fromJson(
                                    mBaseResponse.responseResult.toString(),
                                    MeasureViewModel::class.java
                                )

                              val  indicatorsStemexDetails=     Gson().fromJson(
                                            mBaseResponse.responseResult.toString(),
                                            IndicatorStemexDetails::class.java)

                                // The description is copied from the key result title before the
                                // object reaches the fragments below, so each fragment receives it
                                // already set.
                                indicatorsStemexDetails.setDescription(measureViewModel.keyResult?.title)



                                // Fragments are added with replace, so a reload after logging
                                // effort swaps each one instead of stacking a second copy.
                                AddCommentsFragment(indicatorsStemexDetails)

                                setAdditionalData(indicatorsStemexDetails)

                                setHisroty(indicatorsStemexDetails)

                                setDetailData(measureViewModel)


                                AddAttachmentsFragment(indicatorsStemexDetails,measureViewModel,true)

                                setUpTags(measureViewModel.tags)

                            }
                        }
                    } else {

                        hideProgress()

                    }
                }
            })

    }

    /**
     * Puts the details object into the fragment's arguments and replaces whatever sits in the
     * history container.
     */
    private fun setHisroty(indicatorsStemexDetails: IndicatorStemexDetails) {

        val bundle = Bundle()
        bundle.putSerializable("indicatorStemexDetails", indicatorsStemexDetails)
        val objFragment = AllHistoryFragment()

        objFragment.arguments = bundle

        // commitAllowingStateLoss is used because this runs from a network callback that can
        // arrive after onSaveInstanceState, when a plain commit would throw IllegalStateException.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_history_activities_container, objFragment).commitAllowingStateLoss()

    }

    /**
     * The outer additional-details layout becomes visible when any of creation date, completion
     * date or creator is present; nothing here hides it again. The security row is always hidden.
     */
    private fun setAdditionalData(indicatorsStemexDetails: IndicatorStemexDetails) {

        if (indicatorsStemexDetails.creationDate!= null) {
            additional_details_linear_layout!!.visibility = View.VISIBLE
            created_on_value_text_view!!.text = FormatsUtil.getInstance()
                .getDetailsFormat(this).format(indicatorsStemexDetails.creationDate)
        }
        if (indicatorsStemexDetails.completedDate != null) {

            completed_on_container!!.visibility = View.VISIBLE
            additional_details_linear_layout!!.visibility = View.VISIBLE
            completed_on_text_view!!.text = FormatsUtil.getInstance()
                .getDetailsFormat(this).format(indicatorsStemexDetails.completedDate)
        } else {
            // With no completion date the row is hidden, and its text is still reset to the none
            // string so a reload does not leave an old date behind.
            completed_on_container!!.visibility = View.GONE
            completed_on_text_view!!.text = getString(R.string.none)
        }

        if (indicatorsStemexDetails.createdBy != null) {
            // The creator shows as first name, a space, then last name.
            created_by_value_text_view!!.text = indicatorsStemexDetails.createdBy.userFirstName + " "+
                    indicatorsStemexDetails.createdBy.userLastName
            created_by_container!!.visibility = View.VISIBLE
            additional_details_linear_layout!!.visibility = View.VISIBLE
        } else {
            created_by_container!!.visibility = View.GONE
        }
        security_container!!.visibility = View.GONE

    }

    /**
     * Start and end rows are hidden when their date is null. The report date, target and actual
     * rows stay shown and fall back to placeholder text: the none string for report date and
     * target, "-" for actual.
     */
    private fun setDetailData(measureViewModel: MeasureViewModel) {


        title_label_text_view!!.text = measureViewModel.KeyResultsLabelText
        title_value_text_view!!.text = measureViewModel.keyResult?.title

        description?.text = measureViewModel.parentName

        if (measureViewModel.startDate != null) {
            start_date_label_text_view!!.text =
                getString(R.string.label_start_date)
            start_date_value_text_view!!.text =
                FormatsUtil.getInstance()
                    .getFormatedDate(this, measureViewModel.startDate)
        } else {
            start_date_container!!.visibility = View.GONE
        }

        if (measureViewModel.endDate != null) {
            end_date_label_text_view!!.text =
                getString(R.string.label_end_date)
            end_date_value_text_view!!.text =
                FormatsUtil.getInstance().getFormatedDate(this,measureViewModel.endDate)
        } else {
            end_date_container!!.visibility = View.GONE
        }

        val keyPoint = measureViewModel.keyPoint
        val cutOffDate: String? = keyPoint?.cutOffDate
        var cutOffDateStr: String? = null


        if (cutOffDate != null) {
            cutOffDateStr = FormatsUtil.getInstance().getFormatedDate(this, cutOffDate)
        }
        // The report date is the key point's cutoff date formatted by FormatsUtil; a missing key
        // point, missing cutoff or null formatting result all show the none string.
        report_date_value_text_view!!.text = if (keyPoint != null && cutOffDate != null && cutOffDateStr != null) cutOffDateStr else getString(
            R.string.none
        )

        // Unit is taken from the key result first, then from the intent's unGrouped, else an empty
        // string.
        val unitMeasureValue: String? = measureViewModel.keyResult?.unit ?: if(unGrouped?.unit!=null){unGrouped?.unit} else{""}

        if (measureViewModel.targetValue != null) {
            target_label_text_view!!.text =
                getString(R.string.target)
            // Formatted value and unit are joined with one space: a value formatted as "25" with
            // unit "kg" displays "25 kg".
            val value = "%s %s"
             .format( FormatsUtil.getInstance().valuesFormat(this).format(measureViewModel.targetValue),unitMeasureValue)
            target_value_text_view!!.text = value
        } else {
            target_value_text_view!!.text = getString(R.string.none)
        }

        if (measureViewModel.actualValue != null) {
            actual_label_text_view!!.text =
                getString(R.string.actual)
            val value = "%s %s"
                .format( FormatsUtil.getInstance().valuesFormat(this).format(measureViewModel.actualValue),unitMeasureValue)
            actual_value_text_view!!.text = value
        } else {
            actual_value_text_view!!.text = "-"
        }

    }

    /**
     * Does nothing when measureViewModel is null. Otherwise it packs the attachments, details
     * object, creator and appType into the arguments and replaces the attachments container's
     * fragment.
     */
    private fun AddAttachmentsFragment(indicatorsStemexDetails: IndicatorStemexDetails, measureViewModel: MeasureViewModel?,isShowProgressBar: Boolean) {

        if (measureViewModel!=null) {

            val bundle = Bundle()

            bundle.putSerializable("isShow", true)
            bundle.putSerializable("isFromScoreBordDetail", true)
            bundle.putSerializable("attachmentViewModels", measureViewModel.attachments)
            bundle.putSerializable("indicatorStemexDetails", indicatorsStemexDetails)
            bundle.putSerializable("user", measureViewModel.createdBy)
            bundle.putInt("appType", appType)


            val objFragment = AllAttachmentsFragment()


            objFragment.arguments = bundle
            val ft = supportFragmentManager
            val trans = ft.beginTransaction()
            trans.replace(R.id.frame_layout_attachments_notes_activities_container, objFragment)
                .commitAllowingStateLoss()

        }
    }

    /**
     * Builds the comments fragment with the details object, appType and two flags set true,
     * replacing any fragment already in the comments container.
     */
    private fun AddCommentsFragment(indicatorStemexDetails: IndicatorStemexDetails) {


        val bundle = Bundle()
        bundle.putSerializable("indicatorStemexDetails", indicatorStemexDetails)
        bundle.putInt("appType", appType)
        bundle.putBoolean("isForcedUpdate", true)
        bundle.putBoolean("isFromScoreCard", true)

        val objFragment = AllChatsFragment()

        objFragment.arguments = bundle

        supportFragmentManager.beginTransaction().replace(R.id.frame_layout_comments_notes_activities_container, objFragment).commitAllowingStateLoss()

    }


    /**
     * A null score hides the score text, the progress line, its background and the status/unit row
     * together; a present score shows all four and starts the animation.
     */
    private fun setupTopLayout(mUnGrouped: UnGrouped) {
        if (mUnGrouped.score!= null) {
            scoreTextView!!.visibility = View.VISIBLE
            lineProgress!!.visibility = View.VISIBLE
            progressBarBackground!!.visibility = View.VISIBLE
            val score = mUnGrouped.score
            animateScoreCardCount(score!!,this.lineProgress,this.progressBarBackground,this.scoreTextView)
            layoutStatusAndUnit!!.visibility = View.VISIBLE
        } else {
            scoreTextView!!.visibility = View.GONE
            lineProgress!!.visibility = View.GONE
            progressBarBackground!!.visibility = View.GONE
            layoutStatusAndUnit!!.visibility = View.GONE
        }
    }

    /**
     * Animates the progress line's layout weight from 0 to the score and colours the bar,
     * background and score text by band. The text is the score followed by the percent string,
     * formatted in the configuration's locale, for example 42 and "%" give "42%".
     */
    fun animateScoreCardCount(score: Int, lineProgress: TextView?,progressBarBackground:LinearLayout?,teamScore:TextView?) {

        ValueAnimator().apply {
            setFloatValues(0f, score.toFloat())
            // Each frame builds new LinearLayout.LayoutParams with width 0 and the animated value
            // as weight, keeping the current height. The line's width therefore comes from its
            // weight within the background layout, not from a fixed size.
            addUpdateListener { valueAnimator ->
                // The animated value becomes the weight of the progress line
                val height = lineProgress!!.layoutParams.height
                lineProgress.layoutParams = LinearLayout.LayoutParams(0, height, valueAnimator.animatedValue as Float)
                lineProgress.requestLayout()
            }

            // Linear interpolation between the start and end values
            setEvaluator(TypeEvaluator<Float> { fraction, startValue, endValue ->
                var startFloat = startValue as Float
                // Straight linear blend: with start 0, end 80 and fraction 0.5 the value is 0 +
                // 0.5 × 80 = 40.
                startFloat + fraction * ( endValue  as Float - startFloat)
            })
            // At 50 ms the bar reaches its full weight almost at once.
            duration = 50
            start()
        }


        // The background is cast to GradientDrawable so setColor can tint it while keeping its
        // shape.
        val drawable: GradientDrawable = progressBarBackground!!.background as GradientDrawable
        // Bands: 0 to 50 inclusive is red, 51 to 69 orange, and every other value, such as 70 or
        // 100, green. Each band tints the background drawable, the line's own drawable and the
        // text colour.
        if (score in 0..50) {

            drawable.setColor(resources.getColor(R.color.RedWithOpacity))
            (lineProgress!!.background as  GradientDrawable).setColor(resources.getColor(R.color.Red))
            teamScore!!.text = String.format(getResources().getConfiguration().locale,"%d%s", score,getString(R.string.percent))
            teamScore.setTextColor(resources.getColor(R.color.Red))
        } else if (score in 51..69) {

            drawable.setColor(resources.getColor(R.color.OrangeWithOpacity))
            (lineProgress!!.background as  GradientDrawable).setColor(resources.getColor(R.color.Orange))
            teamScore!!.setTextColor(resources.getColor(R.color.Orange))
            teamScore.text = String.format(getResources().getConfiguration().locale,"%d%s", score,getString(R.string.percent))
        } else {

            drawable.setColor(resources.getColor(R.color.GreenWithOpacity))
            (lineProgress!!.background as  GradientDrawable).setColor(resources.getColor(R.color.colorApple))
            teamScore!!.setTextColor(resources.getColor(R.color.colorApple))
            teamScore.text = String.format(getResources().getConfiguration().locale,"%d%s", score,getString(R.string.percent))
        }


    }

    /**
     * The flexbox manager lays tags out in rows from the start edge, wrapping as needed. With no
     * tags, the whole tags section is hidden; the no-tags text stays hidden in both cases.
     */
    private fun setUpTags(tags: ArrayList<Tag>?) {
        val flexboxLayoutManager = FlexibleFlexboxLayoutManager(this)
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW)
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
        tagsRecyclerView!!.layoutManager = flexboxLayoutManager
        if (tags == null || tags.size <= 0) {
            tagsContainer!!.visibility = View.GONE
            tagsRecyclerView!!.visibility = View.GONE
            noTagsTextView!!.visibility = View.GONE
        } else {
            tagsContainer!!.visibility = View.VISIBLE
            noTagsTextView!!.visibility = View.GONE
            tagsRecyclerView!!.visibility = View.VISIBLE
            val tagsAdapter = ItemDetailsTagsAdapter(tags)
            tagsRecyclerView!!.adapter = tagsAdapter
        }
    }

    /**
     * Only RESULT_OK for request 1196 counts. It marks the screen updated and fetches the details
     * again, which refills the views and replaces each fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        println("onActivityResult")
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1196) {
                isThisScreenUpdated = true
                indicatorId?.let { getMesaerDetail(it) }
            }
        }
    }

    /**
     * Safe calls mean an unbound header view is ignored rather than throwing.
     */
    override fun showTopHeader() {
        topHeaderRelativeLayout?.let { it.visibility = View.VISIBLE }
    }

    override fun hideTopHeader() {
        topHeaderRelativeLayout?.let { it.visibility = View.GONE }
    }
}
