/*
 * Declares five compile-time string constants, each value identical to its own name.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus

object EventTriggerConstants {
    const val removeItem = "removeItem"
    const val removeItemByType = "removeItemByType"
    const val refreshAdapterItem = "refreshAdapterItem"
    const val refreshEvent = "refreshEvent"
    const val ratingResponse = "ratingResponse"
}
