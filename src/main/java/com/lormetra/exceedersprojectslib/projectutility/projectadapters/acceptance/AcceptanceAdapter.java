/*
 * Lists acceptance criteria as cards. Each card has a title, a description that collapses to 100
 * characters, a coloured status badge and a three-dot menu. A tap on a long description flips it
 * between the shortened and the full text, and the view tag "col" or "exp" holds that row's expand
 * state. The menu passes the chosen item and the word "edit" or "delete" to the ActionAcceptance
 * listener, which decides what happens. AddAll, AddNew and DeleteItem change the backing list,
 * then redraw every row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.acceptance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AcceptancePostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AllAcceptancesDAO;
import com.skydoves.powermenu.CustomPowerMenu;

import java.util.List;

public class AcceptanceAdapter extends RecyclerView.Adapter<AcceptanceAdapter.ViewHolder> {
    private static String LOG_TAG = "AcceptanceAdapter";
    /**
     * Holds the activity this adapter was built with; ShowMenu anchors its popup to it.
     */
    private Activity context;
    private List<AllAcceptancesDAO> mComments;
    InputMethodManager imm = null;
    String searched_text;
    AcceptancePostInputDAO entity;
    /**
     * Receives the row menu choices. When null, picking a menu item does nothing.
     */
    ActionAcceptance mUserListner;
    boolean isPlatform = false;
    boolean isUserChecked = false;
    CustomPowerMenu iconMenu = null;
    /**
     * When false, the three-dot icon is hidden with INVISIBLE, so the row layout keeps the icon's
     * space.
     */
    boolean canEdit=true;

    public AcceptanceAdapter(List<AllAcceptancesDAO> tasks, Activity context, String searched_text, AcceptancePostInputDAO entity, ActionAcceptance mListner, boolean canEdit) {
        this.mComments = tasks;
        this.context = context;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.entity=entity;
        this.mUserListner=mListner;
        this.canEdit=canEdit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_criteria, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        holder.title.setText(mComments.get(position).getTitle());
        // Only descriptions longer than 100 characters get the toggle. A 250-character
        // description, for example, first shows the shortened text from toSubStr(…, 100) and
        // switches to all 250 characters on a tap.
        if(mComments.get(position).getDescription().length()>100){
            holder.comments.setText(ProjectsShared.getInstance().toSubStr(mComments.get(position).getDescription(),100));
            // Each bind resets a long row to collapsed, even if the recycled view was expanded
            // before.
            holder.comments.setTag("col");
            holder.comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the toggle's only state: "col" means the shortened text is
                    // showing, "exp" means the full text is.
                    String tag = (String) holder.comments.getTag();
                    if (tag != null) {
                        if (tag.equals("col")) {
                            holder.comments.setTag("exp");
                            holder.comments.setText(mComments.get(position).getDescription());
                        } else if (tag.equals("exp")) {
                            holder.comments.setTag("col");
                            holder.comments.setText(ProjectsShared.getInstance().toSubStr(mComments.get(position).getDescription(),100));
                        }
                    }
                }
            });

        }else{
            // Short rows clear the click listener, so a recycled view does not keep the toggle
            // listener from an earlier long row.
            holder.comments.setOnClickListener(null);
            holder.comments.setText(mComments.get(position).getDescription());
        }

        if(canEdit){
            holder.menu_3_dots.setVisibility(View.VISIBLE);
        }else {
            holder.menu_3_dots.setVisibility(View.INVISIBLE);
        }

        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the row's DAO itself rather than its position, so the listener acts
                // on the object directly.
                ShowMenu(v,mComments.get(position));
            }
        });

        // Status ids 1, 2 and 3 map to Open, Pass and Fail, and the same colour tints both the
        // text and the badge background. Any other id leaves the badge untouched, so a recycled
        // view keeps the previous row's status.
        switch (mComments.get(position).getStatusId()){
            case 1:{
                holder.tv_status.setText("Open");
                holder.tv_status.setTextColor(Color.parseColor("#00aeef"));
                // SRC_IN recolours the background drawable to the status colour and keeps its
                // shape.
                holder.tv_status.getBackground().setColorFilter(Color.parseColor("#00aeef"), PorterDuff.Mode.SRC_IN);
            }break;
            case 2:{
                holder.tv_status.setText("Pass");
                holder.tv_status.setTextColor(Color.parseColor("#a0da6c"));
                holder.tv_status.getBackground().setColorFilter(Color.parseColor("#a0da6c"),PorterDuff.Mode.SRC_IN);
            }break;
            case 3:{
                holder.tv_status.setText("Fail");
                holder.tv_status.setTextColor(Color.parseColor("#e21b24"));
                holder.tv_status.getBackground().setColorFilter(Color.parseColor("#e21b24"),PorterDuff.Mode.SRC_IN);
            }break;
        }

    }

    @Override
    public int getItemCount() {
        return this.mComments.size();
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
        TextView comments;
        TextView tv_status;
        TextView title;
        ImageView menu_3_dots;
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            tv_status =  itemView.findViewById(R.id.tv_status);
            comments =  itemView.findViewById(R.id.comments);
            menu_3_dots=itemView.findViewById(R.id.menu_3_dots);
        }
    }
    private void RefreshList(){
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the same list object the caller passed to the constructor, so the caller's list
     * grows as well. If that list is null, nothing happens.
     */
    public void AddAll(List<AllAcceptancesDAO> newRows) {
        if(this.mComments!=null){
            this.mComments.addAll(newRows);
            RefreshList();
        }
    }

    /**
     * Adds the item at the end and redraws all rows, not just the new one.
     */
    public void AddNew(AllAcceptancesDAO newRows) {
        if(this.mComments!=null){
            this.mComments.add(newRows);
            RefreshList();
        }
    }

    /**
     * Only guards against a null or empty list. A position outside 0..size-1 still throws from
     * List.remove.
     */
    public void DeleteItem(int position) {
        if(this.mComments!=null && this.mComments.size()>0){
            this.mComments.remove(position);
            RefreshList();
        }
    }

    /**
     * The popup is anchored to the tapped icon and inflates project_users_menu. Only items with
     * the ids action_edit and action_delete reach the listener.
     */
    private void ShowMenu(View v,AllAcceptancesDAO mSelected) {

        PopupMenu popup = new PopupMenu(context, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_delete) {
                    if(mUserListner!=null) {
                        mUserListner.mSelected(mSelected, "delete");
                    }
                } else if (itemId == R.id.action_edit) {
                    if(mUserListner!=null) {
                        mUserListner.mSelected(mSelected, "edit");
                    }
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.project_users_menu, popup.getMenu());
        popup.show();
    }

    /**
     * Callback for row menu choices. This adapter passes the action as either "edit" or "delete".
     */
    public interface ActionAcceptance{
        void mSelected(AllAcceptancesDAO task, String action);
    }
}
