/*
 * Shows a form that either creates a new board or edits an existing one, depending on the
 * "forEdit" intent extra. In edit mode the board is loaded by id, and setBoardData fills the
 * fields; it then resolves the parent board and label group names through two more requests. In
 * create mode label group 1 is preselected and its name is fetched. Owner, label group and parent
 * are picked in ActivityItemSelectionActivity, and onActivityResult writes the returned ids into
 * the shared fields. createBoard or updateBoard then sends those fields, and a successful reply
 * ends the activity with RESULT_OK.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.lormetra.indicators.activities.ActivityItemSelectionActivity
import com.lormetra.indicators.data.models.DynamicFormSectionFieldDAO
import com.belralor.lormetra.R
import com.belralor.lormetra.core.ion.Error
import com.belralor.lormetra.core.ion.ErrorType
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.LabelGroupViewModel
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.MainResponse
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.Board
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.models.ParentBoardRequestBody
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.models.ParentBoardResponse
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateBoardActivity : BaseActivity() {
    private val TAG = "CreateBoardActivity"
    /**
     * Title sent on create and update. It is set from the loaded board and, on each text change
     * while all required fields are filled, from the title field.
     */
    private var mName: String? = null
    /**
     * Owner user id. It stays -1 until a board is loaded or an owner is picked under request 1200.
     */
    private var mUserId = -1
    /**
     * Label group id. It is set to 1 in create mode, taken from the loaded board in edit mode, or
     * replaced by a pick under request 1201.
     */
    private var mGroupId = -1;
    /**
     * Read from the "boardId" extra only in edit mode, so it stays null while creating; the parent
     * picker turns that null into -1.
     */
    var boardId: Int? = null
    var forEdit: Boolean = false
    internal var labelGroupViewModel: LabelGroupViewModel? = null
    /**
     * Selected parent board id. It is null when the loaded board has none, and it is replaced by a
     * pick under request 1240.
     */
    private var parentBoardId: Int? = null
    /**
     * True when the parent pick reported an organization. In that case createBoard and moveBoard
     * send a null parent instead of parentBoardId.
     */
    private var isSelectedOrganization: Boolean = false
    /**
     * Set only when a parent is picked in edit mode. It makes updateBoard also issue the move
     * request.
     */
    var parentBoardUpdated = false

    override fun layoutId(): Int {
        return R.layout.activity_create_board
    }

    /**
     * Sets up the toolbar and chooses edit or create mode. It also attaches click handlers that
     * open the picker under request codes 1200, 1201 and 1240, which onActivityResult matches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        val ibToolbarBack = findViewById<ImageButton>(R.id.ibToolbarBack)
        if (ibToolbarBack != null) {
            ibToolbarBack.visibility = View.VISIBLE
            ibToolbarBack.setImageDrawable(getDrawable(R.drawable.ic_icon_arrow_back))
            ibToolbarBack.setOnClickListener { onBackPressed() }
        }
        val title = findViewById<AppCompatTextView>(R.id.tvToolbarTitle)
        if (title != null) {
            title!!.text = getString(R.string.label_add_board)
        }
        // When there is no intent, neither mode runs, so nothing is loaded and the ids keep their
        // initial values.
        val data = intent
        if (data != null) {
            forEdit = data.getBooleanExtra("forEdit", false).also { forEdit = it }
            if (forEdit) {
                boardId = data.getIntExtra("boardId", -1)
                val title = findViewById<AppCompatTextView>(R.id.tvToolbarTitle)
                if (title != null) {
                    title.text = getString(R.string.label_update_board)
                }
                // The form is filled asynchronously. The submit button's text changes to the
                // update label only once the board arrives.
                fetchBoardDetail()
            } else {
                // Create mode starts with label group 1 and fetches its name for the label group
                // field.
                mGroupId = 1
                getDefaultLabelGroup(mGroupId)
            }
        }

        val addActivityButton = findViewById<AppCompatButton>(R.id.add_cancel_button)
        if (addActivityButton != null) {
            addActivityButton.setOnClickListener { onBackPressed() }
        }

        val addBoardButton = findViewById<AppCompatButton>(R.id.add_board_activity_button)
        if (addBoardButton != null) {
            // One button serves both modes, switched by the forEdit value read at startup.
            addBoardButton.setOnClickListener {
                if (forEdit) {
                    updateBoard()
                } else {
                    createBoard()
                }
            }
        }
        val assignToEditText = findViewById<EditText>(R.id.assign_to_edit_text)
        if (assignToEditText != null) {
            assignToEditText.setOnClickListener {
                // Passes the current owner id as both objectId and its string value. The choice
                // returns under request 1200 with the extras "userId" and "userName".
                val lookupObject = DynamicFormSectionFieldDAO()
                lookupObject.label = (this.getString(R.string.owner))
                lookupObject.type = (1)
                lookupObject.objectId = (mUserId)
                lookupObject.value = (mUserId.toString())
                val args = Bundle()
                args.putSerializable("lookupObject", lookupObject)
                val intent = Intent(this, ActivityItemSelectionActivity::class.java)
                intent.putExtras(args)
                startActivityForResult(intent, 1200)
            }
        }
        val labelGroupEditText = findViewById<EditText>(R.id.label_group_edit_text)
        if (labelGroupEditText != null) {
            labelGroupEditText.setOnClickListener {
                // Same pattern for the label group, using the current mGroupId. The choice returns
                // under request 1201.
                val lookupObject = DynamicFormSectionFieldDAO()
                lookupObject.label = (this.getString(R.string.label_groups))
                lookupObject.type = (55)
                lookupObject.objectId = (mGroupId)
                lookupObject.value = (mGroupId.toString())
                val args = Bundle()
                args.putSerializable("lookupObject", lookupObject)
                val intent = Intent(this, ActivityItemSelectionActivity::class.java)
                intent.putExtras(args)
                startActivityForResult(intent, 1201)
            }
        }

        findViewById<TextInputEditText>(R.id.parent_board_edit_text).setOnClickListener {
            val lookupObject = DynamicFormSectionFieldDAO()
            lookupObject.label = (this.getString(R.string.parent_board_req))
            lookupObject.type = (786)
            // Passes the edited board's id, or -1 when creating. objectId and value are set only
            // when a parent is already known.
            lookupObject.id = (boardId ?: -1)
            parentBoardId?.let {
                lookupObject.objectId = (it)
                lookupObject.value = it.toString()
            }
            val intent = Intent(this, ActivityItemSelectionActivity::class.java)
            val args = Bundle()
            args.putSerializable("lookupObject", lookupObject)
            intent.putExtras(args)
            startActivityForResult(intent, 1240)
        }

        // Without this listener, typing a title would never enable the submit button.
        val titleEditText = findViewById<EditText>(R.id.title_add_activity_edit_text)
        if (titleEditText != null) {
            titleEditText!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Every edit re-runs the check that enables the submit button and refreshes mName.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    changeButtonStatus()
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
    }

    /**
     * A null board leaves the form untouched. The title and owner name are set directly, but the
     * parent board and label group are read from the board only as ids, so their names are fetched
     * by separate requests.
     */
    private fun setBoardData(board: Board?) {
        if (board != null) {
            findViewById<AppCompatButton>(R.id.add_board_activity_button).setText(R.string.update)
            mName = board?.getName()
            findViewById<EditText>(R.id.title_add_activity_edit_text).setText(mName)
            mUserId = board.getUserOwner().getUserId()
            findViewById<EditText>(R.id.assign_to_edit_text).setText("${board.getUserOwner().getUserFirstName()} ${board.getUserOwner().getUserLastName()}")
            parentBoardId = board.getParentBoardId()
            // Without a parent the field stays empty and no request is sent.
            if (parentBoardId != null) {
                getParentBoards(parentBoardId!!)
            }
            mGroupId = board.getLabelGroupId()
            getDefaultLabelGroup(mGroupId)
        }

    }


    /**
     * Requests the parent board list with ParentBoardRequestBody(boardId, name); here it is only
     * called with the defaults null and "". It then shows the name of the entry whose id equals
     * id. For example, with id 7 and entries 5 and 7, the field shows entry 7's name; with no
     * match it gets null text.
     */
    private fun getParentBoards(id: Int, boardId: Int? = null, name: String = "") {
        APIHelper.enqueueWithRetry(RestClient.getClient().getAllParentBoards(
            "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
            ParentBoardRequestBody(boardId, name)
        ) as Call<Any>, object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                hideProgress()
                // The call is typed Call<Any>, so the body is cast to
                // MainResponse<List<ParentBoardResponse>>. Generic casts are unchecked at runtime,
                // so the element type is only trusted when the entries are read.
                val baseResponse = response.body() as MainResponse<List<ParentBoardResponse>>?
                if (response.isSuccessful && baseResponse != null && baseResponse.responseResult != null) {
                    findViewById<TextInputEditText>(R.id.parent_board_edit_text).setText(baseResponse.responseResult?.firstOrNull { it.id == id }?.name)
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                hideProgress()
            }

        })
    }

    /**
     * Sends the map {"Id": boardId}. A successful reply with a non-null result fills the form; any
     * other reply or a transport failure shows a toast.
     */
    private fun fetchBoardDetail() {
        APIHelper.enqueueWithRetry(RestClient.getClient().getSingleScoreCardDetail(
            "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
            ArrayMap<String, Int?>().apply { put("Id", boardId) }
        ), object : Callback<MainResponse<Board>> {
            override fun onResponse(
                call: Call<MainResponse<Board>>,
                response: Response<MainResponse<Board>>
            ) {
                hideProgress()
                val baseResponse = response.body()
                if (response.isSuccessful && baseResponse != null && baseResponse.responseResult != null) {
                    setBoardData(baseResponse.responseResult)
                } else {
                    showError(
                        Error().apply {
                            errorMessage = "API Request Unsuccessful!"
                            errorType = ErrorType.TOAST
                        }
                    )
                }
            }

            override fun onFailure(call: Call<MainResponse<Board>>, t: Throwable) {
                hideProgress()
                showError(Error().apply {
                    errorMessage = t.message
                    errorType = ErrorType.TOAST
                })
            }

        })
    }

    /**
     * The URL is the base-URL string resource plus the create path. Every body value comes from
     * the fields filled by setBoardData, the pickers and changeButtonStatus.
     */
    private fun createBoard() {
        showProgress()
        val url = (String.format(
            "%s%s",
            resources.getString(R.string.url_base_simplestrata),
            "api/TeamApi/Create"
        ))
        // The parent argument depends on isSelectedOrganization. For example, if an organization
        // was picked and parentBoardId is 12, null is sent instead of 12.
        APIHelper.enqueueWithRetry(
            RestClient.getClient().createBoard(
                url,
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*",
                mName,
                if (isSelectedOrganization) null else parentBoardId,
                mUserId,
                mGroupId,
                1, 1
            ), object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideProgress()
                }

                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    // The activity closes only on an HTTP success whose body has responseCode 2000
                    // and a non-null result. Other successful replies are only logged and the form
                    // stays open. Progress is hidden on every path.
                    if (response.isSuccessful) {
                        hideProgress()
                        if (response.body() != null && response.body()!!.responseCode != null
                            && response.body()!!.responseCode == 2000
                            && response.body()!!.responseResult != null
                        ) {
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            Log.d(TAG, "onResponse: " + response.body())
                        }
                    } else {
                        hideProgress()
                    }
                }
            })
    }

    /**
     * If the parent changed, moveBoard is enqueued before the update request. The two proceed
     * independently, and only the update's reply decides whether the activity closes.
     */
    private fun updateBoard() {
        showProgress()
        if (parentBoardUpdated) {
            moveBoard()
        }
        val url = (String.format(
            "%s%s",
            resources.getString(R.string.url_base_simplestrata),
            "api/TeamApi/Update"
        ))
        // boardId!! relies on edit mode having set it. The parent is not part of this request; it
        // changes only through moveBoard.
        APIHelper.enqueueWithRetry(
            RestClient.getClient().updateBoard(
                url,
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                "*",
                boardId!!,
                mName,
                mUserId,
                mGroupId,
                1, 1
            ), object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideProgress()
                }

                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    if (response.isSuccessful) {
                        hideProgress()
                        if (response.body() != null && response.body()!!.responseCode != null
                            && response.body()!!.responseCode == 2000
                            && response.body()!!.responseResult != null
                        ) {
                            setResult(RESULT_OK)
                            finish()

                        } else {
                            Log.d(TAG, "onResponse: " + response.body())
                        }

                    } else {
                        hideProgress()
                    }
                }
            })
    }

    /**
     * Sends {"TeamId": boardId, "ParentId": parent}, with the parent nulled when an organization
     * was chosen. Success is silent; only an unsuccessful reply, a null body or a failure shows a
     * toast. Progress is not touched here.
     */
    private fun moveBoard() {
        APIHelper.enqueueWithRetry(RestClient.getClient().moveBoard(
            "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
            ArrayMap<String, Int?>().apply {
                put("TeamId", boardId)
                put("ParentId", if (isSelectedOrganization) null else parentBoardId)
            }
        ), object : Callback<MainResponse<Board>> {
            override fun onResponse(
                call: Call<MainResponse<Board>>,
                response: Response<MainResponse<Board>>
            ) {
                val baseResponse = response.body()
                if (!response.isSuccessful || baseResponse == null) {
                    showError(
                        Error().apply {
                            errorMessage = "API Request Unsuccessful!"
                            errorType = ErrorType.TOAST
                        }
                    )
                }
            }

            override fun onFailure(call: Call<MainResponse<Board>>, t: Throwable) {
                showError(Error().apply {
                    errorMessage = t.message
                    errorType = ErrorType.TOAST
                })
            }

        })
    }


    /**
     * Disables the button first, then returns at the first empty field, so the button is enabled
     * only when the label group, owner and title fields are all non-empty. Despite their names,
     * assignTo reads the label group field and category reads the owner field.
     */
    fun changeButtonStatus() {
        val addActivityButton = findViewById<AppCompatButton>(R.id.add_board_activity_button)
        addActivityButton.isEnabled = false
        val assignTo = findViewById<EditText>(R.id.label_group_edit_text).text
        if (assignTo == null || assignTo.isEmpty()) {
            return
        }
        val category = findViewById<EditText>(R.id.assign_to_edit_text).text
        if (category == null || category.isEmpty()) {
            return
        }
        val title = findViewById<EditText>(R.id.title_add_activity_edit_text).text
        if (title == null || title.isEmpty()) {
            return
        }
        // mName changes only when all three checks pass, so an emptied title leaves the previous
        // mName in place.
        mName = findViewById<EditText>(R.id.title_add_activity_edit_text).text.toString()
        findViewById<AppCompatButton>(R.id.add_board_activity_button).isEnabled = true
    }

    /**
     * Returns early when there is no data. For an OK result it stores the picked values by request
     * code and re-runs the button check; other result codes change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1200 -> {
                    mUserId = data.getIntExtra("userId", -1)
                    findViewById<EditText>(R.id.assign_to_edit_text).setText(data.getStringExtra("userName"))
                }
                1201 -> {
                    // The label group picker returns its id under the same "userId" key used by
                    // the owner picker, and its name under "userName".
                    mGroupId = data.getIntExtra("userId", -1)
                    findViewById<EditText>(R.id.label_group_edit_text).setText(data.getStringExtra("userName"))
                }
                1240 -> {
                    // The flag is raised only in edit mode; createBoard already sends the parent
                    // directly.
                    if (forEdit) {
                        parentBoardUpdated = true
                    }
                    // If the extra is missing, the id becomes -1.
                    parentBoardId = data.getIntExtra("parentBoardId", -1)
                    isSelectedOrganization = data.getBooleanExtra("isSelectedOrganization", false)
                    // Only the last hyphen is cut. For example, "North - East-3" is displayed as
                    // "North - East".
                    val parentBoardName = data.getStringExtra("parentBoardName")!!
                    // Show the name without its trailing "-" suffix
                    findViewById<TextInputEditText>(R.id.parent_board_edit_text).setText(parentBoardName.substring(
                        0, parentBoardName.lastIndexOf("-")))
                }
            }
            // Runs after every OK pick, so filling the last empty field can enable the submit
            // button.
            changeButtonStatus()
        }
    }

    /**
     * Fetches every label group rather than a single one, then picks the entry matching
     * groupLabelId. Progress shown here is hidden on every reply path.
     */
    private fun getDefaultLabelGroup(groupLabelId: Int) {
        showProgress()
        APIHelper.enqueueWithRetry(RestClient.getClient().GetAllLabelGroup(
            "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()), object :
            Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    hideProgress()
                    val baseResponse = response.body()!!
                    if (baseResponse.responseCode != null && baseResponse.responseCode == 2000 && baseResponse.responseResult != null) {
                        // The response result is parsed by Gson into a LabelGroupViewModel. It is
                        // kept in labelGroupViewModel, overwriting any earlier value.
                        labelGroupViewModel = Gson().fromJson(
                            baseResponse.responseResult,
                            LabelGroupViewModel::class.java
                        )
                        // For example, with groupLabelId 1 and groups with Id 1 and Id 2, the
                        // field shows group 1's Name; with no match it gets null text.
                        findViewById<EditText>(R.id.label_group_edit_text).setText(labelGroupViewModel?.LabelGroups?.firstOrNull { it.Id == groupLabelId }?.Name)
                    }

                } else {
                    hideProgress()
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
            }
        })
    }
}
