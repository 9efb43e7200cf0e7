// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems.styles;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.ARE_ABS_Style;

/** Asks for a URL and links the selected text to it (or inserts the URL as its own link text). */
public class ARE_Style_Link extends ARE_ABS_Style {

    public ARE_Style_Link(AREditText editText, ImageView imageView) {
        super(editText, imageView);
    }

    @Override
    public void setListenerForImageView(ImageView imageView) {
        imageView.setOnClickListener(v -> {
            EditText input = new EditText(v.getContext());
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
            input.setHint("https://");
            new AlertDialog.Builder(v.getContext())
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (d, w) -> insertLink(input.getText().toString().trim()))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        });
    }

    public void insertLink(String url) {
        if (url.isEmpty()) return;
        if (!url.contains("://")) url = "http://" + url;
        Editable text = mEditText.getEditableText();
        int start = Math.max(0, mEditText.getSelectionStart()), end = Math.max(0, mEditText.getSelectionEnd());
        if (start == end) {
            text.insert(start, url);
            end = start + url.length();
        }
        for (URLSpan old : text.getSpans(start, end, URLSpan.class)) text.removeSpan(old);
        text.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
