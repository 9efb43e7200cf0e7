/*
 * Firebase messaging service that does nothing with incoming messages and only logs each new
 * registration token.
 */
package com.valrelia.FirebaseNotifications

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseInstanceIdService : FirebaseMessagingService()
{
    override fun onMessageReceived(remoteMessage: RemoteMessage)
    {
    }

    // Override onNewToken to get new token
    override fun onNewToken(s: String)
    {
        // The token is logged at error level and is not stored or sent here.
        Log.e("NEW_TOKEN", s)
    }
}
