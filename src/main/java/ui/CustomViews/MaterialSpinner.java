/*
 * Turns a text field into a drop-down picker. A click opens a modal ListPopupWindow over the
 * adapter. A pick stores the position, shows the item's toString text and tells the listener. The
 * popup is built on the first open and given the current adapter again at each open. Setting a new
 * adapter clears the selection.
 */
package ui.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

/**
 * A field that shows the selected item's text and opens the item list as a drop-down when tapped.
 * Position -1 means nothing is selected; the hint is shown then.
 */
public class MaterialSpinner extends CustomTextview {

    public interface OnItemSelectedListener {
        void onItemSelected(MaterialSpinner view, View itemView, int position, long id);

        void onNothingSelected(MaterialSpinner view);
    }

    private ListAdapter adapter;
    private OnItemSelectedListener listener;
    /**
     * -1 is the value each clearing path falls back to.
     */
    private int selectedPosition = -1;
    private ListPopupWindow popup;

    public MaterialSpinner(Context context) {
        super(context);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(v -> showDropDown());
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        selectedPosition = -1;
        setText(null);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the item at position (without telling the listener); -1 clears the selection. */
    public void setSelection(int position) {
        // No adapter or an out-of-range position clears the selection instead of throwing;
        // position 5 on a 3-item adapter gives -1 and empty text.
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            selectedPosition = -1;
            setText(null);
            return;
        }
        selectedPosition = position;
        Object item = adapter.getItem(position);
        setText(item != null ? item.toString() : null);
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public Object getSelectedItem() {
        return adapter != null && selectedPosition >= 0 && selectedPosition < adapter.getCount()
                ? adapter.getItem(selectedPosition) : null;
    }

    /** The text shown for the current selection. */
    public void setSelectedText(String text) {
        setText(text);
    }

    private void showDropDown() {
        // The popup never opens without an adapter or items.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (popup == null) {
            popup = new ListPopupWindow(getContext());
            popup.setAnchorView(this);
            popup.setModal(true);
            popup.setOnItemClickListener(this::onItemPicked);
            // When the popup closes with no selection, the listener hears onNothingSelected; a
            // valid pick is stored before the dismiss, so picking does not trigger it.
            popup.setOnDismissListener(() -> {
                if (selectedPosition < 0 && listener != null) {
                    listener.onNothingSelected(this);
                }
            });
        }
        popup.setAdapter(adapter);
        popup.show();
    }

    private void onItemPicked(AdapterView<?> parent, View view, int position, long id) {
        setSelection(position);
        if (popup != null) {
            popup.dismiss();
        }
        if (listener != null) {
            listener.onItemSelected(this, view, position, id);
        }
    }
}
