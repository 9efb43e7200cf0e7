/*
 * Shows a list of ListShowlResultDAO entries as on/off toggle rows and stores each row's selection
 * in the entry itself through setUserChecked. getAllICheckedtemList later collects the chosen
 * entries from that same list. Entries selected by default are forced on during binding and ignore
 * taps. Switching on a list named Requests, Risks, Issues or Activities is refused with an
 * informational dialog when the current project user lacks that module's configuration. Each
 * toggle rebinds all rows through notifyDataSetChanged.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects;

import android.app.Activity;
import android.app.Service;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ListShowlResultDAO;

import java.util.ArrayList;
import java.util.List;

public class CreateProjectListShowAdapter extends RecyclerView.Adapter<CreateProjectListShowAdapter.ViewHolder> {

    private static String LOG_TAG = "CreateProjectListShowAdapter";
    private List<ListShowlResultDAO> mProjects;
    private static Activity context;
    InputMethodManager imm = null;
    String searched_text;

    /**
     * The list is held by reference, so toggles update the caller's objects.
     */
    public CreateProjectListShowAdapter(List<ListShowlResultDAO> projects, Activity context, String searched_text) {
        this.mProjects = projects;
        this.context = context;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager) context.getSystemService(Service.INPUT_METHOD_SERVICE);
    }

    @NonNull
    @Override
    public CreateProjectListShowAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_projects_list_show, parent, false);
        return new CreateProjectListShowAdapter.ViewHolder(view);
    }

    /**
     * Returns the live list, not a copy. Changes made through it are not shown until something
     * triggers a rebind.
     */
    public List<ListShowlResultDAO> getAllItemList(){

        return mProjects;
    }

    /**
     * Returns null when the list is null or empty. Otherwise it returns a new list, possibly
     * empty, of the checked entries in adapter order. Default entries are forced on only when
     * bound, so one that has never been displayed counts only if its own flag is already set.
     */
    public List<ListShowlResultDAO> getAllICheckedtemList(){
        if( mProjects != null && mProjects.size() > 0 ) {

            List<ListShowlResultDAO> tempList = new ArrayList<>();

            for (ListShowlResultDAO lst : mProjects) {
                if (lst.isUserChecked()) {
                    tempList.add(lst);
                }
            }
            return tempList;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.listTitle.setText("  " + mProjects.get(position).getListName());

        // Lists selected by default are always checked and cannot be toggled
        if( mProjects.get(position).getListSelectedByDefault() == 1 ) {
            // Setting the flag during binding is what makes a default entry appear in
            // getAllICheckedtemList.
            mProjects.get(position).setUserChecked(true);
            holder.image_checkbox_.setBackground(null);
            holder.image_checkbox_.setBackground(context.getResources().getDrawable(R.drawable.ic_toggle_on));
            holder.image_checkbox_.setAlpha(7);
        } else {
            if (mProjects.get(position).isUserChecked()) {
                holder.image_checkbox_.setBackground(null);
                holder.image_checkbox_.setBackground(context.getResources().getDrawable(R.drawable.ic_toggle_on));
            } else {
                holder.image_checkbox_.setBackground(null);
                holder.image_checkbox_.setBackground(context.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
            }
        }

        // position is fixed at bind time. RefreshList at the end rebinds every row, which replaces
        // these listeners with fresh ones.
        holder.row_selection.setOnClickListener( new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if( mProjects.get(position).getListSelectedByDefault() == 1 ) {
                    return;
                }
                // Turning a row off is always allowed; only turning one on goes through the module
                // checks below.
                if (mProjects.get(position).isUserChecked()) {
                    mProjects.get(position).setUserChecked(false);
                } else {
                    // Names are compared lower-cased, so "Requests" and "REQUESTS" both match.
                    // When the module is not configured, a dialog explains this and the method
                    // returns before the flag is set or the list is refreshed.
                    if( mProjects.get(position).getListName().toLowerCase().equals("requests") && !ProjectApplication.getInstance().getProjectUser().isESPRequestConfigured()) {
                        ProjectsShared.getInstance().DialogForAllInOne("Requests",
                                "For more information about Requests, talk to your administrator about connecting ESP.",
                                "Ok","", false, "",context);
                        return;
                    }
                    if( mProjects.get(position).getListName().toLowerCase().equals("risks") && !ProjectApplication.getInstance().getProjectUser().isESPRiskConfigured()) {
                        ProjectsShared.getInstance().DialogForAllInOne("Risks",
                                "For more information about Open Risks, talk to your administrator about connecting ESP.",
                                "Ok","", false, "",context);
                        return;
                    }
                    if( mProjects.get(position).getListName().toLowerCase().equals("issues") && !ProjectApplication.getInstance().getProjectUser().isESPIssueConfigured()) {
                        ProjectsShared.getInstance().DialogForAllInOne("Issues",
                                "For more information about Issues, talk to your administrator about connecting ESP.",
                                "Ok","", false, "",context);
                        return;
                    }
                    if( mProjects.get(position).getListName().toLowerCase().equals("activities") && !ProjectApplication.getInstance().getProjectUser().isActivitiesConfigrured()) {
                        ProjectsShared.getInstance().DialogForAllInOne("Activities",
                                "Activities module is not connected yet",
                                "Ok","", false, "",context);
                        return;
                    }
                    // Reached only when the name matches none of the four modules or when the
                    // matching module is configured.
                    mProjects.get(position).setUserChecked(true);
                }
                RefreshList();
            }
        } );

    }
    @Override
    public int getItemCount() {
        return mProjects.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private void RefreshList() {
        notifyDataSetChanged();
    }

    /**
     * Appends and rebinds every row. Nothing happens when the held list is null, and a null
     * argument throws from addAll.
     */
    public void AddAll(List<ListShowlResultDAO> resultsDAOList) {
        if (mProjects != null) {
            mProjects.addAll(resultsDAOList);
            RefreshList();
        }
    }


    /**
     * image_checkbox_ shows the toggle state through its background drawable, which each bind
     * swaps between the on and off icons.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout row_selection;
        ImageView image_checkbox_;
        TextView listTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            row_selection = itemView.findViewById(R.id.row_selection);
            image_checkbox_ = itemView.findViewById(R.id.image_checkbox);
            listTitle = itemView.findViewById(R.id.listTitle);
        }
    }
}
