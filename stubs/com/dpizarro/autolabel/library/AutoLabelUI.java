// Stand-in for AutoLabelUI (com.dpizarro.autolabel.library), which Maven Central does not serve: only the members this app calls.
package com.dpizarro.autolabel.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/** Wrapping row of labels, each removed by a tap on it; a label's tag is its text. */
public class AutoLabelUI extends FlexboxLayout {
    private OnRemoveLabelListener onRemoveLabelListener;

    public interface OnRemoveLabelListener {
        void onRemoveLabel(View removedLabel, int position);
    }

    public AutoLabelUI(Context context) { this(context, null); }

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setOnRemoveLabelListener(OnRemoveLabelListener listener) {
        this.onRemoveLabelListener = listener;
    }

    public boolean addLabel(String text) {
        if (findViewWithTag(text) != null) return false;
        float dp = getResources().getDisplayMetrics().density;
        TextView label = new TextView(getContext());
        label.setText(text + "  \u2715");
        label.setTag(text);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setPadding((int) (10 * dp), (int) (4 * dp), (int) (10 * dp), (int) (4 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xffe0e0e0);
        background.setCornerRadius(12 * dp);
        label.setBackground(background);
        label.setOnClickListener(v -> {
            int position = indexOfChild(v);
            removeView(v);
            if (onRemoveLabelListener != null) onRemoveLabelListener.onRemoveLabel(v, position);
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) (2 * dp), (int) (2 * dp), (int) (2 * dp), (int) (2 * dp));
        addView(label, lp);
        return true;
    }

    public boolean removeLabel(String text) {
        View label = findViewWithTag(text);
        if (label == null) return false;
        removeView(label);
        return true;
    }

    public void clear() {
        removeAllViews();
    }
}
