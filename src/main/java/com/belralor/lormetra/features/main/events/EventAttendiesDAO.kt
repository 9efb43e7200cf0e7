package com.belralor.lormetra.features.main.events

/**
 * Reverse-lookup response for a list of attendee emails: one entry per matching member.
 */
class EventAttendiesDAO : ArrayList<EventAttendiesDAOItem>()
