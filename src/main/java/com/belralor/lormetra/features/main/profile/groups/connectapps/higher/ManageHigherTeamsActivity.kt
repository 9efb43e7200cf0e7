/*
 * Shows the teams stored on a connected add-on and lets the user remove one or open the add-on
 * editor. The add-on arrives as a parcelable extra. Its public properties hold team ids and team
 * names as two parallel delimited strings, which setupAdapter pairs into one-entry maps for the
 * adapter. Removing a team rebuilds both strings from the adapter minus the chosen row, posts them
 * through AddonsManager, then reloads the app config and rebuilds the list from the refreshed
 * add-on. The session token returned by the editor is kept and sent back on its next launch, and a
 * successful change sets RESULT_OK for the caller.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps.higher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import com.belralor.lormetra.core.extension.gone
import com.belralor.lormetra.core.extension.invisible
import com.belralor.lormetra.core.extension.visible
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel
import com.belralor.lormetra.core.managers.AddonsManager
import com.belralor.lormetra.core.managers.AppManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddEditAddOnsActivity
import kotlinx.android.synthetic.main.activity_manage_higher_teams.*

class ManageHigherTeamsActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_manage_higher_teams
    }

    private var adapter: ManageHigherTeamsRecyclerAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    // Add-on being managed; it is read from the intent in onCreate and replaced with the refreshed
    // copy after each save, and setupAdapter dereferences it with !!.
    private var higherAddOnObject: AddonModel? = null
    private var linkedAccountEmail: String? = null
    // Token handed back by the editor activity; starts empty and is forwarded on each launch of
    // the editor.
    private var currentSessionToken: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //setup status bar color
        changeStatusBarColor(true)
        // Must be read before initObjects, since setupEmail and setupAdapter both use this object.
        higherAddOnObject = intent.getParcelableExtra(IdenediEnums.KEY_ADDON_OBJECT)

        initViews()
        initObjects()
    }

    private fun initViews() {
        ibToolbarRight.invisible()
        tvToolbarTitle.text = ca.getResourceString(R.string.title_manage_teams)
        ibToolbarBack.visible()
        ibToolbarBack.setOnClickListener { onBackPressed() }

        // The pull-to-refresh gesture is turned off, so the list is only rebuilt from code.
        swipeRefreshView.isEnabled = false
    }

    private fun initObjects() {
        setupEmail()
        setupAdapter()

        btnManage.setOnClickListener {
            val intent = Intent(this, AddEditAddOnsActivity::class.java)
            intent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, higherAddOnObject)
            intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_MANAGE_HIGHER_TEAMS, true)
            intent.putExtra(
                IdenediEnums.KEY_EXTRA_CURRENT_SESSION_TOKEN,
                currentSessionToken
            )
            // The request code 1179 is matched again in onActivityResult to pick up the editor's
            // result.
            startActivityForResult(intent, 1179)
        }
    }

    // Builds a fresh layout manager and adapter on each call, so it can be rerun after a save to
    // show the updated add-on.
    private fun setupAdapter() {
        linearLayoutManager = LinearLayoutManager(this)
        recyclerView?.layoutManager = linearLayoutManager
        adapter = ManageHigherTeamsRecyclerAdapter()

        // notifyDataSetChanged from both setRefreshList and onRemoveObjectByPosition lands here;
        // the empty view is hidden first and only shown again when no rows remain.
        adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                llEmptyView.gone()
                if (adapter!!.itemCount == 0) {
                    ivEmpty.visible()
                    tvEmptyDesc.gone()
                    tvEmptyMsg.visible()
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state))

                    val msg = ca.getResourceString(R.string.banner_msg_it_looks_empty_in_here)
                    tvEmptyMsg.text = msg

                    llEmptyView.visible()
                }
            }
        })
        recyclerView?.adapter = adapter

        val identitiesString = higherAddOnObject!!.publicProperties[IdenediEnums.KEY_HOME_TOPIC_ID]
        val namesString = higherAddOnObject!!.publicProperties[IdenediEnums.KEY_ORGANIZATION_NAME]

        when {
            // A missing ids or names string gives an empty list, which brings up the empty state
            // through the observer.
            CommonObjects.testEmpty(identitiesString) || CommonObjects.testEmpty(namesString) -> {
                val arrayList = ArrayList<HashMap<String, String>>()
                adapter!!.setRefreshList(arrayList)
            }
            else -> {
                // Ids are split on a bare comma but names on comma-space, the same separators
                // callUpdateAddOnApi joins with; for example ids "12,34" and names "Alpha, Beta"
                // become [{12=Alpha}, {34=Beta}].
                val identities = identitiesString?.split(",")?.map { it.trim() }
                val names = namesString?.split(", ")?.map { it.trim() }
                // The two lists are paired by index only when their lengths are equal; otherwise
                // setRefreshList is not called here.
                if (identities?.size == names?.size) {
                    val arrayList = ArrayList<HashMap<String, String>>()
                    for (i in identities!!.indices) {
                        val map = HashMap<String, String>()
                        // Each map holds exactly one id-to-name entry, which the adapter reads
                        // back with single().
                        names?.get(i)?.let { map[identities[i]] = it }
                        arrayList.add(map)
                    }

                    adapter!!.setRefreshList(arrayList)
                }
            }
        }

        adapter!!.adapterListener = object : ManageHigherTeamsRecyclerAdapter.AdapterListener {
            override fun onOptionsClicked(pos: Int) {
                showOptionsSheet(pos)
            }
        }
    }

    // Offers a single remove option; picking it starts the save for the row at removeObjectIndex.
    private fun showOptionsSheet(removeObjectIndex: Int) {
        val dynamicOptions: ArrayList<AppManager.DynamicBottomSheetMenuItem> = ArrayList()
        dynamicOptions.add(
            AppManager.DynamicBottomSheetMenuItem(
                ca.getResourceString(R.string.bottom_sheet_btn_remove),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE,
                "remove"
            )
        )

        AppManager.getInstance().showDynamicBottomSheetOptionMenu(
            this,
            dynamicOptions
        ) {
            callUpdateAddOnApi(removeObjectIndex)
        }
    }

    private fun setupEmail() {
        tvEmailUsed.gone()
        // The account shown is the user id from the add-on's configuration; the label stays hidden
        // when it is empty.
        linkedAccountEmail = higherAddOnObject?.configuration?.get(IdenediEnums.KEY_USER_ID)
        if (!CommonObjects.testEmpty(linkedAccountEmail)) {
            tvEmailUsed.visible()
            tvEmailUsed.text = String.format(
                ca.getResourceString(R.string.label_email_used),
                linkedAccountEmail
            )
        }
    }

    private fun callUpdateAddOnApi(deleteIndex: Int) {
        // Both getters return new lists, so removing from them leaves the adapter's rows untouched
        // until the server call succeeds.
        val teamsIdsList = adapter!!.getTeamsIdsList()
        val teamsNamesList = adapter!!.getTeamsNamesList()

        // Example: ids [12, 34, 56] with deleteIndex 1 join to "12,56" and names [Alpha, Beta,
        // Gamma] join to "Alpha, Gamma", matching the separators setupAdapter splits on.
        teamsIdsList.removeAt(deleteIndex)
        teamsNamesList.removeAt(deleteIndex)

        val teamIdsString = TextUtils.join(",", teamsIdsList)
        val teamNamesString = TextUtils.join(", ", teamsNamesList)

        val postAddOnData = PostAddOnData(
            higherAddOnObject?.baseUrl,
            "",
            "",
            higherAddOnObject!!.publicProperties[IdenediEnums.KEY_DOMAIN],
            "",
            higherAddOnObject!!.publicProperties[IdenediEnums.KEY_ORGANIZATION_ID]
        )
        // The user id, the remaining team names and the remaining team ids go on the payload, so
        // the saved add-on holds the list without the removed row.
        postAddOnData.userId = higherAddOnObject!!.configuration[IdenediEnums.KEY_USER_ID]
        postAddOnData.organizationName = teamNamesString
        postAddOnData.homeTopicId = teamIdsString

        showProgress()
        AddonsManager.getInstance().postPutAddOns(
            GroupsManager.getInstance().lormetraGroupObject.Idenedi,
            higherAddOnObject!!,
            postAddOnData
        ) { _, errorMessage, _ ->
            hideProgress()
            // On error the row stays in the list and nothing else changes.
            when {
                errorMessage != null -> {
                    showError(errorMessage)
                }
                else -> {
                    // refresh adapter
                    adapter?.onRemoveObjectByPosition(deleteIndex)

                    // Fetch the latest App Config
                    showProgress()
                    // After the row is dropped locally, the app config is reloaded; on success the
                    // add-on is looked up again by instance id so the list is rebuilt from the
                    // stored data.
                    AddonsManager.getInstance()
                        .appConfigHasChanged { _, errorMessage1, _ ->
                            hideProgress()
                            when {
                                errorMessage1 == null -> {
                                    // setup updated higher object with list
                                    higherAddOnObject =
                                        AddonsManager.getInstance().getHigherAddOnByInstanceId(
                                            higherAddOnObject?.instanceId
                                        )

                                    setupAdapter()

                                    // RESULT_OK tells the launching screen that the add-on
                                    // changed.
                                    setResult(Activity.RESULT_OK)
                                }
                            }
                        }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1179 -> {
                    val sessionToken =
                        data?.getStringExtra(IdenediEnums.KEY_EXTRA_CURRENT_SESSION_TOKEN)
                    // The token is replaced only when the editor returned the extra, so an earlier
                    // token survives a result without one.
                    if (data != null && data.hasExtra(IdenediEnums.KEY_EXTRA_CURRENT_SESSION_TOKEN)) {
                        currentSessionToken = sessionToken ?: ""
                    }

                    // setup updated higher object with list
                    higherAddOnObject =
                        AddonsManager.getInstance().getHigherAddOnByInstanceId(higherAddOnObject?.instanceId)

                    // The editor may have changed the add-on, so it is reloaded by instance id
                    // before the list is rebuilt.
                    setupAdapter()

                    setResult(Activity.RESULT_OK)
                }
            }
        }
    }
}
