/*
 * Holds one member's profile record as an immutable data class that bundles nested group, presence
 * and profile objects, phone-book records, flags and counters. Java serialization of an instance
 * succeeds only if every nested value, including those typed Any, is itself serializable at
 * runtime.
 */
package com.belralor.lormetra.core.ion.responsebeans.members

import java.io.Serializable

/**
 * Generated equals, hashCode and copy cover every constructor field, so two items are equal only
 * when all nested values are equal.
 */
data class UserProfileBeanItem(
    val ContactInfoReqeusts: Any,
    val ContractIds: List<Any>,
    val EntityType: String,
    val Expiration: Any,
    val GroupAdminRoles: Any,
    val GroupMembershipStatus: String,
    val GroupMembershiptStatusChangedOn: String,
    val GroupSettings: GroupSettings,
    val GroupSummary: GroupSummary,
    val Idenedi: String,
    val IdenediType: String,
    val IsAdmin: Boolean,
    val IsGroupMembersSyncEnabled: Boolean,
    val IsMemberHidden: Boolean,
    val LastContactInfoRequestedOn: Any,
    val ModifiedOn: String,
    val NumberOfPendingContracts: Int,
    val PresenceInfo: PresenceInfo,
    val Profile: Profilee,
    val Records: List<UserRecordPhoneBook>,
    val ScoreInGroup: Int,
    val SeenAnnouncements: Int,
    val SeenPublicAnnouncements: Int,
    val SharedCards: List<String>,
    val TitleInGroup: Any,
    val UnseenAnnouncements: Int,
    val UnseenPublicAnnouncements: Int,
    val UserTitles: List<Any>
):Serializable
