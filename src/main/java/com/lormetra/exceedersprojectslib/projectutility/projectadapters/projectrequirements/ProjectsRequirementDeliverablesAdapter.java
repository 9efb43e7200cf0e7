/*
 * Binds a list of deliverables to cards in a RecyclerView and turns card taps and overflow-menu
 * picks into screens and bottom sheets. onBindViewHolder fills each row from one
 * MyDeliverablesDAO, styles the status badges, and decides whether the three-dot menu shows from
 * the sprint's sign-off state. ShowMenu builds a popup whose items depend on the deliverable's
 * status, tags the deliverable with a user-action string, and hands it to a bottom sheet along
 * with the shared Handler. The selection helpers read and write each item's selected flag in the
 * same list the caller passed in, and SetSelectition reports the new selected count through that
 * Handler.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.deliverables.DeliverableDetailActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionAndActionsFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows stand for deliverables of a project; the host Activity is kept so taps can
 * start activities for a result and bottom sheets can be shown over it.
 */
public class ProjectsRequirementDeliverablesAdapter extends RecyclerView.Adapter<ProjectsRequirementDeliverablesAdapter.ViewHolder> {

    private static String LOG_TAG = "ProjectsRequirementDeliverablesAdapter";
    private Activity context;

    /**
     * Stored as the caller's own list, not a copy, so AddAll and selection changes are seen by
     * whoever built the adapter, and outside edits show up after RefreshList.
     */
    private List<MyDeliverablesDAO> mDeliverables;
    String searched_text;
    InputMethodManager imm = null;
    ProjectsDAO mProject;
    /**
     * Shared channel back to the host: it gets the selected-count messages from SetSelectition and
     * is handed on to every bottom sheet opened from the row menu.
     */
    Handler mHandler;
    /**
     * Sprint the list is shown under; when null, or when it has at least one signer, the row menu
     * icon ends up invisible.
     */
    ProjectsSprintDAO mSprint;

    public ProjectsRequirementDeliverablesAdapter(List<MyDeliverablesDAO> mDeliverables, Activity context, String searched_text, ProjectsDAO mProject, Handler mHandler, boolean is_for_sprint_selection, ProjectsSprintDAO mSprint) {
        this.mDeliverables = mDeliverables;
        this.context = context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) this.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        this.mProject = mProject;
        this.mHandler = mHandler;
        this.mSprint = mSprint;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_projects_card_requirement_deliverablabes,
                        parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The label is the id with a "DV" prefix, so id 42 shows as "DV42"; the search highlight
        // runs over this prefixed label, so a query of "DV4" can match it.
        String deliverable_name="DV"+mDeliverables.get(position).getDeliverableId();
        // An empty search string skips highlighting and sets the plain label.
        if(searched_text.length()>0) {
            holder.projectRequirementName.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text,deliverable_name));
        }else {
            holder.projectRequirementName.setText(deliverable_name);
        }
        // The stage badge shows only when the project has stages turned on and the row's stage is
        // named anything other than "Default"; a null project always hides it.
        if(mProject!=null && mProject.isStagesEnabled() && !mDeliverables.get(position).getStageName().equals("Default")){
            holder.isdefault_stage.setVisibility(View.VISIBLE);
        }
        else{
            holder.isdefault_stage.setVisibility(View.GONE);

        }
        // Same rule as the stage badge, applied to the platform name and the project's platform
        // switch.
        if(mProject!=null &&mProject.isPlatformsEnabled() && !mDeliverables.get(position).getPlatformName().equals("Default")){
            holder.isdefault_plateform.setVisibility(View.VISIBLE);
        }
        else{
            holder.isdefault_plateform.setVisibility(View.GONE);

        }
        holder.plateform_name.setText(mDeliverables.get(position).getPlatformName());
        holder.stage_name.setText(mDeliverables.get(position).getStageName());
        // The percentage is printed as given with a "%" appended, so 75 reads "75%".
        holder.percentage.setText(mDeliverables.get(position).getPercentage()+"%");
        holder.requirement_title.setText(mDeliverables.get(position).getRequirementTitle());
        holder.tv_status.setText(mDeliverables.get(position).getDeliverableStatus());
        // Each of the four known status strings gets one colour, used both for the text and as an
        // SRC_IN tint on the badge background, which keeps the drawable's shape and repaints it in
        // that colour; the match is case-sensitive, and any other status leaves the colours the
        // recycled view already had.
        switch (mDeliverables.get(position).getDeliverableStatus()) {
            case "New":
                holder.tv_status.setTextColor(Color.parseColor("#aaadb8"));
                holder.tv_status.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
                break;
            case "Planned":
                holder.tv_status.setTextColor(Color.parseColor("#00aeef"));
                holder.tv_status.getBackground().setColorFilter(Color.parseColor("#00aeef"), PorterDuff.Mode.SRC_IN);
                break;
            case "Missed":
                holder.tv_status.setTextColor(Color.parseColor("#e21b24"));
                holder.tv_status.getBackground().setColorFilter(Color.parseColor("#e21b24"), PorterDuff.Mode.SRC_IN);
                break;
            case "Done":
                holder.tv_status.setTextColor(Color.parseColor("#a0da6c"));
                holder.tv_status.getBackground().setColorFilter(Color.parseColor("#a0da6c"), PorterDuff.Mode.SRC_IN);
                break;
        }
        // Planned status codes 0, 1 and 2 pick a grey, green or red filled circle with white text;
        // any other code changes nothing here.
        if(mDeliverables.get(position).getPlannedStatus()==0){

            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        }else if(mDeliverables.get(position).getPlannedStatus()==1){
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);

        }else if(mDeliverables.get(position).getPlannedStatus()==2){
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        }
        // Actual status has four handled codes: 0 grey filled, 1 an outlined green circle with
        // dark primary text, 2 green filled, 4 red filled; code 3 and others leave the view as it
        // was.
        if(mDeliverables.get(position).getActualStatus()==0){
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        }else if(mDeliverables.get(position).getActualStatus()==1){
            holder.act_status.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_lineouter_circle));
            holder.act_status.setVisibility(View.VISIBLE);

        }else if(mDeliverables.get(position).getActualStatus()==2){
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        }else if(mDeliverables.get(position).getActualStatus()==4){
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        }
        // A tap on the card opens the detail screen with both the project and this deliverable
        // packed as Serializable extras under their own bundle keys.
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DeliverableDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(ProjectsDAO.BUNDLE_KEY, (Serializable) mProject);
                b.putSerializable(MyDeliverablesDAO.BUNDLE_KEY, (Serializable) mDeliverables.get(position));
                i.putExtras(b);
                // Request code 1 means the result is delivered to the host Activity's
                // onActivityResult, which is where any refresh after the detail screen has to
                // happen.
                context.startActivityForResult(i, 1);
            }
        });
        // The menu icon's visibility is set several times below; the last two checks decide it, so
        // the net result is visible only when a sprint is present and has no signers.
        if(mSprint!=null) {
            if(mSprint!=null && mSprint.getSignedByUsers().size()>0){
                holder.menu_3_dots.setVisibility(View.INVISIBLE);
            }
            else{
                holder.menu_3_dots.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.menu_3_dots.setVisibility(View.INVISIBLE);
        }
        // The click hands the row's deliverable to ShowMenu with the view as the popup's anchor.
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMenu(v,mDeliverables.get(position));
            }
        });
        // Selected rows get the highlight background; unselected rows have it cleared so a
        // recycled view does not keep an old highlight.
        if(mDeliverables.get(position).isSelected()){
            holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
        }else{
            holder.cvProjectCard.setBackgroundDrawable(null);

        }
        if(mSprint!=null && mSprint.getSignedByUsers().size()>0){
            holder.menu_3_dots.setVisibility(View.INVISIBLE);
        }
        else{
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        }
        // Projects flagged to hide deliverable menus collapse the requirement row entirely, which
        // takes no layout space with GONE.
        if(mProject!=null &&mProject.isHideMenuDeliverables()) {
            holder.requirement_row.setVisibility(View.GONE);
            if(mSprint!=null && mSprint.getSignedByUsers().size()>0){
                holder.menu_3_dots.setVisibility(View.INVISIBLE);
            }
            else{
                holder.menu_3_dots.setVisibility(View.VISIBLE);
            }
        }
        if(mSprint!=null && mSprint.getSignedByUsers().size()>0){
            holder.menu_3_dots.setVisibility(View.INVISIBLE);
        }
        else{
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        }
        // A null sprint hides the menu icon last of all, overriding the check just above that
        // would show it.
        if(mSprint==null){
            holder.menu_3_dots.setVisibility(View.INVISIBLE);


        }
    }

    /**
     * Builds the row's popup menu; each handled item first records an action string on the
     * deliverable, then opens a bottom sheet that receives the Handler, a one-item list or the
     * item itself, and the sprint.
     */
    private void ShowMenu(View view,final MyDeliverablesDAO mSelected) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                // Commit passes the project along with the sprint, while done, missed and plan
                // below pass null for the project.
                if (itemId == R.id.commit_to_sprint) {
                    mSelected.setUserActions("commit");
                    ProjectSprintSlectionAndActionsFragmentBottomSheet addprojectfolderFragmentBottomSheet = new ProjectSprintSlectionAndActionsFragmentBottomSheet(context);
                    List<MyDeliverablesDAO> tmp = new ArrayList<MyDeliverablesDAO>();
                    tmp.add(mSelected);
                    addprojectfolderFragmentBottomSheet.SetHandler(mHandler, tmp, mProject, mSprint);
                    addprojectfolderFragmentBottomSheet.show();
                } else if (itemId == R.id.action_delete) {
                    mSelected.setUserActions("delete");
                    ConfirmDeleteFragmentBottomSheet addprojectfolderFragmentBottomSheet = new ConfirmDeleteFragmentBottomSheet(context);
                    addprojectfolderFragmentBottomSheet.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "deliverable", "Delete", "Cancel", mSelected);
                    addprojectfolderFragmentBottomSheet.show();
                }else if (itemId == R.id.mark_as_done) {
                    mSelected.setUserActions("done");
                    ProjectSprintSlectionAndActionsFragmentBottomSheet addprojectfolderFragmentBottomSheet = new ProjectSprintSlectionAndActionsFragmentBottomSheet(context);
                    List<MyDeliverablesDAO> tmp = new ArrayList<MyDeliverablesDAO>();
                    tmp.add(mSelected);
                    addprojectfolderFragmentBottomSheet.SetHandler(mHandler, tmp, null, mSprint);
                    addprojectfolderFragmentBottomSheet.show();
                }else if (itemId == R.id.mark_as_missed) {
                    mSelected.setUserActions("missed");
                    ProjectSprintSlectionAndActionsFragmentBottomSheet addprojectfolderFragmentBottomSheet = new ProjectSprintSlectionAndActionsFragmentBottomSheet(context);
                    List<MyDeliverablesDAO> tmp = new ArrayList<MyDeliverablesDAO>();
                    tmp.add(mSelected);
                    addprojectfolderFragmentBottomSheet.SetHandler(mHandler, tmp, null, mSprint);
                    addprojectfolderFragmentBottomSheet.show();
                }else if (itemId == R.id.mark_as_plan) {
                    mSelected.setUserActions("plan");
                    ProjectSprintSlectionAndActionsFragmentBottomSheet addprojectfolderFragmentBottomSheet = new ProjectSprintSlectionAndActionsFragmentBottomSheet(context);
                    List<MyDeliverablesDAO> tmp = new ArrayList<MyDeliverablesDAO>();
                    tmp.add(mSelected);
                    addprojectfolderFragmentBottomSheet.SetHandler(mHandler, tmp, null, mSprint);
                    addprojectfolderFragmentBottomSheet.show();
                }
                // Returning false reports the click as not consumed, though each handled item has
                // already opened its sheet by this point.
                return false;
            }
        });
        // The menu must be inflated before findItem can return anything; each lookup is
        // null-checked so a menu resource lacking an item is skipped rather than failing.
        popup.inflate(R.menu.project_deliverables_menu);
        // Status is lower-cased first, so "Done" and "DONE" both match: done rows offer plan and
        // missed, missed rows offer done and plan, and every other status, such as "Planned",
        // offers done and missed but not plan.
        if(mSelected.getDeliverableStatus().toLowerCase().equals("done")){
            if (popup.getMenu().findItem(R.id.mark_as_done) != null) {
                popup.getMenu().findItem(R.id.mark_as_done).setVisible(false);
            }
            if (popup.getMenu().findItem(R.id.mark_as_plan) != null) {
                popup.getMenu().findItem(R.id.mark_as_plan).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.mark_as_missed) != null) {
                popup.getMenu().findItem(R.id.mark_as_missed).setVisible(true);
            }
        }else if(mSelected.getDeliverableStatus().toLowerCase().equals("missed")){
            if (popup.getMenu().findItem(R.id.mark_as_done) != null) {
                popup.getMenu().findItem(R.id.mark_as_done).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.mark_as_plan) != null) {
                popup.getMenu().findItem(R.id.mark_as_plan).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.mark_as_missed) != null) {
                popup.getMenu().findItem(R.id.mark_as_missed).setVisible(false);
            }
        }else{
            if (popup.getMenu().findItem(R.id.mark_as_done) != null) {
                popup.getMenu().findItem(R.id.mark_as_done).setVisible(true);
            }

            if (popup.getMenu().findItem(R.id.mark_as_plan) != null) {
                popup.getMenu().findItem(R.id.mark_as_plan).setVisible(false);
            }
            if (popup.getMenu().findItem(R.id.mark_as_missed) != null) {
                popup.getMenu().findItem(R.id.mark_as_missed).setVisible(true);
            }
        }
        // Commit to sprint is hidden whatever the status, and delete is always offered.
        if (popup.getMenu().findItem(R.id.commit_to_sprint) != null) {
            popup.getMenu().findItem(R.id.commit_to_sprint).setVisible(false);
        }
        if (popup.getMenu().findItem(R.id.action_delete) != null) {
            popup.getMenu().findItem(R.id.action_delete).setVisible(true);
        }
        popup.show();
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, since there is no guard here unlike the helpers below.
        return mDeliverables.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Rebinds every visible row; used after bulk changes where no single position is known.
     */
    public void RefreshList() {
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes to it change the adapter's data.
     */
    public List<MyDeliverablesDAO> getAllItemList() {
        return mDeliverables;
    }

    /**
     * Appends to the shared list and redraws; a null list makes this a silent no-op.
     */
    public void AddAll(List<MyDeliverablesDAO> myDeliverablesDAOList) {
        if (mDeliverables != null) {
            mDeliverables.addAll(myDeliverablesDAOList);
            RefreshList();
        }
    }

    /**
     * Collects, in list order, the items whose selected flag is set; an empty or null list gives
     * an empty result, never null.
     */
    public List<MyDeliverablesDAO> GetAllSelected() {
        List<MyDeliverablesDAO> tmp = new ArrayList<MyDeliverablesDAO>();
        if (mDeliverables != null && mDeliverables.size() > 0) {
            for (MyDeliverablesDAO m : mDeliverables) {
                if (m.isSelected()) {
                    tmp.add(m);
                }
            }
        }
        return tmp;
    }
    /**
     * Sets every item's selected flag to the same value, redraws, and then tells the host how many
     * items are now selected.
     */
    public void SetSelectition(boolean status) {
        List<MyDeliverablesDAO> tmp = new ArrayList<MyDeliverablesDAO>();
        if (mDeliverables != null && mDeliverables.size() > 0) {
            for (MyDeliverablesDAO folder : mDeliverables) {
                folder.setSelected(status);
            }
        }
        RefreshList();
        // The message object is an Integer count, so with five rows a select-all sends 5 and a
        // clear sends 0.
        if(mHandler!=null){
            Message message=new Message();
            message.obj=GetAllSelectedCount();
            mHandler.sendMessage(message);
        }
    }
    /**
     * Counts selected items by gathering them and taking the size; a null or empty list counts as
     * 0.
     */
    public int GetAllSelectedCount() {
        List<MyDeliverablesDAO> tmp = new ArrayList<MyDeliverablesDAO>();
        if (mDeliverables != null && mDeliverables.size() > 0) {
            for (MyDeliverablesDAO folder : mDeliverables) {
                if (folder.isSelected()) {
                    tmp.add(folder);
                }
            }
        }
        return tmp.size();
    }
    public void SetSelectionAvailable(boolean available,String module_type){
    }
    /**
     * Returns null only when the list itself is null; a position out of range still throws from
     * List.get.
     */
    public MyDeliverablesDAO GetCardFromPosition(int position){
        if(mDeliverables!=null){
            return mDeliverables.get(position);
        }
        return null;
    }
    /**
     * Caches the row's child views once per inflated row so binding does not repeat the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView projectRequirementName;
        TextView tv_status;
        TextView percentage;
        TextView requirement_title;
        TextView stage_name;
        TextView plateform_name;
        ImageView iscompleted;
        ImageView menu_3_dots;
        TextView act_status;
        TextView planned_status;
        LinearLayout cvProjectCard;
        LinearLayout isdefault_stage;
        LinearLayout requirement_row;
        LinearLayout isdefault_plateform;

        /**
         * All lookups are against ids in the row layout inflated in onCreateViewHolder; an id
         * missing from that layout would leave its field null and fail on first use in binding.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            projectRequirementName = itemView.findViewById(R.id.projectRequirementName);
            planned_status = itemView.findViewById(R.id.planned_status);
            act_status = itemView.findViewById(R.id.act_status);
            stage_name = itemView.findViewById(R.id.stage_name);
            plateform_name = itemView.findViewById(R.id.plateform_name);
            percentage = itemView.findViewById(R.id.percentage);
            iscompleted = itemView.findViewById(R.id.iscompleted);
            tv_status = itemView.findViewById(R.id.tv_status);
            requirement_title = itemView.findViewById(R.id.requirement_title);
            isdefault_stage=itemView.findViewById(R.id.isdefault_stage);
            isdefault_plateform=itemView.findViewById(R.id.isdefault_plateform);
            requirement_row=itemView.findViewById(R.id.requirement_row);
            menu_3_dots=itemView.findViewById(R.id.menu_3_dots);

        }
    }
}
