/*
 * Binds a list of sprint records to RecyclerView rows in one of two modes, chosen by whether a
 * Handler is supplied. With a Handler, each row is a group header showing a group title and count.
 * Tapping a group with no loaded children posts that record to the Handler. Once UpdateProjectlist
 * attaches children, taps toggle an expanded flag stored on the record itself, and that flag shows
 * a nested list bound by a new handler-less instance of this adapter. Without a Handler, each row
 * is a sprint card with contributions, status colors and sign-off details, and tapping it opens
 * ProjectSprintDetailActivity.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints;

import android.app.Activity;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.ProjectSprintDetailActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

import java.io.Serializable;
import java.util.List;

public class ProjectsGroupSprintAdapter extends RecyclerView.Adapter<ProjectsGroupSprintAdapter.ViewHolder> {
    private static String LOG_TAG = "ProjectsAdapter";

    /**
     * The Activity passed to this adapter's constructor. Nested adapters built in
     * onBindViewHolder pass the same context along.
     */
    private Activity context;
    /**
     * The list passed to the constructor, kept by reference rather than copied, so AddAll,
     * AddCardOnLast and RemoveCard change the caller's list too. In group mode each element is a
     * group that may carry child sprints; in card mode each element is one sprint.
     */
    private List<ProjectsSprintDAO> mSprints = null;
    InputMethodManager imm = null;
    /**
     * Non-empty text makes card titles show highlighted matches; nested adapters built in
     * onBindViewHolder always receive an empty string, so child titles are plain.
     */
    String searched_text;
    ProjectsDAO mProject;
    /**
     * Null selects card mode for both binding and clicks; non-null selects group mode, where taps
     * on unloaded groups are posted here as a Message.
     */
    Handler mHandler;
    /**
     * When true, onCreateViewHolder inflates the card layout even if a Handler is set; nested
     * adapters are always built with true.
     */
    boolean isExpanedView=false;
    /**
     * Read only in group mode: "Status" shows a colored bar per group, while "Default" or an empty
     * value hides both the bar and the group icon.
     */
    String viewtype="";

    public ProjectsGroupSprintAdapter(List<ProjectsSprintDAO> mCardCategory, Activity context, String searched_text, ProjectsDAO mProject, Handler mHandler, boolean isExpanedView, String viewtype) {
        this.mSprints = mCardCategory;
        this.context = context;
        this.searched_text = searched_text;
        // Fetched once here so each card click can hide the soft keyboard after starting the
        // detail screen.
        imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        this.mProject = mProject;
        this.mHandler = mHandler;
        this.isExpanedView = isExpanedView;
        this.viewtype=viewtype;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType keeps the default single type, so the layout depends only on
        // adapter-wide flags, never on the row. The group layout is used only when a Handler is
        // set and isExpanedView is false.
        View v=null;
        if(isExpanedView){
            v= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_sprint, parent, false);
        }
        else if(mHandler!=null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_sprint_groups, parent, false);
        }
        else{
            v= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_sprint, parent, false);
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception while filling the texts is swallowed, so the fields after the failing line
        // keep whatever a recycled holder showed. The click listener and the visibility code after
        // this block still run.
        try{
            if(mHandler==null){
                // A non-empty search string replaces the plain title with the text returned by
                // getSearchedTextHighlight for that title.
                if (searched_text.length() > 0) {
                    if (searched_text.length() > 0) {
                        holder.currentSprintTitle.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mSprints.get(position).getTitle()));
                    }
                } else {
                    holder.currentSprintTitle.setText( mSprints.get(position).getTitle());
                }
                // Both contribution values are rounded by getDecimalRound and shown with a percent
                // sign appended.
                holder.plannedContribution.setText(ProjectsShared.getInstance().getDecimalRound(Double.valueOf(mSprints.get(position).getPlannedContribution()))+"%");
                holder.actualContribution.setText(ProjectsShared.getInstance().getDecimalRound(Double.valueOf(mSprints.get(position).getActualContribution()))+"%");
                // Shown as completed over total, e.g. 3 completed of 5 deliverables gives "3/5".
                holder.currentSprintDeliverableCompleted.setText(mSprints.get(position).getDeliverableCompleted()+"/"+mSprints.get(position).getDeliverableCount());
                holder.customerSatisfaction.setText(mSprints.get(position).getCustomerSatisfaction()+"%");
                // The closed-by and owner texts are cleared when the sprint has no such name, so a
                // recycled holder does not keep a previous sprint's names.
                if(mSprints.get(position).getClosedByName()!=null&& mSprints.get(position).getClosedByName().length()>0)
                {
                    holder.closed_by.setText(mSprints.get(position).getClosedByName());
                }
                else {
                    holder.closed_by.setText("");
                }
                if(mSprints.get(position).getOwnerName()!=null&& mSprints.get(position).getOwnerName().length()>0)
                {
                    holder.owner_name.setText(mSprints.get(position).getOwnerName());
                }
                else {
                    holder.owner_name.setText("");
                }

                // Both branches set the same title color and clear the rounder background. Only
                // non-release rows set the sprint flag icon; release rows clear it.
                if(mSprints.get(position).isRelease()) {
                    holder.isSprint.setImageDrawable(null);
                    holder.currentSprintTitle.setTextColor(Color.parseColor("#2b3443"));
                    holder.rounder.setBackgroundDrawable(null);
                }
                else {
                    holder.isSprint.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sprint_flag_));
                    holder.isSprint.setColorFilter(Color.parseColor("#9c9da6"), PorterDuff.Mode.SRC_IN);
                    holder.currentSprintTitle.setTextColor(Color.parseColor("#2b3443"));
                    holder.rounder.setBackgroundDrawable(null);
                }

                holder.currentSprintStatus.setText(mSprints.get(position).getSprintStatus());
                // Hidden first so that only the Closed case below makes it visible again.
                holder.closed_row.setVisibility(View.GONE);
                // Only these four exact strings change the status color. Any other status text
                // keeps the color left on a recycled view.
                switch (mSprints.get(position).getSprintStatus()){
                    case "Upcoming":
                        holder.currentSprintStatus.setTextColor(Color.parseColor("#1DA9E7"));
                        holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#1DA9E7"), PorterDuff.Mode.SRC_IN );
                        break;
                    case "Current":
                        holder.currentSprintStatus.setTextColor(Color.parseColor("#8622B7"));
                        holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#8622B7"), PorterDuff.Mode.SRC_IN );
                        break;
                    case "PastDue":
                        holder.currentSprintStatus.setTextColor(Color.parseColor("#F46666"));
                        holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#F46666"), PorterDuff.Mode.SRC_IN );
                        break;
                    // closed_row is hidden before the switch and made visible only here, so only
                    // closed sprints show it.
                    case "Closed":
                        holder.currentSprintStatus.setTextColor(Color.parseColor("#5BAA15"));
                        holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#5BAA15"), PorterDuff.Mode.SRC_IN );
                        holder.closed_row.setVisibility(View.VISIBLE);
                        break;
                }

                // Runs after the switch on purpose: releases hide the closed row even when their
                // status is Closed, and also hide the owner row.
                if(mSprints.get(position).isRelease()) {
                    holder.owner_row.setVisibility(View.GONE);
                    holder.closed_row.setVisibility(View.GONE);
                }
                else {
                    holder.owner_row.setVisibility(View.VISIBLE);
                }

                // With at least one signer, the last signer and their formatted date are shown.
                // Otherwise the icons are hidden and the date text reads "Not Signed".
                if(mSprints.get(position).getSignedByUsers()!=null && mSprints.get(position).getSignedByUsers().size()>0){
                    holder.icons_div.setVisibility(View.VISIBLE);
                    holder.signed_by.setText(mSprints.get(position).getLastSignedBy());
                    holder.signed_on.setText(ProjectsShared.getInstance().getDisplayDateTime(mSprints.get(position).getLastSignedDate(),false));
                }
                else{
                    holder.icons_div.setVisibility(View.GONE);
                    holder.signed_by.setText("");
                    holder.signed_on.setText("Not Signed");
                }
            }
            else {
                // Has its own try so that a failure reading the title or count does not skip the
                // bar styling below.
                try{
                    holder.currentSprintTitle.setText(mSprints.get(position).getSprintGroupTitle());
                    // The group's sprint count is wrapped in parentheses, e.g. 4 gives "(4)".
                    holder.count.setText("("+mSprints.get(position).getSprintCount()+")");
                }
                catch (Exception ex){

                }
                try{
                    if(viewtype!=null && viewtype.length()>0)
                    {
                        // In "Status" view the group title doubles as a status name, and the bar
                        // takes the same color used for that status on sprint cards.
                        if(viewtype.equals("Status")){
                            holder.group_icon.setVisibility(View.GONE);
                            holder.bar_gourp.setVisibility(View.VISIBLE);
                            switch (mSprints.get(position).getSprintGroupTitle()){
                                case "Current":
                                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#8622B7"));
                                    break;
                                case "Upcoming":
                                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#1DA9E7"));
                                    break;
                                case "PastDue":
                                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#F46666"));
                                    break;
                                case "Closed":
                                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#5BAA15"));
                                    // A Closed group also reveals closed_row in the group layout.
                                    // Other groups do not hide it here, so a recycled holder can
                                    // keep it visible.
                                    holder.closed_row.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                        else if(viewtype.equals("Default") ){
                            holder.group_icon.setVisibility(View.GONE);
                            holder.bar_gourp.setVisibility(View.GONE);
                        }
                    }
                    else{
                        holder.group_icon.setVisibility(View.GONE);
                        holder.bar_gourp.setVisibility(View.GONE);
                    }
                }
                catch (Exception e){}
            }

        }
        catch (Exception e){

        }

        // The listener reads the item at the position captured when this row was bound.
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once children are loaded, a tap only toggles expansion and rebinds everything;
                // the early return skips the keyboard hiding at the end.
                if(mSprints.get(position).getSprints()!=null && mSprints.get(position).getSprints().size()>0)
                {
                    ExpandCollapseList(mSprints.get(position));
                    return;
                }
                else{

                    if(mHandler!=null) {
                        // Groups with a count of zero ignore taps. Otherwise the record is sent as
                        // msg.obj so the receiver can load its children, which UpdateProjectlist
                        // then attaches.
                        if(mSprints.get(position).getSprintCount()> 0){
                            Message msg = new Message();
                            msg.obj = mSprints.get(position);
                            mHandler.sendMessage(msg);
                        }
                    }
                    else{
                        // The project and the tapped sprint travel as Serializable extras under
                        // their DAOs' bundle keys. The activity is started for a result with
                        // request code 1.
                        Intent intent = new Intent(context, ProjectSprintDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                        bundle.putSerializable(ProjectsSprintDAO.BUNDLE_KEY, (Serializable) mSprints.get(position));
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, 1);
                        View view1 = context.getCurrentFocus();
                        if (view1 != null) {
                            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                        }
                    }

                }
                // Reached only when no children are loaded. In card mode this repeats the keyboard
                // hiding done just above.
                View view1 = context.getCurrentFocus();
                if (view1 != null) {
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
            }
        });

        // Group rows show the rotating image_group indicator instead of the arrow and bottom
        // divider; card rows do the reverse.
        if(mHandler!=null) {
            holder.arrow.setVisibility(View.GONE);
            holder.image_group.setVisibility(View.VISIBLE);
            holder.bottom_div.setVisibility(View.GONE);
        }
        else{
            holder.arrow.setVisibility(View.VISIBLE);
            holder.image_group.setVisibility(View.GONE);
            holder.bottom_div.setVisibility(View.VISIBLE);
        }

        if(mSprints.get(position).getSprints()!=null && mSprints.get(position).getSprints().size()>0){

            // Builds a fresh child adapter on every bind. With a null Handler and isExpanedView
            // true, child rows use the card layout and open the detail screen when tapped. The
            // progress bar is hidden once children exist.
            holder.projectAdapter = new ProjectsGroupSprintAdapter(mSprints.get(position).getSprints(), context, "", mProject, null,true, "");
            holder.project_list.setAdapter(holder.projectAdapter);
            holder.progressbar.setVisibility(View.GONE);

        }

        // The expanded flag lives on the record, so it survives rebinds. The indicator points at
        // 90 degrees when open and at 270 degrees when closed, matching the holder's initial
        // rotation.
        if(mSprints.get(position).isExpanded())
        {
            holder.projects_list_view.setVisibility(View.VISIBLE);
            holder.image_group.setRotation(90);
        }
        else{
            holder.projects_list_view.setVisibility(View.GONE);
            holder.image_group.setRotation(270);
        }

    }

    @Override
    public int getItemCount() {
        return mSprints.size();
    }
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
    /**
     * Delegates to the default, which returns 0 for every row, so group and card holders share one
     * view pool per adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    /**
     * Rebinds every visible row and carries no change detail, so item animations are not run for
     * the change.
     */
    public void RefreshList() {
        notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, because it needs the adapter's Activity to build the nested
     * list's layout manager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ProjectsGroupSprintAdapter projectAdapter;
        RecyclerView.LayoutManager mProjectsLayout;
        TextView plannedContribution, actualContribution, customerSatisfaction,count;
        LinearLayout icons_div,bottom_div, sign_row,sign_date_row,rounder,projects_list_view,cvProjectCard,closed_row,owner_row;
        View bar_gourp;
        TextView currentSprintTitle, currentSprintStatus, currentSprintDeliverableCompleted, signed_date, signed_by,owner_name,signed_on,closed_by;
        RecyclerView project_list;
        ProgressBar progressbar;
        ImageView signed,group_icon,arrow,image_group,isSprint;
        public ViewHolder(View v) {
            super(v);
            plannedContribution = v.findViewById(R.id.plannedContribution);
            actualContribution = v.findViewById(R.id.actualContribution);
            customerSatisfaction = v.findViewById(R.id.customerSatisfaction);
            bar_gourp = v.findViewById(R.id.bar_gourp);
            group_icon = v.findViewById(R.id.group_icon);

            this.icons_div=v.findViewById(R.id.icons_div);
            bottom_div= v.findViewById(R.id.bottom_div);
            arrow= v.findViewById(R.id.arrow);
            image_group= v.findViewById(R.id.image_group);
            // Starts at the collapsed orientation. onBindViewHolder then sets it to 90 or 270 from
            // the record's expanded flag.
            image_group.setRotation(270);
            progressbar= v.findViewById(R.id.progressbar);
            projects_list_view =v.findViewById(R.id.projects_list_view);
            project_list = v.findViewById(R.id.project_list);

            // Uses the adapter's Activity, not v.getContext(), for the nested list's layout
            // manager.
            mProjectsLayout = new LinearLayoutManager(context);
            // The nested list is set up once per holder; onBindViewHolder only swaps its adapter
            // when the row has children.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            signed_by=v.findViewById(R.id.signed_by);
            signed_on=v.findViewById(R.id.signed_on);

            count=v.findViewById(R.id.count);
            cvProjectCard = v.findViewById(R.id.cvProjectCard);
            rounder = v.findViewById(R.id.rounder);
            this.sign_row = v.findViewById(R.id.sign_row);
            this.sign_date_row = v.findViewById(R.id.sign_date_row);
            this.isSprint = v.findViewById(R.id.isSprint);
            this.signed=v.findViewById(R.id.signed);
            this.currentSprintTitle = v.findViewById(R.id.currentSprintTitle);
            this.currentSprintStatus =v.findViewById(R.id.currentSprintStatus);
            this.currentSprintDeliverableCompleted  = v.findViewById(R.id.currentSprintDeliverableCompleted);
            this.signed_date = v.findViewById(R.id.signed_date);
            this.signed_by=v.findViewById(R.id.signed_by);
            this.owner_name=v.findViewById(R.id.owner_name);
            this.closed_by=v.findViewById(R.id.closed_by);
            this.closed_row=v.findViewById(R.id.closed_row);
            this.owner_row=v.findViewById(R.id.owner_row);
        }

    }

    /**
     * Appends to the shared backing list and rebinds all rows. Does nothing when the adapter was
     * created with a null list.
     */
    public void AddAll(List<ProjectsSprintDAO> mSprints) {
        if(this.mSprints!=null) {
            this.mSprints.addAll(mSprints);
            RefreshList();
        }
    }

    public List<ProjectsSprintDAO> getAllItemList() {return mSprints;}

    /**
     * Appends the card after the current last element.
     */
    public void AddCardOnLast(ProjectsSprintDAO mcardSprint) {
        // Also a no-op on a null backing list; otherwise the whole list is rebound, not just the
        // new row.
        if(this.mSprints!=null) {
            this.mSprints.add(mcardSprint);
            RefreshList();
        }
    }

    /**
     * Returns null only when the backing list is null. An index outside 0 to size-1 makes List.get
     * throw.
     */
    public ProjectsSprintDAO GetCardFromPosition(int pos) {
        if(this.mSprints!=null) {
          return  this.mSprints.get(pos);
        }
        return null;
    }

    /**
     * List.remove(Object) drops the first element equal to the argument. The list is refreshed
     * even when nothing matched.
     */
    public void RemoveCard(ProjectsSprintDAO mcardSprint) {
        if(this.mSprints!=null) {
            this.mSprints.remove(mcardSprint);
            RefreshList();
        }
    }

    public void ChangePosition(int fromPosition, int toPosition){

    }

    /**
     * Skipped entirely when either list is null or empty. Otherwise the first element whose id
     * equals groupLevel receives the children and is marked expanded, e.g. groupLevel 3 updates
     * the element with id 3. A full refresh follows even if no id matched.
     */
    public  void UpdateProjectlist(int groupLevel, List<ProjectsSprintDAO> mSprints)
    {
        try{
            if(mSprints!=null && mSprints.size()>0 && this.mSprints!=null && this.mSprints.size()>0 ){
                for (ProjectsSprintDAO mSprint:this.mSprints) {

                    if(mSprint.getId()==groupLevel){
                        mSprint.setSprints(mSprints);
                        mSprint.setExpanded(true);
                        break;
                    }
                }
                RefreshList();
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Flips the item's expanded flag and rebinds only that row, passing the item as a payload; the
     * default payload bind runs the full onBindViewHolder. Expects a non-null item whose
     * getPosition() equals its index in this list.
     */
    public void ResetList(final ProjectsSprintDAO item)
    {
        try {
            if (this.mSprints!=null && this.mSprints.size() > 0) {
                if (item != null) {
                    if (item.isExpanded()) {
                        item.setExpanded(false);
                    } else {
                        item.setExpanded(true);
                    }
                }
                notifyItemChanged(item.getPosition(),item);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Flips the item's expanded flag and rebinds every row, which shows or hides the nested list
     * through the flag read in onBindViewHolder. Does nothing when the backing list is null or
     * empty.
     */
    public void ExpandCollapseList(final ProjectsSprintDAO item)
    {
        try {
            if (this.mSprints!=null && this.mSprints.size() > 0) {

                if (item != null) {
                    if (item.isExpanded()) {
                        item.setExpanded(false);
                    } else {
                        item.setExpanded(true);
                    }
                }
                RefreshList();
            }
        } catch (Exception e) {
        }
    }
}
