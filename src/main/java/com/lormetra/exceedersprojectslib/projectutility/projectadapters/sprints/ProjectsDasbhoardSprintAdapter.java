/*
 * Renders a project's sprints as dashboard cards and opens the sprint detail screen when a card is
 * tapped. Each bind fills the title, the actual and planned contribution percentages, completed
 * over total deliverables, a status badge coloured by status, and a signed icon; the planned and
 * actual rows are hidden when their values are zero. A tap builds a sprint that holds only its id,
 * bundles it with the project, starts ProjectSprintDetailActivity for a result and then hides the
 * keyboard. The list passed in is held directly, so the add and remove helpers change it and
 * refresh all cards.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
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
import com.lormetra.exceedersprojectslib.projectactivities.sprints.ProjectSprintDetailActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SrpinttListStatesDAO;

import java.util.List;

public class ProjectsDasbhoardSprintAdapter extends RecyclerView.Adapter<ProjectsDasbhoardSprintAdapter.ViewHolder> {
    private static String LOG_TAG="ProjectsAdapter";
    private List<SrpinttListStatesDAO> mSprints;
    private Activity context;
    String searched_text;
    InputMethodManager imm = null;
    ProjectsDAO mProject;
    // Pass in the sprint list into the constructor
    public ProjectsDasbhoardSprintAdapter(List<SrpinttListStatesDAO> sprints, Activity context, String searched_text, ProjectsDAO mProject) {
        mSprints = sprints;
        this.context = context;
        this.searched_text = searched_text;
        // Used by the card click to hide the soft keyboard after the detail screen is started.
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mProject=mProject;

    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public ProjectsDasbhoardSprintAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.row_projects_card_sprint, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ProjectsDasbhoardSprintAdapter.ViewHolder holder, final int position) {

        // Set item views based on the data model
        holder.currentSprintTitle.setText(mSprints.get(position).getCurrentSprintTitle());
        // Actual contribution is rounded by getDecimalRound and followed by "%"; a closed,
        // canceled sprint overwrites this further down.
        holder.actual.setText(ProjectsShared.getInstance().getDecimalRound(mSprints.get(position).getActualContribution())+"%");

        // Completed over total deliverables: 3 done out of 8 shows "3/8".
        holder.currentSprintDeliverableCompleted.setText(mSprints.get(position).getCurrentSprintDeliverableCompleted()+ "/"+mSprints.get(position).getCurrentSprintDeliverableTotal());

        holder.currentSprintStatus.setText(mSprints.get(position).getCurrentSprintStatus());
        // Switching on a String dereferences it, so the status must not be null. Only "Current",
        // "Upcoming" and "Closed" recolour the badge; any other value keeps whatever colours the
        // recycled view already had. "Closed" pairs dark text with a lighter background tint,
        // unlike the other two, which use one colour for both.
        switch(mSprints.get(position).getCurrentSprintStatus()){
            case "Current":
                holder.currentSprintStatus.setTextColor(Color.parseColor("#BF62BC16"));
                holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#BF62BC16"), PorterDuff.Mode.SRC_IN );

                break;
            case "Upcoming":
                holder.currentSprintStatus.setTextColor(Color.parseColor("#00aeef"));
                holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#00aeef"), PorterDuff.Mode.SRC_IN );
                break;
            case "Closed":
                holder.currentSprintStatus.setTextColor(Color.parseColor("#2b3443"));
                holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#4D807F83"), PorterDuff.Mode.SRC_IN );
                break;
        }

        // Must run after the actual text is set so it can replace it: a closed sprint whose closed
        // status text is "canceled" in any letter case shows "0", with no percent sign.
        if(mSprints.get(position).isClosed()){
            if(mSprints.get(position).getClosedStatusText()!= null && mSprints.get(position).getClosedStatusText().toLowerCase().equals("canceled")){
                holder.actual.setText("0");
            }
        }

        if(mSprints.get(position).isSigned()){
            holder.signed.setVisibility(View.VISIBLE);
        }else{
            holder.signed.setVisibility(View.GONE);

        }


        // The planned row appears only for a positive planned contribution; a value of 0 hides it.
        if(mSprints.get(position).getPlannedContribution()>0){

            holder.currentSprintPlanned.setText(ProjectsShared.getInstance().getDecimalRound(mSprints.get(position).getPlannedContribution())+"%");
            holder.planned_row.setVisibility(View.VISIBLE);

        }else {
            holder.planned_row.setVisibility(View.GONE);

        }

        // This row depends on completed deliverables, not on the actual contribution: with 0
        // completed it is hidden even when the percentage is nonzero.
        if(mSprints.get(position).getCurrentSprintDeliverableCompleted()>0){
            holder.actual_row.setVisibility(View.VISIBLE);

        }else {
            holder.actual_row.setVisibility(View.GONE);

        }

        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the sprint id is copied, so the detail screen receives a ProjectsSprintDAO
                // with no other fields set from this card.
                ProjectsSprintDAO sprint=new ProjectsSprintDAO();
                sprint.setSprintId(mSprints.get(position).getSprintId());


                Intent i = new Intent(context, ProjectSprintDetailActivity.class);
                Bundle bundle = new Bundle();
                // Both objects are stored under the bundle keys that their DAO classes define, so
                // the detail activity must read them with the same keys.
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(ProjectsSprintDAO.BUNDLE_KEY,sprint);

                i.putExtras(bundle);
                // Request code 1 identifies this launch when the result comes back to the host
                // activity's onActivityResult.
                context.startActivityForResult(i, 1);

                // The keyboard is hidden only when a view in the activity has focus; otherwise
                // nothing happens.
                View view = context.getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                }
            }
        });

    }




    @Override
    public int getItemCount() {
        return mSprints.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns RecyclerView's default id, so cards are not tracked by a stable id.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Always the default type, matching the single card layout inflated above.
        return super.getItemViewType(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rounder;
        LinearLayout sign_row;
        LinearLayout sign_date_row;
        ImageView isSprint;
        ImageView signed;

        CardView cvProjectCard;


        TextView currentSprintTitle;
        TextView currentSprintStatus;
        TextView currentSprintDeliverableCompleted;
        TextView currentSprintPlanned;
        TextView actual;
        TextView satification;
        TextView signed_date;
        TextView signed_by;
        TextView owner_name;
        TextView closed_by;

        LinearLayout planned_row;
        LinearLayout actual_row;
        LinearLayout satification_row;
        LinearLayout closed_row;
        LinearLayout owner_row;


        /**
         * Looks up each view once per holder; an id missing from row_projects_card_sprint leaves
         * its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);


            rounder = itemView.findViewById(R.id.rounder);
            sign_row = itemView.findViewById(R.id.sign_row);
            sign_date_row = itemView.findViewById(R.id.sign_date_row);
            isSprint = itemView.findViewById(R.id.isSprint);
            signed= itemView.findViewById(R.id.signed);

            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);

            currentSprintTitle = itemView.findViewById(R.id.currentSprintTitle);
            currentSprintStatus = itemView.findViewById(R.id.currentSprintStatus);
            currentSprintDeliverableCompleted = itemView.findViewById(R.id.currentSprintDeliverableCompleted);
            currentSprintPlanned = itemView.findViewById(R.id.currentSprintPlanned);
            actual= itemView.findViewById(R.id.actual);
            satification= itemView.findViewById(R.id.satification);
            signed_date=itemView.findViewById(R.id.signed_date);
            signed_by=itemView.findViewById(R.id.signed_by);
            owner_name= itemView.findViewById(R.id.owner_name);
            closed_by= itemView.findViewById(R.id.closed_by);


            planned_row= itemView.findViewById(R.id.planned_row);
            actual_row= itemView.findViewById(R.id.actual_row);
            satification_row= itemView.findViewById(R.id.satification_row);
            closed_row= itemView.findViewById(R.id.closed_row);
            owner_row= itemView.findViewById(R.id.owner_row);

        }


    }
    /**
     * Notifies the attached observers that the underlying data has been changed
     * and any View reflecting the data set should refresh itself.
     * **/
    public void RefreshList(){
        // Redraws every card, because the helpers below do not send per-item notifications.
        notifyDataSetChanged();
    }


    /**
     * Returns the live list, not a copy, so changes made through it alter what the adapter shows
     * after the next refresh.
     */
    public List<SrpinttListStatesDAO> getAllItemList(){
        return mSprints;
    }
    public  void AddAll(List<SrpinttListStatesDAO> sprints){

        // Appends to the caller's own list; nothing happens if the adapter was built with a null
        // list.
        if(mSprints != null){

            mSprints.addAll(sprints);//add
            RefreshList();
        }
    }

    // Appends the card after the last one
    public  void AddCardOnLast(SrpinttListStatesDAO sprints){

        // Adds at the end of the list; a null list is skipped.
        if (mSprints != null) {

            mSprints.add(sprints);
            RefreshList();

        }
    }

    public SrpinttListStatesDAO GetCardFromPosition(int position){
        SrpinttListStatesDAO mCard=null;
        // Returns null only when the list is null; an index outside the list throws
        // IndexOutOfBoundsException.
        if(mSprints !=null){
            mCard=mSprints.get(position);
        }
        return mCard;

    }

    public void RemoveCard(SrpinttListStatesDAO card){

        if(mSprints !=null){

            // List.remove(Object) removes the first element equal to card; if none matches, the
            // list is unchanged but every card is still redrawn.
            mSprints.remove(card);
            RefreshList();
        }

    }
    public void ChangePosition(int fromPosition, int toPosition){

    }

}
