/*
 * Lists the groups a post can go to, each row showing a name and a member count, and highlights
 * the group whose id matches selectedGroupId. The list passed to the constructor is shared with
 * the ArrayAdapter base class; loadSubGroups appends to it, and getCount and getItem read it
 * directly. The entry with id "public" shows fixed labels instead of a profile. The filter never
 * narrows the list.
 */
package com.belralor.lormetra.features.main.news.createpost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;

import java.util.ArrayList;

public class PostToGroupsSelectionAdapter extends ArrayAdapter<Member> {

    /**
     * This is the same list instance the constructor passes to super, so appending here also
     * changes the base class's data.
     */
    private ArrayList<Member> groupsList;
    private String filterValue = "";
    private String selectedGroupId;
    private CommonActions ca;

    /**
     * performFiltering returns empty results and publishResults only redraws, so text typed into
     * an attached view leaves every group visible.
     */
    Filter myFilter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            notifyDataSetChanged();
        }
    };

    public PostToGroupsSelectionAdapter(Context context, ArrayList<Member> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        groupsList = objects;
        ca = new CommonActions(context);
    }

    public void setSelectedGroupId(String groupId) {
        this.selectedGroupId = groupId;
    }

    /**
     * A null argument adds nothing but still triggers a redraw.
     */
    public void loadSubGroups(ArrayList<Member> groups) {
        if(null != groups){
            groupsList.addAll(groups);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches ids without regard to case. It returns null when nothing matches, including when no
     * id has been set, because equalsIgnoreCase(null) is false.
     */
    public Member getSelectedGroup() {
        for (Member group : groupsList) {
            if (group.Idenedi.equalsIgnoreCase(selectedGroupId)) {
                return group;
            }
        }
        return null;
    }

    @Override
    public Member getItem(int i) {
        return groupsList.get(i);
    }

    @Override
    public int getCount() {
        return groupsList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Member group = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_news_post_to_spinner, parent, false);
        }

        LinearLayout llCont = convertView.findViewById(R.id.llCont);
        TextView tvGroupName = convertView.findViewById(R.id.tvGroupName);
        TextView tvGroupMembers = convertView.findViewById(R.id.tvGroupMembers);

        // Recycled row views may still carry the highlight, so the default colors are set again on
        // every call before the highlight check.
        llCont.setBackgroundColor(ca.getResourceColor(R.color.white));
        tvGroupName.setTextColor(ca.getResourceColor(R.color.black));
        tvGroupMembers.setTextColor(ca.getResourceColor(R.color.black));


        if(group.Idenedi.equals("public")){
            tvGroupName.setText(ca.getResourceString(R.string.label_public));
            tvGroupMembers.setText(ca.getResourceString(R.string.label_everyone_can_view_and_share));
        } else {
            tvGroupName.setText(group.getProfile().getFirstName());
            tvGroupMembers.setText(group.GroupSummary.getNumberOfMembers() + " " + ca.getResourceString(R.string.label_members));
        }

        // setSelectedGroupId must be called before rows are drawn, because a null id throws here.
        // This match is case-sensitive, unlike the one in getSelectedGroup.
        if (selectedGroupId.equals(group.Idenedi)) {
            llCont.setBackgroundColor(ca.getResourceColor(R.color.colorPaleGreyThree));
            tvGroupName.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimary));
            tvGroupMembers.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimary));
        }

        return convertView;
    }


    @Override
    public Filter getFilter() {
        return myFilter;
    }

}
