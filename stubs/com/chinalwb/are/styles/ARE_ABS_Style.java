// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;

/** Base for styles: keeps the editor, the ImageView and the checked flag, and wires the ImageView's clicks. */
public abstract class ARE_ABS_Style implements IARE_Style {
    protected final AREditText mEditText;
    protected final ImageView mImageView;
    protected boolean mChecked;

    protected ARE_ABS_Style(AREditText editText, ImageView imageView) {
        mEditText = editText;
        mImageView = imageView;
        if (imageView != null) setListenerForImageView(imageView);
    }

    @Override public void applyStyle(Editable editable, int start, int end) { }
    @Override public ImageView getImageView() { return mImageView; }
    @Override public void setChecked(boolean isChecked) { mChecked = isChecked; }
    @Override public boolean getIsChecked() { return mChecked; }
    @Override public EditText getEditText() { return mEditText; }
}
