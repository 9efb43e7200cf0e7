/*
 * init runs in every constructor and, when the progress drawable is a LayerDrawable, rebuilds it
 * through tileLayers. tile draws each layer into a horizontally repeating bitmap. The progress and
 * secondary-progress layers are also wrapped in a horizontal ClipDrawable, so the rating level
 * crops them. The layer ids are copied across so the bar can still find its layers.
 */
package com.belralor.lormetra.core.helper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * RatingBar that accepts vector (SVG) star drawables: a layer-list progress drawable whose layers
 * are vectors is turned into tiled bitmaps, which is what RatingBar needs to draw one star per step.
 */
public class RatingBarSvg extends AppCompatRatingBar {

    public RatingBarSvg(Context context) {
        super(context);
        init();
    }

    public RatingBarSvg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatingBarSvg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable progress = getProgressDrawable();
        if (progress instanceof LayerDrawable) {
            setProgressDrawable(tileLayers((LayerDrawable) progress));
        }
    }

    private Drawable tileLayers(LayerDrawable layers) {
        int count = layers.getNumberOfLayers();
        Drawable[] tiled = new Drawable[count];
        for (int i = 0; i < count; i++) {
            int id = layers.getId(i);
            // Only the two progress layers are clipped; the background layer stays whole, so every
            // empty star remains visible.
            boolean clip = id == android.R.id.progress || id == android.R.id.secondaryProgress;
            tiled[i] = tile(layers.getDrawable(i), clip);
        }
        LayerDrawable result = new LayerDrawable(tiled);
        for (int i = 0; i < count; i++) {
            // The new LayerDrawable starts without ids, and without them the progress layers
            // cannot be found by id.
            result.setId(i, layers.getId(i));
        }
        return result;
    }

    private Drawable tile(Drawable drawable, boolean clip) {
        // Drawables that are already clipped or bitmap-based are kept as they are. So are those
        // with no intrinsic size, because a bitmap with zero width or height cannot be created.
        if (drawable instanceof ClipDrawable || drawable instanceof BitmapDrawable
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return drawable;
        }
        // Each tile is one star at its intrinsic size; a 24x24 vector gives a 24x24 tile.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        // REPEAT across and CLAMP down place copies of the star side by side in a single row.
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        // Gravity.START clips from the start edge, so a level of half the full range shows the
        // leading half of the row.
        return clip ? new ClipDrawable(bitmapDrawable, Gravity.START, ClipDrawable.HORIZONTAL) : bitmapDrawable;
    }
}
