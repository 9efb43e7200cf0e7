/*
 * Lists the three service kinds, each with the label its row badge shows.
 */
package com.belralor.lormetra.features.main.products.details.services

enum class ServiceType (val typeString: String) {
    ONLINE("Online"), ON_SITE("Onsite"), FEES("Fees")
}
