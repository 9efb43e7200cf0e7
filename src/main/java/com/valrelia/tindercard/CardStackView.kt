/*
 * RecyclerView that attaches an ItemTouchHelper in its init block and reads all swipe settings
 * from its CardStackLayoutManager, when one is set. The helper lets only the front card move, and
 * only in directions both allowed by the manager and enabled per axis. While the card moves, the
 * helper tilts it in proportion to the horizontal drag and reports a direction and an interpolated
 * progress ratio. A finished swipe, or swipe() from code, goes to the manager's onTopSwiped, while
 * a release short of the threshold reports a cancel. With any other layout manager, or none, no
 * card can move and swipe() returns at once.
 */
package com.valrelia.tindercard

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A RecyclerView showing its items as a swipeable stack of cards; use it with a
 * CardStackLayoutManager.
 */
class CardStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            val manager = cardManager() ?: return 0
            // Returning 0 makes the card immovable: swiping is off when manual swipes are not
            // allowed or the card is not the front one.
            if (!manager.swipeableMethod.canSwipeManually() || viewHolder.adapterPosition != manager.topPosition) return 0
            var flags = 0
            if (manager.canScrollHorizontally) {
                if (Direction.Left in manager.directions) flags = flags or ItemTouchHelper.LEFT
                if (Direction.Right in manager.directions) flags = flags or ItemTouchHelper.RIGHT
            }
            if (manager.canScrollVertically) {
                if (Direction.Top in manager.directions) flags = flags or ItemTouchHelper.UP
                if (Direction.Bottom in manager.directions) flags = flags or ItemTouchHelper.DOWN
            }
            // Drag flags are 0, so cards can never be reordered, only swiped.
            return makeMovementFlags(0, flags)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder) = false

        // Falls back to the same 0.3 default the manager starts with when no
        // CardStackLayoutManager is set.
        override fun getSwipeThreshold(viewHolder: ViewHolder): Float = cardManager()?.swipeThreshold ?: 0.3f

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            cardManager()?.onTopSwiped(viewHolder.itemView, toDirection(direction))
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float,
                                 actionState: Int, isCurrentlyActive: Boolean) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            val manager = cardManager() ?: return
            if (recyclerView.width > 0) {
                // Tilt follows horizontal drag only: with maxDegree 20, dX 270 and width 1080 the
                // card rotates 5 degrees; a negative dX tilts the other way.
                viewHolder.itemView.rotation = manager.maxDegree * (dX / recyclerView.width)
            }
            if (isCurrentlyActive && (dX != 0f || dY != 0f)) {
                // A tie between the axes counts as horizontal.
                val horizontal = abs(dX) >= abs(dY)
                val direction = if (horizontal) (if (dX < 0) Direction.Left else Direction.Right)
                else (if (dY < 0) Direction.Top else Direction.Bottom)
                val size = if (horizontal) recyclerView.width else recyclerView.height
                // Progress is drag distance over the threshold distance, capped at 1: width 1000
                // and threshold 0.3 give 300 px, so dX -150 reports Left at 0.5.
                val ratio = if (size > 0) minOf(1f, abs(if (horizontal) dX else dY) / (size * manager.swipeThreshold)) else 0f
                manager.onDragging(direction, manager.overlayInterpolator.getInterpolation(ratio))
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.rotation = 0f
            // Only a card still at topPosition counts as canceled; once onTopSwiped has moved
            // topPosition on, the swiped card's position no longer matches.
            if (viewHolder.adapterPosition == cardManager()?.topPosition) cardManager()?.onCanceled()
        }
    })

    init {
        // Attached at construction, so the touch handling exists before any layout manager is set;
        // until then getMovementFlags returns 0.
        touchHelper.attachToRecyclerView(this)
    }

    private fun cardManager(): CardStackLayoutManager? = layoutManager as? CardStackLayoutManager

    /**
     * START is treated as Left; any flag not listed, including RIGHT and END, maps to Right.
     */
    private fun toDirection(flag: Int): Direction = when (flag) {
        ItemTouchHelper.LEFT, ItemTouchHelper.START -> Direction.Left
        ItemTouchHelper.UP -> Direction.Top
        ItemTouchHelper.DOWN -> Direction.Bottom
        else -> Direction.Right
    }

    /** Swipes the front card away (to the right, or the first allowed direction). */
    fun swipe() {
        val manager = cardManager() ?: return
        if (!manager.swipeableMethod.canSwipeAutomatically()) return
        val count = adapter?.itemCount ?: 0
        // Nothing is left to swipe once topPosition has reached the item count.
        if (manager.topPosition >= count) return
        // Right when allowed, otherwise the first allowed direction, and Right again when the
        // directions list is empty.
        val direction = if (Direction.Right in manager.directions) Direction.Right else manager.directions.firstOrNull() ?: Direction.Right
        // The view may be null if the front card is not laid out; onTopSwiped then skips
        // onCardDisappeared but still reports the swipe.
        val view = manager.findViewByPosition(manager.topPosition)
        manager.onTopSwiped(view, direction)
    }

    fun rewind() {
        cardManager()?.rewind()
    }
}
