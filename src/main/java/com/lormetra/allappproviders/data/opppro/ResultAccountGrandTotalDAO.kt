/*
 * Serializable grand totals for open opportunities and win statistics, with every field read-only
 * and defaulting to zero when absent.
 */
package com.lormetra.allappproviders.data.opppro

import kotlinx.serialization.Serializable

@Serializable
class ResultAccountGrandTotalDAO {
    val openOppTotal: Int = 0
    val openOppsCostTotal: Double = 0.0
    val openOppsRevenueTotal: Double = 0.0
    /**
     * This count percentage is an Int, while winValuePercentage is a Double.
     */
    val winCountPercentage: Int = 0
    val winCountTotal: Double = 0.0
    val winCountWonTotal: Double = 0.0
    val winValuePercentage: Double = 0.0
    val winValueTotal: Double = 0.0
    val winValueWonTotal: Double = 0.0
}
