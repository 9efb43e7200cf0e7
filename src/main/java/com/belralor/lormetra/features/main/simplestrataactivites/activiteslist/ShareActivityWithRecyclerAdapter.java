/*
 * Shows a list of members to share with. Each row has a name, a circular photo or initials, and a
 * radio icon. The caller loads rows through setRefreshList or loadMoreList and can preselect rows
 * with setupAlreadySelect, which matches ids against the list given to the constructor. A row
 * click updates selectedMembersList, then tells the AdapterListener and rebinds every row. In
 * multi-selection mode the click toggles that member, and the id -1 row acts as select all.
 * Otherwise the click replaces the selection with the tapped member. Binding reads that selection
 * and groupParticipantsList to choose each row's icon.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.features.main.simplestrataactivites.AddActivityUserUnitBoardModel;
import com.belralor.lormetra.features.main.simplestrataactivites.CircleTransform;
import com.belralor.lormetra.features.main.simplestrataactivites.ShareWithUsersModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShareActivityWithRecyclerAdapter extends RecyclerView.Adapter<ShareActivityWithRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * setupAlreadySelect and updatedMemberSelection treat position 0 as the select-all row, whose
     * id is -1.
     */
    private ArrayList<AddActivityUserUnitBoardModel> arrayList = new ArrayList<>();
    private Context context;
    private boolean isMultiSelectionEnabled;
    private AdapterListener adapterListener;
    private String searchValue;
    /**
     * Membership is tested by id, not by object identity. The id -1 entry stands for select all.
     */
    private ArrayList<AddActivityUserUnitBoardModel> selectedMembersList = new ArrayList<>();
    /**
     * Holds ids as strings. A member whose id appears here is drawn with the disabled checked
     * icon.
     */
    private ArrayList<String> groupParticipantsList;
    /**
     * Created in onCreateViewHolder, so it is only usable once a holder exists.
     */
    private CommonActions commonActions;
    private final ArrayList<ShareWithUsersModel> alreadySelected;

    public void setMultiSelectionEnabled(boolean multiSelectionEnabled) {
        isMultiSelectionEnabled = multiSelectionEnabled;
    }

    public void setGroupParticipantsList(ArrayList<String> groupParticipantsList) {
        this.groupParticipantsList = groupParticipantsList;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public ShareActivityWithRecyclerAdapter(ArrayList<ShareWithUsersModel> alreadySelected){
        this.alreadySelected = alreadySelected;

    }

    /**
     * arrayList must be loaded before this is called. It appends without clearing, so each call
     * adds its matches again.
     */
    public void setupAlreadySelect() {
        // when every member except the "select all" row is already selected, select that row too
        if (alreadySelected != null && arrayList != null && alreadySelected.size() == arrayList.size() - 1) {
            selectedMembersList.add(arrayList.get(0));
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (alreadySelected != null && alreadySelected.size() > 0) {
                for (int j = 0; j < alreadySelected.size(); j++) {
                    // Ids are compared as ints after unboxing the preselected id.
                    if (arrayList.get(i).getId() == alreadySelected.get(j).getId().intValue()) {
                        selectedMembersList.add(arrayList.get(i));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivMemberImage)
        ImageView ivMemberImage;
        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAvatar)
        TextView tvAvatar;
        @BindView(R.id.radioBtn)
        ImageView radioBtn;
        @BindView(R.id.team_image_view_container)
        FrameLayout container;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

        }

        /**
         * With no listener set, the click is ignored and the selection is left unchanged.
         */
        @Override
        public void onClick(View v) {

            if (adapterListener == null) {
                return;
            }

            // The tag is set in onBindViewHolder to the member at this row's position.
            AddActivityUserUnitBoardModel tag = (AddActivityUserUnitBoardModel) itemView.getTag();

            if (isMultiSelectionEnabled) {
                updatedMemberSelection(tag);
            } else {
                if (selectedMembersList == null) {
                    selectedMembersList = new ArrayList<>();
                }
                selectedMembersList.clear();
                selectedMembersList.add(tag);
            }

            adapterListener.onRowClicked(getAdapterPosition(), tag);
            notifyDataSetChanged();

        }
    }

    public ArrayList<AddActivityUserUnitBoardModel> getSelectedMembersList() {

        if (selectedMembersList == null) {
            selectedMembersList = new ArrayList<>();
        }
        return selectedMembersList;

    }

    /**
     * Example with rows [all(-1), A, B, C]. From an empty selection, tap A to get [A]. Tap B to
     * get [A,B]. Tap C to get [A,B,C]; the size is now 3, equal to 4-1, so select-all is appended.
     * Tapping B then gives [A,C].
     */
    private void updatedMemberSelection(AddActivityUserUnitBoardModel member){

        boolean needToBeSelect = true;
        int selectedPos = -1;

        // By operator precedence this reads null OR (empty AND not select-all). Tapping select-all
        // on an empty selection falls through and later selects every row.
        if(selectedMembersList == null || (selectedMembersList.size()==0)&&(member.getId()!=-1)){
            selectedMembersList = new ArrayList<>();
            selectedMembersList.add(member);
            return;
        }

        for (int j=0;j <selectedMembersList.size();j++){
            if(selectedMembersList.get(j).getId() == member.getId()){
                selectedPos = j;
                needToBeSelect = false;
                break;
            }
        }

        if (needToBeSelect){
            selectedMembersList.add(member);
            if(selectedMembersList.size() == arrayList.size()-1 && member.getId()!=-1){
                selectedMembersList.add(arrayList.get(0));
            }

            // Choosing select-all replaces the selection with every row, including row 0.
            if(member.getId()==-1){

                selectedMembersList.clear();

                selectedMembersList.addAll(arrayList);
            }

            return;
        }

        // Deselecting any member also deselects select-all, because the list is no longer
        // complete.
        boolean needToRemoveSelectedAll = false;
        int selectedAllPos = 0;

        for (int i=0;i <selectedMembersList.size();i++){
            if(selectedMembersList.get(i).getId()==-1){
                selectedAllPos=i;
                needToRemoveSelectedAll = true;
                break;
            }
        }

        // selectedPos is always valid here, since needToBeSelect became false only after a match
        // was found.
        selectedMembersList.remove(selectedPos);
        if(needToRemoveSelectedAll && selectedAllPos != selectedPos){
            // The member was removed first, so a select-all entry after it has shifted down by one.
            selectedMembersList.remove(selectedAllPos > selectedPos ? selectedAllPos - 1 : selectedAllPos);
        }

        // Deselecting select-all itself clears the whole selection. In that case selectedAllPos
        // equals selectedPos, so only one removal ran above.
        if(member.getId()==-1){
            selectedMembersList.clear();
        }


    }

    private boolean isSelected(AddActivityUserUnitBoardModel member) {

        if (selectedMembersList != null && selectedMembersList.size() > 0) {
            for (int i = 0; i < selectedMembersList.size(); i++) {
                if (selectedMembersList.get(i).getId() == member.getId()) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Throws if groupParticipantsList is null. onBindViewHolder checks for null before calling it.
     */
    private boolean isGroupAlreadyParticipant(AddActivityUserUnitBoardModel member) {

        return groupParticipantsList.contains(String.valueOf(member.getId()));

    }


    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and commonActions are replaced each time a holder is created. Every instance
        // refers to the same parent's context.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.all_share_activity_single_row, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {

        final AddActivityUserUnitBoardModel member = arrayList.get(position);

        // The tag is set before the null check, so the row's tag always reflects its current
        // position.
        holder.itemView.setTag(member);

        if (member == null) {
            return;
        }


        // The select-all row hides the photo container.
        if(member.getId()==-1){
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
        }

        holder.tvName.setText(member.getName());

        // Holders are reused, so the icon is reset to unchecked on every bind. The checked icon
        // overrides it, and the participant check runs last, so the disabled icon wins.
        holder.radioBtn.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));


        if (isSelected(member)) {
            holder.radioBtn.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
        }


        if (groupParticipantsList!=null && isGroupAlreadyParticipant(member)) {
            holder.radioBtn.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_disabled));
        }


        if (member.getUserPicutre() != null) {

            if (!member.getUserPicutre().isEmpty()) {

                // The initials view is hidden before loading. It stays hidden on success and
                // reappears only through showAvatarBackground.
                holder.tvAvatar.setVisibility(View.GONE);
                // The first attempt uses only Picasso's cache because of the OFFLINE policy. On
                // error it retries with the normal network policy. If that also fails, the row
                // shows the name's initials.
                Picasso.get().load(member.getUserPicutre())
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .resize(holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp), holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp))
                        .transform(new CircleTransform())
                        .into(holder.ivMemberImage, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                                Picasso.get().load(member.getUserPicutre())
                                        .resize(holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp), holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp))
                                        .transform(new CircleTransform())
                                        .into(holder.ivMemberImage, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                showAvatarBackground(member, holder);
                                            }
                                        });
                            }
                        });

            } else {
                showAvatarBackground(member, holder);
            }

        } else {
            showAvatarBackground(member, holder);
        }
    }

    /**
     * Takes the first letter of the first and last space-separated words. For example, "Ana Maria
     * Lopez" gives "AL" and "Ana" gives "A". A null label gives an empty string.
     */
    private String getInitials(String mLabel) {
        if (mLabel != null) {
            if (mLabel.trim().contains(" ")) {
                String str[] = mLabel.trim().split(" ");
                return String.format("%s%s", String.valueOf(str[0].charAt(0)), String.valueOf(str[str.length - 1].charAt(0)));
            } else {
                // An empty name has no initial.
                return mLabel.isEmpty() ? "" : String.valueOf(mLabel.charAt(0));
            }
        }
        return "";
    }

    /**
     * Does nothing when the name is null, and otherwise clears the image and shows the initials in
     * its place.
     */
    private void showAvatarBackground(AddActivityUserUnitBoardModel member, RecyclerItemViewHolder holder) {
        if (member.getName() != null) {
            holder.ivMemberImage.setImageDrawable(null);
            holder.tvAvatar.setVisibility(View.VISIBLE);
            holder.tvAvatar.setText(String.format("%s", getInitials(member.getName())));
        }
    }

    @Override
    public int getItemCount() {
        return (arrayList == null ? 0 : arrayList.size());
    }

    public ArrayList<AddActivityUserUnitBoardModel> getArrayList() {
        return arrayList;
    }

    /**
     * Replaces the rows without notifying; the caller must call notifyDataSetChanged. A null
     * argument becomes an empty list.
     */
    public void setRefreshList(ArrayList<AddActivityUserUnitBoardModel> refreshList) {
        arrayList = (refreshList == null ? new ArrayList<>() : refreshList);
    }

    /**
     * Appends only a non-null, non-empty page and does not notify. The selection is not updated
     * for the new rows.
     */
    public void loadMoreList(ArrayList<AddActivityUserUnitBoardModel> refreshList) {
        if (refreshList != null && refreshList.size() != 0) {
            arrayList.addAll(refreshList);
        }
    }

    /**
     * Receives the clicked position and member after the selection has already been updated.
     */
    public interface AdapterListener {
        void onRowClicked(int position, AddActivityUserUnitBoardModel designationsModel);
    }
}
