package com.lormetra.extlib.extlib_utility.extlibcustomcontrols;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lormetra.extlib.R;

/**
 * Custom <code>TextView</code> which can be set font style while using
 * it in xml layout file
 * <p>
 * This TextView uses a custom attribute <code>customfont</code> to accept a
 * custom font style as it's property and a
 * <code>{@link #setFontCustomFontStyle(Context, String)} </code> to set the
 * font style programmatically
 * <p>
 * The font file should exist in the assets/font folder
 */

public class ExtLibBodyTextBackUp extends AppCompatTextView {

    /**
     * Starts as the customfont attribute value, or null for the Context,String constructor, and is
     * overwritten with the mapped asset file name.
     */
    private String fontName;

    /**
     * The style argument is ignored; because fontName is still null, the regular font is always
     * applied.
     */
    public ExtLibBodyTextBackUp(Context context,String style) {
        super(context);
        if (!isInEditMode()) {
            setFont(context,null);
        }
    }

    /*
     * All this is done to extract the 'customfont' attribute...
     */
    public ExtLibBodyTextBackUp(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(final Context context, final AttributeSet attrs) {
        // Attribute reading and asset loading are skipped in the layout preview.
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
        // Uses the field, not the argument: null or empty gives regular, and an unmatched value is
        // used directly as the file name.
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
        // Throws if the resolved file does not exist under assets/font/.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + this.fontName));


    }
    /**
     * Works from the argument alone, so the field keeps whatever setFont last stored.
     */
    public void setFontCustomFontStyle(Context context, String fontName) {
        // Null or empty selects regular; an unmatched value is passed through as the file name.
        if (fontName != null && fontName.length() != 0) {
            if(fontName.equals(context.getResources().getString(R.string.font_light))) {
                fontName = context.getString(R.string.light);
            }
            else if (fontName.equals(context.getResources().getString(R.string.font_bold))) {
                fontName = context.getString(R.string.bold);
            }
            else if (fontName.equals(context.getResources().getString(R.string.font_heavy))) {
                fontName = context.getString(R.string.heavy);
            }
            else if (fontName.equals(context.getResources().getString(R.string.font_italic))) {
                fontName = context.getString(R.string.italic);
            }
            else if (fontName.equals(context.getResources().getString(R.string.font_medium))) {
                fontName = context.getString(R.string.medium);
            }
        }
        else
        {
            fontName=context.getString(R.string.regular);
        }
        // A missing "font/<name>" asset throws at runtime.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fontName));
    }
    /**
     * Applies the bold font file directly without changing the stored fontName.
     */
    public void setBold(Context context) {
        String fontName=context.getString(R.string.bold);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fontName));
    }

}
