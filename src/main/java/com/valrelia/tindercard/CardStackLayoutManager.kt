/*
 * Layout manager that builds the card stack from scratch on every layout pass. It lays out up to
 * visibleCount cards starting at topPosition, all at the full padded size, and then scales and
 * offsets each card by its depth. topPosition is the only stack state: swipes from CardStackView
 * move it forward through onTopSwiped, while rewind and scrollToPosition move it back or to a
 * given position, and each change requests a new layout. The stored settings are read by
 * CardStackView to decide allowed swipe directions, threshold, tilt and overlay ratio, and every
 * event reaches the single CardStackListener.
 */
package com.valrelia.tindercard

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.pow

/**
 * Lays the adapter's items as a stack of cards: the card at topPosition in front, the next
 * visibleCount - 1 cards behind it, each smaller and shifted towards stackFrom. Swiping the front
 * card (see CardStackView) moves topPosition to the next card.
 */
class CardStackLayoutManager(
    context: Context?,
    private val listener: CardStackListener
) : RecyclerView.LayoutManager() {

    /**
     * Without a context the density is 1, so translationInterval is then applied as raw pixels.
     */
    private val density = context?.resources?.displayMetrics?.density ?: 1f

    /**
     * Adapter position of the front card; it can equal the item count, meaning every card has been
     * swiped.
     */
    var topPosition: Int = 0
        private set
    internal var stackFrom: StackFrom = StackFrom.None
        private set
    internal var visibleCount: Int = 3
        private set
    internal var translationInterval: Float = 8f
        private set
    internal var scaleInterval: Float = 0.95f
        private set
    internal var swipeThreshold: Float = 0.3f
        private set
    internal var maxDegree: Float = 20f
        private set
    internal var directions: List<Direction> = Direction.HORIZONTAL
        private set
    internal var canScrollHorizontally: Boolean = true
        private set
    internal var canScrollVertically: Boolean = true
        private set
    internal var swipeableMethod: SwipeableMethod = SwipeableMethod.AutomaticAndManual
        private set
    internal var overlayInterpolator: Interpolator = LinearInterpolator()
        private set

    fun setStackFrom(value: StackFrom) { stackFrom = value }
    /**
     * Clamped to at least 1: 0 or a negative value leaves only the front card laid out.
     */
    fun setVisibleCount(value: Int) { visibleCount = maxOf(1, value) }
    fun setTranslationInterval(value: Float) { translationInterval = value }
    fun setScaleInterval(value: Float) { scaleInterval = value }
    fun setSwipeThreshold(value: Float) { swipeThreshold = value }
    fun setMaxDegree(value: Float) { maxDegree = value }
    fun setDirections(value: List<Direction>) { directions = value }
    fun setCanScrollHorizontal(value: Boolean) { canScrollHorizontally = value }
    fun setCanScrollVertical(value: Boolean) { canScrollVertically = value }
    fun setSwipeableMethod(value: SwipeableMethod) { swipeableMethod = value }
    fun setOverlayInterpolator(value: Interpolator) { overlayInterpolator = value }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Every pass detaches all children to the scrap and re-adds them, so positions and
        // transforms are rebuilt each time.
        detachAndScrapAttachedViews(recycler)
        // Only clamped from above: with 5 items and topPosition 7 it becomes 5, last is min(8, 5)
        // - 1 = 4, the loop 4 downTo 5 is empty and nothing is shown.
        if (topPosition > state.itemCount) topPosition = state.itemCount
        // With topPosition 2, visibleCount 3 and 10 items, last = min(5, 10) - 1 = 4, so positions
        // 4, 3 and 2 are laid out.
        val last = minOf(topPosition + visibleCount, state.itemCount) - 1
        // Iterating from the back card to the front adds the front card last, so it is drawn above
        // the others.
        for (position in last downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val left = paddingLeft
            val top = paddingTop
            val right = width - paddingRight
            val bottom = height - paddingBottom
            layoutDecoratedWithMargins(view, left, top, right, bottom)
            // Depth 0 is the front card, which keeps scale 1 and no offset.
            stack(view, position - topPosition)
            // Fires on every layout pass, so the same front card is reported again after any
            // requestLayout.
            if (position == topPosition) listener.onCardAppeared(view, position)
        }
    }

    private fun stack(view: View, index: Int) {
        // Scale shrinks geometrically with depth: with 0.95, the card at depth 2 is scaled to
        // 0.9025.
        val scale = scaleInterval.pow(index)
        // Offset grows linearly with depth: 8 dp at density 2 and depth 2 gives 32 px.
        val offset = translationInterval * density * index
        view.scaleX = scale
        view.scaleY = scale
        // Clears any tilt left by dragging, since CardStackView rotates cards while they move.
        view.rotation = 0f
        view.translationX = when (stackFrom) {
            StackFrom.Left -> -offset
            StackFrom.Right -> offset
            else -> 0f
        }
        view.translationY = when (stackFrom) {
            StackFrom.Top -> -offset
            StackFrom.Bottom -> offset
            else -> 0f
        }
    }

    /** The front card was swiped off: the next one comes to the front. */
    internal fun onTopSwiped(view: View?, direction: Direction) {
        // The index is captured before the increment, so onCardDisappeared gets the swiped card's
        // position.
        val position = topPosition
        topPosition++
        view?.let { listener.onCardDisappeared(it, position) }
        listener.onCardSwiped(direction)
        requestLayout()
    }

    internal fun onDragging(direction: Direction, ratio: Float) {
        listener.onCardDragging(direction, ratio)
    }

    internal fun onCanceled() {
        listener.onCardCanceled()
    }

    /** Brings the last swiped card back to the front. */
    fun rewind() {
        // At position 0 nothing has been swiped, so rewind does nothing and fires no callback.
        if (topPosition > 0) {
            topPosition--
            listener.onCardRewound()
            requestLayout()
        }
    }

    override fun scrollToPosition(position: Int) {
        // Negative positions become 0; positions past the end are cut down to the item count in
        // the next onLayoutChildren.
        topPosition = maxOf(0, position)
        requestLayout()
    }
}
