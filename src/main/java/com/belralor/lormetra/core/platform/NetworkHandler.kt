/*
 * Singleton that reports connectivity from the injected context's network info.
 */
package com.belralor.lormetra.core.platform

import android.content.Context

import com.belralor.lormetra.core.extension.getNetworkInfo

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkHandler @Inject constructor(private val context: Context) {
    /**
     * Nullable Boolean: null when getNetworkInfo returns null, so callers cannot treat it as a
     * plain false.
     */
    val isConnected get() = context.getNetworkInfo()?.isConnectedOrConnecting
}
