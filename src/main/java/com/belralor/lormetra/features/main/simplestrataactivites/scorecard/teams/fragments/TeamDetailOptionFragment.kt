/*
 * Shows one list for a single team, chosen by the TYPE argument: its members, its linked boards or
 * its sub-teams. The user can search, refresh, link, unlink and move entries, and each action goes
 * through a REST call. onViewCreated wires the shared search box, then runs one setup method. That
 * method installs the matching adapter, fetches the list and hooks up the add button and
 * pull-to-refresh. Linking and moving go through ActivitySelectionActivity: the fragment builds a
 * SelectionModel list, starts that screen for a result, and onActivityResult sends the returned
 * choice by request code to the call that changes the server. linkedList limits what the link
 * popups offer, and selectedId with listPos carry a move from the row tap to the result handler.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.main.simplestrataactivites.AddActivityUserUnitBoardModel
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.models.ParentBoardResponse
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities.TeamActivity
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities.TeamDetailActivity
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.adapters.NestedTeamAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.adapters.TeamBoardAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.adapters.TeamMemberAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.NestedTeamResponse
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.TeamBoardResponse
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.TeamMemberResponse
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper
import java.io.Serializable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.jvm.JvmStatic

class TeamDetailOptionFragment : BaseMainFragment() {

    companion object {

        /**
         * Values for the TYPE argument. onViewCreated picks the list mode by these values. Any
         * other value, including the -1 read when TYPE is absent, sets up no list at all.
         */
        const val TYPE_MEMBER = 1
        const val TYPE_TEAM = 2
        const val TYPE_BOARD = 3
        /**
         * Request codes for the team create, update and detail screens. onActivityResult refetches
         * the team list after an OK result for any of the three. The add button uses
         * CREATE_TEAM_REQUEST_CODE and a team row tap uses DETAIL_TEAM_REQUEST_CODE.
         */
        const val CREATE_TEAM_REQUEST_CODE = 840
        const val UPDATE_TEAM_REQUEST_CODE = 800
        const val DETAIL_TEAM_REQUEST_CODE = 850
        /**
         * Bundle keys for the arguments. TEAM_ID is always read as arguments?.getInt(TEAM_ID) ?:
         * 0, so a missing id becomes 0, both from Bundle.getInt's default and from the elvis
         * fallback.
         */
        private const val TEAM_ID = "TEAM_ID"
        private const val TEAM_NAME = "TEAM_NAME"
        const val TYPE = "TYPE"

        /**
         * Builds the fragment with its mode, team id and optional team name stored in the
         * arguments bundle, which Android restores when the fragment is recreated. teamName is
         * only read when the add button opens TeamActivity in team mode.
         */
        @JvmStatic
        fun newInstance(
            type: Int,
            teamId: Int,
            teamName: String? = null
        ) =
            TeamDetailOptionFragment().apply {
                arguments = Bundle().apply {
                    putInt(TYPE, type)
                    putInt(TEAM_ID, teamId)
                    putString(TEAM_NAME, teamName)
                }
            }
    }

    /**
     * Ids already linked to this team, filled by getLinkedBoards or getLinkedMembers depending on
     * the mode. fetchListOfBoard and fetchListOfMember use it to drop entries that are already
     * linked. It stays null until the first of those requests succeeds.
     */
    private var linkedList: List<Int>? = null
    /**
     * Id of the board or member whose move button was tapped. It is set by the adapter callback
     * and read later by moveBoardToOtherTeam or moveMemberToOtherTeam once the team picker
     * returns.
     */
    private var selectedId: Int? = null
    /**
     * Adapter position of the row being moved, kept so the row can be removed locally after the
     * move succeeds. It is never cleared, so it holds the last tapped row.
     */
    private var listPos: Int? = null

    /**
     * A single layout serves all three modes; only the empty text, adapter and requests differ per
     * mode.
     */
    override fun layoutId(): Int {
        return R.layout.fragment_team_detail_option
    }

    /**
     * Sets up the shared search box first, then configures exactly one mode from the TYPE
     * argument.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView only touches views that all modes share. requireView is valid here because the
        // view has already been created when onViewCreated runs.
        initView()

        arguments?.apply {
            // getInt returns -1 when TYPE is missing, which matches no branch, so the list gets no
            // adapter and nothing is fetched.
            when (getInt(TYPE, -1)) {
                TYPE_MEMBER -> {
                    // The empty message is fixed per mode here. Later code may replace it, for
                    // example the search watcher or handleEmptyResult.
                    view.findViewById<TextView>(R.id.empty_text).text =
                        "It seems no members linked for you yet"
                    setupMembers()
                }

                TYPE_BOARD -> {
                    view.findViewById<TextView>(R.id.empty_text).text =
                        "It seems no boards linked for you yet"
                    setupBoards()
                }

                TYPE_TEAM -> {
                    view.findViewById<TextView>(R.id.empty_text).text =
                        "It seems no teams created for you yet"
                    setupTeams()
                }
            }
        }
    }

    /**
     * Styles the pull-to-refresh spinner and wires the search box and its clear button. The
     * watcher reads TYPE on every keystroke to decide which adapter to filter.
     */
    private fun initView() {
        // The spinner colour is resolved from the theme's colorPrimary attribute, so it follows
        // the active theme rather than a fixed colour.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).setColorSchemeColors(
            requireContext().getResourceColorByAttr(
                R.attr.colorPrimary
            )
        )
        requireView().findViewById<AppCompatEditText>(R.id.etSearch).hint =
            getString(R.string.hint_search)
        // Clearing the text fires onTextChanged with an empty string, which then hides this button
        // and reloads the full list.
        requireView().findViewById<ImageButton>(R.id.ibClear).setOnClickListener {
            // clears the search box if any thing entered
            requireView().findViewById<AppCompatEditText>(R.id.etSearch).text?.clear()
        }

        // search cases handling
        requireView().findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty query means the search was cleared. The list is refetched from the
                // server and the adapter is also filtered with the empty text. The fetch is
                // asynchronous, so the filter runs on the current items first and the later
                // response replaces them through updateList.
                if (s.toString().isEmpty()) {
                    requireView().findViewById<ImageButton>(R.id.ibClear).gone()
                    requireView().findViewById<TextView>(R.id.empty_text).text = getString(
                        R.string.it_seems_no_teams_created_for_you_yet
                    )
                    // Mode checks go in the order board, member, then everything else, so team
                    // mode and any unknown TYPE both reach the NestedTeamAdapter branch.
                    if (arguments?.getInt(TYPE, -1) == TYPE_BOARD) {
                        fetchAllLinkedBoard()
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamBoardAdapter)?.getFilter()
                            ?.filter(s)
                    } else if (arguments?.getInt(TYPE, -1) == TYPE_MEMBER) {
                        fetchAllLinkedMember()
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamMemberAdapter)?.getFilter()
                            ?.filter(s)
                    } else {
                        fetchAllTeams()
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? NestedTeamAdapter)?.getFilter()
                            ?.filter(s)
                    }
                } else {
                    // A non-empty query only filters on the device; no request is sent while
                    // typing.
                    requireView().findViewById<ImageButton>(R.id.ibClear).visible()
                    // Each cast uses as?, so if the list has no adapter of the expected type the
                    // filter call is skipped without error.
                    if (arguments?.getInt(TYPE, -1) == TYPE_BOARD) {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamBoardAdapter)?.getFilter()
                            ?.filter(s)
                    }else if (arguments?.getInt(TYPE, -1) == TYPE_MEMBER) {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamMemberAdapter)?.getFilter()
                            ?.filter(s)
                    } else {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? NestedTeamAdapter)?.getFilter()
                            ?.filter(s)
                    }
                }

            }

            // Both before and after hooks are left empty because filtering is driven entirely from
            // onTextChanged.
            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Team mode: rows open the team detail screen, and the add button opens the team creation
     * screen. Both return through onActivityResult, which refetches the list.
     */
    private fun setupTeams() {
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager =
            LinearLayoutManager(requireContext())
        // The adapter calls back with the tapped team's id, name and user name, which are passed
        // as they are to TeamDetailActivity.
        requireView().findViewById<RecyclerView>(R.id.list).adapter = NestedTeamAdapter(this) {
            teamId: Int, name: String, userName: String ->
            startActivityForResult(
                TeamDetailActivity.getStarterIntent(
                    requireContext(),
                    teamId, name, userName
                ), DETAIL_TEAM_REQUEST_CODE
            )
        }
        // The adapter must be attached before this fetch, because the response is delivered to the
        // list's adapter through an as? cast that skips a missing adapter.
        fetchAllTeams()

        // Starts TeamActivity with false, the current team id (0 if absent) and the optional team
        // name. An OK result with CREATE_TEAM_REQUEST_CODE triggers fetchAllTeams.
        requireView().findViewById<ImageView>(R.id.add_button).setOnClickListener {
            startActivityForResult(
                TeamActivity.getStartIntent(
                    requireContext(),
                    false,
                    arguments?.getInt(TEAM_ID) ?: 0,
                    arguments?.getString(TEAM_NAME)
                ), CREATE_TEAM_REQUEST_CODE
            )
        }

        // Pull-to-refresh reloads the teams. The fetch callbacks turn the spinner off on both
        // success and failure.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).setOnRefreshListener {
            fetchAllTeams()
        }
    }

    /**
     * Member mode: rows can be unlinked or moved to another team, and the add button offers
     * members not yet linked.
     */
    private fun setupMembers() {
        // Starts loading the linked member ids early, so linkedList is likely filled before the
        // user taps the add button.
        getLinkedMembers()
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager =
            LinearLayoutManager(requireContext())
        // The first callback unlinks a member at a row position. The second callback records the
        // member and its position, then asks for the teams it can be moved to.
        requireView().findViewById<RecyclerView>(R.id.list).adapter = TeamMemberAdapter({ id, pos ->
            removeMember(id, pos)
        }, { memberUserId, pos ->
            selectedId = memberUserId
            listPos = pos
            // selectedId and listPos must be set before this call, because the move itself runs
            // later in onActivityResult and reads both from fields.
            getParentTeams(TYPE_MEMBER)
        })
        fetchAllLinkedMember()

        // The add button first loads all members, then opens a multi-select picker that leaves out
        // ids found in linkedList.
        requireView().findViewById<ImageView>(R.id.add_button).setOnClickListener {
            fetchListOfMember()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).setOnRefreshListener {
            fetchAllLinkedMember()
        }

    }

    /**
     * Board mode mirrors member mode: it sets up unlink and move callbacks, a link popup from the
     * add button, and pull-to-refresh.
     */
    private fun setupBoards() {
        getLinkedBoards()
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.list).adapter = TeamBoardAdapter({ id, pos ->
            removeBoard(id, pos)
        }, { boardId, pos ->
            selectedId = boardId
            listPos = pos
            // As in member mode, the tapped board id and row position are stored before the
            // parent-team request so the move result can use them.
            getParentTeams(TYPE_BOARD)
        })
        fetchAllLinkedBoard()

        requireView().findViewById<ImageView>(R.id.add_button).setOnClickListener {
            fetchListOfBoard()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).setOnRefreshListener {
            fetchAllLinkedBoard()
        }
    }

    /**
     * Turns the parent-team list into single-choice options and opens the picker with request code
     * 321. onActivityResult then moves the stored board to the chosen team.
     */
    private fun actionPerformOnMoveBoard(responseResult: List<ParentBoardResponse>?) {
        val dataSet = ArrayList<SelectionModel>()
        // Only entries from index 1 onward become options; for example, teams [A, B, C] give
        // options B and C. name!! throws a NullPointerException if a kept entry has no name.
        responseResult?.forEachIndexed { index, simpleStrata ->
            if (index > 0) {
                dataSet.add(
                    SelectionModel(
                        simpleStrata.id,
                        simpleStrata.name!!,
                        false, "", "", ""
                    )
                )
            }
        }
        // onboard to other teams popup opened
        startActivityForResult(Intent(requireContext(), ActivitySelectionActivity::class.java).apply {
            // MULTI_SELECTION_STATUS false limits the picker to one team. EMPTY_MSG is the text it
            // shows when the option list is empty.
            putExtra("FOR_BOARDS", true)
            putExtra("DATA_SET", dataSet as Serializable)
            putExtra("TOOLBAR_LABEL", getString(R.string.teams))
            putExtra("MULTI_SELECTION_STATUS", false)
            putExtra("EMPTY_MSG", "No Teams Available To Move")
        }, 321)
    }

    /**
     * Same conversion as the board version, but it uses request code 916 so onActivityResult
     * routes the picked team to moveMemberToOtherTeam.
     */
    private fun actionPerformOnMoveMember(responseResult: List<ParentBoardResponse>?) {
        val dataSet = ArrayList<SelectionModel>()
        // The first entry is skipped here too: two returned teams yield a single option.
        responseResult?.forEachIndexed { index, simpleStrata ->
            if (index > 0) {
                dataSet.add(
                    SelectionModel(
                        simpleStrata.id,
                        simpleStrata.name!!,
                        false, "", "", ""
                    )
                )
            }
        }
        // onboard to other teams popup opened
        startActivityForResult(Intent(requireContext(), ActivitySelectionActivity::class.java).apply {
            putExtra("FOR_BOARDS", true)
            putExtra("DATA_SET", dataSet as Serializable)
            putExtra("TOOLBAR_LABEL", getString(R.string.teams))
            putExtra("MULTI_SELECTION_STATUS", false)
            putExtra("EMPTY_MSG", "No Members Available To Move")
        }, 916)
    }

    /**
     * Builds the same single-choice team picker for the else branch of getParentTeams and starts
     * it with request code 678.
     */
    private fun actionPerformOnTeam(responseResult: List<ParentBoardResponse>?) {
        val dataSet = ArrayList<SelectionModel>()
        responseResult?.forEachIndexed { index, simpleStrata ->
            if (index > 0) {
                dataSet.add(
                    SelectionModel(
                        simpleStrata.id,
                        simpleStrata.name!!,
                        false, "", "", ""
                    )
                )
            }
        }
        // onboard to other teams popup opened
        startActivityForResult(Intent(requireContext(), ActivitySelectionActivity::class.java).apply {
            putExtra("FOR_BOARDS", true)
            putExtra("DATA_SET", dataSet as Serializable)
            putExtra("TOOLBAR_LABEL", getString(R.string.teams))
            putExtra("MULTI_SELECTION_STATUS", false)
            putExtra("EMPTY_MSG", "No teams available to move")
        }, 678)
    }

    /**
     * Fetches the teams that relate to the current team id, then opens the move picker that
     * matches type. The request body wraps the single team id in a list together with an empty
     * string.
     */
    private fun getParentTeams(type: Int) {
        // showProgress here is balanced by hideProgress in both callbacks, so the spinner clears
        // whether the call succeeds or fails.
        showProgress()
        // call the api for parent teams
        APIHelper.enqueueWithRetry(RestClient.getClient().getAllParentTeams(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            ParentTeamRequestBody(mutableListOf(arguments?.getInt(TEAM_ID) ?: 0), "")
        ) as Call<Any>, object : Callback<Any> {
            // The call is typed as Call<Any>, so the body is cast back by hand before use.
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                hideProgress()
                // The response can arrive after the view is destroyed, and the picker launch needs
                // requireContext and the view, so the callback stops here in that case.
                if (view == null) return
                // Because of generic erasure, as? only checks that the body is a MainResponse; the
                // element type of the list is not checked.
                val responses = (response.body() as? MainResponse<List<ParentBoardResponse>>?)
                if (response.isSuccessful && responses != null && responses.responseResult != null) {
                    // TYPE_BOARD and TYPE_MEMBER pick their own pickers, and any other type falls
                    // through to the team version.
                    when (type) {
                        TYPE_BOARD -> {
                            actionPerformOnMoveBoard(responseResult = responses.responseResult)
                        }
                        TYPE_MEMBER -> {
                            actionPerformOnMoveMember(responseResult = responses.responseResult)
                        }
                        else -> {
                            // it is a team
                            actionPerformOnTeam(responseResult = responses.responseResult)
                        }
                    }
                }
            }

            // A failed request only clears the progress indicator; no picker opens and no message
            // is shown.
            override fun onFailure(call: Call<Any>, t: Throwable) {
                hideProgress()
            }
        })
    }

    /**
     * Unlinks a board from the current team on the server. On success it removes the row at
     * position locally instead of refetching the whole list.
     */
    private fun removeBoard(boardId: Int, position: Int) {
        showProgress()
        // The team id comes from the arguments (0 if absent) and the board id from the tapped row.
        RestClient.getClient().deleteBoardFromTeam(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            arguments?.getInt(TEAM_ID) ?: 0, boardId
        ).enqueue(object : Callback<MainResponse<Void>> {
            override fun onResponse(
                call: Call<MainResponse<Void>>,
                response: Response<MainResponse<Void>>
            ) {
                hideProgress()
                if (view == null) return
                // Only an HTTP success updates the list; the body of the MainResponse<Void> is not
                // checked.
                if (response.isSuccessful) {
                    // remove in the main list
                    if (requireView().findViewById<RecyclerView>(R.id.list).adapter is TeamBoardAdapter
                    ) {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamBoardAdapter)?.getList()
                            ?.removeAt(
                                position
                            )
                    }
                    // notifyItemRemoved comes after removeAt so the adapter's item count already
                    // matches when RecyclerView animates. For example, removing position 2 of 5
                    // leaves 4 items before the notify.
                    if (requireView().findViewById<RecyclerView>(R.id.list).adapter is TeamBoardAdapter) {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamBoardAdapter)?.let {
                            it.notifyItemRemoved(
                                position
                            )
                        }
                    }
                    // If that was the last row, the empty layout is shown. Its text stays whatever
                    // was set before.
                    if ((requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamBoardAdapter)?.getList()
                            ?.isEmpty() == true
                    ) {
                        requireView().findViewById<View>(R.id.empty_layout).visible()
                    }
                    // Reloads the linked board ids so the unlinked board is offered again the next
                    // time the add button is used.
                    getLinkedBoards()
                } else {
                    // Both a non-success HTTP status and a transport failure show the same short
                    // toast.
                    Toast.makeText(requireContext(), "Failed to Unlink!", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // The view check matters here because requireContext throws once the fragment is
            // detached.
            override fun onFailure(call: Call<MainResponse<Void>>, t: Throwable) {
                hideProgress()
                if (view == null) return
                Toast.makeText(requireContext(), "Failed to Unlink!", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Member version of removeBoard. It removes the row through the adapter's list property and
     * then reloads the linked member ids.
     */
    private fun removeMember(memberUserId: Int, position: Int) {
        showProgress()
        RestClient.getClient().deleteMemberFromTeam(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            arguments?.getInt(TEAM_ID) ?: 0, memberUserId
        ).enqueue(object : Callback<MainResponse<Void>> {
            override fun onResponse(
                call: Call<MainResponse<Void>>,
                response: Response<MainResponse<Void>>
            ) {
                hideProgress()
                if (view == null) return
                // On success the row at position is removed, the removal is announced, and the
                // empty layout is shown if no rows remain.
                if (response.isSuccessful) {
                    // remove in the main list
                    if (requireView().findViewById<RecyclerView>(R.id.list).adapter is TeamMemberAdapter
                    ) {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamMemberAdapter)?.list
                            ?.removeAt(
                                position
                            )
                    }
                    // As with boards, the data is changed before notifyItemRemoved so the adapter
                    // reports the new count.
                    if (requireView().findViewById<RecyclerView>(R.id.list).adapter is TeamMemberAdapter) {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamMemberAdapter)?.let {
                            it.notifyItemRemoved(
                                position
                            )
                        }
                    }
                    if ((requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamMemberAdapter)?.list
                            ?.isEmpty() == true
                    ) {
                        requireView().findViewById<View>(R.id.empty_layout).visible()
                    }
                    // Refreshing linkedList lets the removed member appear again in the link
                    // picker.
                    getLinkedMembers()
                } else {
                    Toast.makeText(requireContext(), "Failed to Unlink!", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            override fun onFailure(call: Call<MainResponse<Void>>, t: Throwable) {
                hideProgress()
                if (view == null) return
                Toast.makeText(requireContext(), "Failed to Unlink!", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    private fun removeTeam(teamId: Int, position: Int) {
        showProgress()
        RestClient.getClient().deleteTeam(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            hashMapOf("Id" to teamId)
        ).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                hideProgress()
                if (view == null) return
                if (response.isSuccessful) {
                    // remove in the main list
                    if (response.isSuccessful) {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as NestedTeamAdapter).getList()
                            .removeAt(
                                position
                            )
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as NestedTeamAdapter).updateOriginalValueList(
                            (requireView().findViewById<RecyclerView>(R.id.list).adapter as NestedTeamAdapter).getList()
                        )
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as NestedTeamAdapter).notifyItemRemoved(
                            position
                        )

                        if ((requireView().findViewById<RecyclerView>(R.id.list).adapter as NestedTeamAdapter).getList()
                                .isEmpty()
                        ) {
                            if (!requireView().findViewById<AppCompatEditText>(R.id.etSearch).text.isNullOrEmpty()) {
                                requireView().findViewById<TextView>(R.id.empty_text).text =
                                    getString(R.string.no_result_found)
                            } else {
                                requireView().findViewById<TextView>(R.id.empty_text).text =
                                    getString(R.string.it_seems_no_teams_created_for_you_yet)
                            }

                            requireView().findViewById<View>(R.id.empty_layout).visible()
                        }
                    } else {
                        Toast.makeText(requireContext(), "Failed to Delete!", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                hideProgress()
                if (view == null) return
                Toast.makeText(requireContext(), "Failed to Delete!", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Loads every board (empty search text) through the retrying enqueue helper from the
     * indicators library's java utils. Boards whose ids are in linkedList are dropped, and the
     * rest open a multi-select link picker with request code 123.
     */
    private fun fetchListOfBoard() {
        showProgress()
        com.lormetra.indicators.utils.java.APIHelper.enqueueWithRetry(RestClient.getClient().searchForBoards(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            ""
        ) as Call<Any>, object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                hideProgress()
                if (view == null) return
                // The body is cast by hand from Call<Any>; only the outer MainResponse type is
                // checked at runtime.
                val responses = (response.body() as? MainResponse<List<ActivityBoardResponse>>?)
                if (response.isSuccessful && responses != null && responses.responseResult != null) {
                    // create a new list to display on ui
                    val dataSet = ArrayList<SelectionModel>()
                    responses.responseResult?.forEach {
                        // linkedList?.contains(...) == false keeps a board only when linkedList is
                        // set and lacks its id. For example, linked ids [4, 7] with boards 4, 5
                        // and 7 keep only board 5. While linkedList is null the comparison is null
                        // == false, which is false, so nothing is added.
                        if (linkedList?.contains(it.id) == false) {
                            dataSet.add(
                                SelectionModel(
                                    it.id, it.name!!, false, "", "", ""
                                )
                            )
                        }
                    }
                    // boards popup opened
                    startActivityForResult(
                        Intent(
                            requireContext(),
                            ActivitySelectionActivity::class.java
                        ).apply {
                            // MULTI_SELECTION_STATUS true lets several boards be picked.
                            // onActivityResult reads them back under SELECTED_ITEMS and passes
                            // them to actionPerformOnBoardSelection.
                            putExtra("FOR_BOARDS", true)
                            putExtra(
                                "DATA_SET",
                                dataSet as Serializable
                            )
                            putExtra("TOOLBAR_LABEL", "Link To Boards")
                            putExtra("MULTI_SELECTION_STATUS", true)
                            putExtra(
                                "POSITIVE_BUTTON_LABEL_TEXT",
                                getString(R.string.link)
                            )
                            putExtra(
                                "EMPTY_MSG", "No Boards Available To Link"
                            )
                        }, 123
                    )
                }
            }

            // On failure only the progress indicator is cleared; no picker opens.
            override fun onFailure(call: Call<Any>, t: Throwable) {
                hideProgress()

            }

        })

    }

    /**
     * Member counterpart of fetchListOfBoard. It searches members with an empty query and false,
     * filters out linked ids and opens a multi-select picker with request code 619.
     */
    private fun fetchListOfMember() {
        showProgress()
        com.lormetra.indicators.utils.java.APIHelper.enqueueWithRetry(RestClient.getClient().searchForMembers(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            "", false
        ) as Call<Any>, object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                hideProgress()
                if (view == null) return
                val responses =
                    (response.body() as? MainResponse<List<AddActivityUserUnitBoardModel>?>?)
                if (response.isSuccessful && responses != null && responses.responseResult != null) {
                    // create a new list to display on ui
                    val dataSet = ArrayList<SelectionModel>()
                    responses.responseResult?.forEach {
                        // Ids come from getId() on each AddActivityUserUnitBoardModel. The same
                        // null-linkedList rule applies, and getName()!! throws if a kept member
                        // has no name.
                        if (linkedList?.contains(it.getId()) == false) {
                            dataSet.add(
                                SelectionModel(
                                    it.getId(), it.getName()!!, false, "", "", ""
                                )
                            )
                        }
                    }
                    // members popup opened
                    startActivityForResult(
                        Intent(
                            requireContext(),
                            ActivitySelectionActivity::class.java
                        ).apply {
                            // Unlike the board picker, no FOR_BOARDS extra is put here.
                            putExtra("DATA_SET", dataSet as Serializable)
                            putExtra("TOOLBAR_LABEL", "Link To Members")
                            putExtra("MULTI_SELECTION_STATUS", true)
                            putExtra(
                                "POSITIVE_BUTTON_LABEL_TEXT",
                                getString(R.string.link)
                            )
                            putExtra(
                                "EMPTY_MSG", "No Members Available To Link"
                            )
                        }, 619
                    )

                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                hideProgress()
            }

        })

    }

    /**
     * Loads the boards linked to the current team with the fixed arguments null, 1 and 5000. It
     * updates the add button from the allowed actions and fills the adapter or shows the empty
     * layout.
     */
    private fun fetchAllLinkedBoard() {
        showProgress()
        RestClient.getClient().getAllTeamBoards(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            arguments?.getInt(TEAM_ID) ?: 0,
            null,
            1,
            5000
        ).enqueue(object : Callback<MainResponse<TeamBoardResponse>> {
            override fun onResponse(
                call: Call<MainResponse<TeamBoardResponse>>,
                response: Response<MainResponse<TeamBoardResponse>>
            ) {
                // The refresh spinner is stopped with safe calls before the view check, so it is
                // reset even when the rest of the callback bails out.
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)?.isRefreshing =
                    false
                hideProgress()
                if (view == null) return
                val boardList = response.body()
                    ?.responseResult?.boardList
                // A successful status alone is not enough; a null body, result or boardList skips
                // all UI changes.
                if (response.isSuccessful && boardList != null) {
                    // add button is shown once an action with id 1 is allowed
                    response.body()?.responseResult?.allowedAction
                        ?.let { allowedActions ->
                            for (action in allowedActions) {
                                // The first action with id 1 shows the add button and stops the
                                // loop. Any action checked before it hides the button. For
                                // example, ids [3, 1] give gone then visible, and [2, 4] leave it
                                // gone. An empty or null action list leaves the button as it was.
                                if (action.getActionID() == 1) {
                                    requireView().findViewById<ImageView>(R.id.add_button)
                                        .visible()
                                    break
                                } else {
                                    requireView().findViewById<ImageView>(R.id.add_button)
                                        .gone()
                                }
                            }
                        }

                    // An empty list only shows the empty layout; the adapter is not updated in
                    // that case.
                    if (boardList.isEmpty()) {
                        requireView().findViewById<View>(R.id.empty_layout).visible()
                    } else {
                        // The list goes to the adapter first, then the same allowed actions, which
                        // the adapter receives through setAllowedAction.
                        requireView().findViewById<View>(R.id.empty_layout).gone()
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamBoardAdapter)?.updateList(
                            boardList
                        )

                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamBoardAdapter)?.setAllowedAction(
                            response.body()?.responseResult?.allowedAction
                        )
                    }
                }

            }

            // Failure clears the spinner and progress without a message and leaves the shown rows
            // as they were.
            override fun onFailure(call: Call<MainResponse<TeamBoardResponse>>, t: Throwable) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)?.isRefreshing =
                    false
                hideProgress()
            }
        })
    }

    /**
     * Same flow as fetchAllLinkedBoard but for members, with the same fixed arguments and the same
     * handling of allowed actions and the empty case.
     */
    private fun fetchAllLinkedMember() {
        showProgress()
        RestClient.getClient().getAllTeamMembers(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            arguments?.getInt(TEAM_ID) ?: 0,
            null,
            1,
            5000
        ).enqueue(object : Callback<MainResponse<TeamMemberResponse>> {
            override fun onResponse(
                call: Call<MainResponse<TeamMemberResponse>>,
                response: Response<MainResponse<TeamMemberResponse>>
            ) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)?.isRefreshing =
                    false
                hideProgress()
                // Stops here if the view is gone, because everything after this uses requireView.
                if (view == null) return
                val memberList = response.body()
                    ?.responseResult?.memberList

                if (response.isSuccessful && memberList != null) {
                    // add button is shown once an action with id 1 is allowed
                    response.body()?.responseResult?.allowedAction
                        ?.let { allowedActions ->
                            for (action in allowedActions) {
                                // Same rule as for boards: the add button is shown on the first
                                // action id 1 and hidden by any earlier non-matching action.
                                if (action.getActionID() == 1) {
                                    requireView().findViewById<ImageView>(R.id.add_button)
                                        .visible()
                                    break
                                } else {
                                    requireView().findViewById<ImageView>(R.id.add_button).gone()
                                }
                            }
                        }

                    if (memberList.isEmpty()) {
                        requireView().findViewById<View>(R.id.empty_layout).visible()
                    } else {
                        requireView().findViewById<View>(R.id.empty_layout).gone()
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamMemberAdapter)?.updateList(
                            memberList
                        )

                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamMemberAdapter)?.setAllowedAction(
                            response.body()?.responseResult?.allowedAction
                        )
                    }
                }

            }

            override fun onFailure(call: Call<MainResponse<TeamMemberResponse>>, t: Throwable) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)?.isRefreshing =
                    false
                hideProgress()
            }
        })
    }

    /**
     * Loads the sub-teams of the current team. The same fixed arguments and the same handling of
     * the add button and empty layout apply, and the list is read from the response's memberList
     * field.
     */
    private fun fetchAllTeams() {
        showProgress()
        RestClient.getClient().getAllTeams(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            arguments?.getInt(TEAM_ID) ?: 0,
            null,
            1,
            5000
        ).enqueue(object : Callback<MainResponse<NestedTeamResponse>> {
            override fun onResponse(
                call: Call<MainResponse<NestedTeamResponse>>,
                response: Response<MainResponse<NestedTeamResponse>>
            ) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)?.isRefreshing =
                    false
                hideProgress()
                if (view == null) return
                val memberList = response.body()
                    ?.responseResult?.memberList

                // Only a successful response with a non-null memberList changes the screen.
                if (response.isSuccessful && memberList != null) {
                    // add button is shown once an action with id 1 is allowed
                    response.body()?.responseResult?.allowedAction
                        ?.let { allowedActions ->
                            for (action in allowedActions) {
                                if (action.getActionID() == 1) {
                                    requireView().findViewById<ImageView>(R.id.add_button)
                                        .visible()
                                    break
                                } else {
                                    requireView().findViewById<ImageView>(R.id.add_button).gone()
                                }
                            }
                        }

                    // An empty list shows the empty layout. Otherwise the NestedTeamAdapter
                    // receives the list and the allowed actions.
                    if (memberList.isEmpty()) {
                        requireView().findViewById<View>(R.id.empty_layout).visible()
                    } else {
                        requireView().findViewById<View>(R.id.empty_layout).gone()
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? NestedTeamAdapter)?.updateList(
                            memberList
                        )

                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? NestedTeamAdapter)?.setAllowedAction(
                            response.body()?.responseResult?.allowedAction
                        )
                    }
                }

            }

            override fun onFailure(call: Call<MainResponse<NestedTeamResponse>>, t: Throwable) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)?.isRefreshing =
                    false
                hideProgress()
            }
        })
    }

    /**
     * Routes picker and team-screen results by request code; any result other than RESULT_OK is
     * ignored. The picker results need data, while the team codes only trigger a refetch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Code 123 carries the chosen boards under SELECTED_ITEMS and links them. The cast is
            // unchecked, so only the list type is verified at runtime.
            if (requestCode == 123 && data != null) {
                actionPerformOnBoardSelection(data.getSerializableExtra("SELECTED_ITEMS") as MutableList<SelectionModel>)
            } else if (requestCode == 321 && data != null) {
                // Code 321 returns the picked team id under the key BOARD_ID (or -1 if absent),
                // which becomes the target team for the stored board.
                moveBoardToOtherTeam(data.getIntExtra("BOARD_ID", -1))
            } else if (requestCode == 619 && data != null) {
                // Code 619 links the chosen members, read from SELECTED_ITEMS in the same way as
                // boards.
                actionPerformOnMemberSelection(data.getSerializableExtra("SELECTED_ITEMS") as MutableList<SelectionModel>)
            } else if (requestCode == 916 && data != null) {
                // Code 916 reads the target team from the same BOARD_ID key and moves the stored
                // member.
                moveMemberToOtherTeam(data.getIntExtra("BOARD_ID", -1))
            } else if (requestCode == CREATE_TEAM_REQUEST_CODE || requestCode == UPDATE_TEAM_REQUEST_CODE || requestCode == DETAIL_TEAM_REQUEST_CODE) {
                // Any of the three team request codes reloads the team list, so creations and
                // edits made on those screens show up.
                fetchAllTeams()
            }
        }
    }

    /**
     * Links the picked members to the current team by sending only their itemIds. For example,
     * picks with ids 9 and 12 send [9, 12].
     */
    private fun actionPerformOnMemberSelection(selectedItems: MutableList<SelectionModel>) {
        showProgress()
        RestClient.getClient().linkMemberToTeam(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            arguments?.getInt(TEAM_ID) ?: 0, selectedItems.map { it.itemId }
        ).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                hideProgress()
                // After a successful link, the linked id list and the visible list are both
                // reloaded, so the new members appear and drop out of the next picker.
                if (response.isSuccessful) {
                    getLinkedMembers()
                    fetchAllLinkedMember()
                }
            }

            // A failed link only clears the progress indicator; nothing is reloaded and no message
            // is shown.
            override fun onFailure(call: Call<Void>, t: Throwable) {
                hideProgress()
            }

        })
    }

    /**
     * Board version of the link flow: it sends the picked itemIds, then reloads linkedList and the
     * board list on success.
     */
    private fun actionPerformOnBoardSelection(selectedItems: MutableList<SelectionModel>) {
        showProgress()
        RestClient.getClient().linkBoardToTeam(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            arguments?.getInt(TEAM_ID) ?: 0, selectedItems.map { it.itemId }
        ).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                hideProgress()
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
     * Moves the board stored in selectedId to teamId. On success the row at listPos is dropped
     * locally rather than refetching.
     */
    private fun moveBoardToOtherTeam(teamId: Int) {
        showProgress()
        // selectedId falls back to 0 when no board was recorded, and teamId is -1 when the picker
        // returned no BOARD_ID.
        RestClient.getClient().moveTeamBoard(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            selectedId ?: 0, teamId
        ).enqueue(object : Callback<MainResponse<Void>> {
            override fun onResponse(
                call: Call<MainResponse<Void>>,
                response: Response<MainResponse<Void>>
            ) {
                hideProgress()
                if (view == null) return
                // The local removal needs listPos. If it is null, the same toast as a failed call
                // is shown even when the server accepted the move.
                if (response.isSuccessful && (listPos != null)) {
                    // remove in the main list
                    if (requireView().findViewById<RecyclerView>(R.id.list).adapter is TeamBoardAdapter) {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamBoardAdapter)?.getList()
                            ?.removeAt(listPos!!)
                    }
                    // The removal is announced after the list changes, so RecyclerView sees the
                    // reduced count.
                    if (requireView().findViewById<RecyclerView>(R.id.list).adapter is TeamBoardAdapter) {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamBoardAdapter)?.let {
                            it.notifyItemRemoved(listPos!!)
                        }
                    }
                    if ((requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamBoardAdapter)?.getList()
                            ?.isEmpty() == true
                    ) {
                        requireView().findViewById<View>(R.id.empty_layout).visible()
                    }
                    // Refreshes linkedList, since the moved board is no longer linked to this
                    // team.
                    getLinkedBoards()
                } else {
                    Toast.makeText(requireContext(), "Failed to Move Board!", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // Transport failures show the move toast; the view check prevents a crash after the
            // fragment is detached.
            override fun onFailure(call: Call<MainResponse<Void>>, t: Throwable) {
                hideProgress()
                if (view == null) return
                Toast.makeText(requireContext(), "Failed to Move Board!", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Member version of the move. It uses selectedId and listPos in the same way, but removes the
     * row through the adapter's list property.
     */
    private fun moveMemberToOtherTeam(teamId: Int) {
        showProgress()
        RestClient.getClient().moveTeamMember(
            "Bearer ${SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()}",
            selectedId ?: 0, teamId
        ).enqueue(object : Callback<MainResponse<Void>> {
            override fun onResponse(
                call: Call<MainResponse<Void>>,
                response: Response<MainResponse<Void>>
            ) {
                hideProgress()
                if (view == null) return
                // Success with a recorded position removes the row; otherwise a failure toast is
                // shown.
                if (response.isSuccessful && (listPos != null)) {
                    // remove in the main list
                    if (requireView().findViewById<RecyclerView>(R.id.list).adapter is TeamMemberAdapter) {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamMemberAdapter)?.list
                            ?.removeAt(listPos!!)
                    }
                    if (requireView().findViewById<RecyclerView>(R.id.list).adapter is TeamMemberAdapter) {
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamMemberAdapter)?.let {
                            it.notifyItemRemoved(listPos!!)
                        }
                    }
                    if ((requireView().findViewById<RecyclerView>(R.id.list).adapter as? TeamMemberAdapter)?.list
                            ?.isEmpty() == true
                    ) {
                        requireView().findViewById<View>(R.id.empty_layout).visible()
                    }
                    // Reloads the linked member ids so the moved member can be offered again in
                    // this team's link picker.
                    getLinkedMembers()
                } else {
                    Toast.makeText(requireContext(), "Failed to Move Member!", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            override fun onFailure(call: Call<MainResponse<Void>>, t: Throwable) {
                hideProgress()
                if (view == null) return
                Toast.makeText(requireContext(), "Failed to Move Member!", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Fetches the ids of boards linked to the current team into linkedList. The token is read
     * straight from the stored preference and passed as is, without the Bearer prefix used by the
     * other calls.
     */
    private fun getLinkedBoards() {
        (RestClient.getClient().getLinkedBoards(
            IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
            arguments?.getInt(TEAM_ID) ?: 0
        ) as Call<Any>).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    // The body is cast without checking, and a null body or null result becomes an
                    // empty list. This makes linkedList non-null, so later picker filtering can
                    // keep unlinked entries.
                    linkedList = (response.body() as MainResponse<List<Int>>?)?.responseResult
                        ?: arrayListOf()
                }

            }

            // On failure linkedList keeps its previous value, which is null if no request has
            // succeeded yet.
            override fun onFailure(call: Call<Any>, t: Throwable) {

            }
        })
    }

    /**
     * Member counterpart of getLinkedBoards. It writes the same linkedList field, which in member
     * mode holds member ids.
     */
    private fun getLinkedMembers() {
        (RestClient.getClient().getLinkedMembers(
            IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
            arguments?.getInt(TEAM_ID) ?: 0
        ) as Call<Any>).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    // As with boards, a successful but empty response stores an empty list rather
                    // than null.
                    linkedList = (response.body() as MainResponse<List<Int>>?)?.responseResult
                        ?: arrayListOf()
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {

            }
        })
    }


    /**
     * Public switch for the empty state. true shows the empty layout with the no-result text, and
     * false hides it without changing the text.
     */
    fun handleEmptyResult(isEmpty: Boolean) {
        if (isEmpty) {
            requireView().findViewById<View>(R.id.empty_layout).visible()
            requireView().findViewById<TextView>(R.id.empty_text).text =
                getString(R.string.no_result_found)
        } else {
            requireView().findViewById<View>(R.id.empty_layout).gone()
        }
    }
}
