/*
 * Shows a fixed list of eleven colour swatches and tracks which one is chosen. selectedId is
 * one-based while adapter positions are zero-based, so row p is selected when p + 1 equals
 * selectedId. Binding gives each row its own swatch colour, also fills the second circle with that
 * colour only on the selected row, and shows the check mark there. A tap stores the new selection
 * and, if a listener is set, reports the zero-based position and redraws every row.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;

public class AppAppearanceRecyclerAdapter extends RecyclerView.Adapter<AppAppearanceRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * One-based id of the selected swatch; 0, any negative value or any value above 11 matches no
     * row.
     */
    private int selectedId = 0;
    /**
     * Both are assigned in onCreateViewHolder, so onBindViewHolder depends on a holder having been
     * created first.
     */
    private Context context;
    private CommonActions commonActions;
    private AdapterListener adapterListener;

    public AppAppearanceRecyclerAdapter() {
    }

    /**
     * Does not redraw rows by itself; call it before the list is shown or follow it with a notify
     * call.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new CommonActions is built for each holder from the parent's context, and colours
        // resolve against that context.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_app_appearance_selection, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {

        // filledColor ends up on llOutlinedCircle and outlinedColor on flFilledCircle;
        // outlinedColor carries the swatch's own colour, and filledColor stays the divider colour
        // unless the row is selected.
        int filledColor = commonActions.getResourceColor(R.color.colorSecondaryDivider);
        int outlinedColor = commonActions.getResourceColor(R.color.colorPrimaryDark);
        // Position picks the swatch colour; for example selectedId 3 makes row 2 pass 2 == 3 - 1,
        // so both circles get the pinkishOrange colour.
        switch (position) {
            case 0:
                outlinedColor = commonActions.getResourceColor(R.color.colorPrimaryDark);
                if (position == (selectedId - 1))
                    filledColor = outlinedColor;
                break;
            case 1:
                outlinedColor = commonActions.getResourceColor(R.color.teal_colorPrimaryDark);
                if (position == (selectedId - 1))
                    filledColor = outlinedColor;
                break;
            case 2:
                outlinedColor = commonActions.getResourceColor(R.color.pinkishOrange_colorPrimaryDark);
                if (position == (selectedId - 1))
                    filledColor = outlinedColor;
                break;
            case 3:
                outlinedColor = commonActions.getResourceColor(R.color.lipstick_colorPrimaryDark);
                if (position == (selectedId - 1))
                    filledColor = outlinedColor;
                break;
            case 4:
                outlinedColor = commonActions.getResourceColor(R.color.yellowishOrange_colorPrimaryDark);
                if (position == (selectedId - 1))
                    filledColor = outlinedColor;
                break;
            case 5:
                outlinedColor = commonActions.getResourceColor(R.color.azure_colorPrimaryDark);
                if (position == (selectedId - 1))
                    filledColor = outlinedColor;
                break;
            case 6:
                outlinedColor = commonActions.getResourceColor(R.color.lightishBlue_colorPrimaryDark);
                if (position == (selectedId - 1))
                    filledColor = outlinedColor;
                break;
            case 7:
                outlinedColor = commonActions.getResourceColor(R.color.blue_colorPrimaryDark);
                if (position == (selectedId - 1))
                    filledColor = outlinedColor;
                break;
            case 8:
                outlinedColor = commonActions.getResourceColor(R.color.purplish_colorPrimaryDark);
                if (position == (selectedId - 1))
                    filledColor = outlinedColor;
                break;
            case 9:
                // The last two swatches use colorPrimary resources rather than colorPrimaryDark
                // ones.
                outlinedColor = commonActions.getResourceColor(R.color.black_colorPrimary);
                if (position == (selectedId - 1))
                    filledColor = outlinedColor;
                break;
            case 10:
                outlinedColor = commonActions.getResourceColor(R.color.gold_colorPrimary);
                if (position == (selectedId - 1))
                    filledColor = outlinedColor;
                break;
        }

        // ColorStateList.valueOf gives one colour for every state, so pressed or disabled states
        // keep the same tint.
        holder.llOutlinedCircle.setBackgroundTintList(ColorStateList.valueOf(filledColor));
        holder.flFilledCircle.setBackgroundTintList(ColorStateList.valueOf(outlinedColor));
        // Reset to GONE first, because a recycled holder may still show the check mark from an
        // earlier row.
        holder.ivChecked.setVisibility(View.GONE);

        if ((position + 1) == selectedId) {
            holder.ivChecked.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 11 to match the switch cases 0 through 10.
        return 11;
    }

    /**
     * Inner, non-static class, so the click handler can write the adapter's selectedId and call
     * notifyDataSetChanged.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.llOutlinedCircle)
        LinearLayout llOutlinedCircle;
        @BindView(R.id.flFilledCircle)
        FrameLayout flFilledCircle;
        @BindView(R.id.ivChecked)
        ImageView ivChecked;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Stores the position plus one as selectedId; getAdapterPosition returns -1 while a layout
         * is pending, which would store 0, meaning no selection.
         */
        @Override
        public void onClick(View view) {
            // updating old as well as new positions
            selectedId = getAdapterPosition()+1;
            if (adapterListener != null) {
                adapterListener.onSelectionChange(getAdapterPosition());
                // A full refresh redraws both the old and the new selected rows; it runs only when
                // a listener is registered.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * pos is zero-based, one less than the stored selectedId.
     */
    public interface AdapterListener {
        void onSelectionChange(int pos);
    }
}
