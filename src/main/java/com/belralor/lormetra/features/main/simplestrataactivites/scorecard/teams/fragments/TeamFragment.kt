/*
 * Shows one level of a team hierarchy and lets the user drill down, step back, create, edit and
 * delete teams. The companion's shared trackBoardLevelList acts as a stack whose last element is
 * the current level. fetchTeamsFromServer loads the children of a parent id and, for a non-root
 * load, pushes the selected board only after the server answers with code 2000. Back navigation
 * pops first and parks the board in pendingBackBoard so restoreBackLevel can put it back if the
 * reload fails. setParentBoardVisibility keeps the header and the parent tab fragment in step with
 * the stack depth.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.lormetra.indicators.data.extras.Board
import com.lormetra.indicators.fragments.ConfirmationSSDialogFragment
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.MainResponse
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.ScoreCardTabFragment
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities.TeamActivity
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities.TeamDetailActivity
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.adapters.TeamAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.TeamResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamFragment : BaseMainFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_team
    }

    /**
     * Children of the current level, replaced by each successful fetch. The adapter is built with
     * the initial empty list, so each new list must be passed on through onUpdateList.
     */
    private var teamList: ArrayList<Board> = arrayListOf()
    /**
     * True only when the last successful fetch listed action 1. It decides which add control shows
     * for empty and non-empty lists.
     */
    private var addTeamAllowed: Boolean = false
    private lateinit var parentContainer: LinearLayoutCompat
    private lateinit var parentBoard: TextView
    private lateinit var moreOption: ImageView
    private lateinit var back: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: View
    private lateinit var emptyAddAction: View
    private lateinit var addTeamButtonContainer: View
    private lateinit var addTeamButton: View
    private var adapter: TeamAdapter? = null
    /**
     * Board popped by the back button while its parent level loads, and null otherwise. It is
     * cleared on success and pushed back by restoreBackLevel on failure.
     */
    private var pendingBackBoard: Board? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentContainer = view.findViewById(R.id.parent_container)
        parentBoard = view.findViewById(R.id.parent_board)
        moreOption = view.findViewById(R.id.more_option)
        back = view.findViewById(R.id.back)
        recyclerView = view.findViewById(R.id.team_list)
        emptyLayout = view.findViewById(com.lormetra.stemexe.R.id.empty_layout)
        emptyAddAction = emptyLayout.findViewById(R.id.add_action)
        addTeamButtonContainer = view.findViewById(R.id.add_team_container)
        addTeamButton = view.findViewById(R.id.add_team_button)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A tapped team opens its detail screen under request code 123. A null board falls back to
        // id -1 and an empty name.
        adapter = TeamAdapter(teamList, { board ->
            startActivityForResult(
                TeamDetailActivity.getStarterIntent(
                    requireContext(),
                    board?.id ?: -1,
                    board?.name ?: "",
                    "${board?.userOwner?.userFirstName} ${board?.userOwner?.userLastName}"
                ), 123
            )
        })
        recyclerView.adapter = adapter
        back.setOnClickListener {
            // Pops the current level but keeps it for restoring. last() throws on an empty set, so
            // this assumes at least one level is open.
            pendingBackBoard = trackBoardLevelList.last()
            trackBoardLevelList.remove(pendingBackBoard)
            if (trackBoardLevelList.size > 0) {
                parentBoard.text = trackBoardLevelList.last()?.name
                // The new top is still in the set, so the successful fetch re-adds it as a no-op.
                // For example, with stack [A, B], popping B and fetching A's children leaves [A].
                fetchTeamsFromServer(trackBoardLevelList.last(), trackBoardLevelList.last()?.id)
            } else {
                setParentBoardVisibility(false)
                // With a null id the success path pushes nothing and plays no slide animation.
                fetchTeamsFromServer(id = null)
            }
        }
        // Opens the current level's own details without a request code, so returning from that
        // screen triggers no reload.
        parentBoard.setOnClickListener {
            startActivity(
                TeamDetailActivity.getStarterIntent(
                    requireContext(),
                    trackBoardLevelList.last()?.id ?: -1,
                    trackBoardLevelList.last()?.name ?: "",
                    "${trackBoardLevelList.last()?.userOwner?.userFirstName} ${trackBoardLevelList.last()?.userOwner?.userLastName}"
                )
            )
        }
        moreOption.setOnClickListener {
            val wrapper: Context = ContextThemeWrapper(requireContext(), R.style.myPopupMenu)
            val popup = PopupMenu(wrapper, moreOption)
            popup.menuInflater.inflate(R.menu.general_menu, popup.menu)
            popup.setOnMenuItemClickListener { item: MenuItem ->
                if (item.itemId == R.id.edit) {
                    // Opens edit mode (true) for the current level; the result carries the updated
                    // board under TEAM_KEY.
                    startActivityForResult(
                        TeamActivity.getStartIntent(
                            requireContext(),
                            true,
                            trackBoardLevelList.last()?.id
                        ),
                        UPDATE_TEAM_REQUEST_CODE
                    )
                } else {
                    // Any item other than edit is treated as delete.
                    showConfirmationDialog()
                }
                true
            }
            popup.show()
        }
        // Shared by the add button and the empty layout's add action. It opens create mode (false)
        // under the current level, or with a null parent id and name at the root.
        val addTeamListener = View.OnClickListener {
            startActivityForResult(
                TeamActivity.getStartIntent(
                    requireContext(),
                    false,
                    if (trackBoardLevelList.isEmpty()) null else trackBoardLevelList.last()?.id,
                    if (trackBoardLevelList.isEmpty()) null else trackBoardLevelList.last()?.name
                ),
                CREATE_TEAM_REQUEST_CODE
            )
        }
        addTeamButton.setOnClickListener(addTeamListener)
        emptyAddAction.setOnClickListener(addTeamListener)
    }

    /**
     * Drops the whole path, hides the header and loads the root teams.
     */
    fun backToRoot() {
        trackBoardLevelList.clear()
        setParentBoardVisibility(false)
        fetchTeamsFromServer(id = null)
    }

    private fun showConfirmationDialog() {
        // Titled with the current level's name. Only the positive button deletes; the negative one
        // just dismisses.
        val dialog = ConfirmationSSDialogFragment.newInstance(
            trackBoardLevelList.last()?.name,
            getString(R.string.team_delete_msg),
            getString(R.string.confirm),
            getString(
                R.string.cancel
            ),
            false
        )
        dialog.setConfirmationDialogButtonsListener(object :
            ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener {
            override fun onPositiveClicked() {
                // Reads the top of the stack at click time, not when the dialog was built.
                deleteTeam(trackBoardLevelList.last()?.id)
            }

            override fun onNegativeClicked() {
                dialog.dismiss()
            }
        })
        dialog.show(childFragmentManager, "")
    }

    /**
     * Loads the children of id (null for the root) with a bearer token, retrying through
     * APIHelper. selectedTeam matters only when id is non-null: on success it becomes the new top,
     * so callers pass the board whose id they pass.
     */
    fun fetchTeamsFromServer(selectedTeam: Board? = null, id: Int?) {
        showProgress()
        APIHelper.enqueueWithRetry(
            RestClient.getClient().fetchTeams(
                "Bearer ${SimpleStrataManager.getInstance().accessTokenSimpleStrata}",
                hashMapOf(
                    "ParentTeamId" to id
                )
            ),
            object : Callback<MainResponse<TeamResponse>> {
                override fun onResponse(
                    call: Call<MainResponse<TeamResponse>>,
                    response: Response<MainResponse<TeamResponse>>
                ) {
                    hideProgress()
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        // Only code 2000 counts as success. A non-2xx status, a null body or any
                        // other code falls through to the toast and restoreBackLevel.
                        if (body.responseCode == 2000) {
                            // Success confirms any back step, so the popped board is discarded.
                            pendingBackBoard = null
                            // Add permission is reset for each level and turned on only by
                            // action 1.
                            addTeamAllowed = false
                            addTeamButtonContainer.gone()
                            emptyAddAction.gone()
                            body.responseResult?.parentAllowedActionList?.forEach {
                                if (it?.actionID == 1) {
                                    addTeamAllowed = true
                                    addTeamButtonContainer.visible()
                                }
                            }

                            // The result's list must be a non-null ArrayList; a null list throws
                            // here.
                            teamList = (body.responseResult?.teamList as ArrayList<Board>?)!!
                            // An empty level shows the empty layout with its own add action in
                            // place of the add button.
                            if (teamList.isEmpty()) {
                                emptyLayout.visible()
                                if (addTeamAllowed)
                                    emptyAddAction.visible()
                                addTeamButtonContainer.gone()
                            } else {
                                emptyLayout.gone()
                                if (addTeamAllowed)
                                    addTeamButtonContainer.visible()
                            }

                            // Root loads leave the stack alone. A non-root load pushes
                            // selectedTeam, which the set ignores if it is already present.
                            if (id != null) {
                                parentBoard.text = selectedTeam?.name
                                trackBoardLevelList.add(selectedTeam)
                                setParentBoardVisibility()
                            }

                            adapter?.onUpdateList(teamList)
                            // Plays for every non-root load, including back steps to a non-root
                            // level.
                            if (id != null)
                                handleAnimation(inFromRightAnimation())
                            return
                        }
                    }

                    Toast.makeText(requireContext(), "Something went wrong!", Toast.LENGTH_LONG)
                        .show()
                    // Restores a board popped by the back button so the stack matches the header
                    // again. It does nothing after other fetches.
                    restoreBackLevel()
                }

                override fun onFailure(call: Call<MainResponse<TeamResponse>>, t: Throwable) {
                    hideProgress()
                    Toast.makeText(requireContext(), t.message, Toast.LENGTH_LONG).show()
                    restoreBackLevel()
                }
            }
        )
    }

    /**
     * Only a successful HTTP status moves on to onTeamDeleted. Failures just hide the progress,
     * with no message.
     */
    private fun deleteTeam(id: Int?) {
        showProgress()
        RestClient.getClient().deleteTeam(
            "Bearer ${SimpleStrataManager.getInstance().accessTokenSimpleStrata}",
            hashMapOf("Id" to id)
        ).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                hideProgress()
                if (response.isSuccessful) {
                    onTeamDeleted()
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                hideProgress()
            }
        })
    }

    /**
     * Pops the deleted team and loads its parent level, or the root if it was the only open level.
     */
    private fun onTeamDeleted() {
        trackBoardLevelList.remove(trackBoardLevelList.last())
        if (trackBoardLevelList.size > 0) {
            fetchTeamsFromServer(trackBoardLevelList.last(), trackBoardLevelList.last()?.id)
        } else {
            setParentBoardVisibility(false)
            fetchTeamsFromServer(id = null)
        }
    }

    private fun restoreBackLevel() {
        val board = pendingBackBoard ?: return
        pendingBackBoard = null
        trackBoardLevelList.add(board)
        parentBoard.text = board.name
        setParentBoardVisibility()
    }

    /**
     * When the animation ends, the list is invalidated and its layout animation rerun.
     */
    fun handleAnimation(anim: Animation) {
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                recyclerView.invalidate()
                recyclerView.scheduleLayoutAnimation()
            }
        })
        recyclerView.startAnimation(anim)
    }

    private fun inFromRightAnimation(): Animation {
        // Moves from fromX +1.0 of the parent width to 0 with no vertical shift, so the list
        // starts one full width to the right and slides into place.
        val inFromRight = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, +1.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f
        )
        inFromRight.duration = 450
        inFromRight.interpolator = AccelerateDecelerateInterpolator()
        return inFromRight
    }

    /**
     * With enable true, the header shows the top of the stack and a ScoreCardTabFragment parent
     * gets a depth label; two open levels give "Level 2". The stack must then be non-empty, since
     * last() throws on an empty set. With false, the tabs come back and the header hides.
     */
    fun setParentBoardVisibility(enable: Boolean = true) {
        if (enable) {
            (parentFragment as? ScoreCardTabFragment)?.changeTabVisibility(
                false,
                "Level ${trackBoardLevelList.size}",
                true
            )
            parentContainer.visible()

            // Actions 2 and 3 both reveal the more-options menu. moreOption is hidden first, so a
            // level that lacks these actions shows no menu.
            moreOption.gone()
            trackBoardLevelList.last()?.allowedActionList?.forEach {
                when (it.actionID) {
                    2 -> moreOption.visible()
                    3 -> moreOption.visible()
                }
            }
        } else {
            (parentFragment as? ScoreCardTabFragment)?.changeTabVisibility(true)
            parentContainer.gone()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The stack lives in the companion and is shared by every instance. Replacing it here
        // makes a new view start at the root.
        trackBoardLevelList = mutableSetOf()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The old top is removed before fetching, so the returned board is pushed as the new top
        // even if it equals the old entry.
        if (requestCode == UPDATE_TEAM_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val board: Board = data.getSerializableExtra("TEAM_KEY") as Board
            trackBoardLevelList.remove(trackBoardLevelList.last())
            fetchTeamsFromServer(board, board.id)
        } else if (requestCode == CREATE_TEAM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fetchTeamsFromServer(
                if (trackBoardLevelList.isNotEmpty()) trackBoardLevelList.last() else null,
                if (trackBoardLevelList.isNotEmpty()) trackBoardLevelList.last()?.id else null
            )
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            fetchTeamsFromServer(
                if (trackBoardLevelList.isNotEmpty()) trackBoardLevelList.last() else null,
                if (trackBoardLevelList.isNotEmpty()) trackBoardLevelList.last()?.id else null
            )
        }
    }

    companion object {
        /**
         * mutableSetOf keeps insertion order, so last() is the current level and an equal board is
         * stored only once.
         */
        var trackBoardLevelList: MutableSet<Board?> = mutableSetOf()
        /**
         * onActivityResult tells results apart by request code alone, so these must stay distinct
         * from each other and from 123.
         */
        const val UPDATE_TEAM_REQUEST_CODE = 835
        const val CREATE_TEAM_REQUEST_CODE = 840

        @JvmStatic
        fun newInstance(): TeamFragment {
            return TeamFragment()
        }
    }
}
