/*
 * Holds a group's creator, identifiers, announcement dates and its member, admin, request and
 * template counts as one immutable Serializable value.
 */
package com.belralor.lormetra.core.ion.responsebeans.members

import java.io.Serializable

data class GroupSummary(
    val CreatedBy: String,
    val EntityType: String,
    val InstanceId: String,
    val LastAnnouncementMadeOn: String,
    val LastAnnounmentMadeOn: String,
    val NumberOfAdmins: Int,
    val NumberOfContractTemplates: Int,
    val NumberOfMembers: Int,
    val NumberOfRequests: Int,
    val SubGroupIds: Any,
    val TotalAnnouncements: Int,
    val TotalPublicAnnouncements: Int,
    val UpgradeGroupCreaterToEnterprise: Boolean,
    val UserIdenedi: String,
): Serializable{

}
