package com.belralor.lormetra.core.functional

/**
 * A value that is either a failure ([Left]) or a success ([Right]).
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val a: L) : Either<L, Nothing>()
    data class Right<out R>(val b: R) : Either<Nothing, R>()
}
