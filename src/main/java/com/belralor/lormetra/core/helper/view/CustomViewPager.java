/*
 * Both touch entry points are gated by one flag. When pagerEnabled is false, the pager neither
 * intercepts touches meant for its children nor handles its own, so no swipe can start.
 */
package com.belralor.lormetra.core.helper.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off, so pages change only from code or tabs.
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
        // The && short-circuits, so with the flag off the superclass never sees the event.
        return pagerEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagerEnabled && super.onInterceptTouchEvent(event);
    }
}
