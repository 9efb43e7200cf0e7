// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.chinalwb.are.android.inner.Html;
import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;

/** EditText formatted through a toolbar of tool items; getHtml() gives the text as HTML. */
public class AREditText extends AppCompatEditText {
    private IARE_Toolbar toolbar;

    public AREditText(Context context) { this(context, null); }

    public AREditText(Context context, AttributeSet attrs) { this(context, attrs, android.R.attr.editTextStyle); }

    public AREditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (toolbar == null || count <= 0) return;
                for (IARE_ToolItem item : toolbar.getToolItems()) {
                    IARE_Style style = item.getStyle();
                    if (style != null) style.applyStyle(getEditableText(), start, start + count);
                }
            }

            @Override public void afterTextChanged(Editable s) { }
        });
    }

    public void setToolbar(IARE_Toolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.setEditText(this);
    }

    public String getHtml() {
        return Html.toHtml(getEditableText(), android.text.Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (toolbar == null) return;
        for (IARE_ToolItem item : toolbar.getToolItems()) item.onSelectionChanged(selStart, selEnd);
    }
}
