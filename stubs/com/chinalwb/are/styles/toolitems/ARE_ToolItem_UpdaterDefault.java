// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems;

import android.view.View;

/** Marks the item's view selected and fully opaque when on, half transparent when off. */
public class ARE_ToolItem_UpdaterDefault implements IARE_ToolItem_Updater {
    private final IARE_ToolItem toolItem;

    public ARE_ToolItem_UpdaterDefault(IARE_ToolItem toolItem) {
        this.toolItem = toolItem;
    }

    @Override
    public void onCheckStatusUpdate(boolean checked) {
        if (toolItem.getStyle() != null) toolItem.getStyle().setChecked(checked);
        View view = toolItem.getView(null);
        if (view != null) {
            view.setSelected(checked);
            view.setAlpha(checked ? 1f : 0.6f);
        }
    }
}
