// Stand-in for Contacts (contacts.core, the contacts-android library), which Maven Central does not serve: only the members this app calls.
package contacts.core.entities

/** A raw contact to insert. */
class NewRawContact {
    var organization: NewOrganization? = null
    var phones: MutableList<NewPhone> = mutableListOf()
    var emails: MutableList<NewEmail> = mutableListOf()
    var websites: MutableList<NewWebsite> = mutableListOf()
    var addresses: MutableList<NewAddress> = mutableListOf()
}

class NewOrganization {
    var company: String? = null
}

class NewPhone {
    var label: String? = null
    var number: String? = null
}

class NewEmail {
    var label: String? = null
    var address: String? = null
}

class NewWebsite {
    var url: String? = null
}

class NewAddress {
    var label: String? = null
    var formattedAddress: String? = null
}
