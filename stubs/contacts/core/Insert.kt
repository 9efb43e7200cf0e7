// Stand-in for Contacts (contacts.core, the contacts-android library), which Maven Central does not serve: only the members this app calls.
package contacts.core

import android.accounts.Account
import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import contacts.core.entities.NewRawContact

/**
 * Inserts raw contacts, each with its organization, phones, emails, websites and postal addresses,
 * into the given account (or the local one). Labels become custom data types.
 */
class Insert internal constructor(private val resolver: ContentResolver) {
    private var account: Account? = null
    private val rawContacts = mutableListOf<NewRawContact>()

    fun forAccount(account: Account?): Insert = apply { this.account = account }

    /** Adds the raw contact that provideRawContact returns. */
    fun rawContact(provideRawContact: () -> NewRawContact): Insert = apply { rawContacts.add(provideRawContact()) }

    fun commit(): Result {
        if (rawContacts.isEmpty()) return Result(false)
        val ops = ArrayList<ContentProviderOperation>()
        for (contact in rawContacts) {
            val back = ops.size
            ops += ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_NAME, account?.name)
                .withValue(RawContacts.ACCOUNT_TYPE, account?.type)
                .build()
            fun data(mimeType: String, vararg values: Pair<String, Any?>) {
                val op = ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, back)
                    .withValue(Data.MIMETYPE, mimeType)
                values.forEach { (key, value) -> op.withValue(key, value) }
                ops += op.build()
            }
            contact.organization?.let { data(Organization.CONTENT_ITEM_TYPE, Organization.COMPANY to it.company) }
            contact.phones.forEach {
                data(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER to it.number,
                    Phone.TYPE to if (it.label == null) Phone.TYPE_MOBILE else Phone.TYPE_CUSTOM, Phone.LABEL to it.label)
            }
            contact.emails.forEach {
                data(Email.CONTENT_ITEM_TYPE, Email.ADDRESS to it.address,
                    Email.TYPE to if (it.label == null) Email.TYPE_OTHER else Email.TYPE_CUSTOM, Email.LABEL to it.label)
            }
            contact.websites.forEach { data(Website.CONTENT_ITEM_TYPE, Website.URL to it.url, Website.TYPE to Website.TYPE_HOMEPAGE) }
            contact.addresses.forEach {
                data(StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS to it.formattedAddress,
                    StructuredPostal.TYPE to if (it.label == null) StructuredPostal.TYPE_OTHER else StructuredPostal.TYPE_CUSTOM,
                    StructuredPostal.LABEL to it.label)
            }
        }
        return try {
            val results = resolver.applyBatch(ContactsContract.AUTHORITY, ops)
            Result(results.size == ops.size && results.all { it.uri != null })
        } catch (e: Exception) { // no permission, or no contacts provider
            Result(false)
        }
    }

    class Result internal constructor(val isSuccessful: Boolean)
}
