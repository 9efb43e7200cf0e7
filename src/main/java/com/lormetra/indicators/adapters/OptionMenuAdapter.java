/*
 * Builds each row of a popup menu from a MoreTabMenuItem. It reuses the given view or inflates the
 * option row layout, fills icon and title, shows the divider only when the item asks for one, and
 * tints the icon with the theme's primary-dark colour at the selected position or cool gray
 * elsewhere. The prepared view then goes through the base adapter's getView, and its result is
 * returned.
 */
package com.lormetra.indicators.adapters;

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

public class OptionMenuAdapter extends MenuBaseAdapter<MoreTabMenuItem> {

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.option_tab_menu, viewGroup, false);
        }

        MoreTabMenuItem item = (MoreTabMenuItem) getItem(index);
        LinearLayout llParent = view.findViewById(R.id.llParent);
        View tvDivider = view.findViewById(R.id.tvDivider);
        IndicatorKTXKt.dpToPx(15);
        getItemList().size();

        ImageView ivMenu = view.findViewById(R.id.ivMenu);
        ivMenu.setImageDrawable(item.getMenuDrawable());
        TextView tvtitle = view.findViewById(R.id.tvTitle);
        tvtitle.setText(item.getTitle());
        int colorCoolGray = ContextCompat.getColor(context, R.color.colorCoolGray);
        if (item.isHasDivider()) {
            tvDivider.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space, so rows keep the same height with or without
            // one.
            tvDivider.setVisibility(View.INVISIBLE);
        }

        Drawable menuDrawable = item.getMenuDrawable();
        int new_color = colorCoolGray;
        // The selected index comes from the base adapter; with selection 2, only row 2 gets the
        // theme colour.
        if (index == getSelectedPosition()) {
            new_color = IndicatorKTXKt.getResourceColorByAttr(context, R.attr.colorPrimaryDark);
        }

        // If tinting throws, the icon stays as set above, untinted.
        try {
            menuDrawable.setTint(new_color);
            ivMenu.setImageDrawable(menuDrawable);
        } catch (Exception e) {

        }
        view = super.getView(index, view, viewGroup);
        return view;
    }


}
