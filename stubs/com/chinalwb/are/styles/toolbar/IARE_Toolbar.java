// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolbar;

import android.content.Intent;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;

import java.util.List;

public interface IARE_Toolbar {
    void addToolbarItem(IARE_ToolItem toolbarItem);

    List<IARE_ToolItem> getToolItems();

    void setEditText(AREditText editText);

    AREditText getEditText();

    /** Passes an activity result on to the tool items (the image item inserts the picked image). */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
