/*
 * Binds a list of sprint and release records to cards in a RecyclerView and opens a detail screen
 * for the sprint whose card is tapped. onCreateViewHolder inflates the card and ViewHolder looks
 * up its views once. onBindViewHolder then sets each card's texts, colours and which optional rows
 * are visible from the record at that position, resetting rows to hidden first so a recycled card
 * keeps nothing from its previous record. The list given to the constructor is kept by reference:
 * the add and remove methods change it in place and then call notifyDataSetChanged to redraw every
 * row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.ProjectSprintDetailActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

import java.io.Serializable;
import java.util.List;

public class ProjectsSprintAdapter extends RecyclerView.Adapter<ProjectsSprintAdapter.ViewHolder>  {
    /**
     * The Activity passed to this adapter, used for drawables, launching detail screens and
     * reading focus.
     */
    private Activity context;
    private static String LOG_TAG = "ProjectsAdapter";
    /**
     * Same list object the caller passed in and getAllItemList hands out, so a change made through
     * either one is a change to this adapter's data; changes made outside the adapter need a
     * RefreshList call to show.
     */
    private List<ProjectsSprintDAO> mSprints;
    String searched_text;

    /**
     * Obtained once in the constructor and used after a tap to hide the soft keyboard.
     */
    InputMethodManager imm = null;
    /**
     * Sent along with whichever sprint is tapped to the detail activity, under
     * ProjectsDAO.BUNDLE_KEY.
     */
    ProjectsDAO mProject;
    /**
     * The context must not be null, because the constructor calls getSystemService on it straight
     * away.
     */
    public ProjectsSprintAdapter(List<ProjectsSprintDAO> projectArray, Activity context, String searched_text, ProjectsDAO mProject) {
        mSprints = projectArray;
        this.context = context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        this.mProject = mProject;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_projects_card_sprint, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.currentSprintTitle.setText(mSprints.get(position).getTitle());
        // getDecimalRound formats the contribution and a percent sign is appended; the value is
        // set again further down only when it is positive.
        holder.currentSprintPlanned.setText(ProjectsShared.getInstance().getDecimalRound(mSprints.get(position).getPlannedContribution())+"%");
        holder.actual.setText(ProjectsShared.getInstance().getDecimalRound(mSprints.get(position).getActualContribution())+"%");
        // Shows completed over total deliverables, for example 3 completed of 5 gives "3/5".
        holder.currentSprintDeliverableCompleted.setText(mSprints.get(position).getDeliverableCompleted()+"/"+mSprints.get(position).getDeliverableCount());
        holder.satification.setText(mSprints.get(position).getCustomerSatisfaction()+"%");
        // An empty or null name clears the text, so a recycled card keeps no previous names.
        if(mSprints.get(position).getClosedByName()!=null && mSprints.get(position).getClosedByName().length()>0) {
            holder.closed_by.setText(mSprints.get(position).getClosedByName());
        } else {
            holder.closed_by.setText("");
        }
        if (mSprints.get(position).getOwnerName() != null && mSprints.get(position).getOwnerName().length() > 0) {
            holder.owner_name.setText(mSprints.get(position).getOwnerName());
        } else {
            holder.owner_name.setText("");
        }
        // Releases get the release icon, a green title and the green rounded background; sprints
        // get the flag icon and a dark title, and their background is set to null so a card reused
        // from a release loses the green.
        if (mSprints.get(position).isRelease()) {
            holder.isSprint.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_release_icon_));
            holder.isSprint.setColorFilter(Color.parseColor("#62BC16"), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.currentSprintTitle.setTextColor(Color.parseColor("#62BC16"));
            holder.rounder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_open_risk_green));
        } else {
            holder.isSprint.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_action_flag_element));
            holder.isSprint.setColorFilter(Color.parseColor("#2b3443"), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.currentSprintTitle.setTextColor(Color.parseColor("#2b3443"));
            holder.rounder.setBackgroundDrawable(null);
        }

        // Satisfaction and closed-by rows are hidden first and shown again only for a "Closed"
        // status, so a recycled card never keeps them by mistake.
        holder.currentSprintStatus.setText(mSprints.get(position).getSprintStatus());
        holder.satification_row.setVisibility(View.GONE);
        holder.closed_row.setVisibility(View.GONE);

        // A switch on a String throws NullPointerException for null, so getSprintStatus must
        // return a value here.
        switch(mSprints.get(position).getSprintStatus()){
            case "Current":holder.currentSprintStatus.setTextColor(Color.parseColor("#BF62BC16"));
                holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#BF62BC16"), android.graphics.PorterDuff.Mode.SRC_IN);
                break;
            case "Upcoming":holder.currentSprintStatus.setTextColor(Color.parseColor("#00aeef"));
                holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#00aeef"), android.graphics.PorterDuff.Mode.SRC_IN);
                break;
            case "Closed":holder.currentSprintStatus.setTextColor(Color.parseColor("#2b3443"));
                holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#4D807F83"), android.graphics.PorterDuff.Mode.SRC_IN);
                holder.satification_row.setVisibility(View.VISIBLE);
                holder.closed_row.setVisibility(View.VISIBLE);
                break;
        }
        // Done after the status switch so it wins over it: a release always gets white status text
        // on a green background and the owner row, and loses the satisfaction and closed rows even
        // when its status is "Closed".
        if (mSprints.get(position).isRelease()) {
            holder.currentSprintStatus.setTextColor(Color.parseColor("#FFFFFF"));
            holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#62BC16"), android.graphics.PorterDuff.Mode.DARKEN);
            holder.owner_row.setVisibility(View.VISIBLE);
            holder.satification_row.setVisibility(View.GONE);
            holder.closed_row.setVisibility(View.GONE);

        } else {
            holder.owner_row.setVisibility(View.GONE);
        }
        // Both sign rows start hidden; each is shown only when the current user's id is in the
        // signed-by list and its own value is not empty.
        holder.sign_row.setVisibility(View.GONE);
        holder.sign_date_row.setVisibility(View.GONE);
        // This if has no braces, so it governs the whole nested if block below it.
        if(mSprints.get(position).getSignedByUsers()!=null && mSprints.get(position).getSignedByUsers().size()>0)
        if (mSprints.get(position).getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())) {
            if(mSprints.get(position).getLastSignedBy()!=null && mSprints.get(position).getLastSignedBy().length()>0) {
                holder.signed_by.setText(mSprints.get(position).getLastSignedBy());
                holder.sign_row.setVisibility(View.VISIBLE);
            }
            if(mSprints.get(position).getLastSignedDate()!=null && mSprints.get(position).getLastSignedDate().length()>0) {
                // The stored date is formatted for display by getDisplayDateTime, with false as
                // its second argument.
                holder.signed_date.setText(ProjectsShared.getInstance().getDisplayDateTime(mSprints.get(position).getLastSignedDate(), false));
                holder.sign_date_row.setVisibility(View.VISIBLE);
            }
        }
        // A closed sprint whose closed status reads "canceled" in any letter case, such as
        // "Canceled", shows "0" as its actual value, without a percent sign.
        if(mSprints.get(position).isClosed()) {
            if(mSprints.get(position).getClosedStatusText()!=null  && mSprints.get(position).getClosedStatusText().toLowerCase().equals("canceled")) {
                holder.actual.setText("0");
            }
        }
        // A planned contribution of 0 or less hides the planned row; a positive one, such as 12.5,
        // shows it with its formatted value.
        if(mSprints.get(position).getPlannedContribution()>0) {
            holder.currentSprintPlanned.setText(ProjectsShared.getInstance().getDecimalRound(mSprints.get(position).getPlannedContribution())+"%");
            holder.planned_row.setVisibility(View.VISIBLE);
        } else {
            holder.planned_row.setVisibility(View.GONE);
        }
        // Whether the actual row shows depends on the count of completed deliverables, not on the
        // actual contribution value.
        if(mSprints.get(position).getDeliverableCompleted()>0) {
            holder.actual_row.setVisibility(View.VISIBLE);
        } else {
            holder.actual_row.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, and it uses the position that was bound at that
        // time.
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = null;
                i = new Intent(context, ProjectSprintDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                // The sprint is cast to Serializable so it can go into the bundle; the cast throws
                // ClassCastException if the record's class does not implement it.
                b.putSerializable(ProjectsSprintDAO.BUNDLE_KEY, (Serializable) mSprints.get(position));
                i.putExtras(b);
                // Request code 1, so the result comes back to the hosting activity's
                // onActivityResult.
                context.startActivityForResult(i, 1);
                // The keyboard is hidden only when some view in the activity has focus, because
                // its window token is needed.
                View view1 = context.getCurrentFocus();
                if (view1 != null) {
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
            }
        });
        // The signed icon shows whenever anyone has signed, whereas the sign rows above need the
        // current user to be among the signers.
        if(mSprints.get(position).getSignedByUsers()!=null && mSprints.get(position).getSignedByUsers().size()>0) {
            holder.signed.setVisibility(View.VISIBLE);
        } else {
            holder.signed.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the list must not be null while the RecyclerView lays out
        // rows.
        return mSprints.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the default, so the adapter reports no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the default, so every row uses the one card layout.
        return super.getItemViewType(position);
    }
    /**
     * Redraws every row; each add and remove method calls it after changing the list.
     */
    public void RefreshList() {
        notifyDataSetChanged();
    }
    public void ChangePosition(int from, int to) {
    }
    /**
     * Returns the list itself, not a copy.
     */
    public List<ProjectsSprintDAO> getAllItemList() {
        return mSprints;
    }
    /**
     * Appends every given record in its order after the existing ones; a null adapter list makes
     * this do nothing.
     */
    public void AddAll(List<ProjectsSprintDAO> floatingCardArray) {
        if(mSprints !=null) {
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
    /**
     * Returns null when the list is null; a position outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public ProjectsSprintDAO GetCardFromPosition(int pos) {
        if(mSprints !=null) {
            return mSprints.get(pos);
        }
        return null;
    }
    /**
     * Removes the first record that equals the argument; if none matches, the list stays the same
     * but every row is still redrawn.
     */
    public void RemoveCard(ProjectsSprintDAO floatingCard) {
        if(mSprints !=null) {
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
        TextView currentSprintPlanned;
        TextView actual;
        TextView satification;
        TextView closed_by;
        TextView owner_name;
        TextView signed_by;
        TextView signed_date;
        TextView currentSprintStatus;
        TextView currentSprintDeliverableCompleted;
        ImageView isSprint;
        ImageView signed;
        LinearLayout rounder;
        LinearLayout planned_row;
        LinearLayout actual_row;
        LinearLayout satification_row;
        LinearLayout closed_row;
        LinearLayout owner_row;
        LinearLayout sign_row;
        LinearLayout sign_date_row;


        /**
         * Looks each view up once per inflated card, so binding can set values without searching
         * the layout again.
         */
        public ViewHolder(View v) {
            super(v);
            rounder = v.findViewById(R.id.rounder);
            sign_row = v.findViewById(R.id.sign_row);
            sign_date_row = v.findViewById(R.id.sign_date_row);
            isSprint = v.findViewById(R.id.isSprint);
            signed = v.findViewById(R.id.signed);
            cvProjectCard = v.findViewById(R.id.cvProjectCard);
            currentSprintTitle = v.findViewById(R.id.currentSprintTitle);
            currentSprintStatus = v.findViewById(R.id.currentSprintStatus);
            currentSprintDeliverableCompleted = v.findViewById(R.id.currentSprintDeliverableCompleted);
            currentSprintPlanned = v.findViewById(R.id.currentSprintPlanned);
            actual = v.findViewById(R.id.actual);
            satification = v.findViewById(R.id.satification);
            signed_date = v.findViewById(R.id.signed_date);
            signed_by = v.findViewById(R.id.signed_by);
            owner_name = v.findViewById(R.id.owner_name);
            closed_by = v.findViewById(R.id.closed_by);
            planned_row = v.findViewById(R.id.planned_row);
            actual_row = v.findViewById(R.id.actual_row);
            satification_row = v.findViewById(R.id.satification_row);
            closed_row = v.findViewById(R.id.closed_row);
            owner_row = v.findViewById(R.id.owner_row);
        }
    }
}
