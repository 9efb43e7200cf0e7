/*
 * Shows the details of one measure. It reads the list item, board and indicator id from the
 * launching intent and draws the score bar from the item's score. It then loads the full measure
 * from the server, fills the date, target, actual, additional-data and tag views, and hosts the
 * comments, history and attachments fragments. The toolbar overflow menu edits, logs an actual or
 * asks to delete. When an edit or log-actual screen returns RESULT_OK, the measure is reloaded
 * with the score bar refreshed and RESULT_OK is passed on to this screen's caller. A successful
 * delete also returns RESULT_OK and closes the screen.
 */
package com.lormetra.indicators.activities

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.ItemDetailsTagsAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.extras.Board
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.data.models.MeasureViewModel
import com.lormetra.indicators.data.models.Tag
import com.lormetra.indicators.data.models.UnGrouped
import com.lormetra.indicators.data.models.base.MainResponse
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.fragments.AllAttachmentsFragment
import com.lormetra.indicators.fragments.AllChatsFragment
import com.lormetra.indicators.fragments.AllHistoryFragment
import com.lormetra.indicators.fragments.ConfirmationSSDialogFragment
import com.lormetra.indicators.interfaces.ActivityDetailsInterface
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.getResourceColorByAttr
import com.lormetra.indicators.utils.invisible
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.views.FlexibleFlexboxLayoutManager
import com.lormetra.indicators.views.PopupDialogHelper
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_measures_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MeasuresDetailActivity : BaseActivity(), ActivityDetailsInterface {

    /**
     * Every synthetic view reference used below, such as score_text_view or tags_recycler_view,
     * resolves against this layout.
     */
    override fun layoutId(): Int {
        return R.layout.activity_measures_detail
    }

    /**
     * Board taken from the intent. The toolbar title reads its measures label, and the edit screen
     * is built from it with !!, so it must be present.
     */
    private var currentBoard: Board? = null
    private var argsReceived: Intent? = null
    /**
     * List item passed in as "StemexObject". It supplies appType, the first score, a fallback unit
     * and the permission data for canUpdateActual. It is never reloaded here, so these values stay
     * as they were at launch.
     */
    var unGrouped: UnGrouped? = null
    /**
     * Full measure parsed from the server response. It stays null until the first successful load,
     * so an edit tapped earlier passes null to AddMeasuresActivity.getIntent.
     */
    var measureDetail: MeasureViewModel? = null
    private var indicatorId: String? = null
    /**
     * Read only by the back button, which sets RESULT_OK when this flag is true.
     */
    private var isThisScreenUpdated = false
    private var isAdditionalDetailsExpanded = false
    private var isHistoryExpanded = false
    /**
     * Copied from unGrouped in onCreate and handed to the comments and attachments fragments in
     * their bundles.
     */
    private var appType = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(true)

        argsReceived = intent
        // Both casts and the !! on appType make the "StemexObject" and "currentBoard" extras and a
        // non-null appType preconditions. If any is missing, creation throws.
        unGrouped = argsReceived?.getSerializableExtra("StemexObject") as UnGrouped
        currentBoard = argsReceived!!.getSerializableExtra("currentBoard") as Board
        indicatorId = argsReceived?.getStringExtra("indicatorId")
        appType = unGrouped?.appType!!

        // The first draw of the score bar uses the list item's score. Later reloads redraw it from
        // measureDetail.score only when dorefreshTopToolbar is true.
        setupTopLayout(unGrouped?.score)
        setUpToolbar()
        // Starts the network load. setUpToolbar has already hidden ibToolbarRight, so the menu
        // button stays hidden until the response decides otherwise.
        getMesaerDetail(indicatorId)
        setUpExpandCollapse()
        btnLogEfforts!!.setOnClickListener {
            val intent =
                Intent(this@MeasuresDetailActivity, LogActualActivity::class.java)
            intent.putExtra("StemexObject", unGrouped)
            intent.putExtra("logActual", true)
            intent.putExtra("groupType", 0)
            intent.putExtra("isComplete", false)
            intent.putExtra("isFromScoreCard", true)
            // Request code 1196 is matched in onActivityResult, where a RESULT_OK reload follows.
            startActivityForResult(intent, 1196)
        }
        ibToolbarRight.setImageResource(R.drawable.ic_nav_more_white)
        // Evaluated once, from the intent's item. The menu resource chosen below therefore does
        // not change after a reload.
        val isAllowedToLogActual = canUpdateActual()
        ibToolbarRight.setOnClickListener { view: View? ->
            PopupDialogHelper(
                ll_parent, ibToolbarRight,
                if (isAllowedToLogActual) R.menu.measure_menu else R.menu.general_menu,
                {
                    // Any item other than edit and log_actual is treated as delete and opens the
                    // confirmation dialog.
                    when (it.itemId) {
                        R.id.edit -> {
                            // Passes the current measureDetail, which can still be null if the
                            // menu is used before the details load.
                            actionPerformOnEditMenu(measureDetail)
                        }
                        R.id.log_actual -> {
                            val intent = Intent(
                                this,
                                LogActualActivity::class.java
                            )
                            intent.putExtra("StemexObject", unGrouped)
                            intent.putExtra("logActual", true)
                            intent.putExtra("groupType", 0)
                            intent.putExtra("isComplete", false)
                            intent.putExtra("isFromScoreCard", true)
                            startActivityForResult(intent, 1196)
                        }
                        else -> {
                            // Passes the toolbar title up to its last space as the dialog's
                            // subject. For example, a title "Sales Detail" passes "Sales".
                            showConfirmationDialog(tvToolbarTitle!!.text.subSequence(0, tvToolbarTitle!!.text.lastIndexOf(" ")).toString())
                        }
                    }
                }
            ).showMenu()
        }
    }

    // Logging an actual needs action 5, an open cut-off date and an unsigned, unlocked, unapproved item
    private fun canUpdateActual(): Boolean {
        val unGrouped = this.unGrouped ?: return false
        var isAllowed = false
        var isNecessaryActionAllowed = false

        // return@forEach ends only the current element's lambda and later elements are still
        // visited. The result stays the same because the flag is only ever set to true.
        unGrouped.allowedActions.forEach {
            if (it.actionID != null && it.actionID.toInt()==5) {
                isNecessaryActionAllowed = true
                return@forEach
            }
        }

        // A null cut-off date means there is no deadline. after() is strict, so a cut-off equal to
        // the current instant counts as passed.
        val isAllowedByCutOffDate = unGrouped.cutOffDueDate == null || unGrouped.cutOffDueDate.after(
            Calendar.getInstance().time
        )

        // Example: unsigned, not cut-off locked, action 5 present, cut-off tomorrow and not
        // approved gives true. Any one of signed, locked, action missing, date passed or approved
        // gives false.
        if (!(unGrouped.isSigned || unGrouped.isCutOffLocked || !isNecessaryActionAllowed) && isAllowedByCutOffDate && !unGrouped.isApproved) {
            isAllowed = true
        }
        return isAllowed
    }

    fun actionPerformOnEditMenu(measureDetail: MeasureViewModel?) {
        startActivityForResult(
            AddMeasuresActivity.getIntent(
                baseContext,
                currentBoard!!,
                measureDetail
            ), 2
        )
    }

    fun showConfirmationDialog(msg: String) {

        // msg is inserted into the measure_delete_msg resource as its argument to form the dialog
        // body.
        val delete: String = getString(R.string.measure_delete_msg, msg)

        val confirmationFragment = ConfirmationSSDialogFragment.newInstance(
            getString(R.string.delete_confirmation),
            delete,
            getString(R.string.confirm),
            getString(R.string.cancel),
            false
        ).apply {
            setConfirmationDialogButtonsListener(object :
                ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener {
                override fun onPositiveClicked() {
                    // Confirming sends the delete request. Only the cancel handler dismisses the
                    // dialog explicitly.
                    actionPerformOnDeleteMenu()
                }

                override fun onNegativeClicked() {
                    dismiss()
                }
            })
        }

        confirmationFragment.show(
            supportFragmentManager,
            ""
        )
    }

    private fun actionPerformOnDeleteMenu() {
        showProgress(this@MeasuresDetailActivity)
        // Sends action code 3 to api/Measure/DoAction with the stored access token. A null
        // indicatorId sends id 0.
        RestClient.getDefaultClient(false).doActionOnMeasure(
            "api/Measure/DoAction",
            IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
            indicatorId?.toInt() ?: 0,
            3
        ).enqueue(object : Callback<MainResponse<Void?>?> {
            override fun onResponse(
                call: Call<MainResponse<Void?>?>,
                response: Response<MainResponse<Void?>?>
            ) {
                hideProgress()
                // Only HTTP success with responseCode 2000 counts as deleted. The screen then
                // returns RESULT_OK so its caller can update.
                if (response.isSuccessful && (response.body()?.responseCode == 2000)) {
                    setResult(RESULT_OK)
                    finish()
                } else if (response.body()?.responseCode == 3000) {
                    Toast.makeText(
                        this@MeasuresDetailActivity,
                        response.body()?.responseMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onFailure(call: Call<MainResponse<Void?>?>, t: Throwable) {
                hideProgress()
            }
        })
    }

    /**
     * Both sections start collapsed with a down arrow. Each header click flips its own flag and
     * switches the arrow and container together, so the arrow always matches the container's
     * visibility.
     */
    private fun setUpExpandCollapse() {
        additional_fields_arrow_image_view.background =
            ContextCompat.getDrawable(this, R.drawable.ic_icon_arrow_down)
        history_arrow_image_view.background =
            ContextCompat.getDrawable(this, R.drawable.ic_icon_arrow_down)

        additional_fields_content_container.visibility = View.GONE
        history_content_container.visibility = View.GONE

       additional_fields_container.setOnClickListener {
            if (isAdditionalDetailsExpanded.not()){
                isAdditionalDetailsExpanded = true

                additional_fields_arrow_image_view.background =
                    ContextCompat.getDrawable(this, R.drawable.ic_icon_arrow_up)
                additional_fields_content_container.visibility = View.VISIBLE
            }else {
                isAdditionalDetailsExpanded = false

                additional_fields_arrow_image_view.background =
                    ContextCompat.getDrawable(this, R.drawable.ic_icon_arrow_down)
                additional_fields_content_container.visibility = View.GONE
            }
        }

        history_container.setOnClickListener {
            if (isHistoryExpanded.not()){
                isHistoryExpanded = true
                history_arrow_image_view.background =
                    ContextCompat.getDrawable(this, R.drawable.ic_icon_arrow_up)
                history_content_container.visibility = View.VISIBLE
            }else {
                isHistoryExpanded = false
                history_arrow_image_view.background =
                    ContextCompat.getDrawable(this, R.drawable.ic_icon_arrow_down)
                history_content_container.visibility = View.GONE
            }
        }
    }

    private fun setUpToolbar() {
        // The title is the param_detail string with the board's measures label inserted. The
        // delete dialog later takes this text up to its last space.
        tvToolbarTitle.text = resources.getString(
            R.string.param_detail,
            currentBoard?.measuresLabelText
        )
        changeStatusBarColor(false)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = getResourceColorByAttr(this, R.attr.colorPrimary)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            window.statusBarColor = getResourceColorByAttr(this, R.attr.colorPrimary)
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        toolbar.background = ContextCompat.getDrawable(this, R.drawable.status_bar_color)

        ibToolbarBack.visibility = View.VISIBLE
        // Hidden here. Only getMesaerDetail makes it visible, after checking the loaded measure's
        // allowed actions.
        ibToolbarRight.visibility = View.INVISIBLE

        ibToolbarBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp))


        ibToolbarBack.setOnClickListener {
            // RESULT_OK is reported on back only when isThisScreenUpdated is true. Otherwise the
            // result is left as it is, which may already be RESULT_OK from onActivityResult.
            if (isThisScreenUpdated) setResult(RESULT_OK, null)
            finish()
        }
    }

    /**
     * dorefreshTopToolbar is false for the first load and true for reloads from onActivityResult,
     * so only reloads redraw the score bar from the server score.
     */
    private fun getMesaerDetail(indicatorId: String?, dorefreshTopToolbar:Boolean =false) {
        showProgress(this@MeasuresDetailActivity)
        // The call asks for the measure with the stored token, the "*" argument and the given id.
        // APIHelper.enqueueWithRetry dispatches it with the callback below.
        APIHelper.enqueueWithRetry(
            RestClient.getClient(null, false).getMeasureDetails(
                IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                "*",
                indicatorId
            ),
            object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    if (response.isSuccessful) {
                        hideProgress()
                        // A successful HTTP response is assumed to carry a body. The !! throws if
                        // it does not.
                        val result = response.body()!!
                        // Any responseCode other than 2000, or a null responseResult, leaves every
                        // view as it was. The progress indicator is still hidden.
                        if (result.responseCode != null && result.responseCode == 2000) {

                            if ((result.responseResult) != null) {
                                // responseResult is turned into text and parsed by Gson into
                                // MeasureViewModel. The same text is parsed again below into
                                // IndicatorStemexDetails, so both objects come from one response.
                                val reader = Gson().fromJson(result.responseResult.toString(),MeasureViewModel::class.java)




                                measureDetail = reader
                                val allowedActions = measureDetail?.allowedActionList
                                if (allowedActions != null) {
                                    // The first action with id 2 decides the button and stops the
                                    // loop: visible if the measure is not signed, invisible
                                    // otherwise. If no action has id 2, the button ends invisible.
                                    // With a null or empty list the button keeps its previous
                                    // state.
                                    for (action in allowedActions) {
                                        if (action.actionID?.toInt() != null && action.actionID.toInt() ==2){
                                            if (measureDetail?.signed == false) {
                                                visible(ibToolbarRight)
                                            } else {
                                                invisible(ibToolbarRight)
                                            }
                                            break
                                        }
                                        invisible(ibToolbarRight)
                                    }
                                }

                                val indicatorsStemexDetails =
                                    Gson().fromJson(result.responseResult.toString(),IndicatorStemexDetails::class.java)
                                // The details object's description is replaced with the key result
                                // title before it is handed to the fragments.
                                indicatorsStemexDetails?.description = measureDetail?.keyResult?.title
                                // Each helper below uses replace() on its own container. A reload
                                // therefore swaps the comments, history and attachments fragments
                                // instead of stacking them.
                                AddCommentsFragment(indicatorsStemexDetails!!)
                                setAdditionalData(indicatorsStemexDetails)
                                setHisroty(indicatorsStemexDetails)
                                setDetailData(measureDetail!!)
                                AddAttachmentsFragment(indicatorsStemexDetails, measureDetail, true)
                                // tags may be null or empty, and setUpTags hides the tag area in
                                // that case.
                                setUpTags(measureDetail!!.tags)
                                if (dorefreshTopToolbar){
                                    setupTopLayout(measureDetail?.score)
                                }

                            }
                        }
                    } else {
                        hideProgress()
                    }
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideProgress()
                }
            })
    }

    /**
     * Hands the parsed details to AllHistoryFragment through its arguments bundle under
     * "indicatorStemexDetails".
     */
    private fun setHisroty(indicatorsStemexDetails: IndicatorStemexDetails) {
        val bundle1 = Bundle()
        bundle1.putSerializable("indicatorStemexDetails", indicatorsStemexDetails)
        val allHistoryFragment1 = AllHistoryFragment()
        allHistoryFragment1.setArguments(bundle1)
        // replace() swaps out any fragment from a previous load, so each reload leaves one history
        // fragment. commitAllowingStateLoss does not throw if the response arrives while the
        // activity is stopped.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_history_activities_container, allHistoryFragment1).commitAllowingStateLoss()
    }

    private fun setAdditionalData(indicatorsStemexDetails: IndicatorStemexDetails) {
        // The additional-details block is made visible if any of creation date, completion date or
        // creator exists. This method never hides it.
        if (indicatorsStemexDetails.creationDate != null) {
            additional_details_linear_layout.visibility = View.VISIBLE
            created_on_value_text_view.text = FormatsUtil.getInstance().getDetailsFormat(this)
                .format(indicatorsStemexDetails.creationDate)
        }
        if (indicatorsStemexDetails.completedDate != null) {
            completed_on_container.visibility = View.VISIBLE
            additional_details_linear_layout.visibility = View.VISIBLE
            completed_on_text_view.text = FormatsUtil.getInstance().getDetailsFormat(this)
                .format(indicatorsStemexDetails.completedDate)

        } else {
            // Without a completion date the row is hidden. Its text is still reset to the none
            // string.
            completed_on_container.visibility = View.GONE
            completed_on_text_view.text = getString(R.string.none)

        }
        if (indicatorsStemexDetails.createdBy != null) {
            // The creator's name is first name, a space, then last name.
            created_by_value_text_view.text = indicatorsStemexDetails.createdBy.userFirstName + " "+indicatorsStemexDetails.createdBy.userLastName
            created_by_container.visibility = View.VISIBLE
            additional_details_linear_layout.visibility = View.VISIBLE
        } else {
            created_by_container.visibility = View.GONE
        }
        // The security row is hidden unconditionally on this screen.
        security_container.visibility = View.GONE
    }

    private fun setDetailData(measureViewModel: MeasureViewModel) {
        title_label_text_view.text = measureViewModel.keyResultsLabelText
        title_value_text_view.text = measureViewModel.keyResult?.title
        title_text_view?.text = measureViewModel.parentName
        if (measureViewModel.startDate != null) {
            start_date_label_text_view.text = getString(R.string.label_start_date)
            start_date_value_text_view.text = FormatsUtil.getInstance()
                .getFormatedDate(
                    this,
                    measureViewModel.startDate
                )
        } else {
            // A missing start or end date hides only that row. This method never sets the row back
            // to visible.
            start_date_container.visibility = View.GONE
        }
        if (measureViewModel.endDate != null) {
            end_date_label_text_view.text = getString(R.string.label_end_date)
            end_date_value_text_view.text = FormatsUtil.getInstance()
                .getFormatedDate(
                    this,
                    measureViewModel.endDate
                )
        } else {
            end_date_container.visibility = View.GONE
        }
        // The report date is the key point's cut-off date formatted for display, or the none
        // string if the key point or its date is null.
        val data: CharSequence = measureViewModel.keyPoint?.cutOffDate?.let {
            FormatsUtil.getInstance()
                .getFormatedDate(this,
                    it
                )
        } ?: getString(R.string.none)
        report_date_value_text_view.text = data
        // Unit fallback order: the key result's unit, then the list item's unit, then an empty
        // string. With an empty unit, target and actual text end in a trailing space.
        val unit: String? =
            if (measureViewModel.keyResult?.unit == null) {
                if (unGrouped?.unit != null) unGrouped?.unit else ""
            } else measureViewModel.keyResult?.unit
        if (measureViewModel.targetValue != null) {
            target_label_text_view.text = getString(R.string.target)
            // Example: target 120 with unit "kg" shows the formatted 120, a space, then "kg".
            target_value_text_view.text = String.format(
                "%s %s",
                FormatsUtil.getInstance().valuesFormat(this)
                    .format(measureViewModel.targetValue),
                unit
            )
        } else {
            target_value_text_view.text = getString(R.string.none)
        }
        if (measureViewModel.actualValue != null) {
            actual_label_text_view.text = getString(R.string.actual)
            actual_value_text_view.text = String.format(
                "%s %s",
                FormatsUtil.getInstance().valuesFormat(this)
                    .format(measureViewModel.actualValue),
                unit
            )
        } else {
            actual_value_text_view.text = "-"
        }
    }

    private fun AddAttachmentsFragment(
        indicatorsStemexDetails: IndicatorStemexDetails,
        measureViewModel: MeasureViewModel?,
        isShowProgressBar: Boolean
    ) {
        // No attachments fragment is added without a parsed measure. Any fragment already in the
        // container stays.
        if (measureViewModel == null) return
        val bundle2 = Bundle()
        // The flags, attachment list, details, creator and appType travel to
        // AllAttachmentsFragment in its arguments bundle.
        bundle2.putSerializable("isShow", true)
        bundle2.putSerializable("isFromScoreBordDetail", true)
        bundle2.putSerializable(
            "attachmentViewModels",
            measureViewModel.attachments
        )
        bundle2.putSerializable("indicatorStemexDetails", indicatorsStemexDetails)
        bundle2.putSerializable("user", measureViewModel.createdBy)
        bundle2.putInt("appType", appType)
        val allAttachmentsFragment2 = AllAttachmentsFragment()
        allAttachmentsFragment2.setArguments(bundle2)

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame_layout_attachments_notes_activities_container,
                allAttachmentsFragment2
            ).commitAllowingStateLoss()
    }

    private fun AddCommentsFragment(indicatorStemexDetails: IndicatorStemexDetails) {
        val bundle = Bundle()
        bundle.putSerializable("indicatorStemexDetails", indicatorStemexDetails)
        bundle.putInt("appType", appType)
        // The two flags are passed to AllChatsFragment together with the details and appType.
        bundle.putBoolean("isForcedUpdate", true)
        bundle.putBoolean("isFromScoreCard", true)
        val allChatsFragment1 = AllChatsFragment()
        allChatsFragment1.setArguments(bundle)
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame_layout_comments_notes_activities_container,
                allChatsFragment1
            ).commitAllowingStateLoss()
    }

    private fun setupTopLayout(score: Int?) {
        // A null score hides the score text, both bar views and the status layout. A reload with a
        // score shows them again.
        if (score != null) {
            score_text_view.visibility = View.VISIBLE
            lineProgress.visibility = View.VISIBLE
            line_progress_background.visibility = View.VISIBLE
            animateScoreCardCount(
                score,
                lineProgress,line_progress_background,
                score_text_view
            )
            layoutStatusAndUnit.visibility = View.VISIBLE
        } else {
            score_text_view.visibility = View.GONE
            lineProgress.visibility = View.GONE
            line_progress_background.visibility = View.GONE
            layoutStatusAndUnit.visibility = View.GONE
        }
    }

     /**
      * Animates the bar's layout weight from 0 to score, then colors the bar, its background track
      * and the score text by band.
      */
     fun animateScoreCardCount(
        score: Int,
        lineProgress: TextView?,
        progressBarBackground: LinearLayout?,
        teamScore: TextView?
    ) {
        val va = ValueAnimator()
        va.setFloatValues( 0f,score.toFloat())
        va.addUpdateListener { animation ->
            val params =
                LinearLayout.LayoutParams( 0, lineProgress!!.layoutParams.height,animation.animatedValue as Float)
                lineProgress.layoutParams = params
                lineProgress.requestLayout()
        }
        // Plain linear interpolation: with score 80, fraction 0.5 gives weight 40.
        va.setEvaluator(TypeEvaluator { fraction: Float, startValue: Any, endValue: Any -> (startValue as Float) + (endValue as Float - startValue as Float) * fraction })
        // The animation runs for 50 ms. The colors below are applied right after start and do not
        // wait for it to finish.
        va.duration = 50
        va.start()

        (progressBarBackground!!.background as GradientDrawable).run {
            when {
                // Bands: 0 to 50 is red, 51 to 69 is orange, and everything else is green,
                // including scores above 69 and negative scores. Example: 65 is orange and
                // displays 65 followed by the percent string.
                score in 0..50 -> {
                    setColor(ContextCompat.getColor(this@MeasuresDetailActivity, R.color.RedWithOpacity))
                    (lineProgress!!.background as GradientDrawable).setColor (ContextCompat.getColor(this@MeasuresDetailActivity, R.color.Red)
                    )
                    teamScore!!.text =  String.format(resources.configuration.locale,"%d%s",(score),getString(R.string.percent))
                    teamScore.setTextColor(ContextCompat.getColor(this@MeasuresDetailActivity, R.color.Red))
                }
                score in 51..69 -> {
                    setColor(ContextCompat.getColor(this@MeasuresDetailActivity, R.color.OrangeWithOpacity))
                    (lineProgress!!.background as GradientDrawable).setColor( ContextCompat.getColor(this@MeasuresDetailActivity, R.color.Orange)
                    )
                    teamScore!!.setTextColor(ContextCompat.getColor(this@MeasuresDetailActivity, R.color.Orange))
                    teamScore.text = String.format(resources.configuration.locale,"%d%s",(score),getString(R.string.percent))
                }
                else -> {
                    setColor(ContextCompat.getColor(this@MeasuresDetailActivity, R.color.GreenWithOpacity))
                    (lineProgress!!.background as GradientDrawable).setColor( ContextCompat.getColor(this@MeasuresDetailActivity, R.color.colorApple)
                    )
                    teamScore!!.setTextColor(ContextCompat.getColor(this@MeasuresDetailActivity, R.color.colorApple))
                    teamScore.text = String.format(resources.configuration.locale,"%d%s",(score),getString(R.string.percent))
                }
            }
        }
    }

    private fun setUpTags(tags: ArrayList<Tag>?) {
        // A new flex layout manager is set on every call. Tags flow left to right in rows starting
        // at the left edge.
        val flexboxLayoutManager = FlexibleFlexboxLayoutManager(this)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        tags_recycler_view.layoutManager = flexboxLayoutManager


        // A null or empty list hides the whole tags container, including the no-tags text, so no
        // placeholder is shown.
        if (tags != null && tags.size > 0) {
            tags_container.visibility = View.VISIBLE
            no_tags_text_view.visibility = View.GONE
            tags_recycler_view.visibility = View.VISIBLE
            val itemDetailsTagsAdapter = ItemDetailsTagsAdapter(tags)
            tags_recycler_view.adapter = itemDetailsTagsAdapter
        } else {
            tags_container.visibility = View.GONE
            tags_recycler_view.visibility = View.GONE
            no_tags_text_view.visibility = View.GONE
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Code 2 is the edit screen and 1196 is log actual. RESULT_OK is passed on so this
                // screen's caller knows the measure changed, then the details are reloaded with
                // the score bar refreshed.
                2, 1196 -> {
                    setResult(RESULT_OK)
                    indicatorId?.let { getMesaerDetail(it,true) }
                }
            }
        }
    }

    /**
     * These implement ActivityDetailsInterface. The ?. leaves visibility untouched when the header
     * view reference is null.
     */
    override fun showTopHeader() {
        top_header_relative_layout?.visibility = View.VISIBLE
    }

    override fun hideTopHeader() {
        top_header_relative_layout?.visibility = View.GONE
    }
}
