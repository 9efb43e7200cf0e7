/*
 * Groups string constants naming a request id, name and number, an access token and a logged-in
 * user id.
 */
package com.lormetra.indicators.requestmodule.utils

object RequestConstants {
    const val REQUEST_ID = "requestId"
    const val REQUEST_NAME = "requestName"
    const val REQUEST_NUMBER = "requestNumber"
    const val accessToken = "accessToken"
    const val loggedInUserId = "loggedInUserId"
}
