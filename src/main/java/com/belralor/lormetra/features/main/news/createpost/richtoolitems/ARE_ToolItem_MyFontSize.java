/*
 * A toolbar button for font size that uses ARE_Style_MyFontSize in place of a library style.
 * getView creates and caches a 30dp ImageView. getStyle creates and caches the style from the edit
 * text and that view. No updater is provided, so the icon never switches between checked and
 * unchecked forms.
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
import com.belralor.lormetra.R;

public class ARE_ToolItem_MyFontSize extends ARE_ToolItem_Abstract {

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {

    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {

        // A null updater means no ARE_ToolItem_UpdaterCustom reacts to check changes for this
        // item.
        return null;
    }

    @Override
    public IARE_Style getStyle() {
        if (this.mStyle == null) {
            AREditText editText = this.getEditText();
            // The style is bound to the current mToolItemView and cached, so getView with a real
            // context must run before the first getStyle call.
            ARE_Style_MyFontSize style = new ARE_Style_MyFontSize(editText, (ImageView) this.mToolItemView);
            this.mStyle = style;
        }
        return this.mStyle;
    }

    @Override
    public View getView(Context context) {
        // A null context returns the existing view without building one, so the result can be
        // null.
        if (context == null) {
            // We should not create the view
            return this.mToolItemView;
        }

        if (this.mToolItemView == null) {
            ImageView imageView = new ImageView(context);
            int pix = Util.getPixelByDp(context, 30);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pix, pix);
            // These margins are raw pixels, not dp; only the 30dp size is density-scaled.
            layoutParams.setMargins(5, 0, 5, 0);
            layoutParams.setMarginStart(5);
            layoutParams.setMarginEnd(5);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.ic_fontsize);
            imageView.bringToFront();
            this.mToolItemView = imageView;
        }

        return this.mToolItemView;
    }
}
