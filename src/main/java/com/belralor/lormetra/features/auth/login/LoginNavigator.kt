/*
 * Login outcome callbacks: success with a nullable auth bean, or an error type with an optional
 * message.
 */
package com.belralor.lormetra.features.auth.login

import com.belralor.lormetra.core.ion.ErrorType
import com.belralor.lormetra.core.ion.responsebeans.auth.LoginAuthResponseBean

interface LoginNavigator {
    fun onLoginSuccess(authResponseBean: LoginAuthResponseBean?)

    fun handleError(errorType: ErrorType, errorMessage: String?)

}
