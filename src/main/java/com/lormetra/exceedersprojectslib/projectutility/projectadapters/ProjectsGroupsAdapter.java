/*
 * Shows project groups as expandable cards with a title, counts and, when expanded, a nested list
 * of the group's projects. Each card holds its own RecyclerView, fed by a new ProjectsAdapter
 * built from the group's project list on every bind. Tapping a card flips the group's expanded
 * flag through ResetList; if the group has no projects yet and a Handler was given, the card shows
 * its progress bar and posts the group to that Handler. UpdateProjectlist stores a project list on
 * the group with a matching id, expands it and redraws. In State view a colored bar marks each
 * group by its title.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsGroupsDAO;

import java.util.List;

public class ProjectsGroupsAdapter extends RecyclerView.Adapter<ProjectsGroupsAdapter.ViewHolder> {
    private static String LOG_TAG = "ProjectsAdapter";

    String type_selection = null;
    String view_type = "";
    private List<ProjectsGroupsDAO> mGroupsProject;
    private Activity context;
    InputMethodManager imm = null;
    Handler mHandler;
    String searched_text;
    int overdue = 1;

    /**
     * searched_text and view_type must be non-null because bind calls length and equals on them;
     * an empty search string shows plain titles. overdue, mType and mHandler are passed unchanged
     * into every nested ProjectsAdapter.
     */
    public ProjectsGroupsAdapter(List<ProjectsGroupsDAO> mGroupsProject, Activity context, String searched_text, Handler mHandler, int overdue, String view_type, String mType) {

        this.mGroupsProject = mGroupsProject;
        this.context = context;
        this.searched_text = searched_text;

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mHandler = mHandler;
        this.overdue = overdue;
        this.view_type = view_type;
        this.type_selection = mType;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_projects_groups_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Writes the row's current index into the group on each bind, so the stored value follows
        // the latest layout after inserts or removals refresh the list.
        mGroupsProject.get(position).setPositioninList(position);

        // title

        if (searched_text.length() > 0)
        {
            // A non-empty search term has its matches highlighted in the title by the shared
            // helper; otherwise the title is set as plain text.
            holder.title.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mGroupsProject.get(position).getTitle()));
        }
        else
        {
            holder.title.setText(mGroupsProject.get(position).getTitle());
        }


        // count
        holder.totalCount.setText("("+mGroupsProject.get(position).getTotalCount()+")");
        // The total count above is wrapped in parentheses, so 12 shows as "(12)"; the overdue and
        // unhealthy counts are formatted by AddZero instead.
        holder.overdueCount.setText(""+ ProjectsShared.getInstance().AddZero(mGroupsProject.get(position).getOverdueCount()));
        holder.unHealthyCount.setText(""+ProjectsShared.getInstance().AddZero(mGroupsProject.get(position).getUnHealthyCount()));



        //group project inflate
        if (mGroupsProject.get(position).getProjects() != null && mGroupsProject.get(position).getProjects().size() > 0)
        {
            // A new nested adapter is built on every bind. When a group has no projects, the
            // nested list is cleared.
            holder.projectAdapter = new ProjectsAdapter(mGroupsProject.get(position).getProjects(), context, "line_sep", false, overdue, type_selection, mHandler, null);
            holder.project_list.setAdapter(holder.projectAdapter);
            // Hidden when projects exist; otherwise shown only while the group is expanded.
            holder.progressbar.setVisibility(View.GONE);
        }
        else
        {
            holder.projectAdapter = null;
            holder.project_list.setAdapter(null);
            holder.progressbar.setVisibility(mGroupsProject.get(position).isExpanded() ? View.VISIBLE : View.GONE);
        }





        // expanded state
        if (mGroupsProject.get(position).isExpanded())
        {
            // Expanded groups show the nested area and turn the arrow to 90 degrees; collapsed
            // ones hide it and turn it to 270, the same angle the ViewHolder starts with.
            holder.projects_list_view.setVisibility(View.VISIBLE);
            holder.image_group.setRotation(90);
        }
        else
        {
            holder.projects_list_view.setVisibility(View.GONE);
            holder.image_group.setRotation(270);
        }


        // card onclick
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {

            // The empty-projects check below does not look at the new expanded state, so a tap
            // that collapses a group without projects also sends a message.
            @Override
            public void onClick(View v) {

                // toggle expanded
                ResetList(mGroupsProject.get(position));

                // check project data
                if (mGroupsProject.get(position).getProjects() == null || mGroupsProject.get(position).getProjects().size() <= 0) {

                    // ask the handler to load the group's projects
                    if (mHandler != null) {

                        // progress bar
                        holder.projects_list_view.setVisibility(LinearLayout.VISIBLE);
                        // These views are set directly on the tapped holder after ResetList has
                        // already asked for a full redraw; that redraw then re-applies both
                        // visibilities from the group's expanded flag.
                        holder.progressbar.setVisibility(LinearLayout.VISIBLE);

                        // send message
                        Message mmsg = new Message();
                        // The message carries the group itself as obj, so the receiver has its id,
                        // the key that UpdateProjectlist matches on.
                        mmsg.obj = mGroupsProject.get(position);
                        mHandler.sendMessage(mmsg);
                    }


                }
            }
        });






        // bar color

        if (view_type.equals("State"))
        {
            // bar_gourp starts hidden in the ViewHolder constructor and is made visible only here,
            // so in any other view type every bar stays hidden.
            holder.bar_gourp.setVisibility(View.VISIBLE);

            // Colors are chosen by exact title text, so a title with other spelling or case falls
            // to the grey default; On Hold and Disputed share one color.
            switch (mGroupsProject.get(position).getTitle())
            {

                case "In Progress":
                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#3978c1"));
                    break;

                case "Open":
                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#42a5f5"));
                    break;

                case "On Hold":
                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#7986cb"));
                    break;

                case "Disputed":
                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#7986cb"));
                    break;

                case "Completed":
                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#f35d5d"));
                    break;

                case "Closing":
                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#e21b24"));
                    break;

                case "Support":
                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#ffb74d"));
                    break;

                case "Partially Completed":
                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#01a888"));
                    break;

                case "Cancelled":
                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#f04441"));
                    break;

                default:
                    holder.bar_gourp.setBackgroundColor(Color.parseColor("#999999"));
                    break;

            }


        }




    }




    @Override
    public int getItemCount() {

        return mGroupsProject.size();
    }

    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView totalCount;
        TextView overdueCount;
        TextView unHealthyCount;
        CardView cvProjectCard;
        RecyclerView project_list;
        LinearLayout projects_list_view;
        ProgressBar progressbar;
        ImageView image_group;
        View bar_gourp;

        RecyclerView.LayoutManager mProjectsLayout;
        /**
         * Replaced on every bind, or set to null when the group has no projects.
         */
        ProjectsAdapter projectAdapter;


        public ViewHolder(View itemView) {
            super(itemView);



            // find
            bar_gourp = itemView.findViewById(R.id.bar_gourp);
            bar_gourp.setVisibility(View.GONE);
            image_group = itemView.findViewById(R.id.image_group);
            image_group.setRotation(270);
            progressbar = itemView.findViewById(R.id.progressbar);
            projects_list_view = itemView.findViewById(R.id.projects_list_view);
            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            totalCount = itemView.findViewById(R.id.totalCount);
            overdueCount = itemView.findViewById(R.id.overdueCount);
            unHealthyCount = itemView.findViewById(R.id.unHealthyCount);
            title = itemView.findViewById(R.id.title);
            project_list = itemView.findViewById(R.id.project_list);
            // Each holder gets its own LinearLayoutManager because a layout manager can be
            // attached to only one RecyclerView; context here is the adapter's Activity field.
            mProjectsLayout = new LinearLayoutManager(context);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
        }


    }


    public void RefreshList() {
        notifyDataSetChanged();
    }

    public List<ProjectsGroupsDAO> getAllItemList() {
        return mGroupsProject;
    }

    /**
     * Appends to the list the adapter holds, which is the caller's own list, then redraws; does
     * nothing when that list is null.
     */
    public void AddAll(List<ProjectsGroupsDAO> mList) {

        if (mGroupsProject != null) {
            mGroupsProject.addAll(mList);
            RefreshList();
        }
    }


    public void ChangePosition(int fromPosition, int toPosition) {

        return;
    }

    // inserts the card just before the last one
    public void AddCardOnLast(ProjectsGroupsDAO mCardDAO) {

        if (mGroupsProject != null) {

            // Inserts at index size minus one: with four cards the new one lands at index 3 and
            // the old last card moves to index 4. With an empty list that index is -1 and List.add
            // throws.
            mGroupsProject.add(mGroupsProject.size()-1, mCardDAO);
            RefreshList();
        }
    }

    /**
     * Returns null only when the backing list is null; a position outside 0 to size minus one
     * makes List.get throw.
     */
    public ProjectsGroupsDAO GetCardFromPosition(int position){
        ProjectsGroupsDAO mCardDAO = null;

        if (mGroupsProject != null) {

            mCardDAO = mGroupsProject.get(position);
        }

        return mCardDAO;
    }

    public void RemoveCard(ProjectsGroupsDAO mCardDAO) {

        if (mGroupsProject != null) {
            // Removes the first element equal to mCardDAO by equals, and redraws even when nothing
            // matched.
            mGroupsProject.remove(mCardDAO);
            RefreshList();
        }
    }

    /**
     * Does nothing when mProjectsList is null or empty, so an empty result never expands a group.
     * Only the first group whose id equals check_id gets the list and is expanded, and the whole
     * list is redrawn whether or not any group matched; exceptions thrown inside are caught and
     * discarded.
     */
    public void UpdateProjectlist(String check_id, List<ProjectsDAO> mProjectsList) {

        try {

            if (mProjectsList != null
                    && mProjectsList.size() > 0)
            {

                if (mGroupsProject != null
                        && mGroupsProject.size() > 0)
                {
                    for (ProjectsGroupsDAO mGroup: mGroupsProject)
                    {
                        if (mGroup.getId().equals(check_id))
                        {

                            mGroup.setProjects(mProjectsList);
                            mGroup.setExpanded(true);
                            break;
                        }
                    }

                    RefreshList();
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Flips the expanded flag of mCheck, which need not belong to the list, then redraws
     * everything; when the adapter's list is null or empty neither step happens. A null mCheck
     * only triggers the redraw.
     */
    public void ResetList(ProjectsGroupsDAO mCheck) {
        try {

            if (mGroupsProject != null
                    && mGroupsProject.size() > 0) {


                // set expanded
                if (mCheck != null)
                {
                    if (mCheck.isExpanded())
                    {
                        mCheck.setExpanded(false);
                    }
                    else
                    {
                        mCheck.setExpanded(true);
                    }
                }



                RefreshList();
            }
        } catch (Exception e) {

        }
    }




}
