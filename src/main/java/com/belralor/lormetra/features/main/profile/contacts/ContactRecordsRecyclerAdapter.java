/*
 * RecyclerView adapter for a person's contact records. setRefreshList replaces the list and
 * redraws. onBindViewHolder picks the value text by record type, decides whether a label row
 * appears, and sets a type icon. The row view's tag carries the bound record to the click
 * listener, which passes it with its position to AdapterListener. Two flags, set by the caller
 * before binding, control whether labels are hidden for business cards or replaced by the type
 * name for a member's other records.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;

import java.util.ArrayList;

/**
 * Read-only list of contact records (phone, SMS, email, website, social, address, calendar), each
 * with its type icon, value and label. Tapping a row hands the record to the listener, which
 * opens it (calls, mails, browses...). On a business card the label is left out; for a member's
 * other records the label says what the record is.
 */
public class ContactRecordsRecyclerAdapter extends RecyclerView.Adapter<ContactRecordsRecyclerAdapter.RecyclerItemViewHolder> {

    public interface AdapterListener {
        void onRowClicked(int position, UserRecord userRecord);
    }

    /**
     * Never null after setRefreshList, which swaps a null argument for an empty list.
     */
    private ArrayList<UserRecord> arrayList = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * Read at bind time, so set both flags before the list is shown or the visible rows keep the
     * old rule.
     */
    private boolean isCameForMyBusinessCardRecords;
    private boolean isCameForMembersOthersRecords;
    private Context context;
    private CommonActions ca;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setCameForMyBusinessCardRecords(boolean cameForMyBusinessCardRecords) {
        isCameForMyBusinessCardRecords = cameForMyBusinessCardRecords;
    }

    public void setCameForMembersOthersRecords(boolean cameForMembersOthersRecords) {
        isCameForMembersOthersRecords = cameForMembersOthersRecords;
    }

    /**
     * A null list shows nothing.
     */
    public void setRefreshList(ArrayList<UserRecord> records) {
        // Keeps the caller's list itself, so later changes to that list by the caller show up only
        // after another notify.
        arrayList = records == null ? new ArrayList<>() : records;
        // Also fires onChanged for any registered AdapterDataObserver.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and CommonActions are replaced each time a holder is created; binding uses the
        // latest ones.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_contact_record, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        UserRecord record = arrayList.get(position);
        // The tag is set before the null check, so a null record leaves a null tag, and the click
        // listener then ignores the row.
        holder.itemView.setTag(record);
        if (record == null) {
            return;
        }
        // Switching on a null String throws NullPointerException, so a null type or value becomes
        // "".
        String type = record.Type == null ? "" : record.Type;
        String value = record.Value == null ? "" : record.Value;

        // Default text; the cases below overwrite it for addresses, phone/SMS and calendar
        // records.
        holder.tvRecordValue.setText(ca.getUserRecordValue(value));
        switch (type) {
            case "PostalAddress":
                holder.tvRecordValue.setText(UserRecordsAndCardsManager.getInstance().getFormatedPostalAddressRecord(record));
                break;
            case "Phone":
            case "Sms":
                // formatNumber returns null when it cannot format for the given country code; the
                // trimmed raw value is used then.
                String formattedNumber = PhoneNumberUtils.formatNumber(value.trim(), record.CountryISOCode);
                holder.tvRecordValue.setText(CommonObjects.getFormattedString(formattedNumber != null ? formattedNumber : value.trim()));
                break;
            case "Calendar":
                // Calendar rows show a fixed label instead of the stored value.
                holder.tvRecordValue.setText(ca.getResourceString(R.string.label_contact_calendar_value));
                break;
            default:
                break;
        }

        // The label names the record ("Work", "Home"...); a business card shows values only.
        boolean showLabel = !isCameForMyBusinessCardRecords && !CommonObjects.testEmpty(record.Label);
        // && binds tighter than ||. A non-empty label shows unless this is a business card.
        // Otherwise, for a member's other records, the type name shows. For example, a business
        // card with label "Work" and type "Phone", with the members flag on, shows "Phone".
        holder.tvRecordLabel.setVisibility(showLabel || isCameForMembersOthersRecords && !CommonObjects.testEmpty(type) ? View.VISIBLE : View.GONE);
        // When the label is hidden, the text is still set to the type, which does no harm because
        // the view is GONE.
        holder.tvRecordLabel.setText(showLabel ? record.Label : type);

        setImageByType(type, value, holder.ivType);
    }

    /**
     * Chooses the icon from the type; for "Social" the value's URL decides between WhatsApp, the
     * other known contact URL, and a generic icon.
     */
    private void setImageByType(String type, String value, ImageView ivType) {
        switch (type) {
            case "Phone":
                ivType.setImageResource(R.drawable.ic_record_phone);
                break;
            case "Sms":
                ivType.setImageResource(R.drawable.ic_record_sms);
                break;
            case "Email":
                ivType.setImageResource(R.drawable.ic_record_email);
                break;
            case "Calendar":
                ivType.setImageResource(R.drawable.ic_record_calendar);
                break;
            case "Website":
                ivType.setImageResource(R.drawable.ic_record_website);
                break;
            case "Social":
                // The WhatsApp URL is checked first, so a value containing both URLs gets the
                // WhatsApp icon.
                if (value.contains(IdenediEnums.URL_WHATS_APP_CONTACT)) {
                    ivType.setImageResource(R.drawable.ic_record_whatsapp);
                } else if (value.contains(IdenediEnums.URL_VEGA_CONTACT)) {
                    ivType.setImageResource(R.drawable.ic_record_vega);
                } else {
                    ivType.setImageResource(R.drawable.ic_record_socials_network);
                }
                break;
            case "PostalAddress":
                ivType.setImageResource(R.drawable.ic_record_location);
                break;
            default:
                // Clears the icon so a recycled row does not keep the previous record's image.
                ivType.setImageDrawable(null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The null check also covers a list that has not been loaded yet.
        return arrayList == null ? 0 : arrayList.size();
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivType;
        final TextView tvRecordValue;
        final TextView tvRecordLabel;

        RecyclerItemViewHolder(View itemView) {
            super(itemView);
            ivType = itemView.findViewById(R.id.ivType);
            tvRecordValue = itemView.findViewById(R.id.tvRecordValue);
            tvRecordLabel = itemView.findViewById(R.id.tvRecordLabel);
            // One listener per holder; it reads the current tag, so it stays correct when the row
            // is rebound to another record.
            itemView.setOnClickListener(v -> {
                if (adapterListener != null && itemView.getTag() != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is
                    // changing; the record comes from the tag either way.
                    adapterListener.onRowClicked(getAdapterPosition(), (UserRecord) itemView.getTag());
                }
            });
        }
    }
}
