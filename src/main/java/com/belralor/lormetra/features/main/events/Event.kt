/*
 * Mutable holder for an event's title, day, date and time, all nullable strings.
 */
package com.belralor.lormetra.features.main.events

class Event {
    var Title : String? = null
    var Day : String? = null
    var Date : String? = null
    var Time : String? = null
}
