/*
 * A toolbar button that toggles bullet lists through ARE_Style_ListBullet. The updater, style and
 * ImageView are each created once on first request and cached in the inherited fields. getStyle
 * asks for the updater before building the style, so the style always gets a non-null updater. It
 * also reads mToolItemView at that moment, so getView must have run first.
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
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_ListBullet;
import com.belralor.lormetra.R;

public class ARE_ToolItem_ListBullet extends ARE_ToolItem_Abstract {

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {

    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        if (this.mToolItemUpdater == null) {
            // The checked and unchecked drawables are the same resource, so toggling updates the
            // style's checked flag but leaves the icon unchanged.
            this.mToolItemUpdater = new ARE_ToolItem_UpdaterCustom(this,R.drawable.ic_iconbullet , R.drawable.ic_iconbullet);
            // When use it, set it to the ToolItem
            setToolItemUpdater(this.mToolItemUpdater);
        }

        return this.mToolItemUpdater;
    }

    @Override
    public IARE_Style getStyle() {
        if (this.mStyle == null) {
            AREditText editText = this.getEditText();
            // Building the updater here guarantees it exists and is registered before the style
            // that calls back into it.
            IARE_ToolItem_Updater udpater = this.getToolItemUpdater();
            // A null mToolItemView here is cast without error and passed on, and the cached style
            // then keeps the null view.
            this.mStyle = new ARE_Style_ListBullet(editText, (ImageView) this.mToolItemView, udpater);
        }
        return this.mStyle;
    }

    @Override
    public View getView(Context context) {
        // A null context returns the cached view, which may still be null.
        if (context == null) {
            // We should not create the view
            return this.mToolItemView;
        } else {
            if (this.mToolItemView == null) {
                ImageView imageView = new ImageView(context);
                // 30dp square icon; the 5 margins below are raw pixels.
                int pix = Util.getPixelByDp(context, 30);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pix, pix);
                layoutParams.setMargins(5, 0, 5, 0);
                layoutParams.setMarginStart(5);
                layoutParams.setMarginEnd(5);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.ic_iconbullet);
                imageView.bringToFront();
                this.mToolItemView = imageView;
            }

            return this.mToolItemView;
        }
    }
}
