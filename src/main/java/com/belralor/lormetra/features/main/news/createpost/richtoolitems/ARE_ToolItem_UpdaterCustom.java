/*
 * Keeps a tool item's style and icon in step with its checked state. Each time the state changes,
 * the checked flag is written to the item's style, then one of two drawable resources is set on
 * the style's ImageView.
 */
package com.belralor.lormetra.features.main.news.createpost.richtoolitems;

import com.chinalwb.are.styles.toolitems.IARE_ToolItem;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem_Updater;

public class ARE_ToolItem_UpdaterCustom implements IARE_ToolItem_Updater {

    private IARE_ToolItem mToolItem;
    /**
     * Drawable resource id shown when checked; the next field is the one shown when unchecked.
     */
    private int mCheckedDrawableResId;
    private int mUncheckedDrawableResId;

    public ARE_ToolItem_UpdaterCustom(IARE_ToolItem toolItem ,int checkedDrawableResId, int uncheckedDrawableResId) {

        this.mToolItem = toolItem;
        this.mCheckedDrawableResId = checkedDrawableResId;
        this.mUncheckedDrawableResId = uncheckedDrawableResId;
    }

    @Override
    public void onCheckStatusUpdate(boolean checked) {
        // getStyle may create the style lazily on first use. If that style was built before its
        // ImageView existed, getImageView returns null here.
        this.mToolItem.getStyle().setChecked(checked);
        // For example, checked=true shows mCheckedDrawableResId and checked=false shows
        // mUncheckedDrawableResId. When both ids are equal, as in the bullet item, the icon never
        // changes.
        if (checked) {
            this.mToolItem.getStyle().getImageView().setImageResource(this.mCheckedDrawableResId);
        } else {
            this.mToolItem.getStyle().getImageView().setImageResource(this.mUncheckedDrawableResId);
        }
    }
}
