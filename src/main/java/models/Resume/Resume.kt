/*
 * Models one resume's invitation, ownership, contact and location details, and computes a display
 * name from its name fields.
 */
package models.Resume

import java.util.ArrayList

import models.candidateModels.CandidateContact

/**
 * Every property defaults to null except linkedin, which callers must always pass, possibly as
 * null.
 */
data class Resume(
    val isInvitationFilled: Boolean? = null,
    val invitationExpirationDate: Any? = null,
    val isInvitationCanceled: Boolean? = null,
    val invitationLink: String? = null,
    val isJobSeeker: Boolean? = null,
    val isRegister: Boolean? = null,
    val isInvited: Boolean? = null,
    val canEdit: Boolean? = null,
    val pictureUrl: Any? = null,
    val isOwner: Boolean? = null,
    val pictureFileId: Int? = null,
    val potentialCandidateId: Int? = null,
    val name: String? = null,
    val firstName: Any? = null,
    val lastName: String? = null,
    val linkedin: ArrayList<CandidateContact>?,
    val phone: String? = null,
    val linkedInURL: String? = null,
    val email: String? = null,
    val nationalityId: Int? = null,
    val nationality: String? = null,
    val location: String? = null,
    val locationId: Int? = null
){
    /**
     * A null or empty lastName yields name alone, or "" if name is null; name "Ann" with lastName
     * "Lee" gives "Ann Lee".
     */
    val fullName: String
        get() = when (lastName.isNullOrEmpty()) {
            true -> name ?: ""
            else -> "$name $lastName"
        }
}
