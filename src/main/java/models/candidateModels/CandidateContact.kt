/*
 * Holds one candidate contact: a type id, plus optional value and name.
 */
package models.candidateModels

data class CandidateContact(
    val contactTypeId: Int,
    val contactTypeValue: String?,
    val contactTypeName: String?
) {
}
