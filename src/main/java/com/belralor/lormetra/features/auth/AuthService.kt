/*
 * Implements AuthApi by forwarding to a Retrofit-generated proxy, so injection supplies one shared
 * instance.
 */
package com.belralor.lormetra.features.auth

import com.belralor.lormetra.features.auth.login.LoginEntity

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Call
import retrofit2.Retrofit

@Singleton
class AuthService @Inject constructor(retrofit: Retrofit) : AuthApi{
    /**
     * Created on the first login call rather than at injection, and reused after that.
     */
    private val authApi: AuthApi by lazy { retrofit.create(AuthApi::class.java) }

    override fun login(grantType: String, clientId: String, clientSecret: String, userName: String, password: String, region: String): Call<LoginEntity> {
        return authApi.login(grantType, clientId, clientSecret, userName, password, region)
    }
}
