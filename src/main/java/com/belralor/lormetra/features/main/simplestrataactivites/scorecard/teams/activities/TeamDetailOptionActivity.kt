/*
 * Shows one team's linked members, its linked boards or its child teams, picked by the TYPE extra,
 * and lets the user search, link, unlink and move those items through REST calls. onCreate reads
 * the type and calls the matching setup method, which installs the adapter, loads the list and
 * wires the add button and pull-to-refresh. Each REST callback hides the progress indicator and
 * then updates the adapter list and the empty view. Picking items happens in
 * ActivitySelectionActivity, and onActivityResult routes the result by request code. The fields
 * linkedList, listPos and sourceTeamId carry state from a list action to the callback or result
 * handler that finishes it.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.lormetra.indicators.activities.ActivitySelectionActivity
import com.lormetra.indicators.data.models.ParentTeamRequestBody
import com.lormetra.indicators.data.models.SelectionModel
import com.lormetra.indicators.data.models.responses.ActivityBoardResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.utils.getResourceColorByAttr
import com.belralor.lormetra.R
import com.belralor.lormetra.core.extension.gone
import com.belralor.lormetra.core.extension.visible
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.MainResponse
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.AddActivityUserUnitBoardModel
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.models.ParentBoardResponse
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.adapters.NestedTeamAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.adapters.TeamBoardAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.adapters.TeamMemberAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.NestedTeamResponse
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.TeamBoardResponse
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.TeamMemberResponse
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper

import kotlinx.android.synthetic.main.activity_team_detail_option.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One screen serves three modes. Every method casts list.adapter to the adapter class of the
 * current mode, so a method must only run in the mode whose adapter was installed.
 */
class TeamDetailOptionActivity : BaseActivity() {
    /**
     * Ids already linked to the team, filled by getLinkedBoards or getLinkedMembers.
     * fetchListOfBoard and fetchListOfMember use it to leave those ids out of the pick list. It
     * stays null until one of those calls succeeds.
     */
    private var linkedList: List<Int>? = null
    /**
     * Adapter position of the row whose move was requested. The move callbacks record it, and
     * moveMemberToOtherTeam, moveBoardToOtherTeam or moveTeamToOtherTeam remove that row once the
     * server accepts the move.
     */
    private var listPos: Int? = null
    /**
     * Id of the item being moved, recorded together with listPos. Despite its name it holds a
     * member id or a board id when those modes start a move, and the move calls send it as the
     * source, with 0 when it is null.
     */
    private var sourceTeamId: Int? = null

    override fun layoutId() = R.layout.activity_team_detail_option
    /**
     * The setup method called here depends on the TYPE extra. An intent built by getStarterIntent
     * always carries that extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        // initView runs first so the toolbar back button, the refresh colours and the search
        // watcher are in place before any list is loaded.
        initView()
        intent?.let {
            // A missing TYPE reads as -1, and so does any value other than 1, 2 or 3. In that case
            // no branch matches, so no title is set, no adapter is installed and nothing is
            // fetched.
            when (it.getIntExtra(TYPE, -1)) {
                TYPE_MEMBER -> {
                    toolbar.findViewById<TextView>(R.id.tvToolbarTitle)
                        .text = getString(R.string.members)
                    // This text is only seen once a fetch returns an empty list. The search
                    // watcher replaces it with the teams string whenever the query becomes empty.
                    empty_text.text = "It seems no members linked for you yet"
                    setupMembers()
                }
                TYPE_TEAM -> {
                    toolbar.findViewById<TextView>(R.id.tvToolbarTitle)
                        .text = getString(R.string.teams)
                    empty_text.text = "It seems no teams created for you yet"
                    setupTeams()
                }
                TYPE_BOARD -> {
                    toolbar.findViewById<TextView>(R.id.tvToolbarTitle)
                        .text = getString(R.string.boards)
                    empty_text.text = "It seems no boards linked for you yet"
                    setupBoards()
                }
            }
        }
    }

    /**
     * Wires the toolbar back button, the refresh spinner colour and live search. Search does not
     * call the server: it filters the current adapter, and it reloads the full list when the query
     * is cleared.
     */
    private fun initView() {
        toolbar.findViewById<View>(R.id.ibToolbarBack).apply {
            visibility = View.VISIBLE
            // super.onBackPressed is called directly, so any onBackPressed override in this class
            // is bypassed by the toolbar button.
            setOnClickListener { super.onBackPressed() }
        }
        swipe_to_refresh.setColorSchemeColors(getResourceColorByAttr(R.attr.colorPrimary))
        etSearch.setHint(R.string.hint_search)
        // Clearing the text fires onTextChanged with an empty query, which takes the reload branch
        // below.
        ibClear.setOnClickListener { etSearch.text?.clear() }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // The mode is read from the intent on each keystroke rather than stored. The adapter
            // class in each cast must match the one installed by the setup method for that mode.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val query = s.toString()
                // An empty query reloads the list from the server and resets the adapter filter
                // with an empty string, so no rows stay hidden by an earlier search.
                if (query.isEmpty()) {
                    ibClear.gone()
                    // This sets the teams message in every mode, not only in team mode.
                    empty_text?.text =
                        getString(R.string.it_seems_no_teams_created_for_you_yet)
                    // The fetch is asynchronous, so the filter below runs on the current items
                    // first and the fresh list replaces them when the response arrives.
                    if (intent?.getIntExtra(TYPE, -1) == TYPE_BOARD) {
                        fetchAllLinkedBoard()
                        (list.adapter as TeamBoardAdapter).filter.filter(query)
                    } else if (intent?.getIntExtra(TYPE, -1) == TYPE_MEMBER) {
                        fetchAllLinkedMember()
                        (list.adapter as TeamMemberAdapter).filter.filter(query)
                    } else {
                        fetchAllTeams()
                        (list.adapter as NestedTeamAdapter).filter.filter(query)
                    }
                } else {
                    // A non-empty query shows the clear button and only filters rows the adapter
                    // already holds. Nothing is fetched from the server.
                    ibClear.visible()
                    if (intent?.getIntExtra(TYPE, -1) == TYPE_BOARD) {
                        (list.adapter as TeamBoardAdapter).filter.filter(query)
                    } else if (intent?.getIntExtra(TYPE, -1) == TYPE_MEMBER) {
                        (list.adapter as TeamMemberAdapter).filter.filter(query)
                    } else {
                        (list.adapter as NestedTeamAdapter).filter.filter(query)
                    }
                }
            }
        })
    }

    /**
     * Team mode loads the child teams of the TEAM_ID team. It also lets the user create a new team
     * through TeamActivity, and the list is refreshed when that screen returns.
     */
    private fun setupTeams() {
        list.layoutManager = LinearLayoutManager(this)
        fetchAllTeams()
        add_button.setOnClickListener {
            // The request code CREATE_TEAM_REQUEST_CODE makes onActivityResult call fetchAllTeams
            // when TeamActivity returns RESULT_OK. The current TEAM_ID, with 0 if it is missing,
            // and TEAM_NAME are passed on as the parent.
            startActivityForResult(
                TeamActivity.getStartIntent(
                    this,
                    false,
                    intent?.getIntExtra(TEAM_ID, 0) ?: 0,
                    intent?.getStringExtra(TEAM_NAME)
                ), CREATE_TEAM_REQUEST_CODE
            )
        }
        // Pull-to-refresh reloads the whole list. Every fetch callback clears isRefreshing, on
        // success and on failure.
        swipe_to_refresh.setOnRefreshListener {
            fetchAllTeams()
        }
    }

    /**
     * Member mode. The adapter's first callback unlinks a member and the second starts a move to
     * another team.
     */
    private fun setupMembers() {
        // This starts loading the ids of linked members early, so linkedList is likely ready when
        // the add button is tapped. It is asynchronous, and until it succeeds fetchListOfMember
        // offers no members.
        getLinkedMembers()
        list.layoutManager = LinearLayoutManager(this)
        // The adapter is installed before fetchAllLinkedMember, because that call's callback casts
        // list.adapter to TeamMemberAdapter.
        list.adapter = TeamMemberAdapter(
            { memberUserId, pos ->
                removeMember(memberUserId, pos)
            },
            { memberUserId, pos ->
                sourceTeamId = memberUserId
                listPos = pos
                // The id and the position are stored first, because the move itself only runs
                // later, after the user picks a target team in ActivitySelectionActivity and
                // onActivityResult gets request code 916.
                getParentTeams(TYPE_MEMBER)
            }
        )
        // Loads page 1 with up to 5000 members. The callback fills the adapter and also decides
        // whether the add button is shown.
        fetchAllLinkedMember()
        // The add button first fetches every member from the server, then opens a multi-select
        // list of those that are not already linked.
        add_button.setOnClickListener {
            fetchListOfMember()
        }
        swipe_to_refresh.setOnRefreshListener {
            fetchAllLinkedMember()
        }
    }


    /**
     * Board mode mirrors member mode. It uses TeamBoardAdapter, and the move is routed back
     * through request code 321.
     */
    private fun setupBoards() {
        getLinkedBoards()
        list.layoutManager = LinearLayoutManager(this)
        // As in setupMembers, the adapter must exist before fetchAllLinkedBoard runs, since that
        // callback casts list.adapter.
        list.adapter = TeamBoardAdapter(
            { boardId, pos ->
                removeBoard(boardId, pos)
            },
            { memberUserId, pos ->
                sourceTeamId = memberUserId
                listPos = pos
                // The board id and the position are kept until the target team comes back in
                // onActivityResult.
                getParentTeams(TYPE_BOARD)
            }
        )
        fetchAllLinkedBoard()
        add_button.setOnClickListener {
            fetchListOfBoard()
        }
        swipe_to_refresh.setOnRefreshListener {
            fetchAllLinkedBoard()
        }
    }

    /**
     * Unlinks one board from the current team. The row is removed only after the server accepts,
     * and pos must still point at that board when the response arrives.
     */
    private fun removeBoard(boardId: Int, pos: Int) {
        showProgress()
        RestClient.getClient().deleteBoardFromTeam(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            intent?.getIntExtra(TEAM_ID, 0) ?: 0, boardId
        )
            .enqueue(object : Callback<MainResponse<Void?>> {
                override fun onResponse(
                    call: Call<MainResponse<Void?>>,
                    response: Response<MainResponse<Void?>>
                ) {
                    hideProgress()
                    // Only the HTTP status is checked, not the contents of the MainResponse body.
                    if (response.isSuccessful) {
                        (list.adapter as TeamBoardAdapter).getList().removeAt(pos)
                        (list.adapter as TeamBoardAdapter).notifyItemRemoved(pos)
                        // The empty layout is shown when the last row goes. It is not hidden again
                        // here, because a removal can only shrink the list.
                        if ((list.adapter as TeamBoardAdapter).getList().isEmpty()) {
                            empty_layout.visible()
                        }
                        // The linked ids are reloaded so the unlinked board appears again in the
                        // add list.
                        getLinkedBoards()
                    } else {
                        Toast.makeText(
                            this@TeamDetailOptionActivity,
                            "Failed to Unlink!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // On a network failure the list is left unchanged, and the same toast as an HTTP
                // error is shown.
                override fun onFailure(call: Call<MainResponse<Void?>>, t: Throwable) {
                    hideProgress()
                    Toast.makeText(
                        this@TeamDetailOptionActivity,
                        "Failed to Unlink!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    private fun removeTeam(teamId: Int, pos: Int) {
        showProgress()
        RestClient.getClient().deleteTeam(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            hashMapOf("Id" to teamId)
        )
            .enqueue(object : Callback<Void> {
                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                    hideProgress()
                    if (response.isSuccessful) {
                        if (response.isSuccessful) {
                            (list.adapter as NestedTeamAdapter).getList().removeAt(pos)
                            (list.adapter as NestedTeamAdapter).updateOriginalValueList(
                                (list.adapter as NestedTeamAdapter).getList()
                            )
                            (list.adapter as NestedTeamAdapter).notifyItemRemoved(pos)
                            if ((list.adapter as NestedTeamAdapter).getList().isEmpty()) {
                                if (etSearch.text != null && etSearch.text!!.isNotEmpty()) {
                                    empty_text?.text =
                                        getString(R.string.no_result_found)
                                } else {
                                    empty_text?.text =
                                        getString(R.string.it_seems_no_teams_created_for_you_yet)
                                }
                                empty_layout.visible()
                            }
                        } else {
                            Toast.makeText(
                                this@TeamDetailOptionActivity,
                                "Failed to Delete!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    hideProgress()
                    Toast.makeText(
                        this@TeamDetailOptionActivity,
                        "Failed to Delete!",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            })
    }

    /**
     * Unlinks one member from the current team, in the same way as removeBoard. It uses
     * TeamMemberAdapter's list property instead of getList().
     */
    private fun removeMember(memberId: Int, pos: Int) {
        showProgress()
        RestClient.getClient().deleteMemberFromTeam(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            intent?.getIntExtra(TEAM_ID, 0) ?: 0, memberId
        )
            .enqueue(object : Callback<MainResponse<Void?>> {
                override fun onResponse(
                    call: Call<MainResponse<Void?>>,
                    response: Response<MainResponse<Void?>>
                ) {
                    hideProgress()
                    // The row at pos is removed directly, so pos must still be valid when the
                    // response arrives. If rows shifted since the tap, a different row goes.
                    if (response.isSuccessful) {
                        (list.adapter as TeamMemberAdapter).list.removeAt(pos)
                        (list.adapter as TeamMemberAdapter).notifyItemRemoved(pos)
                        if ((list.adapter as TeamMemberAdapter).list.isEmpty()) {
                            empty_layout.visible()
                        }
                        // Refreshes linkedList so the unlinked member can be picked again from the
                        // add button.
                        getLinkedMembers()
                    } else {
                        Toast.makeText(
                            this@TeamDetailOptionActivity,
                            "Failed to Unlink!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<MainResponse<Void?>>, t: Throwable) {
                    hideProgress()
                    Toast.makeText(
                        this@TeamDetailOptionActivity,
                        "Failed to Unlink!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Loads the teams the current item can be moved to and opens the matching picker. type chooses
     * the picker: TYPE_MEMBER, TYPE_BOARD, or any other value for the team picker.
     */
    private fun getParentTeams(type: Int) {
        showProgress()
        // The request body holds a single-element list containing the current TEAM_ID, with 0 if
        // it is missing, plus an empty string. APIHelper.enqueueWithRetry wraps the call.
        APIHelper.enqueueWithRetry(
            RestClient.getClient()
                .getAllParentTeams(
                    "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
                    ParentTeamRequestBody(arrayListOf(intent?.getIntExtra(TEAM_ID, 0) ?: 0), "")
                ),
            object : Callback<MainResponse<List<ParentBoardResponse>>> {
                override fun onResponse(
                    call: Call<MainResponse<List<ParentBoardResponse>>>,
                    response: Response<MainResponse<List<ParentBoardResponse>>>
                ) {
                    hideProgress()
                    // No picker opens when the body or responseResult is null, and no message is
                    // shown in that case, nor in onFailure.
                    if (response.isSuccessful && response.body()?.responseResult != null) {
                        when (type) {
                            TYPE_MEMBER -> {
                                actionPerformOnMoveMember(response.body()?.responseResult)
                            }
                            TYPE_BOARD -> {
                                actionPerformOnMoveBoard(response.body()?.responseResult)
                            }
                            else -> {
                                actionPerformOnTeam(response.body()?.responseResult)
                            }
                        }
                    }
                }

                // A failure only hides the progress indicator. listPos and sourceTeamId keep their
                // values until the next move request overwrites them.
                override fun onFailure(
                    call: Call<MainResponse<List<ParentBoardResponse>>>,
                    t: Throwable
                ) {
                    hideProgress()
                }
            }
        )
    }

    /**
     * Loads the child teams of TEAM_ID: page 1, a null search term and a page size of 5000.
     */
    private fun fetchAllTeams() {
        showProgress()
        RestClient.getClient().getAllTeams(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            intent?.getIntExtra(TEAM_ID, 0) ?: 0,
            null,
            1,
            5_000
        )
            .enqueue(object : Callback<MainResponse<NestedTeamResponse>> {
                override fun onResponse(
                    call: Call<MainResponse<NestedTeamResponse>>,
                    response: Response<MainResponse<NestedTeamResponse>>
                ) {
                    // Progress and refresh state are cleared before the status check, so they stop
                    // on HTTP errors too.
                    swipe_to_refresh.isRefreshing = false
                    hideProgress()
                    val teamList =
                        response.body()?.responseResult?.memberList
                    // A list is only shown if the request succeeded and the body carries a
                    // non-null memberList. Otherwise the current rows stay.
                    if (response.isSuccessful && teamList != null) {
                        response.body()?.responseResult?.allowedAction?.let { allowedActions ->
                            // The add button is shown once an allowed action with id 1 is found
                            for (action in allowedActions) {
                                // For each action in order, id 1 shows the button and stops the
                                // loop, and any other id hides it. For ids [2, 1] the button is
                                // hidden then shown, for [1, 2] it is shown, for [3] it is hidden,
                                // and an empty or null list leaves it as it was.
                                if (action.actionID == 1) {
                                    add_button.visible()
                                    break
                                }
                                add_button.gone()
                            }
                        }
                        // An empty result shows the empty layout without calling updateList, so
                        // the adapter keeps whatever rows it held before.
                        if (teamList.isEmpty()) {
                            empty_layout.visible()
                        } else {
                            empty_layout.gone()
                            (list.adapter as NestedTeamAdapter).updateList(teamList)
                            (list.adapter as NestedTeamAdapter).setAllowedAction(
                                response.body()?.responseResult?.allowedAction
                            )
                        }
                    }
                }

                override fun onFailure(
                    call: Call<MainResponse<NestedTeamResponse>>,
                    t: Throwable
                ) {
                    swipe_to_refresh.isRefreshing = false
                    hideProgress()
                }
            })
    }

    /**
     * Same flow as fetchAllTeams, for the members linked to TEAM_ID, and it fills
     * TeamMemberAdapter.
     */
    private fun fetchAllLinkedMember() {
        showProgress()
        RestClient.getClient().getAllTeamMembers(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            intent?.getIntExtra(TEAM_ID, 0) ?: 0,
            null,
            1,
            5_000
        )
            .enqueue(object : Callback<MainResponse<TeamMemberResponse>> {
                override fun onResponse(
                    call: Call<MainResponse<TeamMemberResponse>>,
                    response: Response<MainResponse<TeamMemberResponse>>
                ) {
                    swipe_to_refresh.isRefreshing = false
                    hideProgress()
                    val teamList =
                        response.body()?.responseResult?.memberList
                    // The list is read from responseResult.memberList. The name teamList is only
                    // reused from the team fetch.
                    if (response.isSuccessful && teamList != null) {
                        response.body()?.responseResult?.allowedAction?.let { allowedActions ->
                            // The add button is shown once an allowed action with id 1 is found
                            for (action in allowedActions) {
                                if (action.actionID == 1) {
                                    add_button.visible()
                                    break
                                }
                                add_button.gone()
                            }
                        }
                        // As in fetchAllTeams, an empty list shows the empty layout and the
                        // adapter keeps its previous rows.
                        if (teamList.isEmpty()) {
                            empty_layout.visible()
                        } else {
                            empty_layout.gone()
                            (list.adapter as TeamMemberAdapter).updateList(teamList)
                            (list.adapter as TeamMemberAdapter).setAllowedAction(
                                response.body()?.responseResult?.allowedAction
                            )
                        }
                    }
                }

                override fun onFailure(
                    call: Call<MainResponse<TeamMemberResponse>>,
                    t: Throwable
                ) {
                    swipe_to_refresh.isRefreshing = false
                    hideProgress()
                }
            })
    }

    /**
     * Same flow as fetchAllTeams, for the boards linked to TEAM_ID. It reads
     * responseResult.boardList into TeamBoardAdapter.
     */
    private fun fetchAllLinkedBoard() {
        showProgress()
        RestClient.getClient().getAllTeamBoards(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            intent?.getIntExtra(TEAM_ID, 0) ?: 0,
            null,
            1,
            5_000
        )
            .enqueue(object : Callback<MainResponse<TeamBoardResponse>> {
                override fun onResponse(
                    call: Call<MainResponse<TeamBoardResponse>>,
                    response: Response<MainResponse<TeamBoardResponse>>
                ) {
                    swipe_to_refresh.isRefreshing = false
                    hideProgress()
                    val teamList =
                        response.body()?.responseResult?.boardList
                    // The add-button rule here is the same as in the other two fetches: an action
                    // with id 1 shows the button.
                    if (response.isSuccessful && teamList != null) {
                        response.body()?.responseResult?.allowedAction?.let { allowedActions ->
                            // The add button is shown once an allowed action with id 1 is found
                            for (action in allowedActions) {
                                if (action.actionID == 1) {
                                    add_button.visible()
                                    break
                                }
                                add_button.gone()
                            }
                        }
                        // An empty boardList shows the empty layout and leaves the adapter
                        // unchanged.
                        if (teamList.isEmpty()) {
                            empty_layout.visible()
                        } else {
                            empty_layout.gone()
                            (list.adapter as TeamBoardAdapter).updateList(teamList)
                            (list.adapter as TeamBoardAdapter).setAllowedAction(
                                response.body()?.responseResult?.allowedAction
                            )
                        }
                    }
                }

                override fun onFailure(
                    call: Call<MainResponse<TeamBoardResponse>>,
                    t: Throwable
                ) {
                    swipe_to_refresh.isRefreshing = false
                    hideProgress()
                }
            })
    }

    /**
     * Builds the team picker in the same way as actionPerformOnMoveBoard but with request code
     * 678. onActivityResult has no branch of its own for 678, so its final else handles it and
     * calls moveTeamToOtherTeam.
     */
    private fun actionPerformOnTeam(responseResult: List<ParentBoardResponse>?) {
        val list = ArrayList<SelectionModel>()
        responseResult?.forEachIndexed { index, responseUnit ->
            if (index > 0) {
                list.add(
                    SelectionModel(
                        responseUnit.id,
                        responseUnit.name!!,
                        false,
                        "",
                        "",
                        ""
                    )
                )
            }
        }
        startActivityForResult(Intent(this, ActivitySelectionActivity::class.java).apply {
            putExtra("FOR_BOARDS", true)
            putExtra("DATA_SET", list)
            putExtra("TOOLBAR_LABEL", getString(R.string.teams))
            putExtra("MULTI_SELECTION_STATUS", false)
            putExtra("EMPTY_MSG", "No teams available to move")
        }, 678)
    }

    /**
     * Turns the parent teams into a single-select list of target teams. Request code 321 sends the
     * choice to moveBoardToOtherTeam.
     */
    private fun actionPerformOnMoveBoard(responseResult: List<ParentBoardResponse>?) {
        val list = ArrayList<SelectionModel>()
        // The element at index 0 is never offered. For three parents A, B and C, only B and C
        // become choices. A null name on any later element throws.
        responseResult?.forEachIndexed { index, responseUnit ->
            if (index > 0) {
                list.add(
                    SelectionModel(
                        responseUnit.id,
                        responseUnit.name!!,
                        false,
                        "",
                        "",
                        ""
                    )
                )
            }
        }
        // FOR_BOARDS, DATA_SET, TOOLBAR_LABEL, MULTI_SELECTION_STATUS and EMPTY_MSG are extra keys
        // that ActivitySelectionActivity reads. The choice comes back as the int extra BOARD_ID.
        startActivityForResult(Intent(this, ActivitySelectionActivity::class.java).apply {
            putExtra("FOR_BOARDS", true)
            putExtra("DATA_SET", list)
            putExtra("TOOLBAR_LABEL", getString(R.string.teams))
            putExtra("MULTI_SELECTION_STATUS", false)
            putExtra("EMPTY_MSG", "No Teams Available To Move")
        }, 321)
    }

    /**
     * Same as actionPerformOnMoveBoard, for a member. Request code 916 sends the chosen team to
     * moveMemberToOtherTeam.
     */
    private fun actionPerformOnMoveMember(responseResult: List<ParentBoardResponse>?) {
        val list = ArrayList<SelectionModel>()
        responseResult?.forEachIndexed { index, responseUnit ->
            if (index > 0) {
                list.add(
                    SelectionModel(
                        responseUnit.id,
                        responseUnit.name!!,
                        false,
                        "",
                        "",
                        ""
                    )
                )
            }
        }
        // The picker is single-select, so at most one target id comes back.
        startActivityForResult(Intent(this, ActivitySelectionActivity::class.java).apply {
            putExtra("FOR_BOARDS", true)
            putExtra("DATA_SET", list)
            putExtra("TOOLBAR_LABEL", getString(R.string.teams))
            putExtra("MULTI_SELECTION_STATUS", false)
            putExtra("EMPTY_MSG", "No Members Available To Move")
        }, 916)
    }

    /**
     * Fetches every board through searchForBoards with an empty term. It then opens a multi-select
     * picker of the boards not yet linked, and the result returns under request code 123.
     */
    private fun fetchListOfBoard() {
        showProgress()
        // This uses the enqueueWithRetry from the indicators utils java package, not the APIHelper
        // imported at the top of the file.
        com.lormetra.indicators.utils.java.APIHelper.enqueueWithRetry(
            RestClient.getClient()
                .searchForBoards("Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata, ""),
            object : Callback<MainResponse<List<ActivityBoardResponse>?>?> {
                override fun onFailure(
                    call: Call<MainResponse<List<ActivityBoardResponse>?>?>,
                    t: Throwable
                ) {
                    hideProgress()
                }

                override fun onResponse(
                    call: Call<MainResponse<List<ActivityBoardResponse>?>?>,
                    response: Response<MainResponse<List<ActivityBoardResponse>?>?>
                ) {
                    hideProgress()
                    // If the request fails or the result is null, no picker opens and no message
                    // is shown.
                    if (response.isSuccessful && response.body()?.responseResult != null) {
                        val list = ArrayList<SelectionModel>()

                        response.body()?.responseResult?.forEach {
                            // The check must equal false, not only be not-true. While linkedList
                            // is null the expression is null, so every board is skipped and the
                            // picker opens empty, showing EMPTY_MSG.
                            if (linkedList?.contains(it.id) == false) {
                                list.add(
                                    SelectionModel(
                                        it.id,
                                        it.name!!,
                                        false,
                                        "",
                                        "",
                                        ""
                                    )
                                )
                            }
                        }

                        // The picker is started from inside the callback, so it opens only after
                        // the board list has arrived.
                        startActivityForResult(
                            Intent(this@TeamDetailOptionActivity, ActivitySelectionActivity::class.java).apply {
                                putExtra("FOR_BOARDS", true)
                                putExtra("DATA_SET", list)
                                putExtra("TOOLBAR_LABEL", "Link To Boards")
                                putExtra("MULTI_SELECTION_STATUS", true)
                                putExtra("POSITIVE_BUTTON_LABEL_TEXT", getString(R.string.link))
                                putExtra("EMPTY_MSG", "No Boards Available To Link")
                            }, 123
                        )
                    }
                }
            }
        )
    }

    /**
     * Same flow as fetchListOfBoard, for members. It uses searchForMembers with an empty term and
     * false, and the result returns under request code 619.
     */
    private fun fetchListOfMember() {
        showProgress()
        com.lormetra.indicators.utils.java.APIHelper.enqueueWithRetry(
            RestClient.getClient()
                .searchForMembers("Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata, "", false),
            object : Callback<MainResponse<List<AddActivityUserUnitBoardModel>?>?> {
                override fun onFailure(
                    call: Call<MainResponse<List<AddActivityUserUnitBoardModel>?>?>,
                    t: Throwable
                ) {
                    hideProgress()
                }

                override fun onResponse(
                    call: Call<MainResponse<List<AddActivityUserUnitBoardModel>?>?>,
                    response: Response<MainResponse<List<AddActivityUserUnitBoardModel>?>?>
                ) {
                    hideProgress()
                    if (response.isSuccessful && response.body()?.responseResult != null) {
                        val list = ArrayList<SelectionModel>()

                        response.body()?.responseResult?.forEach {

                            // Members already in linkedList are left out. While linkedList is
                            // still null, every member is skipped.
                            if (linkedList?.contains(it.id) == false) {
                                list.add(
                                    SelectionModel(
                                        it.id,
                                        it.name!!,
                                        false,
                                        "",
                                        "",
                                        ""
                                    )
                                )
                            }
                        }

                        // Unlike the board picker, no FOR_BOARDS extra is sent here.
                        startActivityForResult(
                            Intent(this@TeamDetailOptionActivity, ActivitySelectionActivity::class.java).apply {
                                putExtra("DATA_SET", list)
                                putExtra("TOOLBAR_LABEL", "Link To Members")
                                putExtra("MULTI_SELECTION_STATUS", true)
                                putExtra("POSITIVE_BUTTON_LABEL_TEXT", getString(R.string.link))
                                putExtra("EMPTY_MSG", "No Members Available To Link")
                            }, 619
                        )
                    }
                }
            }
        )
    }

    /**
     * Routes results from the pickers and from TeamActivity. Only RESULT_OK is handled, so a
     * cancelled picker changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 123 and 619 return the picked items as a serialized list under SELECTED_ITEMS. The
            // unchecked cast requires that extra to hold SelectionModel items.
            if (requestCode == 123 && data != null) {
                val result = data.getSerializableExtra("SELECTED_ITEMS") as List<SelectionModel>
                actionPerformOnBoardSelection(result)
            } else if (requestCode == 321 && data != null) {
                // A missing BOARD_ID arrives as -1 and is still sent to the server as the target
                // id.
                moveBoardToOtherTeam(data.getIntExtra("BOARD_ID", -1))
            } else if (requestCode == 619 && data != null) {
                val result = data.getSerializableExtra("SELECTED_ITEMS") as List<SelectionModel>
                actionPerformOnMemberSelection(result)
            } else if (requestCode == 916 && data != null) {
                moveMemberToOtherTeam(data.getIntExtra("BOARD_ID", -1))
            } else if (requestCode == CREATE_TEAM_REQUEST_CODE || requestCode == UPDATE_TEAM_REQUEST_CODE) {
                // Both team request codes reload the team list. This branch is reached even when
                // data is null.
                fetchAllTeams()
            } else if (data != null) {
                // Any other request code with data, including 678 from actionPerformOnTeam, is
                // treated as a team move.
                moveTeamToOtherTeam(data.getIntExtra("BOARD_ID", -1))
            }
        }
    }

    /**
     * Moves the team sourceTeamId, with 0 when it is null, under targetId. On success the row at
     * listPos is removed.
     */
    private fun moveTeamToOtherTeam(targetId: Int) {
        showProgress()
        RestClient.getClient().moveTeam(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            sourceTeamId ?: 0, targetId
        ).enqueue(object : Callback<MainResponse<Void>> {
            override fun onResponse(
                call: Call<MainResponse<Void>>,
                response: Response<MainResponse<Void>>
            ) {
                hideProgress()
                // A successful response alone is not enough: listPos must also be set. Otherwise
                // the failure toast is shown.
                if (response.isSuccessful && listPos != null) {
                    (list.adapter as NestedTeamAdapter).getList().removeAt(listPos!!)
                    (list.adapter as NestedTeamAdapter).updateOriginalValueList(
                        (list.adapter as NestedTeamAdapter).getList()
                    )
                    (list.adapter as NestedTeamAdapter).notifyItemRemoved(listPos!!)
                    if ((list.adapter as NestedTeamAdapter).getList().isEmpty()) {
                        empty_layout.visible()
                    }
                } else {
                    Toast.makeText(
                        this@TeamDetailOptionActivity,
                        "Failed to Move!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<MainResponse<Void>>, t: Throwable) {
                hideProgress()
                Toast.makeText(this@TeamDetailOptionActivity, "Failed to Move!", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Moves the member recorded in sourceTeamId to team targetId, then removes its row and
     * refreshes linkedList.
     */
    private fun moveMemberToOtherTeam(targetId: Int) {
        showProgress()
        RestClient.getClient().moveTeamMember(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            sourceTeamId ?: 0, targetId
        ).enqueue(object : Callback<MainResponse<Void>> {
            override fun onResponse(
                call: Call<MainResponse<Void>>,
                response: Response<MainResponse<Void>>
            ) {
                hideProgress()
                // The adapter list and the notify call both use the same listPos, so the row
                // removed from the data is the row animated out.
                if (response.isSuccessful && listPos != null) {
                    (list.adapter as TeamMemberAdapter).list.removeAt(listPos!!)
                    (list.adapter as TeamMemberAdapter).notifyItemRemoved(listPos!!)
                    if ((list.adapter as TeamMemberAdapter).list.isEmpty()) {
                        empty_layout.visible()
                    }
                    // Refreshes linkedList because the moved member is no longer linked to this
                    // team.
                    getLinkedMembers()
                } else {
                    Toast.makeText(
                        this@TeamDetailOptionActivity,
                        "Failed to Move!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<MainResponse<Void>>, t: Throwable) {
                hideProgress()
                Toast.makeText(this@TeamDetailOptionActivity, "Failed to Move!", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Moves the board recorded in sourceTeamId to team targetId. The steps match
     * moveMemberToOtherTeam, using TeamBoardAdapter.
     */
    private fun moveBoardToOtherTeam(targetId: Int) {
        showProgress()
        RestClient.getClient().moveTeamBoard(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            sourceTeamId ?: 0, targetId
        ).enqueue(object : Callback<MainResponse<Void>> {
            override fun onResponse(
                call: Call<MainResponse<Void>>,
                response: Response<MainResponse<Void>>
            ) {
                hideProgress()
                // The stored listPos is used, so it must still point at the moved board when the
                // response arrives.
                if (response.isSuccessful && listPos != null) {
                    (list.adapter as TeamBoardAdapter).getList().removeAt(listPos!!)
                    (list.adapter as TeamBoardAdapter).notifyItemRemoved(listPos!!)
                    if ((list.adapter as TeamBoardAdapter).getList().isEmpty()) {
                        empty_layout.visible()
                    }
                    getLinkedBoards()
                } else {
                    Toast.makeText(
                        this@TeamDetailOptionActivity,
                        "Failed to Move!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<MainResponse<Void>>, t: Throwable) {
                hideProgress()
                Toast.makeText(this@TeamDetailOptionActivity, "Failed to Move!", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Links every board picked under request code 123 to the current team in one request, sending
     * only their itemIds.
     */
    private fun actionPerformOnBoardSelection(result: List<SelectionModel>) {
        showProgress()
        val selectedList = ArrayList<Int>()
        result.forEach {
            selectedList.add(it.itemId)
        }

        // The whole id list goes in one call, so for a pick of boards 4 and 9 the request carries
        // [4, 9] together.
        RestClient.getClient().linkBoardToTeam(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            intent?.getIntExtra(TEAM_ID, 0) ?: 0, selectedList
        )
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    hideProgress()
                    // On success both the linked ids and the visible list are reloaded. A failure,
                    // or a non-success status, only hides the progress indicator.
                    if (response.isSuccessful) {
                        getLinkedBoards()
                        fetchAllLinkedBoard()
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    hideProgress()
                }
            })
    }

    /**
     * Links the members picked under request code 619 to the current team. It works like
     * actionPerformOnBoardSelection.
     */
    private fun actionPerformOnMemberSelection(result: List<SelectionModel>) {
        showProgress()
        val selectedList = ArrayList<Int>()
        result.forEach {
            selectedList.add(it.itemId)
        }

        RestClient.getClient().linkMemberToTeam(
            "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
            intent?.getIntExtra(TEAM_ID, 0) ?: 0, selectedList
        )
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    hideProgress()
                    if (response.isSuccessful) {
                        getLinkedMembers()
                        fetchAllLinkedMember()
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    hideProgress()
                }
            })
    }

    /**
     * Loads the ids of boards already linked to TEAM_ID into linkedList. The stored
     * SIMPLE_STRATA_ACCESS_TOKEN preference is sent as read, with no "Bearer " prefix added here.
     */
    private fun getLinkedBoards() {
        (RestClient.getClient().getLinkedBoards(
            IndicatorPreference.getInstance()
                .getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), intent?.getIntExtra(TEAM_ID, 0) ?: 0
        ) as Call<MainResponse<Any?>?>)
            .enqueue(object : Callback<MainResponse<Any?>?> {
                override fun onFailure(call: Call<MainResponse<Any?>?>, t: Throwable) {}
                override fun onResponse(
                    call: Call<MainResponse<Any?>?>,
                    response: Response<MainResponse<Any?>?>
                ) {
                    if (response.isSuccessful) {
                        // The result is cast to a list of Int without checking its elements, and a
                        // null result becomes an empty list. On failure linkedList keeps its
                        // previous value.
                        linkedList = response.body()?.responseResult as List<Int>? ?: arrayListOf()
                    }
                }
            })
    }

    /**
     * Same as getLinkedBoards, for members. Both methods write the same linkedList field, and each
     * screen mode calls only one of them.
     */
    private fun getLinkedMembers() {
        (RestClient.getClient().getLinkedMembers(
            IndicatorPreference.getInstance()
                .getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), intent?.getIntExtra(TEAM_ID, 0) ?: 0
        ) as Call<MainResponse<Any?>?>)
            .enqueue(object : Callback<MainResponse<Any?>?> {
                override fun onFailure(call: Call<MainResponse<Any?>?>, t: Throwable) {}
                override fun onResponse(
                    call: Call<MainResponse<Any?>?>,
                    response: Response<MainResponse<Any?>?>
                ) {
                    if (response.isSuccessful) {
                        // A null responseResult gives an empty list, so once this succeeds every
                        // fetched member not in the result is offered.
                        linkedList = response.body()?.responseResult as List<Int>? ?: arrayListOf()
                    }
                }

            })
    }

    /**
     * TYPE and the three TYPE_ values are public so callers can build the intent. The two request
     * codes separate TeamActivity results in onActivityResult.
     */
    companion object {
        const val TYPE = "TYPE"
        const val TYPE_MEMBER = 1
        const val TYPE_TEAM = 2
        const val TYPE_BOARD = 3
        private const val TEAM_ID = "TEAM_ID"
        private const val TEAM_NAME = "TEAM_NAME"
        const val CREATE_TEAM_REQUEST_CODE = 840
        const val UPDATE_TEAM_REQUEST_CODE = 800

        /**
         * Builds the intent this screen expects. type should be TYPE_MEMBER, TYPE_TEAM or
         * TYPE_BOARD, and teamName is optional and defaults to null.
         */
        fun getStarterIntent(context: Context, type: Int, teamId: Int, teamName: String? = null) =
            Intent(context, TeamDetailOptionActivity::class.java).apply {
                putExtra(TYPE, type)
                putExtra(TEAM_ID, teamId)
                putExtra(TEAM_NAME, teamName)
            }
    }

    /**
     * Shows the empty layout with the no-result text when isEmpty is true, and hides it otherwise.
     * It is public so code outside this class can call it.
     */
    fun handleEmptyResult(isEmpty: Boolean) {
        if (isEmpty) {
            empty_layout.visible()
            empty_text?.text =
                getString(R.string.no_result_found)
        } else {
            empty_layout.gone()
        }
    }
}
