/*
 * Builds a selectable list of thirteen monthly periods, each with its first and last day, and
 * forwards the chosen ones to AddKeyPointsActivity. The launch extras (board, key result,
 * distribution, target) arrive through getIntent and are read in onCreate. The same Intent object
 * is later reused to start the next screen, so those extras travel with it. Selection state lives
 * in measuresList, which the adapter changes in place, and an adapter observer enables the add
 * button only while at least one month is checked. A RESULT_OK reply to request 2 finishes this
 * screen with RESULT_OK.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateMeasures

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.GroupList
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.Board
import com.belralor.lormetra.features.main.simplestrataactivites.utils.FormatsUtil

import java.util.Calendar

class KeyPointsActivity : BaseActivity() {

    companion object {
        /**
         * Packs the extras that onCreate reads back; the keys must match the getSerializableExtra
         * and getIntExtra calls there.
         */
        fun getIntent(
            ctx: Context,
            board: Board,
            mKeyResult: GroupList?,
            distribution: Int,
            target: Int
        ) = Intent(ctx, KeyPointsActivity::class.java).apply {
            putExtra("board", board)
            putExtra("distribution", distribution)
            putExtra("keyResult", mKeyResult)
            putExtra("target", target)
        }
    }

    override fun layoutId() = R.layout.activity_key_points

    /**
     * Kept so goToKeyPoint can retarget the launching Intent and keep its extras, instead of
     * building a new one.
     */
    var receivedIntent: Intent? = null
    var mKeyResult: GroupList? = null
    var currentBoard: Board? = null
    var target: Int? = null
    var keyPointsAdapter: KeyPointsAdapter? = null
    /**
     * Shared with KeyPointsAdapter, which toggles isChecked on these same objects.
     */
    val measuresList = arrayListOf<Measures>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        receivedIntent = intent

        val ibToolbarBack = findViewById<ImageButton>(R.id.ibToolbarBack)
        if (ibToolbarBack != null) {
            ibToolbarBack.visibility = View.VISIBLE
            ibToolbarBack.setImageDrawable(getDrawable(R.drawable.ic_icon_arrow_back))
            ibToolbarBack.setOnClickListener {
                onBackPressed()
            }
        }

        keyPointsAdapter = KeyPointsAdapter(measuresList)
        findViewById<RecyclerView>(R.id.search_list)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = keyPointsAdapter
        }

        // The board cast fails if the extra is absent, so callers are expected to go through getIntent,
        // which always sets it; the key result may be null.
        mKeyResult = intent.getSerializableExtra("keyResult") as GroupList?
        currentBoard = intent.getSerializableExtra("board") as Board
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text =
            "Select %s".format(currentBoard!!.keyPointsLabelText)

        // A missing extra yields -1, so target is never null here and the target!! below cannot
        // throw.
        target = intent.getIntExtra("target", -1)

        val now = Calendar.getInstance()
        // Day 0 of January rolls back to December 31 of the previous year, so the 13 passes
        // (0..12) cover that December through December of the current year.
        now.set(now[Calendar.YEAR], Calendar.JANUARY, 0) // JANUARY
        for (i in 0..12) {
            now[Calendar.DAY_OF_MONTH] = now.getActualMinimum(Calendar.DAY_OF_MONTH)
            val firstDayMonth = now.time
            now[Calendar.DAY_OF_MONTH] = now.getActualMaximum(Calendar.DAY_OF_MONTH)
            val lastDayMonth = now.time
            measuresList.add(
                Measures(
                    i,
                    FormatsUtil.getInstance().titleFormatKeyPointDate.format(now.time),
                    FormatsUtil.getInstance().abbrMonthYearXFormat.format(firstDayMonth),
                    FormatsUtil.getInstance().abbrMonthYearXFormat.format(lastDayMonth),
                    target!!
                )
            )
            // Adding a month from the last day clamps the day (Jan 31 becomes Feb 28 or 29); the
            // day is reset to the minimum at the top of the next pass, so each pass still lands on
            // the intended month.
            now.add(Calendar.MONTH, 1)
        }

        keyPointsAdapter?.notifyDataSetChanged()

        findViewById<AppCompatButton>(R.id.add_result_button).setOnClickListener {
            goToKeyPoint()
        }

        // Registered after the list is filled, so it reacts only to later toggles; before the
        // first tap, the button's enabled state is whatever the layout sets.
        val mObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                findViewById<AppCompatButton>(R.id.add_result_button).isEnabled =
                    (keyPointsAdapter?.getSelectedMeasures()?.isNotEmpty() == true)
            }
        }
        keyPointsAdapter?.registerAdapterDataObserver(mObserver)
    }

    private fun goToKeyPoint() {
        receivedIntent?.let {
            it.setClass(this, AddKeyPointsActivity::class.java)
            val measures = keyPointsAdapter!!.getSelectedMeasures()

            // Sends the index values of the checked Measures, which match their list positions
            // here because index is the loop counter.
            it.putExtra("measures", measures.toIntArray())
            startActivityForResult(it, 2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A success from request 2 closes this screen and passes success back to the caller.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
