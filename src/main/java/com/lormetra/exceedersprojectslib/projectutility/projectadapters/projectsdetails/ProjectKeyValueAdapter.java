/*
 * Lists name/value rows and formats each value according to its type. A null or empty value is
 * shown as two double-quote characters. Values of type "datetime" go through the display date
 * formatter, and values of type "currency" get ProjectConstants.CURRENCY as a prefix. The Activity
 * is stored in a static field, so every instance shares the context passed to the most recently
 * constructed adapter.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectsdetails;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectHistoryCurrentValuePostDAO;

import java.util.List;

public class ProjectKeyValueAdapter extends RecyclerView.Adapter<ProjectKeyValueAdapter.ViewHolder> {
    private static String LOG_TAG = "ProjectUserAcsessAdapter";
    /**
     * The caller's list of rows, stored by reference; AddAll appends to it.
     */
    private List<ProjectHistoryCurrentValuePostDAO> mAttachments;
    /**
     * Static, so each constructor call replaces the value for all instances.
     */
    private static Activity context;
    InputMethodManager imm = null;
    String searched_text;

    //Create Adapter
    public ProjectKeyValueAdapter(List<ProjectHistoryCurrentValuePostDAO> arrayList, Activity context) {
        this.mAttachments = arrayList;
        this.context = context;
        this.imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout key_value_row;
        TextView name, value;


        public ViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.name);
            value = view.findViewById(R.id.value);
            key_value_row = view.findViewById(R.id.key_value_row);
        }
    }


    @Override
    public ProjectKeyValueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_key_value, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ProjectKeyValueAdapter.ViewHolder holder, final int position) {

        holder.name.setText(mAttachments.get(position).getName());
        // An empty value shows as "" so the row is visibly marked rather than blank.
        if (mAttachments.get(position).getValue() == null || mAttachments.get(position).getValue().length() == 0) {
            holder.value.setText("\"\"");
        } else {
            holder.value.setText(mAttachments.get(position).getValue());

        }

        // The type only replaces the text set above when the value is non-empty. Example: type
        // "currency" with value "250" shows CURRENCY followed by "250". A missing type, or any
        // type other than these two, keeps the raw value.
        if (mAttachments.get(position).getType() != null && mAttachments.get(position).getType().length() > 0) {
            if (mAttachments.get(position).getType().equals("datetime") && mAttachments.get(position).getValue() != null) {
                if (mAttachments.get(position).getValue() != null && mAttachments.get(position).getValue().length() > 0) {
                    holder.value.setText(ProjectsShared.getInstance().getDisplayDateTime(mAttachments.get(position).getValue(), true));
                }
            } else if (mAttachments.get(position).getType().equals("currency")) {
                if (mAttachments.get(position).getValue() != null && mAttachments.get(position).getValue().length() > 0) {
                    holder.value.setText(ProjectConstants.CURRENCY + mAttachments.get(position).getValue());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    private void RefreshList() {
        notifyDataSetChanged();
    }


    /**
     * Appends the rows and rebinds them all; does nothing when the backing list is null.
     */
    public void AddAll(List<ProjectHistoryCurrentValuePostDAO> mRequautilitySets) {
        if (mAttachments != null) {
            mAttachments.addAll(mRequautilitySets);
            RefreshList();
        }
    }

}
