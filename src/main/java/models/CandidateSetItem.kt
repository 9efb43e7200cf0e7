package models

/**
 * One rated or fact item of a candidate set, with every interviewer's response to it.
 * isExpanded is list state.
 */
class CandidateSetItem {
    var id: Int = 0
    var title: String? = null
    var condition: String? = null
    var thresholdvalue: String? = null
    var evaluationRating: Float = 0f
    var evaluationRatingProgress: Int = 0
    var numberOfRates: Int = 0
    var candidateSetItemResponse: ArrayList<CandidateSetItemResponse>? = null
    @Transient
    var isExpanded: Boolean = false
}
