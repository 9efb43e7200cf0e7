/*
 * Gates both touch entry points of the pager on one flag, so with it off the pager neither starts
 * nor follows a swipe.
 */
package com.lormetra.indicators.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swipe paging can be turned off; pages can still be changed from code (tabs).
 */
public class CustomViewPager extends ViewPager {
    private boolean pagerEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerEnabled(boolean enabled) {
        this.pagerEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the event never reaches super and is reported as unhandled.
        return pagerEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves the touches to the page's own children.
        return pagerEnabled && super.onInterceptTouchEvent(event);
    }
}
