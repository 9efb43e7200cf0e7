/*
 * Shows a settings screen whose switch turns phone-book sync on or off on the server and stores
 * the result under the "isPhoneBookSync" preference. onCreate builds the API service, restores the
 * switch from that preference and asks for contact permissions if either is missing. It attaches
 * the change listener only after the switch is restored. A user toggle runs a permission check,
 * then a confirmation dialog, then a Wi-Fi check, then the PUT request, and saves the preference
 * only when the request succeeds. Cancelling the dialog, or lacking permission, makes
 * switchOperations flip the switch back while the listener is detached.
 */
package com.belralor.lormetra.features.syncphonebook

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.ApiURLs
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.others.ConfirmationDialogFragment
import com.belralor.lormetra.features.singlecontroller.StemCompRoot

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SyncPhoneBook : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned in initialize during onCreate; every request in enableDisablePhoneBookSync depends
     * on it being set first.
     */
    lateinit var apiService: StemAPIs
    /**
     * Recomputed on every toggle in onCheckedChanged, so it only reflects the permission state at
     * the last switch change.
     */
    var hasPermission = false
    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        initialize()
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            PhoneBookSyncOperations.requestPermission(this)
        }
        // The listener is attached after initialize has set isChecked from the preference, so
        // restoring the stored state does not fire onCheckedChanged or open the dialog.
        findViewById<SwitchCompat>(R.id.switchsyncphonebook).setOnCheckedChangeListener(this)
    }

    private fun initialize() {
        val stemComponent = StemCompRoot()
        apiService = stemComponent.getService(this, ApiURLs.getBaseUrl(false),
                ApiURLs.idenediAccessToken)
        findViewById<SwitchCompat>(R.id.switchsyncphonebook).isChecked = preferencesHelper.getBooleanPreference("isPhoneBookSync")
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.text = ca?.getResourceString(R.string.settings)
        findViewById<ImageButton>(R.id.ibToolbarBack)?.visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ibToolbarRight)?.visibility = View.INVISIBLE
        findViewById<ImageButton>(R.id.ibToolbarBack)?.setOnClickListener(View.OnClickListener { onBackPressed() })
    }

    /**
     * The same flag is sent for both boolean arguments of the request, with the id taken from the
     * group settings of RemoteConfigManager.
     */
    private fun enableDisablePhoneBookSync(isChecked: Boolean) {
        showProgress()
        val idenedi = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi()
        apiService.putPhoneBookSyncCall(idenedi, isChecked, isChecked).enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                hideProgress()
                // The preference is written only when the server answers successfully, so a failed
                // request leaves the stored state as it was.
                if (!response.isSuccessful) {
                    ca?.showAlertMessage(ca?.getResourceString(R.string.error),
                            ca?.getResourceString(R.string.error_message_failure_server),
                            this@SyncPhoneBook)
                    return
                }
                // After the stored flag is updated, the sync helper is re-run so it can act on the
                // new "isPhoneBookSync" value.
                preferencesHelper.setBooleanPreference("isPhoneBookSync", isChecked)
                PhoneBookSyncOperations.initializeSyncPhoneBook(this@SyncPhoneBook, preferencesHelper, ca)
            }

            // A transport failure shows the same server error alert as a non-success response and,
            // like it, leaves the preference untouched.
            override fun onFailure(call: Call<Any?>, t: Throwable) {
                hideProgress()
                ca?.showAlertMessage(ca?.getResourceString(R.string.error),
                        ca?.getResourceString(R.string.error_message_failure_server),
                        this@SyncPhoneBook)
            }
        })
    }

    private fun showConfirmationDialog(isChecked: Boolean, context: Context) {
        // The member count arrives as a string; an empty value is replaced by "0" so the toInt
        // call below has a number to parse.
        var members = GroupsManager.getInstance().getLormetraGroupObject().GroupSummary.getNumberOfMembers()
        if (CommonObjects.testEmpty(members)) {
            members = "0"
        }
        // Picks singular or plural: "0" and "1" give "member", "3" gives "members", so the text
        // reads "3 members" after formatting.
        val membersLabel = if (members.toInt() > 1) "members" else "member"
        val memberCountText = String.format(ca!!.getResourceString(R.string.dialog_message_group_members),
                members, membersLabel)
        val dialogBody =
                if (!isChecked) ca?.getResourceString(R.string.dialog_message_group_members_remove) else memberCountText
        val cdf = ConfirmationDialogFragment.newInstance(this,
                ca?.getResourceString(R.string.dialog_title_information),
                dialogBody,
                ca?.getResourceString(R.string.btn_continue),
                ca?.getResourceString(R.string.dialog_btn_chat_negative_cancel)!!)
        cdf.setShouldShowCloseButton(false)
        cdf.setConfirmationDialogButtonsListener(object : ConfirmationDialogFragment.ConfirmationDialogButtonsListener {
            override fun onPositiveClicked() {
                // Only a Wi-Fi connection lets the request go out; with no Wi-Fi the user gets a
                // network error and the switch stays where it was toggled.
                if (ca?.isWifiConnected(context)!!) {
                    enableDisablePhoneBookSync(isChecked)
                } else {
                    ca?.showAlertMessage(ca?.getResourceString(R.string.error),
                            ca?.getResourceString(R.string.error_message_failure_network_connection),
                            context)
                }
            }

            override fun onNegativeClicked() {
                // Cancel undoes the user's toggle: for a toggle to on, isChecked is true, so the
                // switch and preference are set back to false.
                switchOperations(isChecked)
            }
        })
        cdf.show(supportFragmentManager, "")
    }

    /**
     * Sets the switch and the stored flag to the opposite of the argument; the listener is removed
     * around the change so this programmatic flip does not call onCheckedChanged again.
     */
    private fun switchOperations(isChecked: Boolean) {
        findViewById<SwitchCompat>(R.id.switchsyncphonebook).setOnCheckedChangeListener(null)
        findViewById<SwitchCompat>(R.id.switchsyncphonebook).isChecked = !isChecked
        // The preference is written locally here without any server call, so it follows the
        // reverted switch.
        preferencesHelper.setBooleanPreference("isPhoneBookSync", !isChecked)
        findViewById<SwitchCompat>(R.id.switchsyncphonebook).setOnCheckedChangeListener(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_members_settings
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true
        } else {
            // Without permission the switch is forced off. The listener is detached while the
            // switch is set to false, so no second onCheckedChanged call starts.
            switchOperations(true)
            hasPermission = false
            PhoneBookSyncOperations.requestPermission(this)
        }
        if (hasPermission) {
            showConfirmationDialog(isChecked, this)
        } else {
            // This branch runs when a permission is missing. It tells the server directly that sync
            // is off, matching the forced-off switch, without asking for confirmation.
            if (ca?.isWifiConnected(this)!!) {
                enableDisablePhoneBookSync(false)
            } else {
                ca?.showAlertMessage(ca?.getResourceString(R.string.error),
                        ca?.getResourceString(R.string.error_message_failure_network_connection), this)
            }
        }
    }
}
