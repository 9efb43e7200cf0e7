/*
 * Builds a titled group box: it reads CustomFieldGroup attributes, inflates custom_field_group,
 * and sets the header title, hint text, border stroke, arrow icon and arrow visibility. The two
 * addView overrides route a view with id linear_window to this layout itself and every other child
 * into containerLayout, hiding the hint, so children declared in XML appear inside the box.
 * Because init runs in every constructor, hintHolder and containerLayout exist before any child is
 * added. Click listeners are stored in fields and read when the arrow or the whole group is
 * clicked.
 */
package ui.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.App;

import com.higher.vacancies.R;

import utils.Util;

public class CustomFieldGroup extends LinearLayout {
    private LinearLayout containerLayout;
    private CustomTextview headerTitle;
    private CustomTextview hintHolder;
    private CustomTextview mTitle;
    private ImageView mIcon;
    private float DEFAULT_WIDTH = 20;
    private float DEFAULT_HIEGHT = 20;
    private float width, hieght;
    private View.OnClickListener iconClickListener, clickListener;
    private ImageView arrow;
    private int borderColor = -1;
    private boolean isIconClickable = false;

    public CustomFieldGroup(Context context) {
        super(context);
        init(context, null, 0);
    }


    /**
     * Every constructor runs init, which points mTitle at the header title and mIcon at the
     * arrow, the views that getTitle, setTitle, setIconTint, iconVisibility and setTextColor use.
     */
    public CustomFieldGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    public CustomFieldGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    public CustomFieldGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFieldGroup, defStyle, 0);
        String headerTitle = typedArray.getString(R.styleable.CustomFieldGroup_fg_header_title);
        String fieldValue = typedArray.getString(R.styleable.CustomFieldGroup_fg_hint_text);
        boolean showHeaderArrow = typedArray.getBoolean(R.styleable.CustomFieldGroup_fg_show_arrow, false);
        int icon = typedArray.getResourceId(R.styleable.CustomFieldGroup_fg_icon, 0);
        // This holds a resource id, not a color; the -1 default means no border stroke is drawn.
        borderColor = typedArray.getResourceId(R.styleable.CustomFieldGroup_fg_border_color, -1);
        int backgroundColor = typedArray.getResourceId(R.styleable.CustomFieldGroup_fg_background_color, -1);
        //GET THE LAYOUT INFLATER TO INFLATE THE VIEW
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as parent but attachToRoot false gives the root LinearLayout params
        // without adding it; it is added later through addView.
        View view = inflater.inflate(R.layout.custom_field_group, this, false);

        //GET THE CHILD VIEW REFERENCES
        hintHolder = view.findViewById(R.id.tv_hint_holder);
        this.headerTitle = (CustomTextview) view.findViewById(R.id.tv_header_title);
        this.arrow = view.findViewById(R.id.iv_arrow);
        mTitle = view.findViewById(R.id.tv_header_title);
        mIcon = view.findViewById(R.id.iv_arrow);
        this.containerLayout = view.findViewById(R.id.linear_views_container);
        if (borderColor > -1) {
            // mutate confines the stroke change to this instance's drawable rather than the
            // drawable shared from the resource; the cast needs the container background to be a
            // GradientDrawable.
            GradientDrawable containerBackground = ((GradientDrawable) containerLayout.getBackground().mutate());
            // The stroke width is 1.2 dp converted through Util.pxFromDp, colored from the border
            // color resource.
            containerBackground.setStroke(Util.pxFromDp(1.2f), ContextCompat.getColor(getContext(), borderColor));
            this.requestLayout();
        }
        // With hint text the hint holder takes the remaining width (weight 1, width 0); without
        // it, it wraps its content and takes no extra space.
        if (fieldValue != null) {
            hintHolder.setHint(fieldValue);
            LayoutParams hintLayoutPram = (LinearLayout.LayoutParams) hintHolder.getLayoutParams();
            hintLayoutPram.weight = 1;
            hintLayoutPram.width = 0;
        } else {
            LayoutParams hintLayoutPram = (LinearLayout.LayoutParams) hintHolder.getLayoutParams();
            hintLayoutPram.weight = 0;
            hintLayoutPram.width = LayoutParams.WRAP_CONTENT;
        }
        if (headerTitle != null)
            this.headerTitle.setText(headerTitle);
        if (showHeaderArrow) {
            arrow.setVisibility(VISIBLE);
        } else
            arrow.setVisibility(GONE);
        // Forwards arrow clicks with the arrow as the view, reading iconClickListener at click
        // time so a listener set later still works.
        arrow.setOnClickListener(view1 -> {
            if (iconClickListener != null)
                iconClickListener.onClick(arrow);
        });
        // 0 means fg_icon was absent, so the arrow keeps the drawable from the layout.
        if (icon != 0) {
            arrow.setImageResource(icon);
        }
        // This call goes through the overridden addView(View) below.
        this.addView(view);
        setOnClickListener(view1 -> {
            if (clickListener != null)
                clickListener.onClick(view1);
        });

    }


    public void setIconClickListener(View.OnClickListener onButtonClick) {
        iconClickListener = onButtonClick;
    }

    public void setOrentation(int orentation) {
        this.setOrientation(orentation);
    }

    public void setClickListener(View.OnClickListener onButtonClick) {
        clickListener = onButtonClick;
    }

    public boolean isIconClickable() {
        return isIconClickable;
    }

    public void setIconClickable(boolean iconClickable) {
        isIconClickable = iconClickable;
    }

    /*
   Children other than the inflated root layout are placed inside the container layout
    */
    @Override
    public void addView(View child) {
        if (child.getId() == R.id.linear_window)
            super.addView(child);
        else {
            hintHolder.setVisibility(GONE);
            containerLayout.setOrientation(VERTICAL);
            containerLayout.addView(child);
            // getChildCount counts this group's own direct children, not containerLayout's, so
            // once the inflated root is attached this is true and the header is shown.
            if (getChildCount() > 0) {
                this.headerTitle.setVisibility(VISIBLE);
                hintHolder.setVisibility(GONE);

            }
        }
        this.requestLayout();
    }

    /**
     * The path used for children declared in XML. Each one is appended to the container, so XML
     * children keep their declared order.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() == R.id.linear_window)
            super.addView(child, index, params);
        else {
            hintHolder.setVisibility(GONE);
            containerLayout.addView(child, params);
            // This also counts the group's direct children, not the ones placed in
            // containerLayout.
            if (getChildCount() > 2) {
                this.headerTitle.setVisibility(VISIBLE);

            }
        }
        this.requestLayout();
    }

    /**
     * Sets the hint holder's text; adding any child to the group hides that view.
     */
    public void setGroupValueText(String value) {
        hintHolder.setText(value);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setIconTint(int colorId) {
        mIcon.setColorFilter(colorId);
    }

    public void iconVisibility(int iconId) {
        mIcon.setVisibility(iconId);
    }

    /**
     * Takes a color resource id and resolves it through App.getContext(), unlike
     * CustomButton.setTextColor, which passes the value straight through.
     */
    public void setTextColor(int color) {
        mTitle.setLableColor(ContextCompat.getColor(App.getContext(), color));
    }

    /**
     * arrow and mIcon refer to the same view, so this method, setIconTint and iconVisibility all
     * act on one image.
     */
    public void setIcon(int iconId) {
        arrow.setImageResource(iconId);
    }

    public void showHeaderTitle(boolean value) {
        if (value)
            headerTitle.setVisibility(VISIBLE);
        else
            headerTitle.setVisibility(GONE);
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle.setText(headerTitle);
    }
}
