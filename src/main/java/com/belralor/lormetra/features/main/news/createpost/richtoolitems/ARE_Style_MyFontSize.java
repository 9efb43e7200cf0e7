package com.belralor.lormetra.features.main.news.createpost.richtoolitems;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.ARE_ABS_Style;

/**
 * Font size of the rich text editor. Tapping the tool item offers a list of sizes (in dp); the
 * chosen size is applied to the selected text and to text typed from then on.
 */
public class ARE_Style_MyFontSize extends ARE_ABS_Style {

    private static final int[] SIZES = {12, 14, 15, 16, 18, 20, 24, 28, 32};

    private int mSize = 15;

    public ARE_Style_MyFontSize(AREditText editText, ImageView imageView) {
        super(editText, imageView);
    }

    @Override
    public void setListenerForImageView(ImageView imageView) {
        imageView.setOnClickListener(v -> {
            String[] labels = new String[SIZES.length];
            for (int i = 0; i < SIZES.length; i++) {
                labels[i] = String.valueOf(SIZES[i]);
            }
            new AlertDialog.Builder(v.getContext())
                    .setItems(labels, (dialog, which) -> onFontSizeChange(SIZES[which]))
                    .show();
        });
    }

    /**
     * Makes size the current font size and applies it to the selected text, if any.
     */
    public void onFontSizeChange(int size) {
        mSize = size;
        setChecked(true);
        if (mEditText == null) {
            return;
        }
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        if (start >= 0 && start < end) {
            applySize(mEditText.getEditableText(), start, end);
        }
    }

    @Override
    public void applyStyle(Editable editable, int start, int end) {
        if (mChecked && start < end) {
            applySize(editable, start, end);
        }
    }

    private void applySize(Editable editable, int start, int end) {
        // Sizes set earlier over the same text are replaced rather than stacked.
        for (AbsoluteSizeSpan span : editable.getSpans(start, end, AbsoluteSizeSpan.class)) {
            int s = editable.getSpanStart(span);
            int e = editable.getSpanEnd(span);
            int oldSize = span.getSize();
            editable.removeSpan(span);
            if (s < start) {
                editable.setSpan(new AbsoluteSizeSpan(oldSize, true), s, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (e > end) {
                editable.setSpan(new AbsoluteSizeSpan(oldSize, true), end, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        editable.setSpan(new AbsoluteSizeSpan(mSize, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
