/*
 * Immutable record of one app's name, description, store links and global flag.
 */
package com.belralor.lormetra.features.main.events

/**
 * Any-typed fields accept any value, so readers must check their type.
 */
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
)
