/*
 * Shows a list of deliverables in one of three modes: a plain list, a group view whose rows each
 * hold a nested child adapter, or a single-pick mode switched on by a non-empty type_selection.
 * Taps, checkbox toggles and menu choices are reported to the host by posting a Message on
 * mHandler; its obj is either an Integer selection count or a MyDeliverablesDAO, whose userActions
 * string names the chosen action. In group view the bulk methods (selection, counts, status
 * updates, removal) work on the child adapters in allAdapters rather than on this adapter's own
 * rows. A child adapter is added to allAdapters only when its group row is bound, so group-wide
 * operations only reach groups that have been bound. All row state lives in flags on the list
 * items, which are changed in place and then redrawn with notifyDataSetChanged.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements.deliverables;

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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.deliverables.DeliverableDetailActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.menu.IconMenuAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.menu.IconPowerMenuItem;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDelivareablesPostDAO;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectsDeliverablesFromRequirementAdapter extends RecyclerView.Adapter<ProjectsDeliverablesFromRequirementAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so AddAll, RemoveAll and the status updates
     * change the caller's list too. In group view each element is a group whose getDeliverables()
     * holds its children.
     */
    private List<MyDeliverablesDAO> mDeliverables;
    /**
     * Static, so every instance, child adapters included, shares the Activity from the most recent
     * constructor call. The ViewHolder uses it to build the nested layout manager, and it is used
     * to start DeliverableDetailActivity.
     */
    private static Activity context;
    private static String LOG_TAG = "ProjectsAdapter";
    /**
     * When non-empty, the part of the DV label that matches is highlighted. Child adapters are
     * always given an empty string.
     */
    String searched_text;
    ProjectsDAO mProject;
    ProjectsRequirementsDAO mRequirement;
    /**
     * Fetched once in the constructor and used to hide the soft keyboard after a card tap opens a
     * detail screen or toggles a group.
     */
    InputMethodManager imm = null;
    /**
     * May be null. Every message-sending path checks for null first and then sends nothing.
     */
    Handler mHandler;
    /**
     * Chooses the backlog row layout. Child adapters are always created with true.
     */
    boolean isExpanedView = false;
    /**
     * When true, each row is a group: taps expand or collapse it, and selection, count and status
     * methods go through allAdapters.
     */
    boolean isGroupView = false;
    /**
     * Holds the most recent sprint popup so its own item listener can dismiss it after a choice.
     */
    CustomPowerMenu iconMenu = null;
    /**
     * Registry of the child adapters created while binding group rows. It holds at most one
     * adapter per child list instance; see the dedupe loop in onBindViewHolder.
     */
    List<ProjectsDeliverablesFromRequirementAdapter> allAdapters = null;
    /**
     * Any non-empty value turns on single-pick mode. A card tap then marks exactly one item via
     * ResetAllSelection instead of opening details or toggling a group.
     */
    String type_selection = null;
    /**
     * Deliverable to show as already picked. It is matched by getDeliverableId at bind time, not
     * by object identity.
     */
    MyDeliverablesDAO mSelected;
    /**
     * Set on child adapters created in group view, so selection counts cover every group.
     */
    ProjectsDeliverablesFromRequirementAdapter parentAdapter = null;

    /**
     * The same constructor builds both the top-level adapter and the nested children. Children get
     * isExpanedView true, isGroupView false and an empty search string.
     */
    public ProjectsDeliverablesFromRequirementAdapter(List<MyDeliverablesDAO> mDeliverables, Activity context, String searched_text, ProjectsDAO mProject, Handler mHandler, boolean isExpanedView, boolean isGroupView, ProjectsRequirementsDAO mRequirement, String type_selection, MyDeliverablesDAO mSelected) {
        this.mDeliverables = mDeliverables;
        this.context = context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mProject = mProject;
        this.mRequirement = mRequirement;
        this.mHandler = mHandler;
        this.isExpanedView = isExpanedView;
        this.isGroupView = isGroupView;
        this.type_selection = type_selection;
        this.mSelected = mSelected;
        if (allAdapters != null) {
            allAdapters.clear();
            allAdapters = null;
        }
        // Each instance starts with an empty child registry.
        allAdapters = new ArrayList<>();
    }

    /**
     * Holds the views of both row layouts. Every holder sets up its own nested RecyclerView, which
     * onBindViewHolder fills only when the row's item has a non-empty child list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView projectRequirementName;
        LinearLayout cvProjectCard;
        TextView planned_status;
        TextView act_status;
        TextView count;
        ImageView iscompleted;
        CheckBox image_checkbox;
        TextView stage_name;
        TextView plateform_name;
        TextView percentage;
        TextView tv_status;
        TextView requirement_title;
        LinearLayout isdefault_stage;
        LinearLayout isdefault_plateform;
        ImageView menu_3_dots;
        LinearLayout requirement_row;

        RecyclerView project_list;
        RecyclerView.LayoutManager mProjectsLayout;
        LinearLayout projects_list_view;
        ImageView image_group;
        ProgressBar progressbar;
        ProjectsDeliverablesFromRequirementAdapter projectAdapter;
        CardView cardView;
        ImageView commit_to_sprint_arrow;
        ImageView hasbug;
        LinearLayout requirement_name_row;

        public ViewHolder(View view) {
            super(view);
            hasbug = view.findViewById(R.id.hasbug);
            requirement_name_row = view.findViewById(R.id.requirement_name_row);
            menu_3_dots = view.findViewById(R.id.menu_3_dots);
            cardView = view.findViewById(R.id.cardView);
            commit_to_sprint_arrow = view.findViewById(R.id.commit_to_sprint_arrow);
            image_group = view.findViewById(R.id.image_group);
            // 270 degrees is the collapsed arrow. onBindViewHolder sets 90 for expanded rows and
            // 270 otherwise.
            image_group.setRotation(270);
            progressbar = view.findViewById(R.id.progressbar);
            projects_list_view = view.findViewById(R.id.projects_list_view);
            project_list = view.findViewById(R.id.project_list);
            // Uses the shared static Activity, not the view's own context.
            mProjectsLayout = new LinearLayoutManager(context);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
            cvProjectCard = view.findViewById(R.id.cvProjectCard);
            projectRequirementName = view.findViewById(R.id.projectRequirementName);
            planned_status = view.findViewById(R.id.planned_status);
            count = view.findViewById(R.id.count);
            act_status = view.findViewById(R.id.act_status);
            image_checkbox = view.findViewById(R.id.image_checkbox);
            stage_name = view.findViewById(R.id.stage_name);
            plateform_name = view.findViewById(R.id.plateform_name);
            percentage = view.findViewById(R.id.percentage);
            iscompleted = view.findViewById(R.id.iscompleted);
            tv_status = view.findViewById(R.id.tv_status);
            requirement_title = view.findViewById(R.id.requirement_title);
            isdefault_stage = view.findViewById(R.id.isdefault_stage);
            isdefault_plateform = view.findViewById(R.id.isdefault_plateform);
            requirement_row = view.findViewById(R.id.requirement_row);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (isExpanedView) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_requirement_backlog, parent, false);
        } else if (isGroupView) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_baklog_groups, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_requirement_backlog, parent, false);
        }
        return new ProjectsDeliverablesFromRequirementAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // When multi-select is on in the flat list, cancelled deliverables are hidden so they
        // cannot be picked. With selection off, every card is shown. In group view with selection
        // on, visibility is left as it is.
        if (!mDeliverables.get(position).isSelectionAvailable()) {
            holder.cardView.setVisibility(View.VISIBLE);
        }else{
            if(!isGroupView){
                if(!mDeliverables.get(position).getDeliverableStatus().equals("Cancelled")) {
                    holder.cardView.setVisibility(View.VISIBLE);
                }else{
                    holder.cardView.setVisibility(View.GONE);
                }
            }
        }
        // Wrapped in a try, so a view missing from the inflated layout does not stop the rest of
        // the binding.
        try {
            holder.requirement_row.setVisibility(View.VISIBLE);
            holder.requirement_name_row.setVisibility(View.GONE);
            holder.commit_to_sprint_arrow.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        // Titles longer than 50 characters start shortened via toSubStr(title, 20) with tag "col".
        // A tap swaps between the short form and the full title by flipping the tag between "col"
        // and "exp". A 60-character title shows the short form first and the full text after one
        // tap. The try block below later writes the DV label into the same view.
        if (mDeliverables.get(position).getTitle() != null) {
            if (mDeliverables.get(position).getTitle().length() > 50) {
                holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mDeliverables.get(position).getTitle(), 20));
                holder.projectRequirementName.setTag("col");
                holder.projectRequirementName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String tag = (String) holder.projectRequirementName.getTag();
                        if (tag != null) {
                            if (tag.equals("col")) {
                                holder.projectRequirementName.setTag("exp");
                                holder.projectRequirementName.setText(mDeliverables.get(position).getTitle());
                            } else if (tag.equals("exp")) {
                                holder.projectRequirementName.setTag("col");
                                holder.projectRequirementName.setText(ProjectsShared.getInstance().toSubStr(mDeliverables.get(position).getTitle(), 20));
                            }
                        }
                    }
                });
            } else {
                holder.projectRequirementName.setText(mDeliverables.get(position).getTitle());
            }
        }

        // The bug marker follows isHasOpenBugs.
        try {
            if (mDeliverables.get(position).isHasOpenBugs()) {
                holder.hasbug.setVisibility(View.VISIBLE);
            } else {
                holder.hasbug.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        try {
            // In multi-select mode the checkbox replaces the three-dot menu. When selection is off
            // in group view, the menu's visibility is not forced on.
            if (mDeliverables.get(position).isSelectionAvailable()) {
                holder.image_checkbox.setVisibility(View.VISIBLE);
                holder.menu_3_dots.setVisibility(View.GONE);

            } else {
                if(!isGroupView){
                    holder.menu_3_dots.setVisibility(View.VISIBLE);
                }
                holder.image_checkbox.setVisibility(View.GONE);
            }
            // The background is reset to null for unselected items because holders are recycled
            // and may still show the previous item's highlight.
            if (mDeliverables.get(position).isSelected()) {
                holder.image_checkbox.setChecked(true);
                holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));

            } else {
                holder.image_checkbox.setChecked(false);
                holder.cvProjectCard.setBackgroundDrawable(null);

            }

            // The label is "DV" followed by the deliverable id; for example, id 42 gives "DV42".
            String reqd_this_string = "DV" + mDeliverables.get(position).getDeliverableId() + "";

            // A null searched_text would throw here, and the surrounding catch would then skip
            // everything after this point in the block, including the checkbox listener.
            if (searched_text.length() > 0) {
                holder.projectRequirementName.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, reqd_this_string));
            } else {
                holder.projectRequirementName.setText(reqd_this_string);
            }

            // The stage badge shows only when the project has stages enabled and the stage is not
            // named "Default". The platform badge below uses the same rule. With no project, both
            // are hidden.
            if (mProject != null) {
                if (mProject.isStagesEnabled() && !mDeliverables.get(position).getStageName().equals("Default")) {
                    holder.isdefault_stage.setVisibility(View.VISIBLE);
                } else {
                    holder.isdefault_stage.setVisibility(View.GONE);
                }
            } else {
                holder.isdefault_stage.setVisibility(View.GONE);
            }
            if (mProject != null) {
                if (mProject.isPlatformsEnabled() && !mDeliverables.get(position).getPlatformName().equals("Default")) {
                    holder.isdefault_plateform.setVisibility(View.VISIBLE);
                } else {
                    holder.isdefault_plateform.setVisibility(View.GONE);
                }
            } else {
                holder.isdefault_plateform.setVisibility(View.GONE);
            }

            holder.plateform_name.setText(mDeliverables.get(position).getPlatformName());
            holder.stage_name.setText(mDeliverables.get(position).getStageName());

            // For example, a percentage of 75 is shown as "75%".
            holder.percentage.setText(mDeliverables.get(position).getPercentage() + "%");
            // The sprint name replaces requirement_title only when the item has a positive sprint
            // id and a non-empty name.
            if (mDeliverables.get(position).getSprintId() > 0) {
                if (mDeliverables.get(position).getSprintName() != null) {
                    if (mDeliverables.get(position).getSprintName().length() > 0) {
                        holder.requirement_title.setText(mDeliverables.get(position).getSprintName());
                    }
                }
            }
            // With the change_assign_sprint permission, the arrow is shown and tapping the row
            // opens the sprint menu. Taps on cancelled deliverables do nothing.
            if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "change_assign_sprint")) {
                holder.commit_to_sprint_arrow.setVisibility(View.VISIBLE);
                holder.requirement_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeliverables.get(position).getDeliverableStatus().equals("Cancelled")) {
                            return;
                        }
                        ShowMenu_(v, mDeliverables.get(position));

                    }
                });

            }
            holder.tv_status.setText(mDeliverables.get(position).getDeliverableStatus());
            // Each known status sets the text colour and tints the label's background drawable
            // with the same colour. Cancelled also hides the sprint arrow. An unknown status
            // leaves the colours from the holder's previous bind.
            switch (mDeliverables.get(position).getDeliverableStatus()) {
                case "New":
                    holder.tv_status.setTextColor(Color.parseColor("#aaadb8"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
                    break;
                case "Replanned":
                    holder.tv_status.setTextColor(Color.parseColor("#aaadb8"));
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
                case "Closed":
                    holder.tv_status.setTextColor(Color.parseColor("#f35d5d"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#f35d5d"), PorterDuff.Mode.SRC_IN);
                    break;
                case "Missed":
                    holder.tv_status.setTextColor(Color.parseColor("#e21b24"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#e21b24"), PorterDuff.Mode.SRC_IN);
                    break;
                case "Cancelled":
                    holder.tv_status.setTextColor(Color.parseColor("#e21b24"));
                    holder.tv_status.getBackground().setColorFilter(Color.parseColor("#e21b24"), PorterDuff.Mode.SRC_IN);
                    holder.commit_to_sprint_arrow.setVisibility(View.GONE);
                    break;
            }
            // Planned status 0, 1 and 2 select the grey, green and red filled circle. Any other
            // value leaves the view as the recycled holder had it.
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
            // Actual status uses 0 for grey filled, 1 for green outline with dark text, 2 for
            // green filled and 4 for red filled. Value 3 and any others are not handled here.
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
            // Flips the item's selected flag, reports the new count and redraws only this adapter.
            holder.image_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeliverables.get(position).isSelected()) {
                        mDeliverables.get(position).setSelected(false);
                    } else {
                        mDeliverables.get(position).setSelected(true);

                    }
                    if (mHandler != null) {
                        Message msg = new Message();
                        // A child adapter reports its parent's count, so the number covers every
                        // bound group. For example, with groups holding 2 and 1 selected items, a
                        // child alone would report 2 but the parent reports 3.
                        msg.obj = parentAdapter != null ? parentAdapter.GetAllSelectedCount() : GetAllSelectedCount();
                        mHandler.sendMessage(msg);
                    }
                    RefreshList();
                }
            });
        } catch (Exception e) {
        }

        // A card tap takes one of three paths: single-pick marking, group expand/collapse, or
        // opening the detail screen. In multi-select mode it does nothing and the checkbox handles
        // selection.
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns before the keyboard-hiding step at the end.
                if (type_selection != null && type_selection.length() > 0) {
                    ResetAllSelection(mDeliverables.get(position));
                    return;
                } else {
                    try{
                        if(mDeliverables.get(position).isSelectionAvailable()){
                            return;
                        }
                    }catch (Exception e){}
                    
                    if (isGroupView) {
                        // The group is toggled first. If its children are already loaded, the
                        // redraw is enough. Otherwise the group is sent to the host, but only when
                        // it reports a positive count. UpdateProjectlist is the method here that
                        // installs a loaded child list and its expanded state.
                        ResetList(mDeliverables.get(position));
                        if (mDeliverables.get(position).getDeliverables() != null) {
                            if (mDeliverables.get(position).getDeliverables().size() > 0) {
                                return;
                            }
                        }

                        if (mHandler != null) {
                            if(mDeliverables.get(position).getDeliverableCount() > 0){
                                Message msg = new Message();
                                msg.obj = mDeliverables.get(position);
                                mHandler.sendMessage(msg);
                            }


                        }
                    } else {
                        // Opens the detail screen with the project, requirement and deliverable in
                        // the bundle. Request code 1 sends the result to the hosting Activity's
                        // onActivityResult.
                        Intent mInt = new Intent(context, DeliverableDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                        b.putSerializable(ProjectsRequirementsDAO.BUNDLE_KEY, mRequirement);
                        b.putSerializable(MyDeliverablesDAO.BUNDLE_KEY, (Serializable) mDeliverables.get(position));
                        mInt.putExtras(b);
                        context.startActivityForResult(mInt, 1);
                    }

                    // Hides the soft keyboard only if a view currently has focus.
                    View view = context.getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });
        // The expand arrow is shown only on group rows.
        if (isGroupView) {
            holder.image_group.setVisibility(View.VISIBLE);
        } else {
            holder.image_group.setVisibility(View.GONE);
        }
        // A fresh child adapter is created on every bind of a row whose child list is non-empty.
        // It shares the handler, project, requirement, selection type and preselected item, but
        // uses an empty search string.
        if (mDeliverables.get(position).getDeliverables() != null) {
            if (mDeliverables.get(position).getDeliverables().size() > 0) {
                holder.projectAdapter = new ProjectsDeliverablesFromRequirementAdapter(mDeliverables.get(position).getDeliverables(), context, "", mProject, mHandler, true, false, mRequirement, type_selection,mSelected);
                holder.project_list.setAdapter(holder.projectAdapter);
                holder.progressbar.setVisibility(View.GONE);
                if (isGroupView) {
                    try {
                        // Linking back to the parent lets checkbox taps in any child report the
                        // parent's group-wide count.
                        holder.projectAdapter.parentAdapter = this;
                        if (allAdapters != null) {
                            // Before registering the new child, any earlier adapter wrapping the
                            // same list instance (compared with ==) is removed. This keeps a
                            // rebound group from being counted twice. For example, binding group A
                            // twice leaves one adapter for A. The loop runs backwards so removals
                            // do not shift indices it has yet to visit.
                            for (int i = allAdapters.size() - 1; i >= 0; i--) {
                                if (allAdapters.get(i).getAllItemList() == mDeliverables.get(position).getDeliverables()) {
                                    allAdapters.remove(i);
                                }
                            }
                            if (!allAdapters.contains(holder.projectAdapter)) {
                                allAdapters.add(holder.projectAdapter);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

            }
        }


        // Expanded rows show the nested list with the arrow at 90 degrees. Collapsed rows hide it
        // and turn the arrow back to 270.
        if (mDeliverables.get(position).isExpanded()) {
            holder.projects_list_view.setVisibility(View.VISIBLE);
            holder.image_group.setRotation(90);
        } else {
            holder.projects_list_view.setVisibility(View.GONE);
            holder.image_group.setRotation(270);

        }


        try {
            // For example, a deliverable count of 5 is shown as "(5)".
            holder.count.setText("(" + mDeliverables.get(position).getDeliverableCount() + ")");
        } catch (Exception e) {

        }

        try {
            // In multi-select mode the requirement row is hidden, overriding the visible state set
            // at the top of the method.
            if (mDeliverables.get(position).isSelectionAvailable()) {
                holder.requirement_row.setVisibility(View.GONE);
            } else {
                holder.requirement_row.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        try {
            // Without the req_del_commit permission the sprint arrow is hidden. Replanned items
            // also lose the menu (INVISIBLE, so it keeps its space) and the checkbox.
            if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "req_del_commit")) {
                holder.commit_to_sprint_arrow.setVisibility(View.GONE);
                if(mDeliverables.get(position).getDeliverableStatus().toLowerCase().equals("replanned")){
                    holder.menu_3_dots.setVisibility(View.INVISIBLE);
                    holder.image_checkbox.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
        // The permission is checked again at tap time, so the menu opens only for users with
        // change_assign_sprint.
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "change_assign_sprint")) {
                    ShowMenu(v, mDeliverables.get(position));
                }

            }
        });

        // In single-pick mode the name row replaces the requirement row. The highlight follows
        // selectedForSelection, replacing the multi-select highlight set earlier.
        if (type_selection != null) {
            if (type_selection.length() > 0) {
                holder.menu_3_dots.setVisibility(View.INVISIBLE);
                try {
                    holder.requirement_row.setVisibility(View.GONE);
                    holder.requirement_name_row.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                try {
                    if (mDeliverables.get(position).isSelectedForSelection()) {
                        holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
                    } else {
                        holder.cvProjectCard.setBackgroundDrawable(null);
                    }
                } catch (Exception e) {

                }
            }

        }
        // Runs last so the preselected item is always highlighted. It also sets
        // selectedForSelection, so later binds keep the highlight. Other items are not cleared
        // here.
        if(mSelected != null){
            if(mSelected.getDeliverableId() ==  mDeliverables.get(position).getDeliverableId()){
                holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
                mDeliverables.get(position).setSelectedForSelection(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDeliverables.size();
    }

    /**
     * In group view, sums the rows of the registered child adapters, so only groups that have been
     * bound are counted. For example, bound groups of 3 and 4 give 7. The flat list returns its
     * own size.
     */
    public int getItemsCount() {
        int itemsCount = 0;
        if (isGroupView) {
            if (allAdapters != null) {
                if (allAdapters.size() > 0) {
                    for (ProjectsDeliverablesFromRequirementAdapter mAdap : allAdapters) {
                        itemsCount += mAdap.getItemCount();
                    }
                }
            }
        } else {
            itemsCount = mDeliverables.size();
        }
        return itemsCount;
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
     * Redraws every row; none of the mutating methods here use finer-grained notifications.
     */
    public void RefreshList() {
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. The registry dedupe in onBindViewHolder compares these
     * references by identity.
     */
    public List<MyDeliverablesDAO> getAllItemList() {
        return mDeliverables;
    }

    /**
     * Appends to the shared list and redraws. Nothing happens if the adapter has no list.
     */
    public void AddAll(List<MyDeliverablesDAO> items) {
        if (mDeliverables != null) {
            mDeliverables.addAll(items);
            RefreshList();
        }
    }

    /**
     * Finds the first row whose getId (not getDeliverableId) equals id, attaches the loaded
     * children and sets its expanded state. A null or empty projList is ignored. The redraw still
     * runs when no row matches.
     */
    public void UpdateProjectlist(int id, List<MyDeliverablesDAO> projList, boolean isExpanded) {
        try {
            if (projList != null) {
                if (projList.size() > 0) {
                    if (mDeliverables != null) {
                        if (mDeliverables.size() > 0) {
                            for (MyDeliverablesDAO mReq : mDeliverables) {
                                if (mReq.getId() == id) {
                                    mReq.setDeliverables(projList);
                                    mReq.setExpanded(isExpanded);
                                    break;
                                }
                            }
                            RefreshList();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Flips the expanded flag of the given item and redraws. A null item still triggers the
     * redraw, but an empty list does nothing.
     */
    public void ResetList(MyDeliverablesDAO req_select) {
        try {
            if (mDeliverables != null) {
                if (mDeliverables.size() > 0) {
                    if (req_select != null) {
                        if (req_select.isExpanded()) {
                            req_select.setExpanded(false);
                        } else {
                            req_select.setExpanded(true);
                        }
                    }
                    RefreshList();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * In group view this collects from the child adapters, so group rows themselves are never
     * returned. The flat list collects its own selected rows.
     */
    public List<MyDeliverablesDAO> GetAllSelected() {
        List<MyDeliverablesDAO> selectedList = new ArrayList<>();
        if (isGroupView) {
            if (allAdapters != null) {
                if (allAdapters.size() > 0) {
                    for (ProjectsDeliverablesFromRequirementAdapter mAdpt : allAdapters) {
                        for (MyDeliverablesDAO mReq : mAdpt.getAllItemList()) {
                            if (mReq.isSelected()) {
                                selectedList.add(mReq);
                            }
                        }
                    }
                }
            }
        } else {
            if (mDeliverables != null) {
                if (mDeliverables.size() > 0) {
                    for (MyDeliverablesDAO mReq : mDeliverables) {
                        if (mReq.isSelected()) {
                            selectedList.add(mReq);
                        }
                    }
                }
            }
        }
        return selectedList;
    }

    /**
     * Sets every item's selected flag and posts the resulting count to mHandler.
     */
    public void SetSelectition(boolean isSelected) {
        if (isGroupView) {
            // Only each child adapter is redrawn here; this adapter's own rows are not refreshed
            // in the group branch.
            int cnt = 0;
            if (allAdapters != null) {
                if (allAdapters.size() > 0) {
                    for (ProjectsDeliverablesFromRequirementAdapter mAdpt : allAdapters) {
                        for (MyDeliverablesDAO mReq : mAdpt.getAllItemList()) {
                            mReq.setSelected(isSelected);
                        }
                        mAdpt.RefreshList();
                    }
                }
            }
            if (allAdapters != null) {
                if (allAdapters.size() > 0) {
                    for (ProjectsDeliverablesFromRequirementAdapter mAdpt : allAdapters) {
                        // Each child was built with isGroupView false, so this adds up each
                        // child's own selected rows.
                        cnt += mAdpt.GetAllSelectedCount();
                    }
                }
            }
            if (mHandler != null) {
                Message msg = new Message();
                msg.obj = cnt;
                mHandler.sendMessage(msg);
            }

        } else {
            if (mDeliverables != null) {
                if (mDeliverables.size() > 0) {
                    for (MyDeliverablesDAO mReq : mDeliverables) {
                        mReq.setSelected(isSelected);
                    }
                }
            }
            if (mHandler != null) {
                Message msg = new Message();
                // In the flat branch the count is posted before the redraw.
                msg.obj = GetAllSelectedCount();
                mHandler.sendMessage(msg);
            }

            RefreshList();
        }
    }

    /**
     * Builds a throwaway list and returns its size, so the result always equals
     * GetAllSelected().size().
     */
    public int GetAllSelectedCount() {
        List<MyDeliverablesDAO> selectedList = new ArrayList<>();
        if (isGroupView) {
            if (allAdapters != null) {
                if (allAdapters.size() > 0) {
                    for (ProjectsDeliverablesFromRequirementAdapter mAdpt : allAdapters) {
                        for (MyDeliverablesDAO mReq : mAdpt.getAllItemList()) {
                            if (mReq.isSelected()) {
                                selectedList.add(mReq);
                            }
                        }
                    }
                }
            }
        } else {
            if (mDeliverables != null) {
                if (mDeliverables.size() > 0) {
                    for (MyDeliverablesDAO mReq : mDeliverables) {
                        if (mReq.isSelected()) {
                            selectedList.add(mReq);
                        }
                    }
                }
            }
        }
        return selectedList.size();
    }

    /**
     * Switches multi-select mode on or off. Turning it off also clears every selected flag;
     * turning it on keeps existing selections.
     */
    public void SelectionAvailable(boolean isAvailable) {
        if (isGroupView) {
            if (allAdapters != null) {
                if (allAdapters.size() > 0) {
                    for (ProjectsDeliverablesFromRequirementAdapter mAdpt : allAdapters) {
                        for (MyDeliverablesDAO mReq : mAdpt.getAllItemList()) {
                            if (!isAvailable) {
                                mReq.setSelected(isAvailable);
                            }
                            mReq.setSelectionAvailable(isAvailable);
                        }
                        mAdpt.RefreshList();
                    }
                    // The group adapter also redraws itself, so the group cards pick up the new
                    // mode. This only happens when at least one child is registered.
                    RefreshList();
                }
            }

        } else {
            if (mDeliverables != null) {
                if (mDeliverables.size() > 0) {
                    for (MyDeliverablesDAO mReq : mDeliverables) {
                        if (!isAvailable) {
                            mReq.setSelected(isAvailable);
                        }
                        mReq.setSelectionAvailable(isAvailable);
                    }
                    RefreshList();
                }
            }
        }
    }


    /**
     * Sprint menu opened by tapping the requirement row. Items are matched by their title text, so
     * each title passed to addItem must equal the string checked in the listener.
     */
    private void ShowMenu_(final View v, final MyDeliverablesDAO mDeliver) {


        // A deliverable with a positive sprint id can be re-planned or removed from its sprint;
        // otherwise it can only be planned.
        if (mDeliver.getSprintId() > 0) {
            // Already in a sprint: re-plan or remove from it
            iconMenu = new CustomPowerMenu.Builder<>(context, new IconMenuAdapter())
                    .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(context, R.drawable.ic_change_to_sprint_), "Plan")) // add an item.
                    .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(context, R.drawable.ic_remove_sprint_), "Remove Sprint")) // add an item.

                    .setOnMenuItemClickListener(new OnMenuItemClickListener<IconPowerMenuItem>() {
                        @Override
                        public void onItemClick(int position, IconPowerMenuItem item) {
                            // "Plan" on a deliverable already in a sprint posts userActions
                            // "commit_to_other_sprint". In the no-sprint menu below, "Plan" posts
                            // "commit" instead.
                            if (item.getTitle().equals("Plan")) {
                                mDeliver.setFromMenu(true);
                                mDeliver.setUserActions("commit_to_other_sprint");
                                if (mHandler != null) {
                                    Message msg = new Message();
                                    msg.obj = mDeliver;
                                    mHandler.sendMessage(msg);
                                }
                            } else if (item.getTitle().equals("Remove Sprint")) {
                                mDeliver.setFromMenu(true);
                                mDeliver.setUserActions("remove");
                                // Removal goes through a confirmation sheet that is given the
                                // handler and the deliverable; no message is posted from here.
                                ConfirmDeleteFragmentBottomSheet cnf_dialog = new ConfirmDeleteFragmentBottomSheet(context);
                                cnf_dialog.SetHandler(mHandler, "Remove", "Are you sure you want to remove this? This action cannot be undone.", "deliverable", "Remove", "Cancel", mDeliver);
                                cnf_dialog.show();
                            }
                            if (iconMenu != null) {
                                iconMenu.dismiss();
                            }
                        }
                    })
                    .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point.
                    .setMenuRadius(5f) // sets the corner radius.
                    .setMenuShadow(10f) // sets the shadow.
                    .build();

        } else {
            // Not in a sprint yet: plan it
            iconMenu = new CustomPowerMenu.Builder<>(context, new IconMenuAdapter())
                    .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(context, R.drawable.ic_sprint_flag_), "Plan")) // add an item.
                    .setOnMenuItemClickListener(new OnMenuItemClickListener<IconPowerMenuItem>() {
                        @Override
                        public void onItemClick(int position, IconPowerMenuItem item) {
                            if (item.getTitle().equals("Plan")) {
                                mDeliver.setFromMenu(true);
                                mDeliver.setUserActions("commit");
                                if (mHandler != null) {
                                    Message msg = new Message();
                                    msg.obj = mDeliver;
                                    mHandler.sendMessage(msg);
                                }
                            }

                            if (iconMenu != null) {
                                iconMenu.dismiss();
                            }
                        }


                    })

                    .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // start the animation point.
                    .setMenuRadius(5f) // sets the corner radius.
                    .setMenuShadow(10f) // sets the shadow.
                    .build();
        }
        // The fixed width is set after either build and the menu drops down from the tapped row.
        iconMenu.setWidth(600);
        iconMenu.showAsDropDown(v);
    }

    /**
     * Applies a batch of status results matched by deliverable id. "Deleted" removes the item.
     * "CHANGED_SPRINT" copies the sprint id and name and sets the status to "Planned". Any other
     * status is copied as is. Each local item is compared with every update, so the cost grows
     * with both list sizes.
     */
    public void SetStatusMultiple(List<MyDeliverablesDAO> list) {

        if (isGroupView) {
            // toRemove is shared across all child adapters and keeps growing. Items queued from an
            // earlier child are simply not found in later children.
            List<MyDeliverablesDAO> toRemove = new ArrayList<>();
            if (allAdapters != null) {
                if (allAdapters.size() > 0) {
                    for (ProjectsDeliverablesFromRequirementAdapter mAdpt : allAdapters) {
                        for (MyDeliverablesDAO mRequ_ : mAdpt.getAllItemList()) {
                            for (MyDeliverablesDAO mRequ : list) {
                                if (mRequ_.getDeliverableId() == mRequ.getDeliverableId()) {
                                    if (mRequ.getDeliverableStatus().equals("Deleted")) {
                                        toRemove.add(mRequ_);
                                    } else {
                                        if(mRequ.getDeliverableStatus().equals("CHANGED_SPRINT")){
                                            mRequ_.setSprintId(mRequ.getSprintId());
                                            mRequ_.setSprintName(mRequ.getSprintName());
                                            mRequ_.setDeliverableStatus("Planned");
                                        }else{
                                            mRequ_.setDeliverableStatus(mRequ.getDeliverableStatus());
                                       }

                                    }
                                }
                            }
                        }
                        if (toRemove.size() > 0) {
                            mAdpt.RemoveAll(toRemove);
                        }
                        mAdpt.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // In the flat branch any exception thrown while matching is caught, so a partly
            // applied batch is kept without a redraw.
            try {
                List<MyDeliverablesDAO> toRemove = new ArrayList<>();
                if (mDeliverables != null) {
                    if (mDeliverables.size() > 0) {
                        for (MyDeliverablesDAO mRequ_ : mDeliverables) {
                            for (MyDeliverablesDAO mRequ : list) {
                                if (list != null && mRequ != null && mRequ_.getDeliverableId() == mRequ.getDeliverableId()) {

                                    if (mRequ.getDeliverableStatus().equals("Deleted")) {
                                        toRemove.add(mRequ);
                                    } else {
                                        if(mRequ.getDeliverableStatus().equals("CHANGED_SPRINT")){
                                            mRequ_.setSprintId(mRequ.getSprintId());
                                            mRequ_.setSprintName(mRequ.getSprintName());
                                            mRequ_.setDeliverableStatus("Planned");
                                        }else{
                                            mRequ_.setDeliverableStatus(mRequ.getDeliverableStatus());
                                        }
                                    }
                                }
                            }
                        }
                        if (toRemove.size() > 0) {
                            mDeliverables.removeAll(toRemove);
                        }
                        notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Removes every deliverable whose id appears in obj.getDeliverableIds(). Group view checks
     * every registered child adapter; the flat list checks its own rows.
     */
    public void SetStatusMultiple(SprintDelivareablesPostDAO obj) {
        if (isGroupView) {
            List<MyDeliverablesDAO> toRemove = new ArrayList<>();
            if (allAdapters != null) {
                if (allAdapters.size() > 0) {
                    for (ProjectsDeliverablesFromRequirementAdapter mAdpt : allAdapters) {
                        for (MyDeliverablesDAO mRequ_ : mAdpt.getAllItemList()) {
                            for (Integer mRequ : obj.getDeliverableIds()) {
                                if (mRequ_.getDeliverableId() == mRequ.intValue()) {
                                    toRemove.add(mRequ_);
                                }
                            }
                        }
                        if (toRemove.size() > 0) {
                            mAdpt.RemoveAll(toRemove);
                        }
                        mAdpt.notifyDataSetChanged();
                    }
                }
            }
        } else {
            try {
                List<MyDeliverablesDAO> toRemove = new ArrayList<>();
                if (mDeliverables != null) {
                    if (mDeliverables.size() > 0) {
                        for (MyDeliverablesDAO mRequ_ : mDeliverables) {
                            for (Integer mRequ : obj.getDeliverableIds()) {
                                if (mRequ_.getDeliverableId() == mRequ.intValue()) {
                                    toRemove.add(mRequ_);
                                }
                            }
                        }
                        if (toRemove.size() > 0) {
                            mDeliverables.removeAll(toRemove);
                        }
                        notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Does nothing when either list is null or empty; otherwise removes the items and redraws.
     */
    public void RemoveAll(List<MyDeliverablesDAO> toRemove) {
        if (toRemove != null) {
            if (toRemove.size() > 0) {
                if (mDeliverables != null) {
                    if (mDeliverables.size() > 0) {
                        mDeliverables.removeAll(toRemove);
                        notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /**
     * Action menu opened from the three-dot icon. Each item sets fromMenu and a userActions string
     * on the deliverable, then either posts it to mHandler or, for remove and delete, hands it to
     * a confirmation sheet.
     */
    private void ShowMenu(View v, final MyDeliverablesDAO mSelectedObject_) {

        PopupMenu popup = new PopupMenu(context, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item_) {
                int itemId = item_.getItemId();
                // Library resource ids are not constant, so no switch here
                if (itemId == R.id.commit_new) {
                    mSelectedObject_.setFromMenu(true);
                    mSelectedObject_.setUserActions("new");
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelectedObject_;
                        mHandler.sendMessage(msg);
                    }
                } else if (itemId == R.id.commit_to_sprint) {
                    mSelectedObject_.setFromMenu(true);
                    mSelectedObject_.setUserActions("commit");
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelectedObject_;
                        mHandler.sendMessage(msg);
                    }
                } else if (itemId == R.id.commit_to_other_sprint) {
                    mSelectedObject_.setFromMenu(true);
                    mSelectedObject_.setUserActions("commit_to_other_sprint");
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelectedObject_;
                        mHandler.sendMessage(msg);
                    }
                } else if (itemId == R.id.action_remove) {
                    mSelectedObject_.setFromMenu(true);
                    mSelectedObject_.setUserActions("remove");
                    ConfirmDeleteFragmentBottomSheet cnf_dialog = new ConfirmDeleteFragmentBottomSheet(context);
                    cnf_dialog.SetHandler(mHandler, "Remove", "Are you sure you want to remove this? This action cannot be undone.", "deliverable", "Remove", "Cancel", mSelectedObject_);
                    cnf_dialog.show();
                } else if (itemId == R.id.action_delete) {
                    mSelectedObject_.setFromMenu(true);
                    mSelectedObject_.setUserActions("delete");
                    ConfirmDeleteFragmentBottomSheet cnf_ = new ConfirmDeleteFragmentBottomSheet(context);
                    cnf_.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "deliverable", "Delete", "Cancel", mSelectedObject_);
                    cnf_.show();
                } else if (itemId == R.id.mark_as_done) {
                    mSelectedObject_.setFromMenu(true);
                    mSelectedObject_.setUserActions("done");
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelectedObject_;
                        mHandler.sendMessage(msg);
                    }
                } else if (itemId == R.id.mark_as_missed) {
                    mSelectedObject_.setFromMenu(true);
                    mSelectedObject_.setUserActions("missed");
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelectedObject_;
                        mHandler.sendMessage(msg);
                    }
                } else if (itemId == R.id.mark_as_plan) {
                    mSelectedObject_.setFromMenu(true);
                    mSelectedObject_.setUserActions("plan");
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelectedObject_;
                        mHandler.sendMessage(msg);
                    }
                } else if (itemId == R.id.mark_as_replan) {
                    mSelectedObject_.setFromMenu(true);
                    // "Replan" posts the same action string as the commit_to_other_sprint item.
                    mSelectedObject_.setUserActions("commit_to_other_sprint");
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelectedObject_;
                        mHandler.sendMessage(msg);
                    }
                } else if (itemId == R.id.action_cancel) {
                    mSelectedObject_.setFromMenu(true);
                    mSelectedObject_.setUserActions("cancel");
                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = mSelectedObject_;
                        mHandler.sendMessage(msg);
                    }
                }
                // Always returns false, including for items not handled above.
                return false;
            }
        });
        // Only the items chosen below are made visible, based on the status compared in lower
        // case: new shows cancel and delete; done shows replan and missed; missed shows replan and
        // done; planned shows done and missed; cancelled shows commit_new and delete. Every other
        // item keeps the visibility set in the menu resource.
        popup.inflate(R.menu.project_deliverables_menu);


        if (mSelectedObject_.getDeliverableStatus().toLowerCase().equals("new")) {
            if (popup.getMenu().findItem(R.id.action_cancel) != null) {
                popup.getMenu().findItem(R.id.action_cancel).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.action_delete) != null) {
                popup.getMenu().findItem(R.id.action_delete).setVisible(true);
            }
        } else if (mSelectedObject_.getDeliverableStatus().toLowerCase().equals("done")) {
            if (popup.getMenu().findItem(R.id.mark_as_replan) != null) {
                popup.getMenu().findItem(R.id.mark_as_replan).setVisible(true);
            }

            if (popup.getMenu().findItem(R.id.mark_as_missed) != null) {
                popup.getMenu().findItem(R.id.mark_as_missed).setVisible(true);
            }
        } else if (mSelectedObject_.getDeliverableStatus().toLowerCase().equals("missed")) {
            if (popup.getMenu().findItem(R.id.mark_as_replan) != null) {
                popup.getMenu().findItem(R.id.mark_as_replan).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.mark_as_done) != null) {
                popup.getMenu().findItem(R.id.mark_as_done).setVisible(true);
            }
        } else if (mSelectedObject_.getDeliverableStatus().toLowerCase().equals("planned")) {
            if (popup.getMenu().findItem(R.id.mark_as_done) != null) {
                popup.getMenu().findItem(R.id.mark_as_done).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.mark_as_missed) != null) {
                popup.getMenu().findItem(R.id.mark_as_missed).setVisible(true);
            }
        } else if (mSelectedObject_.getDeliverableStatus().toLowerCase().equals("cancelled")) {
            if (popup.getMenu().findItem(R.id.commit_new) != null) {
                popup.getMenu().findItem(R.id.commit_new).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.action_delete) != null) {
                popup.getMenu().findItem(R.id.action_delete).setVisible(true);
            }
        }
        popup.show();
    }

    /**
     * Single-pick handling: clears selectedForSelection on every row of this adapter only, marks
     * the given item, redraws and posts the item to the host. Inside a child adapter, picks in
     * other groups are not cleared. A null item clears all rows without a redraw or message.
     */
    public void ResetAllSelection(MyDeliverablesDAO deliverable) {
        if (mDeliverables != null) {
            if (mDeliverables.size() > 0) {
                for (MyDeliverablesDAO mDel : mDeliverables) {
                    mDel.setSelectedForSelection(false);
                }
                if (deliverable != null) {
                    deliverable.setSelectedForSelection(true);
                    RefreshList();

                    if (mHandler != null) {
                        Message msg = new Message();
                        msg.obj = deliverable;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

}
