/*
 * Lists ConnectAppSelectionData rows with a name, a description and a tick icon, and toggles each
 * row's selected flag on tap unless the row is marked selected-disabled. onBindViewHolder draws
 * the icon from the flags. The holder's onClick flips the flag, writes the model back into the
 * list by matching type, notifies AdapterListener and redraws every row. getSelectedApps reads the
 * flags back, and rows are matched by getType, with the first match used.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;

import java.util.ArrayList;

public class ConnectAppNewRecyclerAdapter extends RecyclerView.Adapter<ConnectAppNewRecyclerAdapter.RecyclerItemViewHolder> {

    private Context context;
    private ArrayList<ConnectAppSelectionData> arrayList = new ArrayList<>();
    private AdapterListener adapterListener;
    private CommonActions ca;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_connect_apps_new, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerItemViewHolder holder, final int position) {
        ConnectAppSelectionData model = arrayList.get(position);
        holder.itemView.setTag(model);

        if (model != null) {
            holder.tvOrgName.setText(model.getName());
            holder.tvDesc.setText(model.getDesc());

            // Resets the icon for recycled holders before the flags are applied.
            holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));

            if (model.isSelected()) {
                holder.ivSelected.setVisibility(View.VISIBLE);
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
            }

            // Restores clickability on recycled holders, because disabled rows turn it off below.
            holder.itemView.setClickable(true);
            // Checked after the selected state, so the disabled icon wins when both flags are set.
            if (model.isSelectedDisabled()) {
                holder.ivSelected.setVisibility(View.VISIBLE);
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_disabled));
                holder.itemView.setClickable(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (arrayList == null) ? 0 : arrayList.size();
    }

    public ArrayList<ConnectAppSelectionData> getArrayList() {
        return arrayList;
    }

    /**
     * A null argument becomes an empty list.
     */
    public void setRefreshList(ArrayList<ConnectAppSelectionData> arrayList) {
        this.arrayList = (arrayList == null) ? new ArrayList<>() : arrayList;
        this.notifyDataSetChanged();
    }

    /**
     * Returns rows whose flag is set, in list order. Disabled rows count only if their own
     * selected flag is true.
     */
    public ArrayList<ConnectAppSelectionData> getSelectedApps() {
        ArrayList<ConnectAppSelectionData> list = new ArrayList<>();

        if (arrayList != null && arrayList.size() > 0) {
           for (ConnectAppSelectionData connectApp : arrayList) {
                if (connectApp.isSelected()) {
                    list.add(connectApp);
                }
            }
        }
        return list;
    }

    /**
     * Replaces the first row whose type equals the model's type. A row without a match leaves the
     * list unchanged.
     */
    private void updatedObjectSelection(ConnectAppSelectionData model) {

        int index = -1;
        int i = 0;
        for (ConnectAppSelectionData obj : arrayList) {
            if (obj.getType().equals(model.getType())) {
                index = i; // getting index of object
                break;
            }
            i++;
        }

        if (index != -1) {
            arrayList.set(index, model); // replace the selected object with new property in list
        }
    }

    /**
     * Removes the first row with the given type. The list is redrawn only when a row was removed.
     */
    public void deleteObjectByType(String type) {
        int index = -1;
        int i = 0;
        for (ConnectAppSelectionData obj : arrayList) {
            if (obj.getType().equals(type)) {
                index = i; // getting index of object
                break;
            }
            i++;
        }

        if (index != -1) {
            arrayList.remove(index); // remove the matching object from the list
            notifyDataSetChanged();
        }
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvOrgName;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the row itself is a click target here.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            ConnectAppSelectionData model = (ConnectAppSelectionData) itemView.getTag();

            // Disabled rows are also made unclickable during binding, and this return ignores any
            // click that still arrives.
            if (model.isSelectedDisabled()) {
                return;
            }

            model.setSelected(!model.isSelected()); // selecting/de-selecting the row item

            updatedObjectSelection(model); // updating selection object model

            if (adapterListener != null) {
                adapterListener.onRowSelected(getAdapterPosition(), model);
            }
            // Redraws all rows so the toggled icon shows.
            notifyDataSetChanged();
        }
    }

    public interface AdapterListener {
        void onRowSelected(int position, ConnectAppSelectionData model);
    }
}
