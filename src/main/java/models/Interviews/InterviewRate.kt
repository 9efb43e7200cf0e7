/*
 * Mutable rating record pairing a title with a rating and rater count, both starting at zero.
 */
package models.Interviews

class InterviewRate {
    var rateTitle :String?=null
    var ratedByCount:Int = 0
    var rating:Float = 0f
}
