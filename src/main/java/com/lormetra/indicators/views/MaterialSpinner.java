/*
 * Shows a read-only text field inside the layout; a tap on it opens a modal ListPopupWindow
 * anchored to the layout, and a click on a row calls setSelection and closes the popup.
 * setSelection is the one place where the selection, the field's text and the listener calls
 * change together, and setAdapter also uses it to clear a selection that no longer fits the new
 * items. Adapters that implement SpinnerAdapter are shown through their drop-down rows.
 */
package com.lormetra.indicators.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A spinner drawn as a material text field: the field shows the selected item and a tap opens
 * the items in a drop-down list. The selection is -1 while nothing is selected.
 */
public class MaterialSpinner extends TextInputLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(MaterialSpinner parent, View view, int position, long id);

        void onNothingSelected(MaterialSpinner parent);
    }

    /**
     * The drop-down list of the items.
     */
    public static class DropdownPopup extends ListPopupWindow {
        public DropdownPopup(Context context) {
            super(context);
        }
    }

    private final TextInputEditText editText;
    private final DropdownPopup popup;
    private ListAdapter adapter;
    /**
     * Index into adapter, or -1 for none.
     */
    private int selection = -1;
    private OnItemSelectedListener onItemSelectedListener;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new TextInputEditText(getContext());
        // TYPE_NULL keeps the keyboard away, and with focus off a tap goes straight to the click
        // listener instead of focusing the field.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setOnClickListener(v -> {
            // A disabled spinner ignores taps; setEnabled passes the state on to the field too.
            if (isEnabled()) {
                showPopup();
            }
        });
        // Added as an EditText, so TextInputLayout takes it as its input field.
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popup = new DropdownPopup(getContext());
        popup.setModal(true);
        popup.setAnchorView(this);
        popup.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // The selection and its listener call happen before the popup closes.
            setSelection(position);
            popup.dismiss();
        });
    }

    private void showPopup() {
        // With no adapter or no items, nothing opens.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        popup.setAdapter(dropDown(adapter));
        popup.show();
        // The popup's list view is only available once show() has run, so the scroll to the
        // current row comes after it.
        if (popup.getListView() != null && selection >= 0) {
            popup.getListView().setSelection(selection);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(dropDown(adapter));
        // Clears a selection that points past the new items; e.g. selection 4 with a 3-item
        // adapter becomes -1 through setSelection, which also empties the field and calls
        // onNothingSelected. A selection still in range is kept.
        if (selection >= 0 && (adapter == null || selection >= adapter.getCount())) {
            setSelection(-1);
        }
    }

    /** The items as a spinner's drop-down draws them: each row from the adapter's getDropDownView. */
    private static ListAdapter dropDown(ListAdapter adapter) {
        // Other adapters are used as they are, and their getView rows are shown.
        if (!(adapter instanceof SpinnerAdapter)) return adapter;
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return ((SpinnerAdapter) adapter).getDropDownView(position, convertView, parent);
            }

            // Observers go to the wrapped adapter, so the popup list follows its data changes.
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }
        };
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Selects the item at the position (shown in the field and reported to the listener); a
     * position outside the items clears the selection.
     */
    public void setSelection(int position) {
        // E.g. with 3 items, positions 0 to 2 select, while 3 or -1 clear.
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            selection = position;
            Object item = adapter.getItem(position);
            editText.setText(item == null ? "" : item.toString());
            if (onItemSelectedListener != null) {
                // The view passed is the field, not a list row.
                onItemSelectedListener.onItemSelected(this, editText, position, adapter.getItemId(position));
            }
        } else {
            selection = -1;
            editText.setText("");
            if (onItemSelectedListener != null) {
                // Called on every clear, even when nothing was selected before.
                onItemSelectedListener.onNothingSelected(this);
            }
        }
    }

    public int getSelection() {
        return selection;
    }

    public Object getSelectedItem() {
        // Checks the range again, so it returns null rather than failing if the adapter has since
        // shrunk.
        return adapter != null && selection >= 0 && selection < adapter.getCount() ? adapter.getItem(selection) : null;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public DropdownPopup getPopup() {
        return popup;
    }

    /**
     * Sets the arrow drawn at the end of the field; null removes it. applyTint tints it with the
     * field's text colour.
     */
    public void setDrawable(Drawable drawable, boolean applyTint) {
        Drawable end = drawable;
        if (end != null && applyTint) {
            // mutate gives this drawable its own state so the tint does not reach other drawables
            // from the same resource, and wrap lets DrawableCompat apply the tint list.
            end = DrawableCompat.wrap(end.mutate());
            DrawableCompat.setTintList(end, editText.getTextColors());
        }
        // The relative end is the right side in left-to-right layouts and the left side in
        // right-to-left ones.
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, end, null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // editText is still null if this runs from the superclass constructor, before it is
        // assigned.
        if (editText != null) {
            editText.setEnabled(enabled);
        }
    }
}
