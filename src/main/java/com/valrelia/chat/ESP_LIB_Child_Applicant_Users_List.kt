/*
 * Lets the user pick child applicants and sub-groups from lists passed in through the intent, then
 * hands the choice back over EventBus. onCreate wires the listeners and, after a one-second delay,
 * reads the "childdata" extra and calls populateData. populateData fills userList and groupList
 * through setDefault, marks rows whose ids appear in selectedChildIds, and attaches the adapters.
 * Row taps come back as SelectedUserEvent, which updates both lists and the select-all icon;
 * sendSelectedData turns the checked rows into selectedChildIds and posts a "lookupchild"
 * CustomEvent. When childdata.isAssign is true, the group tab and action buttons are hidden, a tap
 * keeps only that user checked, and the selection is sent at once.
 */
package com.valrelia.chat

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dpizarro.autolabel.library.AutoLabelUI
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.activities.ui.settings.signature.ESP_LIB_SwitchMultiButton
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.chat.adapter.ESP_LIB_ListChildUsersAdapter
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.ESP_LIB_UsersListDAO
import com.valrelia.models.childapplicants.ESP_LIB_Applicants
import com.valrelia.models.childapplicants.ESP_LIB_SubGroupUser
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ESP_LIB_Child_Applicant_Users_List : ESP_LIB_BaseActivity() {

    /**
     * Set in initailize from getCompRoot()?.getService(this), so it stays null when getCompRoot
     * returns null.
     */
    var apiService: ESP_LIB_APIs? = null
    /**
     * Built in initailize from getBContext(); the !! there means a null context throws.
     */
    var pref: ESP_LIB_SharedPreference? = null

    /**
     * Rows for rvUsersList, rebuilt from childdata.applicants by setDefault. Their isChecked flags
     * are the selection state that sendSelectedData, setSubHeading and selectedUserEvent read and
     * write.
     */
    val userList: ArrayList<ESP_LIB_UsersListDAO> = ArrayList()
    /**
     * Rows for rvgroupList, built from childdata.subUserGroupLists and cleared when isAssign is
     * true.
     */
    val groupList: ArrayList<ESP_LIB_UsersListDAO> = ArrayList()
    /**
     * Recreated in populateData and whenever the search text becomes empty; its filter handles
     * non-empty queries.
     */
    var userAdapterESPLIB: ESP_LIB_ListChildUsersAdapter? = null
    var groupAdapterESPLIB: ESP_LIB_ListChildUsersAdapter? = null
    /**
     * Stays null until the delayed block in onCreate reads the intent extra. The listeners that
     * dereference childdata with !! expect it to be loaded first.
     */
    var childApplicantsDAO: ESP_LIB_DynamicFormSectionFieldDAO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        setContentView(R.layout.esp_lib_activity_child_applicant_users)
        initailize()
        // The loading view stays up until the delayed block below hides it.
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        // The extra is read and the lists are built 1000 ms after onCreate, on the main looper, so
        // the listeners set up below exist before any data does.
        Handler().postDelayed({
            findViewById<View>(R.id.loadingView).visibility = View.GONE
            childApplicantsDAO =
                intent.getSerializableExtra("childdata") as ESP_LIB_DynamicFormSectionFieldDAO
            if (childApplicantsDAO != null) {
                populateData()
            }
        }, 1000)

        // Cancel empties applicants, sub-groups and selectedChildIds, then posts the same
        // "lookupchild" event that Done posts, with position -1, so the receiver gets an empty
        // selection before the screen closes.
        findViewById<AppCompatButton>(R.id.btcancel).setOnClickListener {
            childApplicantsDAO?.childdata?.applicants = ArrayList()
            childApplicantsDAO?.childdata?.subUserGroupLists = ArrayList()
            childApplicantsDAO?.selectedChildIds = null
            EventBus.getDefault()
                .post(EventTriggers.CustomEvent(childApplicantsDAO, -1, "lookupchild"))
            onBackPressed()
        }

        findViewById<AppCompatButton>(R.id.btdone).setOnClickListener {
            sendSelectedData()
        }

        // Filters both lists as the user types.
        findViewById<AppCompatEditText>(R.id.etxtsearch).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                // An empty query does not filter with "". Instead it builds fresh adapters over
                // the full userList and groupList, so every row shows again with its current
                // isChecked state.
                if (query.isEmpty()) {

                    userAdapterESPLIB = ESP_LIB_ListChildUsersAdapter(
                        userList,
                        getBContext() as ESP_LIB_BaseActivity,
                        "",
                        findViewById<RecyclerView>(R.id.rvUsersList),
                        childApplicantsDAO?.childdata!!.isAssign!!
                    )
                    findViewById<RecyclerView>(R.id.rvUsersList).adapter = userAdapterESPLIB

                    groupAdapterESPLIB = ESP_LIB_ListChildUsersAdapter(
                        groupList,
                        getBContext() as ESP_LIB_BaseActivity,
                        "",
                        findViewById<RecyclerView>(R.id.rvgroupList),
                        childApplicantsDAO?.childdata!!.isAssign!!
                    )
                    findViewById<RecyclerView>(R.id.rvgroupList).adapter = groupAdapterESPLIB

                } else {

                   // A non-empty query goes to each adapter's Filter; the two lists are filtered
                   // on their own.
                   userAdapterESPLIB?.filter?.filter(query)
                    groupAdapterESPLIB?.filter?.filter(query)
                }
            }
        })

        // A second watcher on the same field, which runs on every change along with the first,
        // shows the clear button only while there is text.
        findViewById<AppCompatEditText>(R.id.etxtsearch).addTextChangedListener(object :
            TextWatcher {

            override fun afterTextChanged(search_text: Editable) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                search_text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (search_text.isEmpty()) {
                    findViewById<ImageButton>(R.id.ibClear).visibility = View.GONE
                } else {
                    findViewById<ImageButton>(R.id.ibClear).visibility = View.VISIBLE
                }
            }
        })

        // Filtering already happens on each keystroke, so the search key only hides the keyboard.
        // Returning true consumes that action; any other action returns false and keeps its
        // default handling.
        findViewById<AppCompatEditText>(R.id.etxtsearch).setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ESP_LIB_CommonMethods().hideKeyboard(getBContext() as Activity)
                return@OnEditorActionListener true
            }
            false
        })

        findViewById<ImageButton>(R.id.ibClear).setOnClickListener {
            // Setting empty text fires both watchers: the adapters are rebuilt unfiltered and
            // ibClear is hidden again.
            findViewById<AppCompatEditText>(R.id.etxtsearch).setText("")
        }

        // Each label's tag is compared to each user's fullName, ignoring case. Removing a name
        // label unchecks the matching users, and removing the "all" label unchecks every user.
        // groupList is not changed here.
        findViewById<AutoLabelUI>(R.id.label_view).setOnRemoveLabelListener { v, _ ->

            userList.forEachIndexed { i, userSelectedData ->


                if (userSelectedData.fullName.equals(
                        v.tag.toString(),
                        ignoreCase = true
                    ) && !getString(R.string.esp_lib_text_all).equals(v.tag.toString(), true)
                ) {
                    userList[i].isChecked = false
                    userAdapterESPLIB?.notifyItemChanged(i)

                } else if (getString(R.string.esp_lib_text_all).equals(v.tag.toString(), true)) {
                    userList.forEach {
                        it.isChecked = false

                        userAdapterESPLIB?.notifyItemChanged(i)
                    }
                }


            }


        }

        // The icon's tag holds the select-all state: null means not all selected. A tap with a
        // null tag shows the "all" label and checks every row in both lists. Otherwise it clears
        // the labels, resets the tag and icon, shows the "none" text and unchecks everything.
        findViewById<ImageView>(R.id.ivrighticon).setOnClickListener {
            if (findViewById<ImageView>(R.id.ivrighticon).tag == null) {

                allSelectedText()
                setAll(true)
            } else {
                findViewById<AutoLabelUI>(R.id.label_view).clear()
                findViewById<ImageView>(R.id.ivrighticon).tag = null
                findViewById<ImageView>(R.id.ivrighticon).setImageResource(R.drawable.ic_esp_lib_drawable_unchecked_all)
                findViewById<AppCompatTextView>(R.id.subheadingtext).text =
                    getString(R.string.esp_lib_text_none)
                setAll(false)
            }

        }

        // Position 0 shows the users panel. Position 1 shows the groups panel, but only when
        // isAssign is false. Each switch empties the search through a performClick on ibClear, so
        // the panel opens unfiltered, and txtnorecords is shown when the chosen list is empty.
        findViewById<ESP_LIB_SwitchMultiButton>(R.id.switchmulti).setOnSwitchListener(object :
            ESP_LIB_SwitchMultiButton.OnSwitchListener {
            override fun onSwitch(position: Int, tabText: String) {

                if (position == 0) {
                    //on click on tab
                    if (userList.size == 0) {
                        findViewById<AppCompatTextView>(R.id.txtnorecords).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<AppCompatTextView>(R.id.txtnorecords).visibility = View.GONE
                    }
                    if (findViewById<ImageButton>(R.id.ibClear).visibility == View.VISIBLE) {
                        findViewById<ImageButton>(R.id.ibClear).performClick()
                    }
                    findViewById<LinearLayoutCompat>(R.id.llgroup).visibility = View.GONE
                    findViewById<LinearLayoutCompat>(R.id.llusers).visibility = View.VISIBLE
                } else {

                    if (!childApplicantsDAO?.childdata!!.isAssign!!) {
                        if (position == 1) {
                            //on click on tab
                            if (groupList.size == 0) {
                                findViewById<AppCompatTextView>(R.id.txtnorecords).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<AppCompatTextView>(R.id.txtnorecords).visibility =
                                    View.GONE
                            }

                            if (findViewById<ImageButton>(R.id.ibClear).visibility == View.VISIBLE) {
                                findViewById<ImageButton>(R.id.ibClear).performClick()
                            }
                            findViewById<LinearLayoutCompat>(R.id.llgroup).visibility = View.VISIBLE
                            findViewById<LinearLayoutCompat>(R.id.llusers).visibility = View.GONE
                        }
                    }
                }
            }


        })
        // This runs before the delayed populateData, so the visibility read here comes from the
        // layout; populateData sets it again later.
        if (findViewById<ESP_LIB_SwitchMultiButton>(R.id.switchmulti).visibility == View.VISIBLE) {
            findViewById<ESP_LIB_SwitchMultiButton>(R.id.switchmulti).setSelectedTab(0)
        }
    }

    /**
     * Prepares the toolbar, back button, headings and search hint. Both RecyclerViews get a
     * vertical LinearLayoutManager with fixed size and nested scrolling off, and the select-all
     * icon and subheading are shown. It must run before populateData attaches adapters.
     */
    private fun initailize() {
        pref = ESP_LIB_SharedPreference(getBContext()!!)
        setSupportActionBar(findViewById(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatTextView>(R.id.headingtext).text =
            getString(R.string.esp_lib_text_users)
        findViewById<AppCompatEditText>(R.id.etxtsearch).hint =
            getString(R.string.esp_lib_text_search_)

        apiService = getCompRoot()?.getService(this)

        findViewById<RecyclerView>(R.id.rvUsersList).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvUsersList).isNestedScrollingEnabled = false
        val linearLayoutManager = LinearLayoutManager(getBContext(), RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvUsersList).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvgroupList).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvgroupList).isNestedScrollingEnabled = false
        val linearLayoutManager1 =
            LinearLayoutManager(getBContext(), RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvgroupList).layoutManager = linearLayoutManager1
        findViewById<ImageView>(R.id.ivrighticon).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.subheadingtext).visibility =
            View.VISIBLE
    }


    /**
     * Writes the selection into childApplicantsDAO, posts it and closes. There are three outcomes
     * for selectedChildIds. If every row in both lists is checked, it is "1122", the same value
     * getAllTag uses as an id. If some rows are checked and some are not, it is the joined ids. If
     * none is checked, it is "-2". Example: users 5 and 7 checked, user 9 unchecked, group 3
     * checked gives "5,7,3", applicants [5,7] and sub-groups [3]. When both lists are empty, no
     * row is unchecked, so the result is "1122".
     */
    private fun sendSelectedData() {

        val selectedApplicants = arrayListOf<ESP_LIB_Applicants>()
        val selectedChildGroups = arrayListOf<ESP_LIB_SubGroupUser>()

        // This checks whether at least one row in either list is unchecked.
        if (userList.firstOrNull { data -> !data.isChecked } != null || groupList.firstOrNull { data -> !data.isChecked } != null) {
            // This checks whether at least one row in either list is checked.
            if (userList.firstOrNull { data -> data.isChecked } != null || groupList.firstOrNull { data -> data.isChecked } != null) {
                val selectedIds = arrayListOf<String>()
                for (userData in userList) {
                    if (userData.isChecked) {
                        val esplibApplicants = ESP_LIB_Applicants()
                        esplibApplicants.id = userData.id
                        esplibApplicants.name = userData.fullName
                        selectedApplicants.add(esplibApplicants)
                        // Each checked entry adds its id, users first and then groups. The ids
                        // are stored comma-separated in selectedChildIds.
                        selectedIds.add(userData.id.toString())
                    }
                }
                for (esplibSubGroupData in groupList) {
                    if (esplibSubGroupData.isChecked) {
                        val chigldGroup = ESP_LIB_SubGroupUser()
                        chigldGroup.id = esplibSubGroupData.id
                        chigldGroup.name = esplibSubGroupData.fullName
                        selectedChildGroups.add(chigldGroup)
                        selectedIds.add(esplibSubGroupData.id.toString())
                    }
                }
                childApplicantsDAO?.selectedChildIds = selectedIds.joinToString(",")
            }else{
                childApplicantsDAO?.selectedChildIds ="-2"
            }
        } else {
            // With every row checked, or no rows at all, no ids are collected, so the lists set
            // below stay empty.
            childApplicantsDAO?.selectedChildIds = "1122"
        }
        // In every branch, applicants and subUserGroupLists are replaced by the checked-only lists
        // built above, which are empty in the "1122" and "-2" cases.
        childApplicantsDAO?.childdata?.applicants = selectedApplicants
        childApplicantsDAO?.childdata?.subUserGroupLists = selectedChildGroups
        // The posted event carries the changed DAO with position -1.
        EventBus.getDefault()
            .post(EventTriggers.CustomEvent(childApplicantsDAO, -1, "lookupchild"))
        onBackPressed()
    }

    /**
     * Rebuilds both lists and the selection display from childApplicantsDAO. setDefault must run
     * after the clears and before the marking loops, because those loops walk the lists it fills.
     * Each saved id is parsed with toInt, so a non-numeric entry throws NumberFormatException;
     * "1122" and "-2" parse as numbers and match only rows with those ids.
     */
    private fun populateData() {
        if (childApplicantsDAO?.childdata!!.isAssign!!) {
            groupList.clear()
            findViewById<LinearLayoutCompat>(R.id.llgroup).visibility = View.GONE
            findViewById<ESP_LIB_SwitchMultiButton>(R.id.switchmulti).visibility = View.GONE
        } else {
            findViewById<ESP_LIB_SwitchMultiButton>(R.id.switchmulti).visibility = View.VISIBLE
        }
        userList.clear()
        findViewById<AutoLabelUI>(R.id.label_view).clear()

        // Clearing the search makes the first watcher rebuild both adapters, and it needs
        // childdata already set.
        findViewById<AppCompatEditText>(R.id.etxtsearch).setText("")
        setDefault()

        // When isAssign is false, each user whose id is in selectedChildIds is checked and gets a
        // name label. When isAssign is true, this is done below without labels.
        for (esplibUsersData in userList) {
            if (!childApplicantsDAO?.selectedChildIds.isNullOrEmpty() && !childApplicantsDAO?.childdata!!.isAssign!!) {
                val childsArr = childApplicantsDAO?.selectedChildIds?.split(",")
                if (childsArr != null) {
                    for (esplibUser in childsArr) {
                        if (esplibUser.toInt() == esplibUsersData.id) {
                            esplibUsersData.isChecked = true
                            findViewById<AutoLabelUI>(R.id.label_view)
                                .addLabel(esplibUsersData.fullName)
                        }
                    }
                }
            }
        }
        for (esplibUsersData in groupList) {
            if (!childApplicantsDAO?.selectedChildIds.isNullOrEmpty()) {
                val volUserArr =
                    childApplicantsDAO?.selectedChildIds?.split(",")


                if (volUserArr != null) {
                    for (esplibUser in volUserArr) {
                        if (esplibUser.toInt() == esplibUsersData.id) {
                            esplibUsersData.isChecked = true
                            findViewById<AutoLabelUI>(R.id.label_view)
                                .addLabel(esplibUsersData.fullName)
                        }
                    }
                }
            }
        }

        // The all state is shown when there is no saved selection or the number of saved ids
        // equals the total row count. Example: "5,7,3" with two users and one group gives 3 == 3,
        // so every row counts as selected. A lone "-2" counts as one id.
        if (childApplicantsDAO?.selectedChildIds.isNullOrEmpty() || childApplicantsDAO?.selectedChildIds!!.split(",").size == userList.size + groupList.size) {
            if (!childApplicantsDAO?.childdata!!.isAssign!!) {
                allSelectedText()
                setAll(true)
            } else {
                findViewById<ImageView>(R.id.ivrighticon).tag = null
                findViewById<ImageView>(R.id.ivrighticon).setImageResource(R.drawable.ic_esp_lib_drawable_unchecked_all)
                setSubHeading()
            }
        } else {
            findViewById<ImageView>(R.id.ivrighticon).tag = null
            findViewById<ImageView>(R.id.ivrighticon).setImageResource(R.drawable.ic_esp_lib_drawable_unchecked_all)
            setSubHeading()
        }

        // In assign mode a user tap sends the selection at once through selectedUserEvent, so
        // saved ids are marked without labels, and the select-all icon, subheading and Done/Cancel
        // buttons are hidden.
        if (childApplicantsDAO?.childdata!!.isAssign!!) {
            if (!childApplicantsDAO?.selectedChildIds.isNullOrEmpty()) {
                for (esplibUsersData in userList) {
                    val volUserArr = childApplicantsDAO?.selectedChildIds?.split(",")
                    if (volUserArr != null) {
                        for (esplibUser in volUserArr) {
                            if (esplibUser.toInt() == esplibUsersData.id) {
                                esplibUsersData.isChecked = true
                            }
                        }
                    }
                }
            }
            userAdapterESPLIB = ESP_LIB_ListChildUsersAdapter(
                userList,
                getBContext() as ESP_LIB_BaseActivity,
                "",
                findViewById<RecyclerView>(R.id.rvUsersList),
                childApplicantsDAO?.childdata!!.isAssign!!
            )
            findViewById<RecyclerView>(R.id.rvUsersList).adapter = userAdapterESPLIB
            findViewById<ImageView>(R.id.ivrighticon).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.subheadingtext).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llactionbuttons).visibility = View.GONE


        } else {
            userAdapterESPLIB = ESP_LIB_ListChildUsersAdapter(
                userList,
                getBContext() as ESP_LIB_BaseActivity,
                "",
                findViewById<RecyclerView>(R.id.rvUsersList),
                childApplicantsDAO?.childdata!!.isAssign!!
            )
            findViewById<RecyclerView>(R.id.rvUsersList).adapter = userAdapterESPLIB
        }

        // The group adapter is always rebuilt, even over an empty groupList in assign mode.
        groupAdapterESPLIB = ESP_LIB_ListChildUsersAdapter(
            groupList,
            getBContext() as ESP_LIB_BaseActivity,
            "",
            findViewById<RecyclerView>(R.id.rvgroupList),
            childApplicantsDAO?.childdata!!.isAssign!!
        )
        findViewById<RecyclerView>(R.id.rvgroupList).adapter = groupAdapterESPLIB
    }

    /**
     * Counts checked rows in both lists, or only users when isAssign is true. Example: two users
     * and one group checked gives "3 " followed by the selected string; zero shows the "none"
     * text.
     */
    private fun setSubHeading() {
        var count = userList.count { userData -> userData.isChecked }
        count += groupList.count { groupdata -> groupdata.isChecked }
        if (childApplicantsDAO?.childdata!!.isAssign!!) {
            count = userList.count { userData -> userData.isChecked }
        }
        if (count == 0) {
            findViewById<AppCompatTextView>(R.id.subheadingtext).text =
                getString(R.string.esp_lib_text_none)
        } else {
            findViewById<AppCompatTextView>(R.id.subheadingtext).text =
                count.toString() + " " + getString(R.string.esp_lib_text_selected)
        }
    }

    /**
     * Turns the DAO's applicants and sub-groups into list rows. With no saved selection
     * (selectedChildIds null or empty), every row starts checked, except users when isAssign is
     * true. A null name fails at the !! on fullName.
     */
    private fun setDefault() {
        childApplicantsDAO?.childdata?.applicants?.forEach {
            val userData = ESP_LIB_UsersListDAO()
            userData.fullName = it.name!!
            userData.id = it.id
            userData.email = it.secondaryName.toString()
            if (childApplicantsDAO?.selectedChildIds.isNullOrEmpty() && !childApplicantsDAO?.childdata!!.isAssign!!) {
                userData.isChecked = true
            }
            userList.add(userData)
        }
        childApplicantsDAO?.childdata?.subUserGroupLists?.forEach {
            val groupData = ESP_LIB_UsersListDAO()
            groupData.fullName = it.name!!
            groupData.id = it.id
            if (childApplicantsDAO?.selectedChildIds.isNullOrEmpty()) {
                groupData.isChecked = true
            }
            groupList.add(groupData)
        }
        // The counts shown in the tab texts come from the lists as built here.
        findViewById<AppCompatTextView>(R.id.txtusers).text =
            userList.size.toString() + " " + getString(R.string.esp_lib_text_users)
        findViewById<AppCompatTextView>(R.id.txtgroups).text =
            groupList.size.toString() + " " + getString(R.string.esp_lib_text_subgroups)

        // With only one kind of row present, the empty section is hidden and the all state is
        // shown if every row in the other list is checked. With both lists empty, the first branch
        // runs: 0 checked equals size 0, so the all state is shown.
        if (groupList.size == 0) {
            val count = userList.count { userData -> userData.isChecked }
            if (count == userList.size) {
                allSelectedText()
            }
            findViewById<LinearLayoutCompat>(R.id.llgroup).visibility = View.GONE
        } else if (userList.size == 0) {
            val count = groupList.count { usersData -> usersData.isChecked }
            if (count == groupList.size) {
                allSelectedText()
            }
            findViewById<AppCompatTextView>(R.id.txtusers).visibility = View.GONE
        }
    }

    /**
     * Builds a stand-alone row with id 1122 and the "all" text, checked only when there is no
     * saved selection. setLabels treats a checked row with this id at index 0 as the "all" label.
     */
    private fun getAllTag(): ESP_LIB_UsersListDAO {
        val allUser = ESP_LIB_UsersListDAO()
        allUser.id = 1122
        allUser.fullName = getString(R.string.esp_lib_text_all)
        if (childApplicantsDAO?.selectedChildIds.isNullOrEmpty()) {
            allUser.isChecked = true
        }
        return allUser
    }

    /**
     * Handles a row toggle sent by an adapter, on the main thread. The event's DAO is cast to
     * ESP_LIB_UsersListDAO, and its isChecked is copied to every row in either list with the same
     * id. In assign mode every other user is unchecked first, so only one user stays checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectedUserEvent(eventclick: EventTriggers.SelectedUserEvent) {
        val data = eventclick.DAO as ESP_LIB_UsersListDAO

        val position = eventclick.position
        if (childApplicantsDAO?.childdata!!.isAssign!!) {
            for (esplibUsersData in userList) {
                if (data.id != esplibUsersData.id) {
                    esplibUsersData.isChecked = false
                }
            }
        }
        userList.forEachIndexed { index, usersData ->

            if (data.id == usersData.id) {
                usersData.isChecked = data.isChecked
                userAdapterESPLIB?.notifyItemChanged(index)
            }

        }

        groupList.forEachIndexed { index, usersData ->
            if (data.id == usersData.id) {
                usersData.isChecked = data.isChecked
                groupAdapterESPLIB?.notifyItemChanged(index)
            }
        }

        // setSubHeading writes the count first; the all-selected branch below can replace that
        // text.
        setSubHeading()
        // The icon and tag move to the all state only when no row in either list is unchecked.
        // Otherwise the tag goes back to null, so the next icon tap selects all.
        if (userList.firstOrNull { data -> !data.isChecked } == null && groupList.firstOrNull { data -> !data.isChecked } == null) {
            findViewById<ImageView>(R.id.ivrighticon).tag = getString(R.string.esp_lib_text_all)
            findViewById<ImageView>(R.id.ivrighticon).setImageResource(R.drawable.ic_esp_lib_drawable_checked_all)
            findViewById<AppCompatTextView>(R.id.subheadingtext).text =
                getString(R.string.esp_lib_text_all_selected)
        } else {
            findViewById<ImageView>(R.id.ivrighticon).tag = null
            findViewById<ImageView>(R.id.ivrighticon).setImageResource(R.drawable.ic_esp_lib_drawable_unchecked_all)
        }
        // In assign mode each tap is final: the selection is posted and the screen closes.
        if (childApplicantsDAO?.childdata!!.isAssign!!) {
            sendSelectedData()
        }
    }

    /**
     * Shows the all state. The non-null tag it sets is what the icon click handler reads to know
     * every row is selected; it does not change any isChecked flag.
     */
    private fun allSelectedText() {
        findViewById<AutoLabelUI>(R.id.label_view).addLabel(getString(R.string.esp_lib_text_all))
        findViewById<ImageView>(R.id.ivrighticon).tag = getString(R.string.esp_lib_text_all)
        findViewById<ImageView>(R.id.ivrighticon).setImageResource(R.drawable.ic_esp_lib_drawable_checked_all)
        findViewById<AppCompatTextView>(R.id.subheadingtext).text =
            getString(R.string.esp_lib_text_all_selected)
    }

    /**
     * Sets the same flag on every row in both lists. notifyDataSetChanged then redraws every row,
     * not only the changed ones.
     */
    private fun setAll(checked: Boolean) {
        userList.forEach {
            it.isChecked = checked
        }
        groupList.forEach {
            it.isChecked = checked
        }
        userAdapterESPLIB?.notifyDataSetChanged()
        groupAdapterESPLIB?.notifyDataSetChanged()
    }

    /**
     * Done is disabled and greyed (alpha 0.5 with the grey background) when no row in either list
     * is checked, and enabled with the green background otherwise.
     */
    private fun validateButton() {
        if (userList.firstOrNull { checkedData -> checkedData.isChecked } == null && groupList.firstOrNull { checkedData -> checkedData.isChecked } == null) {
            findViewById<AppCompatButton>(R.id.btdone).setEnabled(false)
            findViewById<AppCompatButton>(R.id.btdone).setAlpha(0.5f)
            findViewById<AppCompatButton>(R.id.btdone).setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_grey_disable_button)
        } else {
            findViewById<AppCompatButton>(R.id.btdone).setEnabled(true)
            findViewById<AppCompatButton>(R.id.btdone).setAlpha(1f)
            findViewById<AppCompatButton>(R.id.btdone).setBackgroundResource(R.drawable.esp_lib_drawable_draw_bg_green)
        }
    }


    /**
     * The parameter hides the field of the same name. If the first entry has id 1122 and is
     * checked, each pass clears the view and leaves only the "all" label. Otherwise labels are
     * added for checked entries and removed for unchecked ones, by fullName.
     */
    private fun setLabels(userList: ArrayList<ESP_LIB_UsersListDAO>) {
        findViewById<AutoLabelUI>(R.id.label_view).clear()
        userList.forEach { section ->
            if (userList[0].id == 1122 && userList[0].isChecked) {
                findViewById<AutoLabelUI>(R.id.label_view).clear()
                findViewById<AutoLabelUI>(R.id.label_view).addLabel(getString(R.string.esp_lib_text_all))
            } else if (section.isChecked) {
                findViewById<AutoLabelUI>(R.id.label_view).addLabel(section.fullName)
            } else {
                findViewById<AutoLabelUI>(R.id.label_view).removeLabel(section.fullName)
            }
        }

    }


    /**
     * Hides the keyboard when a touch starts outside the focused EditText. Both the rect and the
     * touch point are in screen coordinates, so they can be compared directly. The event still
     * goes to the normal dispatch afterwards.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        // for hide keyboard when touch outtside

        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val touchCords = Rect()
                view.getGlobalVisibleRect(touchCords)
                if (!touchCords.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    val imm =
                        getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onStart() {
        super.onStart()
        // The guard is needed because EventBus throws if the same subscriber registers twice, and
        // onStart runs again each time the activity returns to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here means SelectedUserEvent is not delivered while the activity is
        // stopped.
        EventBus.getDefault().unregister(this)
    }
}
