/*
 * Holds a group's membership and visibility settings as plain values, with the app record nested
 * inside.
 */
package com.belralor.lormetra.features.main.events

/**
 * As a data class, it gets value equality and copy over all twelve properties. Any-typed fields
 * carry no compile-time shape.
 */
data class GroupSettings(
    val AllowedCountries: Any,
    val EntityType: String,
    val GroupAnnouncers: String,
    val GroupApp: GroupApp,
    val GroupJoinByInvitationOnly: Boolean,
    val GroupMembershipEmailAddressDomains: List<Any>,
    val GroupMembershipOption: String,
    val GroupVisibility: String,
    val HideNumberOfMembers: Any,
    val InstanceId: String,
    val MemberListVisibility: String,
    val ShowMembersScore: Boolean
)
