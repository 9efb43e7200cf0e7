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

public class ExtLibBodyText extends AppCompatTextView {


    /**
     * Holds the customfont attribute value, then the asset file name it is mapped to.
     */
    private String fontName;


    public ExtLibBodyText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The attribute is read only outside the layout preview, so the preview keeps the default
        // typeface.
        if (!isInEditMode()) {
            //apply the custom font to the current TextView
            fontName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "customfont");
            setFont(context, fontName);
        }
    }

    /**
     * The argument is ignored; the stored fontName is mapped. A second call sees the already
     * mapped file name, which matches no style, so it is reused unchanged unless it equals one of
     * the style strings.
     */
    public void setFont(Context context, String fontName) {

        // Null or empty selects the regular font; a value matching no style is used as the file
        // name itself.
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
        // Throws at runtime if "font/<name>" is missing from assets.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + this.fontName));
    }

    /**
     * Sets the given font style to this TextView.
     * <p>
     * The font file should exist in the <code>assets/font/</code> folder
     */
    public void setFontCustomFontStyle(Context context, String fontName) {
        // Unlike setFont, this maps the argument and leaves the stored fontName unchanged, so it
        // can be called repeatedly with style values.
        if (fontName != null && fontName.length() != 0) {
            if(fontName.equals(context.getResources().getString(R.string.font_light)))
            {
                fontName = context.getString(R.string.light);
            }
            else if (fontName.equals(context.getResources().getString(R.string.font_bold)))
            {
                fontName = context.getString(R.string.bold);
            }
            else if (fontName.equals(context.getResources().getString(R.string.font_heavy)))
            {
                fontName = context.getString(R.string.heavy);
            }
            else if (fontName.equals(context.getResources().getString(R.string.font_italic)))
            {
                fontName = context.getString(R.string.italic);
            }
            else if (fontName.equals(context.getResources().getString(R.string.font_medium)))
            {
                fontName = context.getString(R.string.medium);
            }
        }
        else
        {
            fontName=context.getString(R.string.regular);
        }
        // Any unmatched non-empty argument becomes the asset path directly, and a missing file
        // throws here.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fontName));
    }
}
