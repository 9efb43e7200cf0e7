package utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paints the action behind a row being swiped: the action icon with its label under it, on the
 * side the row uncovers. Build it per onChildDraw call and call decorate() before super.
 */
public class RecyclerViewSwipeDecorator {

    protected final Canvas canvas;
    protected final RecyclerView recyclerView;
    protected final RecyclerView.ViewHolder viewHolder;
    protected final float dX;
    protected final int actionState;

    protected int swipeLeftIconId;
    protected int swipeRightIconId;
    protected String swipeLeftLabel;
    protected String swipeRightLabel;
    protected Typeface swipeLeftTypeface = Typeface.DEFAULT_BOLD;
    protected Typeface swipeRightTypeface = Typeface.DEFAULT_BOLD;
    protected int labelColor = Color.DKGRAY;
    protected float labelTextSizeSp = 14;
    protected int iconHorizontalMarginDp = 16;

    protected RecyclerViewSwipeDecorator(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                         float dX, int actionState) {
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.actionState = actionState;
    }

    public void decorate() {
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE || dX == 0) {
            return;
        }
        View item = viewHolder.itemView;
        boolean right = dX > 0;
        int iconId = right ? swipeRightIconId : swipeLeftIconId;
        String label = right ? swipeRightLabel : swipeLeftLabel;
        Typeface typeface = right ? swipeRightTypeface : swipeLeftTypeface;

        int left = right ? item.getLeft() : item.getRight() + (int) dX;
        int rightEdge = right ? item.getLeft() + (int) dX : item.getRight();
        canvas.save();
        canvas.clipRect(left, item.getTop(), rightEdge, item.getBottom());

        int margin = dp(iconHorizontalMarginDp);
        Drawable icon = iconId != 0 ? ContextCompat.getDrawable(recyclerView.getContext(), iconId) : null;
        Paint paint = labelPaint(typeface);
        draw(item, right, margin, icon, label, paint);
        canvas.restore();
    }

    /**
     * Icon centred in the uncovered strip near the row edge, the label below it.
     */
    protected void draw(View item, boolean right, int margin, Drawable icon, String label, Paint paint) {
        int centerY = item.getTop() + item.getHeight() / 2;
        int iconW = icon != null ? icon.getIntrinsicWidth() : 0;
        int iconH = icon != null ? icon.getIntrinsicHeight() : 0;
        float textW = label != null ? paint.measureText(label) : 0;
        int blockW = (int) Math.max(iconW, textW);
        int centerX = right ? item.getLeft() + margin + blockW / 2 : item.getRight() - margin - blockW / 2;
        int textH = label != null ? (int) (paint.descent() - paint.ascent()) : 0;
        int top = centerY - (iconH + textH) / 2;
        if (icon != null) {
            icon.setBounds(centerX - iconW / 2, top, centerX + iconW / 2, top + iconH);
            icon.draw(canvas);
        }
        if (label != null) {
            canvas.drawText(label, centerX - textW / 2, top + iconH - paint.ascent(), paint);
        }
    }

    protected Paint labelPaint(Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(labelColor);
        paint.setTypeface(typeface != null ? typeface : Typeface.DEFAULT_BOLD);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, labelTextSizeSp,
                recyclerView.getContext().getResources().getDisplayMetrics()));
        return paint;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                recyclerView.getContext().getResources().getDisplayMetrics());
    }

    public static class Builder {
        protected final RecyclerViewSwipeDecorator decorator;

        public Builder(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                       float dX, float dY, int actionState, boolean isCurrentlyActive) {
            this(new RecyclerViewSwipeDecorator(canvas, recyclerView, viewHolder, dX, actionState));
        }

        protected Builder(RecyclerViewSwipeDecorator decorator) {
            this.decorator = decorator;
        }

        public Builder addSwipeLeftActionIcon(int drawableId) {
            decorator.swipeLeftIconId = drawableId;
            return this;
        }

        public Builder addSwipeRightActionIcon(int drawableId) {
            decorator.swipeRightIconId = drawableId;
            return this;
        }

        public Builder addSwipeLeftLabel(String label) {
            decorator.swipeLeftLabel = label;
            return this;
        }

        public Builder addSwipeRightLabel(String label) {
            decorator.swipeRightLabel = label;
            return this;
        }

        public Builder setSwipeLeftLabelTypeface(Typeface typeface) {
            decorator.swipeLeftTypeface = typeface;
            return this;
        }

        public Builder setSwipeRightLabelTypeface(Typeface typeface) {
            decorator.swipeRightTypeface = typeface;
            return this;
        }

        public RecyclerViewSwipeDecorator create() {
            return decorator;
        }
    }
}
