/*
 * Shows a form for creating a team or editing an existing one, then sends the result to the
 * server. In create mode, a passed team id becomes the fixed parent, and the parent field is
 * locked with the passed name; without one, the organization name is fetched and shown locked
 * instead. In edit mode, the team is loaded, the form is filled, and the parent's name is resolved
 * through getParentTeams. Owner and parent are picked in ActivityItemSelectionActivity under
 * request codes 1200 and 1240. The results update the shared fields ownerId, parentBoardId and
 * isSelectedOrganization, which the save button then reads when it calls createBoard or
 * updateBoard.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.lormetra.indicators.activities.ActivityItemSelectionActivity
import com.lormetra.indicators.data.extras.Board
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO
import com.lormetra.indicators.data.models.ParentTeamRequestBody
import com.lormetra.indicators.utils.java.APIHelper
import com.belralor.lormetra.R
import com.belralor.lormetra.core.ion.Error
import com.belralor.lormetra.core.ion.ErrorType
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.MainResponse
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.models.OrganizationDetailResponse
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.models.ParentBoardResponse
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamActivity : BaseActivity() {
    /**
     * Decides both which data load runs at start and whether the save button updates or creates.
     */
    private var isForEdit = false
    /**
     * Set only from a parent-team selection result; when true, both save requests send null as the
     * parent id instead of parentBoardId.
     */
    private var isSelectedOrganization = false
    /**
     * Null means no parent is set. In create mode it starts as teamId unless that is -1; later it
     * comes from the loaded team or the picker.
     */
    private var parentBoardId: Int? = null
    private var parentTeamName: String? = null
    /**
     * The team loaded in edit mode; updateBoard edits and returns this object, so in create mode
     * it stays null.
     */
    private var team: Board? = null
    /**
     * Stays -1 until an owner is loaded or picked, and is sent to the server as is.
     */
    private var ownerId = -1
    /**
     * Has a dual meaning: in edit mode it is the team being edited, in create mode it is the
     * parent team; -1 when the extra is absent.
     */
    private var teamId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)

        // The extras must be read before the branches below, because they choose the mode and the
        // parent handling.
        intent?.run {
            isForEdit = getBooleanExtra(IS_FOR_EDIT, false)
            teamId = getIntExtra(TEAM_ID, -1)
            parentTeamName = getStringExtra(PARENT_TEAM_NAME)
        }

        findViewById<ImageButton>(R.id.ibToolbarBack)?.apply {
            visibility = View.VISIBLE
            setImageDrawable(getDrawable(R.drawable.ic_icon_arrow_back))
            setOnClickListener {
                onBackPressed()
            }
        }

        findViewById<AppCompatButton>(R.id.cancel_button).apply {
            setOnClickListener {
                onBackPressed()
            }
        }

        // Only one start-up load runs: team details when editing, otherwise either the passed
        // parent is shown or the organization is fetched.
        if (isForEdit) {
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.apply {
                text = "Update Team"
            }
            fetchEditData()
        } else {
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.apply {
                text = "Add Team"
            }
            // For example, teamId 42 gives parentBoardId 42 and a locked field showing
            // parentTeamName, while teamId -1 gives null and triggers getOrganizationDetail.
            parentBoardId = if (teamId == -1) null else teamId
            if (parentBoardId != null) {
                findViewById<TextInputEditText>(R.id.parent_board_edit_text).apply {
                    setText(parentTeamName)
                }
                // Locks the parent field by disabling it, removing its end icon, greying the text
                // and dimming the box; the same four steps appear in getOrganizationDetail.
                findViewById<TextInputLayout>(R.id.parent_board_text_input).apply {
                    isEnabled = false
                    endIconMode = TextInputLayout.END_ICON_NONE
                }
                findViewById<TextInputEditText>(R.id.parent_board_edit_text).apply {
                    setTextColor(ContextCompat.getColor(this@TeamActivity, R.color.BFBDC1))
                }
                findViewById<TextInputLayout>(R.id.parent_board_text_input).apply {
                    boxBackgroundColor = ContextCompat.getColor(this@TeamActivity, R.color.dimmed_field_color)
                }
            } else {
                getOrganizationDetail()
            }
        }

        // Opens the owner picker with the current ownerId as both objectId and value (-1 when none
        // is chosen); the answer comes back under 1200 in onActivityResult.
        findViewById<TextInputEditText>(R.id.owner_edit_text)?.apply {
            setOnClickListener {
                val selectedTeamObject = DynamicFormSectionFieldDAO().apply {
                    label = getString(R.string.owner)
                    type = 1
                    objectId = ownerId
                    value = ownerId.toString()
                }
                val bundle = Bundle().apply {
                    putSerializable("lookupObject", selectedTeamObject)
                }
                val intent = Intent(this@TeamActivity, ActivityItemSelectionActivity::class.java).apply {
                    putExtras(bundle)
                }
                // 1200: owner selection
                this@TeamActivity.startActivityForResult(intent, 1200)
            }
        }

        // Opens the parent picker; id carries teamId, and objectId/value are filled only when a
        // parent is already set, so with no parent they keep the object's defaults.
        findViewById<TextInputEditText>(R.id.parent_board_edit_text).apply {
            setOnClickListener {
                val selectedBoardObject = DynamicFormSectionFieldDAO().apply {
                    label = "Parent Team"
                    type = 786
                    id = teamId
                    isForParentTeam = true
                    parentBoardId?.let {
                        objectId = it
                        value = it.toString()
                    }
                }

                val intent = Intent(this@TeamActivity, ActivityItemSelectionActivity::class.java)
                val bundle = Bundle().apply {
                    putSerializable("lookupObject", selectedBoardObject)
                }
                intent.putExtras(bundle)
                // 1240: parent team selection
                this@TeamActivity.startActivityForResult(intent, 1240)
            }
        }

        // One button serves both modes; isForEdit picks the request.
        findViewById<AppCompatButton>(R.id.add_board_button)?.apply {
            setOnClickListener {
                if (isForEdit) {
                    updateBoard()
                } else {
                    createBoard()
                }
            }
        }
        // Only non-empty trimmed text triggers a re-check of the save button, so clearing the
        // title does not call changeButtonStatus from here.
        findViewById<TextInputEditText>(R.id.title_add_activity_edit_text).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(text: Editable?) {

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if(text.toString().trim().isNotEmpty()){
                    changeButtonStatus()
                }
            }

        })
    }

    /**
     * Uses the indicators APIHelper retry wrapper. Only an HTTP success with a body and
     * responseCode 2000 fills the parent field with the organization name and locks it. Any other
     * code, a missing body, or a network failure hides progress and shows the same toast.
     */
    private fun getOrganizationDetail() {
        showProgress()
        APIHelper.enqueueWithRetry(
            RestClient.getClient().getOrganizationDetail("Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata),
            object : Callback<MainResponse<OrganizationDetailResponse?>?> {
                override fun onResponse(call: Call<MainResponse<OrganizationDetailResponse?>?>?, response: Response<MainResponse<OrganizationDetailResponse?>?>) {
                    hideProgress()
                    val mainResponse = response.body()
                    if (response.isSuccessful && mainResponse != null) {
                        if (mainResponse.responseCode == 2000) {
                            findViewById<TextInputEditText>(R.id.parent_board_edit_text).apply {
                                setText(mainResponse.responseResult?.organization?.OrganizationName)
                            }
                            findViewById<TextInputLayout>(R.id.parent_board_text_input).apply {
                                isEnabled = false
                                endIconMode = TextInputLayout.END_ICON_NONE
                            }
                            findViewById<TextInputEditText>(R.id.parent_board_edit_text).apply {
                                setTextColor(ContextCompat.getColor(this@TeamActivity, R.color.BFBDC1))
                            }
                            findViewById<TextInputLayout>(R.id.parent_board_text_input).apply {
                                boxBackgroundColor = ContextCompat.getColor(this@TeamActivity, R.color.dimmed_field_color)
                            }
                        } else {
                            showError(Error(ErrorType.TOAST, "Something went wrong!"))
                        }
                    } else {
                        showError(Error(ErrorType.TOAST, "Something went wrong!"))
                    }
                }

                override fun onFailure(call: Call<MainResponse<OrganizationDetailResponse?>?>?, t: Throwable) {
                    hideProgress()
                    showError(Error(ErrorType.TOAST, "Something went wrong!"))
                }
            }
        )
    }

    /**
     * Posts the title text, the parent (null when an organization was picked) and ownerId to the
     * base URL plus the create path. The screen finishes with RESULT_OK only when the response is
     * an HTTP success, has a body, has responseCode 2000 and a non-null responseResult. Every
     * other outcome just hides progress and leaves the form open without a message.
     */
    private fun createBoard() {
        showProgress()
        val url = String.format("%s%s", resources.getString(R.string.url_base_simplestrata), "api/TeamStemeXe/Create")
        com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper.enqueueWithRetry(
            RestClient.getClient().createTeam(
                url,
                "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
                findViewById<TextInputEditText>(R.id.title_add_activity_edit_text).text.toString(),
                if (isSelectedOrganization) null else parentBoardId,
                ownerId
            ), object : Callback<BaseResponse?> {
                override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
                    hideProgress()
                    if (response.isSuccessful && response.body() != null && response.body()?.responseCode == 2000 && response.body()?.responseResult != null) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }

                override fun onFailure(call: Call<BaseResponse?>?, t: Throwable) {
                    hideProgress()
                }
            }
        )
    }

    /**
     * Sends the same fields as createBoard plus teamId to the update path, with the same four-part
     * success test.
     */
    private fun updateBoard() {
        showProgress()
        val url = String.format("%s%s", resources.getString(R.string.url_base_simplestrata), "api/TeamStemeXe/Update")
        com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper.enqueueWithRetry(
            RestClient.getClient().updateTeam(
                url,
                "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
                teamId,
                findViewById<TextInputEditText>(R.id.title_add_activity_edit_text).text.toString(),
                if (isSelectedOrganization) null else parentBoardId,
                ownerId
            ), object : Callback<BaseResponse?> {
                override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
                    hideProgress()
                    if (response.isSuccessful && response.body() != null && response.body()?.responseCode == 2000 && response.body()?.responseResult != null) {
                        // On success, the loaded team is changed in place and returned under
                        // TEAM_KEY. userFirstName receives the whole owner field text (for a
                        // loaded team that is first and last name joined by a space), and
                        // parentBoardId is copied even when the request sent null for an
                        // organization; if team is null the extra is null.
                        setResult(RESULT_OK, Intent().putExtra(TEAM_KEY, team?.apply {
                            name = findViewById<TextInputEditText>(R.id.title_add_activity_edit_text).text.toString()
                            userOwner.apply {
                                userId = ownerId
                                userFirstName = findViewById<TextInputEditText>(R.id.owner_edit_text).text.toString()
                            }
                            parentBoardId = this@TeamActivity.parentBoardId
                        }))
                        finish()
                    }
                }

                override fun onFailure(call: Call<BaseResponse?>?, t: Throwable) {
                    hideProgress()
                }
            })
    }

    /**
     * Unlike the other calls, this uses plain enqueue with no retry wrapper. The team id goes as
     * the "Id" query value, and any successful response passes its possibly null result to
     * onEditData.
     */
    private fun fetchEditData() {
        showProgress()
        val queryMap: HashMap<String, Int> = HashMap()
        queryMap["Id"] = teamId
        RestClient.getClient().getTeamDetail("Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata, queryMap).enqueue(object : Callback<MainResponse<Board?>?> {
            override fun onResponse(call: Call<MainResponse<Board?>?>?, response: Response<MainResponse<Board?>?>) {
                hideProgress()
                if (response.isSuccessful) {
                    onEditData(response.body()?.responseResult)
                }
            }

            override fun onFailure(call: Call<MainResponse<Board?>?>?, t: Throwable) {
                hideProgress()
            }
        })
    }

    /**
     * A null team leaves the form empty. Otherwise it stores the team for updateBoard, fills the
     * title and the owner field as "first last", takes ownerId and parentBoardId from the team,
     * and then resolves the parent's name, since the team detail supplies only its id.
     */
    private fun onEditData(team: Board?) {
        team?.let { team ->
            this.team = team
            findViewById<TextInputEditText>(R.id.title_add_activity_edit_text).run {
                setText(team.name)
            }
            ownerId = team.userOwner.userId
            findViewById<TextInputEditText>(R.id.owner_edit_text).run {
                setText("${team.userOwner.userFirstName} ${team.userOwner.userLastName}")
            }
            parentBoardId = team.parentBoardId
            getParentTeams(parentBoardId = parentBoardId, boardId = teamId)
        }
    }

    /**
     * Sends a list holding boardId (0 when null) plus the itemName filter, which is empty by
     * default. The result is cast unchecked to a list of ParentBoardResponse.
     */
    private fun getParentTeams(parentBoardId: Int?, boardId: Int? = null, itemName: String = "") {
        val parentBoardIds: ArrayList<Int> = ArrayList<Int>()
        parentBoardIds.add(boardId ?: 0)
        val callback = object : Callback<MainResponse<*>?> {
            override fun onResponse(call: Call<MainResponse<*>?>?, response: Response<MainResponse<*>?>) {
                hideProgress()
                val mainResponse = response.body()
                if (response.isSuccessful && mainResponse != null && mainResponse.responseResult != null) {
                    // With a known parent, the name shown is the entry whose id matches; no match
                    // sets null text. For example, parentBoardId 7 with entries {3,"A"} and
                    // {7,"B"} shows "B". Without a parent, the first entry's name is shown.
                    if (parentBoardId != null) {
                        findViewById<TextInputEditText>(R.id.parent_board_edit_text).apply {
                            setText((mainResponse.responseResult as MutableList<ParentBoardResponse>?)?.filter { it.id == parentBoardId }?.getOrNull(0)?.name)
                        }
                    } else {
                        findViewById<TextInputEditText>(R.id.parent_board_edit_text).apply {
                            setText((mainResponse.responseResult as List<ParentBoardResponse>?)?.getOrNull(0)?.name)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<MainResponse<*>?>?, t: Throwable) {
                hideProgress()
            }
        }

        com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper.enqueueWithRetry(
            RestClient.getClient().getAllParentTeams(
                "Bearer " + SimpleStrataManager.getInstance().accessTokenSimpleStrata,
                ParentTeamRequestBody(
                    parentBoardIds,
                    itemName
                )
            ) as Call<MainResponse<*>?>, callback
        )
    }

    /**
     * Results without data or without RESULT_OK are ignored. Both picker codes then re-check the
     * save button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let { dt ->
            if (resultCode == RESULT_OK) {
                when (requestCode) {
                    // A missing id becomes -1, not null. The shown name is cut at its last "-";
                    // for example, "Sales-12" becomes "Sales".
                    1240 -> {
                        parentBoardId = dt.getIntExtra("parentBoardId", -1)
                        isSelectedOrganization = dt.getBooleanExtra("isSelectedOrganization", false)
                        // show the name without its trailing "-" part
                        findViewById<TextInputEditText>(R.id.parent_board_edit_text).setText(dt.getStringExtra("parentBoardName")!!.let { boardName ->
                            boardName.substring(0, boardName.lastIndexOf("-"))
                        })
                    }

                    // Takes the owner id (-1 if missing) and the display name from the picker.
                    1200 -> {
                        ownerId = dt.getIntExtra("userId", -1)
                        findViewById<TextInputEditText>(R.id.owner_edit_text).setText(dt.getStringExtra("userName"))
                    }
                }
                changeButtonStatus()
            }
        }
    }

    /**
     * Disables the button first and re-enables it only when both the owner and title fields hold
     * any text. Here untrimmed whitespace counts as text, unlike in the title watcher.
     */
    fun changeButtonStatus() {
        findViewById<AppCompatButton>(R.id.add_board_button).isEnabled = false
        if (!findViewById<TextInputEditText>(R.id.owner_edit_text).text.isNullOrEmpty() && !findViewById<TextInputEditText>(R.id.title_add_activity_edit_text).text.isNullOrEmpty()) {
            findViewById<AppCompatButton>(R.id.add_board_button).isEnabled = true
        }
    }

    override fun layoutId(): Int = R.layout.activity_team

    companion object {
        const val IS_FOR_EDIT = "IS_FOR_EDIT"
        const val TEAM_ID = "TEAM_ID"
        const val TEAM_KEY = "TEAM_KEY"
        const val PARENT_TEAM_NAME = "PARENT_TEAM_NAME"

        /**
         * teamId means the team to edit when isForEdit is true, otherwise the parent of the new
         * team; parentTeamName is shown only in create mode with a parent.
         */
        fun getStartIntent(context: Context, isForEdit: Boolean, teamId: Int?, parentTeamName: String? = null): Intent {
            val intent = Intent(context, TeamActivity::class.java)
            intent.putExtra(IS_FOR_EDIT, isForEdit)
            intent.putExtra(TEAM_ID, teamId)
            intent.putExtra(PARENT_TEAM_NAME, parentTeamName)
            return intent
        }
    }
}
