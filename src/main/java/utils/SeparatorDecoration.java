/*
 * Draws a horizontal divider below each RecyclerView item except the last, in the colour and
 * thickness given at construction. getItemOffsets reserves that thickness under each item, and
 * onDrawOver paints the line into the reserved gap after the children are drawn.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.recyclerview.widget.RecyclerView;

public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    /**
     * heightDp is converted to pixels once, using the display density, and stored as the paint's
     * stroke width; both the offsets and the drawing read it from there.
     */
    public SeparatorDecoration(Context context, @ColorInt int color, @FloatRange(from = 0, fromInclusive = false) float heightDp) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                heightDp, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // hide the divider for the last child
        if (position < state.getItemCount() - 1) {
            // Only the bottom is offset, and the cast truncates, so a 1.5px stroke reserves 1px.
            outRect.set(0, 0, 0, (int) mPaint.getStrokeWidth());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The stroke is centred on the line, so drawing it half a width below the child's bottom
        // fills the reserved gap. A 4px stroke drawn at bottom + 2 covers bottom to bottom + 4.
        int dividerOffset = (int) (mPaint.getStrokeWidth() / 2);
        for (int i = 0, size = parent.getChildCount(); i < size; i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewAdapterPosition();
            // do not draw for the last child
            if (position < state.getItemCount() - 1) {
                c.drawLine(child.getLeft(), child.getBottom() + dividerOffset,
                        child.getRight(), child.getBottom() + dividerOffset, mPaint);
            }
        }
    }
}
