/*
 * Shows the users who have access to a project as RecyclerView rows and sends row actions back to
 * the host through the ActionUsers callback. Each bind sets the full name (highlighted when a
 * search term is set), the role, and either a Glide-loaded profile picture or coloured initials.
 * Tapping a row reports "details". The popup menu reports "update" or "delete" and is hidden for
 * the project owner. The adapter keeps the list given to its constructor, so AddAll, AddNew and
 * DeleteItem change that same list and then redraw every row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectsdetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;

import java.util.List;

public class ProjectUserAcsessAdapter extends RecyclerView.Adapter<ProjectUserAcsessAdapter.ViewHolder> {
    private static String LOG_TAG = "ProjectUserAcsessAdapter";
    private List<ProjectAccessUserDAO> mUsers;
    /**
     * Static, so every instance uses the activity passed to the most recently constructed adapter
     * for Glide loads and popup menus.
     */
    private static Activity context;
    String searched_text;
    InputMethodManager imm = null;

    boolean isPlatform=false;
    boolean isUserChecked=false;
    ProjectsDAO mProject;
    ProjectUserAcsessAdapter.ActionUsers mUserListner;
    /**
     * Picks the row layout in onCreateViewHolder; the constructor always overwrites the default of
     * 1.
     */
    int pageSize=1;

    // Pass in the user list into the constructor
    public ProjectUserAcsessAdapter(List<ProjectAccessUserDAO> users, Activity context, String searched_text, ProjectsDAO project,ProjectUserAcsessAdapter.ActionUsers mUserListner, int pageSize) {
        mUsers = users;
        this.context = context;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mProject = project;
        this.mUserListner=mUserListner;
        this.pageSize=pageSize;
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public ProjectUserAcsessAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the custom layout; larger pages use the card layout
        View contactView=null;
        // Values above 5 pick the card layout: a pageSize of 10 inflates
        // row_projects_access_users_card, while 5 or less inflates row_projects_access_users. Both
        // layouts must contain the ids that ViewHolder looks up.
        if(pageSize>5){
             contactView = inflater.inflate(R.layout.row_projects_access_users_card, parent, false);

        }else{
             contactView = inflater.inflate(R.layout.row_projects_access_users, parent, false);

        }

        // Return a new holder instance
        return new ProjectUserAcsessAdapter.ViewHolder(contactView);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ProjectUserAcsessAdapter.ViewHolder holder, final int position) {

        // Set item views based on the data model
        if (this.searched_text.length()>0)
            holder.name.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text,mUsers.get(position).getUserFirstName() +" " +mUsers.get(position).getUserLastName()));
        else
            holder.name.setText(mUsers.get(position).getUserFirstName() +" " +mUsers.get(position).getUserLastName());


        // searched_text must not be null for the name step above; an empty string shows the plain
        // "first last" name without highlighting.
        holder.role.setText(mUsers.get(position).getRole());
        // No edit/delete menu for the project owner
        if (mUsers.get(position).getUserId()== mProject.getProjectOwnerId()){
            holder.menu_3_dots.setVisibility(View.GONE);

        }else {

            holder.menu_3_dots.setVisibility(View.VISIBLE);
            // The listener captures the bound position, and the menu acts on the user held at that
            // index.
            holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ShowMenu(v,mUsers.get(position));
                }
            });
        }

        // A non-empty picture URL shows the image; null or "" falls back to initials on a tinted
        // background.
        if(mUsers.get(position).getUserProfilePicture() !=null && mUsers.get(position).getUserProfilePicture().length()>0){
            holder.user_img.setVisibility(View.VISIBLE);
            holder.name_init.setVisibility(View.GONE);
            // Glide center-crops the picture to 50x50 and shows profile_bg_user while it loads;
            // any exception from the call is dropped so the rest of the row still binds.
            try {
                Glide.with(context)
                        .load(mUsers.get(position).getUserProfilePicture())
                        .centerCrop()
                        .override(50, 50)
                        .placeholder(R.drawable.profile_bg_user)
                        .into( holder.user_img );

            } catch (Exception e) {
            }

        }else{

            holder.user_img.setVisibility(View.GONE);
            holder.name_init.setVisibility(View.VISIBLE);
            // The tint comes from GetRandomInitialColor applied to the full name and must be a
            // string Color.parseColor accepts, or parseColor throws IllegalArgumentException.
            // SRC_IN keeps the background's shape and replaces its colour.
            holder.name_init_bg.getBackground().setColorFilter(
                    Color.parseColor(ProjectsShared.getInstance().GetRandomInitialColor(mUsers.get(position).getUserFirstName() + " " + mUsers.get(position).getUserLastName())),
                    PorterDuff.Mode.SRC_IN );

            holder.name_init.setText(ProjectsShared.getInstance().Initials(mUsers.get(position).getUserFirstName() + " " + mUsers.get(position).getUserLastName()) );
        }
        // A tap anywhere on the card reports the user with type "details"; with no listener set,
        // the tap does nothing.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    if(mUserListner!=null)
                        mUserListner.mSelectedUser(mUsers.get(position),"details");

            }
        });



    }




    @Override
    public int getItemCount() {
        // mUsers must be non-null here, even though the mutators below skip a null list.
        return mUsers.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns RecyclerView's default id, so rows are not tracked by a stable id.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Always the default type, so one holder type serves every row; the layout choice depends
        // only on pageSize.
        return super.getItemViewType(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder  {

        CardView cardView;
        TextView name;
        TextView role;

        ImageView user_img;

        ImageView menu_3_dots;
        LinearLayout name_init_bg;

        TextView name_init;

        /**
         * Looks up each view once per holder so that binding does not search the view tree again;
         * an id missing from the inflated layout leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            name_init_bg = itemView.findViewById(R.id.name_init_bg);

            name_init = itemView.findViewById(R.id.name_init);

            name = itemView.findViewById(R.id.name);
            cardView = itemView.findViewById(R.id.cardView);
            role= itemView.findViewById(R.id.role);
            user_img= itemView.findViewById(R.id.user_img);
            menu_3_dots= itemView.findViewById( R.id.menu_3_dots);


        }


    }

    /**
     * Redraws every row, because the add and delete helpers do not send per-item notifications.
     */
    private void RefreshList(){
        notifyDataSetChanged();
    }

    /**
     * Appends to the caller's own list; nothing happens if the adapter was built with a null list.
     */
    public void AddAll(List<ProjectAccessUserDAO> users){
        if(mUsers != null){
            mUsers.addAll(users);//add
            RefreshList();
        }
    }
    public void AddNew(ProjectAccessUserDAO users){
        if(mUsers != null){
            mUsers.add(users);//add
            RefreshList();
        }
    }
    /**
     * position must be in 0..size-1, or List.remove throws IndexOutOfBoundsException; an empty
     * list is skipped.
     */
    public void DeleteItem(int position){
        if(mUsers != null && mUsers.size()>0){
            mUsers.remove(position);
            RefreshList();
        }
    }


    /**
     * Items come from project_users_menu; edit maps to "update" and delete to "delete", through
     * the same callback used for row taps.
     */
    private void ShowMenu(View v, ProjectAccessUserDAO user){

        PopupMenu popup = new PopupMenu(context, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_edit) {
                    //add edit action
                    if(mUserListner!=null)
                        mUserListner.mSelectedUser(user,"update");

                } else if (itemId == R.id.action_delete) {
                    //add delete action
                    if(mUserListner!=null)
                        mUserListner.mSelectedUser(user,"delete");

                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });

        popup.inflate(R.menu.project_users_menu);
        popup.show();

    }
    /**
     * Implemented by the host; type is "details" from a row tap, or "update" or "delete" from the
     * menu.
     */
    public interface ActionUsers {

        void mSelectedUser(ProjectAccessUserDAO user, String type);

    }
}
