/*
 * A toolbar button that toggles numbered lists through ARE_Style_ListNumber, following the same
 * lazy pattern as the bullet item. The updater is created first and registered with
 * setToolItemUpdater. getStyle builds the style with that updater and the current mToolItemView,
 * then caches it. Unlike the bullet item, this one uses separate selected and unselected
 * drawables, so the icon changes as the list state changes.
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
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_ListNumber;
import com.belralor.lormetra.R;

public class ARE_ToolItem_ListNumber extends ARE_ToolItem_Abstract {

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {

    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        if (this.mToolItemUpdater == null) {
            // The argument order is checked drawable first and unchecked second, matching the
            // ARE_ToolItem_UpdaterCustom constructor.
            this.mToolItemUpdater = new ARE_ToolItem_UpdaterCustom(this, R.drawable.ic_iconnumberselected, R.drawable.ic_iconnumber);
            // When use it, set it to the ToolItem
            setToolItemUpdater(this.mToolItemUpdater);
        }

        return this.mToolItemUpdater;
    }

    @Override
    public IARE_Style getStyle() {
        if (this.mStyle == null) {
            AREditText editText = this.getEditText();
            // Fetching the updater first ensures it is created and registered before the style
            // that reports check changes to it.
            IARE_ToolItem_Updater udpater = this.getToolItemUpdater();
            // The view is read once here; if getView has not built it yet, the cached style keeps
            // a null ImageView.
            this.mStyle = new ARE_Style_ListNumber(editText, (ImageView) this.mToolItemView, udpater);
        }
        return this.mStyle;
    }

    @Override
    public View getView(Context context) {
        if (context == null) {
            // We should not create the view
            return this.mToolItemView;
        } else {
            if (this.mToolItemView == null) {
                ImageView imageView = new ImageView(context);
                int pix = Util.getPixelByDp(context, 30);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pix, pix);
                layoutParams.setMargins(5, 0, 5, 0);
                layoutParams.setMarginStart(5);
                layoutParams.setMarginEnd(5);
                imageView.setLayoutParams(layoutParams);
                // The view starts with the unchecked drawable, which matches the updater's
                // unchecked state.
                imageView.setImageResource(R.drawable.ic_iconnumber);
                imageView.bringToFront();
                this.mToolItemView = imageView;
            }
            return this.mToolItemView;
        }
    }
}
