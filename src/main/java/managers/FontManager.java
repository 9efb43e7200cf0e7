/*
 * Applies a named font asset to text views through Calligraphy, always using the app-wide context
 * from App rather than a caller's context. The two single-view methods replace the requested font
 * with the Droid Kufi regular font whenever Util reports an Arabic language, so Arabic text gets
 * that face whatever the argument. A view that matches none of the checked types is left
 * unchanged.
 */
package managers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.App;

import constants.Fonts;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import utils.Util;

public class FontManager {

    /**
     * The font is chosen before the type check, so a non-text view is ignored even when the Arabic
     * override applies.
     */
    public static void setRubikFont(View view, String fontType) {
        if (Util.isArabicLanguage()) {
            fontType = Fonts.DROID_KUFI_REGULAR;
        }
        if (view instanceof TextView) {
            CalligraphyUtils.applyFontToTextView(App.getContext(), (TextView) view, fontType);
        } else if (view instanceof EditText) {
            CalligraphyUtils.applyFontToTextView(App.getContext(), (EditText) view, fontType);
        } else if (view instanceof Button) {
            CalligraphyUtils.applyFontToTextView(App.getContext(), (Button) view, fontType);
        }

    }

    public static void applyFont(View view, String fontType) {
        if (Util.isArabicLanguage()) {
            fontType = Fonts.DROID_KUFI_REGULAR;
        }
        if (view instanceof TextView) {
            CalligraphyUtils.applyFontToTextView(App.getContext(), (TextView) view, fontType);
        } else if (view instanceof EditText) {
            CalligraphyUtils.applyFontToTextView(App.getContext(), (EditText) view, fontType);
        } else if (view instanceof Button) {
            CalligraphyUtils.applyFontToTextView(App.getContext(), (Button) view, fontType);
        }

    }

    /**
     * Loads the typeface straight from the given context's assets, with no Arabic override.
     * fontName is an asset path, and createFromAsset throws if no asset exists at that path.
     */
    public static Typeface getTypeFaceBy(Context ctx, String fontName) {
        return Typeface.createFromAsset(ctx.getAssets(), fontName);
    }

    /**
     * Applies one font to each view in turn. Unlike the single-view methods, it does not check the
     * language, so the given font is used even in Arabic.
     */
    public static void setRubikFont(String fontType, View... views) {
        for (View view : views) {
            if (view instanceof TextView) {
                CalligraphyUtils.applyFontToTextView(App.getContext(), (TextView) view, fontType);
            } else if (view instanceof EditText) {
                CalligraphyUtils.applyFontToTextView(App.getContext(), (EditText) view, fontType);
            } else if (view instanceof Button) {
                CalligraphyUtils.applyFontToTextView(App.getContext(), (Button) view, fontType);
            }
        }

    }

}
