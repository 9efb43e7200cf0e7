package ui.CustomViews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A text that shows its first lines only until it is expanded.
 */
public class ExpandableTextView extends CustomTextview {

    private static final int TRIM_LINES = 3;

    public ExpandableTextView(Context context) {
        super(context);
        setTrim(false);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTrim(false);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTrim(false);
    }

    /**
     * Shows the whole text when expanded, otherwise the first three lines ending with an
     * ellipsis.
     */
    public void setTrim(boolean isExpanded) {
        if (isExpanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(TRIM_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
