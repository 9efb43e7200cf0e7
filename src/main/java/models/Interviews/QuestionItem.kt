package models.Interviews

/**
 * An interview question with the interviewer's answer and rating.
 */
class QuestionItem {
    var id: Int = 0
    var title: String? = null
    var answer: String? = null
    var rating: Float = 0f
    var inteviewVacancySetId: Int? = null
    var vacancySetId: Int = 0
}
