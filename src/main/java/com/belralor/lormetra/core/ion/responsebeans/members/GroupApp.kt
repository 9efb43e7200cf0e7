/*
 * Describes an app's name, store links, description and global flag as a Serializable data class.
 */
package com.belralor.lormetra.core.ion.responsebeans.members

import java.io.Serializable

data class GroupApp(
    val AppDownloadLink: Any,
    val AppName: String,
    val AppleAppStoreLink: String,
    val CustomDomain: Any,
    val Description: String,
    val FirebaseKeyJsonFile: String,
    val GlobalApp: String,
    val IsGlobal: Boolean,
    val PlayStoreLink: String
):
    Serializable {
}
