// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.android.inner;

import android.text.Spanned;

/** HTML to styled text and back, with the platform's converter and flags (android.text.Html.FROM_HTML_* / TO_HTML_*). */
public final class Html {
    private Html() { }

    public static Spanned fromHtml(String source, int flags) {
        return android.text.Html.fromHtml(source, flags);
    }

    public static String toHtml(Spanned text, int option) {
        return android.text.Html.toHtml(text, option);
    }
}
