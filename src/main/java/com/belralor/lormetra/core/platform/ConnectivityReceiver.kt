/*
 * Broadcast receiver that hands each broadcast it gets to a single static listener, without
 * reading the intent or context; nothing is forwarded while that listener is null.
 */
package com.belralor.lormetra.core.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        if (connectivityReceiverListener != null) {
            connectivityReceiverListener!!.onNetworkConnectionChanged()
        }
    }

    private fun isConnectedOrConnecting(context: Context) {

    }

    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged()
    }

    companion object {
        /**
         * One process-wide slot shared by every receiver instance; assigning a new listener
         * replaces the previous one.
         */
        var connectivityReceiverListener: ConnectivityReceiverListener? = null
    }
}
