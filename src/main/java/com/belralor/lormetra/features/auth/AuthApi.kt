/*
 * Declares the Retrofit endpoint for the password-grant token request, along with the constants
 * that callers pass into it.
 */
package com.belralor.lormetra.features.auth

import com.belralor.lormetra.features.auth.login.LoginEntity

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {

    /**
     * Sends all six arguments as form-encoded fields in a POST to the relative path token.
     * Retrofit resolves that path against the base URL of the Retrofit instance that creates this
     * interface.
     */
    @FormUrlEncoded
    @POST(IDENEDI_ACCESS_TOKEN)
    fun login(@Field("grant_type") grantType: String,
              @Field("client_id") clientId: String,
              @Field("client_secret") clientSecret: String,
              @Field("username") userName: String,
              @Field("password") password: String,
              @Field("region") region: String): Call<LoginEntity>

    /**
     * Grant type, client id and client secret are public so the repository can fill the first
     * three login fields.
     */
    companion object {
        const val IDENEDI_AUTH_BASE_URL = "https://api.idenedi.com/oauth/"
        const val IDENEDI_GRANT_TYPE_PASSWORD = "password"
        const val IDENEDI_CLIENT_ID = "YOUR_CLIENT_ID"
        const val IDENEDI_CLIENT_SECRET = "YOUR_CLIENT_SECRET"
        private const val IDENEDI_ACCESS_TOKEN = "token"
        private const val MOVIES = "movies.json"
        private const val MOVIE_DETAILS = "movie_0{movieId}.json"
        private const val PARAM_MOVIE_ID = "movieId"
    }
}
