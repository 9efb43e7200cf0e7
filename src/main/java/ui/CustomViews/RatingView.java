/*
 * Draws a row of star icons inside an inner background row (mainLayout) and, when enabled, lets a
 * tap on that row toggle it between a checked and an unchecked look. The XML constructors read the
 * star count and the click switch from RatingStar attributes. The context-only constructor builds
 * a single star with no click handling. The checked state lives in mainLayout's tag, which
 * setViewChecked flips and getCheckedStarsCount reads; the four-argument constructor only calls
 * super and builds no row.
 */
package ui.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.higher.vacancies.R;

import utils.Util;

public class RatingView extends LinearLayout {
    LinearLayout mainLayout;
    /**
     * Number of stars built; 1 unless the starNum attribute overrides it.
     */
    int startNumber = 1;
    boolean enableClick = false;
    private View.OnClickListener clickListener;

    public RatingView(Context context) {
        super(context);
        init(context);
    }


    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Builds nothing: mainLayout stays unset and no stars are added when this constructor is used.
     */
    public RatingView(Context context, AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);


    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);


    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        mainLayout = new LinearLayout(context);
        // The row is 32dp tall with wrapped width; this same params object is also given to every
        // star below, so each star is 32dp tall too.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Util.pxFromDp(32));
        mainLayout.setLayoutParams(params);
        mainLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_filter_bg));
        mainLayout.setMinimumWidth(Util.pxFromDp(32));
        // Padding here is in raw pixels, not dp.
        mainLayout.setPadding(10,0,10,0);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The tap listener is set further down, only when enableClick is true.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingStar, defStyleAttr, 0);
        startNumber = a.getInt(R.styleable.RatingStar_starNum, 1);
        enableClick = a.getBoolean(R.styleable.RatingStar_enableClick, false);
        // With a starNum of 0 or less no stars are added and the row falls back to its 32dp
        // minimum width.
        if (startNumber > 0) {

            for (int i = 0; i < startNumber; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.ic_blue_star);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                mainLayout.addView(imageView);

            }

        }
        // setOnRatingClicked only stores the listener in clickListener; nothing in this class reads that field.
        if (enableClick) {
            setOnRatingClicked((View clickedView) -> setViewChecked((LinearLayout) clickedView));
            // The listener goes on mainLayout itself, so the view handed to setViewChecked is
            // always that LinearLayout.
            setUpClickListner(mainLayout);
        }

        addView(mainLayout);
        requestLayout();


    }

    private void setUpClickListner(LinearLayout mainLayout) {
        mainLayout.setOnClickListener((View clickedView) -> setViewChecked((LinearLayout) clickedView));
    }

    /**
     * All-or-nothing: returns every star while the row is tagged checked, otherwise 0; with
     * starNum 4, one tap makes this 4 and a second tap makes it 0.
     */
    public int getCheckedStarsCount() {
        int count = 0;
        if (mainLayout.getTag() != null) {
            count = mainLayout.getChildCount();
        }
        return count;
    }

    private void setViewChecked(LinearLayout clickedView) {
        // mutate() gives this view its own drawable state so recoloring does not spill into other
        // views built from rating_filter_bg; the cast requires that drawable to be a
        // GradientDrawable.
        GradientDrawable bg = (GradientDrawable) clickedView.getBackground().mutate();


        if (bg != null) {
            Object tag = clickedView.getTag();
            // A null tag means unchecked: fill with colorPrimary, switch every star to ic_star and
            // tag the row; otherwise restore white with blue stars and clear the tag.
            if (tag == null) {

                bg.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                // Each child can be cast to ImageView because init adds only stars to mainLayout.
                for (int i = 0; i < clickedView.getChildCount(); i++) {
                    ((ImageView) clickedView.getChildAt(i)).setImageResource(R.drawable.ic_star);
                }
                clickedView.setTag("checked");

            } else {
                bg.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));


                for (int i = 0; i < clickedView.getChildCount(); i++) {
                    ((ImageView) clickedView.getChildAt(i)).setImageResource(R.drawable.ic_blue_star);
                }
                clickedView.setTag(null);

            }
        }
    }

    public void setOnRatingClicked(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Always exactly one star with wrapped size, and no minimum width, padding or click handling.
     */
    private void init(Context context) {

        mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(params);
        mainLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_filter_bg));

        startNumber = 1;
        for (int i = 0; i < startNumber; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ic_blue_star);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            mainLayout.addView(imageView);

        }
        addView(mainLayout);
        requestLayout();


    }
}
