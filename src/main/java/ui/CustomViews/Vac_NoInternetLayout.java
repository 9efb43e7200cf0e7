/*
 * Builds a panel that shows an icon above a text label. The two- and three-argument constructors
 * route to init(Context, AttributeSet, int), which sizes the icon from icon_width and icon_height
 * (a 50dp square by default), picks its drawable and optional tint, and styles the label's color,
 * size, text, font, weight and margins from PultedItemLayout attributes. init(Context) builds a
 * fixed variant with its own drawable, tint and smaller label. The one-argument and four-argument
 * constructors only call super, so they add no children.
 */
package ui.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;
import androidx.core.content.ContextCompat;

import app.App;

import com.higher.vacancies.R;

import constants.Fonts;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import managers.FontManager;

import utils.Util;

public class Vac_NoInternetLayout extends LinearLayout {
    /**
     * This is already in pixels. The context-only init multiplies it by the display density again, so at density 2,
     * 50dp becomes 100px and then 200px.
     */
    float DEFAULT_WIDTH = Util.pxFromDp(50);
    /**
     * Equal to the width, so the default icon is square.
     */
    float DEFAULT_HIEGHT = DEFAULT_WIDTH;

    /**
     * Resolved icon size in pixels, kept after init.
     */
    float height;
    float width;
    private CustomTextview hintText;
    private ImageView icon;
    private CustomTextview lableText;
    /**
     * Font path read by init(Context); when null the label falls back to Rubik regular.
     */
    private String mFontPath;


    public Vac_NoInternetLayout(Context context) {
        super(context);

    }

    public Vac_NoInternetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public Vac_NoInternetLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);


    }

    public Vac_NoInternetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);


    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        lableText = new CustomTextview(context);
        icon = new ImageView(context);

        // getDimension returns pixels, so the defaults passed in must already be pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PultedItemLayout, defStyleAttr, 0);
        float defaultWidth = DEFAULT_WIDTH;
        float defaultHeight = DEFAULT_HIEGHT;
        width = a.getDimension(R.styleable.PultedItemLayout_icon_width, defaultWidth);
        height = a.getDimension(R.styleable.PultedItemLayout_icon_height, defaultHeight);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) width, (int) height);
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        icon.setLayoutParams(imageParams);
        int resourceId = R.drawable.no_internet_connection;
        // The fallback 6 is returned unchanged, so an absent margin is 6 raw pixels, not 6dp.
        int leftMargin = (int) a.getDimension(R.styleable.PultedItemLayout_lableLeftMargin, 6);
        int rightMargin = (int) a.getDimension(R.styleable.PultedItemLayout_lableRightMargin, 6);


        icon.setImageResource(a.getResourceId(R.styleable.PultedItemLayout_iconThumb, resourceId));
        lableText.setTextColor(a.getColor(R.styleable.PultedItemLayout_lableColor, ContextCompat.getColor(context, R.color.orange)));
        // Size is read as a plain integer and applied as sp, 18sp when unset.
        lableText.setTextSize(Dimension.SP, a.getInt(R.styleable.PultedItemLayout_lableTextSize, 18));
        lableText.setText(a.getString(R.styleable.PultedItemLayout_lableText));

        // A lableFont value replaces the Rubik regular default.
        String font = a.getString(R.styleable.PultedItemLayout_lableFont);
        lableText.setGravity(Gravity.CENTER);
        if (font != null) {

            FontManager.setRubikFont(lableText, font);
        } else {
            FontManager.setRubikFont(lableText, Fonts.RUBIK_REGULAR);
        }


        // Bold swaps in the platform default bold typeface, replacing the Rubik font set just
        // above.
        if (a.getBoolean(R.styleable.PultedItemLayout_isBold, false)) {
            lableText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        lableText.setGravity(a.getInt(R.styleable.PultedItemLayout_android_gravity, Gravity.START));

        LinearLayout.LayoutParams lableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 30dp top margin spaces the label below the icon.
        lableParams.setMargins(leftMargin, Util.pxFromDp(30), rightMargin, 0);
        // This last gravity call decides the label's alignment, replacing the android:gravity
        // value applied above.
        lableText.setGravity(Gravity.CENTER);
        lableText.setLayoutParams(lableParams);


        this.setGravity(Gravity.CENTER_VERTICAL);


        // 0 doubles as "no tint": an unset iconTint leaves the drawable's own colors, a value such
        // as #FF2196F3 is nonzero and tints, and a tint of fully transparent black is skipped.
        int defaultColor = 0;
        int dispNum = a.getColor(R.styleable.PultedItemLayout_iconTint, defaultColor);

        if (dispNum != defaultColor) {
            icon.setColorFilter(dispNum);
        }


        // Adding order puts the icon above the label in this vertical layout.
        addView(icon);
        addView(lableText);


        requestLayout();
    }


    /**
     * Uses no attributes and leaves the default horizontal orientation, so the icon sits left of
     * the label, aligned to the top with an 8px top margin; the label gets 20dp and 6dp side
     * margins and the icon is always tinted card_sub_title.
     */
    private void init(Context context) {

        lableText = new CustomTextview(context);
        icon = new ImageView(context);


        float defaultWidth = DEFAULT_WIDTH * getContext().getResources().getDisplayMetrics().density;
        float defaultHeight = DEFAULT_HIEGHT * getContext().getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) defaultWidth, (int) defaultHeight);
        params.setMargins(0, 8, 0, 0);
        params.gravity = Gravity.TOP;
        icon.setLayoutParams(params);
        int resourceId = R.drawable.image_green_circel;
        int leftMargin = Util.pxFromDp(20);
        int rightMargin = Util.pxFromDp(6);


        icon.setImageResource(resourceId);

        lableText.setTextColor(ContextCompat.getColor(context, R.color.cardview_dark_background));
        // setTextSize(float) takes sp, so this is 12sp.
        lableText.setTextSize(12);
        if (mFontPath != null) {

            FontManager.setRubikFont(lableText, mFontPath);
        } else {
            FontManager.setRubikFont(lableText, Fonts.RUBIK_REGULAR);
        }
        LinearLayout.LayoutParams lableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lableParams.setMargins(leftMargin, 0, rightMargin, 0);
        lableText.setLayoutParams(lableParams);


        this.setGravity(Gravity.CENTER_VERTICAL);


        icon.setColorFilter(ContextCompat.getColor(context, R.color.card_sub_title));

        // Runs after FontManager, so this Rubik regular font is the one the label ends with,
        // whatever mFontPath held.
        CalligraphyUtils.applyFontToTextView(
                App.getContext(),
                lableText,
                context.getString(R.string.rubik_regular)
        );


        addView(icon);
        addView(lableText);


        requestLayout();
    }
}
