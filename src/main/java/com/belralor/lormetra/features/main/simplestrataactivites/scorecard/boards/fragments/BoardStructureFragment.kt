/*
 * Shows a drill-down list of boards, starting from the root list and loading each board's children
 * from the server when it is picked. Two shared stacks in the companion record the path taken.
 * trackBoardList holds the list shown at each depth, and trackBoardLevelList holds the parent
 * picked to reach it, so the first stays one entry longer. The back button and the level list both
 * trim these stacks and show the list left on top. One RecyclerView switches between the board
 * adapter and the level adapter.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.fragments

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lormetra.indicators.data.extras.Board
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.belralor.lormetra.R
import com.belralor.lormetra.core.ion.Error
import com.belralor.lormetra.core.ion.ErrorType
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.MainResponse
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.ScoreCardDetailsFragment
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.activities.BoardStructureDetailActivity
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.adapters.BoardStructureAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.adapters.ParentLevelAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.models.OrganizationDetailResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BoardStructureFragment : BaseMainFragment() {

    companion object {

        /**
         * Set from the organization-detail response and reset to null when the view is destroyed.
         */
        var rootOrganizationName: String? = null

        @JvmStatic
        fun newInstance(): BoardStructureFragment {
            return BoardStructureFragment()
        }

        // Board lists of each drill-down level, root level first
        var trackBoardList = arrayListOf<List<Board>>()

        // Parent boards selected on the way down, matching trackBoardList from its second entry
        var trackBoardLevelList = arrayListOf<Board?>()
    }

    private lateinit var parentContainer: LinearLayoutCompat
    private lateinit var parentBoard: TextView
    private lateinit var parentDropdown: View
    private lateinit var parentLevels: ImageView
    private lateinit var back: ImageView
    private lateinit var recyclerView: RecyclerView
    private var adapter: BoardStructureAdapter? = null
    private var levelAdapter: ParentLevelAdapter? = null
    /**
     * True while the RecyclerView shows the level list instead of the board list; the hierarchy
     * icon turns green in that mode.
     */
    private var structureView = false
    /**
     * Last list of boards received from the server; it is pushed onto trackBoardList each time it
     * arrives.
     */
    private var boardList = arrayListOf<Board>()

    override fun layoutId(): Int = R.layout.fragment_board_structure

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parentContainer = view.findViewById(R.id.parent_container)
        parentBoard = view.findViewById(R.id.parent_board)
        parentDropdown = view.findViewById(R.id.parent_drop_down)
        parentLevels = view.findViewById(R.id.parent_hierarchy)
        back = view.findViewById(R.id.back)
        recyclerView = view.findViewById(R.id.board_list)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Picking a board loads that board's children, with teamId as the parent; the third
        // callback argument is not used.
        adapter = BoardStructureAdapter { board, teamId, type ->
            fetchBoardFromServer(board, teamId)
        }
        recyclerView.adapter = adapter
        // A level position p keeps the first p entries of trackBoardLevelList and the first p+1 of
        // trackBoardList. Example: levels [A,B,C] and lists [root,a,b,c] with p=1 give levels [A]
        // and lists [root,a], so A's children are shown again.
        levelAdapter = ParentLevelAdapter { position ->
            if (position < 0) return@ParentLevelAdapter
            parentLevels.setImageResource(R.drawable.ic_hierarchy)
            structureView = false
            // Position 0 clears every level and keeps only the root list. Each removeAt at the
            // same index shifts the next entry down, so size-1 calls empty the tail.
            if (position == 0) {
                trackBoardLevelList.clear()
                val startPosition = position + 1
                val range = trackBoardList.size
                for (index in startPosition until range) {
                    trackBoardList.removeAt(startPosition)
                }
            } else if (position == trackBoardLevelList.size) {
                recyclerView.adapter = adapter
                return@ParentLevelAdapter
            } else {
                // Both loops remove at a fixed index for as many entries as lie beyond it, leaving
                // exactly p levels and p+1 lists.
                val trackBoardLevelRange = trackBoardLevelList.size
                for (index in position until trackBoardLevelRange) {
                    trackBoardLevelList.removeAt(position)
                }
                val startPosition = position + 1
                val range = trackBoardList.size
                for (index in startPosition until range) {
                    trackBoardList.removeAt(startPosition)
                }
                parentBoard.text = trackBoardLevelList.last()?.name
            }
            // With only the root list left, there is no parent to show, so the parent container is
            // hidden.
            adapter?.updateList(trackBoardList.last())
            if (trackBoardList.size == 1) setParentBoardVisibility(false)
            recyclerView.startAnimation(outToRightAnimation())
            recyclerView.adapter = adapter
        }

        // Toggles the same RecyclerView between the level list and the board list, keeping
        // structureView and the icon in step.
        parentLevels.setOnClickListener {
            if (structureView.not()) {
                structureView = true
                parentLevels.setImageResource(R.drawable.ic_hierarchy_green)
                levelAdapter?.updateList(trackBoardLevelList as List<Board>)
                recyclerView.adapter = levelAdapter
            } else {
                structureView = false
                parentLevels.setImageResource(R.drawable.ic_hierarchy)
                recyclerView.adapter = adapter
            }
        }

        parentDropdown.setOnClickListener { openDetailScreen() }

        // Pops one level from both stacks, which keeps trackBoardList one entry longer. The board
        // adapter is restored only when the root is reached while the level list is showing.
        back.setOnClickListener {
            trackBoardLevelList.removeLast()
            trackBoardList.removeLast()
            if (trackBoardLevelList.size > 0) {
                parentBoard.text = trackBoardLevelList.last()?.name
            } else {
                setParentBoardVisibility(false)
                if (recyclerView.adapter !is BoardStructureAdapter) {
                    structureView = false
                    parentLevels.setImageResource(R.drawable.ic_hierarchy)
                    recyclerView.adapter = adapter
                }
            }
            adapter?.updateList(trackBoardList.last())
            levelAdapter?.updateList(trackBoardLevelList as List<Board>)
        }

        getOrganizationDetail()
        fetchBoardFromServer()
    }

    private fun openDetailScreen() {
        // Opens details for the current parent board, passing -1 when that entry is null.
        val trackBoard = trackBoardLevelList.last()?.id
        startActivity(BoardStructureDetailActivity.getStarterIntent(requireContext(), trackBoard ?: -1))
    }

    private fun outToRightAnimation(): Animation {
        // Slides the list from its place to one full parent width to the right over 400 ms.
        val outToRight: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        )

        outToRight.duration = 400

        outToRight.interpolator = AccelerateDecelerateInterpolator()

        return outToRight
    }

    private fun getOrganizationDetail() {
        showProgress()
        APIHelper.enqueueWithRetry(RestClient.getClient().getOrganizationDetail("Bearer ${SimpleStrataManager.getInstance().accessTokenSimpleStrata}"),
            object : Callback<MainResponse<OrganizationDetailResponse>> {
                override fun onResponse(
                    call: Call<MainResponse<OrganizationDetailResponse>>,
                    response: Response<MainResponse<OrganizationDetailResponse>>
                ) {
                    val data = response.body()
                    // Success needs an HTTP success, a body and responseCode 2000. Only the
                    // organization name is kept.
                    if (response.isSuccessful && data != null && data.responseCode == 2000) {
                        rootOrganizationName = data.responseResult?.organization?.OrganizationName
                    } else {
                        showError(Error(ErrorType.TOAST, "Something went wrong!"))
                    }
                }

                override fun onFailure(call: Call<MainResponse<OrganizationDetailResponse>>, t: Throwable) {
                    hideProgress()
                    showError(Error(ErrorType.TOAST, "Something went wrong!"))
                }

            })
    }

    private fun fetchBoardFromServer(parentBoard: Board? = null, parentTeamId: Int? = null) {
        // On the first load ParentTeamId is null, which requests the root boards.
        val map = hashMapOf<String, Int?>()
        map["ParentTeamId"] = parentTeamId
        APIHelper.enqueueWithRetry(RestClient.getClient().fetchBoards("Bearer ${SimpleStrataManager.getInstance().accessTokenSimpleStrata}", map) as Call<MainResponse<ArrayList<Board>>>,
            object : Callback<MainResponse<ArrayList<Board>>> {
                override fun onResponse(
                    call: Call<MainResponse<ArrayList<Board>>>,
                    response: Response<MainResponse<ArrayList<Board>>>
                ) {
                    hideProgress()
                    // The response can arrive after the view is destroyed. The callback then stops
                    // before touching views or the stacks.
                    if (this@BoardStructureFragment.view == null) return
                    val data = response.body()
                    if (response.isSuccessful && data != null && data.responseCode == 2000) {
                        boardList = data.responseResult!!
                        // Only a drill-down pushes a parent onto trackBoardLevelList. The root
                        // load pushes just the list, which is how trackBoardList gets its extra
                        // entry.
                        if (parentTeamId != null) {
                            this@BoardStructureFragment.parentBoard.text = parentBoard?.name
                            trackBoardLevelList.add(parentBoard)
                            setParentBoardVisibility()
                        }
                        trackBoardList.add(boardList)
                        adapter?.updateList(boardList)
                        // Only child lists slide in from the right; the first root load appears
                        // without animation.
                        if (parentTeamId != null) handleAnimation(inFromRightAnimation())
                    } else {
                        Toast.makeText(requireContext(), "Something went wrong!", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<MainResponse<ArrayList<Board>>>, t: Throwable) {
                    hideProgress()
                    if (this@BoardStructureFragment.view == null) return
                    Toast.makeText(requireContext(), t.message, Toast.LENGTH_LONG).show()
                }

            })
    }

    fun handleAnimation(anim: Animation) {
        // When the animation ends the list is redrawn and its layout animation is scheduled.
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                recyclerView.invalidate()
                recyclerView.scheduleLayoutAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })
        recyclerView.startAnimation(anim)
    }

    private fun inFromRightAnimation(): Animation {
        // Slides the list in from one full parent width to the right over 450 ms.
        val inFromRight: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        )
        inFromRight.duration = 450

        inFromRight.interpolator = AccelerateDecelerateInterpolator()
        return inFromRight
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The stacks live in the companion and outlive this view. Without this reset, the next
        // instance's root load would be appended after stale levels.
        trackBoardList = arrayListOf()
        trackBoardLevelList = arrayListOf()
        rootOrganizationName = null
    }

    fun setParentBoardVisibility(visibilityStatus: Boolean = true) {
        // Showing the parent container hides the menu of an enclosing ScoreCardDetailsFragment,
        // and hiding it shows the menu again; any other parent is left alone.
        val fragment = parentFragment as? ScoreCardDetailsFragment
        fragment?.changeMenuVisibility(visibilityStatus.not())
        if (visibilityStatus)
            parentContainer.visible()
        else
            parentContainer.gone()
    }

}
