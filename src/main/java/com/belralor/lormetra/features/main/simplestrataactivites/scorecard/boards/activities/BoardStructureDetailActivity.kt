/*
 * Shows one scorecard board's details, namely its name, owner, score, counts, label texts and
 * tags, and loads them from the server each time the screen resumes. getStarterIntent puts the
 * board id into the launching intent. onResume reads the id back and calls getBoardDetails, which
 * sends an authorised request through a retry helper. A successful response whose body carries
 * code 2000 goes to setBoardDetails. That method fills the views and wires the count containers to
 * open either the key results screen with an entity type or the owner's board activity screen. A
 * failed call, an unsuccessful HTTP status, a missing body or any other code all end in the same
 * toast error.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity
import com.lormetra.indicators.data.extras.Board
import com.lormetra.indicators.data.models.Tag
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.stemexe.R
import com.belralor.lormetra.core.ion.Error
import com.belralor.lormetra.core.ion.ErrorType
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.MainResponse
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.BoardActivityLauncherActivity
import com.nex3z.flowlayout.FlowLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BoardStructureDetailActivity : BaseActivity() {

    companion object {
        /**
         * Extra key under which the board id travels in the starting intent.
         */
        const val BOARD_ID = "BOARD_ID"

        /**
         * Builds the intent that opens this screen for the given board id; onResume reads the id
         * back under BOARD_ID.
         */
        fun getStarterIntent(context: Context, boardId: Int): Intent {
            val intent = Intent(context, BoardStructureDetailActivity::class.java)
            intent.putExtra(BOARD_ID, boardId)
            return intent
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_board_structure_detail
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        val toolbar = findViewById<View>(R.id.toolbar)
        val back = toolbar.findViewById<View>(R.id.ibToolbarBack)
        back.visibility = View.VISIBLE
        // The toolbar's back button runs the activity's default back handling directly.
        back.setOnClickListener { super.onBackPressed() }
        val title = toolbar.findViewById<TextView>(R.id.tvToolbarTitle)
        title.text = "Board Details"
    }

    /**
     * Details are fetched on every resume, not only on create, so coming back from a screen opened
     * here loads the board again.
     */
    override fun onResume() {
        super.onResume()
        val intent = intent
        if (intent != null) {
            showProgress()
            // A missing extra gives -1, and that value is still sent as the id.
            getBoardDetails(intent.getIntExtra(BOARD_ID, -1))
        }
    }

    private fun getBoardDetails(boardId: Int) {
        val queryParams = HashMap<String, Int>()
        // The board id is sent as the query parameter named id.
        queryParams["id"] = boardId
        // The token from SimpleStrataManager goes into the request as a Bearer authorisation
        // header.
        val call = RestClient.getClient().fetchBoardDetail(
                "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata, queryParams)
        APIHelper.enqueueWithRetry(call, object : Callback<MainResponse<Board?>?> {
            override fun onResponse(call: Call<MainResponse<Board?>?>, response: Response<MainResponse<Board?>?>) {
                // Progress is hidden before the response is checked, so it goes away on success
                // and on error alike.
                hideProgress()
                val mainResponse = response.body()
                if (response.isSuccessful && mainResponse != null) {
                    val responseCode = mainResponse.responseCode
                    // Only response code 2000 counts as success; any other code falls through to
                    // the error below.
                    if (null != responseCode && responseCode == 2000) {
                        // The cast drops the nullable Board type; setBoardDetails still checks the
                        // result for null.
                        setBoardDetails(mainResponse as MainResponse<Board>)
                        return
                    }
                }
                showError(Error(ErrorType.TOAST, "Something went wrong!"))
            }

            // Transport failures show the same toast as a rejected response.
            override fun onFailure(call: Call<MainResponse<Board?>?>, t: Throwable) {
                hideProgress()
                showError(Error(ErrorType.TOAST, "Something went wrong!"))
            }
        })
    }

    /**
     * Fills the screen from the board; a null result leaves every view as it was.
     */
    private fun setBoardDetails(response: MainResponse<Board>) {
        val result = response.responseResult
        if (result != null) {
            findViewById<TextView>(R.id.board_name).text = result.name
            // The owner name is the first and last names joined by a space; with no owner, the
            // whole owner row is hidden.
            if (result.userOwner != null) {
                findViewById<TextView>(R.id.owner_name).text = result.userOwner?.userFirstName + " " + result.userOwner?.userLastName
            } else {
                val ownerContainer = findViewById<LinearLayout>(R.id.owner_container)
                ownerContainer.gone()
            }
            if (result.score != null) {
                // The score colour is picked by range: 0 to 50 is Red, 51 to 69 is Orange, and
                // anything else is colorApple, so 65 shows as "65 %" in Orange; a null score
                // leaves the view untouched.
                when (result.score) {
                    in 0..50 -> findViewById<TextView>(R.id.score_value).setTextColor(ca.getResourceColor(R.color.Red))
                    in 51..69 -> findViewById<TextView>(R.id.score_value).setTextColor(ca.getResourceColor(R.color.Orange))
                    else -> findViewById<TextView>(R.id.score_value).setTextColor(ca.getResourceColor(R.color.colorApple))
                }
                findViewById<TextView>(R.id.score_value).text = result.score.toString() + " %"
            }
            findViewById<TextView>(R.id.result_count).text = result.resultCount.toString()
            findViewById<TextView>(R.id.measure_count).text = result.measureCount.toString()
            findViewById<TextView>(R.id.job_count).text = result.jobCount.toString()
            findViewById<TextView>(R.id.activity_count).text = result.activityCount.toString()
            findViewById<TextView>(R.id.result_tv).text = result.keyResultsLabelText
            findViewById<TextView>(R.id.measure_tv).text = result.measuresLabelText
            findViewById<TextView>(R.id.job_tv).text = result.tacticsLabelText
            // Tags are cleared first, so loading again on resume does not add duplicate tag views.
            findViewById<FlowLayout>(R.id.tag_container).removeAllViews()
            for (tag: Tag in result.tags) {
                // Each tag view is inflated against the container to get its layout params, but it
                // is added by the next lines.
                val tagView = layoutInflater.inflate(R.layout.row_tag, findViewById<FlowLayout>(R.id.tag_container), false) as TextView
                tagView.text = tag.text
                findViewById<FlowLayout>(R.id.tag_container).addView(tagView)
            }
            // One intent carrying the board is shared by the three count containers; each click
            // overwrites entityType before starting it: 1 for results, 2 for measures and 3 for
            // jobs.
            val intent = Intent(this, ScoreCardKeyResultsActivity::class.java)
            intent.putExtra("board", result)
            findViewById<LinearLayout>(R.id.result_container).setOnClickListener {
                intent.putExtra("entityType", 1)
                startActivity(intent)
            }
            findViewById<LinearLayout>(R.id.measure_container).setOnClickListener {
                intent.putExtra("entityType", 2)
                startActivity(intent)
            }
            findViewById<LinearLayout>(R.id.job_container).setOnClickListener {
                intent.putExtra("entityType", 3)
                startActivity(intent)
            }
            findViewById<LinearLayout>(R.id.activity_container).setOnClickListener {

                // The activity screen opens only when the board has an owner, and it gets the
                // board id, the owner's user id and true; without an owner the tap does nothing.
                result.userOwner?.let { owner ->
                    startActivity(BoardActivityLauncherActivity.startIntent(this,
                            result.id,
                            owner.userId,
                            true
                    ))
                }
            }
        }
    }
}
