/*
 * A header row for interview details that inflates one layout holding a title, done and total
 * counts, a status icon and an arrow. The done and total setters each store their value and then
 * call setIconState with the other value as last stored, so the icon and isFilled track the latest
 * pair. The icon is pending while part-done, filled when the counts are equal and hidden
 * otherwise. hideCounts and hideIcon only hide those views, and the next count update shows the
 * icon again.
 */
package ui.CustomViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.higher.vacancies.R

import extentions.gone
import extentions.show

class InterviewDetailsHeader : LinearLayout {
    var headerTitle: TextView? = null
    var donePointsTextView: TextView? = null
    var totalPointsTextView: TextView? = null
    var countsLayout: LinearLayout? = null
    var stateIcon: ImageView? = null
    /**
     * Both counts start at 0 and keep the last value set, so either setter can re-evaluate the
     * icon against the other one.
     */
    var doenPoints = 0
    var totalPoint = 0
    /**
     * True only after the most recent setIconState saw equal done and total counts.
     */
    var isFilled = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // With a null context no layout is inflated and every view field stays null, which is why
        // each method checks for null before touching a view.
        if (context != null) {
            init(context)
        }
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflate the header layout and add it to this LinearLayout.
        val view: View = inflater.inflate(R.layout.interview_details_header, this, false)
        headerTitle=view.findViewById(R.id.tv_interview_header)
        donePointsTextView=view.findViewById(R.id.tv_completed)
        totalPointsTextView=view.findViewById(R.id.tv_out_of)
        countsLayout=view.findViewById(R.id.countsLayout)
        stateIcon=view.findViewById(R.id.iv_status_icon)
        // Inflating with attachToRoot false and then calling addView nests the inflated layout as
        // a child of this LinearLayout.
        addView(view)
    }

    private fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflate the header layout and add it to this LinearLayout.
        val view: View = inflater.inflate(R.layout.interview_details_header, this, false)
        headerTitle=view.findViewById(R.id.tv_interview_header)
        donePointsTextView=view.findViewById(R.id.tv_completed)
        totalPointsTextView=view.findViewById(R.id.tv_out_of)
        countsLayout=view.findViewById(R.id.countsLayout)
        stateIcon=view.findViewById(R.id.iv_status_icon)
        addView(view)
    }

    fun hideCounts() {
        if (countsLayout != null) {
            countsLayout!!.gone()
        }
    }

    fun hideIcon() {
        if (stateIcon != null) {
            stateIcon!!.gone()
        }
    }

    fun setHeaderTitle(title: String) {
        if (headerTitle != null) {
            headerTitle!!.text = title
        }
    }

    fun setDonePoints(donePoints: Int) {
        doenPoints = donePoints
        donePointsTextView?.text = donePoints.toString()
        // Setting done before total uses the stored total of 0: done 2 against total 0 is neither
        // pending nor equal, so the icon hides until setTotalPoints(5) makes it pending.
        setIconState(doenPoints, totalPoint)
    }

    fun setTotalPoints(totalPoint: Int) {
        this.totalPoint = totalPoint
        totalPointsTextView?.text = totalPoint.toString()
        setIconState(doenPoints, totalPoint)
    }

    /**
     * Traced cases: 2 of 5 is pending, 5 of 5 and 0 of 0 are filled, while 0 of 5 or 6 of 5 hides
     * the icon. The icon is shown first so one hidden earlier reappears when a branch sets an
     * image.
     */
    fun setIconState(donePoints: Int, totalPoint: Int) {
        if (stateIcon != null) {
            stateIcon!!.show()
        }
        if (donePoints >= 1 && totalPoint > donePoints) {
            if (stateIcon != null) {
                stateIcon!!.setImageResource(R.drawable.ic_pending_form)
            }
            isFilled = false
        } else if (donePoints == totalPoint) {
            if (stateIcon != null) {
                stateIcon!!.setImageResource(R.drawable.ic_filled_form)
            }
            isFilled = true
        } else {
            if (stateIcon != null) {
                stateIcon!!.gone()
            }
            isFilled = false
        }
    }

    fun expand()
    {
        // The arrow is looked up by id on each call rather than kept in a field.
        findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.drawable.ic_arrow_down)
    }
    fun collapse()
    {
        findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.drawable.ic_arrow_up)
    }

}
