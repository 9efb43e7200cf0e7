/*
 * Shows the "more tab" rows in a PowerMenu list and lets group rows (custom tab type 6) open and
 * close their sub-tabs in place. getView binds each row: it sets the icon, shows the arrow only on
 * group rows and points it by the group's isExpanded flag, shades sub-tab rows and tints the
 * selected row. Tapping an arrow goes through onGroupArrowClick and upDownArrow to showHideRow.
 * showHideRow either removes a group's sub-tab items and stores them in groupsHasshMap under the
 * group key, or puts them back right after the group row. The open/closed state lives in the
 * items' group data flags and in that map, so a group's children can only come back after the
 * group has been closed once.
 */
package com.belralor.lormetra.features.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.skydoves.powermenu.MenuBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreTabMenuAdapter  extends MenuBaseAdapter<MoreTabMenuItem> {
    /**
     * Read by getView to hide the icon on every row, and changed only through setHideIcon.
     */
    boolean hideIcon = false;
    /**
     * Starts at -1, is set to 1 when a group arrow click is handled, and is reset to 0 at the end
     * of showHideRow.
     */
    int isGroupArrowClick=-1;
    /**
     * Maps a group key to the sub-tab items taken out of the list when that group closed;
     * showHideRow reads the entry back when the group opens, and a later close of the same group
     * replaces it.
     */
    HashMap<String,ArrayList<MoreTabMenuItem>>groupsHasshMap=new HashMap<String,ArrayList<MoreTabMenuItem>>();

    public void setOriginalList(List<MoreTabMenuItem> moreTabs) {

    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {

        Context context = viewGroup.getContext();
        CommonActions cA = new CommonActions(context);
        final MoreTabMenuViewHolder holder;
        // A fresh row is inflated only when there is no recycled view; the holder goes into the
        // view's tag so later binds skip the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_more_tab_menu, null, false);
            holder = new MoreTabMenuViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MoreTabMenuViewHolder) view.getTag();
        }

        final MoreTabMenuItem menuItem = (MoreTabMenuItem) getItem(index);
        holder.ivMenu.setImageDrawable(menuItem.getMenuDrawable());
        // Runs before the background check below, because that check reads the isSubTab flags this
        // call sets.
        setSubTabBit(menuItem);
        holder.ivarrow.setVisibility(View.VISIBLE);

        // custom tab type 6 is a group tab
        if (cA.getCustomTabType(menuItem.getMainTabMenu()) != 6) {
            holder.ivarrow.setVisibility(View.GONE);
        }
        // The arrow image is set even when the arrow is hidden, because a recycled view may later
        // be bound to a group row.
        if (menuItem.getMainTabMenu().getGroupTabOrderMenuData().getIsExpanded() == 1){
            holder.ivarrow.setImageDrawable(cA.getResourceDrawable(R.drawable.ic_arrow_up));

        }else {
            holder.ivarrow.setImageDrawable(cA.getResourceDrawable(R.drawable.ic_arrow_down));

        }

        // Reset to white first so a recycled view does not keep the sub-group shade; only sub-tab
        // rows whose addRow flag is not 1 get subgroupbg.
        holder.llParent.setBackgroundColor(cA.getResourceColor(R.color.white));
        if (menuItem.getMainTabMenu().getGroupTabOrderMenuData().getIsSubTab() ==1 && menuItem.getMainTabMenu().
                        getGroupTabOrderMenuData().getAddRow() !=1){
            holder.llParent.setBackgroundColor(cA.getResourceColor(R.color.subgroupbg));
        }
        // The listener is set again on every bind so that it captures this row's item and holder,
        // not those of a row the view showed before.
        holder.ivarrow.setOnClickListener(v ->{
            onGroupArrowClick(cA,menuItem,holder);
        });

        holder.tvTitle.setText(menuItem.getTitle());
        int menuIconColor = cA.getResourceColor(R.color.colorCoolGray);
        Drawable drawable = menuItem.getMenuDrawable();

        // The highlight colour is used when the data flag isSelected is 1, or otherwise when this
        // index is the adapter's selected position; all other rows get cool gray, and the title
        // and icon share the colour.
        if (menuItem.getMainTabMenu().getGroupTabOrderMenuData().getIsSelected() == 1) {
            menuIconColor = cA.getResourceColorByAttr(R.attr.colorPrimaryDark);
        } else {
            if (index == getSelectedPosition()) {
                menuIconColor = cA.getResourceColorByAttr(R.attr.colorPrimaryDark);
            }
        }
        holder.tvTitle.setTextColor(menuIconColor);

        // If the item has no drawable, setTint throws and the catch leaves the icon as it was set
        // above.
        try {
            drawable.setTint(menuIconColor);
            holder.ivMenu.setImageDrawable(drawable);
        } catch (Exception e) {
            //do nothing
        }

        if (isHideIcon()) {
            holder.ivMenu.setVisibility(View.GONE);
        }
        return super.getView(index, view, viewGroup);
    }

    /**
     * Only group rows react. Opening a closed group first closes every other open group, so at
     * most one group stays open. For example, with A open and B closed, tapping B stores A's
     * sub-tabs and then puts back B's.
     */
    private void onGroupArrowClick(CommonActions ca,MoreTabMenuItem menuItem,final MoreTabMenuViewHolder finalHolder){
        if (ca.getCustomTabType(menuItem.getMainTabMenu()) == 6) {
           isGroupArrowClick=1;
            if (menuItem.getMainTabMenu().getGroupTabOrderMenuData().getIsExpanded() == 0) {
                // collapse any other expanded group first
                for (int i = 0; i < getItemList().size(); i++) {
                   if (getItemList().get(i).getMainTabMenu().getGroupTabOrderMenuData().getIsExpanded() == 1){
                       upDownArrow(ca, getItemList().get(i), finalHolder.ivarrow);
                   }
                }
            }
            upDownArrow(ca,menuItem,finalHolder.ivarrow);
        }

    }
    /**
     * Toggles on the current flag: an open group gets a down arrow, the tag "notopen" and is
     * closed (show 0); a closed group gets an up arrow, the tag "open" and is opened (show 1).
     */
    private void upDownArrow(CommonActions ca, MoreTabMenuItem menuItem,ImageView ivarrow){
        if (menuItem.getMainTabMenu().getGroupTabOrderMenuData().getIsExpanded() == 1) {
            ivarrow.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_arrow_down));
            ivarrow.setTag("notopen");
            showHideRow(menuItem, 0,ivarrow);
        } else {
            ivarrow.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_arrow_up));
            ivarrow.setTag("open");
            showHideRow(menuItem, 1,ivarrow);
        }

    }
    /**
     * Sets isSubTab to 1 on each listed item whose key is in this item's subTabs; it never sets
     * the flag back to 0.
     */
    private  void setSubTabBit(MoreTabMenuItem menuItem){
        ArrayList<String> subTabs = menuItem.getMainTabMenu().getGroupTabOrderMenuData().getSubTabs();
        for (int i = 0; i < getItemList().size(); i++) {
            MoreTabMenuItem swi = getItemList().get(i);
            MainTabsViewPagerItem.MainTabMenu swg = swi.getMainTabMenu();
            if (subTabs.contains(swi.getMainTabMenu().getGroupTabOrderMenuData().getKey())){
                swg.getGroupTabOrderMenuData().setIsSubTab(1);
            }
        }
        notifyDataSetChanged();
    }
   /**
    * show 0 closes the group and show 1 opens it; any other value changes nothing except the click
    * flag reset at the end.
    */
   private void  showHideRow(MoreTabMenuItem menuItem,int show,ImageView ivarrow){
        String groupkey = menuItem.getMainTabMenu().getGroupTabOrderMenuData().getKey();
        ArrayList<MoreTabMenuItem> originalMoreTabsList=new ArrayList<>();
        if (show == 0){

            originalMoreTabsList.clear();
            menuItem.getMainTabMenu().getGroupTabOrderMenuData().setIsExpanded(0);
            ArrayList<MoreTabMenuItem> newlist = new ArrayList<>();
            ArrayList<MoreTabMenuItem> removeSubTabs = new ArrayList<>();
            ArrayList<String> subTabs = menuItem.getMainTabMenu().getGroupTabOrderMenuData().getSubTabs();
            // The loop walks a copy of the list so that removeItem on the adapter does not shift
            // the indexes being read.
            newlist.addAll(getItemList());
            for (int i = 0; i < newlist.size(); i++) {
                MoreTabMenuItem swi = newlist.get(i);
                MainTabsViewPagerItem.MainTabMenu swg = swi.getMainTabMenu();
                if (subTabs.contains(swi.getMainTabMenu().getGroupTabOrderMenuData().getKey())){
                    swg.getGroupTabOrderMenuData().setIsSubTab(1);
                    removeSubTabs.add(swi);
                    removeItem(swi);

                }else {
                    originalMoreTabsList.add(swi);
                }


            }
            // The map is written only when something was removed, so closing a group whose
            // children are already gone keeps the list stored earlier.
            if(removeSubTabs.size() > 0){

                if (groupsHasshMap.get(groupkey) != null){
                    groupsHasshMap.put(groupkey,null);
                }
                groupsHasshMap.put(groupkey,removeSubTabs);

            }

            notifyDataSetChanged();

        }else if (show == 1){
            originalMoreTabsList.clear();
            menuItem.getMainTabMenu().getGroupTabOrderMenuData().setIsExpanded(1);
            ArrayList<MoreTabMenuItem> newlist = new ArrayList<>();
            // Rebuilds the list and inserts the stored children right after the matching group
            // row; for example [A, G, B] with G mapped to [s1, s2] becomes [A, G, s1, s2, B]. The
            // map entry is kept.
            for (int i = 0; i < getItemList().size(); i++) {
                MoreTabMenuItem swi = getItemList().get(i);
                newlist.add(swi);
                String subgroupName = swi.getMainTabMenu().getGroupTabOrderMenuData().getKey();
                if (groupkey.equalsIgnoreCase(subgroupName)){
                   ArrayList<MoreTabMenuItem> menutabs = groupsHasshMap.get(subgroupName);
                    if(menutabs != null){
                        newlist.addAll(menutabs);
                    }

                }
            }
            clearItems();
            addItemList(newlist);
            originalMoreTabsList.addAll(newlist);
        }
       if (isGroupArrowClick == 1){
           isGroupArrowClick=0;
       }
    }
    /**
     * Holds the icon, title, arrow and parent layout views found in one inflated row.
     */
    public static class MoreTabMenuViewHolder extends RecyclerView.ViewHolder {

        ImageView ivMenu;
        TextView tvTitle;
        ImageView ivarrow;
        RelativeLayout llParent;

        MoreTabMenuViewHolder(View itemView) {

            super(itemView);
            ivMenu = itemView.findViewById(R.id.ivMenu);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivarrow = itemView.findViewById(R.id.ivarrow);
            llParent = itemView.findViewById(com.lormetra.stemexe.R.id.llParent);
        }
    }

    public boolean isHideIcon() {
        return hideIcon;
    }

    public void setHideIcon(boolean hideIcon) {
        this.hideIcon = hideIcon;
    }
}
