/*
 * View drawn between two segmented buttons: its width is the value given to setWidth and its
 * height is the bound button's measured height minus the padding, both limited by the parent's
 * specs.
 */
package com.oblelix.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Class Divider: Divider is a line like view placed between two buttons to set divider.
 */
class Divider extends View {

    private SegmentedButton button = null;

    private int customWidth = 0;
    private int padding = 0;

    public Divider(Context context) {
        super(context);
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Divider(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void setButton(SegmentedButton button){
        this.button = button;
    }

    public void setWidth(int customWidth){
        this.customWidth = customWidth;
    }

    /**
     * The whole value is taken off the height once, not per side.
     */
    public void setVerticalPadding(int padding){this.padding = padding;}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int w, h;

        if (button != null){
            w = resolveSize(customWidth, widthMeasureSpec);
            // For a button measured 48 high and padding 8, the divider asks for 40; width stays 0
            // until setWidth is called.
            h = resolveSize(button.getMeasuredHeight() - padding, heightMeasureSpec);
        } else {
            w = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            h = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        }

        setMeasuredDimension(w, h);
    }
}
