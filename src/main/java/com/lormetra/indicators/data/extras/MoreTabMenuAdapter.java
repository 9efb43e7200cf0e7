/*
 * A PowerMenu adapter that fills one row of the "more" menu for each item. It reuses a recycled
 * view or inflates row_more_tab_menu, then sets the padding, icon and title. Text and icon are
 * tinted cool gray, or the theme's colorPrimaryDark on the selected index. The hideIcon flag
 * narrows the side padding and hides the image.
 */
package com.lormetra.indicators.data.extras;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormetra.indicators.R;
import com.lormetra.indicators.data.models.MoreTabMenuItem;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.skydoves.powermenu.MenuBaseAdapter;

public class MoreTabMenuAdapter extends MenuBaseAdapter<MoreTabMenuItem> {
    /**
     * This is read on every getView call, so set it before the rows are drawn.
     */
    boolean hideIcon = false;

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent gives the row its layout params without attaching it; the menu
            // attaches it later.
            view = inflater.inflate(R.layout.row_more_tab_menu, viewGroup, false);
        }

        MoreTabMenuItem item = (MoreTabMenuItem) getItem(index);
        ViewGroup llParent = view.findViewById(R.id.llParent);
        // With the icon shown, each row gets 25dp start and end padding, 15dp top and 0 bottom.
        // The last row, at index size-1, also gets 15dp bottom. Hiding the icon shrinks the side
        // padding to 8dp.
        int paddingTopBottom = IndicatorKTXKt.dpToPx(15);
        int paddingEnd = isHideIcon() ? IndicatorKTXKt.dpToPx(8) : IndicatorKTXKt.dpToPx(25);
        llParent.setPaddingRelative(paddingEnd, paddingTopBottom, paddingEnd, 0);
        if (index == (getItemList().size() - 1)) {

            llParent.setPaddingRelative(paddingEnd, paddingTopBottom, paddingEnd, paddingTopBottom);
        }
        ImageView ivMenu = view.findViewById(R.id.ivMenu);
        ivMenu.setImageDrawable(item.getMenuDrawable());
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(item.getTitle());

        int textColor = ContextCompat.getColor(view.getContext(), R.color.colorCoolGray);


        Drawable menuDrawable = item.getMenuDrawable();

        // Only the row equal to getSelectedPosition takes the primary dark color; every other row
        // keeps colorCoolGray.
        if (index == getSelectedPosition()) {
            textColor = IndicatorKTXKt.getResourceColorByAttr(context, R.attr.colorPrimaryDark);
        }

        tvTitle.setTextColor(textColor);
        // Any exception here, such as one from a null drawable, is swallowed. The row then keeps
        // the untinted drawable set above while the title is still colored.
        try {
            menuDrawable.setTint(textColor);
            ivMenu.setImageDrawable(menuDrawable);
        } catch (Exception e) {
        }

        if (isHideIcon()) {
            ivMenu.setVisibility(View.GONE);
        }

        return super.getView(index, view, viewGroup);
    }

    public boolean isHideIcon() {
        return hideIcon;
    }

    public void setHideIcon(boolean hideIcon) {
        this.hideIcon = hideIcon;
    }
}
