// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems.styles;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreBoldSpan;
import com.chinalwb.are.styles.ARE_ABS_Style;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem_Updater;

/**
 * Bold, italic, underline or strikethrough. A click toggles it: the selected text is formatted or
 * unformatted, and while on, typed text is formatted too.
 */
public class ARE_Style_CharacterSpan extends ARE_ABS_Style {
    public enum Kind { BOLD, ITALIC, UNDERLINE, STRIKETHROUGH }

    private final Kind kind;
    private final IARE_ToolItem_Updater updater;

    public ARE_Style_CharacterSpan(AREditText editText, ImageView imageView, IARE_ToolItem_Updater updater, Kind kind) {
        super(editText, imageView);
        this.kind = kind;
        this.updater = updater;
    }

    @Override
    public void setListenerForImageView(ImageView imageView) {
        imageView.setOnClickListener(v -> {
            boolean checked = !mChecked;
            if (updater != null) updater.onCheckStatusUpdate(checked); else setChecked(checked);
            int start = mEditText.getSelectionStart(), end = mEditText.getSelectionEnd();
            if (start < end) {
                if (checked) apply(mEditText.getEditableText(), start, end); else remove(mEditText.getEditableText(), start, end);
            }
        });
    }

    @Override
    public void applyStyle(Editable editable, int start, int end) {
        if (mChecked) apply(editable, start, end); else remove(editable, start, end);
    }

    private CharacterStyle newSpan() {
        switch (kind) {
            case BOLD: return new AreBoldSpan();
            case ITALIC: return new StyleSpan(Typeface.ITALIC);
            case UNDERLINE: return new UnderlineSpan();
            default: return new StrikethroughSpan();
        }
    }

    private boolean matches(Object span) {
        switch (kind) {
            case BOLD: return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            case ITALIC: return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
            case UNDERLINE: return span instanceof UnderlineSpan;
            default: return span instanceof StrikethroughSpan;
        }
    }

    /** Whether the text around [start, end] has this formatting. */
    public boolean isAppliedAt(Spanned text, int start, int end) {
        int from = start == end ? Math.max(0, start - 1) : start;
        for (Object span : text.getSpans(from, end, CharacterStyle.class)) {
            if (matches(span) && text.getSpanStart(span) <= from && text.getSpanEnd(span) >= end) return true;
        }
        return false;
    }

    private void apply(Editable text, int start, int end) {
        if (!isAppliedAt(text, start, end)) text.setSpan(newSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void remove(Editable text, int start, int end) {
        for (Object span : text.getSpans(start, end, CharacterStyle.class)) {
            if (!matches(span)) continue;
            int s = text.getSpanStart(span), e = text.getSpanEnd(span);
            if (e <= start || s >= end) continue;
            text.removeSpan(span);
            if (s < start) text.setSpan(newSpan(), s, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (e > end) text.setSpan(newSpan(), end, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
