/*
 * Mutable rating entry where InteviewVacancySetId is nullable but vacancySetId defaults to zero.
 */
package models.Interviews

class RatingItem {
    var id:Int = 0
    var InteviewVacancySetId: Int? = null
    var title : String? =null
    var vacancySetId:Int = 0
    var enitityType:String?=null
    var rating:Float = 0f
}
