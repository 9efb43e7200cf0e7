/*
 * Describes one key point as it arrives in JSON, with SerializedName mapping each server key onto
 * a Kotlin property, so names can differ: DueDate becomes endDate and Team_TeamId becomes teamId.
 * Attachments, comments, history and allowed actions arrive as nested lists. Most scalar fields
 * are nullable with null defaults, while id, createdByUser, isSigned and allowedActionList have no
 * defaults and must be given when building one in Kotlin.
 */
package com.lormetra.indicators.scoreboard.models

import com.lormetra.indicators.data.models.AttachmentViewModel
import com.lormetra.indicators.data.models.ChatViewModel
import com.lormetra.indicators.data.models.CreatedBy
import com.lormetra.indicators.data.models.History
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Key casing is mixed: createdBy and allowedActions are lowercase while the other keys are
 * capitalised, so each annotation must match the server exactly.
 */
data class KeyPointData(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("StartDate")
    val startDate: String? = null,
    @SerializedName("DueDate")
    val endDate: String? = null,
    @SerializedName("CutOffDate")
    val cutOffDate: String? = null,
    @SerializedName("Score")
    val score: Int? = null,
    @SerializedName("Team_TeamId")
    val teamId: Int? = null,
    @SerializedName("CreationDate")
    val creationDate: String? = null,
    @SerializedName("KeyPointLabelText")
    val keyPointLabelText: String? = null,
    @SerializedName("createdBy")
    val createdByUser: CreatedBy?,
    @SerializedName("Attachments")
    val attachmentList: List<AttachmentViewModel>? = null,
    @SerializedName("Comments")
    val commentList: List<ChatViewModel>? = null,
    @SerializedName("History")
    val historyList: List<History>? = null,
    @SerializedName("HasLoggedInUserSign")
    val isSigned: Boolean,
    @SerializedName("allowedActions")
    val allowedActionList: List<AllowedAction>
) : Serializable
