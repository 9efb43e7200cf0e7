/*
 * Presents KeyValueDAO items as selectable rows whose look and behaviour depend on a mode string
 * passed as searched_text. "SETTINGS_VIEW" uses a settings row layout with checkbox icons,
 * "READ_ONLY" shows a fixed permissions icon and ignores taps, and any other value, null included,
 * uses the list layout with toggle icons. The checked flag is stored on each DAO, so the tap
 * handler flips it there, redraws only that row's icon and reports the change to the optional
 * ActionComments listener. getAllICheckedtemList later collects the checked DAOs from the same
 * list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.keyvalues;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.keyvalues.KeyValueDAO;

import java.util.ArrayList;
import java.util.List;

public class KeyValueMultipleSelectionAdapter extends RecyclerView.Adapter<KeyValueMultipleSelectionAdapter.ViewHolder> {
    private static String LOG_TAG = "CreateProjectListShowAdapter";
    private List<KeyValueDAO> mProjects;
    /**
     * Activity used for drawables, held per adapter instance.
     */
    private Activity context;
    InputMethodManager imm = null;
    String searched_text;
    /**
     * Optional listener; taps still toggle items when it is null.
     */
    ActionComments mUserListner;

    public KeyValueMultipleSelectionAdapter(List<KeyValueDAO> planetList, Activity context, String searched_text, ActionComments mUserListner) {
        this.mProjects = planetList;
        this.context= context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mUserListner = mUserListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View itemView ;
        // The mode is fixed per adapter, so every row gets the same layout.
        if(searched_text !=null && searched_text.length() > 0 && searched_text.equals("SETTINGS_VIEW")){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_projects_settings_show, parent, false);
        }else{
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_projects_list_show, parent, false);
        }


        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The title is first set with two leading spaces; only the settings mode keeps it that
        // way, and the other modes overwrite it.
        holder.listTitle.setText("  "+mProjects.get(position).getName());
        if(searched_text !=null && searched_text.length() > 0 && searched_text.equals("SETTINGS_VIEW")){
            // settings view keeps the padded full title
        }else if(searched_text !=null && searched_text.length() > 0 && searched_text.equals("READ_ONLY")){
            holder.listTitle.setText(mProjects.get(position).getName());
        }else{
            // The default mode passes a limit of 15 to toSubStr, while read-only mode shows the
            // full name.
            holder.listTitle.setText( ProjectsShared.getInstance().toSubStr(mProjects.get(position).getName(),15));
        }

        // Read-only is tested first, so its icon ignores the checked flag; it sets and tints the
        // background drawable, whereas the other modes set the image drawable.
        if(searched_text !=null && searched_text.length() > 0 && searched_text.equals("READ_ONLY")){
            holder.image_checkbox.setBackground(context.getResources().getDrawable(R.drawable.ic_user_permissions_details));
            holder.image_checkbox.getBackground().setColorFilter(Color.parseColor("#79BD4A"), PorterDuff.Mode.SRC_IN);
        }
        else if(mProjects.get(position).isUserChecked()){
            if(searched_text !=null && searched_text.length() > 0 && searched_text.equals("SETTINGS_VIEW")){
                holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_selected));
            }else{
                holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_toggle_on));
            }

        }else{
            if(searched_text !=null && searched_text.length() > 0 && searched_text.equals("SETTINGS_VIEW")){
                holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
            }else{
                holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
            }

        }
        holder.row_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read-only rows return before anything changes, so neither the DAO nor the
                // listener is touched.
                if(searched_text !=null && searched_text.length() > 0 && searched_text.equals("READ_ONLY")){
                    return;
                }
                // The icon is swapped on this holder directly instead of through
                // notifyDataSetChanged, and the listener is called after the DAO flag is updated,
                // so it sees the new state.
                if(mProjects.get(position).isUserChecked()){
                    mProjects.get(position).setUserChecked(false);
                    if(searched_text !=null && searched_text.length() > 0 && searched_text.equals("SETTINGS_VIEW")){
                        holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                    }else{
                        holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_control_toggle_off));
                    }
                    if(mUserListner != null){
                        mUserListner.mSelected(mProjects.get(position), "unselected");
                    }
                }else{
                    mProjects.get(position).setUserChecked(true);
                    if(searched_text !=null && searched_text.length() > 0 && searched_text.equals("SETTINGS_VIEW")){
                        holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                    }else{
                        holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_toggle_on));
                    }
                    if(mUserListner != null){
                        mUserListner.mSelected(mProjects.get(position), "selected");
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProjects.size();
    }

    /**
     * These overrides only delegate, so ids are not stable and there is one view type.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout row_selection;
        ImageView image_checkbox;
        TextView listTitle;

        public ViewHolder(View v) {
            super(v);
            row_selection = v.findViewById(R.id.row_selection);
            image_checkbox = v.findViewById(R.id.image_checkbox);
            listTitle = v.findViewById(R.id.listTitle);

        }
    }

    private void RefreshList() {
        notifyDataSetChanged();
    }

    public List<KeyValueDAO> getAllItemList(){
        return mProjects;
    }

    /**
     * Builds a new list of checked items in list order, so three items with only the second
     * checked give a one-item list; it returns null when the backing list is null or empty, and an
     * empty list when items exist but none is checked.
     */
    public List<KeyValueDAO> getAllICheckedtemList(){
        if(mProjects != null && mProjects.size() > 0){
            List<KeyValueDAO> allProjectList = new ArrayList<>();
            for (KeyValueDAO dao : mProjects){
                if(dao.isUserChecked()){
                    allProjectList.add(dao);
                }
            }
            return allProjectList;
        }
        return null;
    }

    /**
     * Appends in place and redraws every row; does nothing when the backing list is null.
     */
    public void AddAll(List<KeyValueDAO> allProjectDAOList) {
        if(mProjects != null){
            mProjects.addAll(allProjectDAOList);
            RefreshList();
        }
    }

    /**
     * Callback for every tap that changes an item; the comments argument is "selected" when the
     * item was checked and "unselected" when it was unchecked.
     */
    public interface ActionComments {
        public void mSelected(KeyValueDAO mDAO, String comments);
    }
}
