/*
 * A rich-editor toolbar button for links, built on ARE_ToolItem_Abstract. getView lazily creates
 * and caches a 25dp ImageView, and getStyle lazily creates and caches an ARE_Style_Link bound to
 * the edit text and that view. No updater is supplied, so this item never swaps its icon between
 * checked and unchecked drawables.
 */
package com.belralor.lormetra.features.main.news.createpost.richtoolitems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.Util;
import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Abstract;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem_Updater;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Link;
import com.belralor.lormetra.R;

public class ARE_ToolItem_Link extends ARE_ToolItem_Abstract {

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {

    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        // Returning null means no ARE_ToolItem_UpdaterCustom is attached, so the icon set in
        // getView stays fixed.
        return null;
    }

    @Override
    public IARE_Style getStyle() {
        // The style receives whatever mToolItemView holds right now and is then cached. Call
        // getView with a non-null context first, or the style is built with a null ImageView and
        // keeps it.
        if (this.mStyle == null) {
            AREditText editText = this.getEditText();
            ARE_Style_Link style = new ARE_Style_Link(editText, (ImageView) this.mToolItemView);
            this.mStyle = style;
        }
        return this.mStyle;
    }

    @Override
    public View getView(Context context) {
        // With a null context nothing can be inflated, so the cached view comes back as is, which
        // is null if no view was built yet.
        if (context == null) {
            // We should not create the view
            return this.mToolItemView;
        }

        if (this.mToolItemView == null) {
            ImageView imageView = new ImageView(context);
            // The icon is 25dp square, converted to pixels for this device; the other tool items
            // use 30dp.
            int pix = Util.getPixelByDp(context, 25);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pix, pix);
            // setMargins takes raw pixels, so these 5s are not scaled by density; the start and
            // end calls set the same 5 for layout-direction-aware margins.
            layoutParams.setMargins(5, 0, 5, 0);
            layoutParams.setMarginStart(5);
            layoutParams.setMarginEnd(5);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.ic_iconlink);
            imageView.bringToFront();
            this.mToolItemView = imageView;
        }

        return this.mToolItemView;
    }
}
