// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Link;

public class ARE_ToolItem_Link extends ARE_ToolItem_Abstract {

    @Override public IARE_ToolItem_Updater getToolItemUpdater() { return null; }

    @Override
    public IARE_Style getStyle() {
        if (mStyle == null && getEditText() != null) mStyle = new ARE_Style_Link(getEditText(), (ImageView) mToolItemView);
        return mStyle;
    }

    @Override
    public View getView(Context context) {
        return defaultView(context, android.R.drawable.ic_menu_share);
    }

    @Override public void onSelectionChanged(int selectionStart, int selectionEnd) { }
}
