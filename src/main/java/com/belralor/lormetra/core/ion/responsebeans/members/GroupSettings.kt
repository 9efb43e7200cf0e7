/*
 * Describes a group's settings, such as visibility, membership rules and its nested GroupApp, as a
 * Serializable data class.
 */
package com.belralor.lormetra.core.ion.responsebeans.members

import java.io.Serializable

data class GroupSettings(
    val AllowedCountries: Any,
    val EntityType: String,
    val GroupAnnouncers: String,
    val GroupApp: GroupApp,
    val GroupJoinByInvitationOnly: Boolean,
    val GroupMembershipEmailAddressDomains: Any,
    val GroupMembershipOption: String,
    val GroupVisibility: String,
    val HideNumberOfMembers: Any,
    val InstanceId: String,
    val MemberListVisibility: String,
    val ShowMembersScore: Boolean,
    val UserIdenedi: String
):
    Serializable {

}
