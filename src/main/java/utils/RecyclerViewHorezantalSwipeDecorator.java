package utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Same as RecyclerViewSwipeDecorator, but lays the icon and its label side by side: icon next to
 * the uncovered row edge, label after it.
 */
public class RecyclerViewHorezantalSwipeDecorator extends RecyclerViewSwipeDecorator {

    protected RecyclerViewHorezantalSwipeDecorator(Canvas canvas, RecyclerView recyclerView,
                                                   RecyclerView.ViewHolder viewHolder, float dX, int actionState) {
        super(canvas, recyclerView, viewHolder, dX, actionState);
    }

    @Override
    protected void draw(View item, boolean right, int margin, Drawable icon, String label, Paint paint) {
        int centerY = item.getTop() + item.getHeight() / 2;
        int gap = dp(8);
        int x = right ? item.getLeft() + margin : item.getRight() - margin;
        if (icon != null) {
            int w = icon.getIntrinsicWidth();
            int h = icon.getIntrinsicHeight();
            int left = right ? x : x - w;
            icon.setBounds(left, centerY - h / 2, left + w, centerY + h / 2);
            icon.draw(canvas);
            x = right ? x + w + gap : x - w - gap;
        }
        if (label != null) {
            float textW = paint.measureText(label);
            float baseline = centerY - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(label, right ? x : x - textW, baseline, paint);
        }
    }

    public static class Builder extends RecyclerViewSwipeDecorator.Builder {
        public Builder(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                       float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super(new RecyclerViewHorezantalSwipeDecorator(canvas, recyclerView, viewHolder, dX, actionState));
        }
    }
}
