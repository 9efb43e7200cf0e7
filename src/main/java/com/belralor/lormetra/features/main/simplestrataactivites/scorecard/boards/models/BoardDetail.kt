/*
 * Gson model of one board's details: its score, counts of results, measures, indicators and jobs,
 * owner, display labels and tags. @SerializedName maps each capitalized JSON key to a camelCase
 * property. @Expose marks the fields Gson keeps when it excludes fields that lack the annotation.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each label comes as a plain text and an Ar-suffixed text. Tags is List<Any>, so Gson fills it
 * with generic values such as strings, numbers or maps.
 */
data class BoardDetail(
    @SerializedName("Id")
    @Expose
    val id: Int,
    @SerializedName("Name")
    @Expose
    val name: String,
    @SerializedName("Score")
    @Expose
    val score: String?,
    @SerializedName("ResultCount")
    @Expose
    val resultCount: Int,
    @SerializedName("MeasureCount")
    @Expose
    val measureCount: Int,
    @SerializedName("IndicatorCount")
    @Expose
    val indicatorCount: Int,
    @SerializedName("JobCount")
    @Expose
    val jobCount: Int,
    @SerializedName("UserOwner")
    @Expose
    val userOwner: UserOwner?,
    @SerializedName("KeyResultsLabelText")
    @Expose
    val keyResultsLabelText: String,
    @SerializedName("KeyResultsLabelArText")
    @Expose
    val keyResultsLabelArText: String,
    @SerializedName("MeasuresLabelText")
    @Expose
    val measuresLabelText: String,
    @SerializedName("MeasuresLabelArText")
    @Expose
    val measuresLabelArText: String,
    @SerializedName("TacticsLabelText")
    @Expose
    val tacticsLabelText: String,
    @SerializedName("TacticsLabelArText")
    @Expose
    val tacticsLabelArText: String,
    @SerializedName("Tags")
    @Expose
    val tags: List<Any>
)
