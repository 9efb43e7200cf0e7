/*
 * Callback taking a rated total and a non-null RatingItem.
 */
package ui.Adapters.Interviews

import models.Interviews.RatingItem

interface onRatingChangeListener {
    fun onCompleteRate(totalRated: Int, item: RatingItem)
}
