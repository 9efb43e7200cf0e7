/*
 * Holds a pageable list of contracts and binds each one into a row with avatar, name, optional
 * title, formatted contract id, date period and status. setRefreshList resets the list and the
 * cursor, while loadMore extends both. Both go through appendContracts, which records the last
 * server id before filtering out deleted contracts, so the next page starts after what the server
 * sent, not after what is shown. Update and delete match rows by instance id. getArrayList returns
 * the same list object the adapter draws from.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.Contract;
import com.belralor.lormetra.core.managers.SmartContractsManager;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;

/**
 * Issued contracts (of one template, or of the logged-in member): who the contract is issued to,
 * contract id, period and status. Deleted contracts are not shown. Pages are appended with
 * loadMore; getLastContractId gives the paging cursor.
 */
public class MembersSmartContractsRecyclerAdapter extends RecyclerView.Adapter<MembersSmartContractsRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * context and ca are set in onCreateViewHolder and used by every bind.
     */
    private Context context;
    private CommonActions ca;
    /**
     * Not final: setRefreshList swaps in a new list, so a list taken from getArrayList earlier
     * keeps the old rows.
     */
    private ArrayList<Contract> arrayList = new ArrayList<>();
    /** Id of the last contract the server returned, deleted ones included. */
    private String lastServerContractId = "";
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setRefreshList(ArrayList<Contract> list) {
        arrayList = new ArrayList<>();
        lastServerContractId = "";
        // The cursor is cleared first, so a null or empty list leaves it empty and
        // getLastContractId falls back to the shown rows, or to "" when there are none.
        appendContracts(list);
        notifyDataSetChanged();
    }

    public void loadMore(ArrayList<Contract> list) {
        // An empty page changes nothing and keeps the cursor where it was.
        if (list == null || list.size() == 0) return;
        appendContracts(list);
        notifyDataSetChanged();
    }

    private void appendContracts(ArrayList<Contract> list) {
        if (list == null || list.size() == 0) return;
        // Taken from the raw page before filtering: if a page ends with a deleted contract of id
        // "c9", the cursor is "c9" even though that row is never shown.
        lastServerContractId = list.get(list.size() - 1).getInstanceId();
        arrayList.addAll(SmartContractsManager.getInstance().getNonDeletedContracts(list));
    }

    public String getLastContractId() {
        if (!CommonObjects.testEmpty(lastServerContractId)) return lastServerContractId;
        // The fallback applies only when no server id was recorded; it uses the last shown row.
        return arrayList.size() > 0 ? arrayList.get(arrayList.size() - 1).getInstanceId() : "";
    }

    private int indexOf(Contract contract) {
        if (contract == null) return -1;
        for (int i = 0; i < arrayList.size(); i++) {
            // The first row with the same instance id wins.
            if (arrayList.get(i).getInstanceId().equals(contract.getInstanceId())) return i;
        }
        return -1;
    }

    public void deleteObject(Contract contract) {
        int index = indexOf(contract);
        if (index != -1) {
            arrayList.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Only replaces a shown contract; a contract not in the list is not added.
     */
    public void updateObjectByData(Contract contract) {
        int index = indexOf(contract);
        if (index != -1) {
            arrayList.set(index, contract);
            notifyDataSetChanged();
        }
    }

    public ArrayList<Contract> getArrayList() {
        return arrayList;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // A new CommonActions is made each time a holder is created; binds use the latest one.
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_member_smart_contract, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        Contract contract = arrayList.get(position);
        holder.itemView.setTag(contract);

        String name = contract.getIssuedToName();
        // Initials stay empty unless the member details or the name below supply them.
        String initials = "";
        String imageUrl = null;
        Contract.MemberDetails details = contract.getMemberIdenedi_Details();
        // getFullName prints "null" for a missing part, so the details are used only when the
        // first name is present.
        if (details != null && !CommonObjects.testEmpty(details.getFirstName())) {
            // With no last name, the first name alone is used as the shown name.
            name = CommonObjects.testEmpty(details.getLastName()) ? details.getFirstName() : details.getFullName();
            initials = CommonObjects.getNameInitials(name);
            imageUrl = details.getProfileImageUrl();
        }
        // If the details gave no initials, the first letter of the issued-to name is used,
        // upper-cased, so "north" gives "N".
        if (CommonObjects.testEmpty(initials) && !CommonObjects.testEmpty(name)) {
            initials = name.substring(0, 1).toUpperCase();
        }
        TextDrawable placeHolder = ca.getTextDrawable(initials);
        // The initials drawable stands in while the image loads and when it fails, which for Glide
        // includes a null url.
        GlideApp.with(context).load(imageUrl).error(placeHolder).placeholder(placeHolder).into(holder.ivMemberImage);

        holder.tvName.setText(name);
        String title = contract.getIssuedToTitle();
        holder.tvTitle.setText(title);
        holder.tvTitle.setVisibility(CommonObjects.testEmpty(title) ? View.GONE : View.VISIBLE);
        holder.tvContractId.setText(contract.getFormattedContractId());

        String start = contract.getContractFormattedDate(contract.getStartDate());
        String end = contract.getContractFormattedDate(contract.getEndDate());
        // With no end date only the start is shown; start S and end E give "S - E".
        String period = CommonObjects.testEmpty(end) ? start : String.format("%s - %s", start, end);
        holder.tvDates.setText(period);
        holder.tvDates.setVisibility(CommonObjects.testEmpty(period) ? View.GONE : View.VISIBLE);

        // With no status the status view is hidden; otherwise the manager styles it from the
        // status and the day counts.
        if (!CommonObjects.testEmpty(contract.getCurrentStatus())) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            SmartContractsManager.getInstance().setStatusToView(contract.getCurrentStatus(), contract.getDaysToStartDate(),
                    contract.getDaysFromEndDate(), holder.tvStatus, ca);
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public interface AdapterListener {
        void onRowClicked(int position, Contract viewModel);
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivMemberImage;
        TextView tvName;
        TextView tvTitle;
        TextView tvContractId;
        TextView tvDates;
        TextView tvStatus;

        RecyclerItemViewHolder(View itemView) {
            super(itemView);
            ivMemberImage = itemView.findViewById(R.id.ivMemberImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContractId = itemView.findViewById(R.id.tvContractId);
            tvDates = itemView.findViewById(R.id.tvDates);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            itemView.setOnClickListener(v -> {
                if (adapterListener == null) return;
                // The contract comes from the tag set in the last bind.
                adapterListener.onRowClicked(getAdapterPosition(), (Contract) itemView.getTag());
            });
        }
    }
}
