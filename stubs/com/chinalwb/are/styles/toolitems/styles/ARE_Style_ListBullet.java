// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems.styles;

import android.text.Editable;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem_Updater;

/** Bullets on whole paragraphs (paragraph spans); written to HTML as a <ul> list. */
public class ARE_Style_ListBullet extends ARE_Style_Paragraphs {

    public ARE_Style_ListBullet(AREditText editText, ImageView imageView, IARE_ToolItem_Updater updater) {
        super(editText, imageView, updater);
    }

    @Override
    public boolean isAppliedAt(Editable text, int start, int end) {
        int[] p = paragraphs(text, start, start);
        while (true) {
            boolean found = false;
            for (BulletSpan span : text.getSpans(p[0], p[1], BulletSpan.class)) {
                if (text.getSpanStart(span) <= p[0] && text.getSpanEnd(span) >= p[1]) found = true;
            }
            if (!found) return false;
            if (p[1] >= end || p[1] >= text.length()) return true;
            p = paragraphs(text, p[1] + 1, p[1] + 1);
        }
    }

    @Override
    protected void toggle(Editable text, int start, int end, boolean on) {
        for (BulletSpan span : text.getSpans(start, end, BulletSpan.class)) text.removeSpan(span);
        if (!on) return;
        int p = start;
        while (p <= end) {
            int lineEnd = text.toString().indexOf('\n', p);
            if (lineEnd < 0 || lineEnd > end) lineEnd = end;
            // paragraph spans end after the line's newline (or at the end of the text)
            int spanEnd = lineEnd < text.length() && text.charAt(lineEnd) == '\n' ? lineEnd + 1 : lineEnd;
            text.setSpan(new BulletSpan(), p, spanEnd, Spannable.SPAN_PARAGRAPH);
            p = lineEnd + 1;
        }
    }
}
