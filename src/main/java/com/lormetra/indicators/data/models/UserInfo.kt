/*
 * Holds a user's profile for JSON, with each property bound by @SerializedName to a capitalized
 * key and marked @Expose.
 */
package com.lormetra.indicators.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only userId lacks a default; position is typed Any?, so its parsed type follows whatever the
 * JSON holds.
 */
data class UserInfo(
    @SerializedName("UserId")
    @Expose
    var userId: Int,
    @SerializedName("UserName")
    @Expose
    var userName: String? = null,
    @SerializedName("FirstName")
    @Expose
    var firstName: String? = null,
    @SerializedName("LastName")
    @Expose
    var lastName: String? = null,
    @SerializedName("UserEmail")
    @Expose
    var userEmail: String? = null,
    @SerializedName("UserPicture")
    @Expose
    var userPicture: String? = null,
    @SerializedName("Position")
    @Expose
    var position: Any? = null
)
