/*
 * Shows a list of contact-type strings as clickable rows, each with display text from
 * UserRecordsAndCardsManager and a leading icon chosen by type. setRefreshList replaces the list
 * and redraws every row. onBindViewHolder stores each row's type string as the view's tag, and the
 * holder's click handler reads that tag back and passes it, with the row position, to the
 * AdapterListener. Context and CommonActions are captured in onCreateViewHolder, which
 * RecyclerView runs before a holder is first bound.
 */
package com.belralor.lormetra.features.main.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;

import java.util.ArrayList;

public class AddContactMethodRecyclerAdapter extends RecyclerView.Adapter<AddContactMethodRecyclerAdapter.RecyclerItemViewHolder> {
    private Context context;
    private CommonActions commonActions;
    private AdapterListener adapterListener;
    private ArrayList<String> arrayList = new ArrayList<>();

    public AddContactMethodRecyclerAdapter() {
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten for every new holder; binding uses whichever CommonActions was built last.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_add_contact_method, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        String contactType = arrayList.get(position);
        // The tag lets a click report the type without indexing arrayList again.
        holder.itemView.setTag(contactType);

        // A null entry still gets its tag, but no text or icon is set.
        if ((contactType != null)) {
            holder.tvRecordValue.setText(UserRecordsAndCardsManager.getInstance().getRecordDisplayStringByType(contactType, commonActions));
            setContactActionIcon(holder, position);
        }
    }

    private void setContactActionIcon(RecyclerItemViewHolder holder, int position) {
        String contactType = arrayList.get(position);
        // Matching is exact and case-sensitive; only the ten listed strings set a start drawable,
        // and any other string leaves the drawable unchanged.
        switch (contactType) {
    case "Member" :
        // The relative variant puts the icon on the start side, left in LTR and right in RTL
        // layouts; the zeros mean no top, end or bottom drawable.
        holder.tvRecordValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_record_member, 0, 0, 0);
    break;
    case "Social" :
        holder.tvRecordValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_record_socials_network, 0, 0, 0);
    break;
    case "Website" :
        holder.tvRecordValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_record_website, 0, 0, 0);
    break;
    case "Calendar" :
        holder.tvRecordValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_record_calendar, 0, 0, 0);
    break;
    case "SMS" :
        holder.tvRecordValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_record_sms, 0, 0, 0);
    break;
    case "VEGA" :
        holder.tvRecordValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_record_vega, 0, 0, 0);
        break;
    case "Email" :
        holder.tvRecordValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_record_email, 0, 0, 0);
    break;
    case "Phone" :
        holder.tvRecordValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_record_phone, 0, 0, 0);
    break;
    case "Location" :
        holder.tvRecordValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_record_location, 0, 0, 0);
        break;
    case "WhatsApp" :
        holder.tvRecordValue.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_record_whatsapp, 0, 0, 0);
    break;
}
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return arrayList == null ? 0 : arrayList.size();
    }

    public void setRefreshList(ArrayList<String> arrayList) {
        // Null becomes an empty list so binding never sees null; a non-null list is kept by
        // reference.
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        // Rebinds all visible rows, since no finer change information is available.
        notifyDataSetChanged();
    }

    public interface AdapterListener {
        void onRowClicked(int position, String contactType);
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvContactType)
        TextView tvRecordValue;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, clicks are ignored.
            if (adapterListener == null) return;

            String contactType = (String) itemView.getTag();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is removed or
            // pending layout, and that value is passed on unchanged.
            adapterListener.onRowClicked(getAdapterPosition(), contactType);
        }
    }
}
