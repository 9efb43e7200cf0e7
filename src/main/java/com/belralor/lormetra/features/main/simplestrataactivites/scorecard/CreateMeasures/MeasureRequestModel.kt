/*
 * Pairs a key result id with the measures to be sent for it.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateMeasures

data class MeasureRequestModel(
    val KeyResultId: Int,
    val measures: ArrayList<Measures>
)
