// Stand-in for SegmentedButton (com.oblelix.segmentedbutton), whose library Maven Central does not serve: the classes the tree lacks, with only the members this app calls.
package com.oblelix.segmentedbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of SegmentedButtons of which one is selected; tapping another selects it and reports its
 * position. Dividers are put between the buttons.
 */
public class SegmentedButtonGroup extends LinearLayout {
    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private final List<SegmentedButton> buttons = new ArrayList<>();
    private final int selectedColor;
    private OnPositionChangedListener onPositionChangedListener;
    private ColorStateList textColors;
    private int position;

    public SegmentedButtonGroup(Context context) { this(context, null); }

    /**
     * This stub reads none of the group's XML attributes: the selected colour comes only from the
     * theme's colorAccent or a fixed fallback, whereas the library takes backgrounds, dividers and
     * colours from attributes.
     */
    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue accent = new TypedValue();
        selectedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true) && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && accent.type <= TypedValue.TYPE_LAST_COLOR_INT ? accent.data : 0xff3f51b5;
    }

    public OnPositionChangedListener getOnPositionChangedListener() { return onPositionChangedListener; }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) { onPositionChangedListener = listener; }

    public int getPosition() { return position; }

    /**
     * The animate flag is ignored here, so the buttons are recoloured at once, whereas the library
     * slides the selection to the new button when it is true.
     */
    public void setPosition(int position, boolean animate) {
        if (position < 0 || position >= buttons.size()) return;
        boolean changed = position != this.position;
        this.position = position;
        render();
        if (changed && onPositionChangedListener != null) onPositionChangedListener.onPositionChanged(position);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SegmentedButton) buttons.add((SegmentedButton) getChildAt(i));
        }
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < buttons.size(); i++) {
            SegmentedButton button = buttons.get(i);
            button.setLeftButton(i == 0);
            button.setRightButton(i == buttons.size() - 1);
            int index = i;
            button.setOnClickListener(v -> setPosition(index, true));
            if (i > 0) {
                Divider divider = new Divider(getContext());
                divider.setButton(button);
                divider.setWidth((int) Math.max(1, dp));
                divider.setVerticalPadding((int) (8 * dp));
                divider.setBackgroundColor(Color.LTGRAY);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.gravity = android.view.Gravity.CENTER_VERTICAL;
                addView(divider, indexOfChild(button), lp);
            }
        }
        if (!buttons.isEmpty()) textColors = buttons.get(0).getTextColors();
        render();
    }

    private void render() {
        for (int i = 0; i < buttons.size(); i++) {
            SegmentedButton button = buttons.get(i);
            boolean selected = i == position;
            button.setSelected(selected);
            button.setBackgroundColor(selected ? selectedColor : Color.TRANSPARENT);
            if (selected) button.setTextColor(Color.WHITE); else if (textColors != null) button.setTextColor(textColors);
        }
    }
}
