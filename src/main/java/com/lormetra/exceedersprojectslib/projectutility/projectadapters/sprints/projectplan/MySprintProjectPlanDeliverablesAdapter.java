/*
 * Shows a sprint's project-plan deliverables as cards in a RecyclerView and sends each card's
 * actions back to the host. onCreateViewHolder picks a full or short row layout from isLargeView,
 * and onBindViewHolder fills the title, id, stage and platform badges, status colour and
 * percentage from the shared mDeliverables list. Tapping a card opens DeliverableDetailActivity
 * for a result. The three-dot button opens ShowMenu, which marks the chosen deliverable with an
 * action string and setFromMenu(true) and then either posts it to mHandler or passes it to a
 * ConfirmDeleteFragmentBottomSheet. AddAll and RemoveAll change the same list the caller passed in
 * and then rebind every row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints.projectplan;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.deliverables.DeliverableDetailActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

import java.io.Serializable;
import java.util.List;

/**
 * The adapter keeps the list reference it is given rather than a copy, so the caller and this
 * adapter see the same items and the same changes.
 */
public class MySprintProjectPlanDeliverablesAdapter extends RecyclerView.Adapter<MySprintProjectPlanDeliverablesAdapter.ViewHolder> {

    //List to store the deliverables
    private List<MyDeliverablesDAO> mDeliverables;
    //Defining context
    private Activity context;
    //Defining a log string
    private static String LOG_TAG = "ProjectsAdapter";
    /**
     * Obtained once in the constructor and used only to hide the soft keyboard after a card opens
     * the detail screen.
     */
    InputMethodManager imm = null;
    String searched_text;
    /**
     * A null project hides both the stage and platform badges, and the project is sent, null or
     * not, in the detail screen's bundle.
     */
    ProjectsDAO mProject;
    /**
     * When this sprint has at least one signed user, every row's menu button is hidden, so no row
     * actions can be started.
     */
    ProjectsSprintDAO mSprint;
    /**
     * Gets a Message for each direct menu action and is also handed to the confirmation sheet;
     * when it is null, direct actions are silently dropped.
     */
    Handler mHandler;
    /**
     * Picks the row layout in onCreateViewHolder and also turns on the first badge-visibility
     * block in onBindViewHolder.
     */
    boolean isLargeView = false;
    /**
     * Each onCreateViewHolder call overwrites these, so they only ever hold the most recently
     * inflated row and its parent.
     */
    View view = null;
    ViewGroup parent_view = null;
    /**
     * The context must be non-null, because the InputMethodManager is fetched from it right away.
     */
    public MySprintProjectPlanDeliverablesAdapter(List<MyDeliverablesDAO> mDeliverables, Activity context, String searched_text, ProjectsDAO mProject, Handler mHandler, ProjectsSprintDAO mSprint, boolean isLargeView) {
        this.mDeliverables = mDeliverables;
        this.context = context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mProject = mProject;
        this.mSprint = mSprint;
        this.mHandler = mHandler;
        this.isLargeView = isLargeView;

    }

    /**
     * getItemViewType is not overridden with its own logic, so viewType is always the default and
     * only isLargeView chooses the layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent_view, int viewType) {
        if (isLargeView){
            view = LayoutInflater.from(parent_view.getContext()).inflate(R.layout.row_my_sprint_project_plan_deliverable_card, parent_view, false);
        }else{
            view = LayoutInflater.from(parent_view.getContext()).inflate(R.layout.row_my_sprint_project_plan_deliverable_card_short, parent_view, false);
        }
        this.parent_view = parent_view;

        return new ViewHolder(view);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding a recycled holder does not
     * repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView menu_3_dots;
        TextView percentage;
        LinearLayout cvProjectCard;
        TextView projectRequirementName;
        TextView d_id;
        TextView stage_name, plateform_name,tv_status;
        LinearLayout isdefault_stage,isdefault_plateform;

        public ViewHolder(View itemView) {
            super(itemView);
            //Initializing views
            menu_3_dots = itemView.findViewById(R.id.menu_3_dots);
            percentage = itemView.findViewById(R.id.percentage);
            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            projectRequirementName = itemView.findViewById(R.id.projectRequirementName);
            stage_name = itemView.findViewById(R.id.stage_name);
            plateform_name = itemView.findViewById(R.id.plateform_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            isdefault_stage = itemView.findViewById(R.id.isdefault_stage);
            isdefault_plateform = itemView.findViewById(R.id.isdefault_plateform);
            d_id = itemView.findViewById(R.id.d_id);
        }

    }


    /**
     * Each bind section sits in its own try block, so a failure in one section leaves the fields
     * it did not reach showing whatever the recycled holder showed before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Writes the current row index into the item itself; after AddAll or RemoveAll, the full
        // rebind from notifyDataSetChanged refreshes these indices.
        mDeliverables.get(position).setPosition(position);

        try {

            // Titles longer than 100 characters start collapsed and toggle on tap; for example, a
            // 150-character title first shows toSubStr(title, 100) with tag "col", a tap shows all
            // 150 characters with tag "exp", and another tap collapses it again.
            if (mDeliverables.get(position).getRequirementTitle().length() > 100) {
                holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mDeliverables.get(position).getRequirementTitle(), 100));
                holder.projectRequirementName.setTag("col");

                holder.projectRequirementName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is read when the click happens, so the expanded or collapsed
                        // state belongs to the view and lasts between taps.
                        String tag = (String) holder.projectRequirementName.getTag();
                        if (tag != null) {
                            if (tag.equals("col")) {
                                holder.projectRequirementName.setTag("exp");
                                holder.projectRequirementName.setText(mDeliverables.get(position).getRequirementTitle());
                            } else if (tag.equals("exp")) {
                                holder.projectRequirementName.setTag("col");
                                holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mDeliverables.get(position).getRequirementTitle(), 100));
                            }
                        }
                    }
                });

            }else{
                // The tag, listener and clickable flag are reset because holders are recycled;
                // otherwise a holder that once showed a long title would keep its toggle listener
                // for a short one.
                holder.projectRequirementName.setText(mDeliverables.get(position).getRequirementTitle());
                holder.projectRequirementName.setTag(null);
                holder.projectRequirementName.setOnClickListener(null);
                holder.projectRequirementName.setClickable(false);
            }
            // The visible id is the deliverable id with "DV" in front; for example, id 42 shows as
            // "DV42".
            String d_idStr = "DV"+ mDeliverables.get(position).getDeliverableId();
            holder.d_id.setText(d_idStr);
        } catch (Exception e) {
        }

        try {

            // Only the large layout runs this first case-sensitive check; the case-insensitive
            // block below runs for both layouts afterwards, so its result is what shows, e.g. a
            // stage named "default" is first made visible here and then hidden below.
            if (isLargeView){
                if (mProject!=null && mProject.isStagesEnabled()){
                    if (mDeliverables.get(position).getStageName().equals("Default")){
                        holder.isdefault_stage.setVisibility(View.GONE);
                    }else{
                        holder.isdefault_stage.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.isdefault_stage.setVisibility(View.GONE);
                }

                if (mProject!=null && mProject.isPlatformsEnabled()){
                    if (mDeliverables.get(position).getPlatformName().equals("Default")){
                        holder.isdefault_plateform.setVisibility(View.GONE);
                    }else{
                        holder.isdefault_plateform.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.isdefault_plateform.setVisibility(View.GONE);
                }
            }



            // Both names go through toSubStr with a limit of 15 before display.
            holder.plateform_name.setText(ProjectsShared.getInstance().toSubStr(mDeliverables.get(position).getPlatformName(),15));
            holder.stage_name.setText(ProjectsShared.getInstance().toSubStr(mDeliverables.get(position).getStageName(),15));


            holder.tv_status.setText(mDeliverables.get(position).getDeliverableStatus());
            holder.tv_status.setVisibility(View.VISIBLE);

            // The percentage is shown with a percent sign added; for example, 75 becomes "75%".
            holder.percentage.setText(mDeliverables.get(position).getPercentage() + "%");

            if (mProject!= null && mProject.isStagesEnabled()){
                if (mDeliverables.get(position).getStageName().toLowerCase().equals("default")){
                    holder.isdefault_stage.setVisibility(View.GONE);
                }else{
                    holder.isdefault_stage.setVisibility(View.VISIBLE);
                }
            }else{
                holder.isdefault_stage.setVisibility(View.GONE);
            }

            if (mProject!=null && mProject.isPlatformsEnabled()){
                if (mDeliverables.get(position).getPlatformName().toLowerCase().equals("default")){
                    holder.isdefault_plateform.setVisibility(View.GONE);
                }else{
                    holder.isdefault_plateform.setVisibility(View.VISIBLE);
                }
            }else{
                holder.isdefault_plateform.setVisibility(View.GONE);
            }


            // The match is exact and case-sensitive, so statuses such as "Replanned" or a
            // lower-case "done" change neither colour and keep whatever colour the recycled view
            // last had; a null status throws here and is caught below.
            switch(mDeliverables.get(position).getDeliverableStatus()){
                case "New":holder.tv_status.setTextColor(Color.parseColor("#aaadb8"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
                    break;
                case "Planned":holder.tv_status.setTextColor(Color.parseColor("#00aeef"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#00aeef"), PorterDuff.Mode.SRC_IN);break;
                case "Done":holder.tv_status.setTextColor(Color.parseColor("#a0da6c"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#a0da6c"), PorterDuff.Mode.SRC_IN);break;
                case "Missed":holder.tv_status.setTextColor(Color.parseColor("#e21b24"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#e21b24"), PorterDuff.Mode.SRC_IN);break;
            }
        } catch (Exception e) {
        }

        // INVISIBLE keeps the button's space in the layout, so rows line up whether or not the
        // menu is available; a null sprint always shows the button.
        if (mSprint != null && mSprint.getSignedByUsers().size() > 0){
            holder.menu_3_dots.setVisibility(View.INVISIBLE);
        }else{
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        }

        //putting click listener to the item
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured at bind time, which stays correct only as long as the
                // list is not changed without a rebind.
                ShowMenu(v,mDeliverables.get(position));

            }
        });

        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rows whose item reports selection as available do not open details; if that
                // check throws, the exception is ignored and the detail screen opens anyway.
                try{
                    if (mDeliverables.get(position).isSelectionAvailable()){
                        return;
                    }
                }catch (Exception e){

                }

                // The project and the selected deliverable are both put in the bundle under their
                // classes' BUNDLE_KEY constants, and request code 1 lets the host activity's
                // onActivityResult know which call returned.
                Intent mIntent = new Intent(context, DeliverableDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                mBundle.putSerializable(MyDeliverablesDAO.BUNDLE_KEY, (Serializable) mDeliverables.get(position));
                mIntent.putExtras(mBundle);
                context.startActivityForResult(mIntent, 1);
                View get_focus = context.getCurrentFocus();
                if (get_focus != null) {
                    imm.hideSoftInputFromWindow(get_focus.getWindowToken(), 0);
                }

            }

        });


    } //end of onBindViewHolder method


    /**
     * The default returns 0 for every position, so every row shares one view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The default implementation returns RecyclerView.NO_ID for every position.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * This is the live size of the shared list, so changes made by AddAll, RemoveAll or the caller
     * show up here at once.
     */
    @Override
    public int getItemCount() {


        return mDeliverables.size();
    }

    public int getItemsCount() {
        return 0;
    }


    /**
     * Rebinds every visible row; nothing is animated per item.
     */
    public void RefreshList(){
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it only show up after RefreshList.
     */
    public List<MyDeliverablesDAO> getAllItemList(){

        return mDeliverables;
    }

    /**
     * Adds the items to the end of the shared list and refreshes; if the adapter has no list,
     * nothing happens.
     */
    public void AddAll(List<MyDeliverablesDAO> toAdd){
        if (mDeliverables != null){
            mDeliverables.addAll(toAdd);
            RefreshList();
        }
    }

    /**
     * Builds a popup on the tapped button, and the items it makes visible depend on the
     * deliverable's status.
     */
    private void ShowMenu(View v ,MyDeliverablesDAO mSelected) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // In every branch the action string and setFromMenu(true) are set on the item
                // before it leaves, so whoever receives it, the handler or the sheet, can read
                // both.
                int itemId = item.getItemId();
                if (itemId == R.id.commit_new) {
                    mSelected.setUserActions("new");//new


                            mSelected.setFromMenu(true);

                            //use the handler for all actions
                            if (mHandler != null){
                                // The Message carries the deliverable as obj and leaves what at 0,
                                // so the receiver can only tell actions apart by the item's
                                // userActions string.
                                Message mMessage = new Message();
                                mMessage.obj = mSelected;
                                mHandler.sendMessage(mMessage);
                            }

                } else if (itemId == R.id.commit_to_sprint) {
                    mSelected.setUserActions("commit");//commit


                            mSelected.setFromMenu(true);

                            //use the handler for all actions
                            if (mHandler != null){
                                Message mMessage = new Message();
                                mMessage.obj = mSelected;
                                mHandler.sendMessage(mMessage);
                            }

                } else if (itemId == R.id.commit_to_other_sprint) {
                    // This string is also sent by the mark_as_replan item below, so the receiver
                    // cannot tell those two menu items apart.
                    mSelected.setUserActions("commit_to_other_sprint");//commit_to_other_sprint


                            mSelected.setFromMenu(true);

                            //use the handler for all actions
                            if (mHandler != null){
                                Message mMessage = new Message();
                                mMessage.obj = mSelected;
                                mHandler.sendMessage(mMessage);
                            }
                } else if (itemId == R.id.action_remove) {
                    // Remove and delete do not post a message here; they open a confirmation sheet
                    // that is given the handler, the prompt text, the button labels and the
                    // selected item.
                    mSelected.setUserActions("remove");//remove


                            mSelected.setFromMenu(true);

                            ConfirmDeleteFragmentBottomSheet mConfirm = new ConfirmDeleteFragmentBottomSheet(context);
                            mConfirm.SetHandler(mHandler, "Remove", "Are you sure you want to remove this? This action cannot be undone.", "deliverable", "Remove", "Cancel",mSelected);
                            mConfirm.show();



                } else if (itemId == R.id.action_delete) {
                    mSelected.setUserActions("delete");//delete


                            mSelected.setFromMenu(true);

                            ConfirmDeleteFragmentBottomSheet mConfirm = new ConfirmDeleteFragmentBottomSheet(context);
                            mConfirm.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "deliverable", "Delete", "Cancel",mSelected);
                            mConfirm.show();



                } else if (itemId == R.id.mark_as_done) {
                    mSelected.setUserActions("done");//done


                            mSelected.setFromMenu(true);

                            //use the handler for all actions
                            if (mHandler != null){
                                Message mMessage = new Message();
                                mMessage.obj = mSelected;
                                mHandler.sendMessage(mMessage);
                            }

                } else if (itemId == R.id.mark_as_missed) {
                    mSelected.setUserActions("missed");//missed


                            mSelected.setFromMenu(true);

                            //use the handler for all actions
                            if (mHandler != null){
                                Message mMessage = new Message();
                                mMessage.obj = mSelected;
                                mHandler.sendMessage(mMessage);
                            }

                }  else if (itemId == R.id.mark_as_plan) {
                    mSelected.setUserActions("plan");//mark_as_plan


                            mSelected.setFromMenu(true);

                            //use the handler for all actions
                            if (mHandler != null){
                                Message mMessage = new Message();
                                mMessage.obj = mSelected;
                                mHandler.sendMessage(mMessage);
                            }

                } else if (itemId == R.id.mark_as_replan) {
                    // Sends the same action string as commit_to_other_sprint, so "Replan" on a
                    // done or missed deliverable is handled the same way as moving it to another
                    // sprint.
                    mSelected.setUserActions("commit_to_other_sprint");//commit_to_other_sprint


                            mSelected.setFromMenu(true);

                            //use the handler for all actions
                            if (mHandler != null){
                                Message mMessage = new Message();
                                mMessage.obj = mSelected;
                                mHandler.sendMessage(mMessage);
                            }


                } else if (itemId == R.id.action_cancel) {
                    mSelected.setUserActions("cancel");//cancel


                            mSelected.setFromMenu(true);

                            //use the handler for all actions
                            if (mHandler != null){
                                Message mMessage = new Message();
                                mMessage.obj = mSelected;
                                mHandler.sendMessage(mMessage);
                            }
                }

                // Returning false tells PopupMenu that this listener did not consume the click.
                return false;
            }
        });


        // The code below only ever makes items visible, so any item not listed for a status keeps
        // the visibility set in the menu resource.
        popup.inflate(R.menu.project_deliverables_menu);
        // The status is lowercased here, unlike the case-sensitive colour switch in
        // onBindViewHolder; for example, "Planned" makes done, missed, commit-to-other-sprint and
        // remove visible.
        if (mSelected.getDeliverableStatus().toLowerCase().equals("new")) {

            // Each lookup is checked for null, so a menu resource without that id is skipped
            // rather than throwing.
            if (popup.getMenu().findItem(R.id.commit_to_sprint) != null){
                popup.getMenu().findItem(R.id.commit_to_sprint).setVisible(true);//Commit
            }
            if (popup.getMenu().findItem(R.id.action_cancel) != null){
                popup.getMenu().findItem(R.id.action_cancel).setVisible(true);//Cancel
            }

            if (popup.getMenu().findItem(R.id.action_delete) != null){
                popup.getMenu().findItem(R.id.action_delete).setVisible(true);//delete
            }
        } else if (mSelected.getDeliverableStatus().toLowerCase().equals("done")) {
            if (popup.getMenu().findItem(R.id.mark_as_replan) != null){
                popup.getMenu().findItem(R.id.mark_as_replan).setVisible(true);//Replan
            }

            //missed
            if (popup.getMenu().findItem(R.id.mark_as_missed) != null){
                popup.getMenu().findItem(R.id.mark_as_missed).setVisible(true);//Missed
            }

            if (popup.getMenu().findItem(R.id.action_remove) != null){
                popup.getMenu().findItem(R.id.action_remove).setVisible(true);//remove
            }
        } else if (mSelected.getDeliverableStatus().toLowerCase().equals("missed")) {
            if (popup.getMenu().findItem(R.id.mark_as_replan) != null){
                popup.getMenu().findItem(R.id.mark_as_replan).setVisible(true);//Replan
            }

            //done
            if (popup.getMenu().findItem(R.id.mark_as_done) != null){
                popup.getMenu().findItem(R.id.mark_as_done).setVisible(true);//Done
            }
            if (popup.getMenu().findItem(R.id.action_remove) != null){
                popup.getMenu().findItem(R.id.action_remove).setVisible(true);//remove
            }
        } else if (mSelected.getDeliverableStatus().toLowerCase().equals("planned")) {

            if (popup.getMenu().findItem(R.id.mark_as_done) != null){
                popup.getMenu().findItem(R.id.mark_as_done).setVisible(true);//Done
            }
            //missed
            if (popup.getMenu().findItem(R.id.mark_as_missed) != null){
                popup.getMenu().findItem(R.id.mark_as_missed).setVisible(true);//Missed
            }
            if (popup.getMenu().findItem(R.id.commit_to_other_sprint) != null){
                popup.getMenu().findItem(R.id.commit_to_other_sprint).setVisible(true);//Replan
            }
            if (popup.getMenu().findItem(R.id.action_remove) != null){
                popup.getMenu().findItem(R.id.action_remove).setVisible(true);//remove
            }
        } else if (mSelected.getDeliverableStatus().toLowerCase().equals("replanned")) {
            //no menu items for this status
        } else if (mSelected.getDeliverableStatus().toLowerCase().equals("deleted")) {
            //no menu items for this status
        }else if (mSelected.getDeliverableStatus().toLowerCase().equals("cancelled")){
            if (popup.getMenu().findItem(R.id.commit_new) != null){
                popup.getMenu().findItem(R.id.commit_new).setVisible(true);//new
            }
            if (popup.getMenu().findItem(R.id.action_delete) != null){
                popup.getMenu().findItem(R.id.action_delete).setVisible(true);//delete
            }
        }




        // The popup shows even when no item was made visible, e.g. for replanned or deleted
        // statuses.
        popup.show();
    }

    /**
     * Does nothing when either list is null or empty, so no rebind happens; otherwise removeAll
     * matches items by MyDeliverablesDAO's equals and then every row is rebound.
     */
    public void RemoveAll(List<MyDeliverablesDAO> toRemove){
        if (toRemove != null && toRemove.size() > 0){
            if (mDeliverables != null && mDeliverables.size() > 0){
                mDeliverables.removeAll(toRemove);
                notifyDataSetChanged();
            }
        }
    }

}
