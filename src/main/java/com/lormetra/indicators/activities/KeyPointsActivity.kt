/*
 * Shows a selectable list of thirteen monthly periods, from the previous December through December
 * of the current year, and forwards the chosen ones to AddKeyPointsActivity. getIntent packs the
 * extras that onCreate reads back. onCreate builds one Measures per month into the list that
 * KeyPointsAdapter shows in a vertical RecyclerView. The add button reuses the incoming intent, so
 * every original extra travels on with the selected measures. A RESULT_OK from that screen is
 * passed back to this screen's caller before it closes.
 */
package com.lormetra.indicators.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.R
import com.lormetra.indicators.adapters.KeyPointsAdapter
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.extras.Board
import com.lormetra.indicators.data.models.GroupList
import com.lormetra.indicators.data.models.Measures
import com.lormetra.indicators.utils.FormatsUtil
import java.io.Serializable
import java.util.Calendar

class KeyPointsActivity : BaseActivity() {

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the return from
         * AddKeyPointsActivity.
         */
        private const val REQUEST_CREATE_KEY_RESULT = 2
        /**
         * Use this to start the screen so the extras carry the keys onCreate reads; board is cast
         * to Serializable here, so a non-serializable board throws.
         */
        fun getIntent(
            ctx: Context,
            board: Board,
            mKeyResult: GroupList?,
            distribution: Int,
            target: Int
        ): Intent {
            return Intent(ctx, KeyPointsActivity::class.java)
                .putExtra("board", board as Serializable)
                .putExtra("distribution", distribution)
                .putExtra("keyResult", mKeyResult as Serializable?)
                .putExtra("target", target)
        }
    }

    /**
     * Handed to KeyPointsAdapter while still empty and filled afterwards by the month loop, which
     * is why notifyDataSetChanged follows the loop.
     */
    val measuresList = ArrayList<Measures>()
    var currentBoard: Board? = null
    var receivedIntent: Intent? = null
    var mKeyResult: GroupList? = null
    var keyPointsAdapter: KeyPointsAdapter? = null
    var target: Int? = null

    @LayoutRes
    override fun layoutId() = R.layout.activity_key_points

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        val intent = this.intent
        receivedIntent = intent

        val btBack = findViewById<ImageButton>(R.id.ibToolbarBack)
        btBack?.let {
            btBack.visibility = View.VISIBLE
            btBack.setImageDrawable(getDrawable(R.drawable.ic_icon_arrow_back))
            btBack.setOnClickListener { onBackPressed() }
        }
        keyPointsAdapter = KeyPointsAdapter(measuresList)
        findViewById<RecyclerView>(R.id.search_list)?.let { recyclerView ->
            val mLayoutManager = LinearLayoutManager(
                recyclerView.context, RecyclerView.VERTICAL, false
            )
            recyclerView.layoutManager = mLayoutManager
            recyclerView.adapter = keyPointsAdapter
        }
        // The cast is nullable because getIntent accepts a null key result, so opening the
        // screen with a null key result leaves mKeyResult null.
        mKeyResult = intent.getSerializableExtra("keyResult") as GroupList?
        currentBoard = intent.getSerializableExtra("board") as Board

        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text =
            String.format("Select %s", currentBoard!!.keyPointsLabelText)

        // getIntExtra never yields null, so target!! in the loop cannot throw; a missing extra
        // gives -1.
        target = intent.getIntExtra("target", -1)
        val calendarInstance = Calendar.getInstance()
        // Day 0 of January rolls back to the last day of the previous year
        calendarInstance[Calendar.MONTH] = 0
        calendarInstance[Calendar.DATE] = 0
        // Thirteen passes (0..12): each sets the day to the month's first day and then its last
        // day to get the start and end dates. The title is formatted from the last day, and the
        // loop index is passed as the Measures' first argument.
        for (year in 0..12) {
            calendarInstance[Calendar.DAY_OF_MONTH] =
                calendarInstance.getActualMinimum(Calendar.DAY_OF_MONTH)
            val startDate = calendarInstance.time
            calendarInstance[Calendar.DAY_OF_MONTH] =
                calendarInstance.getActualMaximum(Calendar.DAY_OF_MONTH)
            val endDate = calendarInstance.time
            measuresList.add(
                Measures(
                    year, FormatsUtil.getInstance().getTitleFormatKeyPointDate()
                        .format(calendarInstance.time),
                    FormatsUtil.getInstance().getAbbrMonthYearXFormat().format(startDate),
                    FormatsUtil.getInstance().getAbbrMonthYearXFormat()
                        .format(endDate),
                    target!!
                )
            )
            // Adding a month from a last day clamps to the next month's length, for example the
            // 31st becomes the 28th or 29th. That is harmless because the next pass resets the day
            // to the first.
            calendarInstance.add(Calendar.MONTH, 1)
        }
        keyPointsAdapter?.notifyDataSetChanged()
        findViewById<AppCompatButton>(R.id.add_result_button).setOnClickListener { goToKeyPoint() }

        // Registered after the initial notifyDataSetChanged, so that call doesn't reach it. Only
        // onChanged is overridden, so range-based notifications leave the button state as it was.
        keyPointsAdapter?.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                findViewById<AppCompatButton>(R.id.add_result_button).isEnabled =
                    (keyPointsAdapter != null && keyPointsAdapter!!.getSelectedMeasures() != null && !keyPointsAdapter!!
                        .getSelectedMeasures()
                        .isEmpty())
            }
        })
    }

    private fun goToKeyPoint() {
        // The received intent is retargeted rather than rebuilt, so board, distribution, keyResult
        // and target pass through unchanged.
        val intent = receivedIntent
        intent?.setClass(this, AddKeyPointsActivity::class.java)
        intent?.putExtra(
            "measures",
            keyPointsAdapter!!.getSelectedMeasures().toIntArray()
        )
        intent?.let { startActivityForResult(it, REQUEST_CREATE_KEY_RESULT) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including a cancel, keeps this screen open so the selection can be
        // changed.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CREATE_KEY_RESULT) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
