/*
 * Keeps the device address book in step with the logged-in user's groups from the server.
 * initializeSyncPhoneBook has to run first: it stores the activity and the CommonActions in
 * companion fields that later steps read, then either asks for contacts permissions or starts
 * syncPhoneBook. syncPhoneBook observes the group list, trims the locally saved profiles against
 * it, and collects the ids of groups that are new or changed. fetchMembersFullDataFromServer loads
 * those profiles in batches of 20, replaces their device contacts and merges them into the saved
 * list; when no id is collected, the saved profiles are written to the phone book as they are.
 * getContactList and the permission helpers are not on this path.
 */
package com.belralor.lormetra.features.syncphonebook

import android.accounts.Account
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper
import com.belralor.lormetra.core.helper.utils.AppLogger
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.responsebeans.members.Member
import com.belralor.lormetra.core.ion.responsebeans.members.MembersBean
import com.belralor.lormetra.core.ion.responsebeans.members.UserProfileBean
import com.belralor.lormetra.core.ion.responsebeans.members.UserProfileBeanItem
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.ApiURLs
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.singlecontroller.StemCompRoot
import contacts.core.Contacts
import contacts.core.entities.NewAddress
import contacts.core.entities.NewEmail
import contacts.core.entities.NewOrganization
import contacts.core.entities.NewPhone
import contacts.core.entities.NewRawContact
import contacts.core.entities.NewWebsite
import java.util.Collections
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Has no instance members; all state and behaviour live in the companion, so every caller shares
 * one context and one CommonActions.
 */
class PhoneBookSyncOperations {

    companion object {

        /**
         * Set by initializeSyncPhoneBook and read by setContactInPhoneBook and the profile
         * response callback; until it is set, those calls pass a null content resolver.
         */
        var context: BaseActivity? = null
        /**
         * Set together with context and passed on to ContactHelper.addContact by
         * setContactInPhoneBook.
         */
        var commonActions: CommonActions? = null

         /**
          * Sync starts only when both contacts permissions are already granted. Otherwise the
          * permissions are requested and this call starts no sync.
          */
         fun initializeSyncPhoneBook(
            context: BaseActivity,
            preferencesHelper: PreferencesHelper,
            commonActions: CommonActions
        ) {
            // Stored before the permission check, so the fields are filled even when this call
            // only requests permissions.
            PhoneBookSyncOperations.context = context
            PhoneBookSyncOperations.commonActions = commonActions
            if ((ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED)||
                (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED)) {
                requestPermission(context)
            } else {
                // The service passed down uses ApiURLs.getBaseUrl(false) with
                // ApiURLs.idenediAccessToken, and every profile request in the sync goes through
                // it.
                this.syncPhoneBook(context, preferencesHelper, StemCompRoot().getService(context, ApiURLs.getBaseUrl(false),
                    ApiURLs.idenediAccessToken), commonActions)
            }
        }

        private fun syncPhoneBook(
            context: BaseActivity?,
            preferencesHelper: PreferencesHelper,
            apiService: StemAPIs,
            commonActions: CommonActions
        ) {
            val groupLiveData: MutableLiveData<MembersBean> = MutableLiveData()
            // The callback is empty; the group list arrives only through groupLiveData.
            GroupsManager.getInstance()
                .fetchLoggedInUserGroups(true, groupLiveData) { _, _, _ -> }
            // The observer is bound to the activity's lifecycle, so LiveData delivers values only
            // while the activity is started and drops the observer when it is destroyed; the body
            // runs again for every value posted.
            groupLiveData.observe(context as LifecycleOwner) { data ->
                var groupListFrmServer: ArrayList<Member> = ArrayList()
                val groupsIdsToFetchCompleteInfo: ArrayList<String> = ArrayList()
                // A null bean or a null member list leaves an empty server list, which then counts
                // as a size mismatch whenever anything is saved locally.
                if (data != null && data.memberList != null) {
                    groupListFrmServer = data.memberList
                }
                val phoneBookObjectsFrmLocal =
                    preferencesHelper.getPhoneBookObject()
                val phoneBookFinalObjectsList: ArrayList<UserProfileBeanItem> = ArrayList()
                //local phone book differs in size from the server list: keep only entries still on the server
                if (phoneBookObjectsFrmLocal.size != groupListFrmServer.size) {
                    for (memberEntity in groupListFrmServer) {
                        // Ids containing an underscore are left out here and in the update loop
                        // below, so they are neither kept nor fetched.
                        if(!memberEntity.Idenedi.contains("_")){
                            // checkIfValueExist returns whether the member has a saved profile
                            // and, if so, that profile; only found profiles survive the trim.
                            val pair: Pair<Boolean, UserProfileBeanItem?> = commonActions.checkIfValueExist(
                                phoneBookObjectsFrmLocal,
                                memberEntity
                            )
                            if (pair.first) {
                                pair.second?.let { phoneBookFinalObjectsList.add(it) }
                            }
                        }

                    }
                    // Only the saved preference is replaced; phoneBookObjectsFrmLocal still holds
                    // the list read before the trim, and the update check below compares against
                    // it.
                    preferencesHelper.savePhoneBookObject(commonActions.removePhoneBookDuplicates(phoneBookFinalObjectsList))
                }
                //check if group needs to be updated
                for (memberEntity in groupListFrmServer) {
                    if(!memberEntity.Idenedi.contains("_")){
                        val pair: Pair<Boolean, UserProfileBeanItem?> = commonActions.checkIfValueExist(
                            phoneBookObjectsFrmLocal,
                            memberEntity
                        )
                        // A group is queued when it has no saved profile, or when its saved
                        // ModifiedOn differs from the server's modifiedOn, compared
                        // case-insensitively; a found pair with a null profile queues nothing.
                        if (pair.first) { // group exist in local
                            if (pair.second != null) {
                                if (!pair.second!!.ModifiedOn.equals(
                                        memberEntity.modifiedOn,
                                        ignoreCase = true
                                    )
                                ) { // needs update
                                    groupsIdsToFetchCompleteInfo.add(memberEntity.Idenedi)
                                }
                            }
                        } else {
                            groupsIdsToFetchCompleteInfo.add(memberEntity.Idenedi)
                        }
                    }
                }

                // The two branches never both run: when some ids are queued, only the fetched
                // profiles reach the phone book, and unchanged saved entries are not re-added in
                // this pass.
                if (groupsIdsToFetchCompleteInfo.size > 0) {
                    fetchMembersFullDataFromServer(
                        groupsIdsToFetchCompleteInfo,
                        apiService,
                        commonActions,
                        preferencesHelper
                    )
                } else {
                    this.setContactInPhoneBook(phoneBookObjectsFrmLocal)
                }
            }
        }

        private fun fetchMembersFullDataFromServer(
            groupsIdsToFetchCompleteInfo: List<String>, apiService: StemAPIs,
            commonActions: CommonActions, preferencesHelper: PreferencesHelper
        ) {
            // Neither this list nor nunmbrOfCalls below is read after it is created.
            val stringEmptyjson = ArrayList<String>()
            if (groupsIdsToFetchCompleteInfo.size > 0) {
                val unmodLtList: List<String> = Collections.unmodifiableList(
                    groupsIdsToFetchCompleteInfo
                )
                // profiles are requested in batches of 20 ids
                val batches: List<List<String>> = chopped(unmodLtList, 20)
                val nunmbrOfCalls = groupsIdsToFetchCompleteInfo.size
                // The background thread only builds and enqueues the requests; each response is
                // handled in its Retrofit callback, independently of the others.
                Thread {

                    for (i in 0 until batches.size) {
                        val batch = batches[i]
                        AppLogger.e(
                            "fetchMembersFullDataFromServer",
                            "BatchCount: " + batch.size
                        )
                        // The batch ids go to getProfileMemberInfo as a single comma-separated
                        // string.
                        val ids = TextUtils.join(",", batch)
                        apiService.getProfileMemberInfo(ids).enqueue(object :
                            Callback<UserProfileBean?> {
                            override fun onResponse(
                                call: Call<UserProfileBean?>,
                                response: Response<UserProfileBean?>
                            ) {
                                if (response.body() != null) {
                                    // The saved list is read again inside each response, so each
                                    // batch merges into whatever earlier responses have already
                                    // saved.
                                    val phoneBookObjectsFrmLocal =  preferencesHelper.getPhoneBookObject()
                                    for (i in 0 until response.body()!!.size) {
                                        val localProfileBean =  response.body()!![i]
                                        // An index of 0 or more marks an existing saved copy of
                                        // the returned profile; it is removed so that the fresh
                                        // copy added below replaces it.
                                        val index = commonActions.getIndexOfDuplicates(
                                            phoneBookObjectsFrmLocal,
                                            localProfileBean
                                        )
                                        if (index >= 0) {
                                            phoneBookObjectsFrmLocal.removeAt(index)
                                        }
                                        //first delete the existing phone book contact
                                        ContactHelper.deleteContact(
                                            context?.contentResolver,
                                            localProfileBean.Idenedi
                                        )
                                    }
                                    // Contacts are written from the response body, after every
                                    // returned profile has had its old device contact deleted in
                                    // the loop above.
                                    setContactInPhoneBook(response.body()!!)
                                    phoneBookObjectsFrmLocal.addAll(response.body()!!)
                                    //remove duplicates
                                    preferencesHelper.savePhoneBookObject(commonActions.removePhoneBookDuplicates(phoneBookObjectsFrmLocal))
                               }
                            }

                            override fun onFailure(
                                call: Call<UserProfileBean?>,
                                t: Throwable
                            ) {
                                // A failed batch is only logged; its ids stay queued for no retry,
                                // and the other batches go on.
                                t.printStackTrace()
                            }
                        })
                    }
                }.start()
            }
        }

        /**
         * Splits a list into consecutive runs of at most L items, and only the last run can be
         * shorter. With N = 45 and L = 20, i takes 0, 20 and 40, giving sublists [0,20), [20,40)
         * and [40,45). Each part is copied into a new ArrayList, so the parts do not stay views of
         * the input; an empty input yields no parts.
         */
        private fun <T> chopped(list: List<T>, L: Int): List<List<T>> {
            val parts: MutableList<List<T>> = ArrayList()
            val N = list.size
            var i = 0
            while (i < N) {
                parts.add(
                    ArrayList(list.subList(i, Math.min(N, i + L)))
                )
                i += L
            }
            return parts
        }


        private fun setContactInPhoneBook(phoneBookObjects: ArrayList<UserProfileBeanItem>) {
            for (phoneBookObject in phoneBookObjects) {
                // Hidden members and profiles without Records are skipped; every other profile is
                // passed to ContactHelper.addContact with the shared context and commonActions.
                if (!phoneBookObject.IsMemberHidden && phoneBookObject.Records.isNotEmpty()) {
                    ContactHelper.addContact(context?.contentResolver, phoneBookObject, commonActions, context)
                }
            }
        }

        /**
         * Reads the phone numbers of every device contact and does not touch the shared fields or
         * the sync state.
         */
        fun getContactList(context: BaseActivity): List<String> {
            val ContactsList: MutableList<String> = ArrayList()
            val cr = context.contentResolver
            val cur = cr.query(
                ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null
            )
            if (cur != null && cur.count > 0) {
                while (cur.moveToNext()) {
                    val id = cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts._ID)
                    )
                    // Contacts whose HAS_PHONE_NUMBER is 0 are skipped without a second query.
                    if (cur.getInt(
                            cur.getColumnIndex(
                                ContactsContract.Contacts.HAS_PHONE_NUMBER
                            )
                        ) > 0
                    ) {
                        // Each contact with a number gets its own query on the phone table,
                        // filtered by its _ID as the CONTACT_ID argument.
                        val pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf(id), null
                        )
                        while (pCur != null && pCur.moveToNext()) {
                            // A phone row that throws while being read is skipped, and reading
                            // goes on with the next row.
                            try {
                                val phoneNo = pCur.getString(
                                    pCur.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER
                                    )
                                )
                                if (phoneNo != null) {
                                    ContactsList.add(phoneNo)
                                }
                            } catch (e: Exception) {

                            }
                        }
                        pCur?.close()
                    }
                }
            }
            cur?.close()
            // Duplicate numbers across contacts are dropped, and the first occurrence keeps its
            // place in the order.
            return ContactsList.distinctBy { it }
        }

        fun requestPermission(context: BaseActivity) {
            // The value 79 is the request code, and onRequestPermissionsResult matches results
            // against the same value.
            val THREAD_PRIORITY_MORE_FAVORABLE = 79
            // The request is skipped only when the rationale flag is set for both permissions; if
            // either flag is unset, both permissions are requested.
            if ((ActivityCompat.shouldShowRequestPermissionRationale(
                    context,
                    android.Manifest.permission.READ_CONTACTS
                ) && ActivityCompat.shouldShowRequestPermissionRationale(
                    context,
                    android.Manifest.permission.WRITE_CONTACTS
                ))
            ) {
                // show UI part if you want here to show some rationale !!!
                return
            } else {
                ActivityCompat.requestPermissions(
                    context, arrayOf<String>(
                        android.Manifest.permission.READ_CONTACTS,
                        android.Manifest.permission.WRITE_CONTACTS
                    ), THREAD_PRIORITY_MORE_FAVORABLE
                )
            }
        }

        /**
         * Handles only results carrying request code 79 and looks only at the first grant result.
         * A grant seen here does not start a sync; initializeSyncPhoneBook has to be called again.
         */
        fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String?>?,
            grantResults: IntArray
        ) {
            val THREAD_PRIORITY_MORE_FAVORABLE = 79
            if (requestCode == THREAD_PRIORITY_MORE_FAVORABLE) {
                if (grantResults.isNotEmpty()) {
                    val READ_CONTACTS_Accepted: Boolean =
                        grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                        grantResults[0] == PackageManager.PERMISSION_GRANTED
                }
            }
        }

         private fun addContact(
             context: Context,
             phoneBookObject: UserProfileBeanItem
         ) {

             // The insert is bound to an Account named by Idenedi with type IdenediType, so the
             // new raw contact belongs to that account.
             val insert = Contacts(context).insert()
             val rawContact = NewRawContact()

             val account = Account(
                 phoneBookObject.Idenedi,
                 phoneBookObject.IdenediType
             )
             insert.forAccount(account)
             val organization = NewOrganization()
             // The organization's company field holds the profile's Idenedi.
             organization.company = phoneBookObject.Idenedi
             rawContact.organization = organization

             // Every record type gets a fresh single-item list, so for each kind the draft keeps
             // only the last matching record; records of any other Type are ignored.
             phoneBookObject.Records.forEach {
                 // Phone and SMS records both become phone numbers, with the record's Label and
                 // Value.
                 if (it.Type
                         .equals(IdenediEnums.CONTACT_TYPE_PHONE) ||
                     it.Type
                         .equals(IdenediEnums.CONTACT_TYPE_SMS)
                 ) {
                     val newPhone = NewPhone()
                     newPhone.label = it.Label
                     newPhone.number = it.Value
                     // Add the phone to the raw contact draft
                     rawContact.phones = mutableListOf(newPhone)
                 } else if (it.Type.equals(
                         IdenediEnums.CONTACT_TYPE_SOCIAL
                     )
                 ) {
                     // WhatsApp and Vega links are stored as phone numbers, other social links as websites
                     if (!it.Value.contains(IdenediEnums.URL_WHATS_APP_CONTACT) &&
                         !it.Value.contains(IdenediEnums.URL_VEGA_CONTACT)
                     ) {
                         val newWebsite = NewWebsite()
                         newWebsite.url = it.Value

                         // Add the website to the raw contact draft
                         rawContact.websites = mutableListOf(newWebsite)
                     } else {
                         val newPhone = NewPhone()
                         newPhone.label = it.Label
                         newPhone.number = it.Value
                         // Add the phone to the raw contact draft
                         rawContact.phones = mutableListOf(newPhone)
                     }
                 } else if (it.Type
                         .equals(IdenediEnums.CONTACT_TYPE_EMAIL)
                 ) {
                     val newEmail = NewEmail()
                     newEmail.label = it.Label
                     newEmail.address = it.Value
                     // Add the email to the raw contact draft
                     rawContact.emails = mutableListOf(newEmail)
                 } else if (it.Type
                         .equals(IdenediEnums.CONTACT_TYPE_WEB_SITE)
                 ) {
                     val newWebsite = NewWebsite()
                     newWebsite.url = it.Value

                     // Add the website to the raw contact draft
                     rawContact.websites = mutableListOf(newWebsite)
                 } else if (it.Type
                         .equals(IdenediEnums.CONTACT_TYPE_POSTAL_ADDRESS)
                 ) {
                     val newAddress = NewAddress()
                     newAddress.label = it.Label
                     newAddress.formattedAddress = it.Value
                     // Add the address to the raw contact draft
                     rawContact.addresses = mutableListOf(newAddress)
                 }
             }

             // The lambda passes the prepared draft to the insert, and commit writes it in one
             // step; isSuccessful reports whether that write succeeded.
             val isSuccess = insert.rawContact { rawContact }
                 .commit().isSuccessful
        }
    }
}
