package com.lormetra.indicators.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseActivity
import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel
import com.lormetra.indicators.data.models.Contact
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.data.models.LookUpDAO
import com.lormetra.indicators.data.models.MeetingParticipantModel
import com.lormetra.indicators.data.models.responses.BaseResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.utils.getResourceColorByAttr
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.utils.java.APIHelper
import com.lormetra.indicators.views.ChipsView
import com.lormetra.indicators.views.MaterialSpinner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import java.lang.reflect.Type
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddActivityFollowing : BaseActivity(), ImagePickerCallback, FilePickerCallback {

    private var isScrolledAlready = false
    private val preferencesHelper = IndicatorPreference.getInstance()
    private val customersPartnersData: ArrayList<LookUpDAO> = ArrayList()
    private var editData: IndicatorStemexDetails? = null
    private var isForEdit = false
    private var meetingParticipantModels: ArrayList<MeetingParticipantModel> = ArrayList()

    companion object {
        const val EDIT_CODE = "data"
        // The caller's bundle is wrapped under EDIT_CODE as a single extra, not merged into the
        // intent.
        fun getStarterIntent(context: Context, bundle: Bundle): Intent {
            val intent = Intent(context, AddActivityFollowing::class.java)
            intent.putExtra(EDIT_CODE, bundle)
            return intent
        }
    }

    private fun setupSharedContainer() {
        getUsers()
        findViewById<EditText>(R.id.shared_title_add_activity_edit_text).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateSharedContainerField(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Focus on any of these other fields collapses the share-with list and restores its
        // unselected look. The listener fires when focus is gained, not lost.
        val onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                performActionOnUnFocus()
            }
        }
        findViewById<EditText>(R.id.shared_title_add_activity_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<EditText>(R.id.shared_notes_add_activity_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<EditText>(R.id.max_number_of_people_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<AutoCompleteTextView>(R.id.target_unit_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<EditText>(R.id.target_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<EditText>(R.id.actual_edit_text).onFocusChangeListener =
            onFocusChangeListener
        findViewById<MaterialSpinner>(R.id.add_activity_condition_spinner).editText?.onFocusChangeListener =
            onFocusChangeListener
        findViewById<ChipsView>(R.id.share_with_chip_view).editText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getAdapter().filterItems(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        findViewById<ChipsView>(R.id.share_with_chip_view).editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    performActionOnFocus()
                }
            }
        findViewById<ChipsView>(R.id.share_with_chip_view).setChipsListener(object :
            ChipsView.ChipsListener {
            override fun onChipAdded(chip: ChipsView.Chip?) {
                // Each new chip stops the parent ScrollView from intercepting its touches, as the
                // chip area does.
                chip?.view?.setOnTouchListener { _, _ ->
                    findViewById<ScrollView>(R.id.parent_scroll_view).requestDisallowInterceptTouchEvent(
                        true
                    )
                    false
                }
            }

            override fun onChipDeleted(chip: ChipsView.Chip?) {
            }

            override fun onTextChanged(text: CharSequence?) {
            }

            override fun onInputNotRecognized(text: String?): Boolean {
                return false
            }
        })
        findViewById<ChipsView>(R.id.share_with_chip_view).chipsVerticalLinearLayout.setOnTouchListener { _, _ ->
            if (!isScrolledAlready) {
                // Post the scroll on the main looper so it runs after this touch finishes; the
                // ScrollView would otherwise handle the touch with its old offset. It moves down
                // by 15% of the display height, e.g. 0.15 × 2000 = 300 px.
                Handler(Looper.getMainLooper()).postDelayed({
                    findViewById<ScrollView>(R.id.parent_scroll_view).scrollBy(
                        0, (0.15f * windowManager.defaultDisplay.height).roundToInt()
                    )
                }, 10)

            }
            isScrolledAlready = true
            // Stop the outer ScrollView from taking over the gesture, so the chip list gets the
            // drag. Returning false lets the touch reach the chip views.
            findViewById<ScrollView>(R.id.parent_scroll_view).requestDisallowInterceptTouchEvent(
                true
            )
            false
        }
    }

    private fun validateSharedContainerField(s: CharSequence?) {
        // The button is enabled only when the trimmed title is non-empty and at least one
        // participant is checked. A title of only spaces counts as empty.
        if (s.toString().trim().isNotEmpty() && meetingParticipantModels.any { it.isChecked }) changeButtonStatus(
            true
        ) else changeButtonStatus(false)
    }

    private fun initSharedData() {
        // Row 0 is always the synthetic "Share with all" entry, id -1, added before any fetched
        // user. Code that finds the "All" chip by id "-1" relies on this.
        val model = MeetingParticipantModel()
        model.groupType = 1
        model.type = 1
        model.id = -1
        model.position = ""
        model.name = "Share with all"
        meetingParticipantModels.add(model)
        customersPartnersData.forEach {
            val model = MeetingParticipantModel()
            model.groupType = it.type
            model.type = 1
            model.id = it.id
            model.position = it.email
            model.isChecked = it.isChecked
            model.name = it.name
            // A group (type 0) carries its own email list. A single user (type 1) gets a one-item
            // list from its email. If the needed field is null, emails is left unset.
            if (it.type == 0 && it.emails != null) {
                model.emails = it.emails
            } else if (it.type == 1 && it.email != null) {
                model.emails = arrayListOf(it.email)
            }
            meetingParticipantModels.add(model)

        }
        findViewById<RecyclerView>(R.id.share_with_recycler_view).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.share_with_recycler_view).adapter = getAdapter()
        // Any change to the adapter, such as ticking a participant, checks the title again so the
        // button state follows both conditions.
        getAdapter().registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                validateSharedContainerField(findViewById<EditText>(R.id.shared_title_add_activity_edit_text).text)
            }
        })
        if (isForEdit && editData != null) {
            // When every fetched user is in the saved share list, the single "All" chip replaces
            // the separate user chips. This depends on the two list sizes being equal, not on
            // comparing the ids.
            if (customersPartnersData.size == editData!!.shareWithUsersModels.size) {
                meetingParticipantModels.forEach {
                    val contact = Contact("${it.id}", null, null, it.name, null)
                    // The synthetic "Share with all" row has id -1 and is never a user chip, so it
                    // is skipped here.
                    if (it.id != -1 && it.isChecked) {
                        findViewById<ChipsView>(R.id.share_with_chip_view).removeChipBy(contact)
                    }
                }
                val contact = Contact("-1", null, null, "Share with all", null)
                findViewById<ChipsView>(R.id.share_with_chip_view).addChip("All", null, contact, false, true, getAdapter())
            } else {
                meetingParticipantModels.forEach {
                    val contact = Contact("${it.id}", null, null, it.name, null)
                    if (it.id != -1 && it.isChecked) {
                        findViewById<ChipsView>(R.id.share_with_chip_view).addChip(it.name, null, contact, false, true, getAdapter())
                    }
                }
            }
        }

    }

    /**
     * Fetches all users with an empty search term. The token is read from preferences and passed
     * to the call, which is built with isAuthRequired = false.
     */
    private fun getUsers() {
        showProgress()
        val jsonObjectCall =
            RestClient.getClient(isAuthRequired = false).searchUsers(
                preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "", false
            )
        APIHelper.enqueueWithRetry(
            jsonObjectCall,
            object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    hideProgress()
                    if (response.isSuccessful && response.body() != null) {
                        val responseObj = response.body()
                        val listType: Type =
                            object : TypeToken<ArrayList<AddActivityUserUnitBoardModel?>?>() {}.getType()
                        // responseResult is turned back into a JSON string and parsed as a list of
                        // user models.
                        val usersFromApi: ArrayList<AddActivityUserUnitBoardModel> = Gson()
                            .fromJson(responseObj!!.responseResult.toString(), listType)
                        usersFromApi.forEach {
                            val lookUpDAO =
                                LookUpDAO()
                            lookUpDAO.id = it.id
                            lookUpDAO.name = it.name
                            // Every user from this call is stored as type 1, a single user, with
                            // its position held in the email field.
                            lookUpDAO.type = 1
                            lookUpDAO.email = it.position
                            customersPartnersData.add(lookUpDAO)
                        }
                        // In edit mode, mark as checked the fetched users whose id matches a saved
                        // share entry. Entries with a null id never match.
                        if (isForEdit && editData != null) {
                            customersPartnersData.forEach {
                                editData!!.shareWithUsersModels.forEach { item ->
                                    if (item.id != null && it.id == item.id) {
                                        it.isChecked = true
                                    }
                                }
                            }
                        }
                        // The participant list is built only after a successful response. On
                        // failure or an empty body it stays empty and the button stays off.
                        initSharedData()
                    }
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideProgress()
                }
            })
    }

    private fun performActionOnUnFocus() {
        findViewById<LinearLayout>(R.id.share_with_out_line_linear_layout).background =
            ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_un_selected)
        findViewById<TextView>(R.id.top_label_chips_text_view).setTextColor(
            ContextCompat.getColor(
                this, R.color.gray
            )
        )
        findViewById<RecyclerView>(R.id.share_with_recycler_view).gone()
        // The floating top label falls back to the middle placeholder only when nothing is
        // checked. Otherwise the label stays up above the chips.
        if (!meetingParticipantModels.any { it.isChecked }) {
            findViewById<TextView>(R.id.middle_label_chips_text_view).visible()
            findViewById<TextView>(R.id.top_label_chips_text_view).gone()
        }
    }

    private fun performActionOnFocus() {
        findViewById<RecyclerView>(R.id.share_with_recycler_view).visible()
        findViewById<TextView>(R.id.middle_label_chips_text_view).gone()
        findViewById<TextView>(R.id.top_label_chips_text_view).visible()
        findViewById<LinearLayout>(R.id.share_with_out_line_linear_layout).background =
            ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_selected)
        findViewById<TextView>(R.id.top_label_chips_text_view).setTextColor(
            this.getResourceColorByAttr(
                R.attr.colorPrimaryDark
            )
        )
    }

    private fun setupAdvanceMode() {
        findViewById<LinearLayout>(R.id.advanced_mode_add_activity_container).setOnClickListener {
        }
        // The selected and unselected layouts toggle each other. A tap on one hides it and shows
        // the other, and the container background and label colour change to match.
        findViewById<LinearLayout>(R.id.important_selected_linear_layout).setOnClickListener {
            findViewById<TextView>(R.id.important_add_activity_tv_id).visible()
            findViewById<LinearLayout>(R.id.important_un_selected_linear_layout).visible()
            findViewById<LinearLayout>(R.id.important_selected_linear_layout).gone()
            findViewById<LinearLayout>(R.id.important_add_activity_container_linear_layout).background =
                ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_un_selected)
            findViewById<TextView>(R.id.important_add_activity_text_view).setTextColor(
                ContextCompat.getColor(
                    this, R.color.gray
                )
            )
        }
        findViewById<LinearLayout>(R.id.important_un_selected_linear_layout).setOnClickListener {
            findViewById<TextView>(R.id.important_add_activity_tv_id).gone()
            findViewById<LinearLayout>(R.id.important_un_selected_linear_layout).gone()
            findViewById<LinearLayout>(R.id.important_selected_linear_layout).visible()
            findViewById<LinearLayout>(R.id.important_add_activity_container_linear_layout).background =
                ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_selected)
            findViewById<TextView>(R.id.important_add_activity_text_view).setTextColor(
                this.getResourceColorByAttr(
                    R.attr.colorPrimaryDark
                )
            )
        }
        findViewById<LinearLayout>(R.id.following_selected_linear_layout).setOnClickListener {
            findViewById<TextView>(R.id.following_add_activity_tv_id).visible()
            findViewById<LinearLayout>(R.id.following_un_selected_linear_layout).visible()
            findViewById<LinearLayout>(R.id.following_selected_linear_layout).gone()
            findViewById<LinearLayout>(R.id.following_add_activity_container_linear_layout).background =
                ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_un_selected)
            findViewById<TextView>(R.id.following_add_activity_text_view).setTextColor(
                ContextCompat.getColor(
                    this, R.color.gray
                )
            )
        }
        findViewById<LinearLayout>(R.id.following_un_selected_linear_layout).setOnClickListener {
            findViewById<TextView>(R.id.following_add_activity_tv_id).gone()
            findViewById<LinearLayout>(R.id.following_un_selected_linear_layout).gone()
            findViewById<LinearLayout>(R.id.following_selected_linear_layout).visible()
            findViewById<LinearLayout>(R.id.following_add_activity_container_linear_layout).background =
                ContextCompat.getDrawable(this, R.drawable.round_rect_shape_inner_mim_selected)
            findViewById<TextView>(R.id.following_add_activity_text_view).setTextColor(
                this.getResourceColorByAttr(
                    R.attr.colorPrimaryDark
                )
            )
        }
        findViewById<LinearLayout>(R.id.upload_attachment_linear_layout)
            .setOnClickListener {
            }
        // These run after the toggle listeners are attached. Their order with respect to each
        // other has no dependency in this file.
        setupUnits()
        setupWeight()
        setupCondition()
        setupRecurring()
    }
}
