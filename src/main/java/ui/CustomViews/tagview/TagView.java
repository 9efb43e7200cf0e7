/*
 * Builds one styled TextView per Tag and relies on FlowLayout for wrapping. Each label gets a
 * pressed and a default background, both rounded shapes, plus margins read from the tag and line
 * spacing at the moment it is built. The margin setters must therefore run before addTags; later
 * calls only affect labels built afterwards.
 */
package ui.CustomViews.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ui.CustomViews.FlowLayout;

/**
 * Shows a list of Tag as rounded labels that wrap onto several lines.
 */
public class TagView extends FlowLayout {

    private int tagMargin;
    private int lineMargin;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Horizontal space between tags, in px. */
    public void setTagMargin(float margin) {
        // Truncated to whole pixels, so 6.7 becomes 6.
        tagMargin = (int) margin;
    }

    /** Vertical space between lines of tags, in px. */
    public void setLineMargin(float margin) {
        lineMargin = (int) margin;
    }

    /** Replaces the shown tags. */
    public void addTags(List<Tag> tags) {
        // Old labels are removed first, so a null list leaves the view empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (Tag tag : tags) {
            addView(createTagView(tag));
        }
    }

    private TextView createTagView(Tag tag) {
        TextView view = new TextView(getContext());
        view.setText(tag.text);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(tag.tagTextColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        int padH = dp(8);
        int padV = dp(4);
        view.setPadding(padH, padV, padH, padV);

        StateListDrawable background = new StateListDrawable();
        // The pressed entry goes before the empty catch-all state because a StateListDrawable uses
        // the first entry that matches.
        background.addState(new int[]{android.R.attr.state_pressed}, shape(tag, tag.layoutColorPress));
        background.addState(new int[]{}, shape(tag, tag.layoutColor));
        view.setBackground(background);

        MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Spacing sits only on the right and bottom of each label, so the first label of a line
        // has no leading gap.
        params.setMargins(0, 0, tagMargin, lineMargin);
        view.setLayoutParams(params);
        return view;
    }

    private GradientDrawable shape(Tag tag, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(tag.radius);
        // A border size of 0 or less draws no stroke; the border size is converted from dp, while
        // radius is used as given.
        if (tag.layoutBorderSize > 0) {
            drawable.setStroke(dp(tag.layoutBorderSize), tag.layoutBorderColor);
        }
        return drawable;
    }

    /**
     * The cast truncates: 1 dp at density 2.625 gives 2 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
