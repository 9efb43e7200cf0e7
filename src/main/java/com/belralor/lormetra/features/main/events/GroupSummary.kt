/*
 * Carries a group's counts and last-announcement data as read-only values.
 */
package com.belralor.lormetra.features.main.events

/**
 * LastAnnouncementMadeOn and LastAnnounmentMadeOn are separate strings that nothing here keeps
 * equal, so readers must choose one.
 */
data class GroupSummary(
    val CreatedBy: String,
    val EntityType: String,
    val InstanceId: String,
    val LastAnnouncementMadeOn: String,
    val LastAnnounmentMadeOn: String,
    val NumberOfAdmins: Int,
    val NumberOfContractTemplates: Int,
    val NumberOfMembers: Int,
    val TotalAnnouncements: Int,
    val TotalPublicAnnouncements: Int,
    val UpgradeGroupCreaterToEnterprise: Any
)
