// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolbar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;

import java.util.ArrayList;
import java.util.List;

/** A horizontally scrolling row of the tool items' buttons; declare it in layouts as the IARE_Toolbar view. */
public class ARE_ToolbarDefault extends HorizontalScrollView implements IARE_Toolbar {
    private final LinearLayout container;
    private final List<IARE_ToolItem> items = new ArrayList<>();
    private AREditText editText;

    public ARE_ToolbarDefault(Context context) { this(context, null); }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container);
    }

    @Override
    public void addToolbarItem(IARE_ToolItem item) {
        item.setToolbar(this);
        items.add(item);
        container.addView(item.getView(getContext()));
        if (editText != null) item.getStyle();
    }

    @Override public List<IARE_ToolItem> getToolItems() { return items; }

    @Override
    public void setEditText(AREditText editText) {
        this.editText = editText;
        for (IARE_ToolItem item : items) item.getStyle(); // styles wire their buttons when created
    }

    @Override public AREditText getEditText() { return editText; }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IARE_ToolItem item : items) item.onActivityResult(requestCode, resultCode, data);
    }
}
