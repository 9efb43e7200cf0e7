// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

/** One kind of formatting the editor can apply; its tool item's ImageView toggles it. */
public interface IARE_Style {
    void setListenerForImageView(ImageView imageView);

    /** Called for text just typed into [start, end), to format it when this style is on. */
    void applyStyle(Editable editable, int start, int end);

    ImageView getImageView();

    void setChecked(boolean isChecked);

    boolean getIsChecked();

    EditText getEditText();
}
