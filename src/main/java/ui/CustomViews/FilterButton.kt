/*
 * Renders a toggle-style button whose look depends on isChecked. When checked it has a
 * colorPrimary fill with white text; when unchecked it has a white fill with colorPrimary text;
 * both states use a 2dp colorPrimary border. initView rebuilds the background, padding, font and
 * text colour from the current state, and setIsChecked changes the state and then calls it.
 */
package ui.CustomViews

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import app.App

import com.higher.vacancies.R

import managers.FontManager

import utils.Util

class FilterButton : AppCompatButton {
    /**
     * Assigning this directly does not restyle the button; setIsChecked does.
     */
    var isChecked = false

    /**
     * Each constructor delegates down the chain and also calls initView, so the one-argument form
     * styles the button three times: first in the three-argument body, then in the two-argument
     * body, then here.
     */
    constructor(context: Context) : this(context, null){
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0){
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
    }

    fun initView() {
        background = generateShape()
        setPadding(Util.pxFromDp(10F), 0, Util.pxFromDp(10F), 0)
        FontManager.applyFont(this, App.getContext().getString(R.string.sf_bold))
        setTextColor(
            if (isChecked) {
                ContextCompat.getColor(App.getContext(), R.color.colorWhite)
            }
            else {
                ContextCompat.getColor(App.getContext(), R.color.colorPrimary)
            }
        )
    }

    fun generateShape(): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // This radius is in pixels, unlike the padding and stroke, which are converted from dp.
        gradientDrawable.cornerRadius = 10F
        gravity = Gravity.CENTER_VERTICAL
        gradientDrawable.setColor(
            if (isChecked) {
                ContextCompat.getColor(App.getContext(), R.color.colorPrimary)
            }
            else {
                ContextCompat.getColor(App.getContext(), R.color.colorWhite)
            }
        )
        gradientDrawable.setStroke(Util.pxFromDp(2F), ContextCompat.getColor(App.getContext(), R.color.colorPrimary))
        return gradientDrawable
    }

    fun setIsChecked(isChecked: Boolean){
        this.isChecked = isChecked
        initView()
    }
}
