// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

public interface IARE_ToolItem {
    IARE_Style getStyle();

    /** The item's button; built once, and returned as built when context is null. */
    View getView(Context context);

    void onSelectionChanged(int selectionStart, int selectionEnd);

    IARE_Toolbar getToolbar();

    void setToolbar(IARE_Toolbar toolbar);

    IARE_ToolItem_Updater getToolItemUpdater();

    void setToolItemUpdater(IARE_ToolItem_Updater toolItemUpdater);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
