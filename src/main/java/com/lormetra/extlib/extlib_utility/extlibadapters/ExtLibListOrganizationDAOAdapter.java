/*
 * Shows the organizations in a list as rows that can be tapped, each row giving the name from
 * getTennantName. A ClickEventDAO passed in from outside supplies the single click listener, which
 * every row shares. Each row's card is tagged with its list position, so the shared listener can
 * tell rows apart. The list is kept by reference and is only read here. A null list shows as an
 * empty list.
 */
package com.lormetra.extlib.extlib_utility.extlibadapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_utility.extlib_data.ClickEventDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationOrganizationDAO;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibSelectOrganizationWindow;

import java.util.List;

public class ExtLibListOrganizationDAOAdapter extends RecyclerView.Adapter<ExtLibListOrganizationDAOAdapter.ViewHolder> {
    private static String LOG_TAG = "ExtLibListOrganizationDAOAdapter";
    private Activity context;
    private List<ExtLibAuthenticationOrganizationDAO> mOrgs;
    private String refresh_token;
    private boolean isMenu = false;
    /**
     * Supplies the one View.OnClickListener that onBindViewHolder attaches to every row's card.
     */
    ClickEventDAO click;
    ExtLibSelectOrganizationWindow fragment;
    public ExtLibListOrganizationDAOAdapter(List<ExtLibAuthenticationOrganizationDAO> orgs, Activity context, boolean isMenu, ExtLibSelectOrganizationWindow fragment, ClickEventDAO eventDAO) {
        this.mOrgs = orgs;
        this.context = context;
        this.isMenu = isMenu;
        this.fragment = fragment;
        this.click = eventDAO;

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        // For example, a holder made for row 3 is never rebound to row 5.
        return position;
    }

    @NonNull
    @Override
    public ExtLibListOrganizationDAOAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View context = LayoutInflater.from(parent.getContext()).inflate(R.layout.repeater_ext_lib_org_list, parent, false);
        return new ViewHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ExtLibListOrganizationDAOAdapter.ViewHolder holder, final int position) {
        // The row text comes straight from the list element at the bound position, so the list
        // must not shrink between getItemCount and binding.
        holder.organization.setText(mOrgs.get(position).getTennantName());
        // The position is stored as the card's tag because the shared listener gets only the
        // clicked View, not the adapter position.
        holder.cardView.setTag(position);
        holder.cardView.setOnClickListener(click.getClickevent());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder on it.
        return mOrgs != null ? mOrgs.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    private void RefreshList() {
        notifyDataSetChanged();

    }

    // the class provide a reference to the views in each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cardView;
        TextView organization;

        public ViewHolder(@NonNull View v) {
            super(v);

            // itemView is the same View as v, so both ids are found inside the inflated row
            // layout.
            this.cardView = itemView.findViewById(R.id.cards);
            organization = itemView.findViewById(R.id.organization);
        }

    }
}
