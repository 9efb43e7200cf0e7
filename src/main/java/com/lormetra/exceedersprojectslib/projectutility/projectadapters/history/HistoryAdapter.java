/*
 * Binds a list of HistoryDAO change records to RecyclerView rows. Each row shows who made the
 * change, a title, the quoted field name, a date, an avatar or initials, and a collapsible nested
 * list of values. onBindViewHolder reads everything from the DAO at the bound position, and the
 * expanded state lives on the DAO itself, so tapping the row or its arrow flips that flag and
 * rebinds every row through notifyDataSetChanged. The nested list comes from a JSON array held in
 * the DAO, which is parsed with Gson and handed to a new ProjectKeyValueAdapter. The list passed
 * to the constructor is kept by reference, and AddAll appends to it in place.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectsdetails.ProjectKeyValueAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.history.HistoryDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectHistoryCurrentValuePostDAO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private static String LOG_TAG = "CreateProjectListShowAdapter";
    private List<HistoryDAO> mHistory;
    /**
     * The Activity passed to this instance, also used by the nested layout managers built in
     * ViewHolder.
     */
    private Activity context;
    String searched_text;
    InputMethodManager imm = null;
    /**
     * Starts true and is cleared after the first bind that takes the initials branch; the initials
     * background is tinted only while it is still true.
     */
    boolean isFirstTime = true;

    /**
     * Stores the caller's list itself rather than a copy, so AddAll and any change the caller
     * makes affect this adapter; context must be non-null because the constructor calls
     * getSystemService on it at once.
     */
    public HistoryAdapter(List<HistoryDAO> planetList, Activity context, String searched_text) {
        this.mHistory = planetList;
        this.context= context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_all_history, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The changer's name goes through toSubStr with a limit of 10 before it is displayed.
        holder.name.setText(ProjectsShared.getInstance().toSubStr(mHistory.get(position).getChangedByName(), 10));
        holder.action_status.setText(mHistory.get(position).getDescriptiveTitle());

        String fieldsDisplayName = ProjectsShared.getInstance().toTitleCase
                (ProjectsShared.getInstance().toTitleCase(mHistory.get(position).getColumnName()));
        holder.action.setText("\""+fieldsDisplayName+"\"");
        // A non-empty picture URL shows the image and hides the initials; a null or empty one
        // hides the image and shows the initials instead.
        if(mHistory.get(position).getProfilePicture()!= null && mHistory.get(position).getProfilePicture().length()>0 ){
            holder.user_img.setVisibility(View.VISIBLE);
            holder.name_init.setVisibility(View.GONE);
            try{
                // Glide decodes the picture at 50 by 50, crops it to the centre and shows the
                // placeholder until it loads; any exception thrown while starting the load is
                // dropped.
                Glide.with(context)
                        .load(mHistory.get(position).getProfilePicture())
                        .centerCrop()
                        .override(50, 50)
                        .placeholder(R.drawable.profile_bg_user).into(holder.user_img);
            }
            catch (Exception ex){
            }
        }else{
            holder.user_img.setVisibility(View.GONE);
            holder.name_init.setVisibility(View.VISIBLE);
            if (isFirstTime) {
                // The tint colour string comes from GetRandomInitialColor for the changer's name
                // and is parsed by Color.parseColor; SRC_IN paints it over the background's shape.
                holder.name_init_bg.getBackground().setColorFilter(Color.parseColor(ProjectsShared.getInstance().GetRandomInitialColor(mHistory.get(position).getChangedByName())), PorterDuff.Mode.SRC_IN);
            }
            holder.name_init.setText(ProjectsShared.getInstance().Initials(mHistory.get(position).getChangedByName()));
            if (isFirstTime) {
                isFirstTime = false;
            }
        }
        holder.date_on.setText(ProjectsShared.getInstance().getDisplayDateTime(mHistory.get(position).getChangedDate(),true) );

        // Expanded state is read from the DAO, not the holder, so a recycled holder always shows
        // the state of the record it is bound to: expanded shows the nested list with the arrow
        // turned 180 degrees, and collapsed hides it with the arrow at 0.
        if(mHistory.get(position).isExpaned()){
            holder.project_list.setVisibility(View.VISIBLE);
            holder.add_info_heading_img.setRotation(180);
        }else{
            holder.project_list.setVisibility(View.GONE);
            holder.add_info_heading_img.setRotation(0);
        }


        // The row and the arrow run the same toggle on the position captured at bind time, then
        // notifyDataSetChanged rebinds all rows so the new state is drawn.
        holder.history_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHistory.get(position).isExpaned()){
                    mHistory.get(position).setExpaned(false);
                }else{
                    mHistory.get(position).setExpaned(true);
                }
                RefreshList();
            }
        });
        holder.add_info_heading_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHistory.get(position).isExpaned()){
                    mHistory.get(position).setExpaned(false);
                }else{
                    mHistory.get(position).setExpaned(true);
                }
                RefreshList();
            }
        });
        // If parsing or binding throws, the exception is swallowed and the nested list keeps
        // whatever adapter this holder was last given.
        try{
            // getCurrentValueName holds a JSON array of ProjectHistoryCurrentValuePostDAO objects;
            // the TypeToken keeps the generic element type so Gson builds a typed list.
            Gson gson = new Gson();
            Type listUserDAOType = new TypeToken<List<ProjectHistoryCurrentValuePostDAO>>() {}.getType();
            List<ProjectHistoryCurrentValuePostDAO> currentValueDAO = gson.fromJson(mHistory.get(position).getCurrentValueName(), listUserDAOType);
            // For a null or empty array the nested list's adapter is cleared.
            if(currentValueDAO != null && currentValueDAO.size() > 0){
                // Entries with a null or empty value are dropped, so an array whose two values are
                // "Open" and "" yields a one-row nested list.
                List<ProjectHistoryCurrentValuePostDAO> currentValueDAO_1 = new ArrayList<>();
                for(ProjectHistoryCurrentValuePostDAO dao : currentValueDAO){
                    if(dao.getValue()!= null && dao.getValue().length() > 0){
                        currentValueDAO_1.add(dao);
                    }
                }
                // A fresh nested adapter is built on every bind of this row.
                holder.projectAdapter = new ProjectKeyValueAdapter(currentValueDAO_1, context);
                holder.project_list.setAdapter(holder.projectAdapter);
            }else{
                holder.projectAdapter = null;
                holder.project_list.setAdapter(null);
            }
        }catch (Exception ex){}
    }

    @Override
    public int getItemCount() {
        return mHistory.size();
    }

    /**
     * Both overrides only delegate, so items have no stable ids and share a single view type.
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
        TextView name_init;
        TextView name;
        CardView cardView;
        TextView action;
        TextView action_status;
        TextView date_on;
        RecyclerView project_list;
        ProjectKeyValueAdapter projectAdapter;
        ImageView user_img;
        LinearLayout name_init_bg, history_row;
        ImageButton add_info_heading_img;
        RecyclerView.LayoutManager mProjectsLayout;
        public ViewHolder(View v) {
            super(v);
            name_init_bg = v.findViewById(R.id.name_init_bg);
            name_init = v.findViewById(R.id.name_init);
            name = v.findViewById(R.id.name);
            cardView = v.findViewById(R.id.cardView);
            action = v.findViewById(R.id.action);
            action_status = v.findViewById(R.id.action_status);
            date_on = v.findViewById(R.id.date_on);
            user_img = v.findViewById(R.id.user_img);
            history_row = v.findViewById(R.id.history_row);

            add_info_heading_img = v.findViewById(R.id.add_info_heading_img);
            project_list = v.findViewById(R.id.project_list);
            // Each holder builds its own LinearLayoutManager from the adapter's Activity, since
            // RecyclerView does not allow one layout manager to be attached to two lists.
            mProjectsLayout = new LinearLayoutManager(context);
            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());
        }

    }

    private void RefreshList() {
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so edits made through it bypass the adapter's notifications.
     */
    public List<HistoryDAO> getAllItemList(){
        return mHistory;
    }

    /**
     * Appends to the backing list in place and redraws every row; nothing happens when the backing
     * list is null, and the argument must not be null for addAll.
     */
    public void AddAll(List<HistoryDAO> allHistoryDAO) {
        if(mHistory != null){
            mHistory.addAll(allHistoryDAO);
            RefreshList();
        }
    }
}
