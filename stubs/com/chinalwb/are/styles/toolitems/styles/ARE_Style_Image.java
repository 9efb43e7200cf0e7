// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems.styles;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.ARE_ABS_Style;

/** Picks an image from the gallery and puts it in the text at the cursor; written to HTML as <img src="uri">. */
public class ARE_Style_Image extends ARE_ABS_Style {
    /** Request code of the gallery pick; pass that result to the toolbar's onActivityResult. */
    public static final int REQUEST_CODE = 1001;

    public ARE_Style_Image(AREditText editText, ImageView imageView) {
        super(editText, imageView);
    }

    @Override
    public void setListenerForImageView(ImageView imageView) {
        imageView.setOnClickListener(v -> {
            Activity activity = activity(v.getContext());
            if (activity == null) return;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, REQUEST_CODE);
        });
    }

    public void insertImage(Uri uri) {
        Editable text = mEditText.getEditableText();
        int at = Math.max(0, mEditText.getSelectionStart());
        text.insert(at, "\uFFFC");
        text.setSpan(new ImageSpan(mEditText.getContext(), uri), at, at + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }
}
