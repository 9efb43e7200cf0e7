/*
 * Renders requirement records as RecyclerView cards, either as a flat list (view type "Default")
 * or as group headers that each nest a child adapter of this same class for their own
 * requirements. Binding turns each record's title, description, state, priority, planned and
 * actual status, signatures, labels and selection flag into row views. Tapping a card either opens
 * the detail screen (flat) or toggles a group's expansion and, when the group has no children yet,
 * posts the group record to the handler so the caller can load them and pass them back through
 * UpdateProjectlist. Selection lives on the records themselves. A grouped parent keeps its child
 * adapters in a shared set so selection queries and counts cover every group, and each selection
 * change sends the selected count through the handler.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PhasesRequirementAdapter extends RecyclerView.Adapter<PhasesRequirementAdapter.ViewHolder> {
    private static String LOG_TAG = PhasesRequirementAdapter.class.getSimpleName();
    /**
     * Holds the caller's list by reference, not a copy, so AddAll and record updates here also
     * change the caller's list.
     */
    private List<ProjectsRequirementsDAO> mRequiemrents ;
    /**
     * Static, so every instance, including nested child adapters, shares one Activity; the most
     * recent constructor call sets it for all of them.
     */
    private static Activity context ;
    InputMethodManager imm = null;
    /**
     * A non-empty value switches binding to highlight mode; child adapters are always built with
     * "", so nested rows never highlight.
     */
    String searched_text;
    ProjectsDAO mProject;
    /**
     * Receives two kinds of Message.obj: an Integer holding the selected count, or a
     * ProjectsRequirementsDAO group whose children should be loaded. A receiver has to check the
     * type.
     */
    Handler mHandler;
    boolean isExpanedView=false;
    /**
     * "Default" means a flat list; any other value (such as "State", "Priority" or "Pro") makes
     * this a group view.
     */
    String viewtype="";
    /**
     * Passed on unchanged to the child adapters created while binding.
     */
    boolean isSelection=false;
    boolean isGroupView=false;
    /**
     * Created only in group view and stays null in flat view; it holds the child adapters of bound
     * groups.
     */
    Set<PhasesRequirementAdapter> allAdapters=null;
    /**
     * Set by a grouped parent on its child adapters, so a checkbox tap in a child row reports the
     * count across all groups.
     */
    PhasesRequirementAdapter parentAdapter=null;

    /**
     * Stores the inputs and derives isGroupView from viewtype. For example, "State" gives a group
     * view and "Default" a flat one. A null viewtype throws at the equals call.
     */
    public PhasesRequirementAdapter(List<ProjectsRequirementsDAO> Phases,
                                    Activity mActivity, String searchText,
                                    ProjectsDAO projectsDAO,
                                    Handler handler,
                                    boolean isExpanedView,
                                    String viewtype,boolean isSelection) {
        this.mRequiemrents = Phases;
        context = mActivity;
        this.searched_text = searchText;
        // Fetched once here and used only to hide the soft keyboard when a card is tapped.
        imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        this.mProject=projectsDAO;
        this.mHandler=handler;
        this.isExpanedView=isExpanedView;
        this.viewtype=viewtype;
        if(viewtype.equals("Default")){
            this.isGroupView=false;
        }else{
            this.isGroupView=true;
        }

        this.isSelection=isSelection;

        if(isGroupView){
            if(allAdapters!=null) {
                allAdapters.clear();
                allAdapters=null;
            }
            // Insertion order is kept, so aggregated selection results follow the order in which
            // groups were bound.
            allAdapters=new LinkedHashSet<>();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view=null;
        if(isExpanedView){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_projects_card_requirement_phase, viewGroup, false);
        }else if(isGroupView){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_projects_card_requirement_groups, viewGroup, false);
        }else{
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_projects_card_requirement_phase, viewGroup, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Writes the current adapter position back onto the record.
        mRequiemrents.get(position).setPosition(position);
        // When search text is present, the title is only highlighted and the description shows in
        // full. Truncation and tap-to-expand are skipped. A null searched_text throws here.
        if(searched_text.length()>0){
            holder.projectRequirementName.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text,
                    mRequiemrents.get(position).getTitle()));
            holder.description.setText(mRequiemrents.get(position).getDescription());
            // Clearing the tag makes any click listener left on a recycled view find no tag and do
            // nothing.
            holder.description.setTag(null);
        }else {
            if (mRequiemrents.get(position).getTitle() != null) {
                // Titles over 50 characters show truncated. The tag "col" (collapsed) and "exp"
                // (expanded) records which form is showing, so one tap toggles between the full
                // text and the truncation. Titles of 50 or fewer characters clear the tag, so an
                // earlier listener on a recycled view does nothing.
                if (mRequiemrents.get(position).getTitle().length() > 50) {
                    holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mRequiemrents.get(position).getTitle(), 50));
                    holder.projectRequirementName.setTag("col");
                    holder.projectRequirementName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tags=(String)holder.projectRequirementName.getTag();
                            if(tags!=null) {
                                if (tags.equals("col")) {
                                    holder.projectRequirementName.setTag("exp");
                                    holder.projectRequirementName.setText(mRequiemrents.get(position).getTitle());
                                } else if (tags.equals("exp")) {
                                    holder.projectRequirementName.setTag("col");
                                    holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mRequiemrents.get(position).getTitle(), 50));
                                }
                            }
                        }
                    });
                } else {
                    holder.projectRequirementName.setText(mRequiemrents.get(position).getTitle());
                    holder.projectRequirementName.setTag(null);
                }
            }
            if (mRequiemrents.get(position).getDescription() != null) {
                // Descriptions over 150 characters use the same "col"/"exp" tag toggle as titles.
                // For example, a 200-character description first shows its 150-character
                // truncation, and a tap shows all 200 characters.
                if (mRequiemrents.get(position).getDescription().length() > 150) {
                    holder.description.setText(ProjectsShared.getInstance().toSubStr(mRequiemrents.get(position).getDescription(), 150));
                    holder.description.setTag("col");
                    holder.description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tags=(String)holder.description.getTag();
                            if(tags!=null){
                                if(tags.equals("col")){
                                    holder.description.setTag("exp");
                                    holder.description.setText(mRequiemrents.get(position).getDescription());
                                }else if(tags.equals("exp")){
                                    holder.description.setTag("col");
                                    holder.description.setText(ProjectsShared.getInstance().toSubStr(mRequiemrents.get(position).getDescription(), 150));
                                }
                            }
                        }
                    });
                } else {
                    // Descriptions of 150 characters or fewer are shown in full.
                    holder.description.setText(mRequiemrents.get(position).getDescription());
                }
            }
        }
        // State 1 shows "Open" and state 2 "In Progress", both in blue with the open badge. State
        // 3 shows the close badge in green and picks its label by checking cancelled before
        // completed, so a record flagged both ways reads "Cancelled". Any other state leaves the
        // label empty and the badge background null.
        Drawable draw=null;
        String state="";
        String colour ="#00aeef";
        if(mRequiemrents.get(position).getState()==1) {
            draw = context.getResources().getDrawable(R.drawable.draw_project_status_open);
            state = "Open";
        }else if(mRequiemrents.get(position).getState()==2) {
            draw = context.getResources().getDrawable(R.drawable.draw_project_status_open);
            state = "In Progress";
        }else if(mRequiemrents.get(position).getState()==3) {
            if(mRequiemrents.get(position).isCancelled()){
                state = "Cancelled";
            }else if(mRequiemrents.get(position).isCompleted()){
                state = "Completed";
            }else{
                state = "Closed";
            }
            draw = context.getResources().getDrawable(R.drawable.draw_project_status_close);
            colour ="#62BC16";
        }
        // An exception anywhere in this block skips its remaining steps without surfacing.
        try {
            holder.projectStatusName.setText(state);
            holder.projectStatusName.setTextColor(Color.parseColor(colour));
            holder.projectStatusName.setBackground(draw);

            // Concatenating with "" produces a String, so setText takes the CharSequence overload
            // rather than treating a number as a resource ID.
            holder.totals.setText(mRequiemrents.get(position).getDeliverableCount()+"");
            holder.totals_percentage.setText(mRequiemrents.get(position).getTotalReqPercentage()+"%");

            // The signature row shows only when signedByUsers is non-empty; otherwise the name is
            // blanked and "Not Signed" is shown.
            if(mRequiemrents.get(position).getSignedByUsers()!=null && mRequiemrents.get(position).getSignedByUsers().size()>0){
                holder.icons_div.setVisibility(View.VISIBLE);
                holder.signed_by.setText(mRequiemrents.get(position).getLastSignedBy());
                holder.signed_on.setText(ProjectsShared.getInstance().getDisplayDateTime(mRequiemrents.get(position).getLastSignedDate(),false));
            }else{
                holder.icons_div.setVisibility(View.GONE);
                holder.signed_by.setText("");
                holder.signed_on.setText("Not Signed");
            }


        }catch(Exception ex){

        }

        // Priorities 1 to 4 map to Low, Medium, High and Critical, and each shows exactly one of
        // the four indicator views. Any other value leaves these views as the recycled row last
        // set them.
        int priority=mRequiemrents.get(position).getPriority();
        switch(priority){
            case 1:
                holder.status_requirement.setText("Low");
                holder.low_state.setVisibility(View.VISIBLE);
                holder.medium_state.setVisibility(View.GONE);
                holder.high_state.setVisibility(View.GONE);
                holder.critical_state.setVisibility(View.GONE);
                break;
            case 2:
                holder.status_requirement.setText("Medium");
                holder.low_state.setVisibility(View.GONE);
                holder.medium_state.setVisibility(View.VISIBLE);
                holder.high_state.setVisibility(View.GONE);
                holder.critical_state.setVisibility(View.GONE);
                break;
            case 3:
                holder.status_requirement.setText("High");
                holder.low_state.setVisibility(View.GONE);
                holder.medium_state.setVisibility(View.GONE);
                holder.high_state.setVisibility(View.VISIBLE);
                holder.critical_state.setVisibility(View.GONE);
                break;
            case 4:
                holder.status_requirement.setText("Critical");
                holder.low_state.setVisibility(View.GONE);
                holder.medium_state.setVisibility(View.GONE);
                holder.high_state.setVisibility(View.GONE);
                holder.critical_state.setVisibility(View.VISIBLE);
                break;
        }

        // Planned status 0, 1 and 2 map to grey, green and red filled circles with white text;
        // other values change nothing.
        if(mRequiemrents.get(position).getPlannedStatus()==0){
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        }else if(mRequiemrents.get(position).getPlannedStatus()==1){
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        }else if(mRequiemrents.get(position).getPlannedStatus()==2){
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        }

        // Actual status 0 is grey filled, 1 a green outline with primaryDark text, 2 green filled
        // and 4 red filled; other values, including 3, change nothing.
        if(mRequiemrents.get(position).getActualStatus()==0){
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        }else if(mRequiemrents.get(position).getActualStatus()==1){
            holder.act_status.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_lineouter_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        }else if(mRequiemrents.get(position).getActualStatus()==2){
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        }else if(mRequiemrents.get(position).getActualStatus()==4){
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        }
        try {
            // Selection
            holder.image_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the record's own selected flag, so the selection survives rebinding
                    // and recycling.
                    if (mRequiemrents.get(position).isSelected()) {
                        mRequiemrents.get(position).setSelected(false);
                    }else{
                        mRequiemrents.get(position).setSelected(true);
                    }
                    if(mHandler!=null){
                        Message msg=new Message();
                        // A child row asks its grouped parent, so the count covers every group.
                        // For example, with 2 selected in group A and 1 in group B, selecting one
                        // more in A sends 4.
                        msg.obj=(parentAdapter!=null)?parentAdapter.GetAllSelectedCount():GetAllSelectedCount();
                        mHandler.sendMessage(msg);
                    }
                    // Rebinds only this adapter, which redraws the checkbox and the selected
                    // background.
                    RefreshList();
                }
            });

            // Visibility follows the record's selectionAvailable flag, which SelectionAvailable
            // sets.
            if (mRequiemrents.get(position).isSelectionAvailable()) {
                holder.image_checkbox.setVisibility(View.VISIBLE);
            } else {
                holder.image_checkbox.setVisibility(View.GONE);
            }

            // The highlight background is set or cleared on every bind, so recycled cards never
            // keep a stale selection look.
            if (mRequiemrents.get(position).isSelected()) {
                holder.image_checkbox.setChecked(true);
                holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
            } else {
                holder.image_checkbox.setChecked(false);
                holder.cvProjectCard.setBackgroundDrawable(null);
            }
        }catch(Exception ex){

        }
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a flat list the tap opens the detail screen with request code 1, passing the
                // project and the tapped record as serializable extras.
                if(viewtype.equals("Default")) {
                    Intent nextScreen = new Intent(context, ProjectRequirementDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    bundle.putSerializable(ProjectsRequirementsDAO.BUNDLE_KEY, mRequiemrents.get(position));
                    nextScreen.putExtras(bundle);
                    context.startActivityForResult(nextScreen, 1);
                }else{
                    // Toggles this group's expansion before deciding anything else. The toggle
                    // happens even when no children will be loaded.
                    ResetList(mRequiemrents.get(position));
                    // Children already loaded means the toggle is enough; the early return also
                    // skips hiding the keyboard.
                    if(mRequiemrents.get(position).getRequirements()!=null && mRequiemrents.get(position).getRequirements().size()>0){
                        return;
                    }else {
                        if (mHandler != null) {
                            // Only groups that report records are sent to the handler, which is
                            // expected to load their children and hand them back through
                            // UpdateProjectlist.
                            if (mRequiemrents.get(position).getRecordCount() > 0) {
                                Message msg = new Message();
                                msg.obj = mRequiemrents.get(position);
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                }
                // Hides the soft keyboard from whichever view currently holds focus.
                View view = context.getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        try {
            if (mRequiemrents.get(position).getLabels() != null && mRequiemrents.get(position).getLabels().size() > 0) {
                // A new tags adapter is built on every bind for the record's labels, shown in the
                // flex layout set up in ViewHolder.
                holder.mTagsAdapter = new ProjectsTagsAdapter(mRequiemrents.get(position).getLabels(), context);
                holder.tags_list.setAdapter(holder.mTagsAdapter);
                holder.tags_list.setVisibility(View.VISIBLE);
            } else {
                holder.tags_list.setVisibility(View.GONE);
                holder.empty_category.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }
        // Group rows hide the arrow and the bottom section and show the expand indicator; flat
        // rows do the reverse.
        if(isGroupView){
            holder.arrow.setVisibility(View.GONE);
            holder.image_group.setVisibility(View.VISIBLE);
            holder.bottom_div.setVisibility(View.GONE);
        }else{
            holder.arrow.setVisibility(View.VISIBLE);
            holder.image_group.setVisibility(View.GONE);
            holder.bottom_div.setVisibility(View.VISIBLE);
        }
        if(mRequiemrents.get(position).getRequirements() != null
                    &&  mRequiemrents.get(position).getRequirements().size() > 0 ){
                // A fresh child adapter is made on every bind. It gets no search text, the
                // expanded row layout and the "Default" view type, so tapping a child row opens
                // the detail screen.
                holder.projectAdapter = new PhasesRequirementAdapter(mRequiemrents.get(position).getRequirements(), context, "", mProject, mHandler, true, "Default",isSelection);
                holder.project_list.setAdapter(holder.projectAdapter);
                // The progress bar is hidden once children are present.
                holder.progressbar.setVisibility(View.GONE);

                // Only a grouped parent collects its child adapters. GetAllSelected,
                // GetAllSelectedCount, getItemsCount, SetSelectition and SelectionAvailable read
                // this set in group view, not the parent's own rows. Each bind makes a new adapter,
                // so an earlier adapter for the same child list is replaced in the set.
                if(isGroupView){
                    try {
                        holder.projectAdapter.parentAdapter = this;
                        if (allAdapters != null) {
                            Iterator<PhasesRequirementAdapter> it = allAdapters.iterator();
                            while (it.hasNext()) {
                                // Lists are compared by identity (==), so only an adapter built
                                // over this very child list is removed.
                                if (it.next().getAllItemList() == holder.projectAdapter.getAllItemList()) {
                                    it.remove();
                                }
                            }
                            if (!allAdapters.contains(holder.projectAdapter)) {
                                allAdapters.add(holder.projectAdapter);
                            }
                        }
                    }catch(Exception ex){}
                }

        }

        // Expanded groups show the nested list with the indicator turned to 90 degrees. Collapsed
        // groups hide it and turn the indicator to 270, matching the ViewHolder's starting
        // rotation.
        if(mRequiemrents.get(position).isExpanded()){
            holder.projects_list_view.setVisibility(View.VISIBLE);
            holder.image_group.setRotation(90);
        }else{
            holder.projects_list_view.setVisibility(View.GONE);
            holder.image_group.setRotation(270);
        }


        // Header decoration depends on viewtype and on the record's title. A null title makes the
        // switch throw, and the catch then skips the count update too.
        try{
            if(viewtype!=null && viewtype.length()>0){
                if(viewtype.equals("State")) {
                    holder.group_icon.setVisibility(View.GONE);
                    holder.bar_gourp.setVisibility(View.VISIBLE);
                    // "State" groups show a coloured bar chosen by title. Titles other than the
                    // four listed keep the recycled bar colour.
                    switch (mRequiemrents.get(position).getTitle()) {
                        case "Open":
                            holder.bar_gourp.setBackgroundColor(Color.parseColor("#0da3e5"));
                            break;
                        case "InProgress":
                            holder.bar_gourp.setBackgroundColor(Color.parseColor("#668cf1"));
                            break;
                        case "Completed":
                            holder.bar_gourp.setBackgroundColor(Color.parseColor("#55a70b"));
                            break;
                        case "Cancelled":
                            holder.bar_gourp.setBackgroundColor(Color.parseColor("#f35d5d"));
                            break;
                    }
                }else  if(viewtype.equals("Priority") || viewtype.equals("Pro")) {
                    holder.group_icon.setVisibility(View.VISIBLE);
                    holder.bar_gourp.setVisibility(View.GONE);
                    // Priority groups show an icon chosen by title. Unmatched titles keep the
                    // recycled icon.
                    switch (mRequiemrents.get(position).getTitle()) {
                        case "Low":
                            holder.group_icon.setImageDrawable(context.getDrawable(R.drawable.ic_low));
                            break;
                        case "Medium":
                            holder.group_icon.setImageDrawable(context.getDrawable(R.drawable.ic_medium));
                            break;
                        case "High":
                            holder.group_icon.setImageDrawable(context.getDrawable(R.drawable.ic_high));
                            break;
                        case "Critical":
                            holder.group_icon.setImageDrawable(context.getDrawable(R.drawable.ic_critical));
                            break;
                    }
                }else  if(viewtype.equals("Default")){
                    holder.group_icon.setVisibility(View.GONE);
                    holder.bar_gourp.setVisibility(View.GONE);
                }
            }else{
                holder.group_icon.setVisibility(View.GONE);
                holder.bar_gourp.setVisibility(View.GONE);
            }
            // Shows the record count in parentheses, for example 12 becomes "(12)".
            holder.count.setText("("+mRequiemrents.get(position).getRecordCount()+")");
        }catch(Exception ex){

        }

    }

    @Override
    public int getItemCount() {
        // Reads the held list directly, so a null list throws here.
        return mRequiemrents.size();
    }
    @Override
    public long getItemId(int position) {
        // Defers to the base class, which gives no stable IDs.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so every row reports a single view type. The layout choice is
        // made by flags in onCreateViewHolder, not per position.
        return super.getItemViewType(position);
    }

    /**
     * Looks up every row view once so binding never searches the hierarchy again. It also sets up
     * the nested requirements list and the tags list, both built with the shared static Activity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        PhasesRequirementAdapter projectAdapter;
        RecyclerView project_list;
        RecyclerView.LayoutManager mProjectsLayout;
        LinearLayout cvProjectCard;
        TextView projectRequirementName,projectStatusName;
        ImageView arrow,image_group,group_icon;
        TextView description,status_requirement,planned_status,act_status,signed_on,signed_by,count,totals,totals_percentage;
        TextView empty_category;
        RecyclerView tags_list;
        FlexboxLayoutManager mTagsLayout;
        ProjectsTagsAdapter mTagsAdapter;
        LinearLayout projects_list_view ;
        ProgressBar progressbar;
        View bar_gourp;

        LinearLayout icons_div,bottom_div;
        CheckBox image_checkbox;
        LinearLayout critical_state,high_state,medium_state,low_state;

        public ViewHolder(View v) {
            super(v);
            bar_gourp =  v.findViewById(R.id.bar_gourp);
            group_icon = v.findViewById(R.id.group_icon);
            image_checkbox = v.findViewById(R.id.image_checkbox);
            icons_div = v.findViewById(R.id.icons_div);
            bottom_div = v.findViewById(R.id.bottom_div);
            arrow = v.findViewById(R.id.arrow);
            projectStatusName = v.findViewById(R.id.projectStatusName);
            description = v.findViewById(R.id.description);
            empty_category = v.findViewById(R.id.empty_category);
            image_group = v.findViewById(R.id.image_group);
            progressbar = v.findViewById(R.id.progressbar);
            projects_list_view = v.findViewById(R.id.projects_list_view);
            project_list = v.findViewById(R.id.project_list);

            // Starts at 270 degrees, the collapsed orientation that onBindViewHolder also uses.
            image_group.setRotation(270);
            mProjectsLayout = new LinearLayoutManager(context);
            // Marks the nested list as fixed-size, so its content changes do not make it measure
            // itself again.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            signed_by = v.findViewById(R.id.signed_by);
            signed_on = v.findViewById(R.id.signed_on);
            tags_list = v.findViewById(R.id.tags_list);
            // A row-direction flexbox places tags side by side and wraps them onto new lines as
            // needed.
            mTagsLayout = new FlexboxLayoutManager(context);
            mTagsLayout.setFlexDirection(FlexDirection.ROW);

            /* JustifyContent值有四种：

            flex-start（默认）：左对齐
            flex-end：右对齐
            center： 居中
            space-between：两端对齐，项目之间的间隔都相等。
            space-around：每个项目两侧的间隔相等。所以，项目之间的间隔比项目与边框的间隔大一倍*/
            mTagsLayout.setJustifyContent(JustifyContent.FLEX_START);

            tags_list.setLayoutManager(mTagsLayout);

            count = (TextView) v.findViewById(R.id.count);
            cvProjectCard = v.findViewById(R.id.cvProjectCard);
            projectRequirementName = v.findViewById(R.id.projectRequirementName);
            planned_status = v.findViewById(R.id.planned_status);
            act_status = v.findViewById(R.id.act_status);
            status_requirement = v.findViewById(R.id.status_requirement);
            totals = v.findViewById(R.id.totals);
            totals_percentage = v.findViewById(R.id.totals_percentage);

            critical_state = v.findViewById(R.id.critical_state);
            high_state = v.findViewById(R.id.high_state);
            medium_state = v.findViewById(R.id.medium_state);
            low_state = v.findViewById(R.id.low_state);

        }
    }

    /**
     * Rebinds every row of this adapter only. A parent and its children are refreshed separately.
     */
    public void RefreshList(){
        PhasesRequirementAdapter.this.notifyDataSetChanged();
     }

    /**
     * Returns the live list, not a copy. A grouped parent uses it to match child adapters by
     * identity and to read their records.
     */
    public List<ProjectsRequirementsDAO>  getAllItemList(){
        return mRequiemrents;
    }
    /**
     * Appends to the held list, which is also the caller's list, then rebinds. A null held list is
     * ignored; a null argument throws from addAll.
     */
    public void  AddAll(List<ProjectsRequirementsDAO> mPRDAO) {
        if (mRequiemrents != null) {
            mRequiemrents.addAll(mPRDAO);
            RefreshList();
        }
    }

    /**
     * Returns null only when the held list is null. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public ProjectsRequirementsDAO GetCardFromPosition(int position){
        if (mRequiemrents != null) {
            return  mRequiemrents.get(position);
        }
        return null;
    }

    /**
     * Attaches loaded children to the first record whose ID equals parentId and marks it expanded,
     * so the next bind builds its child adapter and shows the nested list. For example, parentId 7
     * updates only the record with ID 7. Null or empty children do nothing. An unmatched ID still
     * refreshes. Exceptions are swallowed.
     */
    public void UpdateProjectlist(int parentId,List<ProjectsRequirementsDAO> Children){
        try {
            if (Children != null && Children.size() > 0) {

                if (mRequiemrents != null && mRequiemrents.size() > 0) {

                    for (ProjectsRequirementsDAO Phases : mRequiemrents) {

                        if (Phases.getId() == parentId) {

                            Phases.setRequirements(Children);

                            Phases.setExpanded(true);

                            break;
                        }
                    }

                    RefreshList();
                }
            }
        }catch(Exception ex){

        }
    }

    /**
     * Toggles the expansion flag of the given record, which need not belong to this list, then
     * rebinds. An empty or null held list skips both the toggle and the refresh.
     */
    public void ResetList(ProjectsRequirementsDAO mPermission){
        try {
            if ( mRequiemrents != null && mRequiemrents.size() > 0) {
                    if(mPermission!=null) {
                        if(mPermission.isExpanded()){
                            mPermission.setExpanded(false);
                        }else{
                            mPermission.setExpanded(true);
                        }
                    }
                RefreshList();
            }
        }catch(Exception ex){

        }
    }


    /**
     * In group view only records inside registered child adapters are read, so a group header's
     * own selected flag is ignored, and groups never bound with children contribute nothing. In
     * flat view the held list is read directly. Results follow adapter order, then list order.
     */
    public List<ProjectsRequirementsDAO>  GetAllSelected(){
        List<ProjectsRequirementsDAO> mTempPositions = new ArrayList<>();
        if(isGroupView){
            if (allAdapters != null && allAdapters.size()>0) {

                for (PhasesRequirementAdapter adapter : allAdapters) {

                    List<ProjectsRequirementsDAO> sub_positions = adapter.getAllItemList();

                    for (ProjectsRequirementsDAO Phases : sub_positions) {
                        if(Phases.isSelected()){
                            mTempPositions.add(Phases);
                        }
                    }
                }

            }
        }else{
            if (mRequiemrents != null && mRequiemrents.size()>0) {
                for (ProjectsRequirementsDAO Phases : mRequiemrents) {
                    if(Phases.isSelected()){
                        mTempPositions.add(Phases);
                    }
                }
            }
        }
        return mTempPositions;
    }

    /**
     * Group view sums the row counts of registered child adapters only. Flat view returns the held
     * list's size and throws if that list is null.
     */
    public int getItemsCount(){
        int count=0;
        if(isGroupView){
            if (allAdapters != null && allAdapters.size()>0) {
                for (PhasesRequirementAdapter adapter : allAdapters) {
                    count+=adapter.getItemCount();
                }
            }
        }else{
            count=mRequiemrents.size();
        }
        return count;
    }

    /**
     * Group view sets every child record's flag, refreshes each child adapter, then recounts and
     * sends the count, which is 0 when no groups are registered. The parent itself is not
     * refreshed. Flat view sets its own records, sends the count and then rebinds.
     */
    public void SetSelectition(boolean isselction){
        if(isGroupView){
            int count=0;
            if (allAdapters != null && allAdapters.size()>0) {

                for (PhasesRequirementAdapter adapter : allAdapters) {

                    List<ProjectsRequirementsDAO> sub_positions = adapter.getAllItemList();

                    for (ProjectsRequirementsDAO Phases : sub_positions) {
                        Phases.setSelected(isselction);
                    }
                    adapter.RefreshList();
                }
                for (PhasesRequirementAdapter adapter : allAdapters) {
                    count+= adapter.GetAllSelectedCount();
                }
            }
            if(mHandler!=null){
                Message msg=new Message();
                msg.obj=count;
                mHandler.sendMessage(msg);
            }
        }else {
            if (mRequiemrents != null && mRequiemrents.size() > 0) {
                for (ProjectsRequirementsDAO Phases : mRequiemrents) {
                    Phases.setSelected(isselction);
                }
            }
            if(mHandler!=null){
                Message msg=new Message();
                msg.obj=GetAllSelectedCount();
                mHandler.sendMessage(msg);
            }
            RefreshList();
        }
    }

    /**
     * Walks the same records as GetAllSelected and returns how many are selected. No message is
     * sent from here.
     */
    public int GetAllSelectedCount(){
        List<ProjectsRequirementsDAO> mTempPositions = new ArrayList<>();

        if(isGroupView){
            if (allAdapters != null && allAdapters.size()>0) {

                for (PhasesRequirementAdapter adapter : allAdapters) {

                    List<ProjectsRequirementsDAO> sub_positions = adapter.getAllItemList();

                    for (ProjectsRequirementsDAO Phases : sub_positions) {
                        if(Phases.isSelected()){
                            mTempPositions.add(Phases);
                        }
                    }
                }

            }
        }else{
            if (mRequiemrents != null && mRequiemrents.size()>0) {
                for (ProjectsRequirementsDAO Phases : mRequiemrents) {
                    if(Phases.isSelected()){
                        mTempPositions.add(Phases);
                    }
                }
            }
        }
        return mTempPositions.size();
    }

    /**
     * Shows or hides the checkbox on every reachable record. Turning selection off also clears
     * each record's selected flag. No count is sent to the handler. In flat view an empty list
     * skips the refresh.
     */
    public void SelectionAvailable(boolean isSelection){
        if(isGroupView){
            if (allAdapters != null && allAdapters.size()>0) {

                for (PhasesRequirementAdapter adapter : allAdapters) {

                    List<ProjectsRequirementsDAO> sub_positions = adapter.getAllItemList();

                    for (ProjectsRequirementsDAO Phases : sub_positions) {
                        Phases.setSelectionAvailable(isSelection);
                        if(!isSelection){
                            Phases.setSelected(false);
                        }
                    }
                    adapter.RefreshList();
                }

            }
        }else{
            if (mRequiemrents != null && mRequiemrents.size()>0) {
                for (ProjectsRequirementsDAO Phases : mRequiemrents) {
                    Phases.setSelectionAvailable(isSelection);
                    if(!isSelection){
                        Phases.setSelected(false);
                    }
                }
                RefreshList();
            }
        }
    }
}
