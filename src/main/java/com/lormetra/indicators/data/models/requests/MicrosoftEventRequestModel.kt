/*
 * Request body for a calendar event, covering its subject, times, body, location and attendees.
 */
package com.lormetra.indicators.data.models.requests

import com.lormetra.indicators.data.models.Attendee
import com.lormetra.indicators.data.models.Body
import com.lormetra.indicators.data.models.End
import com.lormetra.indicators.data.models.Location
import com.lormetra.indicators.data.models.Start

/**
 * Every field defaults to null; with Gson's default settings, null fields are left out of the
 * serialized JSON.
 */
data class MicrosoftEventRequestModel(
    val allowNewTimeProposals: Boolean? = null,
    val attendees: List<Attendee>? = null,
    val body: Body? = null,
    val end: End? = null,
    val location: Location? = null,
    val start:  Start?=null,
    val subject: String?=null,
    val transactionId: String? = null
)
