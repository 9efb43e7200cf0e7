/*
 * A single ValueAnimator owned by the view drives the count. Each animation frame writes the
 * current integer into the text, and the optional listener hears about the start and the end with
 * the value the animator holds at that moment. countAnimation sets the range and starts a run,
 * setAnimationDuration affects later runs, and detaching the view from the window cancels any run
 * in progress.
 */
package com.belralor.lormetra.core.helper.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that counts its number from one value to another over animationDuration milliseconds.
 */
public class CountAnimationTextView extends AppCompatTextView {

    /**
     * Both callbacks get the animator's current value as an Object, read when the callback fires.
     * For counts started by countAnimation this value is a boxed Integer.
     */
    public interface CountAnimationListener {
        void onAnimationStart(Object animatedValue);

        void onAnimationEnd(Object animatedValue);
    }

    private static final long DEFAULT_DURATION = 1000;

    private final ValueAnimator valueAnimator = new ValueAnimator();
    private CountAnimationListener countAnimationListener;

    public CountAnimationTextView(Context context) {
        this(context, null);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueAnimator.setDuration(DEFAULT_DURATION);
        // String.valueOf turns each frame's boxed Integer into the text. A run from 0 to 100 shows
        // 0, then the values in between, then 100 when the run completes normally.
        valueAnimator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (countAnimationListener != null) {
                    countAnimationListener.onAnimationStart(valueAnimator.getAnimatedValue());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after cancel, so the value reported here
                // can be a partial count.
                if (countAnimationListener != null) {
                    countAnimationListener.onAnimationEnd(valueAnimator.getAnimatedValue());
                }
            }
        });
    }

    public CountAnimationTextView setAnimationDuration(long duration) {
        valueAnimator.setDuration(duration);
        return this;
    }

    public CountAnimationTextView setCountAnimationListener(CountAnimationListener listener) {
        this.countAnimationListener = listener;
        return this;
    }

    /**
     * Counts from startValue to endValue (either direction); a running count is restarted.
     */
    public void countAnimation(int startValue, int endValue) {
        if (valueAnimator.isRunning()) {
            // Cancelling first ends the old run, which fires the end callback with its partial
            // value, before the new range is applied.
            valueAnimator.cancel();
        }
        valueAnimator.setIntValues(startValue, endValue);
        valueAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops frames from calling setText once the view is off the window; the end callback
        // still runs.
        valueAnimator.cancel();
    }
}
