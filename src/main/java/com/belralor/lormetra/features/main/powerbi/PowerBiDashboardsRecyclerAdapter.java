/*
 * Shows a list of PowerBiBoardsData rows and reports taps to an AdapterListener. Each row shows an
 * icon picked from the board id and the board's display name. setRefreshList replaces the whole
 * list and redraws every row. A manage flag makes rows show an options button in place of the
 * icon. Holders read that flag only when they are created, so it must be set before the first rows
 * are built for the options button to be clickable.
 */
package com.belralor.lormetra.features.main.powerbi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsData;

import java.util.ArrayList;

public class PowerBiDashboardsRecyclerAdapter extends RecyclerView.Adapter<PowerBiDashboardsRecyclerAdapter.RecyclerItemViewHolder> {
    private CommonActions ca;
    private Context context;

    private AdapterListener adapterListener;

    private ArrayList<PowerBiBoardsData> arrayList = new ArrayList<>();
    /**
     * Read at two points: when a holder is created, to wire the options click, and on every bind,
     * to choose which views are visible.
     */
    private boolean isCameManageDashboards;

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and CommonActions are recreated for each new holder, and onBindViewHolder relies
        // on ca being set by an earlier create.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_power_bi_boards, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        PowerBiBoardsData data = arrayList.get(position);
        // The row's data is stored on the item view so the holder's click handler can read it back
        // without indexing the list.
        holder.itemView.setTag(data);

        // A null entry leaves the row's views as an earlier bind left them.
        if (data != null) {
            holder.ivDashboard.setVisibility(View.VISIBLE);
            // CommonActions picks the drawable resource from the board id, and that resource is
            // then loaded as a drawable.
            holder.ivDashboard.setImageDrawable(ca.getResourceDrawable(ca.getRandomDashboardsDrawable(data.getId())));
            holder.tvBoardName.setText(data.getDisplayName());
            // Reset to GONE on every bind so a recycled holder does not keep an earlier state;
            // manage mode then hides the icon and shows the button.
            holder.ibOptions.setVisibility(View.GONE);
            if (isCameManageDashboards) {
                holder.ivDashboard.setVisibility(View.GONE);
                holder.ibOptions.setVisibility(View.VISIBLE);
                holder.ibOptions.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_nav_more_gray));
            }
        }
    }

    public void setCameManageDashboards(boolean cameManageDashboards) {
        isCameManageDashboards = cameManageDashboards;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, though setRefreshList always swaps null for an empty list.
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<PowerBiBoardsData> getArrayList() {
        return arrayList;
    }

    /**
     * The caller's list is kept by reference, so getArrayList returns that same list object.
     */
    public void setRefreshList(ArrayList<PowerBiBoardsData> arrayList) {
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        // notifyDataSetChanged rebinds every visible row without item animations.
        notifyDataSetChanged();
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivDashboard)
        ImageView ivDashboard;
        @BindView(R.id.tvBoardName)
        TextView tvBoardName;
        @BindView(com.lormetra.stemexe.R.id.ibOptions)
        ImageButton ibOptions;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // Disabled by default; only holders created while manage mode is on get the click
            // listener and are enabled.
            ibOptions.setEnabled(false);
            if (isCameManageDashboards) {
                ibOptions.setOnClickListener(this);
                ibOptions.setEnabled(true);
            }
        }

        @Override
        public void onClick(View v) {
            // The tag is set in onBindViewHolder and is null when the bound entry was null.
            PowerBiBoardsData rowListData = (PowerBiBoardsData) itemView.getTag();
            // A tap on the options button goes to onOptionsClicked, and any other tap, here the
            // item view, goes to onRowClicked.
            if (v.getId() == com.lormetra.stemexe.R.id.ibOptions) {
                if (adapterListener != null) {
                    adapterListener.onOptionsClicked(getAdapterPosition(), rowListData);
                }
            } else {
                if (adapterListener != null) {
                    adapterListener.onRowClicked(getAdapterPosition(), rowListData);
                }
            }
        }
    }

    /**
     * Callbacks for the two kinds of tap; position is the holder's adapter position at the moment
     * of the tap and can be RecyclerView.NO_POSITION while the row is being removed.
     */
    public interface AdapterListener {
        void onOptionsClicked(int position, PowerBiBoardsData powerBiBoardsData);

        void onRowClicked(int position, PowerBiBoardsData powerBiBoardsData);
    }
}
