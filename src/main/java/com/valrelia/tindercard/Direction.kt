/*
 * Four swipe directions, with three ready-made lists: horizontal only, vertical only, and all four
 * together.
 */
package com.valrelia.tindercard

/**
 * Directions a card can be swiped to.
 */
enum class Direction {
    Left, Right, Top, Bottom;

    companion object {
        @JvmField
        val HORIZONTAL: List<Direction> = listOf(Left, Right)

        @JvmField
        val VERTICAL: List<Direction> = listOf(Top, Bottom)

        @JvmField
        val FREEDOM: List<Direction> = listOf(Left, Right, Top, Bottom)
    }
}
