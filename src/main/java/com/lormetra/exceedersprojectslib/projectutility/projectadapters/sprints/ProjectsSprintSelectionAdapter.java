/*
 * Shows sprints as small cards for picking one, and hands the tapped sprint together with a fixed
 * action string to a listener. onBindViewHolder sets the title, the release or sprint icon and a
 * colour-coded status for each position and sets a click listener on the card. The list given to
 * the constructor is kept by reference and changed in place by the add and remove methods, which
 * redraw every row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

import java.util.List;

public class ProjectsSprintSelectionAdapter extends RecyclerView.Adapter<ProjectsSprintSelectionAdapter.ViewHolder>  {
    /**
     * The Activity given to this adapter's constructor.
     */
    private Activity context;
    private static String LOG_TAG = "ProjectsAdapter";
    private List<ProjectsSprintDAO> mSprints;
    String searched_text;

    InputMethodManager imm = null;

    /**
     * Given once to the constructor and passed unchanged to the listener with every selection.
     */
    String action = "";
    /**
     * Can be null; then a tap only hides the keyboard.
     */
    ActionComments mUserListner;
    public ProjectsSprintSelectionAdapter(List<ProjectsSprintDAO> projectArray, Activity context, String searched_text, ActionComments mUserListner, String action) {
        mSprints = projectArray;
        this.context = context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        this.mUserListner = mUserListner;
        this.action = action;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_projects_card_selectsprint, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.currentSprintTitle.setText(mSprints.get(position).getTitle());
        // Both branches set the icon and the colours, so a recycled card never keeps the look of
        // the record it showed before.
        if (mSprints.get(position).isRelease()) {
            holder.isSprint.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_release_icon_));
            holder.isSprint.setColorFilter(Color.parseColor("#62BC16"), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.currentSprintTitle.setTextColor(Color.parseColor("#62BC16"));
        }else{
            holder.isSprint.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_action_flag_element));
            holder.isSprint.setColorFilter(Color.parseColor("#2b3443"), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.currentSprintTitle.setTextColor(Color.parseColor("#2b3443"));
        }

        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the sprint at the position bound when this listener was set, along with
                // the action string.
                if(mUserListner!=null)
                    mUserListner.mSelected(mSprints.get(position), action);
                View view1 = context.getCurrentFocus();
                if (view1 != null) {
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
            }
        });

        // Reads getStatus here, not getSprintStatus as ProjectsSprintAdapter does; the switch
        // below throws NullPointerException if it returns null.
        holder.currentSprintStatus.setText(mSprints.get(position).getStatus());

        // "Current" is shown in purple in this list; a status other than these three leaves the
        // text and background colours as they were.
        switch(mSprints.get(position).getStatus()){
            case "Current":holder.currentSprintStatus.setTextColor(Color.parseColor("#9575cd"));
                holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#9575cd"), android.graphics.PorterDuff.Mode.SRC_IN); break;
            case "Upcoming":holder.currentSprintStatus.setTextColor(Color.parseColor("#00aeef"));
                holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#00aeef"), android.graphics.PorterDuff.Mode.SRC_IN); break;
            case "Closed":holder.currentSprintStatus.setTextColor(Color.parseColor("#2b3443"));
                holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#4D807F83"), android.graphics.PorterDuff.Mode.SRC_IN); break;
        }

    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so it must not be null while rows are laid out.
        return mSprints.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    public void RefreshList() {
        notifyDataSetChanged();
    }
    public void ChangePosition(int from, int to) {
    }
    public List<ProjectsSprintDAO> getAllItemList() {
        // Returns the list itself, so changes made by the caller change this adapter's data.
        return mSprints;
    }
    public void AddAll(List<ProjectsSprintDAO> floatingCardArray) {
        if(mSprints !=null) {
            // Appends the records after the existing ones; a null adapter list makes this do
            // nothing.
            mSprints.addAll(floatingCardArray);
            RefreshList();
        }
    }
    public void AddCardOnLast(ProjectsSprintDAO floatingCard) {
        if(mSprints !=null) {
            // Appends the card after the current last element.
            mSprints.add(floatingCard);
            RefreshList();
        }
    }
    public ProjectsSprintDAO GetCardFromPosition(int pos) {
        if(mSprints !=null) {
            // Returns null when the list is null; an out-of-range position throws
            // IndexOutOfBoundsException.
            return mSprints.get(pos);
        }
        return null;
    }
    public void RemoveCard(ProjectsSprintDAO floatingCard) {
        if(mSprints !=null) {
            // Removes the first equal record, if there is one, and then redraws every row.
            mSprints.remove(floatingCard);
            RefreshList();
        }
    }
    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {

        CardView cvProjectCard;
        TextView currentSprintTitle;
        TextView currentSprintStatus;
        ImageView isSprint;


        /**
         * Looks up the four views once per inflated card.
         */
        public ViewHolder(View v) {
            super(v);
            currentSprintStatus = v.findViewById(R.id.currentSprintStatus);
            isSprint = v.findViewById(R.id.isSprint);
            cvProjectCard = v.findViewById(R.id.cvProjectCard);
            currentSprintTitle = v.findViewById(R.id.currentSprintTitle);
        }
    }

    /**
     * Implemented by the caller: mSelected receives the sprint on the tapped card and the action
     * string given to the constructor.
     */
    public interface ActionComments {
        void mSelected(ProjectsSprintDAO sprint, String action);
    }
}
