package com.valrelia.common

import java.util.Date
import org.joda.time.DateTime

object ESP_LIB_DateTimeUtils {

    /** Parses an ISO 8601 date ("2021-06-01", "2021-06-01T10:00:00Z"...); null when it is not one. */
    @JvmStatic
    fun iso8601ToJavaDate(value: String?): Date? {
        if (value.isNullOrBlank()) return null
        return try {
            DateTime(value.trim()).toDate()
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
