/*
 * User details nested in a board response, read by Gson from the key in each SerializedName
 * annotation.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * userId is the one required constructor argument; the other properties default to null, and
 * position, typed Any, takes any JSON value.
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
