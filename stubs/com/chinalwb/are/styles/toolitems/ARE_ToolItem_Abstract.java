// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinalwb.are.Util;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

public abstract class ARE_ToolItem_Abstract implements IARE_ToolItem {
    protected IARE_Style mStyle;
    protected View mToolItemView;
    protected IARE_ToolItem_Updater mToolItemUpdater;
    private IARE_Toolbar mToolbar;

    @Override public IARE_Toolbar getToolbar() { return mToolbar; }
    @Override public void setToolbar(IARE_Toolbar toolbar) { mToolbar = toolbar; }
    @Override public void setToolItemUpdater(IARE_ToolItem_Updater updater) { mToolItemUpdater = updater; }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    /** The editor the toolbar is attached to; null until AREditText.setToolbar. */
    public AREditText getEditText() {
        return mToolbar != null ? mToolbar.getEditText() : null;
    }

    /** Tells the updater, or else the style, whether this item is on. */
    protected void updateCheckStatus(boolean checked) {
        IARE_ToolItem_Updater updater = getToolItemUpdater();
        if (updater != null) updater.onCheckStatusUpdate(checked);
        else if (getStyle() != null) getStyle().setChecked(checked);
    }

    /** The view of items the app does not restyle: a 30dp square icon, built once. */
    protected View defaultView(Context context, int iconRes) {
        if (context == null || mToolItemView != null) return mToolItemView;
        ImageView imageView = new ImageView(context);
        int px = Util.getPixelByDp(context, 30);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(px, px));
        imageView.setImageResource(iconRes);
        mToolItemView = imageView;
        return imageView;
    }
}
