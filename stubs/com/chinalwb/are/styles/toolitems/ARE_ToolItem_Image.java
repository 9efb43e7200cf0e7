// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

public class ARE_ToolItem_Image extends ARE_ToolItem_Abstract {

    @Override public IARE_ToolItem_Updater getToolItemUpdater() { return null; }

    @Override
    public IARE_Style getStyle() {
        if (mStyle == null && getEditText() != null) mStyle = new ARE_Style_Image(getEditText(), (ImageView) mToolItemView);
        return mStyle;
    }

    @Override
    public View getView(Context context) {
        return defaultView(context, android.R.drawable.ic_menu_gallery);
    }

    @Override public void onSelectionChanged(int selectionStart, int selectionEnd) { }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ARE_Style_Image.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                && getStyle() != null) {
            ((ARE_Style_Image) getStyle()).insertImage(data.getData());
        }
    }
}
