/*
 * Extends the library's strikethrough tool item and replaces only its updater and its view; style
 * creation stays in ARE_ToolItem_Strikethrough. The updater is built once and registered, and it
 * swaps between the selected and unselected strikethrough drawables. getView creates a 30dp
 * ImageView once and caches it in mToolItemView.
 */
package com.belralor.lormetra.features.main.news.createpost.richtoolitems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinalwb.are.Util;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Strikethrough;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem_Updater;
import com.belralor.lormetra.R;

public class ARE_ToolItem_MyStrikeThrough extends ARE_ToolItem_Strikethrough {

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        if (this.mToolItemUpdater == null) {
            // Checked drawable first, unchecked second, as the ARE_ToolItem_UpdaterCustom
            // constructor expects.
            this.mToolItemUpdater = new ARE_ToolItem_UpdaterCustom(this, R.drawable.ic_strikethrough_selected , R.drawable.ic_strikethrough);
            // When use it, set it to the ToolItem
            setToolItemUpdater(this.mToolItemUpdater);
        }

        return this.mToolItemUpdater;
    }

    @Override
    public View getView(Context context) {
        // With no context the cached view is returned unchanged, so it may be null.
        if (context == null) {
            // We should not create the view
            return this.mToolItemView;
        }

        if (this.mToolItemView == null) {
            ImageView imageView = new ImageView(context);
            int pix = Util.getPixelByDp(context, 30);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pix, pix);
            layoutParams.setMargins(5, 0, 5, 0);
            layoutParams.setMarginStart(5);
            layoutParams.setMarginEnd(5);
            imageView.setLayoutParams(layoutParams);
            // The initial drawable is the unchecked one, which is what the updater shows for
            // false.
            imageView.setImageResource(R.drawable.ic_strikethrough);
            imageView.bringToFront();
            this.mToolItemView = imageView;
        }

        return this.mToolItemView;
    }
}
