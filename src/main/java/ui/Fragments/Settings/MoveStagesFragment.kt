/*
 * Lists the stages for a job application and, for close actions, lets the user pick one before
 * moving on to a close-reason screen. onActivityCreated reads the arguments, builds the adapter
 * and calls getStages, whose callback fills the adapter. The status it asks for, "Open" or
 * "Closed", follows the action type. For CLOSE and MOVE_CLOSE the menu shows a Next item. Tapping
 * it copies the selected stage's id into this fragment's arguments bundle and opens
 * CloseReasonFragment with that same bundle.
 */
package ui.Fragments.Settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import app.App

import com.higher.vacancies.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_move_stage.*

import models.Stage

import rest.AccountManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.Settings.MoveStagesAdapter
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Vacancies.CloseReasonFragment

import utils.HigherTextUtil
import utils.MarginItemDecoration
import utils.Util

class MoveStagesFragment : BaseFragment() {


    @Inject
    lateinit var accountManager: AccountManager

    /**
     * Built in onActivityCreated; onOptionsItemSelected reads the selection from it, so the menu
     * handler relies on that setup having run.
     */
    lateinit var moveStagesAdapter: MoveStagesAdapter
    var vacancyId: Int = 0
    var candidateId: Int = 0
    /**
     * Read from the "MoveType" argument; a missing value gives null, which getStages handling
     * treats like CLOSE.
     */
    var actionType : ACTION_TYPE? = null
    var potintailCandidateId: Int = 0
    var jobApplicationId: Int = 0
    var isMycandidate = false

    /**
     * MOVE loads open stages in the adapter's NORMAL mode. CLOSE and MOVE_CLOSE load closed stages
     * in SELECT mode and are the only types that show the Next menu item.
     */
    enum class ACTION_TYPE {
        MOVE,
        CLOSE,
        MOVE_CLOSE
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_move_stage, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops items other menus added, so for MOVE (or a null type) the toolbar
        // has no items from this fragment.
        menu.clear()
        if (actionType == ACTION_TYPE.CLOSE || actionType == ACTION_TYPE.MOVE_CLOSE) {
            inflater.inflate(R.menu.general_save_menu, menu)
            val item = menu.findItem(R.id.action_save)
            val next = getString(R.string.next)
            // The title is the "next" string styled through HigherTextUtil with the font named by
            // the sf_medum resource.
            item.title =
                HigherTextUtil.applyFontSpannableText(next, getString(R.string.sf_medum))
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_save) {
            // getselectItemId returns the chosen Stage or null; with nothing chosen the user gets
            // a toast and stays here.
            if (moveStagesAdapter.getselectItemId() != null) {
                // send the data fragment
                if (arguments != null) {
                    // Writing into this fragment's own arguments means the bundle handed on keeps
                    // isMyCandidate_, JobApplicationId and MoveType and gains StageId; the !!
                    // throws if the stage's id is null.
                    arguments?.putInt(
                        "StageId",
                        moveStagesAdapter.getselectItemId()?.stageId!!
                    )
                }
                addFragment(CloseReasonFragment(), true, "Close as", arguments)
            } else {
                Toast.makeText(activity, "Please select a stage!", Toast.LENGTH_SHORT).show()
            }
        }

        // The super result is returned even after handling the save item.
        return super.onOptionsItemSelected(item)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection must come before the adapter is built, because the adapter takes
        // accountManager and reading the lateinit field earlier would throw.
        App.getNetworkComponent().inject(this)
        if (arguments != null) {
            // Missing keys fall back to false and 0, so a bundle without JobApplicationId requests
            // stages for id 0.
            this.isMycandidate = arguments!!.getBoolean("isMyCandidate_")
            this.jobApplicationId = arguments!!.getInt("JobApplicationId")
            this.actionType = arguments!!.getSerializable("MoveType") as ACTION_TYPE?
        }

        rc_move_stages.layoutManager =
            LinearLayoutManager(context)
        rc_move_stages.addItemDecoration(
            MarginItemDecoration(
                Util.pxFromDp(6f),
                Util.pxFromDp(12f),
                Util.pxFromDp(12f),
                Util.pxFromDp(12f)
            )
        )

        // The adapter starts with an empty list; getStages replaces it when the response arrives.
        moveStagesAdapter =
            MoveStagesAdapter(ArrayList<Stage>(), accountManager, arguments!!)
        moveStagesAdapter.isMycandidate = this.isMycandidate
        rc_move_stages.adapter = moveStagesAdapter

        // The three cases map MOVE to "Open" with NORMAL, and CLOSE, MOVE_CLOSE or null to
        // "Closed" with SELECT.
        if (actionType == ACTION_TYPE.MOVE) {
            getStages("Open")
            moveStagesAdapter.moveType = MoveStagesAdapter.MOVE_TYPE.NORMAL
        } else if (actionType == ACTION_TYPE.CLOSE) {
            getStages("Closed")
            moveStagesAdapter.moveType = MoveStagesAdapter.MOVE_TYPE.SELECT
        }else
        {
            getStages("Closed")
            moveStagesAdapter.moveType = MoveStagesAdapter.MOVE_TYPE.SELECT
        }
        // The toolbar colour is set here and again in onResume, so it is restored when this
        // fragment shows again.
        changeToolBarCorner(getColor(R.color.bg))
    }

    override fun onResume() {
        super.onResume()
        changeToolBarCorner(getColor(R.color.bg))

    }

    /**
     * Shows the spinner, then asks accountManager for stages with the given status for
     * jobApplicationId; the result arrives later in the callback.
     */
    fun getStages(status: String) {
        pb_loading_stages.visibility = View.VISIBLE
        accountManager.getStages(
            status,
            jobApplicationId, true,
            object : Callback<ArrayList<Stage>> {
                override fun onFailure(call: Call<ArrayList<Stage>>, t: Throwable) {
                    // The isAdded checks keep the callbacks from touching views after the fragment
                    // has been detached.
                    if (isAdded) {
                        pb_loading_stages.visibility = View.GONE
                    }
                }

                override fun onResponse(
                    call: Call<ArrayList<Stage>>,
                    response: Response<ArrayList<Stage>>?
                ) {
                    if (isAdded) {
                        // Only an HTTP 200 hides the spinner and replaces the list; any other code
                        // leaves both as they were.
                        if (response != null && response?.code() == 200) {
                            pb_loading_stages.visibility = View.GONE
                            // The !! asserts a non-null body on a 200; notifyDataSetChanged then
                            // redraws the whole list.
                            moveStagesAdapter.stages = response?.body()!!
                            moveStagesAdapter.notifyDataSetChanged()

                        }
                    }
                }
            }

        )

    }


}
