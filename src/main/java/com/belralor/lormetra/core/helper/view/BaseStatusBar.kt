package com.belralor.lormetra.core.helper.view

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets

class BaseStatusBar : View {
    private var mStatusBarHeight = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Let the layout extend behind the status bar
            systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        var windowIns = insets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Read from the top system window inset, so it matches the real status bar height.
            mStatusBarHeight = insets.systemWindowInsetTop
            // Consuming the insets stops them from being passed on to sibling views, so only this
            // view reserves status bar space.
            windowIns = insets.consumeSystemWindowInsets()
        }
        return windowIns
    }

    /**
     * Height is always mStatusBarHeight, so the view stays 0 px tall until onApplyWindowInsets has
     * run.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure the view so that it has full width and height of the status bar
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mStatusBarHeight)
    }

    private fun dpToPx(dp: Float): Int {
        // Uses system metrics, so the result ignores any density override on this view's own
        // context.
        val metrics = Resources.getSystem().displayMetrics
        val px = dp * metrics.density
        return Math.round(px)
    }
}
