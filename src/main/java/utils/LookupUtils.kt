/*
 * Returns the position of the first lookup whose value matches, or 0 when none does.
 */
package utils

import models.Lookup

object LookupUtils {

    fun getItemIndex(lookups: ArrayList<Lookup>, value: Int): Int {

        var sublist = lookups.filter { it.value == value }
        if (sublist.isNotEmpty()) {
            return lookups.indexOf(sublist[0])
        }
        return 0
    }
}
