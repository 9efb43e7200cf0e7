/*
 * Integer view types returned by getItemViewType and checked in onCreateViewHolder.
 */
package ui.Adapters.Interviews

enum class ViewTypes(val value: Int) {
    RATING_VIEW(1), FACT_VIEW(2), QUESTION_VIEW(3);
}
