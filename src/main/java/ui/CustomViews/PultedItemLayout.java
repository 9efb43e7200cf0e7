/*
 * Lays out a row of an icon and a label, both created in code and added in that order. The
 * AttributeSet constructors configure them from PultedItemLayout attributes: icon size, image and
 * tint, label text, color, size, font, boldness, margins and gravity, and the layout's
 * orientation. The one-argument constructor uses fixed values instead: the image_green_circel
 * drawable at 4 dp tinted with card_sub_title, a language-dependent top margin, and Rubik regular
 * text. The four-argument constructor calls neither init, so icon and lableText stay null there.
 * Later setters change the label text, color, font, margins and line limit.
 */
package ui.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.App;

import com.higher.vacancies.R;

import constants.Fonts;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import managers.FontManager;

import utils.Util;

public class PultedItemLayout extends LinearLayout {
    private ImageView icon;
    private CustomTextview lableText;
    private String mFontPath;
    /**
     * Default icon size in dp, scaled by display density before use.
     */
    float DEFAULT_WIDTH=4;
    float DEFAULT_HIEGHT=4;
    /**
     * Set only by the attribute path; after the one-argument constructor both stay 0.
     */
    float width,height;


    public PultedItemLayout(Context context) {
        super(context);
        init(context);
    }

    public PultedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public PultedItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PultedItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(Context context, AttributeSet attrs,int defStyle){
        lableText=new CustomTextview(context);
        icon=new ImageView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PultedItemLayout,defStyle,0);
        float defaultWidth = DEFAULT_WIDTH * getContext().getResources().getDisplayMetrics().density;
        float defaultHeight = DEFAULT_HIEGHT * getContext().getResources().getDisplayMetrics().density;
        width=typedArray.getDimension(R.styleable.PultedItemLayout_icon_width,defaultWidth);
        height=typedArray.getDimension(R.styleable.PultedItemLayout_icon_height,defaultHeight);
        LinearLayout.LayoutParams layoutParams;
        // An explicit size is used only when both dimensions differ from the defaults; for
        // example, an icon_width of 10 dp with no icon_height leaves the icon wrapping its
        // drawable.
        if (width!=defaultWidth&&height!=defaultHeight){
           layoutParams =new LayoutParams((int)width,(int)height);
        }else {
             layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        }
         layoutParams.gravity = Gravity.TOP;
        icon.setLayoutParams(layoutParams);
        // -1 marks a missing iconThumb, which hides the icon.
        int iconId=typedArray.getResourceId(R.styleable.PultedItemLayout_iconThumb,-1);
        // The default 6 is returned as is, so it means 6 pixels, not 6 dp.
        int marginLeft=(int)typedArray.getDimension(R.styleable.PultedItemLayout_lableLeftMargin,6);
        int marginRight=(int)typedArray.getDimension(R.styleable.PultedItemLayout_lableRightMargin,6);
        if (iconId!=-1) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(typedArray.getResourceId(R.styleable.PultedItemLayout_iconThumb,iconId));

        }else {
            icon.setVisibility(GONE);
        }
        lableText.setTextColor(typedArray.getColor(R.styleable.PultedItemLayout_lableColor,Color.BLACK));
        // The integer attribute is applied as sp, defaulting to 12 sp.
        lableText.setTextSize(TypedValue.COMPLEX_UNIT_SP,typedArray.getInteger(R.styleable.PultedItemLayout_lableTextSize,12));
        lableText.setText(typedArray.getString(R.styleable.PultedItemLayout_lableText));
        String mFont = typedArray.getString(R.styleable.PultedItemLayout_lableFont);
        // A lableFont path is applied through Calligraphy; otherwise FontManager.setRubikFont is
        // called with Fonts.RUBIK_REGULAR.
        if(mFont!=null)
            CalligraphyUtils.applyFontToTextView(App.getContext(), lableText, mFont);
        else
            FontManager.setRubikFont(lableText, Fonts.RUBIK_REGULAR);
        if (typedArray.getBoolean(R.styleable.PultedItemLayout_isBold,false)){
            lableText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        lableText.setGravity(typedArray.getInt(R.styleable.PultedItemLayout_android_gravity,Gravity.START));
        this.setOrientation(typedArray.getInt(R.styleable.PultedItemLayout_android_orientation,LinearLayout.HORIZONTAL));
        int gravity = typedArray.getInt(R.styleable.PultedItemLayout_android_layout_gravity, Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        LinearLayout.LayoutParams textboxParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textboxParams.setMargins(marginLeft,0,marginRight,0);
        lableText.setLayoutParams(textboxParams);
        // Caps the label at five lines with an ending ellipsis; disableEllipsize and
        // enableEllipsize toggle this later.
        lableText.setMaxLines(5);
        lableText.setEllipsize(TextUtils.TruncateAt.END);
       setGravity(Gravity.CENTER_VERTICAL);
        // 0 means no tint; a fully transparent color also equals 0, so it is treated the same way.
        int iconTint = typedArray.getColor(R.styleable.PultedItemLayout_iconTint, 0);
        if(iconTint != 0)
        icon.setColorFilter(iconTint);

        // The icon is added first, so it comes before the label in the chosen orientation.
        addView(icon);
        addView(lableText);
        requestLayout();


    }



    public void setIcon(int iconId){
        icon.setImageResource(iconId);

    }
    /**
     * Code-only setup with fixed values; nothing here reads attributes.
     */
    private void init(Context context){
        lableText=new CustomTextview(context);
        icon=new ImageView(context);
        float defaultWidth = DEFAULT_WIDTH * getContext().getResources().getDisplayMetrics().density;
        float defaultHeight = DEFAULT_HIEGHT * getContext().getResources().getDisplayMetrics().density;
        // Uses the default size directly; for example, 4 dp at density 3.0 gives 12 px per side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)defaultWidth,(int)defaultHeight);
        // The top margin is 10 dp when Util.isArabicLanguage is true and 4 dp otherwise; with TOP
        // gravity it sets how far down the icon sits.
        if(Util.isArabicLanguage())
            layoutParams.setMargins(0,Util.pxFromDp(10),0,0);
        else
            layoutParams.setMargins(0,Util.pxFromDp(4),0,0);
        layoutParams.gravity = Gravity.TOP;
        icon.setLayoutParams(layoutParams);
        int iconId = R.drawable.image_green_circel;
        // Label margins are 20 dp on the left and 6 dp on the right.
        int marginLeft=Util.pxFromDp(20);
        int marginRight=Util.pxFromDp(6);

        icon.setImageResource(iconId);
        lableText.setTextColor(ContextCompat.getColor(context,R.color.cardview_dark_background));
        lableText.setTextSize(12);
        // The Calligraphy call below then applies the rubik_regular string font, so the label ends
        // with that font whichever branch runs.
        if(mFontPath!=null)
            CalligraphyUtils.applyFontToTextView(App.getContext(), lableText, mFontPath);
        else
            FontManager.setRubikFont(lableText, Fonts.RUBIK_REGULAR);

        LinearLayout.LayoutParams textboxParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textboxParams.setMargins(marginLeft,0,marginRight,0);
        lableText.setLayoutParams(textboxParams);
        setGravity(Gravity.CENTER_VERTICAL);
        icon.setColorFilter(ContextCompat.getColor(context,R.color.card_sub_title));
        CalligraphyUtils.applyFontToTextView(App.getContext(), lableText, context.getString(R.string.rubik_regular));

        addView(icon);
        addView(lableText);
        requestLayout();
    }

    public void setTextColor(int color) {
        lableText.setTextColor(color);
    }
    public void setIconLeftMargin(int marginLeft){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width,(int)height);
        layoutParams.setMargins(marginLeft,layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
        requestLayout();
    }
    public void setIconRightMargin(int marginRight){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width,(int)height);
        layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin,marginRight,layoutParams.bottomMargin);
        requestLayout();
    }
    public void setTitle(String title){
        lableText.setText(title);
    }
    /**
     * Arguments are in dp and converted with Util.pxFromDp; the new params replace this layout's
     * own, with width matching the parent and height wrapping content.
     */
    public void setMargins(int l,int t,int r,int b){
        LinearLayout.LayoutParams textboxParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textboxParams.setMargins(Util.pxFromDp(l),Util.pxFromDp(t),Util.pxFromDp(r),Util.pxFromDp(b));
        this.setLayoutParams(textboxParams);
    }
    /**
     * fontPath is handed to Calligraphy unchanged, in the same form as the lableFont attribute.
     */
    public void setLableFont(String fontPath){

        CalligraphyUtils.applyFontToTextView(App.getContext(), lableText,fontPath);
    }
    public void setLableLeftMargin(int leftMargin){
        LinearLayout.LayoutParams layoutParams = (LayoutParams) lableText.getLayoutParams();
        layoutParams.setMargins(Util.pxFromDp(leftMargin),Util.pxFromDp(layoutParams.topMargin),Util.pxFromDp(layoutParams.rightMargin),Util.pxFromDp(layoutParams.bottomMargin));
        lableText.setLayoutParams(layoutParams);
        this.requestLayout();
    }
    public void setLableRightMargin(int rightMargin){
        LinearLayout.LayoutParams layoutParams = (LayoutParams) lableText.getLayoutParams();
        layoutParams.setMargins(Util.pxFromDp(layoutParams.leftMargin),Util.pxFromDp(layoutParams.topMargin),Util.pxFromDp(rightMargin),Util.pxFromDp(layoutParams.bottomMargin));
        lableText.setLayoutParams(layoutParams);
        this.requestLayout();
    }

    /**
     * Removes the five-line cap and the ellipsis so the label shows its full text.
     */
    public void disableEllipsize(){
        lableText.setMaxLines(Integer.MAX_VALUE);
        lableText.setEllipsize(null);

    }
    /**
     * Restores the five-line, end-ellipsized limit that the attribute path sets.
     */
    public void enableEllipsize(){
        lableText.setMaxLines(5);
        lableText.setEllipsize(TextUtils.TruncateAt.END);

    }

}
