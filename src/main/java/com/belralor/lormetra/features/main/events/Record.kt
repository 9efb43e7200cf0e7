/*
 * Immutable labelled entry; all five fields, including Value, are Strings.
 */
package com.belralor.lormetra.features.main.events

data class Record(
    val EntityType: String,
    val InstanceId: String,
    val Label: String,
    val Type: String,
    val Value: String
)
