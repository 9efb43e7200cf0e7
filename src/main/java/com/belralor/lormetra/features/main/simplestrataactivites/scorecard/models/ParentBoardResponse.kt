/*
 * Board record read from JSON by Gson, with each property bound to its SerializedName key and
 * nested user details held in userInfo.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only id lacks a default, so Kotlin callers must pass it; ownerTitle, typed Any, accepts any JSON
 * value.
 */
data class ParentBoardResponse(
    @SerializedName("Id")
    @Expose
    var id: Int,
    @SerializedName("Name")
    @Expose
    var name: String? = null,
    @SerializedName("Type")
    @Expose
    var type: Int = 0,
    @SerializedName("Level")
    @Expose
    var level: Int = 0,
    @SerializedName("userInfo")
    @Expose
    var userInfo: UserInfo? = null,
    @SerializedName("OwnerTitle")
    @Expose
    var ownerTitle: Any? = null,
    @SerializedName("LabelGroupId")
    @Expose
    var labelGroupId: Int = 0
)
