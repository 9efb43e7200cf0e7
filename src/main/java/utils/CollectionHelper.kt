/*
 * Detects an end-of-list marker among vacancy candidates.
 */
package utils

import models.VacanciesModels.VacancyCandidate

class CollectionHelper {

    companion object {

        /**
         * Linear scan; false on an empty list or when no item is flagged.
         */
        fun checkIfNoMoreDataExist(arrayList: ArrayList<VacancyCandidate>): Boolean {
            return arrayList.find { item -> item.isNoMoreItems } != null
        }
    }
}
