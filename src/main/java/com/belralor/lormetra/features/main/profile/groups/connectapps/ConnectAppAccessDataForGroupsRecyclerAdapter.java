/*
 * Shows ConnectAppAccessDataForGroups rows, each with a name, a "viewed by" line of group names
 * and a selection icon. Selection works in one of two modes: single selection, tracked by
 * singleSelectedIndex, or multi-selection, tracked by each model's isSelected flag. The holder
 * constructor reads isCameFromCustomTabs and isOptionsDisable, so those setters must run before
 * holders are created. In custom-tabs mode only the options button reacts to clicks. Otherwise,
 * icon clicks go through onRowSelection, which updates the models and notifies AdapterListener,
 * and the holder then redraws the whole list.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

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
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;

import java.util.ArrayList;

public class ConnectAppAccessDataForGroupsRecyclerAdapter extends RecyclerView.Adapter<ConnectAppAccessDataForGroupsRecyclerAdapter.RecyclerItemViewHolder> {

    private Context context;
    private ArrayList<ConnectAppAccessDataForGroups> arrayList = new ArrayList<>();
    private AdapterListener adapterListener;
    private AdapterListenerOptions adapterListenerOptions;
    /**
     * Assigned in onCreateViewHolder. onBindViewHolder uses it and relies on a holder having been
     * created first.
     */
    private CommonActions ca;
    private boolean isCameFromCustomTabs;
    private boolean isSingleSelectionMode;
    private boolean isOptionsDisable;
    /**
     * -1 means no row is chosen in single mode. setRefreshList resets it to -1.
     */
    private int singleSelectedIndex = -1;
    /**
     * Compared case-insensitively with IdenediEnums.ADD_ON_TYPE_OPPORTUNITY_PRO in
     * onBindViewHolder to decide on auto-selection.
     */
    String addOnTypeOpportunityPro;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setAdapterListenerOptions(AdapterListenerOptions adapterListenerOptions) {
        this.adapterListenerOptions = adapterListenerOptions;
    }

    /**
     * Holders created before this call keep their old click wiring, because the constructor reads
     * the flag only once.
     */
    public void setCameFromCustomTabs(boolean cameFromCustomTabs) {
        isCameFromCustomTabs = cameFromCustomTabs;
    }

    public void setSingleSelectionMode(boolean singleSelectionMode) {
        isSingleSelectionMode = singleSelectionMode;
    }

    public void setAddonType(String addOnTypeOpportunityPro) {
        this.addOnTypeOpportunityPro = addOnTypeOpportunityPro;
    }

    public void setOptionsDisable(boolean isDisable) {
        this.isOptionsDisable = isDisable;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_select_access_and_group_for_connect_apps, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerItemViewHolder holder, final int position) {
        ConnectAppAccessDataForGroups model = arrayList.get(position);
        // The holder's onClick reads the model back from this tag instead of looking it up by
        // position.
        holder.itemView.setTag(model);

        if (model != null) {
            holder.tvOrgName.setText(model.getName());

            String commaSeparated = model.getGroupNamesCommaSeparated();

            if (CommonObjects.testEmpty(commaSeparated)) {
                commaSeparated = ca.getResourceString(R.string.label_none);
            }

            String text = String.format("%s: %s", ca.getResourceString(R.string.label_viewed_by), commaSeparated);
            holder.tvGroupNames.setText(text);

            // Holders are recycled, so the icon is reset to unchecked before the selected state is
            // applied. Without this reset, a checked icon from an earlier row would remain.
            holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));

            if (model.isSelected()) {
                // In custom-tabs mode the icon was hidden in the holder constructor, so no checked
                // state is drawn.
                if (!isCameFromCustomTabs) {
                    holder.ivSelected.setVisibility(View.VISIBLE);

                    // Single mode uses a plain checked radio, and multi mode uses the tick
                    // variant.
                    if (isSingleSelectionMode) {
                        holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icon_control_radio_checked));
                    } else {
                        holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
                    }
                }
            }
        }



        // Auto-selects the only row when the add-on type matches. In single mode, onRowSelection
        // returns early once singleSelectedIndex equals the position, so later binds do nothing.
        // In multi mode the row is toggled only while unselected, so the first bind turns it on
        // and later binds skip it.
        if (!CommonObjects.testEmpty(addOnTypeOpportunityPro) &&
                addOnTypeOpportunityPro.equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_OPPORTUNITY_PRO)) {
            if (arrayList.size() == 1 && (isSingleSelectionMode || !model.isSelected())) {

                onRowSelection(model, position);
            }
        }
    }

    /**
     * In single mode this records the index, and tapping the already chosen row does nothing, so a
     * row cannot be deselected that way. In multi mode it flips the row's flag. Both paths then
     * sync the list through updatedObjectSelection before notifying the listener.
     */
    private void onRowSelection(ConnectAppAccessDataForGroups model, int position) {
        if (isSingleSelectionMode) {
            if (singleSelectedIndex == position) {
                return;
            }

            singleSelectedIndex = position;

        } else {
            model.setSelected(!model.isSelected()); // selecting/de-selecting the row item
        }

        updatedObjectSelection(model); // updating selection object model

        if (adapterListener != null) {
            adapterListener.onRowSelection(position, model); // notifying the listener of the row selection
        }
    }

    @Override
    public int getItemCount() {
        return (arrayList == null) ? 0 : arrayList.size();
    }

    public ArrayList<ConnectAppAccessDataForGroups> getArrayList() {
        return arrayList;
    }

    /**
     * A null argument becomes an empty list. The index is reset because the old position may not
     * exist in the new list.
     */
    public void setRefreshList(ArrayList<ConnectAppAccessDataForGroups> arrayList) {
        this.arrayList = (arrayList == null) ? new ArrayList<>() : arrayList;
        this.singleSelectedIndex = -1;
        this.notifyDataSetChanged();
    }

    /**
     * In single mode with a chosen index, this returns only that row; for example, index 2 gives
     * [row 2]. In multi mode, or in single mode with nothing chosen, it returns every row whose
     * flag is set.
     */
    public ArrayList<ConnectAppAccessDataForGroups> getSelectedAccessList() {
        ArrayList<ConnectAppAccessDataForGroups> list = new ArrayList<>();

        if (arrayList != null && arrayList.size() > 0) {
            if (isSingleSelectionMode) { // single selection
                if (singleSelectedIndex != -1) { // single selection item position
                    list.add(arrayList.get(singleSelectedIndex));
                    return list;
                }
            }
            for (ConnectAppAccessDataForGroups connectApp : arrayList) {
                if (connectApp.isSelected()) { // multi selection add only selected
                    list.add(connectApp);
                }
            }
        }
        return list;
    }

    /**
     * Reads the flags in both modes. In single mode, updatedObjectSelection leaves only the chosen
     * row flagged.
     */
    public ArrayList<String> getSelectedAccessListNames() {
        ArrayList<String> list = new ArrayList<>();

        if (arrayList != null && arrayList.size() > 0) {
            for (ConnectAppAccessDataForGroups connectApp : arrayList) {
                if (connectApp.isSelected()) {
                    list.add(connectApp.getName());
                }
            }
        }
        return list;
    }

    /**
     * In single mode this clears every flag, sets the chosen model's flag and stores the model at
     * singleSelectedIndex. In multi mode it replaces the first row whose id equals the model's id.
     * A row without a match is left unchanged.
     */
    private void updatedObjectSelection(ConnectAppAccessDataForGroups model) {

        if (isSingleSelectionMode && singleSelectedIndex != -1) { // single selection
            for (int i = 0 ; i < arrayList.size(); i++){ // removing selection of all the objects
                arrayList.get(i).setSelected(false);
            }
            model.setSelected(true);
            arrayList.set(singleSelectedIndex, model); // replace the object at the selected index with the selected one
            return;
        }

        int index = -1;
        int i = 0;
        for (ConnectAppAccessDataForGroups obj : arrayList) {
            if (obj.getId().equals(model.getId())) {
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
     * Replaces the first row with a matching id and redraws every row, even when no row matched.
     */
    public void updatedObject(ConnectAppAccessDataForGroups model) {
        int index = -1;
        int i = 0;
        for (ConnectAppAccessDataForGroups obj : arrayList) {
            if (obj.getId().equals(model.getId())) {
                index = i; // getting index of object
                break;
            }
            i++;
        }

        if (index != -1) {
            arrayList.set(index, model); // replace the selected object with new property in list
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first row with a matching id, and redraws the list either way.
     */
    public void deleteObject(ConnectAppAccessDataForGroups model) {
        int index = -1;
        int i = 0;
        for (ConnectAppAccessDataForGroups obj : arrayList) {
            if (obj.getId().equals(model.getId())) {
                index = i; // getting index of object
                break;
            }
            i++;
        }

        if (index != -1) {
            arrayList.remove(index); // remove the matching object from the list
        }
        notifyDataSetChanged();
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvOrgName)
        TextView tvOrgName;
        @BindView(R.id.tvGroupNames)
        TextView tvGroupNames;
        @BindView(com.lormetra.stemexe.R.id.ibOptions)
        ImageButton ibOptions;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;
        @BindView(R.id.ivArrow)
        ImageView ivArrow;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // In custom-tabs mode only the options button gets the listener, so row and icon taps
            // are ignored.
            if (isCameFromCustomTabs) { // changes for customize tabs bottom options
                ivSelected.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                ibOptions.setVisibility(View.VISIBLE);
                ibOptions.setOnClickListener(this);

                // This must come after setOnClickListener, because setting a listener makes the
                // view clickable again.
                if (isOptionsDisable) {
                    ibOptions.setClickable(false);
                }
            } else {
                itemView.setOnClickListener(this);
                ivSelected.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {

            ConnectAppAccessDataForGroups model = (ConnectAppAccessDataForGroups) itemView.getTag();

            // The options button goes to AdapterListenerOptions and the icon changes the
            // selection. Any other view, which is the row itself, only reports onRowClicked and
            // leaves the selection unchanged.
            switch (v.getId()) {

                case com.lormetra.stemexe.R.id.ibOptions: {
                    if (adapterListenerOptions != null) {
                        adapterListenerOptions.onOptionsClicked(getAdapterPosition(), model);
                    }
                    break;
                }
                case R.id.ivSelected: {
                    onRowSelection(model, getAdapterPosition());
                    break;
                }
                default: {
                    if (adapterListener != null) {
                        adapterListener.onRowClicked(getAdapterPosition(), model);
                    }
                }
            }
            // Every click redraws all rows so that the icons match the updated flags.
            notifyDataSetChanged();
        }
    }

    public interface AdapterListener {
        void onRowClicked(int position, ConnectAppAccessDataForGroups model);

        void onRowSelection(int position, ConnectAppAccessDataForGroups model);
    }

    public interface AdapterListenerOptions {
        void onOptionsClicked(int position, ConnectAppAccessDataForGroups model);
    }
}
