/*
 * Callback taking a filled total and a non-null QuestionItem.
 */
package ui.Adapters.Interviews

import models.Interviews.QuestionItem

interface onQuestionValueChangeListener {
    fun onQuestionChanged(totalFilled: Int, item: QuestionItem)
}
