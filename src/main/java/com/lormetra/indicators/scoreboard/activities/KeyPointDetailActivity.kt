/*
 * Shows the details of one key point loaded from the server and lets the user sign, revoke, edit
 * or delete it. onCreate reads the id from the intent and calls getKeyPointFromServer. That call
 * stores the response in keypointData and passes it to setKeyPointData, which fills the text
 * views, colours the score, builds the toolbar popup menu and swaps history, attachment and
 * comment fragments into their containers. A successful sign or revoke re-fetches and sets
 * keyPointChanged, which onBackPressed turns into RESULT_OK. A successful delete finishes with
 * RESULT_OK, and a successful edit in KPActivity triggers a re-fetch plus RESULT_OK. Each network
 * call reads the token from the "SIMPLE_STRATA_ACCESS_TOKEN" preference and runs asynchronously
 * through a Retrofit callback.
 */
package com.lormetra.indicators.scoreboard.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.PopupMenu

import androidx.core.content.ContextCompat

import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.History
import com.lormetra.indicators.data.models.base.MainResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.fragments.AllAttachmentsFragment
import com.lormetra.indicators.fragments.AllChatsFragment
import com.lormetra.indicators.fragments.AllHistoryFragment
import com.lormetra.indicators.fragments.ConfirmationSSDialogFragment
import com.lormetra.indicators.scoreboard.models.KeyPointData
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.invisible
import com.lormetra.indicators.utils.java.ErrorType
import com.lormetra.indicators.utils.showError
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_key_point_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KeyPointDetailActivity : BaseActivity() {
    /**
     * Layout whose synthetic view references (tvToolbarTitle, score_text_view, the frame
     * containers and others) are used directly throughout this activity.
     */
    override fun layoutId() = R.layout.activity_key_point_detail

    companion object {
        /**
         * Intent extra key; onCreate reads it with a default of 0.
         */
        const val KEY_POINT_ID = "KEY_POINT_ID"
        /**
         * Request code for the edit screen; onActivityResult only reacts to this code.
         */
        const val UPDATE_KP_RC = 123

        /**
         * Callers must supply the id here, since a missing extra makes onCreate request key point
         * 0.
         */
        fun getStartIntent(context: Context, keyPointId: Int): Intent {
            val intent = Intent(context, KeyPointDetailActivity::class.java)
            intent.putExtra(KEY_POINT_ID, keyPointId)
            return intent
        }
    }

    /**
     * Set once in onCreate and later read with !! in onActivityResult.
     */
    private var keypointId: Int? = null
    /**
     * Latest successful response; the edit and delete menu items read this field rather than the
     * captured data, so they see the newest copy after a re-fetch.
     */
    private var keypointData: KeyPointData? = null
    /**
     * True after a successful sign or revoke; a later failed sign or revoke resets it to false
     * even if an earlier one succeeded, so back then reports no change.
     */
    private var keyPointChanged = false

    /**
     * Copied from data.isSigned on each load and read each time the popup opens to choose which
     * items it shows.
     */
    private var isSigned = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(true)
        // Title stays blank until the response supplies the label text.
        tvToolbarTitle.text = ""
        ibToolbarBack.visible()
        ibToolbarBack.setOnClickListener { onBackPressed() }
        // Only the icon is set here; setKeyPointData decides whether the button is visible.
        ibToolbarRight.setImageResource(R.drawable.ic_nav_more_white)

        // The fetch starts immediately; without the extra the id becomes 0 and that id is
        // requested.
        intent?.let {
            keypointId = it.getIntExtra(KEY_POINT_ID, 0)
            getKeyPointFromServer(keypointId!!)
        }

    }

    /**
     * The message is the fixed delete text and the title is the key point title, which may be
     * null. Confirm runs the delete request, while cancel only dismisses the dialog.
     */
    private fun showConfirmationDialog(title: String?) {
        val confirmationDialog = ConfirmationSSDialogFragment.newInstance(
            title,
            getString(R.string.keypoint_delete_msg),
            getString(R.string.confirm),
            getString(R.string.cancel),
            false
        )
        confirmationDialog.setConfirmationDialogButtonsListener(object :
            ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener {
            override fun onPositiveClicked() {

                actionPerformOnDeleteMenu()
            }

            override fun onNegativeClicked() {
                confirmationDialog.dismiss()
            }
        })
        // Shown with an empty tag, so it cannot be looked up by tag later.
        confirmationDialog.show(supportFragmentManager, "")
    }

    /**
     * Sends action code 3 for keypointId, or 0 if it is still null. On success the result is set
     * to RESULT_OK and the screen closes. On failure or a non-success response only the progress
     * is hidden and the screen stays open unchanged.
     */
    private fun actionPerformOnDeleteMenu() {

        showProgress()
        val client = RestClient.getClient(shouldAddBodyParams = false)
        val authToken =
            IndicatorPreference.getInstance()
                .getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN")
        client.actionOnKeypoint(authToken, keypointId ?: 0, 3)
            .enqueue(object : retrofit2.Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    hideProgress()
                    if (response.isSuccessful) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    hideProgress()
                }

            })
    }

    /**
     * Loads a key point by id and renders it. Both an unsuccessful response and a network failure
     * show the same toast. A successful body whose responseResult is null still reaches
     * setKeyPointData, which then skips every data-dependent view.
     */
    private fun getKeyPointFromServer(keyId: Int) {
        showProgress()
        val client = RestClient.getClient(shouldAddBodyParams = false)
        val authToken =
            IndicatorPreference.getInstance()
                .getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN")
        // The key "Id" becomes the query parameter name; the map holds just this one entry.
        val queryMap = ArrayMap<String, Int>()
        queryMap["Id"] = keyId

        client.getKeyPointDetail(authToken, queryMap)
            .enqueue(object : retrofit2.Callback<MainResponse<KeyPointData>> {
                override fun onResponse(
                    call: Call<MainResponse<KeyPointData>>,
                    response: Response<MainResponse<KeyPointData>>
                ) {
                    hideProgress()
                    val body = response.body()
                    // A successful response can still have an empty body, so both checks guard the
                    // rendering.
                    if (response.isSuccessful && body != null) {
                        // Stored before rendering so the menu actions and the edit flow use this
                        // copy.
                        keypointData = body.responseResult
                        setKeyPointData(keypointData)
                    } else {
                        showError(com.lormetra.indicators.utils.java.Error(ErrorType.TOAST, "Something went wrong!"))
                    }
                }

                override fun onFailure(call: Call<MainResponse<KeyPointData>>, t: Throwable) {
                    hideProgress()
                    showError(com.lormetra.indicators.utils.java.Error(ErrorType.TOAST, "Something went wrong!"))
                }

            })
    }

    /**
     * Fills the screen from one response and may run several times, once per re-fetch. Views are
     * only overwritten, never cleared, and listeners are replaced rather than added.
     */
    private fun setKeyPointData(data: KeyPointData?) {
        if (data != null) {
            // For example, label text "Milestone" gives the title "Milestone Details".
            tvToolbarTitle.text = "${data.keyPointLabelText} Details"

            // is signed
            this.isSigned = data.isSigned

            // The menu button is shown only when the allowed actions include Id 4. invisible keeps
            // its space in the toolbar, unlike gone.
            val allowedIcon = data.allowedActionList.find { it.Id == 4 }
            if (allowedIcon != null) {
                ibToolbarRight.visible()
            } else {
                ibToolbarRight.invisible()
            }

            // Id 2 gates both the edit and the delete items.
            val containsEdit =
                (data.allowedActionList.find { it.Id == 2 } != null)

            // Captures data and containsEdit from this load; sign and revoke use data.id, while
            // edit and delete read the keypointData field.
            ibToolbarRight.setOnClickListener {
                val wrapper =
                    ContextThemeWrapper(this, R.style.myPopupMenu)
                val menu =
                    PopupMenu(wrapper, ibToolbarRight)
                menu.menuInflater.inflate(R.menu.keypoint_sign_menu, menu.menu)
                // Signed shows only revoke. Unsigned shows sign, plus edit and delete when
                // containsEdit is true; for example, unsigned with Ids 4 and 2 gives sign, edit
                // and delete.
                if (isSigned) {
                    menu.menu.findItem(R.id.revoke).isVisible = true
                    menu.menu.findItem(R.id.sign).isVisible = false
                    menu.menu.findItem(R.id.edit).isVisible = false
                    menu.menu.findItem(R.id.delete).isVisible = false
                } else {
                    menu.menu.findItem(R.id.sign).isVisible = true
                    menu.menu.findItem(R.id.revoke).isVisible = false
                    if (containsEdit) {
                        menu.menu.findItem(R.id.edit).isVisible = true
                        menu.menu.findItem(R.id.delete).isVisible = true
                    } else {
                        menu.menu.findItem(R.id.edit).isVisible = false
                        menu.menu.findItem(R.id.delete).isVisible = false
                    }
                }
                // Any item other than sign, edit or delete falls into the revoke branch. Returning
                // true marks the click as handled.
                menu.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.sign -> {
                            signKeypoint(data.id)
                        }
                        R.id.edit -> {
                            actionPerformOnEditMenu(keypointData)
                        }
                        R.id.delete -> {
                            showConfirmationDialog(keypointData?.title)
                        }
                        else -> {
                            revokeKeypoint(data.id)
                        }
                    }
                    true
                }
                menu.show()
            }

            title_text_view.text = data.title

            // Null or empty dates show "-"; otherwise FormatsUtil formats the raw string.
            start_date_value_text_view.text =
                if(data.startDate.isNullOrEmpty())
                    "-"
                else
                    FormatsUtil.getInstance()
                        .getFormatedDate( this@KeyPointDetailActivity, data.startDate)

            end_date_value_text_view.text =
                if(data.endDate.isNullOrEmpty())
                    "-"
                else
                    FormatsUtil.getInstance()
                        .getFormatedDate( this@KeyPointDetailActivity, data.endDate)

            // A missing cut-off date shows the "none" string instead of "-".
            report_date_value_text_view.text =
                if(data.cutOffDate.isNullOrEmpty())
                    getString(R.string.none)
                else
                    FormatsUtil.getInstance()
                        .getFormatedDate( this@KeyPointDetailActivity, data.cutOffDate)
            // Colour bands: 0..50 red, 51..69 orange, and anything else (70 and above, or
            // negative) uses colorApple. For example, 65 gives orange text and indicator plus "65
            // %".
            if (data.score != null) {
                score_root.visible()
                if ((0..50).contains(data.score!!)) {
                    score_text_view.setTextColor(
                        ContextCompat.getColor(
                            score_text_view.context,
                            R.color.Red
                        )
                    )
                    score_text.setTextColor(
                        ContextCompat.getColor(
                            score_text_view.context,
                            R.color.Red
                        )
                    )
                    score_progress.setIndicatorColor(
                        ContextCompat.getColor(
                            score_text_view.context,
                            R.color.Red
                        )
                    )
                } else if ((51..69).contains(data.score!!)) {
                    score_text_view.setTextColor(
                        ContextCompat.getColor(
                            score_text_view.context,
                            R.color.Orange
                        )
                    )
                    score_text.setTextColor(
                        ContextCompat.getColor(
                            score_text_view.context,
                            R.color.Orange
                        )
                    )
                    score_progress.setIndicatorColor(
                        ContextCompat.getColor(
                            score_text_view.context,
                            R.color.Orange
                        )
                    )
                } else {
                    score_text_view.setTextColor(
                        ContextCompat.getColor(
                            score_text_view.context,
                            R.color.colorApple
                        )
                    )
                    score_text.setTextColor(
                        ContextCompat.getColor(
                            score_text_view.context,
                            R.color.colorApple
                        )
                    )
                    score_progress.setIndicatorColor(
                        ContextCompat.getColor(
                            score_text_view.context,
                            R.color.colorApple
                        )
                    )
                }
                score_text_view.text = "${data.score} %"
                score_text.text = "${data.score} %"
            } else {
                score_text_view.text = "-"
            }

            created_on_value_text_view.text =
                if(data.creationDate.isNullOrEmpty())
                    "-"
                else
                    FormatsUtil.getInstance()
                                .getFormatedDate( this@KeyPointDetailActivity, data.creationDate)

            // A missing creator shows "-"; otherwise first and last names are joined with a space.
            created_by_value_text_view.text = if (data.createdByUser != null) "${data.createdByUser.userFirstName} ${data.createdByUser.userLastName}" else "-"

            // The history section is hidden when the list is null or empty, so setHistory only
            // ever receives a non-empty list.
            if (!data.historyList.isNullOrEmpty()) {
                history_container_linear_layout.visible()
                setHistory(data.historyList)
            } else {
                history_container_linear_layout.gone()
            }
            // Both fragments are replaced on every load, so a refresh after sign, revoke or edit
            // rebuilds them with new arguments.
            setAttachments(data)
            addComments(data)
        }

        // Set outside the null check so the expanders work even without data. Each tap toggles
        // between GONE and visible, with the arrow rotated 180 degrees when open.
        additional_arrow_image_view.setOnClickListener {
            if (additional_fields_content_container.visibility == View.GONE) {
                additional_fields_content_container.visible()
                additional_arrow_image_view.animate().rotation(180f)
            } else {
                additional_fields_content_container.gone()
                additional_arrow_image_view.animate().rotation(0f)
            }
        }

        history_arrow_image_view.setOnClickListener {
            if (history_content_container.visibility == View.GONE) {
                history_content_container.visible()
                history_arrow_image_view.animate().rotation(180f)
            } else {
                history_content_container.gone()
                history_arrow_image_view.animate().rotation(0f)
            }
        }
    }

    /**
     * Hands the current data to KPActivity; its RESULT_OK comes back through onActivityResult with
     * UPDATE_KP_RC.
     */
    private fun actionPerformOnEditMenu(keypointData: KeyPointData?) {
        val intent = KPActivity.getStartIntent(this, keypointData)
        startActivityForResult(intent, UPDATE_KP_RC)
    }

    /**
     * After a successful edit the screen re-fetches and also sets RESULT_OK, so the opener learns
     * of the change even if the user just backs out.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                UPDATE_KP_RC -> {
                    getKeyPointFromServer(keypointId!!)
                    setResult(Activity.RESULT_OK)
                }
            }
        }
    }

    /**
     * The list is cast to Serializable for the bundle, and FROM_KEY_POINTS is always true here.
     */
    private fun setHistory(historyList: List<History>) {
        val bundle = Bundle()
        bundle.putBoolean(AllHistoryFragment.FROM_KEY_POINTS, true)
        bundle.putSerializable(AllHistoryFragment.KEY_HISTORY_DATA, historyList as Serializable)
        val allHistoryFragment = AllHistoryFragment()
        allHistoryFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame_layout_history_activities_container,
                allHistoryFragment
            )
            .commit()
    }

    /**
     * Passes the attachment list, key point id and creator to AllAttachmentsFragment under the
     * string keys written here, with appType 0.
     */
    private fun setAttachments(keyPointData: KeyPointData) {
        val bundle = Bundle()
        bundle.putSerializable("isShow", true)
        bundle.putSerializable("isFromScoreBordDetail", true)
        bundle.putSerializable(
            "attachmentViewModels",
            keyPointData.attachmentList as Serializable
        )
        bundle.putInt("keyPointId", keyPointData.id)
        bundle.putSerializable(
            "user",
            keyPointData.createdByUser
        )
        bundle.putInt("appType", 0)

        val allAttachmentsFragment1 = AllAttachmentsFragment()
        allAttachmentsFragment1.arguments = bundle

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame_layout_attachments_notes_activities_container,
                allAttachmentsFragment1
            ).commit()
    }

    /**
     * Passes the comment list and key point id to AllChatsFragment, along with the flags
     * isForcedUpdate and isFromScoreCard.
     */
    private fun addComments(keyPointData: KeyPointData) {
        val bundle = Bundle()
        bundle.putSerializable(
            "COMMENT_DATA",
            keyPointData.commentList as Serializable
        )
        bundle.putInt("KEY_POINT_ID", keyPointData.id)
        bundle.putInt("appType", 0)
        bundle.putBoolean("isForcedUpdate", true)
        bundle.putBoolean("isFromScoreCard", true)

        val allChatsFragment = AllChatsFragment()
        allChatsFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame_layout_comments_notes_activities_container,
                allChatsFragment
            )
            .commit()
    }

    /**
     * No progress is shown while signing; on success the re-fetch shows progress and redraws the
     * menu state from the new isSigned value.
     */
    private fun signKeypoint(keyPointId: Int) {
        val client = RestClient.getClient(shouldAddBodyParams = false)
        val authToken =
            IndicatorPreference.getInstance()
                .getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN")
        client.signKeyPoint(authToken, keyPointId).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    keyPointChanged = true
                    getKeyPointFromServer(keyPointId)
                } else {
                    keyPointChanged = false
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                keyPointChanged = false
            }
        })
    }

    /**
     * Mirrors signKeypoint with the revoke endpoint: success marks a change and re-fetches, while
     * failure clears keyPointChanged.
     */
    private fun revokeKeypoint(keyPointId: Int) {
        val client = RestClient.getClient(shouldAddBodyParams = false)
        val authToken =
            IndicatorPreference.getInstance()
                .getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN")
        client.revokeKeyPoint(authToken, keyPointId).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    keyPointChanged = true
                    getKeyPointFromServer(keyPointId)
                } else {
                    keyPointChanged = false
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                keyPointChanged = false
            }
        })
    }

    /**
     * Reports RESULT_OK only when keyPointChanged is true; results already set by the edit flow
     * stay in place when it is false.
     */
    override fun onBackPressed() {
        if(keyPointChanged)
            setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
