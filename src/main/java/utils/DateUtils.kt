/*
 * Formats dates for display: reparses month/day/year text into a given pattern, prints Joda-parsed
 * text with the full month name, emits UTC ISO-8601 with milliseconds, and turns a time gap into a
 * relative-age phrase.
 */
package utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object DateUtils {

    @JvmField
    var MONTH_NAME_DAY_YEAR = "MMM. d, yyyy"

    @JvmStatic
    fun formatDate(stringDate: String, pattaren: String?): String {
        var stringDate = stringDate
        val sdf = SimpleDateFormat("M/d/yyyy")
        val d: Date?
        try {
            // On a value not in month/day/year form, the input string is returned unchanged.
            d = sdf.parse(stringDate)
            sdf.applyPattern(pattaren)
            stringDate = sdf.format(d)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return stringDate
    }

    @JvmStatic
    fun formatHeaderDate(date: String?): String {
        val fmt = DateTimeFormat.forPattern("MMMM d, yyyy")
        return fmt.print(DateTime(date))

    }


    fun getIOSFromDate(date: Date?): String {
        // XXX writes the zone offset, which is Z under UTC.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(date)
    }





    @JvmStatic
    fun getDateDiff(date1: Date, date2: Date): String {
        val diff = date1.time - date2.time
        var diffPeriod = "1 minute ago"
        // Truncates milliseconds to whole minutes, e.g. 150000 ms gives 2; a zero or negative gap
        // keeps the default 1 minute ago.
        val diffMinutes = (diff / 1000).toInt() / 60
        if (diffMinutes > 0) {
            // For instance 150 minutes falls in 90..1439 and rounds 2.5 to 3 hours ago; 3000
            // minutes rounds 2.08 to 2 days ago.
            diffPeriod = when (diffMinutes) {
                1 -> "1 minute ago"
                in 2..44 -> "$diffMinutes minutes ago"
                in 45..89 -> "1 hour"
                in 90..1439 -> "${Math.round(diffMinutes.toDouble() / 60)} hours ago"
                in 1440..2519 -> "1 day ago"
                in 2520..43199 -> "${Math.round(diffMinutes.toDouble() / 1440)} days ago"
                else -> "30+ days ago"
            }
        }
        return diffPeriod

    }


}
