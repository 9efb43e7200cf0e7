package com.valrelia.tindercard

/** Side the cards behind the top one peek out from. */
enum class StackFrom {
    None, Top, Bottom, Left, Right
}
