/*
 * Lists the sections of one project phase as cards, each showing the section title, its item count
 * in parentheses and an icon chosen from the title. Tapping a card starts
 * ProjectPhasesItemsListActivity for a result with request code 1, passing the project, the phase
 * and the tapped section as Serializable extras under each DAO's BUNDLE_KEY. The same list given
 * to the constructor backs the rows and is returned by getAllItemList.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesItemsListActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;

import java.util.List;

public class ProjectsPhaseDetailAdapter extends RecyclerView.Adapter<ProjectsPhaseDetailAdapter.ViewHolder> {


    /**
     * Kept by reference; rows and the click handler read sections from it by position.
     */
    private List<PhasesSectionsDAO> mSelection;
    Activity context;
    String searched_text;
    InputMethodManager imm = null;
    Handler handler;
    ProjectsDAO mProject;
    PhasesDAO mPhase;

    /**
     * The context has to be a non-null Activity: the input method service is looked up here, and
     * startActivityForResult is called on it when a card is tapped.
     */
    public ProjectsPhaseDetailAdapter(List<PhasesSectionsDAO> mSelection, Activity context, String searched_text, ProjectsDAO mProject, PhasesDAO mPhase , Handler handler ) {
        this.mSelection = mSelection;
        this.context = context;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.handler = handler;
        this.mProject = mProject;
        this.mPhase = mPhase;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ProjectsPhaseDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_projects_phase_detail_card, parent, false);


        return new ProjectsPhaseDetailAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ProjectsPhaseDetailAdapter.ViewHolder holder,
                                 final int position) {

        holder.title.setText(mSelection.get(position).getPhaseSectionTitle());
        // For example, a count of 7 is shown as "(7)".
        holder.count.setText("(" + mSelection.get(position).getCountOfItems() + ")");

        // The title must be non-null. The equals check is case-sensitive, so only the exact
        // "checklists" hides the count, while the icon switch below also matches other casings
        // after lowercasing. INVISIBLE keeps the count's space, so titles stay aligned.
        if (mSelection.get(position).getPhaseSectionTitle().equals("checklists")){

            holder.count.setVisibility(View.INVISIBLE);

        }
        // Lowercasing and removing "&" normalise the title, so "Q&A" becomes "qa" and
        // "Communication Plan" becomes "communication plan"; a title that matches no case sets no
        // icon here.
        String title = mSelection.get(position).getPhaseSectionTitle().toLowerCase().replace("&","");
        switch (title) {


            case "requirements":
                holder.section_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_requirement_sections));
                break;

            case "documents":
                holder.section_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_icon_sectons));
                break;

            case "forms":
                holder.section_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_form_sections));
                break;

            case "communication plan":
                holder.section_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_communication_sections));
                break;


            case "qa":
                holder.section_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_qa_sections));
                break;


            case "checklists":
                holder.section_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_checklist_icon_));
                break;

            case "responsibility matrix":
                holder.section_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_matrix_));
                break;

        }




        // The whole card is the tap target, and the section sent along is the one at the position
        // captured when the row was bound.
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent phasesDetail = new Intent(context, ProjectPhasesItemsListActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
                mBundle.putSerializable(PhasesDAO.BUNDLE_KEY,mPhase);
                mBundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY,mSelection.get(position));
                phasesDetail.putExtras(mBundle);
                // Request code 1 routes the result to the hosting Activity's onActivityResult.
                context.startActivityForResult(phasesDetail, 1);

                if (handler != null){
                }

            }
        });




    }

    @Override
    public int getItemCount() {
        return mSelection.size();

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }



    private void RefreshList(){

        notifyDataSetChanged();

    }

    /**
     * Returns the live backing list rather than a copy, so changes made through it show up in the
     * adapter.
     */
    public List<PhasesSectionsDAO> getAllItemList(){

        return mSelection;
    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Child views are looked up once per inflated card and reused on every bind.
         */
        LinearLayout selection_row, main_row;
        ImageView section_img;
        TextView title, count;
        CardView cvProjectCard;



        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            section_img = itemLayoutView.findViewById(R.id.section_img);
            selection_row = itemLayoutView.findViewById(R.id.selection_row);
            main_row = itemLayoutView.findViewById(R.id.main_row);
            title = (TextView) itemLayoutView.findViewById(R.id.title);
            count = itemLayoutView.findViewById(R.id.count);
            cvProjectCard = itemLayoutView.findViewById(R.id.cvProjectCard);



        }
    }


}
