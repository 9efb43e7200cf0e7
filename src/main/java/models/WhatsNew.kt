/*
 * Immutable record of one activity entry with people, string timestamps, interview details,
 * attachments and score.
 */
package models

/**
 * As a data class, it gets value-based equals, hashCode and copy over every constructor property,
 * and ownerName accepts any type.
 */
data class WhatsNew(
    val activityType: String,
    val createdBy: String,
    val createdOn: String,
    val fireBaseNotificationId: Int,
    val id: Int,
    val interviewers: ArrayList<Interview.Interviewer>,
    val name: String,
    val ownerName: Any,
    val position: String,
    val status: String,
    val text: String,
    val activityTypeId: Int,
    val iterviewStartTime: String,
    val interviewEndTime: String,
    val interviewType: String,
    val interviewMeduim: String,
    val blobFileResult: ArrayList<Attachement>,
    val score: Float

)
