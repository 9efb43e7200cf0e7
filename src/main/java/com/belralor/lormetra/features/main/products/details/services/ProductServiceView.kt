/*
 * Holds one product service's fields as the list rows display them.
 */
package com.belralor.lormetra.features.main.products.details.services

data class ProductServiceView(
    val id: Int,
    val name: String,
    val type: ServiceType,
    val tag: String,
    val cost: Double,
    val summery: String
)
