/*
 * Lists form fields as a single-choice list in which at most one row, matched by key against
 * selectedFieldKey, shows a checked icon, and the first row also shows a header with the total
 * count. setRefreshList replaces the data as given and redraws. A tap reads the row's
 * FormFieldsData from the view tag set in onBindViewHolder, toggles the selection on or off,
 * redraws every row and then notifies the listener if one is set. getSelectedField returns the
 * entry whose key equals the stored key.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps.esp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.esp.FormFieldsData;

import java.util.ArrayList;

public class SelectFieldsRecyclerAdapter extends RecyclerView.Adapter<SelectFieldsRecyclerAdapter.RecyclerItemViewHolder> {
    private Context context;
    private CommonActions commonActions;
    private ArrayList<FormFieldsData> arrayList = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * An empty string is what a second tap on the selected row stores, which leaves no row
     * checked.
     */
    private String selectedFieldKey="";

    public void setSelectedFieldKey(String selectedFieldKey){
        this.selectedFieldKey=selectedFieldKey;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * The count is the whole list size; for example 1 gives "1 Field" and 3 gives "3 Fields". Only
     * counts above 1 get the s, and the label is only bound on row 0, so a count of 0 never shows.
     */
    private String getFormattedCount() {
        int commentCount = getItemCount();
        String commentLabel = commentCount + " Field";

        if (commentCount > 1) {
            commentLabel += "s";
        }
        return commentLabel;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        commonActions=new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_select_ownership_process, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        FormFieldsData data = arrayList.get(position);
        holder.itemView.setTag(data);
        if (data != null) {
            // The label is hidden first because a recycled holder that last showed row 0 would
            // otherwise keep it visible.
            holder.tvCount.setVisibility(View.GONE);
            if (position == 0) {
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCount.setText(getFormattedCount());
            }

            holder.tvOrgName.setText(data.getName());
            // The icon is reset to unchecked on every bind for the same recycling reason.
            holder.ivSelected.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));
            if(data.getKey().equals(selectedFieldKey)) {
                holder.ivSelected.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<FormFieldsData> getArrayList() {
        return arrayList;
    }

    /**
     * Unlike the personas adapter, no filtering happens here, so getArrayList returns the list
     * that was passed in.
     */
    public void setRefreshList(ArrayList<FormFieldsData> arrayList) {
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        notifyDataSetChanged();
    }

    /**
     * Returns the first entry with the stored key, or null when nothing is selected or no key
     * matches.
     */
    public FormFieldsData getSelectedField() {
        for(FormFieldsData data:arrayList){
            if(data.getKey().equals(selectedFieldKey)){
                return data;
            }
        }
        return null;
    }

    public interface AdapterListener {
        void onRowSelected(int position, FormFieldsData data);
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvOrgName;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        public RecyclerItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            FormFieldsData data = (FormFieldsData) itemView.getTag();
            int position = getAdapterPosition();
            // A tap on the checked row clears the selection and a tap on any other row moves it
            // there, so tapping row A twice leaves nothing selected.
            if(data.getKey().equals(selectedFieldKey)){
                selectedFieldKey="";
            }else{
                selectedFieldKey=data.getKey();
            }
            notifyDataSetChanged();
            // The key is updated before the listener runs, so calling getSelectedField from
            // onRowSelected already returns the new entry, or null after a deselect.
            if (adapterListener != null) {
                adapterListener.onRowSelected(position, data);
            }
        }
    }
}
