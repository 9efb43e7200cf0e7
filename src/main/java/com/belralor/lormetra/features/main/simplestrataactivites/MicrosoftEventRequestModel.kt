/*
 * Holds the fields of an event request as nullable values that all default to null, so a caller
 * sets only the fields it needs through named arguments.
 */
package com.belralor.lormetra.features.main.simplestrataactivites

data class MicrosoftEventRequestModel (

    val allowNewTimeProposals : Boolean?             = null,
    val attendees             : List<Attendee>?     = null,
    val body                  : Body?                = null,
    val end                   : End?                 = null,
    val location              : Location?            = null,
    val start                 : Start?               = null,
    val subject               : String?              = null,
    val transactionId         : String?              = null

)
