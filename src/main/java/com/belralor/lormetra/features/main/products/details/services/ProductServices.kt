/*
 * Holds one product service's data, with a companion factory that builds a placeholder instance.
 */
package com.belralor.lormetra.features.main.products.details.services

import com.belralor.lormetra.core.extension.empty

data class ProductServices(
    val id: Int,
    val name: String,
    val type: ServiceType,
    val tag: String,
    val cost: Double,
    val summery: String
){
    companion object {
        /**
         * Builds a placeholder with zero id and cost, empty text fields and the ONLINE type.
         */
        fun empty() = ProductServices(
            0, String.empty(), ServiceType.ONLINE, String.empty(), 0.0, String.empty()
        )
    }
}
