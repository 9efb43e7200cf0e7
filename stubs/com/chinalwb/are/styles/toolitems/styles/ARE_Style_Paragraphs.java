// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems.styles;

import android.text.Editable;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.ARE_ABS_Style;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem_Updater;

/** A list style that a click toggles on the paragraphs the selection touches. */
public abstract class ARE_Style_Paragraphs extends ARE_ABS_Style {
    private final IARE_ToolItem_Updater updater;

    protected ARE_Style_Paragraphs(AREditText editText, ImageView imageView, IARE_ToolItem_Updater updater) {
        super(editText, imageView);
        this.updater = updater;
    }

    @Override
    public void setListenerForImageView(ImageView imageView) {
        imageView.setOnClickListener(v -> {
            Editable text = mEditText.getEditableText();
            int[] range = paragraphs(text, mEditText.getSelectionStart(), mEditText.getSelectionEnd());
            boolean on = !isAppliedAt(text, range[0], range[1]);
            toggle(text, range[0], range[1], on);
            if (updater != null) updater.onCheckStatusUpdate(on); else setChecked(on);
        });
    }

    /** Whether every paragraph in [start, end] has the style. */
    public abstract boolean isAppliedAt(Editable text, int start, int end);

    protected abstract void toggle(Editable text, int start, int end, boolean on);

    /** Start and end of the paragraphs around [selStart, selEnd]. */
    public static int[] paragraphs(CharSequence text, int selStart, int selEnd) {
        String s = text.toString();
        int start = s.lastIndexOf('\n', Math.max(0, selStart - 1)) + 1;
        if (selStart == 0) start = 0;
        int end = s.indexOf('\n', selEnd);
        return new int[]{start, end < 0 ? s.length() : end};
    }
}
