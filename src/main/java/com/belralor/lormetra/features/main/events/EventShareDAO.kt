/*
 * Mutable share payload pairing an optional Event with card instance ids and email addresses.
 */
package com.belralor.lormetra.features.main.events

class EventShareDAO {
    var event: Event? = null
    var CardInstanceIds: ArrayList<String>? = null
    var EmailAddresses: ArrayList<String>? = null
}
