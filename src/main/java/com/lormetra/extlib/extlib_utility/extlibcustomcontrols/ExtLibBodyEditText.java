/*
 * An edit text whose typeface is loaded from the app's font assets, chosen by a style name. The
 * attribute constructor reads the customfont attribute into the field, and setFont then maps that
 * stored style to an asset file name and applies it. The other constructor leaves the field null,
 * so the regular font is used. In layout preview (edit mode) no font is loaded.
 */
package com.lormetra.extlib.extlib_utility.extlibcustomcontrols;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lormetra.extlib.R;

public class ExtLibBodyEditText extends AppCompatEditText {

    /**
     * Starts as the style name and is overwritten by setFont with the resolved file name.
     */
    private String fontName;

    /**
     * The style argument is ignored; the field stays null, so setFont picks the regular font.
     */
    public ExtLibBodyEditText(Context context,String style) {
        super(context);
        if (!isInEditMode()) {
            setFont(context,null);
        }
    }

    /*
     * All this is done to extract the 'customfont' attribute...
     */
    public ExtLibBodyEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(final Context context, final AttributeSet attrs) {
        if (!isInEditMode()) {
            // get the custom font attribute from our custom namespace
            fontName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "customfont");
            // Must follow the assignment above, because setFont reads the field, not its argument.
            setFont(context,fontName);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    // maps the stored font style to its asset file and applies it; the argument is not used
    public void setFont(Context context, String fontName) {
        // A null or empty value selects regular. A value matching none of the five styles is kept
        // as given and used as the file name.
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
        // For example, light resolves to "font/" followed by the light file name under assets.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + this.fontName));


    }

}
