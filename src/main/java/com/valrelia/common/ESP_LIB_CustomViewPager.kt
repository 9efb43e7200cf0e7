package com.valrelia.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * Swiping can be turned off while the pages can still be changed from code.
 */
class ESP_LIB_CustomViewPager
/**
 * ViewPager whose horizontal swipe paging can be turned off
 */
(context: Context, attrs: AttributeSet) : ViewPager(context, attrs)
{
    private var enabledSwipe: Boolean = true // true if you want it to be enabled
    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        // Returning false consumes nothing, so touches pass through to parent views.
        return if (this.enabledSwipe) super.onTouchEvent(event) else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean
    {
        // Swipes are not intercepted while disabled, so child views still get their touches.
        return if (this.enabledSwipe) super.onInterceptTouchEvent(event) else false
    }

    fun setPagingEnabled(enabled: Boolean)
    {
        this.enabledSwipe = enabled
    }


}
