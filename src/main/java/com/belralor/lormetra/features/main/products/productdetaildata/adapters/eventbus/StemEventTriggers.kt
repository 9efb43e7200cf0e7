/*
 * Nests CustomEvent, a mutable holder of payload, adapter position and action string.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus

class StemEventTriggers {
    class CustomEvent(var DAO: Any?, var adapterPosition: Int, var action: String)
}
