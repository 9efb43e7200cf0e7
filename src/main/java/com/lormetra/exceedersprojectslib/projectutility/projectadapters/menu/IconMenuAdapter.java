/*
 * Fills each row of a PowerMenu popup with an icon and a title taken from an IconPowerMenuItem,
 * reusing the row view when the list hands one back and inflating row_menu_items otherwise.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.menu.IconPowerMenuItem;
import com.skydoves.powermenu.MenuBaseAdapter;

public class IconMenuAdapter extends MenuBaseAdapter<IconPowerMenuItem> {

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        // A null view means no recycled row is available; inflating with attachToRoot false lets
        // the list attach the new row itself.
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_menu_items, viewGroup, false);
        }

        IconPowerMenuItem item = (IconPowerMenuItem) getItem(index);

        ImageView imageView = ((ImageView) view.findViewById(R.id.item_icon));
        imageView.setImageDrawable(item.getIcon());

        TextView title = view.findViewById(R.id.item_title);
        title.setText(item.getTitle());

        // The filled row is passed on to the base adapter's getView, and whatever it returns is
        // the row shown.
        return super.getView(index, view, viewGroup);
    }
}
