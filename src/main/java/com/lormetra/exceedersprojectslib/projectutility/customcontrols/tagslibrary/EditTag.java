package com.lormetra.exceedersprojectslib.projectutility.customcontrols.tagslibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapping list of tag chips with an optional input at the end. When editable, the text typed in
 * the input becomes a tag on the IME action (if the add callback accepts it), and tapping a tag
 * removes it (reported through the delete callback). Read-only it only shows the tags.
 */
public class EditTag extends FlexboxLayout {

    /**
     * Asked before a typed text becomes a tag; returning false keeps it out.
     */
    public interface TagAddCallback {
        boolean onTagAdd(String text);
    }

    /**
     * Told the text of a tag the user removed.
     */
    public interface TagDeletedCallback {
        void onTagDelete(String text);
    }

    private final List<String> tags = new ArrayList<>();
    private final AutoCompleteTextView input;
    private boolean editable = true;
    private TagAddCallback tagAddCallback;
    private TagDeletedCallback tagDeletedCallback;

    public EditTag(Context context) {
        this(context, null);
    }

    public EditTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
        input = new AutoCompleteTextView(context);
        input.setBackground(null);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setMinWidth(dp(80));
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    String text = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(text) && (tagAddCallback == null || tagAddCallback.onTagAdd(text))) {
                        addTag(text);
                        input.getText().clear();
                    }
                    return true;
                }
                return false;
            }
        });
        addView(input, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The input field, for hints, listeners and focus handling.
     */
    public AutoCompleteTextView GetTextView() {
        return input;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        input.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    public void setTagAddCallBack(TagAddCallback callback) {
        this.tagAddCallback = callback;
    }

    public void setTagDeletedCallback(TagDeletedCallback callback) {
        this.tagDeletedCallback = callback;
    }

    /**
     * Replaces the shown tags with the given ones; null clears them.
     */
    public void setTagList(List<String> list) {
        removeAllTag(false);
        if (list != null) {
            for (String tag : list) {
                if (tag != null) {
                    addTag(tag);
                }
            }
        }
    }

    /**
     * Removes every tag; with notify set, the delete callback hears of each one.
     */
    public void removeAllTag(boolean notify) {
        List<String> removed = new ArrayList<>(tags);
        tags.clear();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != input) {
                removeViewAt(i);
            }
        }
        if (notify && tagDeletedCallback != null) {
            for (String tag : removed) {
                tagDeletedCallback.onTagDelete(tag);
            }
        }
    }

    private void addTag(final String text) {
        final TextView chip = new TextView(getContext());
        chip.setText(text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        chip.setTextColor(Color.parseColor("#2b3443"));
        chip.setPadding(dp(8), dp(4), dp(8), dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(12));
        background.setColor(Color.parseColor("#e8ebf0"));
        chip.setBackground(background);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editable) {
                    return;
                }
                tags.remove(text);
                removeView(chip);
                if (tagDeletedCallback != null) {
                    tagDeletedCallback.onTagDelete(text);
                }
            }
        });
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(2), dp(2), dp(2), dp(2));
        tags.add(text);
        addView(chip, indexOfChild(input), params);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
