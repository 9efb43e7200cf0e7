/*
 * Binds sprint records to expandable cards, each with a title (highlighted when the search text is
 * non-empty), a status label tinted by status, and a nested list of that sprint's deliverables
 * shown by a child adapter. Tapping a card hides the soft keyboard and, if the sprint has
 * deliverables, flips its expanded flag and rebinds that row, which shows or hides the nested list
 * and turns the arrow. Child adapters made during binding are kept in one set, so SetStatus can
 * push a deliverable's new status, or its deletion, into every nested list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints.projectplan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProjectsGroupSprintProjectPlanAdapter extends RecyclerView.Adapter<ProjectsGroupSprintProjectPlanAdapter.ViewHolder> {

    private static String LOG_TAG = "ProjectsAdapter";

    /**
     * Held by reference, so AddAll, AddCardOnLast and RemoveCard change the caller's list.
     * getItemCount calls size() on it without a null check, so it must be non-null even though the
     * mutators test for null.
     */
    private List<ProjectsSprintDAO> mSprints;
    /**
     * The Activity passed to this adapter; the ViewHolder constructor builds its layout manager
     * from it.
     */
    private Activity context;
    /**
     * Fetched once from the Activity in the constructor; the card click handler uses it to hide
     * the keyboard.
     */
    InputMethodManager imm=null;
    /**
     * Not read by this adapter; it is handed unchanged to each nested deliverables adapter.
     */
    boolean isLargeView = false;
    /**
     * Collects the child adapters made in onBindViewHolder. A LinkedHashSet keeps them in creation
     * order and skips duplicates, and SetStatus walks it to reach deliverables in all sprints.
     */
    Set<MySprintProjectPlanDeliverablesAdapter> allAdapters = null;
/**
 * Only its length is tested: empty gives plain titles, anything longer gives highlighted titles.
 * Child adapters always get an empty string instead.
 */
String searched_text;
    ProjectsDAO mProject;
    Handler mHandler;

    public ProjectsGroupSprintProjectPlanAdapter(List<ProjectsSprintDAO> mSprints, Activity context, String searched_text, ProjectsDAO mProject, Handler mHandler, boolean isLargeView) {

        this.mSprints = mSprints;
        this.context = context;
        this.searched_text = searched_text;
        imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mProject = mProject;
        this.mHandler = mHandler;
        this.isLargeView = isLargeView;
        if (allAdapters!=null){
            allAdapters.clear();
            allAdapters = null;
        }
        allAdapters = new LinkedHashSet<>();
    }

    @Override
    public ProjectsGroupSprintProjectPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_sprint_projectplan, parent, false);
        return new ProjectsGroupSprintProjectPlanAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ProjectsGroupSprintProjectPlanAdapter.ViewHolder holder, final int position) {
        try{
            // Stores the row index on the sprint, so ExpandCollapseList and ResetList can later
            // call notifyItemChanged for that row without searching the list.
            mSprints.get(position).setPosition(position);
            if (searched_text.length()>0) {
                if(searched_text.length()>0){
                    holder.currentSprintTitle.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mSprints.get(position).getTitle()));
                }
                else{
                    holder.currentSprintTitle.setText(mSprints.get(position).getTitle());
                }
            } else {
                holder.currentSprintTitle.setText(mSprints.get(position).getTitle());
            }
            // Only release sprints set a title color here; other rows keep the color already on
            // the view.
            if (mSprints.get(position).isRelease())
                holder.currentSprintTitle.setTextColor(Color.parseColor("#2b3443"));
            holder.currentSprintStatus.setText(mSprints.get(position).getSprintStatus());

            // Each known status uses one color for both the text and the background tint; SRC_IN
            // keeps the background's shape and replaces its color. An unknown status leaves the
            // previous colors in place.
            switch (mSprints.get(position).getSprintStatus()) {
                case "Current":
                    holder.currentSprintStatus.setTextColor(Color.parseColor("#8622B7"));
                    holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#8622B7"), PorterDuff.Mode.SRC_IN);;
                    break;

                case "Upcoming":
                    holder.currentSprintStatus.setTextColor(Color.parseColor("#1DA9E7"));
                    holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#1DA9E7"), PorterDuff.Mode.SRC_IN);;
                    break;

                case "PastDue":
                    holder.currentSprintStatus.setTextColor(Color.parseColor("#F46666"));
                    holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#F46666"), PorterDuff.Mode.SRC_IN);;
                    break;

                case "Closed":
                    holder.currentSprintStatus.setTextColor(Color.parseColor("#5BAA15"));
                    holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#5BAA15"), PorterDuff.Mode.SRC_IN);;
                    break;

                default:
                    break;
            }

        }
        catch(Exception e){
        }
        // The listener captures the position from this bind, so a click acts on whichever sprint
        // is at that index in mSprints.
        holder.cvProjectCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view = context.getCurrentFocus();
                        if (view != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        // A sprint with a null or empty deliverables list is never toggled, so its
                        // card keeps its current expanded state.
                        if (mSprints.get(position).getDeliverables() != null && mSprints.get(position).getDeliverables().size() > 0) {
                            ExpandCollapseList(mSprints.get(position));
                        }

                    }
                });

        // Each bind builds a new child adapter from the sprint's current deliverables and passes
        // the sprint, project and handler along, so a rebind after toggling shows fresh contents.
        if (mSprints.get(position).getDeliverables() != null && mSprints.get(position).getDeliverables().size() > 0) {
            holder.image_group.setVisibility(View.VISIBLE);
            holder.projectAdapter = new MySprintProjectPlanDeliverablesAdapter(mSprints.get(position).getDeliverables(), context, "", mProject, mHandler, mSprints.get(position), isLargeView);
            holder.project_list.setAdapter(holder.projectAdapter);
            try {
                if (allAdapters != null && !allAdapters.contains(holder.projectAdapter))
                    allAdapters.add(holder.projectAdapter);
            } catch (Exception e) {
            }
        } else {
            holder.image_group.setVisibility(View.VISIBLE);
        }
        // Expanded rows show the nested list with the arrow at 90 degrees; collapsed rows use
        // GONE, so the list takes no space, and turn the arrow to 270.
        if(mSprints.get(position).isExpanded())
        {
            holder.projects_list_view.setVisibility(View.VISIBLE);
            holder.image_group.setRotation(90);
        }
        else
        {
            holder.projects_list_view.setVisibility(View.GONE);
            holder.image_group.setRotation(270);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder   {
        LinearLayout projects_list_view;
        RecyclerView project_list;
        MySprintProjectPlanDeliverablesAdapter projectAdapter;
        RecyclerView.LayoutManager mProjectsLayout;
        LinearLayout cvProjectCard;
        ImageView image_group;
        TextView currentSprintTitle, currentSprintStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            projects_list_view = itemView.findViewById(R.id.projects_list_view);

            project_list = itemView.findViewById(R.id.project_list);
            // Each holder gets its own LinearLayoutManager, because a RecyclerView layout manager
            // can be attached to only one RecyclerView at a time.
            mProjectsLayout = new LinearLayoutManager(context);
            // Tells the nested list that changes to its adapter's contents do not change its own
            // size.
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            image_group = itemView.findViewById(R.id.image_group);

            currentSprintTitle = itemView.findViewById(R.id.currentSprintTitle);
            currentSprintStatus = itemView.findViewById(R.id.currentSprintStatus);

        }


    }

    /**
     * Rebinds every row; AddAll, AddCardOnLast and RemoveCard use it rather than item-level
     * notifications.
     */
    public void RefreshList() {
        notifyDataSetChanged();
    }

    public List<ProjectsSprintDAO> getAllItemList() {
        return mSprints;
    }

    /**
     * Appends in place to the list passed to the constructor; if mSprints is null, nothing is
     * added or redrawn.
     */
    public void AddAll(List<ProjectsSprintDAO> mList) {
        if (mSprints != null) {
            mSprints.addAll(mList);
            RefreshList();
        }


    }

    /**
     * Appends the card after the current last element.
     */
    public void AddCardOnLast(ProjectsSprintDAO mCard) {

        if (mSprints != null) {
            mSprints.add(mCard);
            RefreshList();
        }


    }

    /**
     * Returns null only when the list itself is null; an index out of range throws from List.get.
     */
    public ProjectsSprintDAO GetCardFromPosition(int Position) {
        ProjectsSprintDAO mCard = null;
        if (mSprints != null) {
            mCard = mSprints.get(Position);
        }
        return mCard;
    }

    /**
     * List.remove(Object) drops only the first element equal to mCard, then the whole list is
     * redrawn.
     */
    public void RemoveCard(ProjectsSprintDAO mCard) {

        if (mSprints != null) {
            mSprints.remove(mCard);
            RefreshList();
        }


    }

    @Override
    public int getItemCount() {
        return mSprints.size();
    }

    public void ChangePosition(int fromPosition, int toPosition) {
    }
    /**
     * For each child adapter, items with the same deliverable id as dao get its status, or are
     * collected when that status is "Deleted". Collected items go to RemoveAll; otherwise the
     * adapter is redrawn. Because ids is shared across adapters, once an item is collected, every
     * later adapter also gets RemoveAll with the whole collection instead of a plain redraw.
     */
    public void SetStatus(MyDeliverablesDAO dao){
        try {

            List<MyDeliverablesDAO> ids = new ArrayList<>();
            if(allAdapters!=null && allAdapters.size()>0)
            {
                for (MySprintProjectPlanDeliverablesAdapter mAdapter: allAdapters) {
                    for (MyDeliverablesDAO mItem:mAdapter.getAllItemList()) {
                        if(mItem.getDeliverableId()==dao.getDeliverableId()){
                            if(dao.getDeliverableStatus().equals("Deleted"))
                            {
                                ids.add(mItem);
                            }
                            else
                                mItem.setDeliverableStatus(dao.getDeliverableStatus());
                        }
                    }
                    if(ids.size()>0){
                        mAdapter.RemoveAll(ids);
                    }
                    else
                        mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Same toggle as ExpandCollapseList, but it only runs while the sprint list is non-empty.
     */
    public void ResetList(ProjectsSprintDAO mItem){
        try {
            if(mSprints != null && mSprints.size()>0) {
                if (mItem != null) {
                    if (mItem.isExpanded()) {
                        mItem.setExpanded(false);
                    } else
                        mItem.setExpanded(true);
                }
                notifyItemChanged(mItem.getPosition(), mItem);
            }
        }catch(Exception e){
        }

    }
    public void ExpandCollapseList(ProjectsSprintDAO mItem){
        try {

            if(mItem !=null) {
                if (mItem.isExpanded()) {
                    mItem.setExpanded(false);
                } else
                    mItem.setExpanded(true);
            }
            // Passes the sprint as the change payload. This adapter does not override the payload
            // version of onBindViewHolder, so RecyclerView's default calls the full bind and the
            // whole row is redrawn from the new flag.
            notifyItemChanged(mItem.getPosition(), mItem);

        }catch(Exception e){
        }

    }

}
