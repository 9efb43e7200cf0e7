/*
 * Renders a backlog of deliverable cards. Each card shows a generated code, the requirement title,
 * a percentage, stage and platform names, a status chip colored by its status text, and planned
 * and actual status markers. A checkbox on each card toggles that deliverable's isSelected flag,
 * and selection is stored in the list items themselves. After each toggle, or a bulk change
 * through SetSelectition, the current selected count goes to the optional Handler as a Message and
 * the whole list is redrawn. SelectionAvailable shows or hides every checkbox, and it clears all
 * selections when hiding them.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

import java.util.ArrayList;
import java.util.List;

public class ProjectsRequirementBackLogAdapter extends RecyclerView.Adapter<ProjectsRequirementBackLogAdapter.ViewHolder> {

    private static String LOG_TAG = "ProjectsRequirementDeliverablesAdapter";
    private List<MyDeliverablesDAO> mDeliverables;
    /**
     * Activity passed to this instance's constructor.
     */
    private Activity context;
    InputMethodManager imm = null;
    ProjectsDAO mProject;
    Handler mHandler;
    String searched_text;

    public ProjectsRequirementBackLogAdapter(List<MyDeliverablesDAO> mDeliverables, Activity context, String searched_text, ProjectsDAO mProject, Handler mHandler, boolean isDefaultProject, ProjectsSprintDAO mSingleSprintDetails) {
        this.mDeliverables = mDeliverables;
        this.context = context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mProject = mProject;
        this.mHandler = mHandler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_requirement_backlog, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Checkbox visibility follows each item's isSelectionAvailable flag, which
        // SelectionAvailable sets for all items at once.
        if (mDeliverables.get(position).isSelectionAvailable()) {
            holder.image_checkbox.setVisibility(View.VISIBLE);

        } else {
            holder.image_checkbox.setVisibility(View.GONE);

        }

        // A selected card gets the selected background. An unselected card has its background
        // removed entirely rather than set to another drawable.
        if (mDeliverables.get(position).isSelected()) {
            holder.image_checkbox.setChecked(true);
            holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
        } else {
            holder.image_checkbox.setChecked(false);
            holder.cvProjectCard.setBackgroundDrawable(null);
        }
        // The card code is "DV" followed by the deliverable id, so id 42 gives "DV42". With a
        // non-empty search text, the shown text comes from ProjectsShared's
        // getSearchedTextHighlight given that text and the code; otherwise the plain code is
        // shown.
        String mProjectName = "DV" + mDeliverables.get(position).getDeliverableId();
        if (searched_text.length() > 0) {
            holder.projectRequirementName.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mProjectName));
        } else {
            holder.projectRequirementName.setText(mProjectName);
        }


        /************* Deliverables Stages and Platforms Name Section Start *****************/

        if (mProject != null){

            // The stage indicator appears only when there is a project, the project has stages
            // enabled and the stage name is not "Default"; every other case hides it. The platform
            // indicator below follows the same rule using the platform settings.
            if (mProject.isStagesEnabled()){
                if (!mDeliverables.get(position).getStageName().equals("Default")){
                    holder.isdefault_stage.setVisibility(View.VISIBLE);
                }else{
                    holder.isdefault_stage.setVisibility(View.GONE);
                }
            }else{
                holder.isdefault_stage.setVisibility(View.GONE);
            }

            if (mProject.isPlatformsEnabled()){
                if (!mDeliverables.get(position).getPlatformName().equals("Default")){
                    holder.isdefault_plateform.setVisibility(View.VISIBLE);
                }else{
                    holder.isdefault_plateform.setVisibility(View.GONE);
                }
            }else{
                holder.isdefault_plateform.setVisibility(View.GONE);
            }

        }else{
            holder.isdefault_stage.setVisibility(View.GONE);
            holder.isdefault_plateform.setVisibility(View.GONE);
        }
        // Both names are set even when their indicators are hidden.
        holder.plateform_name.setText(mDeliverables.get(position).getPlatformName());
        holder.stage_name.setText(mDeliverables.get(position).getStageName());

        /************ Deliverables Stages and Platforms Name Section End*****************/


        holder.percentage.setText(mDeliverables.get(position).getPercentage() + "%");
        holder.requirement_title.setText(mDeliverables.get(position).getRequirementTitle());

        holder.tv_status.setText(mDeliverables.get(position).getDeliverableStatus());
        // Each of the four known status texts applies one color to the text and, through an SRC_IN
        // filter, to the chip background. Any other status text leaves both as they were.
        switch (mDeliverables.get(position).getDeliverableStatus()) {
            case "New":
                holder.tv_status.setTextColor(Color.parseColor("#aaadb8"));
                holder.tv_status.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
                break;
            case "Done":
                holder.tv_status.setTextColor(Color.parseColor("#a0da6c"));
                holder.tv_status.getBackground().setColorFilter(Color.parseColor("#a0da6c"), PorterDuff.Mode.SRC_IN);
                break;
            case "Missed":
                holder.tv_status.setTextColor(Color.parseColor("#e21b24"));
                holder.tv_status.getBackground().setColorFilter(Color.parseColor("#e21b24"), PorterDuff.Mode.SRC_IN);
                break;
            case "Planned":
                holder.tv_status.setTextColor(Color.parseColor("#00aeef"));
                holder.tv_status.getBackground().setColorFilter(Color.parseColor("#00aeef"), PorterDuff.Mode.SRC_IN);
                break;
        }

        // Planned status codes 0, 1 and 2 each pick a filled circle drawable with white text. Any
        // other value changes neither the look nor the visibility.
        if (mDeliverables.get(position).getPlannedStatus() == 0) {
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);


        } else if (mDeliverables.get(position).getPlannedStatus() == 1) {
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);
        } else if (mDeliverables.get(position).getPlannedStatus() == 2) {
            holder.planned_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.planned_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
            holder.planned_status.setVisibility(View.VISIBLE);

        }

        // Actual status uses codes 0, 1, 2 and 4. Code 1 alone uses an outlined circle with dark
        // text instead of a filled circle with white text. Other codes, including 3, leave the
        // marker unchanged.
        if (mDeliverables.get(position).getActualStatus() == 0) {
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_grey_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        } else if (mDeliverables.get(position).getActualStatus() == 1) {
            holder.act_status.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_lineouter_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        } else if (mDeliverables.get(position).getActualStatus() == 2) {
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);
        } else if (mDeliverables.get(position).getActualStatus() == 4) {
            holder.act_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.act_status.setBackground(context.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
            holder.act_status.setVisibility(View.VISIBLE);

        }

        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A tap on the checkbox flips the item's flag. If a handler exists, it then receives the
        // new total selected count, autoboxed into Message.obj as an Integer. Finally all rows are
        // rebound so checks and backgrounds match.
        holder.image_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeliverables.get(position).isSelected()) {
                    mDeliverables.get(position).setSelected(false);
                } else {
                    mDeliverables.get(position).setSelected(true);
                }

                if (mHandler != null) {
                    Message message = new Message();
                    message.obj = GetAllSelectedCount();
                    mHandler.sendMessage(message);
                }
                RefreshList();
            }
        });

        // The requirement row is hidden on every bind, after the rest of the card has been filled.
        holder.requirement_row.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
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
     * Holds the card's views, looked up once by id when the row is inflated, so binding only sets
     * values on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        CheckBox image_checkbox;
        LinearLayout cvProjectCard;
        TextView projectRequirementName;
        TextView planned_status, act_status;
        ImageView iscompleted;
        TextView tv_status;
        TextView stage_name, plateform_name;
        TextView percentage, requirement_title;
        LinearLayout isdefault_stage,isdefault_plateform;

        LinearLayout requirement_row;

        public ViewHolder(View itemView) {
            super(itemView);

            image_checkbox = itemView.findViewById(R.id.image_checkbox);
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
            isdefault_stage = itemView.findViewById(R.id.isdefault_stage);
            isdefault_plateform = itemView.findViewById(R.id.isdefault_plateform);

            requirement_row = itemView.findViewById(R.id.requirement_row);

        }
    }

    public void RefreshList() {
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes the caller makes to it affect what the adapter
     * shows after the next refresh.
     */
    public List<MyDeliverablesDAO> getAllItemList() {
        return this.mDeliverables;
    }

    /**
     * Appends and refreshes only when the backing list exists; with a null list the call does
     * nothing.
     */
    public void AddAll(List<MyDeliverablesDAO> mmDeliverables) {
        if (mDeliverables != null) {
            mDeliverables.addAll(mmDeliverables);
            RefreshList();
        }
    }

    /**
     * Always returns a new list, never null. It is empty when nothing is selected or the backing
     * list is null or empty.
     */
    public List<MyDeliverablesDAO> GetAllSelected() {
        List<MyDeliverablesDAO> mSelected = new ArrayList<>();
        if (mDeliverables != null && mDeliverables.size() > 0) {
            for (MyDeliverablesDAO mSelection : mDeliverables) {
                if (mSelection.isSelected()) {
                    mSelected.add(mSelection);
                }
            }
        }

        return mSelected;
    }

    /**
     * Sets every item's flag to tag, redraws, then reports the new count to the handler. For
     * example, with tag true on 5 items the handler receives 5, and with false it receives 0.
     */
    public void SetSelectition(boolean tag) {
        List<MyDeliverablesDAO> mSelected = new ArrayList<>();
        if (mDeliverables != null && mDeliverables.size() > 0) {
            for (MyDeliverablesDAO mSelection : mDeliverables) {
                mSelection.setSelected(tag);
            }
        }
        RefreshList();
        if (mHandler != null) {
            Message message = new Message();
            message.obj = GetAllSelectedCount();
            mHandler.sendMessage(message);
        }
    }

    /**
     * Counts by collecting the selected items into a scratch list and returning its size. Returns
     * 0 for a null or empty backing list.
     */
    public int GetAllSelectedCount() {
        List<MyDeliverablesDAO> mSelected = new ArrayList<>();
        if (mDeliverables != null && mDeliverables.size() > 0) {
            for (MyDeliverablesDAO mSelection : mDeliverables) {
                if (mSelection.isSelected()) {
                    mSelected.add(mSelection);
                }
            }
        }
        return mSelected.size();
    }

    /**
     * Returns null only when the backing list is null; an index out of range still throws from
     * List.get.
     */
    public MyDeliverablesDAO GetCardFromPosition(int pos) {
        if (mDeliverables != null) {
            return mDeliverables.get(pos);
        }
        return null;
    }

    /**
     * Sets every item's selection availability. Turning it off also clears each item's selection,
     * so no hidden checkbox stays checked. Nothing is refreshed when the list is null or empty,
     * and unlike SetSelectition no count is sent to the handler.
     */
    public void SelectionAvailable(boolean tag) {
        if (mDeliverables != null && mDeliverables.size() > 0) {
            for (MyDeliverablesDAO mSelection : mDeliverables) {
                mSelection.setSelectionAvailable(tag);
                if (!tag) {
                    mSelection.setSelected(false);
                }
            }
            RefreshList();
        }
    }
}
