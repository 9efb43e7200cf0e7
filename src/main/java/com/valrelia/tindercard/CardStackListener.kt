/*
 * Callbacks fired by CardStackLayoutManager for dragging, swipe, rewind, cancel, and for the front
 * card appearing or leaving at its position.
 */
package com.valrelia.tindercard

import android.view.View

interface CardStackListener {
    fun onCardDragging(direction: Direction, ratio: Float)
    fun onCardSwiped(direction: Direction)
    fun onCardRewound()
    fun onCardCanceled()
    fun onCardAppeared(view: View, position: Int)
    fun onCardDisappeared(view: View, position: Int)
}
