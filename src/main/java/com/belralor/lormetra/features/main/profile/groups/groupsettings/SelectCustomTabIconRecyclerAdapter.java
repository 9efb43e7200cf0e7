/*
 * Shows a list of icon drawables in a RecyclerView and marks one as selected. The selected row is
 * tinted with colorPrimaryDark, and every other row is tinted gray with a divider-coloured
 * outline. The selection is held in selectedId as a one-based position. A click on a row stores
 * that row's position and reports it to the AdapterListener. Whether rows react to clicks is
 * decided when each holder is created, from mainTabMenu and isHomePage, so those setters must be
 * called before the list is first laid out.
 */
package com.belralor.lormetra.features.main.profile.groups.groupsettings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;

import java.util.ArrayList;

public class SelectCustomTabIconRecyclerAdapter extends RecyclerView.Adapter<SelectCustomTabIconRecyclerAdapter.RecyclerItemViewHolder> {

    private Context context;
    private CommonActions ca;
    private ArrayList<Drawable> customIconsList;
    /**
     * Default 0 maps to position -1 in onBindViewHolder, which no row has, so nothing is
     * highlighted at first.
     */
    private int selectedId = 0;
    private AdapterListener adapterListener;
    private MainTabsViewPagerItem.MainTabMenu mainTabMenu;
    private boolean isHomePage;

    public void setCustomIconsList(ArrayList<Drawable> customIconsList) {
        // A null list is replaced by an empty one, so getItemCount then returns 0.
        this.customIconsList = (customIconsList == null) ? new ArrayList<Drawable>() : customIconsList;
        notifyDataSetChanged();
    }

    public void setMainTabMenu(MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        this.mainTabMenu = mainTabMenu;
    }

    public void setIsHomePage(boolean isHomePage) {
        this.isHomePage = isHomePage;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public int getSelectedId() {
        return this.selectedId;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public SelectCustomTabIconRecyclerAdapter.RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and CommonActions are taken from the parent at holder creation, and
        // onBindViewHolder relies on ca being set here.
        this.context = parent.getContext();
        this.ca = new CommonActions(this.context);

        View v = LayoutInflater.from(context).inflate(R.layout.row_custom_tab_selection, parent, false);
        return new RecyclerItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SelectCustomTabIconRecyclerAdapter.RecyclerItemViewHolder holder, int position) {
        int grayColor = ca.getResourceColor(R.color.gray);
        int grayOutLinedCircleColor = ca.getResourceColor(R.color.colorSecondaryDivider);

        Drawable currentDrawable = customIconsList.get(position);

        // selectedId is stored one-based, -1 meaning none
        int sId = selectedId;
        // Example: selectedId 3 gives sId 2, so the third row gets the primary-dark icon tint and
        // outline.
        if (sId != -1) {
            sId = sId - 1;
            if (position == sId) {
                grayColor = ca.getResourceColorByAttr(R.attr.colorPrimaryDark);
                grayOutLinedCircleColor = ca.getResourceColorByAttr(R.attr.colorPrimaryDark);
            }
        }

        if (currentDrawable != null) {
            // The tint is applied again on every bind, so a row that loses the selection goes back
            // to gray when it is redrawn.
            DrawableCompat.setTint(DrawableCompat.wrap(currentDrawable), grayColor);
            holder.ivChecked.setImageDrawable(currentDrawable);
        }
        // The outline colour is set even when the drawable is null, so selection still shows on
        // the circle.
        holder.llOutlinedCircle.setBackgroundTintList(ColorStateList.valueOf(grayOutLinedCircleColor));
    }

    @Override
    public int getItemCount() {
        return customIconsList.size();
    }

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
            // Rows of a PROFILE tab menu never get a click listener; because this check runs at
            // construction, changing mainTabMenu later does not affect holders that already exist.
            if (mainTabMenu != null && mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.PROFILE)
                return;

            // On the home page rows are display-only and cannot change the selection.
            if (!isHomePage)
                itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The one-based value is stored even when no listener is set, but the list is redrawn
            // only inside the listener branch. Example: tapping the first row sets selectedId to 1
            // and reports position 0.
            selectedId = getAdapterPosition() + 1;
            if (adapterListener != null) {
                adapterListener.onSelectionChange(getAdapterPosition());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives the zero-based adapter position, one less than the value stored in selectedId.
     */
    public interface AdapterListener {
        public void onSelectionChange(int selectedPos);
    }
}
