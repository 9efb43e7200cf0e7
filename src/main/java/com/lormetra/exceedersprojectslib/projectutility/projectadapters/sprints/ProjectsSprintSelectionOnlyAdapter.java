/*
 * Shows a list of sprints as selectable cards in a RecyclerView and reports which one is tapped.
 * onCreateViewHolder inflates each row. onBindViewHolder fills it with a title, a current-sprint
 * marker, a release or sprint icon and a status badge, and gives it a click listener. A click
 * hides the soft keyboard, posts the row's ProjectsSprintDAO to the supplied Handler as
 * Message.obj, and dismisses the supplied bottom sheet. The list passed in is held by reference,
 * so the add and remove helpers change it in place and then redraw every row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.sprints;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionOnlyFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

import java.util.List;

public class ProjectsSprintSelectionOnlyAdapter extends
        RecyclerView.Adapter<ProjectsSprintSelectionOnlyAdapter.ViewHolder> {

    /**
     * The Activity this adapter was constructed with.
     */
    private Activity context;
    String searched_text;
    private List<ProjectsSprintDAO> mSprints;
    private static String LOG_TAG = "ProjectsAdapter";
    /**
     * Optional receiver of the selected sprint; when it is null, a click only hides the keyboard
     * and dismisses the sheet.
     */
    Handler mHandler;
    /**
     * Optional bottom sheet that is dismissed after a selection.
     */
    ProjectSprintSlectionOnlyFragmentBottomSheet dialog;

    InputMethodManager imm = null;

    public ProjectsSprintSelectionOnlyAdapter(List<ProjectsSprintDAO> pro,
                                              Activity activity,
                                              String searched_text,
                                              Handler mHandler,
                                              ProjectSprintSlectionOnlyFragmentBottomSheet dialog) {
        mSprints = pro;
        context = activity;
        this.searched_text=searched_text;
        // Looked up once here so that each click can reuse it to hide the keyboard; this needs a
        // non-null activity.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mHandler=mHandler;
        this.dialog=dialog;

    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View projectView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_card_select_only_sprint, parent, false);
        ViewHolder viewHolder = new ViewHolder(projectView);

        return viewHolder;
    }
    // Involves populating data into the item through holder

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each bind sets every view again, including visibility and colors, because a recycled
        // holder keeps whatever the previous row set.
        holder.currentSprintTitle.setText(mSprints.get(position).getTitle());
       if(mSprints.get(position).isCurrentSprint()){
           holder.isCurrentSprint.setVisibility(View.VISIBLE);
          }else {
           holder.isCurrentSprint.setVisibility(View.GONE);
       }
        if(mSprints.get(position).isRelease()){
            // Release rows and plain sprint rows get different icons, and in both branches the
            // icon tint and the title color are set to the same value.
            holder.isSprint.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_release_icon_));
            holder.isSprint.setColorFilter(Color.parseColor("#62BC16") , PorterDuff.Mode.SRC_IN);
            holder.currentSprintTitle.setTextColor(Color.parseColor("#62BC16"));

        } else {
            holder.isSprint.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_action_flag_element));
            holder.isSprint.setColorFilter(Color.parseColor("#2b3443") , PorterDuff.Mode.SRC_IN);
            holder.currentSprintTitle.setTextColor(Color.parseColor("#2b3443"));
        }

        // The listener captures the position at bind time, so the handler receives the list
        // element at that index when the card is clicked.
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the focused view's window token is used; with no focused view the keyboard
                // step is skipped.
                View view1 = context.getCurrentFocus();
                if (view1 != null) {
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                if(mHandler!=null){
                    // The receiving handler reads the sprint from message.obj; what, arg1 and arg2
                    // stay zero.
                    Message message=new Message();
                    message.obj=mSprints.get(position);
                    mHandler.sendMessage(message);
                }
                if(dialog!=null){
                    dialog.dismiss();
                }

            }
        });
       holder.currentSprintStatus.setText(mSprints.get(position).getStatus());
       // Matches the status text exactly; any other status leaves the badge text color and
       // background tint untouched.
       switch (mSprints.get(position).getStatus()){
           case "Current":{
               holder.currentSprintStatus.setTextColor(Color.parseColor("#9575cd"));
               // The filter tints the badge's background drawable; Current and Upcoming use one
               // color for both text and background, while Closed uses separate values.
               holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#9575cd") , PorterDuff.Mode.SRC_IN);
               break;
           }
           case "Closed":{
               holder.currentSprintStatus.setTextColor(Color.parseColor("#2b3443"));
               holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#4D807F83") , PorterDuff.Mode.SRC_IN);

               break;
           }
           case "Upcoming":{
               holder.currentSprintStatus.setTextColor(Color.parseColor("#00aeef"));
               holder.currentSprintStatus.getBackground().setColorFilter(Color.parseColor("#00aeef") , PorterDuff.Mode.SRC_IN);
               break;
           }

       }

    }


    @Override
    public int getItemCount() {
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

    /**
     * Redraws all rows instead of notifying specific item ranges.
     */
    public void RefreshList() {
        this.notifyDataSetChanged();
    }

    public List<ProjectsSprintDAO> getAllItemList() {
        return mSprints;
    }

    public void AddAll(List<ProjectsSprintDAO> all) {
        // With a null list these helpers do nothing, and GetCardFromPosition returns null instead.
        if (mSprints != null) {
            mSprints.addAll(all);
            RefreshList();
        }
    }

    public void AddCardOnLast(ProjectsSprintDAO card) {
        if (mSprints != null) {
            // Appends the card after the current last element.
            mSprints.add(card);
            RefreshList();
        }
    }

    public ProjectsSprintDAO GetCardFromPosition(int position) {
        // An out-of-range position throws from List.get.
        if (mSprints != null) return mSprints.get(position);
        else return null;
    }

    public void ChangePosition(int ini_pos, int new_pos) {

    }

    public void RemoveCard(ProjectsSprintDAO card2Remove) {

        if (mSprints != null) {
            // Removes the first element equal to card2Remove by its equals method; if none
            // matches, the list is unchanged but the rows are still redrawn.
            mSprints.remove(card2Remove);
            RefreshList();
        }

    }

    // Provide a direct reference to each of the views within a data item
// Used to cache the views within the item layout for fast access

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView currentSprintTitle;
        TextView currentSprintStatus;
        ImageView isCurrentSprint;
        ImageView isSprint;
        CardView cvProjectCard;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            // Each id must exist in row_projects_card_select_only_sprint, otherwise the field is
            // null and binding throws when it uses that view.
            currentSprintStatus = itemView.findViewById(R.id.currentSprintStatus);
            isSprint = itemView.findViewById(R.id.isSprint);
            isCurrentSprint = itemView.findViewById(R.id.isCurrentSprint);
            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            currentSprintTitle = itemView.findViewById(R.id.currentSprintTitle);

        }
    }
}
