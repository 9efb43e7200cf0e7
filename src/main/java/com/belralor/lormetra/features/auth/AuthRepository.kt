/*
 * Turns a login attempt into an Either. Connectivity is checked first; then AuthService builds the
 * token call and request runs it synchronously. Every outcome maps to Right with a LoginEntity or
 * Left with a Failure.
 */
package com.belralor.lormetra.features.auth

import com.belralor.lormetra.core.exception.Failure
import com.belralor.lormetra.core.functional.Either
import com.belralor.lormetra.core.functional.Either.Left
import com.belralor.lormetra.core.functional.Either.Right
import com.belralor.lormetra.core.platform.NetworkHandler
import com.belralor.lormetra.features.auth.login.LoginEntity

import javax.inject.Inject

import retrofit2.Call

interface AuthRepository {
    fun login(userName: String, password: String, region: String): Either<Failure, LoginEntity>

    class Network
    @Inject constructor(private val networkHandler: NetworkHandler, private val service: AuthService) : AuthRepository {
        override fun login(userName: String, password: String, region: String): Either<Failure, LoginEntity> {
            // isConnected is nullable. Both false and null give Failure.NetworkConnection without
            // touching the network.
            return when (networkHandler.isConnected) {
                true -> request(service.login(
                        AuthApi.IDENEDI_GRANT_TYPE_PASSWORD,
                        AuthApi.IDENEDI_CLIENT_ID,
                        AuthApi.IDENEDI_CLIENT_SECRET,
                        userName, password, region),
                        { it }, LoginEntity.empty())
                false, null -> Left(Failure.NetworkConnection)
            }
        }

        // Blocks the calling thread on execute(). A successful response with a null body yields
        // Right(transform(default)), so an empty login response becomes LoginEntity.empty(). A
        // non-2xx status such as 401 and any thrown exception both become Failure.ServerError.
        private fun <T, R> request(call: Call<T>, transform: (T) -> R, default: T): Either<Failure, R> {
            return try {
                val response = call.execute()
                when (response.isSuccessful) {
                    true -> Right(transform((response.body() ?: default)))
                    false -> Left(Failure.ServerError)
                }
            } catch (exception: Throwable) {
                Left(Failure.ServerError)
            }
        }
    }
}
