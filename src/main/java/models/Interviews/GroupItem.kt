/*
 * Mutable holder for fact, rating and question item lists, each null until assigned.
 */
package models.Interviews

class GroupItem {
    var factItems : ArrayList<FactItem>? = null
    var ratingItems : ArrayList<RatingItem>? = null
    var questionItems : ArrayList<QuestionItem>? = null
}
