// Stand-in for Contacts (contacts.core, the contacts-android library), which Maven Central does not serve: only the members this app calls.
package contacts.core

import android.content.Context

/** Entry point to the device's contacts. */
class Contacts(context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    /** A new insert of raw contacts. */
    fun insert(): Insert = Insert(appContext.contentResolver)
}
