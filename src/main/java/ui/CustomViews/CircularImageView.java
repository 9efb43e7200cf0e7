/*
 * Draws the image inside a circular clip: each draw rebuilds one reused path as the largest circle
 * centred in the view, clips the canvas to it, lets the image view draw, then restores the canvas.
 */
package ui.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture cut to a circle.
 */
public class CircularImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the radius so the circle fits; a 200×120 view gets radius 60
        // centred at (100, 60), and the corners outside stay undrawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
