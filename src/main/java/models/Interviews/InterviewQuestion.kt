/*
 * Mutable question record holding title, answer, rating and rater count, with numbers defaulting
 * to zero.
 */
package models.Interviews

class InterviewQuestion {
    var title :String?=null
    var ratedByCount:Int = 0
    var rating:Float = 0f
    var answer:String?=null
}
