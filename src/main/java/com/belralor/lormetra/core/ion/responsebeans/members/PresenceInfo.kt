/*
 * Holds a user's presence status, message and change time as one immutable Serializable value.
 */
package com.belralor.lormetra.core.ion.responsebeans.members

import java.io.Serializable

data class PresenceInfo(
    val EntityType: String,
    val InstanceId: Any,
    val Message: String,
    val ResetAt: Any,
    val Status: String,
    val StatusChangedOn: String,
    val UserIdenedi: String
): Serializable{

}
