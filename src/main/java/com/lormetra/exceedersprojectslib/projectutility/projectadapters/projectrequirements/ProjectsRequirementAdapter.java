/*
 * Binds requirement records to RecyclerView cards in one of two modes chosen by the viewtype
 * string. "Default" rows each show one requirement, while any other value shows group rows that
 * each nest an adapter of this same class, in "Default" mode, for the group's child requirements.
 * Tapping a default row opens the requirement detail screen, or, when a selection type is set,
 * picks it as the single selected item and posts it to the Handler. Tapping a group row toggles
 * its expansion and may post the group to the Handler so its children can be supplied through
 * UpdateProjectlist.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.ProjectRequirementDetailActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsTagsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One instance serves one list level. A group-level instance and each nested child instance keep
 * separate fields, except the static activity reference, which they all share.
 */
public class ProjectsRequirementAdapter extends RecyclerView.Adapter<ProjectsRequirementAdapter.ViewHolder>{

    private static String LOG_TAG = "ProjectsAdapter";
    /**
     * Held by reference, not copied, so AddAll, the card edit methods and the setPosition call in
     * binding all change the caller's list and its records.
     */
    private List<ProjectsRequirementsDAO> mRequiemrents;
    /**
     * Static, so every instance and every ViewHolder use the activity passed to the most recently
     * constructed adapter. Nested adapters are built with the same activity as their parent.
     */
    private static Activity context;
    InputMethodManager imm = null;
    ProjectsDAO mProject;
    /**
     * When true, the plain requirement row layout is used even if viewtype is not "Default".
     * Nested child adapters are always built with true.
     */
    boolean isExpanedView = false;
    String searched_text;
    Handler mHandler;
    /**
     * Must not be null, since it is compared with equals in the constructor, in binding and in
     * click handling. "State", "Priority" and "Pro" also choose how group headers are decorated.
     */
    String viewtype = "";
    /**
     * Only group-mode adapters get a set. It collects the nested child adapters created while
     * binding, and UpdateCardOnPosition searches them.
     */
    Set<ProjectsRequirementAdapter> allAdapters = null;
    /**
     * A non-empty value turns a default-row tap from opening the detail screen into a
     * single-choice selection.
     */
    String type_selection = null;
    /**
     * Record to show as selected, matched by requirement id on every bind until ResetAllSelection
     * clears it.
     */
    ProjectsRequirementsDAO mSelected;
    /**
     * searched_text must be non-null because binding reads its length. The input method manager is
     * fetched once here and is used to hide the soft keyboard after a card tap.
     */
    public ProjectsRequirementAdapter(List<ProjectsRequirementsDAO> mRequiemrents, Activity context,String searched_text,ProjectsDAO mProject,Handler mHandler,boolean isExpanedView,String viewtype,String type_selection,ProjectsRequirementsDAO mSelected) {
        this.mRequiemrents = mRequiemrents;
        this.context = context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mProject = mProject;
        this.mHandler = mHandler;
        this.isExpanedView = isExpanedView;
        this.viewtype = viewtype;
        this.type_selection = type_selection;
        this.mSelected = mSelected;
        // Group-mode adapters start with an empty insertion-ordered set for nested adapters, while
        // "Default" adapters keep it null and never read it.
        if (!viewtype.equals("Default")){
            if (allAdapters != null){
                allAdapters.clear();
                allAdapters = null;
            }
            allAdapters = new LinkedHashSet<>();
        }
    }
    @Override
    public ProjectsRequirementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = null;
            if (isExpanedView){
                mView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_projects_card_requirement, parent, false);
            }else{
                if (!viewtype.equals("Default")){
                    mView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_projects_card_requirement_groups, parent, false);
                }else {
                    mView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_projects_card_requirement, parent, false);
                }
            }
            return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectsRequirementAdapter.ViewHolder holder, int position) {
        // Writes the bound index onto the record itself. Every bind rewrites it, so after a
        // refresh it follows the list's current order.
        mRequiemrents.get(position).setPosition(position);
        // While a search is active, the full title is shown with the search text highlighted, and
        // no collapse toggle is set up.
        if (searched_text.length() > 0){
            holder.projectRequirementName.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text,mRequiemrents.get(position).getTitle()));
        }else{
                if (mRequiemrents.get(position).getTitle() != null) {
                    // Titles over 50 characters start collapsed. The view's tag records the state,
                    // "col" for truncated and "exp" for full, and each tap swaps both text and
                    // tag. For example, a 70-character title first shows the toSubStr result, a
                    // tap shows all 70 characters, and another tap truncates it again.
                    if (mRequiemrents.get(position).getTitle().length() > 50){
                        holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mRequiemrents.get(position).getTitle(),50));
                        holder.projectRequirementName.setTag("col");
                        holder.projectRequirementName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String tag = (String) holder.projectRequirementName.getTag();
                                if (tag != null){
                                    if (tag.equals("col")){
                                        holder.projectRequirementName.setTag("exp");
                                        holder.projectRequirementName.setText(mRequiemrents.get(position).getTitle());
                                    }else if (tag.equals("exp")){
                                        holder.projectRequirementName.setTag("col");
                                        holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mRequiemrents.get(position).getTitle(),50));
                                    }
                                }
                            }
                        });
                    }else{
                        // Short titles clear the tag, so a listener left over from a recycled
                        // long-title bind reads null and does nothing.
                        holder.projectRequirementName.setTag(null);
                        holder.projectRequirementName.setText(mRequiemrents.get(position).getTitle());
                    }
                }
        }

        // Uses the same collapse scheme as the title, with a 100-character limit. Any exception
        // here is swallowed, and the rest of the card still binds.
        try {
            if (mRequiemrents.get(position).getDescription() != null) {
                if (mRequiemrents.get(position).getDescription().length() > 100) {
                    holder.description.setText(ProjectsShared.getInstance().toSubStr(mRequiemrents.get(position).getDescription(), 100));
                    holder.description.setTag("col");
                    holder.description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String tag = (String) holder.description.getTag();
                            if (tag != null) {
                                if (tag.equals("col")) {
                                    holder.description.setTag("exp");
                                    holder.description.setText(mRequiemrents.get(position).getDescription());
                                } else if (tag.equals("exp")) {
                                    holder.description.setTag("col");
                                    holder.description.setText(ProjectsShared.getInstance().toSubStr(mRequiemrents.get(position).getDescription(), 100));
                                }
                            }
                        }
                    });
                } else {
                    holder.description.setTag(null);
                    holder.description.setText(mRequiemrents.get(position).getDescription());
                }
            }
        } catch (Exception e) {
        }
        try {
            // The bug marker shows only when the record reports open bugs.
            if (mRequiemrents.get(position).isHasOpenBugs()) {
                holder.hasbug.setVisibility(View.VISIBLE);
            } else {
                holder.hasbug.setVisibility(View.GONE);
            }
        }catch (Exception e){}
            try {
                // The label stays empty and the initial color is kept when the state is not 1, 2
                // or 3, or is 3 but neither cancelled, completed nor closed. Cancelled is tested
                // first, so a record that is both cancelled and completed shows "Cancelled".
                String color = "#00aeef";
                String label = "";
                if (mRequiemrents.get(position).getState() == 1) {
                    label = "Open";
                    color = "#0da3e5";
                } else if (mRequiemrents.get(position).getState() == 2) {
                    label = "In Progress";
                    color = "#668cf1";
                } else if (mRequiemrents.get(position).getState() == 3) {
                    if (mRequiemrents.get(position).isCancelled()) {
                        label = "Cancelled";
                        color = "#f35d5d";
                    } else if (mRequiemrents.get(position).isCompleted() || mRequiemrents.get(position).isClosed()) {
                        label = "Completed";
                        color = "#55a70b";
                    }
                }
                holder.projectStatusName.setText(label);
                // One color tints both the text and the label's background drawable. SRC_IN keeps
                // the drawable's shape and replaces its color.
                holder.projectStatusName.setTextColor(Color.parseColor(color));
                holder.projectStatusName.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

                holder.totals.setText("" + mRequiemrents.get(position).getDeliverableCount());
                holder.totals_percentage.setText(mRequiemrents.get(position).getTotalReqPercentage() + "%");

                // Signer and date appear only when the signer list is non-empty. Otherwise the
                // icons are hidden and the date field reads "Not Signed".
                if (mRequiemrents.get(position).getSignedByUsers() != null && mRequiemrents.get(position).getSignedByUsers().size() > 0) {
                    holder.icons_div.setVisibility(View.VISIBLE);
                    holder.signed_by.setText(mRequiemrents.get(position).getLastSignedBy());
                    holder.signed_on.setText(ProjectsShared.getInstance().getDisplayDateTime(mRequiemrents.get(position).getLastSignedDate(), false));
                } else {
                    holder.icons_div.setVisibility(View.GONE);
                    holder.signed_by.setText("");
                    holder.signed_on.setText("Not Signed");
                }
            }catch (Exception e){}
        // Priorities 1 to 4 map to Low, Medium, High and Critical, and each shows exactly one
        // matching indicator. Any other value changes none of these views, so they keep what an
        // earlier bind of this holder set.
        switch (mRequiemrents.get(position).getPriority()) {
            case 1:{
                holder.status_requirement.setText("Low");
                holder.low_state.setVisibility(View.VISIBLE);
                holder.medium_state.setVisibility(View.GONE);
                holder.high_state.setVisibility(View.GONE);
                holder.critical_state.setVisibility(View.GONE);
            }
            break;
            case 2:{
                holder.status_requirement.setText("Medium");
                holder.low_state.setVisibility(View.GONE);
                holder.medium_state.setVisibility(View.VISIBLE);
                holder.high_state.setVisibility(View.GONE);
                holder.critical_state.setVisibility(View.GONE);
            }
            break;
            case 3:{
                holder.status_requirement.setText("High");
                holder.low_state.setVisibility(View.GONE);
                holder.medium_state.setVisibility(View.GONE);
                holder.high_state.setVisibility(View.VISIBLE);
                holder.critical_state.setVisibility(View.GONE);
            }
            break;
            case 4:{
                holder.status_requirement.setText("Critical");
                holder.low_state.setVisibility(View.GONE);
                holder.medium_state.setVisibility(View.GONE);
                holder.high_state.setVisibility(View.GONE);
                holder.critical_state.setVisibility(View.VISIBLE);
            }
            break;
        }

        // Planned status 0, 1 and 2 give grey, green and red filled circles with white text. Other
        // values leave the view as it was last bound.
        if (mRequiemrents.get(position).getPlannedStatus() == 0){
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        }else if (mRequiemrents.get(position).getPlannedStatus() == 1){
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        }else if (mRequiemrents.get(position).getPlannedStatus() == 2){
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        }

        // Actual status 0 gives a grey filled circle, 1 a green outline with dark primary text, 2
        // green filled and 4 red filled. A value of 3 or any other value falls through with no
        // change.
        if (mRequiemrents.get(position).getActualStatus() == 0){
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        }else
            if (mRequiemrents.get(position).getActualStatus() == 1){
                holder.act_status.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_lineouter_circle));
                holder.act_status.setVisibility(View.VISIBLE);
        }else
                if (mRequiemrents.get(position).getActualStatus() == 2){
                    holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
                    holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
                    holder.act_status.setVisibility(View.VISIBLE);
        }
        else
                    if (mRequiemrents.get(position).getActualStatus() == 4){
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        }
        // The listener captures the position from bind time and reads the record from the list
        // only when tapped.
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (viewtype.equals("Default")){
                        // With no selection type, a tap opens the detail screen. The project and
                        // this requirement go in as serializable extras, with request code 1 for
                        // the result.
                        if (type_selection == null || type_selection.length() <= 0){
                            Intent mIntent = new Intent(context, ProjectRequirementDetailActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                            mBundle.putSerializable(ProjectsRequirementsDAO.BUNDLE_KEY, mRequiemrents.get(position));
                            mIntent.putExtras(mBundle);
                            context.startActivityForResult(mIntent,1);

                        }else{
                            // In selection mode, the tap becomes a single-choice pick. Returning
                            // here skips the keyboard hiding below.
                            ResetAllSelection(mRequiemrents.get(position));
                            return;
                        }
                    }else{
                            // On a group tap, the expanded flag flips and the list redraws first,
                            // so the group opens or closes at once whether or not its children are
                            // loaded.
                            ResetList(mRequiemrents.get(position));
                            // Group already holds its requirements; only toggling is needed
                            if (mRequiemrents.get(position).getRequirements() != null && mRequiemrents.get(position).getRequirements().size() > 0){
                                return;
                            }
                            // Only groups that report records are posted, with the group record
                            // itself as the message object.
                            if (!viewtype.equals("Default") && mRequiemrents.get(position).getRecordCount() > 0){
                                Message message = new Message();
                                message.obj = mRequiemrents.get(position);
                                mHandler.sendMessage(message);
                            }
                    }
                // Hides the soft keyboard whenever some view in the activity holds focus.
                View currentFocus = context.getCurrentFocus();
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus
                            .getWindowToken(), 0);
                }
            }
        });
        try {
            // Labels are drawn each bind by a new tags adapter in the flexbox list. With no
            // labels, both the tag list and the empty-category text are hidden.
            if (mRequiemrents.get(position).getLabels() != null && mRequiemrents.get(position).getLabels().size() > 0) {
                holder.mTagsAdapter = new ProjectsTagsAdapter(mRequiemrents.get(position).getLabels(), context);
                holder.tags_list.setAdapter(holder.mTagsAdapter);
                holder.tags_list.setVisibility(View.VISIBLE);
            } else {
                holder.tags_list.setVisibility(View.GONE);
                holder.empty_category.setVisibility(View.GONE);
            }
        }catch (Exception e){}

            // Group rows replace the detail arrow and bottom section with the rotating expand
            // indicator.
            if (!viewtype.equals("Default")){
                holder.arrow.setVisibility(View.GONE);
                holder.image_group.setVisibility(View.VISIBLE);
                holder.bottom_div.setVisibility(View.GONE);
            }else{
                holder.arrow.setVisibility(View.VISIBLE);
                holder.image_group.setVisibility(View.GONE);
                holder.bottom_div.setVisibility(View.VISIBLE);
            }
            if (!viewtype.equals("Default")){
                // A group with loaded children gets a new nested adapter on each bind. It runs in
                // "Default" mode with no search text and the expanded layout, and it shares the
                // handler, selection type and selected record, so child taps act like top-level
                // default rows.
                if (mRequiemrents.get(position).getRequirements() != null && mRequiemrents.get(position).getRequirements().size() > 0) {
                    holder.projectAdapter = new ProjectsRequirementAdapter(mRequiemrents.get(position).getRequirements(), context,"", mProject, mHandler, true, "Default", type_selection,mSelected);
                    holder.project_list.setAdapter(holder.projectAdapter);
                    holder.progressbar.setVisibility(View.GONE);
                } else {
                    // Without children, the nested list is emptied and the progress bar keeps its
                    // previous visibility.
                    holder.projectAdapter = null;
                    holder.project_list.setAdapter(null);
                }
                try {
                    // Each nested adapter is recorded once, so a later UpdateCardOnPosition can
                    // find the child list holding a card. If the group has no loaded children,
                    // nothing is recorded.
                    if (allAdapters != null && holder.projectAdapter != null){
                        if (!allAdapters.contains(holder.projectAdapter)) {
                            allAdapters.add(holder.projectAdapter);
                        }
                    }
                }catch (Exception e){}
            }
        // Expanded rows show the nested list and turn the indicator to 90 degrees. Collapsed rows
        // hide the list and turn it to 270, the angle the holder starts with.
        if (mRequiemrents.get(position).isExpanded()) {
            holder.projects_list_view.setVisibility(View.VISIBLE);
            holder.image_group.setRotation(90);
        } else {
            holder.projects_list_view.setVisibility(View.GONE);
            holder.image_group.setRotation(270);
        }
        try {
            // Header decoration depends on viewtype and the group's title. "State" colors a side
            // bar by state name, and unknown titles get the Open color. "Priority" or "Pro" shows
            // a priority icon, and an unlisted title keeps the previous icon. A null title makes
            // the string switch throw, and the catch then skips the count text as well.
            if (viewtype != null && viewtype.length() > 0) {
                if (viewtype.equals("State")) {
                    holder.group_icon.setVisibility(View.GONE);
                    holder.bar_gourp.setVisibility(View.VISIBLE);
                    switch (mRequiemrents.get(position).getTitle()) {
                        case "Open":{
                            holder.bar_gourp.setBackgroundColor(Color.parseColor("#1da9e7"));
                        }
                        break;
                        case "In Progress":{
                            holder.bar_gourp.setBackgroundColor(Color.parseColor("#6E92F2"));

                        }
                        break;
                        case "Completed":{
                            holder.bar_gourp.setBackgroundColor(Color.parseColor("#86c04f"));
                        }break;
                        case "Cancelled":{
                            holder.bar_gourp.setBackgroundColor(Color.parseColor("#e21b24"));
                        }break;
                        case "Closed":{
                            holder.bar_gourp.setBackgroundColor(Color.parseColor("#86c04f"));
                        }
                        break;
                        default:{
                            holder.bar_gourp.setBackgroundColor(Color.parseColor("#1da9e7"));
                        }
                        break;
                    }
                } else if (viewtype.equals("Priority") || viewtype.equals("Pro")) {
                    holder.group_icon.setVisibility(View.VISIBLE);
                    holder.bar_gourp.setVisibility(View.GONE);
                    switch (mRequiemrents.get(position).getTitle()) {

                        case "Critical":{
                            holder.group_icon.setImageDrawable(context.getDrawable(R.drawable.ic_critical));
                        }break;
                        case "High":{
                            holder.group_icon.setImageDrawable(context.getDrawable(R.drawable.ic_high));
                        }break;
                        case "Medium":{
                            holder.group_icon.setImageDrawable(context.getDrawable(R.drawable.ic_medium));
                        }break;
                        case "Low":{
                            holder.group_icon.setImageDrawable(context.getDrawable(R.drawable.ic_low));
                        }break;
                    }
                }else if (viewtype.equals("Default")){
                    holder.group_icon.setVisibility(View.GONE);
                    holder.bar_gourp.setVisibility(View.GONE);
                }
            }else{
                holder.group_icon.setVisibility(View.GONE);
                holder.bar_gourp.setVisibility(View.GONE);
            }
            // The record count is shown in parentheses, so 12 becomes "(12)".
            holder.count.setText("(" +mRequiemrents.get(position).getRecordCount()+")" );
        }catch (Exception e){}
        // The highlight is redrawn from each record's own flag only when a selection type is set.
        if (type_selection != null && type_selection.length() > 0){
            try{
                if (mRequiemrents.get(position).isSelectedForSelection()){
                    holder.rounder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
                }else{
                    holder.rounder.setBackgroundDrawable(null);
                }

        }catch (Exception e){}
        }
        try {

        // Whatever the selection type, the record whose requirement id matches mSelected is
        // highlighted and flagged on each bind, until ResetAllSelection clears mSelected.
        if (mSelected != null && mSelected.getRequirementId() == mRequiemrents.get(position).getRequirementId()){
            holder.rounder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
            mRequiemrents.get(position).setSelectedForSelection(true);
        }
        }catch (Exception e){}
    }

    /**
     * Returns the base default, so the adapter reports no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * The base default gives every item the same view type. The layout is chosen per adapter, not
     * per item.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null by the time the RecyclerView asks for items.
        return mRequiemrents.size();
    }

    public void RefreshList() {
        // Redraws every row, which in group mode also rebuilds each nested adapter.
        this.notifyDataSetChanged();
    }

    public List<ProjectsRequirementsDAO> getAllItemList() {
        return mRequiemrents;
    }

    /**
     * Appends to the end of the list. Does nothing when no list was given.
     */
    public void AddAll(List<ProjectsRequirementsDAO> newAdd) {
        if (mRequiemrents != null) {
            mRequiemrents.addAll(newAdd);
            RefreshList();
        }
    }

    /**
     * In "Default" mode, the old object at position is removed and the new one is inserted at the
     * same index, so with five rows and position 2, five rows remain and only index 2 changes. In
     * group mode, the new record's group id is compared with the ids of the records in each
     * recorded nested adapter, and each matching child list has its record at position replaced. A
     * group id of 0 or less, or an empty set, changes nothing, and an out-of-range position throws
     * from List.get.
     */
    public void UpdateCardOnPosition(ProjectsRequirementsDAO mRequirement, int position) {
        if (viewtype.equals("Default")){
            if (mRequiemrents != null) {
                ProjectsRequirementsDAO mExistingDeliverable = GetCardFromPosition(position);
                if (mExistingDeliverable != null) {
                    mRequiemrents.remove(mExistingDeliverable);
                }
                mRequiemrents.add(position, mRequirement);
                RefreshList();
            }
        }else{
            if (allAdapters != null && allAdapters.size() > 0){
                if (mRequirement.getGroupId()>0) {
                    for (ProjectsRequirementAdapter mAdapter : allAdapters) {
                        List<ProjectsRequirementsDAO> mRecords = mAdapter.getAllItemList();
                        for (ProjectsRequirementsDAO mData : mRecords) {
                            if (mRequirement.getGroupId() == mData.getId()) {
                                ProjectsRequirementsDAO mExistingDeliverable = mAdapter.GetCardFromPosition(position);
                                if (mExistingDeliverable != null) {
                                    mRecords.remove(mExistingDeliverable);
                                }
                                mRecords.add(position, mRequirement);
                                mAdapter.RefreshList();
                                // Leaves this child list after one replacement, which also avoids
                                // iterating a list that was just modified. The outer loop still
                                // visits the remaining adapters.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the first record with the same requirement id, not necessarily the same object. The
     * list is redrawn even when nothing matched.
     */
    public void RemoveCardOnPosition(ProjectsRequirementsDAO mProjectsRequirementCard) {
        if (mRequiemrents != null) {
            ProjectsRequirementsDAO mExistingDeliverable = null;
            for (ProjectsRequirementsDAO mDeliverables : mRequiemrents) {
                if (mDeliverables.getRequirementId() == mProjectsRequirementCard.getRequirementId()) {
                    mExistingDeliverable = mDeliverables;
                    break;
                }
            }
            if (mExistingDeliverable != null) {
                mRequiemrents.remove(mExistingDeliverable);
            }
            RefreshList();
        }
    }

    /**
     * Position may range from 0 to the list size, and List.add throws outside that range.
     */
    public void AddCardOnPosition(ProjectsRequirementsDAO mProjectsRequirementCard, int position) {
        if (mRequiemrents != null) {
            mRequiemrents.add(position, mProjectsRequirementCard);
            RefreshList();
        }
    }

    /**
     * Returns null only when there is no list. An invalid position throws instead.
     */
    public ProjectsRequirementsDAO GetCardFromPosition(int position) {
        if (mRequiemrents != null) {
            return mRequiemrents.get(position);
        }
        return null;
    }

    /**
     * Finds the group by getId, attaches the loaded children and marks the group expanded, so the
     * next bind builds its nested adapter and shows the list. A null or empty list on either side
     * changes nothing and skips the refresh, and any exception is swallowed.
     */
    public void UpdateProjectlist(int requirementid, List<ProjectsRequirementsDAO> mRequirements) {
        try {
            if (mRequirements != null && mRequirements.size() > 0 && mRequiemrents != null && mRequiemrents.size() > 0) {
                for (ProjectsRequirementsDAO mDeliverables : mRequiemrents) {
                    if (mDeliverables.getId() == requirementid) {
                        mDeliverables.setRequirements(mRequirements);
                        mDeliverables.setExpanded(true);
                        break;
                    }
                }
                RefreshList();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Flips the given record's expanded flag and redraws. The record need not belong to this list,
     * but nothing happens while this list is empty.
     */
    public void ResetList(ProjectsRequirementsDAO mData){
        try {
            if (mRequiemrents != null && mRequiemrents.size() > 0) {
                if (mData != null) {
                    if (mData.isExpanded()) {
                        mData.setExpanded(false);
                    } else {
                        mData.setExpanded(true);
                    }
                }
                RefreshList();
            }
        }catch (Exception e){}
    }
    /**
     * Clears the selection flag on every record in this adapter's list and clears mSelected, then
     * flags the chosen record, redraws and posts it to the handler. Passing null clears the flags
     * with no redraw and no message. Each child adapter resets only its own rows.
     */
    public void ResetAllSelection(ProjectsRequirementsDAO mProjectsRequirements) {
        if (mRequiemrents != null && mRequiemrents.size() > 0) {
            for (ProjectsRequirementsDAO mData : mRequiemrents) {
                mData.setSelectedForSelection(false);
            }
            mSelected = null;
            if (mProjectsRequirements != null) {
                mProjectsRequirements.setSelectedForSelection(true);
                RefreshList();
                if (mHandler != null) {
                    Message message = new Message();
                    message.obj = mProjectsRequirements;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Holds view references for both row layouts, along with the row's tags adapter and nested
     * requirement adapter, both of which binding replaces.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView projectStatusName, projectRequirementName,totals,totals_percentage,planned_status,act_status,status_requirement,description,signed_by,signed_on,empty_category,count;
        LinearLayout cvProjectCard,critical_state,low_state,medium_state,high_state,icons_div,bottom_div,projects_list_view;
        LinearLayout hasbug;
        LinearLayout rounder;
        ImageView arrow,image_group;
        View bar_gourp;
        ImageView group_icon;
        RecyclerView project_list,tags_list;
        RecyclerView.LayoutManager mProjectsLayout;
        ProjectsTagsAdapter mTagsAdapter;
        FlexboxLayoutManager mTagsLayout;
        ProjectsRequirementAdapter projectAdapter;
        ProgressBar progressbar;
        public ViewHolder(View itemView) {
            super(itemView);
            hasbug = itemView.findViewById(R.id.hasbug);
            description = itemView.findViewById(R.id.description);
            rounder = itemView.findViewById(R.id.rounder);
            bar_gourp =  itemView.findViewById(R.id.bar_gourp);
            group_icon = itemView.findViewById(R.id.group_icon);
            icons_div = itemView.findViewById(R.id.icons_div);
            bottom_div = itemView.findViewById(R.id.bottom_div);
            projectStatusName = itemView.findViewById(R.id.projectStatusName);
            empty_category = itemView.findViewById(R.id.empty_category);
            arrow = itemView.findViewById(R.id.arrow);
            count = itemView.findViewById(R.id.count);
            image_group = itemView.findViewById(R.id.image_group);
            // Starts collapsed at 270 degrees, the same angle binding uses for a collapsed group.
            image_group.setRotation(270);
            progressbar = itemView.findViewById(R.id.progressbar);
            projects_list_view = itemView.findViewById(R.id.projects_list_view);

            project_list = itemView.findViewById(R.id.project_list);
            // The layout manager is built on the static activity. A fixed size tells the nested
            // list that adapter changes do not alter its own dimensions.
            mProjectsLayout = new LinearLayoutManager(context);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            signed_by = itemView.findViewById(R.id.signed_by);
            signed_on = itemView.findViewById(R.id.signed_on);
            tags_list = itemView.findViewById(R.id.tags_list);
            // Tags are laid out in rows packed toward the start edge.
            mTagsLayout = new FlexboxLayoutManager(context);
            mTagsLayout.setFlexDirection(FlexDirection.ROW);
            mTagsLayout.setJustifyContent(JustifyContent.FLEX_START);
            tags_list.setLayoutManager(mTagsLayout);

            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            projectRequirementName = itemView.findViewById(R.id.projectRequirementName);
            planned_status = itemView.findViewById(R.id.planned_status);
            act_status = itemView.findViewById(R.id.act_status);
            status_requirement = itemView.findViewById(R.id.status_requirement);
            totals = itemView.findViewById(R.id.totals);
            totals_percentage = itemView.findViewById(R.id.totals_percentage);

            critical_state = itemView.findViewById(R.id.critical_state);
            high_state = itemView.findViewById(R.id.high_state);
            medium_state = itemView.findViewById(R.id.medium_state);
            low_state = itemView.findViewById(R.id.low_state);

        }
    }
}
