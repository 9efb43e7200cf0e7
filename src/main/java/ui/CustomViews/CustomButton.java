/*
 * Builds a button-like row by inflating inc_rate_comment_layout, adding it as a child, then
 * styling it from CustomButton attributes: title font, text and color, icon size and image, and
 * the background. The icon starts hidden and is shown only when a btn_icon resource is given. That
 * is also the only case where an icon click handler is installed, and it forwards to the listener
 * stored by setonIconClick. The public setters then change the title text, color, icon image, tint
 * and visibility after construction.
 */
package ui.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.App;

import com.higher.vacancies.R;

import managers.FontManager;

import utils.Util;

public class CustomButton extends LinearLayout {

    private ImageView mIcon;
    private CustomTextview mTitle;
    private float DEFAULT_WIDTH=20;
    private float DEFAULT_HIEGHT=20;
    private float width,hieght;
    private View.OnClickListener iconClickListener;

    /**
     * This constructor and the four-argument one do not call init, so mIcon and mTitle stay null
     * and the getters and setters below need a view built through an AttributeSet constructor.
     */
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    private void init(Context context, AttributeSet attrs,int defStyle) {
        //GET THE LAYOUT INFLATER TO INFLATE THE VIEW
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.inc_rate_comment_layout, null);

        //GET THE BUTTON'S TITLE & ICON REFERENCE AND SET THEIR VALUES
        mIcon = view.findViewById(R.id.iv_button_icon);
        mTitle = view.findViewById(R.id.tv_button_title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);


        //ADD THE VIEW TO THE LAYOUT
        this.addView(view);

        //GET THE CUSTOM ATTRIBUTES VALUES
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButton,defStyle,0);

        //SET THE CUSTOM FONT
        FontManager.setRubikFont(mTitle,typedArray.getString(R.styleable.CustomButton_txtFont));


        // The default icon size is 20 dp scaled to pixels; with density 2.0 this gives 40 px, used
        // when ic_width or ic_height is absent.
        float defaultWidth = DEFAULT_WIDTH * getContext().getResources().getDisplayMetrics().density;
        float defaultHeight = DEFAULT_HIEGHT * getContext().getResources().getDisplayMetrics().density;

        width=typedArray.getDimension(R.styleable.CustomButton_ic_width,defaultWidth);
        hieght=typedArray.getDimension(R.styleable.CustomButton_ic_height,defaultHeight);
        int marginLeft=(int)typedArray.getDimension(R.styleable.CustomButton_ic_icon_margin_left,Util.pxFromDp(10));
        int marginRight=(int)typedArray.getDimension(R.styleable.CustomButton_ic_icon_margin_right,Util.pxFromDp(10));
        Drawable backGround=typedArray.getDrawable(R.styleable.CustomButton_ic_background);
        if(backGround != null) {
            setBackground(backGround);
        }
        else{
            setBackgroundColor(Color.WHITE);
        }

        LayoutParams layoutParams=new LayoutParams((int)width,(int)hieght);
        lp.setMargins(marginLeft,0,marginRight,0);
        mIcon.setLayoutParams(layoutParams);


        // A resource id of 0 means btn_icon was not set, so the icon stays GONE and the title
        // keeps its original padding.
        int iconId=typedArray.getResourceId(R.styleable.CustomButton_btn_icon,0);

        mIcon.setVisibility(GONE);
        if(iconId > 0 ){
            mIcon.setImageResource(iconId);
            mIcon.setVisibility(VISIBLE);
            // Raw pixel left padding, applied only when the icon is shown.
            mTitle.setPadding(14,0,0,0);
            // The listener field is read at click time, so setonIconClick can be called after
            // construction; a null field makes the click do nothing.
            mIcon.setOnClickListener(view1 -> {
                if (iconClickListener != null)
                    iconClickListener.onClick(view1);
            });
        }
        setGravity(Gravity.CENTER);

        mTitle.setTextColor(typedArray.getColor(R.styleable.CustomButton_textColor, ContextCompat.getColor(context,R.color.button_default)));
        mTitle.setText(typedArray.getString(R.styleable.CustomButton_text));

        this.requestLayout();

    }

    public String getTitle(){
        return mTitle.getText().toString();
    }
    public void setTitle(String title){
        mTitle.setText(title);
    }
    /**
     * The argument goes to setColorFilter as a color value and is not resolved as a resource.
     */
    public void setIconTint(int colorId){
        mIcon.setColorFilter(colorId);
    }
    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void iconVisibility(int iconId){
        mIcon.setVisibility(iconId);
    }
    public void setTextColor(int color){
        mTitle.setLableColor(color);
    }
    public void setIcon(int iconId){
        mIcon.setImageResource(iconId);
        this.requestLayout();
    }
    public void  setonIconClick(View.OnClickListener onIconClick){
        iconClickListener = onIconClick;
    }


}
