/*
 * Builds a row view by inflating include_arrow_item, sizing the inflated root to fill the row's
 * width and wrap its height, and adding it as a child of this LinearLayout. The child references
 * are looked up once during construction and kept in fields.
 */
package ui.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.higher.vacancies.R;

/**
 * Row view that shows an icon, a label and a value from include_arrow_item; every
 * constructor calls init, which inflates the layout and sets the child references.
 */
public class CustomArrowItem extends LinearLayout {
    /**
     * Set in init from ids in include_arrow_item; findViewById leaves a field null if the layout
     * lacks that id.
     */
    private ImageView mIcon;
    private CustomTextview mItemLable;
    private CustomTextview mItemValue;
    private LinearLayout mItemLayout;

    public CustomArrowItem(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomArrowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomArrowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * defStyleRes reaches the super constructor only; init gets defStyleAttr alone.
     */
    public CustomArrowItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        //GET THE LAYOUT INFLATER TO INFLATE THE VIEW
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the inflater ignores the layout root's layout_ attributes, so explicit
        // params are set below.
        View view = inflater.inflate(R.layout.include_arrow_item,
                null);


        mIcon = view.findViewById(R.id.iv_button_icon);
        mItemLable = view.findViewById(R.id.tv_item_lable);
        mItemValue=view.findViewById(R.id.tv_item_data);
        mItemLayout=view.findViewById(R.id.ln_arrow_content);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(layoutParams);

        this.addView(view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButton,defStyleAttr,0);

        // Asks for a new measure and layout pass now that the inflated child is attached.
        this.requestLayout();

    }
}
