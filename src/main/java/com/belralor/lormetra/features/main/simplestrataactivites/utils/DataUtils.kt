/*
 * Checks whether the current moment falls strictly between two timestamp strings, parsing both in
 * the device's default time zone.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object DataUtils {
    /**
     * Both strings must begin with the yyyy-MM-dd'T'HH:mm:ss pattern, or parse throws
     * ParseException. Because both comparisons are strict, a moment equal to either bound returns
     * false.
     */
    @Throws(ParseException::class)
    fun isInCurrentWeek(weekStart: String, weekEnd: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        sdf.timeZone = TimeZone.getDefault()

        val now = Calendar.getInstance()

        val calStart = Calendar.getInstance()
        val calEnd = Calendar.getInstance()

        calStart.time = sdf.parse(weekStart)
        calEnd.time = sdf.parse(weekEnd)
        //check if now between start and end date
        return calStart.before(now) && now.before(calEnd)
    }
}
