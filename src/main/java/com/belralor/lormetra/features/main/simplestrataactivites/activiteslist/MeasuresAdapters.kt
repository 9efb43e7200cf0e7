/*
 * Binds a list of MeasureViewModel items into RecyclerView rows that show a title, either an
 * actual-of-target pair or the target alone, and, when an actual value exists, an animated
 * percentage bar. onBindViewHolder reads the item at the position, greys out text when the item's
 * end date has passed, and hides the score views. It then either formats both values and starts
 * animnateScore, or shows the target value by itself. animnateScore runs two 500 ms animators side
 * by side: one grows the bar's layout weight, the other reveals the score views and writes the
 * rounded percentage. setData replaces and addData appends to the shared list, and each then
 * triggers a full rebind.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil
import com.belralor.lormetra.features.main.simplestrataactivites.MeasureViewModel
import java.math.BigDecimal
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The adapter reads and mutates measuresViewModels in place; setData and addData call
 * notifyDataSetChanged after changing it, while changes made to this list elsewhere are not shown
 * until the adapter is notified.
 */
class MeasuresAdapters(
    val context: Context,
    var measuresViewModels: ArrayList<MeasureViewModel>
) : RecyclerView.Adapter<MeasuresAdapters.ViewHolderMeasures>() {
    /**
     * Looks up every row view once per inflated row, so binding only assigns text, colours and
     * visibility.
     */
    inner class ViewHolderMeasures(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title_text_view: TextView = itemView.findViewById(R.id.title_text_view)
        var review_text_view: TextView = itemView.findViewById(R.id.review_text_view)
        var actual_text_view: TextView = itemView.findViewById(R.id.actual_text_view)
        var actual_label_text_view: TextView = itemView.findViewById(R.id.actual_label_text_view)
        var viewIndicator: View = itemView.findViewById(R.id.viewIndicator)
        var scoreTextView: TextView = itemView.findViewById(R.id.score_text_view)
        var lineProgress: TextView = itemView.findViewById(R.id.lineProgress)
        var progressBarBackground: LinearLayout = itemView.findViewById(R.id.line_progress_background)

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderMeasures {
        return ViewHolderMeasures(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_masures, viewGroup, false)
        )
    }

    /**
     * Indexes straight into the backing list; a position outside 0 until size throws
     * IndexOutOfBoundsException.
     */
    fun getItem(position: Int): MeasureViewModel {
        return measuresViewModels[position]
    }

    override fun onBindViewHolder(viewHolderMeasures: ViewHolderMeasures, position: Int) {
        val title = getItem(position).keyPoint?.title ?: "-"
        viewHolderMeasures.title_text_view.text = title
        viewHolderMeasures.review_text_view.text = "-"
        // Stays false when endDate is null, so undated items get the normal colorApple progress
        // colour in animnateScore.
        var isOutOdDate = false

        // Text colours are set only for dated items: a past end date gives C94959C, otherwise
        // C303030.
        if (getItem(position).endDate != null) {
            isOutOdDate = FormatsUtil.getInstance().getDate(getItem(position).endDate)
                .before(Calendar.getInstance().time)
            if (isOutOdDate) {
                viewHolderMeasures.title_text_view.setTextColor(context.resources.getColor(R.color.C94959C))
                viewHolderMeasures.review_text_view.setTextColor(context.resources.getColor(R.color.C94959C))
                viewHolderMeasures.actual_text_view.setTextColor(context.resources.getColor(R.color.C94959C))
            } else {
                viewHolderMeasures.title_text_view.setTextColor(context.resources.getColor(R.color.C303030))
                viewHolderMeasures.review_text_view.setTextColor(context.resources.getColor(R.color.C303030))
                viewHolderMeasures.actual_text_view.setTextColor(context.resources.getColor(R.color.C303030))
            }
        }

        // Score views start hidden on every bind; only the progress animator's update frames make
        // them visible again, so rows without an actual value keep them hidden.
        viewHolderMeasures.scoreTextView.visibility = View.GONE
        viewHolderMeasures.lineProgress.visibility = View.GONE
        viewHolderMeasures.progressBarBackground.visibility = View.GONE

        // The value of the if expression becomes the label text: actual when actualValue exists,
        // target otherwise; actual_text_view is filled as a side effect inside each branch.
        viewHolderMeasures.actual_label_text_view.text = if (getItem(position).actualValue != null) {
            // Produces "<actual> <label_of> <target>", with both numbers turned into BigDecimal
            // through toPlainString and passed through the shared values format.
            viewHolderMeasures.actual_text_view.text = String.format(
                "%s " + context.getString(R.string.label_of) + " %s",
                FormatsUtil.getInstance().valuesFormat(context).format(
                    BigDecimal(
                        getItem(position).actualValue?.toPlainString()
                    )
                ), FormatsUtil.getInstance().valuesFormat(
                    context
                ).format(BigDecimal(getItem(position).targetValue?.toPlainString()))
            )

            // A null score animates from 0 to 0.
            animnateScore(getItem(position).score ?: 0,viewHolderMeasures.scoreTextView,viewHolderMeasures.lineProgress,viewHolderMeasures.progressBarBackground,isOutOdDate)
            viewHolderMeasures.actual_label_text_view.context.getString(R.string.actual)
        } else {
            viewHolderMeasures.scoreTextView.visibility = View.GONE
            viewHolderMeasures.lineProgress.visibility = View.GONE
            viewHolderMeasures.progressBarBackground.visibility = View.GONE
            viewHolderMeasures.actual_text_view.text = String.format(
                "%s",
                FormatsUtil.getInstance().valuesFormat(context).format(
                    BigDecimal(
                        getItem(position).targetValue?.toPlainString()
                    )
                )
            )
            viewHolderMeasures.actual_label_text_view.context.getString(R.string.target)
        }


        // The indicator shows only for items without an end date; INVISIBLE keeps its space in the
        // layout.
        viewHolderMeasures.viewIndicator.visibility =
            if (getItem(position).endDate != null) View.INVISIBLE else View.VISIBLE
        // This colour lasts only until the first progress animation frame, which overwrites it
        // with C94959C or colorApple.
        viewHolderMeasures.scoreTextView.setTextColor(context.resources.getColor(R.color.C8795b1))

    }

    /**
     * Copies the given items into the existing list instead of replacing the reference, then
     * rebinds every row.
     */
    fun setData(measuresViewModels: ArrayList<MeasureViewModel>) {
        this.measuresViewModels.clear()
        this.measuresViewModels.addAll(measuresViewModels)
        notifyDataSetChanged()
    }

    /**
     * Appends to the existing list; notifyDataSetChanged rebinds all rows, not just the new ones.
     */
    fun addData(measuresViewModels: ArrayList<MeasureViewModel>) {
        this.measuresViewModels.addAll(measuresViewModels)
        notifyDataSetChanged()
    }

    override fun getItemCount() = measuresViewModels.size


    /**
     * The bar is a zero-width child whose layout weight follows the animated score, e.g. a score
     * of 40 ends at weight 40; the resulting width depends on the parent layout's other weights or
     * weightSum.
     */
    fun animnateScore(
        score: Int,
        teamScore: TextView,
        lineProgress: TextView,
        progressBarBackground: LinearLayout,
        isOdDate:Boolean
    ) {

        val valueAnimator = ValueAnimator()
        // Because of the rounding evaluator set below, animatedValue is an Int, e.g. a score of 73
        // at fraction 0.5 gives 36.5, rounded to 37.
        valueAnimator.setFloatValues(0f, score.toFloat())
        val currentScore = score.toFloat()
        valueAnimator.addUpdateListener { animation ->
            val h = lineProgress.layoutParams.height
            // New LayoutParams on every frame: a width of 0 lets the weight decide the width, and
            // the height is carried over from the previous params.
            lineProgress.layoutParams = LinearLayout.LayoutParams(
                0,
                h,
                (animation.animatedValue as Number).toFloat()
            )
            lineProgress.requestLayout()

        }

        // rounds the interpolated value to whole numbers
        valueAnimator.setEvaluator(TypeEvaluator<Any?> { fraction, startValue, endValue ->
            val startFloat = (startValue as Float)
            (startFloat + fraction * ((endValue as Float) - startValue)).roundToInt()
        })


        valueAnimator.duration = 500
        valueAnimator.start()

        // progress value animator
        val progressValueAnimator = ValueAnimator()
        progressValueAnimator.setFloatValues(0f, currentScore)
        // Runs on every frame, so visibility and colours are reapplied each time; the score text
        // becomes a leading space, the rounded value, a space and the percent string.
        progressValueAnimator.addUpdateListener { animation ->
            val backgroundProgress =
                progressBarBackground.background as GradientDrawable
            progressBarBackground.visibility = View.VISIBLE
            lineProgress.visibility = View.VISIBLE
            teamScore.visibility = View.VISIBLE
            backgroundProgress.setColor(context.resources.getColor(R.color.Cf2f2f2))
            val lineprogressBackground =
                lineProgress.background as GradientDrawable
            lineprogressBackground.setColor(
                context.resources.getColor(
                    if (isOdDate) R.color.C94959C else R.color.colorApple
                )
            )
            teamScore.text =
                " ${animation.animatedValue} ${context.resources.getString(R.string.percent)}"
            teamScore.setTextColor(
                context.resources.getColor(
                    if (isOdDate) R.color.C94959C else R.color.colorApple
                )
            )

        }

        progressValueAnimator.setEvaluator(TypeEvaluator<Any?> { fraction, startValue, endValue ->
            val startFloat = (startValue as Float)
            (startFloat + fraction * ((endValue as Float) - startValue)).roundToInt()
        })
        progressValueAnimator.duration = 500
        progressValueAnimator.start()
    }

}
