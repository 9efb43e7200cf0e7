// Stand-in for SegmentedButton (com.oblelix.segmentedbutton), whose library Maven Central does not serve: the classes the tree lacks, with only the members this app calls.
package com.oblelix.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** One button of a SegmentedButtonGroup; the group tells it whether it is at the left or right end. */
public class SegmentedButton extends AppCompatTextView {
    private boolean leftButton;
    private boolean rightButton;

    public SegmentedButton(Context context) { this(context, null); }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
    }

    public boolean isLeftButton() { return leftButton; }

    public boolean isRightButton() { return rightButton; }

    void setLeftButton(boolean leftButton) { this.leftButton = leftButton; }

    void setRightButton(boolean rightButton) { this.rightButton = rightButton; }
}
