/*
 * Shows a project's phases as cards in one of two modes, chosen by selectedPhaseId. When it is
 * positive, a selection layout is used: tapping a phase other than the current one makes it the
 * only selected item, and the current phase shows a status label. Otherwise, tapping a card opens
 * the phase detail screen for a result, and admins see a sort card. The selected state lives on
 * the PhasesDAO items themselves, so Selected writes it and getSelected reads it back. A long
 * press on a row's drag handle starts a drag through the ItemTouchHelper passed to SetHelper.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhaseDetailActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;

import java.io.Serializable;
import java.util.List;

public class ProjectsPhasesAdapter
        extends RecyclerView.Adapter<ProjectsPhasesAdapter.ViewHolder> {


    /**
     * Zero or less means browse mode; a positive value is the id of the phase already chosen,
     * which switches rows to the selection layout and marks the matching row.
     */
    int selectedPhaseId = 0;

    Activity context;
    private List<PhasesDAO> mSelection;
    InputMethodManager imm = null;

    String searched_text;
    Handler handler;

    /**
     * Project sent to the detail screen together with the tapped phase.
     */
    ProjectsDAO mProject;

    public ProjectsPhasesAdapter(List<PhasesDAO> itemList, Activity activity, String searched_text,
                                 ProjectsDAO project,Handler _handler,int selPhases
    ) {
        this.mSelection = itemList;
        this.context = activity;
        this.searched_text = searched_text;
        imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        this.handler=_handler;
        this.mProject = project;
        this.selectedPhaseId=selPhases;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout depends only on the mode and not on viewType, so every row in one adapter
        // uses the same layout.
        if (selectedPhaseId>0){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_phase_card_selection, parent, false);

        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_phase_card, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void    onBindViewHolder(final ViewHolder holder, final int position) {

        // Each item records the list position it was last bound at.
        mSelection.get(position).setPosition(position);


        holder.title.setText(mSelection.get(position).getTitle());

        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In selection mode, tapping the current phase does nothing; tapping any other
                // phase selects it, but only when a handler was supplied.
                if (selectedPhaseId>0){
                    if (selectedPhaseId!=mSelection.get(position).getProjectPhaseId()) {
                        if (handler!=null){
                            Selected(mSelection.get(position));
                        }
                    }

                }else{
                    Intent intent=new Intent(context,ProjectPhaseDetailActivity.class);
                    Bundle args=new Bundle();
                    args.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    args.putSerializable(PhasesDAO.BUNDLE_KEY, (Serializable) mSelection.get(position));
                    intent.putExtras(args);
                    // Request code 1, so the result comes back to the hosting activity's
                    // onActivityResult.
                    context.startActivityForResult(intent,1);
                }


            }
        });




        // For example, with selectedPhaseId 7 only the row holding phase 7 shows the status label,
        // and no row shows the sort card.
        if (selectedPhaseId>0){
            holder.cvProjectSort.setVisibility(View.GONE);

            if (selectedPhaseId == mSelection.get(position).getProjectPhaseId()){
                holder.tv_status.setVisibility(View.VISIBLE);

            }else{
                holder.tv_status.setVisibility(View.GONE);
            }

        }else{
            // Outside selection mode, the sort card is shown only when ProjectsShared reports an
            // admin user.
            if (ProjectsShared.getInstance().IsUserAdmin()){
                holder.cvProjectSort.setVisibility(View.VISIBLE);

            }else{
                holder.cvProjectSort.setVisibility(View.GONE);
            }
        }

        // The background is set or cleared on every bind, so a recycled row does not keep the
        // highlight of the item it showed before.
        if (mSelection.get(position).isSelected()){
            holder.selection_row.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
        }else{
            holder.selection_row.setBackgroundDrawable(null);
        }


    }

    // Return the size of your data set (invoked by the layout manager)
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

    // Class to display each row in the RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnTouchListener, GestureDetector.OnGestureListener {
        LinearLayout add_phase,first_add_phase;
        TextView title,tv_status;
        ImageView drag_drop;

        CardView cvProjectCard,cvProjectSort;
        LinearLayout selection_row;

        GestureDetector gestureDetector;

        public ViewHolder(View row) {
            super(row);
            gestureDetector=new GestureDetector(row.getContext(),this);
            selection_row=row.findViewById(R.id.selection_row);
            title = row.findViewById(R.id.title);
            tv_status = row.findViewById(R.id.tv_status);
            add_phase = row.findViewById(R.id.add_phase);
            first_add_phase = row.findViewById(R.id.first_add_phase);
            cvProjectCard = row.findViewById(R.id.cvProjectCard);
            cvProjectSort = row.findViewById(R.id.cvProjectSort);
            drag_drop = row.findViewById(R.id.drag_drop);
            drag_drop.setOnTouchListener(this);


        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        /**
         * Does nothing until SetHelper has supplied a helper.
         */
        @Override
        public void onLongPress(MotionEvent motionEvent) {
            if (itemTouchHelper!=null){
                itemTouchHelper.startDrag(this);
            }
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            gestureDetector.onTouchEvent(motionEvent);
            // Returning true consumes every touch on the handle, so the detector receives the
            // whole gesture and can recognise the long press.
            return true;
        }
    }

    private void RefreshList() {
        notifyDataSetChanged();
    }



    public List<PhasesDAO> getAllItemList() {
        return mSelection;
    }


    /**
     * Returns the first item whose selected flag is set, or null when the list is null or empty or
     * when nothing is selected.
     */
    public PhasesDAO getSelected() {
        PhasesDAO entity = null;
        if(mSelection!=null && mSelection.size()>0){
            for (PhasesDAO selection : mSelection){
                if(selection.isSelected())
                    return selection;
            }
        }
        return entity;
    }




    /**
     * Clears every flag, then sets the first item with the same phase id, matching by id rather
     * than by reference. If no id matches, nothing stays selected. A null or empty list is left
     * untouched and not redrawn.
     */
    public void Selected(PhasesDAO _entity) {
        if(mSelection!=null && mSelection.size()>0){
            for (PhasesDAO selection : mSelection){
                selection.setSelected(false);
            }
            for (PhasesDAO selection : mSelection){
                if ( _entity.getProjectPhaseId() == selection.getProjectPhaseId()){
                    selection.setSelected(true);
                    break;
                }

            }
            RefreshList();
        }
    }

    /**
     * Stays null until SetHelper is called; attaching it to the RecyclerView is left to the
     * caller.
     */
    ItemTouchHelper itemTouchHelper;
    public void SetHelper(ItemTouchHelper _itemTouchHelper) {
        this.itemTouchHelper=_itemTouchHelper;
    }

}
