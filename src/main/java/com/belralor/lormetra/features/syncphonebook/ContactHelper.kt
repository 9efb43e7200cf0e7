/*
 * Adds members to the device phone book and removes them again, using the member's IDENEDI stored
 * as the Organization company as the link between the two. addContact builds one applyBatch: the
 * raw-contact insert comes first, and each data row refers back to it through dataInsert.
 * deleteContact queries Data rows of the Organization type with that company, collects their
 * raw-contact ids, and deletes those raw contacts one by one. Both methods log failures and do not
 * rethrow them.
 */
package com.belralor.lormetra.features.syncphonebook

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Context
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import com.belralor.lormetra.core.helper.utils.AppLogger
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.responsebeans.members.UserProfileBeanItem

/**
 * Writes synced group members into the device phone book. Each contact carries the member's
 * IDENEDI as its company, which is how deleteContact finds it again.
 */
object ContactHelper {

    private const val TAG = "ContactHelper"

    /**
     * Removes every raw contact whose company is the member's IDENEDI.
     */
    fun deleteContact(contentResolver: ContentResolver?, idenedi: String?) {
        // Without a resolver or an idenedi, nothing is queried or deleted.
        if (contentResolver == null || idenedi.isNullOrEmpty()) return
        try {
            // The ids are collected first and the deletes run after use has closed the cursor.
            val rawContactIds = ArrayList<Long>()
            // The MIME type and the company are passed as selection arguments; if the query
            // returns null, the loop is skipped.
            contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    arrayOf(ContactsContract.Data.RAW_CONTACT_ID),
                    ContactsContract.Data.MIMETYPE + " = ? AND " + CommonDataKinds.Organization.COMPANY + " = ?",
                    arrayOf(CommonDataKinds.Organization.CONTENT_ITEM_TYPE, idenedi),
                    null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Column 0 is RAW_CONTACT_ID, the only column in the projection.
                    rawContactIds.add(cursor.getLong(0))
                }
            }
            // A member added more than once has several raw contacts with the same company, and
            // each of them is deleted.
            for (rawContactId in rawContactIds) {
                contentResolver.delete(
                        ContactsContract.RawContacts.CONTENT_URI,
                        ContactsContract.RawContacts._ID + " = ?",
                        arrayOf(rawContactId.toString())
                )
            }
        } catch (e: Exception) {
            // Missing contacts permission or provider: the phone book is left as it is.
            AppLogger.e(TAG, "deleteContact: " + e.message)
        }
    }

    /**
     * Adds the member as a local phone-book contact: name, IDENEDI as company, and one entry per
     * record (phones and SMS numbers, e-mails, websites, postal addresses; WhatsApp and Vega links
     * become phone numbers).
     */
    fun addContact(contentResolver: ContentResolver?, member: UserProfileBeanItem, commonActions: CommonActions?, context: Context?) {
        // Without a resolver, nothing is written.
        if (contentResolver == null) return
        val operations = ArrayList<ContentProviderOperation>()
        // This must stay at index 0 because every dataInsert back-references that index. Null
        // account type and account name make the contact local to the device.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build())

        val firstName = member.Profile.FirstName
        val lastName = member.Profile.LastName
        operations.add(dataInsert(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.StructuredName.GIVEN_NAME, firstName)
                .withValue(CommonDataKinds.StructuredName.FAMILY_NAME, lastName)
                .withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, "$firstName $lastName".trim())
                .build())
        // deleteContact matches on this company value, so changing it breaks removal.
        operations.add(dataInsert(CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Organization.COMPANY, member.Idenedi)
                .withValue(CommonDataKinds.Organization.TYPE, CommonDataKinds.Organization.TYPE_WORK)
                .build())

        for (record in member.Records) {
            // The value comes from commonActions when it is given, otherwise from the trimmed raw
            // value. Blank results add no row.
            val value = commonActions?.getUserRecordValue(record.Value) ?: record.Value.trim()
            if (value.isEmpty()) continue
            // Branch order matters. A social record is tested against the raw value and becomes a
            // phone number when it is a messenger link; other social records reach the website
            // branch. Record types outside these branches are dropped.
            when {
                record.Type == IdenediEnums.CONTACT_TYPE_PHONE || record.Type == IdenediEnums.CONTACT_TYPE_SMS
                        || (record.Type == IdenediEnums.CONTACT_TYPE_SOCIAL && isMessengerLink(record.Value)) ->
                    operations.add(dataInsert(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(CommonDataKinds.Phone.NUMBER, value)
                            .withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_CUSTOM)
                            .withValue(CommonDataKinds.Phone.LABEL, record.Label)
                            .build())
                record.Type == IdenediEnums.CONTACT_TYPE_EMAIL ->
                    operations.add(dataInsert(CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(CommonDataKinds.Email.ADDRESS, value)
                            .withValue(CommonDataKinds.Email.TYPE, CommonDataKinds.Email.TYPE_CUSTOM)
                            .withValue(CommonDataKinds.Email.LABEL, record.Label)
                            .build())
                record.Type == IdenediEnums.CONTACT_TYPE_WEB_SITE || record.Type == IdenediEnums.CONTACT_TYPE_SOCIAL ->
                    operations.add(dataInsert(CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                            .withValue(CommonDataKinds.Website.URL, value)
                            .withValue(CommonDataKinds.Website.TYPE, CommonDataKinds.Website.TYPE_OTHER)
                            .build())
                record.Type == IdenediEnums.CONTACT_TYPE_POSTAL_ADDRESS ->
                    operations.add(dataInsert(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                            .withValue(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, value)
                            .withValue(CommonDataKinds.StructuredPostal.TYPE, CommonDataKinds.StructuredPostal.TYPE_CUSTOM)
                            .withValue(CommonDataKinds.StructuredPostal.LABEL, record.Label)
                            .build())
            }
        }

        try {
            // A failure is only logged, so the caller is not told that the contact is missing.
            contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
        } catch (e: Exception) {
            AppLogger.e(TAG, "addContact " + member.Idenedi + ": " + e.message)
        }
    }

    /**
     * This is a substring test against the two link prefixes, applied to the raw record value.
     */
    private fun isMessengerLink(value: String): Boolean =
            value.contains(IdenediEnums.URL_WHATS_APP_CONTACT) || value.contains(IdenediEnums.URL_VEGA_CONTACT)

    /**
     * A data row for the raw contact inserted first in the same batch.
     */
    private fun dataInsert(mimeType: String): ContentProviderOperation.Builder =
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, mimeType)
}
