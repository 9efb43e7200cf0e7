/*
 * Shows a horizontal row of equal-width tabs, one TextView per label, and highlights the one at
 * selectedTab. buildTabs makes the views and refresh recolours every child from selectedTab, so
 * both run whenever labels or the selection change. A tap updates selectedTab, recolours and calls
 * the listener, whereas setSelectedTab changes the selection without calling it. The setters
 * return this so they can be chained.
 */
package com.valrelia.activities.ui.settings.signature

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valrelia.R

/**
 * A segmented switch of two or more tabs (default "Assign" / "Invite"); tapping a tab selects it
 * and tells the listener.
 */
class ESP_LIB_SwitchMultiButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnSwitchListener {
        fun onSwitch(position: Int, tabText: String)
    }

    private var listener: OnSwitchListener? = null
    private var tabs: List<String> = listOf(
        context.getString(R.string.esp_lib_text_assign),
        context.getString(R.string.esp_lib_text_invite)
    )
    /**
     * Kept when setText rebuilds the tabs, so the same position stays selected.
     */
    var selectedTab = 0
        private set

    init {
        orientation = HORIZONTAL
        buildTabs()
    }

    /**
     * An empty call is ignored, so tabs is never empty and the clamp in setSelectedTab always has
     * a valid range.
     */
    fun setText(vararg texts: String): ESP_LIB_SwitchMultiButton {
        if (texts.isNotEmpty()) {
            tabs = texts.toList()
            buildTabs()
        }
        return this
    }

    fun setOnSwitchListener(listener: OnSwitchListener): ESP_LIB_SwitchMultiButton {
        this.listener = listener
        return this
    }

    fun setSelectedTab(position: Int): ESP_LIB_SwitchMultiButton {
        // Out-of-range positions are clamped, e.g. 5 with two tabs selects 1 and -1 selects 0.
        selectedTab = position.coerceIn(0, tabs.size - 1)
        refresh()
        return this
    }

    private fun buildTabs() {
        removeAllViews()
        // 8dp converted to pixels for the current screen density.
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        tabs.forEachIndexed { index, text ->
            val tab = TextView(context)
            tab.text = text
            tab.gravity = Gravity.CENTER
            tab.setPadding(pad, pad, pad, pad)
            // Each listener captures its own index and label for the listener call.
            tab.setOnClickListener {
                selectedTab = index
                refresh()
                listener?.onSwitch(index, text)
            }
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        refresh()
    }

    private fun refresh() {
        val accent = ContextCompat.getColor(context, R.color.esp_lib_color_primary)
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as TextView
            val selected = i == selectedTab
            val shape = GradientDrawable()
            // The background is rebuilt on every refresh, with 4dp corners and a 2-pixel accent
            // border.
            shape.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
            shape.setStroke(2, accent)
            shape.setColor(if (selected) accent else Color.TRANSPARENT)
            tab.background = shape
            tab.setTextColor(if (selected) Color.WHITE else accent)
        }
    }
}
