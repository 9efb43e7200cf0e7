/*
 * Parcelable row model in which index defaults to 1 and isChecked to false; KeyPointsAdapter flips
 * isChecked in place.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateMeasures

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Measures(
    val index: Int = 1,
    val KeyPointTitle: String,
    val StartDate: String,
    val DueDate: String,
    var Target: Int,
    var isChecked: Boolean = false
) : Parcelable
