package com.valrelia.tindercard

/** Whether cards are swiped by the user, from code (CardStackView.swipe), both or neither. */
enum class SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    fun canSwipeManually(): Boolean = this == AutomaticAndManual || this == Manual

    fun canSwipeAutomatically(): Boolean = this == AutomaticAndManual || this == Automatic
}
