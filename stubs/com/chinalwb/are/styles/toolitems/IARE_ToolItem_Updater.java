// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems;

/** Shows a tool item's on/off state, e.g. by swapping its icon. */
public interface IARE_ToolItem_Updater {
    void onCheckStatusUpdate(boolean checked);
}
