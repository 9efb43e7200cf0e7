/*
 * Shows a sprint's deliverables in a RecyclerView, either as a flat list of deliverable cards or
 * as group rows that each host a nested list run by another instance of this adapter. A group row
 * asks the host for its children by sending the group item through mHandler, and UpdateProjectlist
 * stores the loaded children on that item. The next bind then creates the child adapter and
 * records it in allAdapters. Bulk operations such as status updates, selection and counting work
 * on allAdapters in group mode and on mDeliverables in flat mode. Selection, expansion, status and
 * list position are stored in the MyDeliverablesDAO items themselves, so they survive rebinding
 * and the rebuilding of child adapters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints.deliverabls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.deliverables.DeliverableDetailActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Each list gets its own instance. The outer group adapter is built with isGroupView true, and
 * each group's children get an instance with isGroupView false and isExpanedView true. The child
 * instances share the outer Activity, project, sprint and handler.
 */
public class MySprintDeliverablesAdapter  extends RecyclerView.Adapter<MySprintDeliverablesAdapter.ViewHolder> {
    /**
     * The Activity passed to this adapter; nested adapters built in onBindViewHolder get the same
     * one. ViewHolder layout managers, resources, popups and startActivityForResult use it.
     */
    private Activity context;
    private static String LOG_TAG = "ProjectsAdapter";
    /**
     * Held by reference, not copied, so removals and additions here change the caller's list. For
     * a child adapter that list is the group item's getDeliverables(), which group mode compares
     * by identity.
     */
    private List<MyDeliverablesDAO> mDeliverables;
    /**
     * A non-empty value highlights matches in the DV id label, and child adapters get an empty
     * string. A null value throws inside the bind's try, so the id label keeps its previous text.
     */
    String  searched_text;
    /**
     * Hides the soft keyboard after a card tap. It is fetched once in the constructor, so the
     * Activity passed in must be non-null.
     */
    InputMethodManager imm = null;
    /**
     * Only picks the layout in onCreateViewHolder. With isGroupView false both branches inflate
     * the same card, so the flag changes anything only when both flags are true.
     */
    boolean isExpanedView = false;
    boolean isGroupView = false;
    /**
     * Registry of child adapters, one per loaded children list, kept in insertion order. It exists
     * only in group mode and is filled during bind, so the fan-out methods see only groups whose
     * children were loaded and bound.
     */
    Set<MySprintDeliverablesAdapter> allAdapters = null;
    /**
     * May be null. The null-checked rules for stages, platforms and hidden menus are then skipped,
     * but the value is still passed to the detail screen and to the permission check.
     */
    ProjectsDAO mProject;
    /**
     * A null sprint, or one with any signed-by user, keeps the action menu hidden in flat rows.
     */
    ProjectsSprintDAO mSprint;
    /**
     * Every message sent here keeps the default what of 0, so the receiver can tell them apart
     * only by msg.obj. It is an Integer selection count, a group item flagged with
     * setGroupSelection(true), or a deliverable flagged with setFromMenu(true) that carries an
     * action string.
     */
    Handler mHandler;


    public MySprintDeliverablesAdapter(List<MyDeliverablesDAO> deliverables, Activity cxt,
                                       String  searched_text, ProjectsDAO mProject,Handler mHandler,
                                       boolean isExpanedView,boolean isGroupView,ProjectsSprintDAO mSprint) {
        mDeliverables = deliverables;
        context = cxt;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mProject = mProject;
        this.mSprint = mSprint;
        this.mHandler = mHandler;
        this.isExpanedView = isExpanedView;
        this.isGroupView = isGroupView;
        // Only a group adapter gets a registry. Flat and child adapters leave allAdapters null and
        // work on mDeliverables alone.
        if (isGroupView){
            if (allAdapters!=null){
                allAdapters.clear();
                allAdapters = null;
            }
            allAdapters = new LinkedHashSet<>();
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public MySprintDeliverablesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        // Only a non-expanded group adapter uses the group row layout; every other combination,
        // including all child adapters, inflates the deliverable card.
        if (isExpanedView){
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_my__sprint_deliverable_card, parent, false);
        } else {
            if (isGroupView){
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_my_card_sprint_deliverables_groups, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_my__sprint_deliverable_card, parent, false);
            }

        }

        // Both layouts must contain views with the ids image_group and project_list, because the
        // ViewHolder constructor calls methods on them without null checks.
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MySprintDeliverablesAdapter.ViewHolder holder, final int position) {
        // Stores the bind position in the item so ResetList and SetStatus can call
        // notifyItemChanged without searching. The value is current only after the latest bind,
        // which is why every list change here is followed by a full refresh.
        mDeliverables.get(position).setPosition(position);
        if (isGroupView){
            try {
                // Group rows show only a title and a count in parentheses; for example, a count of
                // 4 renders as (4). Each try keeps a missing view or value from stopping the rest
                // of the bind.
                if (mDeliverables.get(position).getTitle() != null){
                    holder.projectRequirementName.setText(mDeliverables.get(position).getTitle());
                }
            } catch (Exception e){ }

            try {
                holder.count.setText("("+mDeliverables.get(position).getDeliverableCount()+")");
            } catch (Exception e){ }
        } else {
            try{
                holder.projectRequirementName.setText(mDeliverables.get(position).getRequirementTitle());
                // Example: deliverableId 42 gives the label DV42. When a search text is set, the
                // label goes through ProjectsShared for highlighting instead of plain text.
                String id = "DV" + mDeliverables.get(position).getDeliverableId();
                if (searched_text.length() > 0) {
                    holder.requirement_title_backlog.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, id));
                } else {
                    holder.requirement_title_backlog.setText(id);
                }
            } catch (Exception e){    }

            if (mSprint != null ) {
                if (mSprint != null
                        && mSprint.getSignedByUsers().size() > 0) {
                    holder.menu_3_dots.setVisibility(View.INVISIBLE);
                } else {
                    holder.menu_3_dots.setVisibility(View.VISIBLE);
                }
            } else {
                holder.menu_3_dots.setVisibility(View.INVISIBLE);
            }

            if (mProject != null && mProject.isHideMenuDeliverables()) {
                holder.requirement_row.setVisibility(View.GONE);

                if (mSprint != null
                        && mSprint.getSignedByUsers().size() > 0) {
                    holder.menu_3_dots.setVisibility(View.INVISIBLE);
                } else {
                    holder.menu_3_dots.setVisibility(View.VISIBLE);
                }
            }

            // Whatever the two checks above chose, this block and the null check below decide the
            // menu: it is visible only for a non-null sprint with an empty signed-by list. Later
            // rules only hide it, except the selection block, which shows it again under this same
            // sprint condition.
            if (mSprint != null
                    && mSprint.getSignedByUsers().size() > 0) {
                holder.menu_3_dots.setVisibility(View.INVISIBLE);
            } else {
                holder.menu_3_dots.setVisibility(View.VISIBLE);
            }

            if (mSprint == null) {
                holder.menu_3_dots.setVisibility(View.INVISIBLE);
            }

            // The listener captures this bind's position. It stays correct because every list
            // change made here is followed by a full refresh that rebinds the rows.
            holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowMenu(v, mDeliverables.get(position));
                }
            });
        }

        // A Deleted item keeps its place and still counts in getItemCount, but its card is set to
        // GONE and takes no space.
        try{
            if (mDeliverables.get(position).getDeliverableStatus() != null
                    && mDeliverables.get(position).getDeliverableStatus().equals("Deleted")) {
                holder.cvProjectCard.setVisibility(View.GONE);
            } else {
                holder.cvProjectCard.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){  }

        // Any exception in this block skips all later steps in it, leaving the remaining badges,
        // the checkbox listener and the row visibility as the recycled holder last had them.
        try{

            if (mDeliverables.get(position).isSelectionAvailable()){
                holder.image_checkbox.setVisibility(View.VISIBLE);
                // In selection mode the checkbox replaces the action menu. Leaving selection mode
                // shows the menu again only when the sprint checks above allow it.
                holder.menu_3_dots.setVisibility(View.INVISIBLE);
            } else {
                holder.image_checkbox.setVisibility(View.GONE);
                if (mSprint != null && mSprint.getSignedByUsers().size() == 0) {
                    holder.menu_3_dots.setVisibility(View.VISIBLE);
                }
            }

            // Selection draws a highlighted card background. Clearing it with null removes every
            // background from the card, not only the highlight.
            if (mDeliverables.get(position).isSelected()){
                holder.image_checkbox.setChecked(true);
                holder. cvProjectCard.setBackgroundDrawable( context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
            } else {
                holder.image_checkbox.setChecked(false);
                holder. cvProjectCard.setBackgroundDrawable(null);
            }

            // A stage badge appears only when the project uses stages and the item has a stage
            // name other than Default. The platform badge below follows the same rule with
            // platforms.
            if (mProject != null && mProject.isStagesEnabled() && mDeliverables.get(position).getStageName() != null && !mDeliverables.get(position).getStageName().equals("Default")) {
                holder.isdefault_stage.setVisibility(View.VISIBLE);
            } else {
                holder.isdefault_stage.setVisibility(View.GONE);
            }

            if (mProject != null && mProject.isPlatformsEnabled() && mDeliverables.get(position).getPlatformName() != null && !mDeliverables.get(position).getPlatformName().equals("Default")) {
                holder.isdefault_plateform.setVisibility(View.VISIBLE);
            } else {
                holder.isdefault_plateform.setVisibility(View.GONE);
            }

            holder.plateform_name.setText(mDeliverables.get(position).getPlatformName());
            holder.stage_name.setText(mDeliverables.get(position).getStageName());
            // Example: a percentage of 75 renders as 75%.
            holder.percentage.setText(mDeliverables.get(position).getPercentage()+"%");
            holder.requirement_title.setText(mDeliverables.get(position).getRequirementTitle());
            holder.tv_status.setText(mDeliverables.get(position).getDeliverableStatus());
            holder.tv_status.setVisibility(View.VISIBLE);



            // The status text and its pill background share one tint, and New and Replanned are
            // both grey. A status with no case here, such as Cancelled, keeps whatever tint the
            // recycled holder last had.
            if (mDeliverables.get(position).getDeliverableStatus() != null)
            switch (mDeliverables.get(position).getDeliverableStatus())
            {
                case "New":

                    holder.tv_status.setTextColor(Color.parseColor("#aaadb8"));
                    // SRC_IN recolours the background drawable's shape with the status colour. If
                    // tv_status has no background, this throws and ends the rest of the block.
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
                    break;

                case "Planned":

                    holder.tv_status.setTextColor(Color.parseColor("#00aeef"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#00aeef"), PorterDuff.Mode.SRC_IN);
                    break;

                case "Done":

                    holder.tv_status.setTextColor(Color.parseColor("#a0da6c"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#a0da6c"), PorterDuff.Mode.SRC_IN);
                    break;

                case "Missed":

                    holder.tv_status.setTextColor(Color.parseColor("#e21b24"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#e21b24"), PorterDuff.Mode.SRC_IN);
                    break;

                case "Replanned":

                    holder.tv_status.setTextColor(Color.parseColor("#aaadb8"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
                    break;
            }

            // Planned status codes map to badges with white text: 0 is grey, 1 green and 2 red.
            // Any other code leaves the badge as the recycled holder had it.
            if (mDeliverables.get(position).getPlannedStatus() == 0){
                holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
                holder.planned_status.setVisibility(View.VISIBLE);
            } else  if (mDeliverables.get(position).getPlannedStatus() == 1){
                holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
                holder.planned_status.setVisibility(View.VISIBLE);
            } else  if (mDeliverables.get(position).getPlannedStatus() == 2){
                holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
                holder.planned_status.setVisibility(View.VISIBLE);
            }

            // Actual status codes map to badges: 0 grey, 1 green outline with dark primary text, 2
            // solid green and 4 red. A code of 3 or any other value leaves the badge unchanged.
            if (mDeliverables.get(position).getActualStatus() == 0){
                holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
                holder.act_status.setVisibility(View.VISIBLE);
            } else  if (mDeliverables.get(position).getActualStatus() == 1){
                holder.act_status.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_lineouter_circle));
                holder.act_status.setVisibility(View.VISIBLE);
            } else if (mDeliverables.get(position).getActualStatus() == 2){
                holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
                holder.act_status.setVisibility(View.VISIBLE);
            } else  if (mDeliverables.get(position).getActualStatus() == 4){
                holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
                holder.act_status.setVisibility(View.VISIBLE);
            }


            // Toggling flips the item's flag and reports the new count through the handler. A
            // child adapter runs GetAllSelectedCount in flat mode, so from a nested list the count
            // covers only that group's children.
            holder.image_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDeliverables.get(position).isSelected()){
                        mDeliverables.get(position).setSelected(false);
                    } else {
                        mDeliverables.get(position).setSelected(true);
                    }

                    if (mHandler != null){
                        Message msg = new Message();
                        msg.obj = GetAllSelectedCount();
                        mHandler.sendMessage(msg);
                    }

                    // The full refresh redraws the toggled row's checkbox and background from its
                    // updated flag.
                    RefreshList();
                }
            });

            // Once the badge block completes, the card shows the name row and hides the
            // requirement row.
            holder.requirement_row.setVisibility(View.GONE);
            holder.requirement_name_row.setVisibility(View.VISIBLE);
        }catch (Exception e){}

        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap first toggles the group's expansion. If the children are already
                // loaded, the rebind alone shows or hides the nested list. Otherwise the group
                // item goes to the handler flagged with setGroupSelection(true), and
                // UpdateProjectlist is the shown way to store the loaded children on it.
                if (isGroupView){
                    ResetList(mDeliverables.get(position));
                    if (mDeliverables.get(position).getDeliverables() != null && mDeliverables.get(position).getDeliverables().size() > 0){
                        // Returning here also skips the keyboard hiding at the end of the
                        // listener.
                        return;
                    } else{
                        // A group with a count of 0, or no handler, only toggles its chevron; no
                        // request is sent and no spinner is shown.
                        if (mHandler!= null && mDeliverables.get(position).getDeliverableCount() > 0) {
                            holder.progressbar.setVisibility(View.VISIBLE);
                            Message msg = new Message();
                            mDeliverables.get(position).setGroupSelection(true);
                            msg.obj = mDeliverables.get(position);
                            mHandler.sendMessage(msg);
                        }
                    }
                } else {
                    try {
                        // In selection mode, taps on the card do nothing; the checkbox handles
                        // selection.
                        if (mDeliverables.get(position).isSelectionAvailable()){
                            return;
                        }
                    } catch (Exception e){}

                    // Opens the detail screen with the project and this deliverable in the extras
                    // under their BUNDLE_KEY constants. Request code 1 routes the result to this
                    // Activity's onActivityResult. The cast requires the item to be Serializable
                    // at runtime.
                    Intent secondActivity = new Intent(context, DeliverableDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    b.putSerializable(MyDeliverablesDAO.BUNDLE_KEY, (Serializable) mDeliverables.get(position));
                    secondActivity.putExtras(b);
                    context.startActivityForResult(secondActivity, 1);
                }


                // Hides any keyboard, such as one left open by a search field, using whichever
                // view currently holds focus.
                View view2check = context.getCurrentFocus();
                if (view2check != null) {
                    imm.hideSoftInputFromWindow(view2check.getWindowToken(), 0);
                }
            }
        });

        // The chevron appears only in group mode. Its rotation below follows the item's expanded
        // flag: 90 degrees when open and 270 when closed.
        if (isGroupView){
            holder.image_group.setVisibility(View.VISIBLE);
        } else {
            holder.image_group.setVisibility(View.GONE);
        }

        if (isGroupView){
            if (mDeliverables.get(position).getDeliverables() != null
                    && mDeliverables.get(position).getDeliverables().size() > 0) {
                // An earlier adapter over the same children is dropped from the set first.
                if (allAdapters != null) {
                    Iterator<MySprintDeliverablesAdapter> it = allAdapters.iterator();
                    while (it.hasNext()) {
                        MySprintDeliverablesAdapter old = it.next();
                        if (old != null && old.getAllItemList() == mDeliverables.get(position).getDeliverables()) {
                            it.remove();
                        }
                    }
                }
                // A new child adapter is built on every bind of a loaded group, so the nested rows
                // are recreated each time. Selection and status stay correct because they live in
                // the shared item objects. Each child gets an empty search text, the card layout
                // and flat mode.
                holder.projectAdapter = new MySprintDeliverablesAdapter(mDeliverables.get(position).getDeliverables(),
                        context, "",mProject,mHandler,true,false, mSprint);
                holder.project_list.setAdapter(holder.projectAdapter);
                // Children being present means the load finished, so the spinner started by the
                // card click is hidden.
                holder.progressbar.setVisibility(View.GONE);
            }

            try {
                // When a group's children are not loaded yet, holder.projectAdapter may be null or
                // belong to another group, so only an adapter over this group's children is added.
                if (allAdapters != null && holder.projectAdapter != null
                        && holder.projectAdapter.getAllItemList() == mDeliverables.get(position).getDeliverables()
                        && !allAdapters.contains(holder.projectAdapter)) {
                    allAdapters.add(holder.projectAdapter);
                }
            } catch (Exception e){}
        }

        // Applies in both modes. In flat mode the item's own expanded flag shows or hides the
        // nested list area.
        if (mDeliverables.get(position).isExpanded()){
            holder.projects_list_view.setVisibility(View.VISIBLE);
            holder.image_group.setRotation(90);
        } else {
            holder.projects_list_view.setVisibility(View.GONE);
            holder.image_group.setRotation(270);
        }

        // Replanned items, matched without regard to case, lose both the menu and the checkbox.
        // This runs after the selection block, so it also wins over selection mode.
        if (mDeliverables.get(position).getDeliverableStatus() != null
                && mDeliverables.get(position).getDeliverableStatus().toLowerCase().equals("replanned")) {
            holder.menu_3_dots.setVisibility(View.INVISIBLE);
            holder.image_checkbox.setVisibility(View.GONE);
        }

        // Runs last, so without access to action_sprint_delivarables the menu stays hidden
        // whatever the rules above set. This check can only hide the menu.
        if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "action_sprint_delivarables")) {
            holder.menu_3_dots.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Includes Deleted items, which are bound but collapsed.
        return mDeliverables.size();
    }

    /**
     * Counts deliverables, not rows. In group mode it sums the child adapters in allAdapters, so
     * only loaded and bound groups count: groups of 3 and 5 give 8, and an unloaded group with a
     * count of 4 adds nothing. In flat mode it returns the list size, Deleted items included.
     */
    public int getItemsCount() {
        int itemCount = 0;
        if (isGroupView){
            if (allAdapters != null && allAdapters.size() > 0){
                for (MySprintDeliverablesAdapter item: allAdapters){
                    itemCount += item.getItemCount();
                }
            }
        } else {
            itemCount = mDeliverables.size();
        }
        return itemCount;
    }


    @Override
    public long getItemId(int position) {
        // The base class returns RecyclerView.NO_ID, since this adapter does not enable stable
        // ids.
        return super.getItemId(position);
    }

    // Return the view type of the item at <code>position</code> for the purposes
    // of view recycling.
    //
    // <p>The default implementation of this method returns 0, making the assumption of
    // a single view type for the adapter. Unlike ListView adapters, types need not
    // be contiguous. Consider using id resources to uniquely identify item view types.
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void RefreshList(){
        // Rebinds every row. It is used after flag changes that can affect any row, and the rebind
        // also refreshes each item's stored position.
        notifyDataSetChanged();
    }

    public List<MyDeliverablesDAO> getAllItemList(){
        // Returns the live list itself. Group mode relies on this identity to match a child
        // adapter to its group's children.
        return mDeliverables;
    }


    /**
     * Holds the views of either row layout, so fields whose ids a layout lacks are null for
     * holders built from it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView menu_3_dots;

        /**
         * Kept across recycling, and replaced whenever a bound group has loaded children.
         */
        MySprintDeliverablesAdapter projectAdapter;
        RecyclerView project_list;
        RecyclerView.LayoutManager mProjectsLayout;
        ImageView image_group;
        ProgressBar progressbar;
        LinearLayout projects_list_view;

        //Backlog
        LinearLayout requirement_name_row;
        LinearLayout requirement_row;
        TextView requirement_title_backlog;


        LinearLayout cvProjectCard;
        TextView projectRequirementName;
        TextView planned_status;
        TextView act_status;
        TextView count;

        CheckBox image_checkbox;
        TextView stage_name;
        TextView plateform_name;
        TextView percentage;
        TextView requirement_title;
        TextView tv_status;
        ImageView iscompleted;
        LinearLayout isdefault_stage;
        LinearLayout isdefault_plateform;
        public ViewHolder(final View itemView) {
            super(itemView);

            menu_3_dots = itemView.findViewById(R.id.menu_3_dots);
            image_group = itemView.findViewById(R.id.image_group);
            // Starts collapsed at 270 degrees, the same rotation the bind uses for closed groups.
            image_group.setRotation(270);
            progressbar = itemView.findViewById(R.id.progressbar);
            projects_list_view = itemView.findViewById(R.id.projects_list_view);

            project_list = itemView.findViewById(R.id.project_list);
            // Each holder's nested list gets its own vertical LinearLayoutManager built with the
            // adapter's Activity. setHasFixedSize tells RecyclerView that adapter changes do not
            // alter the nested list's own size.
            mProjectsLayout = new LinearLayoutManager(context);

            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            //Backlog Controls

            requirement_name_row = (LinearLayout) itemView.findViewById(R.id.requirement_name_row);
            requirement_title_backlog = itemView.findViewById(R.id.requirement_title_backlog);
            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            projectRequirementName = itemView.findViewById(R.id.projectRequirementName);
            planned_status = itemView.findViewById(R.id.planned_status);
            count = (TextView)itemView.findViewById(R.id.count);
            act_status = itemView.findViewById(R.id.act_status);
            image_checkbox = itemView.findViewById(R.id.image_checkbox);
            stage_name = itemView.findViewById(R.id.stage_name);
            plateform_name = itemView.findViewById(R.id.plateform_name);
            percentage = itemView.findViewById(R.id.percentage);
            iscompleted = itemView.findViewById(R.id.iscompleted);
            tv_status = itemView.findViewById(R.id.tv_status);
            requirement_title = itemView.findViewById(R.id.requirement_title);
            isdefault_stage = itemView.findViewById(R.id.isdefault_stage);
            isdefault_plateform = itemView.findViewById(R.id.isdefault_plateform);
            requirement_row = itemView.findViewById(R.id.requirement_row);


        }


    }

    /**
     * Attaches loaded children to a group and sets its expanded flag. pos is compared with each
     * item's getId(), not with a list index; with pos 7, the group whose id is 7 gets the list. A
     * null or empty children list changes nothing and leaves any spinner showing. The refresh runs
     * even when no id matches.
     */
    public void UpdateProjectlist(int pos, List<MyDeliverablesDAO> deliverables, boolean isExpanded){
        try {
            if (deliverables != null
                    && deliverables.size() > 0) {
                if (mDeliverables != null
                        && mDeliverables.size() > 0) {
                    for (MyDeliverablesDAO item : mDeliverables){
                        if (item.getId() == pos){
                            item.setDeliverables(deliverables);
                            item.setExpanded(isExpanded);
                            break;
                        }
                    }

                    RefreshList();
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Toggles the group's expanded flag and rebinds that row at the position stored by the last
     * bind. The payload still leads to the full onBindViewHolder, because no payload overload is
     * defined here. A null selected throws at getPosition and is swallowed, so nothing changes.
     */
    public void ResetList(MyDeliverablesDAO selected){
        try {
            if (mDeliverables != null
                    && mDeliverables.size() > 0) {

                if (selected != null){
                    if (selected.isExpanded()){
                        selected.setExpanded(false);
                    } else {
                        selected.setExpanded(true);
                    }
                }
                notifyItemChanged(selected.getPosition(), selected);
            }
        } catch (Exception e) { }
    }
    /**
     * Applies one status change, matching items by deliverableId. A Deleted status removes the
     * matching items, and any other status is copied onto them. Any exception, such as a null
     * status, is swallowed and stops the remaining work.
     */
    public void SetStatus(MyDeliverablesDAO deliverable){
        try {
            if (isGroupView){
                // Built once, outside the adapter loop. After a match, every later child adapter
                // also gets RemoveAll with this list; removeAll drops only the items that adapter
                // holds, so those adapters just refresh.
                List<MyDeliverablesDAO> toRemoveItems = new ArrayList<>();
                if (allAdapters != null && allAdapters.size() > 0){
                    for (MySprintDeliverablesAdapter item: allAdapters){
                        for (MyDeliverablesDAO proj : item.getAllItemList()){
                            if (proj.getDeliverableId() == deliverable.getDeliverableId()){
                                if (deliverable.getDeliverableStatus().equals("Deleted")){
                                    toRemoveItems.add(proj);
                                } else {
                                    proj.setDeliverableStatus(deliverable.getDeliverableStatus());
                                }
                            }
                        }

                        if (toRemoveItems.size() > 0){
                            item.RemoveAll(toRemoveItems);
                        } else {
                            item.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                if (deliverable != null) {
                    if (deliverable.getDeliverableStatus().equals("Deleted")) {
                        if (mDeliverables != null
                                && mDeliverables.size() > 0) {
                            // Deletion uses List.remove, which matches the passed object with
                            // equals(), unlike the id match used for other statuses.
                            mDeliverables.remove(deliverable);
                            notifyDataSetChanged();
                        }
                    } else {
                        if (mDeliverables != null
                                && mDeliverables.size() > 0) {
                            for (MyDeliverablesDAO proj: mDeliverables){
                                if (proj.getDeliverableId() == deliverable.getDeliverableId()){
                                    proj.setDeliverableStatus(deliverable.getDeliverableStatus());
                                    // Only the first item with that id is updated, and its row is
                                    // rebound at its stored position.
                                    notifyItemChanged(proj.getPosition(), proj);
                                    break;
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception e) { }
    }

    /**
     * Batch version of SetStatus. Every item whose deliverableId appears in deliverables is either
     * deleted or takes that entry's status; if an id appears twice, the later entry's status is
     * the one kept. The group branch has no try, so its exceptions reach the caller, while the
     * flat branch swallows them.
     */
    public void SetStatusMultiple(List<MyDeliverablesDAO> deliverables) {
        if (isGroupView) {
            List<MyDeliverablesDAO> toRemoveItems = new ArrayList<>();
            if (allAdapters != null && allAdapters.size() > 0) {
                for (MySprintDeliverablesAdapter item : allAdapters) {
                    for (MyDeliverablesDAO proj : item.getAllItemList()) {
                        for (MyDeliverablesDAO selected : deliverables) {
                            if (proj.getDeliverableId() == selected.getDeliverableId()) {
                                if (selected.getDeliverableStatus().equals("Deleted")) {
                                    toRemoveItems.add(proj);
                                } else {
                                    proj.setDeliverableStatus(selected.getDeliverableStatus());
                                }
                            }
                        }
                    }

                    // Each child adapter is refreshed after its pass, whether or not it removed
                    // anything. As in SetStatus, the removal list is shared across adapters.
                    if (toRemoveItems.size() > 0) {
                        item.RemoveAll(toRemoveItems);
                    }
                    item.notifyDataSetChanged();
                }
            }
        } else {
            try{
                List<MyDeliverablesDAO> toRemoveItems = new ArrayList<>();
                if (mDeliverables != null
                        && mDeliverables.size() > 0) {
                    for (MyDeliverablesDAO proj : mDeliverables) {
                        for (MyDeliverablesDAO selected : deliverables) {
                            if (deliverables != null && selected != null && proj.getDeliverableId() == selected.getDeliverableId()) {
                                if (selected.getDeliverableStatus().equals("Deleted")) {
                                    toRemoveItems.add(proj);
                                } else {
                                    proj.setDeliverableStatus(selected.getDeliverableStatus());
                                }
                            }
                        }
                    }

                    // Removal waits until both loops finish, because removing from mDeliverables
                    // inside its for-each would throw ConcurrentModificationException. Example:
                    // ids 1, 2 and 3 with entries for 2 Deleted and 3 Done leave items 1 and 3,
                    // with 3 marked Done.
                    if (toRemoveItems.size() > 0) {
                        mDeliverables.removeAll(toRemoveItems);
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e){}
        }
    }

    /**
     * Group mode collects selected children from the registered child adapters, in registry
     * insertion order and then list order; it ignores the group rows' own flags and unloaded
     * groups. Flat mode scans mDeliverables. The result is a new list, empty when nothing is
     * selected.
     */
    public List<MyDeliverablesDAO> GetAllSelected() {
        List<MyDeliverablesDAO> selected = new ArrayList<>();
        if (isGroupView) {

            if (allAdapters != null && allAdapters.size() > 0) {
                for (MySprintDeliverablesAdapter item : allAdapters) {
                    for (MyDeliverablesDAO proj : item.getAllItemList()) {
                        if (proj.isSelected()){
                            selected.add(proj);
                        }
                    }
                }
            }
        } else {
            if (mDeliverables != null
                    && mDeliverables.size() > 0) {
                for (MyDeliverablesDAO item : mDeliverables){
                    if (item.isSelected()){
                        selected.add(item);
                    }
                }
            }
        }
        return selected;
    }
    /**
     * Selects or clears every item and reports the resulting count through the handler. Group mode
     * changes only the children of registered adapters and refreshes each child, not the group
     * list. With no registered adapter, it still sends a count of 0.
     */
    public void SetSelectition(boolean isSelected){
        if (isGroupView) {
            int count = 0;
            if (allAdapters != null && allAdapters.size() > 0) {
                for (MySprintDeliverablesAdapter item : allAdapters) {
                    if (item!=null && item.getAllItemList() != null) {
                        for (MyDeliverablesDAO proj : item.getAllItemList()) {
                            proj.setSelected(isSelected);
                        }
                        item.RefreshList();
                    }
                }
                // Counting runs in a second pass after every child is updated. Each child counts
                // in flat mode, so the sum is the total across all loaded groups.
                for (MySprintDeliverablesAdapter item : allAdapters) {
                    if (item != null){
                        count += item.GetAllSelectedCount();
                    }
                }
            }
            if (mHandler != null){
                Message msg = new Message();
                msg.obj = count;
                mHandler.sendMessage(msg);
            }
        } else {
            if (mDeliverables != null
                    && mDeliverables.size() > 0) {
                for (MyDeliverablesDAO item : mDeliverables){
                    item.setSelected(isSelected);
                }
            }

            if (mHandler != null){
                Message msg = new Message();
                // Example: selecting all of five items sends 5, and clearing them sends 0.
                msg.obj = GetAllSelectedCount();
                mHandler.sendMessage(msg);
            }
            RefreshList();
        }
    }

    /**
     * Uses the same traversal as GetAllSelected and returns only its size. The handler messages
     * carry this number as an Integer.
     */
    public int GetAllSelectedCount() {
        List<MyDeliverablesDAO> selected = new ArrayList<>();
        if (isGroupView) {

            if (allAdapters != null && allAdapters.size() > 0) {
                for (MySprintDeliverablesAdapter item : allAdapters) {
                    for (MyDeliverablesDAO proj : item.getAllItemList()) {
                        if (proj.isSelected()){
                            selected.add(proj);
                        }
                    }
                }
            }
        } else {
            if (mDeliverables != null
                    && mDeliverables.size() > 0) {
                for (MyDeliverablesDAO item : mDeliverables){
                    if (item.isSelected()){
                        selected.add(item);
                    }
                }
            }
        }
        return selected.size();
    }


    /**
     * Turns selection mode on or off for every item; on the next bind this shows the checkbox and
     * hides the menu. Turning it off also clears every selection. No handler message is sent here,
     * so the host's count is not updated.
     */
    public void SelectionAvailable(boolean isAvailable){
        if (isGroupView) {

            // Group mode affects only the children of registered adapters, leaving the group rows
            // themselves unchanged.
            if (allAdapters != null && allAdapters.size() > 0) {
                for (MySprintDeliverablesAdapter item : allAdapters) {
                    if (item!=null && item.getAllItemList() != null) {
                        for (MyDeliverablesDAO proj : item.getAllItemList()) {
                            proj.setSelectionAvailable(isAvailable);
                            if (!isAvailable) {
                                proj.setSelected(false);
                            }
                        }
                        item.RefreshList();
                    }
                }
            }
        } else {
            if (mDeliverables != null
                    && mDeliverables.size() > 0) {
                for (MyDeliverablesDAO item : mDeliverables){
                    item.setSelectionAvailable(isAvailable);
                    if (!isAvailable){
                        item.setSelected(false);
                    }
                }
                // Flat mode refreshes only when the list has items.
                RefreshList();
            }
        }
    }

    /**
     * Appends to the live list and rebinds, which stores the positions of the new items. Nothing
     * happens when mDeliverables is null.
     */
    public void AddAll(List<MyDeliverablesDAO> list) {
        if (mDeliverables != null){
            mDeliverables.addAll(list);
            RefreshList();
        }
    }


    /**
     * Builds the per-row action menu. Each choice records an action string and setFromMenu(true)
     * on the item, then sends the item to the host through the handler. Remove and delete instead
     * open a confirmation sheet that receives the handler and the item.
     */
    private void ShowMenu(View v, final MyDeliverablesDAO mSelected) {

        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.commit_new) {
                    mSelected.setUserActions("new");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }
                } else if (id == R.id.commit_to_sprint) {
                    mSelected.setUserActions("commit");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }
                } else if (id == R.id.commit_to_other_sprint) {
                    mSelected.setUserActions("commit_to_other_sprint");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }
                } else if (id == R.id.action_remove) {
                    mSelected.setUserActions("remove");
                    mSelected.setFromMenu(true);
                    // The sheet is given the handler, texts and item, so the removal itself goes
                    // through the handler once the user confirms there.
                    ConfirmDeleteFragmentBottomSheet bsdf= new ConfirmDeleteFragmentBottomSheet(context);
                    bsdf.SetHandler(mHandler,"Remove","Are you sure you want to remove this? This action cannot be undone.",
                            "deliverable", "Remove", "Cancel", mSelected);
                    bsdf.show();
                } else if (id == R.id.action_delete) {
                    mSelected.setUserActions("delete");
                    mSelected.setFromMenu(true);
                    ConfirmDeleteFragmentBottomSheet bsdf= new ConfirmDeleteFragmentBottomSheet(context);
                    bsdf.SetHandler(mHandler,"Delete","Are you sure you want to delete this? This action cannot be undone.",
                            "deliverable", "Delete", "Cancel", mSelected);
                    bsdf.show();
                } else if (id == R.id.mark_as_done) {
                    mSelected.setUserActions("done");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }
                } else if (id == R.id.mark_as_missed) {
                    mSelected.setUserActions("missed");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }
                } else if (id == R.id.mark_as_plan) {
                    mSelected.setUserActions("plan");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }
                } else if (id == R.id.mark_as_replan) {
                    // Replan sends the same action string as commit_to_other_sprint, so the
                    // handler receives identical fields for both choices.
                    mSelected.setUserActions("commit_to_other_sprint");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }
                } else if (id == R.id.action_cancel) {
                    mSelected.setUserActions("cancel");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelected;
                        mHandler.sendMessage(msg);
                    }
                }
                return false;
            }
        });
        popupMenu.inflate(R.menu.project_deliverables_menu_only_for_sprint);


        // The status, compared without regard to case, only switches items on, and other items
        // keep the visibility set in the menu resource. New offers commit, cancel and delete; Done
        // offers replan and missed; Missed offers replan and done. Planned offers done, missed,
        // commit to another sprint and remove, and Cancelled offers commit as new and delete.
        // Replanned and Deleted add nothing.
        if (mSelected.getDeliverableStatus().toLowerCase().equals("new")) {
            // Each findItem result is checked for null, so an item missing from the menu resource
            // is skipped instead of throwing.
            if (popupMenu.getMenu().findItem(R.id.commit_to_sprint) != null) {
                popupMenu.getMenu().findItem(R.id.commit_to_sprint).setVisible(true);
            }

            if (popupMenu.getMenu().findItem(R.id.action_cancel) != null) {
                popupMenu.getMenu().findItem(R.id.action_cancel).setVisible(true);
            }

            if (popupMenu.getMenu().findItem(R.id.action_delete) != null) {
                popupMenu.getMenu().findItem(R.id.action_delete).setVisible(true);
            }
        } else if (mSelected.getDeliverableStatus().toLowerCase().equals("done")) {
            if (popupMenu.getMenu().findItem(R.id.mark_as_replan) != null) {
                popupMenu.getMenu().findItem(R.id.mark_as_replan).setVisible(true);
            }
            if (popupMenu.getMenu().findItem(R.id.mark_as_missed) != null) {
                popupMenu.getMenu().findItem(R.id.mark_as_missed).setVisible(true);
            }
        } else if (mSelected.getDeliverableStatus().toLowerCase().equals("missed")) {
            if (popupMenu.getMenu().findItem(R.id.mark_as_replan) != null) {
                popupMenu.getMenu().findItem(R.id.mark_as_replan).setVisible(true);
            }

            if (popupMenu.getMenu().findItem(R.id.mark_as_done) != null) {
                popupMenu.getMenu().findItem(R.id.mark_as_done).setVisible(true);
            }
        } else if (mSelected.getDeliverableStatus().toLowerCase().equals("planned")) {
            if (popupMenu.getMenu().findItem(R.id.mark_as_done) != null) {
                popupMenu.getMenu().findItem(R.id.mark_as_done).setVisible(true);
            }
            if (popupMenu.getMenu().findItem(R.id.mark_as_missed) != null) {
                popupMenu.getMenu().findItem(R.id.mark_as_missed).setVisible(true);
            }
            if (popupMenu.getMenu().findItem(R.id.commit_to_other_sprint) != null) {
                popupMenu.getMenu().findItem(R.id.commit_to_other_sprint).setVisible(true);
            }
            if (popupMenu.getMenu().findItem(R.id.action_remove) != null) {
                popupMenu.getMenu().findItem(R.id.action_remove).setVisible(true);
            }
        } else if (mSelected.getDeliverableStatus().toLowerCase().equals("replanned")) {

        } else if (mSelected.getDeliverableStatus().toLowerCase().equals("deleted")) {

        } else if (mSelected.getDeliverableStatus().toLowerCase().equals("cancelled")) {

            if (popupMenu.getMenu().findItem(R.id.commit_new) != null) {
                popupMenu.getMenu().findItem(R.id.commit_new).setVisible(true);
            }

            if (popupMenu.getMenu().findItem(R.id.action_delete) != null) {
                popupMenu.getMenu().findItem(R.id.action_delete).setVisible(true);
            }
        }

        popupMenu.show();
    }

    /**
     * Removes items by equals() and fully rebinds, ignoring items not held here. It does nothing
     * when either list is null or empty. Child adapters receive this call from the group adapter's
     * status updates.
     */
    public void RemoveAll(List<MyDeliverablesDAO> removableItemsTmp) {
        if (removableItemsTmp != null && removableItemsTmp.size() > 0) {
            if (mDeliverables != null
                    && mDeliverables.size() > 0) {
                mDeliverables.removeAll(removableItemsTmp);
                notifyDataSetChanged();
            }
        }
    }
}
