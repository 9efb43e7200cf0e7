/*
 * Offers one lazily created shared Operations instance and a helper that totals deliverable
 * percentages from a list that may hold nulls.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectcommon

import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.AddDeliverablesPostDAO

class Operations {

    companion object {
        var operation: Operations? = null

        /**
         * Creates the instance on the first call and hands back that same object on later calls.
         */
        fun GetInstance(): Operations {
            if (operation == null) {
                operation = Operations()
            }
            return operation!!
        }
    }

    // Sums the percentages, skipping default stage/platform entries and entries with sort index 0.
    fun GetSumPercentage(posts: List<AddDeliverablesPostDAO?>): Any {
        // Nulls are dropped first, so an empty or all-null list sums to zero.
        return posts.filterNotNull().filter { it.stageName != "Default" }
            .filter { it.platformName != "Default" }
            .filter { it.sortIndex != 0 }
            .sumOf { it.percentage }
    }
}
