package com.belralor.lormetra.features.main.simplestrataactivites;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Shared body of the spinners of this package: a TextInputLayout (floating hint) whose read-only
 * text field shows the chosen item and opens a drop-down list of the adapter's items when
 * tapped. Choosing an item, or calling setSelection, stores the position, shows the item's text
 * and reports it; a position outside the list clears the text and reports "nothing selected".
 */
abstract class AbstractMaterialSpinner extends TextInputLayout {

    private final TextInputEditText editText;
    private final ListPopupWindow popup;
    private ListAdapter adapter;
    private int selection = -1;

    AbstractMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new TextInputEditText(getContext());
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        popup = createPopup(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            popup.dismiss();
            setSelection(position, view);
        });
        editText.setOnClickListener(v -> showPopup());
        setOnClickListener(v -> showPopup());
    }

    ListPopupWindow createPopup(Context context) {
        return new ListPopupWindow(context);
    }

    ListPopupWindow popup() {
        return popup;
    }

    private void showPopup() {
        if (!isEnabled() || adapter == null || adapter.getCount() == 0) {
            return;
        }
        popup.show();
        if (selection >= 0 && popup.getListView() != null) {
            popup.setSelection(selection);
        }
    }

    abstract void onItemSelected(View view, int position, long id);

    abstract void onNothingSelected();

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
        selection = -1;
        editText.setText("");
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int position) {
        setSelection(position, null);
    }

    private void setSelection(int position, View view) {
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            selection = position;
            Object item = adapter.getItem(position);
            editText.setText(item == null ? "" : item.toString());
            onItemSelected(view, position, adapter.getItemId(position));
        } else {
            selection = -1;
            editText.setText("");
            onNothingSelected();
        }
    }

    public Object getSelectedItem() {
        if (adapter == null || selection < 0 || selection >= adapter.getCount()) {
            return null;
        }
        return adapter.getItem(selection);
    }

    /**
     * Sets the icon at the end of the field (usually a drop-down arrow); null removes it.
     * applyTint tints it with the field's text colour.
     */
    public void setDrawable(Drawable drawable, boolean applyTint) {
        Drawable d = drawable;
        if (d != null && applyTint) {
            d = DrawableCompat.wrap(d.mutate());
            DrawableCompat.setTintList(d, editText.getTextColors());
        }
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, d, null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }
}
