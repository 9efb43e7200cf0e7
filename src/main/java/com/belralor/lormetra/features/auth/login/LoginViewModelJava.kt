/*
 * Runs the login, country-discovery and user-profile requests through NetworkManager and publishes
 * each outcome to LiveData for a view to observe. Each method checks connectivity, then sends its
 * request with a callback that either turns an exception into an Error or casts the result to its
 * expected bean. Login and profile failures go to the shared error LiveData, as DIALOG for request
 * exceptions and TOAST for failed casts. User-facing text comes from ca, which callers set.
 */
package com.belralor.lormetra.features.auth.login

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.ion.Error
import com.belralor.lormetra.core.ion.ErrorType
import com.belralor.lormetra.core.ion.IdenediApiException
import com.belralor.lormetra.core.ion.NetworkManager
import com.belralor.lormetra.core.ion.requests.authentication.LoginWithAuthNetworkRequest
import com.belralor.lormetra.core.ion.requests.authentication.country.DiscoverCountryNetworkRequest
import com.belralor.lormetra.core.ion.requests.user.UserNetworkRequest
import com.belralor.lormetra.core.ion.responsebeans.auth.LoginAuthResponseBean
import com.belralor.lormetra.core.ion.responsebeans.auth.country.DiscoverCountryBean
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean
import com.belralor.lormetra.core.platform.BaseViewModelWithNavigator
import com.belralor.lormetra.core.platform.NetworkHandler

import javax.inject.Inject

class LoginViewModelJava @Inject constructor(private val networkHandler: NetworkHandler) : BaseViewModelWithNavigator<LoginNavigator>() {

    /**
     * Shared by doLogin and getLoggedInUserProfile, so an observer cannot tell which call produced
     * a given Error.
     */
    val error: MutableLiveData<Error> = MutableLiveData()
    val countryResponse: MutableLiveData<DiscoverCountryBean> = MutableLiveData()
    val authResponse: MutableLiveData<LoginAuthResponseBean> = MutableLiveData()
    val userProfile: MutableLiveData<UserBean> = MutableLiveData()
    private val context: Context

    /**
     * Source of localized strings; while it is null, every message looked up through it is null.
     */
    var ca: CommonActions? = null

    init {
        // Application context rather than an Activity, so holding it here does not tie the view
        // model to a screen's lifetime.
        context = AndroidApplication.applicationContext()
    }

    fun doLogin(userName: String, password: String, region: String, signInOptionMobile: Boolean) {
        // isConnected is nullable and !! throws if it is null; when offline, no request is sent
        // and no LiveData changes.
        if (networkHandler.isConnected!!) {
            NetworkManager.getInstance().execute(LoginWithAuthNetworkRequest(-4,
                region, userName, password)) { iProgressBean, exception, result ->
                if (exception != null) {
                    var errorMessage = ca?.getResourceString(R.string.error_message_failure_server)
                    // exact class match only, subclasses keep the generic server message
                    if (exception.javaClass == IdenediApiException::class.java) {
                        exception as IdenediApiException
                        // The server-supplied message is used unless the exception type is one of
                        // the two handled below.
                        errorMessage = exception.Message
                        if (exception.IdenediExceptionType == IdenediApiException.INVALID_USER) {
                            // For example, INVALID_USER with signInOptionMobile false shows
                            // error_message_invalid_user_id.
                            errorMessage = ca?.getResourceString(if (signInOptionMobile) R.string.error_message_invalid_user else R.string.error_message_invalid_user_id)
                        } else if (exception.IdenediExceptionType == IdenediApiException.INVALID_PASSWORD) {
                            errorMessage = ca?.getResourceString(R.string.error_message_invalid_password)
                        }
                    }
                    // Every request exception surfaces as a DIALOG, whichever message was chosen
                    // above.
                    error.value = Error(ErrorType.DIALOG, errorMessage)
                } else if (result != null) {
                    try {
                        // A result of any other type throws ClassCastException here, which is
                        // caught and posted as a TOAST error.
                        val bean = result as LoginAuthResponseBean
                        authResponse.value = bean
                    } catch (ex: Throwable) {
                        error.value = Error(ErrorType.TOAST, ex.message)
                    }

                }
            }
        }
    }

    fun getCountryFromServer() {
        if (networkHandler.isConnected!!) {
            // The exception is ignored, and a result that is not a DiscoverCountryBean is dropped,
            // so no Error is ever posted from this call.
            NetworkManager.getInstance().execute(DiscoverCountryNetworkRequest(0)) { iProgressBean, exception, object1 ->
                if (object1 != null) {
                    try {
                        countryResponse.value = object1 as DiscoverCountryBean
                    } catch (ignored: Throwable) {

                    }

                }
            }
        }
    }

    fun getLoggedInUserProfile() {
        if (networkHandler.isConnected!!) {
            NetworkManager.getInstance().execute(UserNetworkRequest(5, "")) { iProgressBean, exception, object1 ->
                if (exception != null) {
                    val errorMessage = ca?.getResourceString(R.string.error_message_failure_server)
                    // Unlike doLogin, every exception here maps to the generic server message.
                    error.setValue(Error(ErrorType.DIALOG, errorMessage))
                } else if (object1 != null) {
                    try {
                        val bean = object1 as UserBean
                        userProfile.setValue(bean)
                    } catch (ex: Throwable) {
                        error.value = Error(ErrorType.TOAST, ex.message)
                    }

                }
            }
        } else {
            // Of the three methods, only this one posts an Error when there is no connection.
            val errorMessage = ca?.getResourceString(R.string.error_message_failure_network_connection)
            error.setValue(Error(ErrorType.DIALOG, errorMessage))
        }
    }
}
