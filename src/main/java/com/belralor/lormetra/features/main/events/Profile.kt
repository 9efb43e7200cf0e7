/*
 * Immutable profile value with names, image URL and child-account flag; CountryISOCode is typed
 * Any.
 */
package com.belralor.lormetra.features.main.events

data class Profile(
    val CountryISOCode: Any,
    val EntityType: String,
    val FirstName: String,
    val InstanceId: String,
    val IsChildAccount: Boolean,
    val LastName: String,
    val ProfileImageUrl: String
)
