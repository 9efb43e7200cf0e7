/*
 * Gson model of a login token response; each property is read from the JSON key named in its
 * annotation.
 */
package com.belralor.lormetra.features.auth.login

import com.belralor.lormetra.core.extension.empty
import com.google.gson.annotations.SerializedName

/**
 * expiresIn is held as a String rather than a number, so any expiry arithmetic must parse it
 * first.
 */
data class LoginEntity(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("expires_in")
    val expiresIn: String,
    @SerializedName("idenedi")
    val idenedi: String
) {
    companion object {
        /**
         * Builds a placeholder with all five non-null fields set to String.empty(), giving a value
         * without any response.
         */
        fun empty(): LoginEntity = LoginEntity(
            accessToken = String.empty(),
            refreshToken = String.empty(),
            tokenType = String.empty(),
            expiresIn = String.empty(),
            idenedi = String.empty()
        )
    }
}
