/*
 * View that copies a SegmentedButton's measured size, shortening the width by the part of the
 * divider width that falls on that button. The button's edge flags choose the share: none, half or
 * all. Without a button set, it measures like a plain View.
 */
package com.oblelix.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Class ButtonActor: a View sized to its SegmentedButton, minus the button's share of the divider width.
 */
class ButtonActor extends View {

    private SegmentedButton button = null;
    private int dividerWidth = 0;

    public ButtonActor(Context context) {
        super(context);
    }

    public ButtonActor(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ButtonActor(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public void setButton(SegmentedButton button){
        this.button = button;
    }

    public void setDividerWidth(int dividerWidth){
        this.dividerWidth = dividerWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int w, h;

        if (button != null){

            int deltaMeasure = 0;

            // For dividerWidth 4 and a button measured 100 wide: a lone button (both left and
            // right) gives 100, a middle button (neither) gives 96 since dividers touch both
            // sides, and an end button gives 98.
            if(button.isLeftButton() && button.isRightButton())
                deltaMeasure = 0;
            else if(!button.isLeftButton() && !button.isRightButton())
                deltaMeasure = dividerWidth;
            else
                deltaMeasure = dividerWidth / 2;

            // Reads the button's last measurement, so the button must be measured before this
            // view; resolveSize then caps the result by the parent's spec.
            w = resolveSize(button.getMeasuredWidth() - deltaMeasure, widthMeasureSpec);
            h = resolveSize(button.getMeasuredHeight(), heightMeasureSpec);
        } else {
            w = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            h = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        }

        setMeasuredDimension(w, h);
    }
}
