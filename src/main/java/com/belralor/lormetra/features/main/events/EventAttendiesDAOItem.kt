/*
 * Immutable record for one attendee entry that groups identity, profile, presence, group settings,
 * records and announcement counters; as a data class it gets value-based equality, hashing and
 * copy.
 */
package com.belralor.lormetra.features.main.events

/**
 * Every field is non-null and has no default, so each must be given. Fields typed Any accept any
 * non-null value, so their shape is never checked at compile time.
 */
data class EventAttendiesDAOItem(
    val ContactInfoReqeusts: Any,
    val ContractIds: Any,
    val EntityType: String,
    val Expiration: Any,
    val GroupAdminRoles: Any,
    val GroupMembershipStatus: Any,
    val GroupMembershiptStatusChangedOn: Any,
    val GroupSettings: GroupSettings,
    val GroupSummary: GroupSummary,
    val Idenedi: String,
    val IdenediType: String,
    val IsAdmin: Any,
    val IsGroupMembersSyncEnabled: Boolean,
    val IsMemberHidden: Boolean,
    val LastContactInfoRequestedOn: Any,
    val ModifiedOn: String,
    val NumberOfPendingContracts: Int,
    val PresenceInfo: PresenceInfo,
    val Profile: Profile,
    val Records: List<Record>,
    val ScoreInGroup: Int,
    val SeenAnnouncements: Int,
    val SeenPublicAnnouncements: Int,
    val SharedCards: Any,
    val TitleInGroup: Any,
    val UnseenAnnouncements: Int,
    val UnseenPublicAnnouncements: Int,
    val UserTitles: List<Any>
)
