/*
 * Fills each row of a power-menu popup from a MoreTabMenuItem. It inflates the row layout only
 * when no recycled view is passed in, then sets the icon and title and shows or hides the divider
 * for that item. It tints the icon according to whether the row's index equals the adapter's
 * selected position, then hands the row to the base adapter.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateMeasures;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.features.main.MoreTabMenuItem;
import com.skydoves.powermenu.MenuBaseAdapter;

public class OptionMenuAdapter extends MenuBaseAdapter<MoreTabMenuItem> {

    @Override
    public View getView(int index, View itemView, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        CommonActions ca=new CommonActions(context);

        if (itemView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.option_tab_menu, viewGroup, false);
        }

        MoreTabMenuItem item = (MoreTabMenuItem) getItem(index);

        LinearLayout llParent=itemView.findViewById(R.id.llParent);
        View tvDivider = itemView.findViewById(R.id.tvDivider);

        int maxWidth=DisplayUtils.dpToPx(context,15);
        int sizeOfList=getItemList().size();

        ImageView ivMenu = itemView.findViewById(R.id.ivMenu);

        ivMenu.setImageDrawable(item.getMenuDrawable());

        TextView textView = itemView.findViewById(R.id.tvTitle);
        textView.setText(item.getTitle());
        int defaultColor = ca.getResourceColor(R.color.colorCoolGray);
        // INVISIBLE rather than GONE keeps the divider's space in the layout, so rows with and
        // without a divider take the same room.
        if(item.isHasDivider()){
            tvDivider.setVisibility(View.VISIBLE);
        }else{
            tvDivider.setVisibility(View.INVISIBLE);
        }

        Drawable mWrappedDrawable = item.getMenuDrawable();
        // The row at the selected position gets the theme's colorPrimaryDark, and every other row
        // gets colorCoolGray.
        int colorToUse = index == getSelectedPosition() ?
                ca.getResourceColorByAttr(R.attr.colorPrimaryDark) : defaultColor;
        try{
            mWrappedDrawable.setTint(colorToUse);
            ivMenu.setImageDrawable(mWrappedDrawable);

        }catch(Exception ex){

        }
        // The filled row is passed to the base adapter's getView, and whatever that returns is
        // what the list shows.
        return super.getView(index, itemView, viewGroup);
    }
}
