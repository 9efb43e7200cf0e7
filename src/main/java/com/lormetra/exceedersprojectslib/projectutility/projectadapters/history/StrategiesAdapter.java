/*
 * Shows a list of StrategiesDAO items as rows that pair each strategy's name with its score, drawn
 * on a background tinted to one fixed colour. Binding reads only the DAO at the given position and
 * attaches no listeners, so the rows are display-only. The list given to the constructor is kept
 * by reference, and AddAll appends to it and redraws.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.StrategiesDAO;

import java.util.List;

public class StrategiesAdapter extends RecyclerView.Adapter<StrategiesAdapter.ViewHolder> {
    private static String LOG_TAG = "StrategiesAdapter";
    private List<StrategiesDAO> mHistory;
    /**
     * Held per instance, so each adapter keeps only the Activity it was created for.
     */
    private Activity context;
    String searched_text;
    InputMethodManager imm = null;
    boolean isFirstTime = true;

    /**
     * The Activity must be non-null, since the constructor calls getSystemService on it
     * immediately.
     */
    public StrategiesAdapter(List<StrategiesDAO> planetList, Activity context, String searched_text) {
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
                .inflate(R.layout.row_all_strategy, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.action_status.setText(mHistory.get(position).getName());
        // A null or empty score shows "0"; any other text is shown as it is, with no parsing as a
        // number.
        if(mHistory.get(position).getScore()!= null && mHistory.get(position).getScore().length()>0 ){
            holder.name_init.setText(mHistory.get(position).getScore());
        }else{
            holder.name_init.setText("0");
        }
            // The tint is reapplied on every bind, so a recycled row always gets the same colour.
            holder.name_init_bg.getBackground().setColorFilter(Color.parseColor("#e7ebed"), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getItemCount() {
        return mHistory.size();
    }

    /**
     * Both overrides just delegate, giving no stable ids and one view type.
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
        TextView action_status;
        LinearLayout name_init_bg, history_row;

        public ViewHolder(View v) {
            super(v);
            name_init_bg = v.findViewById(R.id.name_init_bg);
            name_init = v.findViewById(R.id.name_init);
            action_status = v.findViewById(R.id.action_status);
        }

    }

    private void RefreshList() {
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<StrategiesDAO> getAllItemList(){
        return mHistory;
    }

    /**
     * Appends in place and redraws all rows; a null backing list makes this a no-op.
     */
    public void AddAll(List<StrategiesDAO> allHistoryDAO) {
        if(mHistory != null){
            mHistory.addAll(allHistoryDAO);
            RefreshList();
        }
    }
}
