/*
 * Binds a list of measure models to RecyclerView rows, each showing a title, either "actual of
 * target" or the target alone, date-based text colors, an animated score bar and an optional
 * options menu. onCreateViewHolder stores the parent's context, which onBindViewHolder and
 * animateScore then use for strings and colors. Binding reads every field through getItem from the
 * shared measuresViewModels list, which setData refills in place. Menu taps in the view holder
 * look that same list up again at click time and hand a model, an id or a position to the
 * constructor callbacks.
 */
package com.lormetra.indicators.adapters

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.R
import com.lormetra.indicators.data.models.AllowedAction
import com.lormetra.indicators.data.models.MeasureViewModel
import com.lormetra.indicators.utils.FormatsUtil
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.visible
import com.lormetra.indicators.views.PopupDialogHelper
import java.math.BigDecimal
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The callbacks take different arguments: onEdit gets the whole model, onDelete gets the model's
 * id, and onLogActual gets the adapter position, so it must be resolved against the current list.
 */
class MeasuresAdapters(
    val rootView: View,
    var measuresViewModels: ArrayList<MeasureViewModel>,
    val onEdit: (MeasureViewModel) -> Unit,
    val onDelete: (Int) -> Unit,
    val onLogActual: (Int) -> Unit,
) : RecyclerView.Adapter<MeasuresAdapters.ViewHolderMeasures>() {

    /**
     * Set on each onCreateViewHolder call, which RecyclerView always makes before binding a
     * holder, so onBindViewHolder and animateScore can read it without a null check.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolderMeasures {
        context = viewGroup.context
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_masures, viewGroup, false)
        return ViewHolderMeasures(v)
    }

    /**
     * Indexes the list directly, so a position outside 0 until size throws instead of returning
     * null.
     */
    fun getItem(position: Int): MeasureViewModel {
        return measuresViewModels[position]
    }

    override fun onBindViewHolder(viewHolderMeasures: ViewHolderMeasures, position: Int) {

        val title_text_view = viewHolderMeasures.title_text_view
        val review_text_view = viewHolderMeasures.review_text_view
        val actual_text_view = viewHolderMeasures.actual_text_view
        val actual_label_text_view = viewHolderMeasures.actual_label_text_view

        val title = getItem(position).keyPoint?.title
        title_text_view.text = title ?: "-"

        review_text_view.text = "-"

        // True only when the end date parsed by FormatsUtil lies before the current moment, so an
        // end date of yesterday gives true and greys the row. A missing end date gives false.
        val isBeforeToday = getItem(position).endDate?.let {
            FormatsUtil.getInstance().getDate(it).before(Calendar.getInstance().time)
        } ?: false
        // Text colors are only updated for measures that have an end date
        if (getItem(position).endDate != null) {
            if (isBeforeToday) {
                title_text_view.setTextColor(context.resources.getColor(R.color.C94959C))
                review_text_view.setTextColor(context.resources.getColor(R.color.C94959C))
                actual_text_view.setTextColor(context.resources.getColor(R.color.C94959C))
            } else {
                title_text_view.setTextColor(context.resources.getColor(R.color.C303030))
                review_text_view.setTextColor(context.resources.getColor(R.color.C303030))
                actual_text_view.setTextColor(context.resources.getColor(R.color.C303030))
            }
        }

        // Recycled holders may still show a previous row's score bar, so it is hidden first. Only
        // animateScore's update listener makes it visible again.
        viewHolderMeasures.scoreTextView.visibility = View.GONE
        viewHolderMeasures.lineProgress.visibility = View.GONE
        viewHolderMeasures.progressBarBackground.visibility = View.GONE

        // Each branch sets the value text and ends with the label string that becomes actualLabel.
        // With an actual of 40 and a target of 100, the text is "40", then the label_of string,
        // then "100", and the label is the actual string. Without an actual value it shows only
        // the target and the target label.
        val actualLabel = if (getItem(position).actualValue != null) {
            val format = "%s ${context.getString(R.string.label_of)} %s"
            val actualValueString = String.format(
                format,
                FormatsUtil.getInstance().valuesFormat(context).format(BigDecimal(getItem(position).actualValue?.toPlainString())),
                FormatsUtil.getInstance().valuesFormat(context).format(BigDecimal(getItem(position).targetValue?.toPlainString()))
            )
            actual_text_view.text = actualValueString
            // A null score animates to 0, which falls in the lowest color band.
            animateScore(getItem(position).score ?: 0, viewHolderMeasures.scoreTextView, viewHolderMeasures.lineProgress, viewHolderMeasures.progressBarBackground, isBeforeToday)
            viewHolderMeasures.actual_label_text_view.context.getString(R.string.actual)
        } else {
            viewHolderMeasures.scoreTextView.visibility = View.GONE
            viewHolderMeasures.lineProgress.visibility = View.GONE
            viewHolderMeasures.progressBarBackground.visibility = View.GONE
            val formatedValue = String.format("%s", FormatsUtil.getInstance().valuesFormat(context).format(BigDecimal(getItem(position).targetValue?.toPlainString())))
            actual_text_view.text = formatedValue
            viewHolderMeasures.actual_label_text_view.context.getString(R.string.target)
        }
        actual_label_text_view.text = actualLabel

        // The indicator shows only for measures with no end date. INVISIBLE rather than GONE keeps
        // its space in the row layout.
        viewHolderMeasures.viewIndicator.visibility = if (!(getItem(position).endDate == null)) View.INVISIBLE else View.VISIBLE

        val listOptions: List<AllowedAction>? = getItem(position).allowedActionList
        // Hidden by default, so a null or empty action list leaves the options button hidden.
        gone(viewHolderMeasures.moreOption)

        // The first action with id 2 decides whether more options are shown (only for unsigned measures)
        if (listOptions != null)
            // Entries with a null or non-2 id keep the button hidden and the scan continues. The
            // button shows only when signed is exactly false, so a null signed value hides it like
            // true does.
            for (option: AllowedAction in listOptions) {
                val actionID = option.actionID
                if (actionID == null) gone(viewHolderMeasures.moreOption)
                else if (actionID == 2) {
                    if (getItem(position).signed == false) {
                        visible(viewHolderMeasures.moreOption)
                        break
                    } else {
                        gone(viewHolderMeasures.moreOption)
                        break
                    }
                } else gone(viewHolderMeasures.moreOption)
            }

    }

    /**
     * Copies the new items into the list the adapter already holds rather than replacing the
     * reference, then redraws every row.
     */
    fun setData(measuresViewModels: ArrayList<MeasureViewModel>) {
        this.measuresViewModels.clear()
        this.measuresViewModels.addAll(measuresViewModels)
        notifyDataSetChanged()
    }

    /**
     * Inner so that the menu handler can reach rootView, the callbacks and the current list.
     */
    inner class ViewHolderMeasures(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title_text_view: TextView = itemView.findViewById(R.id.title_text_view)
        var review_text_view: TextView = itemView.findViewById(R.id.review_text_view)
        var actual_text_view: TextView = itemView.findViewById(R.id.actual_text_view)
        var actual_label_text_view: TextView = itemView.findViewById(R.id.actual_label_text_view)
        var viewIndicator: View = itemView.findViewById(R.id.viewIndicator)
        val moreOption: ImageView = itemView.findViewById(R.id.more_options)
        var scoreTextView: TextView = itemView.findViewById(R.id.score_text_view)
        var lineProgress: TextView = itemView.findViewById(R.id.lineProgress)
        var progressBarBackground: LinearLayout = itemView.findViewById(R.id.line_progress_background)

        init {
            // adapterPosition is read when a menu item is chosen, not when the holder was bound,
            // because rows may have moved since. NO_POSITION, for example after the row was
            // removed, makes the tap do nothing. The edit and log_actual ids go to their
            // callbacks, and any other menu item triggers delete.
            moreOption.setOnClickListener { view: View? ->
                PopupDialogHelper(
                    rootView,
                    moreOption, R.menu.measure_menu,
                    { item ->
                        if (item.itemId == R.id.edit) {
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                onEdit(measuresViewModels[adapterPosition])
                            }
                        } else {
                            if (item.itemId == R.id.log_actual) {
                                if (adapterPosition != RecyclerView.NO_POSITION) onLogActual(adapterPosition)
                            } else {
                                if (adapterPosition != RecyclerView.NO_POSITION) onDelete(measuresViewModels[adapterPosition].id)
                            }
                        }
                    }
                ).showMenu()
            }
        }
    }

    override fun getItemCount(): Int {
        return measuresViewModels.size
    }

    /**
     * Runs two 500 ms animators from 0 to the score. The first grows the bar and the second shows
     * the views and counts up the percent text. The color band is applied at once, before any
     * frame runs.
     */
    fun animateScore(score: Int, teamScore: TextView, lineProgress: TextView, progressBarBackground: LinearLayout, isBeforeToday: Boolean) {
        ValueAnimator().apply {
            setFloatValues(0f, score.toFloat())
            addUpdateListener {
                // Keeps the bar's current height while replacing its layout params on each frame.
                val currentWidth = lineProgress.layoutParams.height
                // Width 0 with a weight makes the bar's length come from its weight inside the
                // LinearLayout, and the weight here is the animated score.
                lineProgress.layoutParams = LinearLayout.LayoutParams(0, currentWidth, it.animatedValue as Float)
                lineProgress.requestLayout()
            }
            // Linear interpolation rounded to a whole number. For a score of 75 at fraction 0.5
            // this gives 37.5, which rounds to 38.
            setEvaluator { fraction, startValue, endValue ->
                val startFloatValue = startValue as Float
                val endFloatValue = endValue as Float
                val interpolatedValue = startFloatValue + fraction * (endFloatValue - startFloatValue)
                interpolatedValue.roundToInt()
            }
            duration = 500L
            start()
        }
        // percentage animation
        ValueAnimator().apply {
            setFloatValues(0f, score.toFloat())
            addUpdateListener {
                val progressEmptyBarDrawable = progressBarBackground.background as GradientDrawable
                // The views are made visible on every frame instead of once, so they appear only
                // after the animation starts running.
                progressBarBackground.visibility = View.VISIBLE
                lineProgress.visibility = View.VISIBLE
                teamScore.visibility = View.VISIBLE
                progressEmptyBarDrawable.setColor(ContextCompat.getColor(context, R.color.Cf2f2f2))
                teamScore.text = " ${(it.animatedValue.toString().toDoubleOrNull())?.toInt()} " + context.resources.getString(R.string.percent)
            }
            setEvaluator { fraction, startValue, endValue ->
                val startFloatValue = startValue as Float
                val endFloatValue = endValue as Float
                val interpolatedValue = startFloatValue + fraction * (endFloatValue - startFloatValue)
                interpolatedValue.roundToInt()
            }
            duration = 500L
            start()
        }

        val progressBarDrawable = lineProgress.background as GradientDrawable
        // Scores 0–50 are red, 51–69 orange, and anything else, including values above 100 or
        // below 0, apple. A score of 60 turns orange. Past-due rows use grey in every band.
        when (score) {
            in 0..50 -> {
                teamScore.setTextColor(ContextCompat.getColor(context, if (isBeforeToday) R.color.C94959C else R.color.Red))
                progressBarDrawable.setColor(ContextCompat.getColor(context, if (isBeforeToday) R.color.C94959C else R.color.Red))
            }
            in 51..69 -> {
                teamScore.setTextColor(ContextCompat.getColor(context, if (isBeforeToday) R.color.C94959C else R.color.Orange))
                progressBarDrawable.setColor(ContextCompat.getColor(context, if (isBeforeToday) R.color.C94959C else R.color.Orange))
            }
            else -> {
                teamScore.setTextColor(ContextCompat.getColor(context, if (isBeforeToday) R.color.C94959C else R.color.colorApple))
                progressBarDrawable.setColor(ContextCompat.getColor(context, if (isBeforeToday) R.color.C94959C else R.color.colorApple))
            }
        }
    }
}
