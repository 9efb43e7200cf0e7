package com.lormetra.extlib.extlib_utility.extlibcustomcontrols;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.lormetra.extlib.R;

/**
 * Custom <code>{@link Button}</code> which can be set font style while using
 * it in xml layout file
 * <p>
 * This Button uses a custom attribute <code>customfont</code> to accept a
 * custom font style as it's property
 * <p>
 * The font file should exist in the assets/font folder
 */

public class ExtLibCustomButton extends Button {

    /**
     * Holds the customfont attribute value, then the asset file name it is mapped to.
     */
    private String fontName;

    /**
     * The style argument is unused; fontName is null here, so the regular font is applied.
     */
    public ExtLibCustomButton(Context context,String style) {
        super(context);
        if (!isInEditMode()) {
            setFont(context,null);
        }
    }

    /*
     * All this is done to extract the 'customfont' attribute...
     */
    public ExtLibCustomButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(final Context context, final AttributeSet attrs) {
        // Skipped in the layout preview so the preview does not load the asset font.
        if (!isInEditMode()) {
            // get the custom font attribute from our custom namespace
            fontName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "customfont");
            setFont(context,fontName);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    // maps the stored font style to its asset file and applies it; the argument is not used
    public void setFont(Context context, String fontName) {

        // Null or empty selects regular; an unmatched non-empty value is used as the file name
        // itself.
        if (this.fontName != null && this.fontName.length() != 0) {
            if(this.fontName.equals(context.getResources().getString(R.string.font_light)))
            {
                this.fontName = context.getString(R.string.light);
            }
            else if (this.fontName.equals(context.getResources().getString(R.string.font_bold)))
            {
                this.fontName = context.getString(R.string.bold);
            }
            else if (this.fontName.equals(context.getResources().getString(R.string.font_heavy)))
            {
                this.fontName = context.getString(R.string.heavy);
            }
            else if (this.fontName.equals(context.getResources().getString(R.string.font_italic)))
            {
                this.fontName = context.getString(R.string.italic);
            }
            else if (this.fontName.equals(context.getResources().getString(R.string.font_medium)))
            {
                this.fontName = context.getString(R.string.medium);
            }
        }
        else
        {
            this.fontName=context.getString(R.string.regular);
        }
        // Throws at runtime if "font/<name>" is absent from the assets.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + this.fontName));
    }

}
