package models

/**
 * One interviewer's response to a candidate set item; isResponder marks the signed-in user's own.
 */
class CandidateSetItemResponse {
    var respondBy: String? = null
    var isResponder: Boolean? = false
    var rating: Float? = null
    var response: String? = null
    var thresholdvalue: String? = null
}
