/*
 * Shows a user's contact records as reorderable rows for editing a business card. Callers supply
 * the record list and the ids of records already chosen. Each bind resets a row to the hidden
 * look, highlights it if its InstanceId is among the chosen ids, and fills in text and icon by
 * record type. Tapping the eye toggles the id and redraws every row. A drag starts from the
 * handle's touch-down, onItemMove swaps entries and remembers the latest pair of positions, and
 * releasing the row reports that pair through onDrop.
 */
package com.belralor.lormetra.features.main.businesscard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.ItemTouchHelperAdapter;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.ItemTouchHelperViewHolder;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.OnStartDragListener;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings("ALL")
public class EditMyBusinessCardContactsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Receives row taps, eye toggles, menu taps and drops; onClick skips all of these while it is
     * null.
     */
    private AdapterListener listener;
    private ArrayList<UserRecord> userRecordArrayList = new ArrayList<>();
    /**
     * InstanceIds of records shown as chosen. Rows whose id is here get the eye icon and dark
     * colors, and the eye button adds or removes ids here.
     */
    private ArrayList<String> selectedContactInstanceIds = new ArrayList<>();

    /**
     * Group-contacts mode: rows get primary colors, Member records show a photo and name, and
     * holders created while it is set hide the eye button.
     */
    private boolean isCameForGroupContacts;

    public EditMyBusinessCardContactsRecyclerAdapter() {

    }


    public void setCameForGroupContacts(boolean isCameForGroupContacts) {
        this.isCameForGroupContacts = isCameForGroupContacts;
    }

    /**
     * Keeps the given list itself, not a copy, so later drag swaps reorder the caller's list too.
     * Null becomes an empty list so item count and binding keep working.
     */
    public void setRefreshList(ArrayList<UserRecord> userRecordArrayList) {
        if (userRecordArrayList == null) {
            userRecordArrayList = new ArrayList<>();
        }
        this.userRecordArrayList = userRecordArrayList;
        notifyDataSetChanged();
    }


    public ArrayList<String> getSelectedContactInstanceIds() {
        return selectedContactInstanceIds;
    }

    /**
     * Collects InstanceIds in the current row order, so after drags it reflects the new order.
     */
    public ArrayList<String> getUserRecordsInstanceIds() {
        ArrayList<String> instanceIds = new ArrayList<>();
        for (UserRecord userRecord : getUserRecordArrayList()) {
            instanceIds.add(userRecord.InstanceId);
        }
        return instanceIds;
    }

    /**
     * Replaces the chosen ids without redrawing; rows pick up the change at their next bind. Null
     * becomes an empty list.
     */
    public void setSelectedContactInstanceIds(ArrayList<String> selectedContactInstanceIds) {
        if (selectedContactInstanceIds == null) {
            selectedContactInstanceIds = new ArrayList<>();
        }
        this.selectedContactInstanceIds = selectedContactInstanceIds;
    }

    public void setmDragStartListener(OnStartDragListener mDragStartListener) {
        this.mDragStartListener = mDragStartListener;
    }

    private OnStartDragListener mDragStartListener;


    public ArrayList<UserRecord> getUserRecordArrayList() {
        return userRecordArrayList;
    }

    /**
     * Returns a new list holding the same record objects, so changing it does not reorder the
     * rows, though edits to the records themselves show through.
     */
    public ArrayList<UserRecord> getAdapterUserRecordArrayList() {
        ArrayList<UserRecord> records = new ArrayList<>();
        for (UserRecord userRecord : userRecordArrayList) {
            records.add(userRecord);
        }
        return records;
    }

    public boolean isSortEnable() {
        return isSortEnable;
    }

    /**
     * Redraws every row; while sorting is on, plain row taps do not reach onRowClicked.
     */
    public void setSortEnable(boolean sortEnable) {
        isSortEnable = sortEnable;
        this.notifyDataSetChanged();
    }

    private boolean isSortEnable;


    private Context context;

    /**
     * Latest positions passed to onItemMove. They go to the drag listener on touch-down and to
     * onDrop when a dragged row is released.
     */
    private int fromPosition;
    private int toPosition;

    private CommonActions ca;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and helper are taken from the parent each time a holder is created and are used
        // later by binding.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_edit_my_business_card_contact_records, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        UserRecord userRecord = userRecordArrayList.get(position);

        // Holders are recycled, so every look that the chosen, group or member branches change is
        // first reset to its default here. Otherwise a row could keep another record's highlight
        // or hidden icon.
        if (userRecord != null) {

            holder.itemView.setTag(userRecord);
            itemViewHolder.ivDrag.setVisibility(View.VISIBLE);
            itemViewHolder.ivShowHide.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_input_hidden));
            itemViewHolder.ivShowHide.setColorFilter(ContextCompat.getColor(context, R.color.gray), android.graphics.PorterDuff.Mode.SRC_IN);
            itemViewHolder.ivType.setColorFilter(ContextCompat.getColor(context, R.color.gray), android.graphics.PorterDuff.Mode.SRC_IN);
            itemViewHolder.tvRecordValue.setTextColor(ca.getResourceColor(R.color.colorCoolGray));
            if (selectedContactInstanceIds != null && selectedContactInstanceIds.size() > 0) {
                if (selectedContactInstanceIds.contains(userRecord.InstanceId)) {
                    itemViewHolder.ivShowHide.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_input_eye));
                    itemViewHolder.ivShowHide.setColorFilter(ca.getResourceColorByAttr(R.attr.colorPrimaryDark), android.graphics.PorterDuff.Mode.SRC_IN);
                    itemViewHolder.ivType.setColorFilter(ca.getResourceColorByAttr(R.attr.colorPrimaryDark), android.graphics.PorterDuff.Mode.SRC_IN);
                    itemViewHolder.tvRecordValue.setTextColor(ca.getResourceColor(R.color.black));

                }
            }

            // Pressing the drag handle starts a drag at once through the drag listener; returning
            // false leaves the touch to other handlers.
            itemViewHolder.ivDrag.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(itemViewHolder, fromPosition, toPosition, null);

                    }
                    return false;
                }

            });

            // Text is set in steps and later ones win: the plain value first, then the postal
            // address, phone formatting, the calendar label and, in group mode, a member's full
            // name.
            itemViewHolder.tvRecordValue.setText(ca.getUserRecordValue(userRecord.Value));
            if (userRecord.Type.equals("PostalAddress")) {
                itemViewHolder.tvRecordValue.setText(UserRecordsAndCardsManager.getInstance().getFormatedPostalAddressRecord(userRecord));
            }
            itemViewHolder.tvRecordValue.setInputType(InputType.TYPE_CLASS_TEXT);
            itemViewHolder.tvRecordValue.setGravity(Gravity.START);

            // Phone-like records, including WhatsApp or Vega links under any type, get phone
            // input, and when isLanguageAr is true they are aligned to the end.
            if (userRecord.Type.equals("Phone") || userRecord.Type.equals("Sms") || userRecord.Type.equals("Social") || userRecord.Value.contains(IdenediEnums.URL_WHATS_APP_CONTACT) || userRecord.Value.contains(IdenediEnums.URL_VEGA_CONTACT)) {
                itemViewHolder.tvRecordValue.setInputType(InputType.TYPE_CLASS_PHONE);


                if (GroupsManager.getInstance().isLanguageAr())
                    itemViewHolder.tvRecordValue.setGravity(Gravity.END);
            }

            if (userRecord.Type.equals("Phone") || userRecord.Type.equals("Sms")) {
                // formatNumber uses the record's country code; if it returns null, the trimmed raw
                // value is shown instead.
                String formattedNumber = PhoneNumberUtils.formatNumber(userRecord.Value.trim(), userRecord.CountryISOCode);
                itemViewHolder.tvRecordValue.setText(CommonObjects.getFormattedString(formattedNumber != null ? formattedNumber : userRecord.Value.trim()));

            }
            if (userRecord.Type.equals("Calendar")) {
                itemViewHolder.tvRecordValue.setText(ca.getResourceString(R.string.label_contact_calendar_value));

            }

            itemViewHolder.ivMemberImage.setVisibility(View.GONE);
            itemViewHolder.ivType.setVisibility(View.VISIBLE);
            // Group mode overrides the default gray colors for every row, whether or not its id is
            // chosen.
            if (isCameForGroupContacts) {
                itemViewHolder.ivType.setColorFilter(ca.getResourceColorByAttr(R.attr.colorPrimaryDark), android.graphics.PorterDuff.Mode.SRC_IN);
                itemViewHolder.tvRecordValue.setTextColor(ca.getResourceColor(R.color.black));
                if (userRecord.Type.equals("Member")) {
                    itemViewHolder.ivMemberImage.setVisibility(View.VISIBLE);
                    itemViewHolder.ivType.setVisibility(View.GONE);

                    // The initials drawable serves as both placeholder and error image, so the row
                    // shows initials until the photo loads, or for good if loading fails.
                    TextDrawable textDrawable = ca.getTextDrawable(userRecord.getMemberCachedInfo().getMemberBasicProfile().getNameInitials());

                    GlideApp.with(context).load(userRecord.getMemberCachedInfo().getMemberBasicProfile().ProfileImageUrl).error(textDrawable).placeholder(textDrawable).into(itemViewHolder.ivMemberImage);
                    itemViewHolder.tvRecordValue.setText(userRecord.getMemberCachedInfo().getMemberBasicProfile().getFullName());


                }
            }

            // Runs last so the icon matches the record type; for Member records the type view is
            // already hidden.
            setImagesByType(userRecord, itemViewHolder.ivType);

        }
    }

    private void setImagesByType(UserRecord userRecord, ImageView ivType) {
        /**
         * Sets the icon matching the record type (Phone, Email, Location, etc...)
         */

        switch (userRecord.Type) {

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
            // Social records start with the generic network icon and switch to WhatsApp or Vega
            // when the value contains that link.
            case "Social":
                ivType.setImageResource(R.drawable.ic_record_socials_network);
                if (userRecord.Value.contains(IdenediEnums.URL_WHATS_APP_CONTACT)) {
                    ivType.setImageResource(R.drawable.ic_record_whatsapp);

                } else if (userRecord.Value.contains(IdenediEnums.URL_VEGA_CONTACT)) {
                    ivType.setImageResource(R.drawable.ic_record_vega);

                }
                break;
            case "PostalAddress":
                ivType.setImageResource(R.drawable.ic_record_location);
                break;
            // Unknown types set no image, so the recycled view keeps whatever icon it showed last.
            default:

                break;

        }
    }


    @Override
    public int getItemCount() {
        return (userRecordArrayList == null) ? 0 : userRecordArrayList.size();
    }

    /**
     * Called as a dragged row crosses another, so a long drag is a chain of neighbour swaps. For
     * example, dragging from 0 to 2 swaps 0↔1 and then 1↔2. Only the latest pair is kept, so
     * onDrop later receives (1, 2), not the drag's start.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(userRecordArrayList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
        AppLogger.INSTANCE.d("onItemMove", "fromPosition: " + fromPosition + " toPosition: " + toPosition);
        AppLogger.INSTANCE.d("onItemMove", "onItemMove");
        return true;
    }


    /**
     * Swipe removal does nothing here.
     */
    @Override
    public void onItemDismiss(int position) {

    }


    /*************** CALLBACK *******************/

    public interface AdapterListener {

        void onRowClicked(int position, UserRecord userRecord);

        void onChecked(int position, UserRecord userRecord);

        void onMoreOptionsClicked(int position, UserRecord userRecord);

        void onDrop(int fromPosition, int toPosition);
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.listener = adapterListener;
    }


    /*************** VIEW HOLDER *******************/

    protected class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchHelperViewHolder {

        @BindView(R.id.editBusinessCard)
        CardView cardView;
        @BindView(R.id.ivType)
        ImageView ivType;
        @BindView(R.id.ivDrag)
        ImageView ivDrag;
        @BindView(R.id.tvRecordValue)
        TextView tvRecordValue;

        @BindView(R.id.ivShowHide)
        ImageView ivShowHide;
        @BindView(R.id.ivMore)
        ImageView ivMore;

        @BindView(R.id.ivMemberImage)
        ImageView ivMemberImage;

        /**
         * The whole row, the eye and the menu share one click handler, which tells them apart by
         * view id.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            ivShowHide.setOnClickListener(this);
            ivMore.setOnClickListener(this);

            // Checked once per holder, so switching the mode later leaves the eye buttons of
            // existing holders as they were.
            if (isCameForGroupContacts) {

                ivShowHide.setVisibility(View.GONE);

            }


        }

        @Override
        public void onClick(View v) {

            if (listener != null) {
                // The record comes from the tag set during binding, so it is the one currently
                // shown in this row.
                UserRecord selectedUserRecord = (UserRecord) itemView.getTag();
                switch (v.getId()) {

                    case R.id.ivShowHide:
                        // Toggles the id, tells the listener, then redraws all rows so the eye and
                        // colors follow the new chosen list.
                        updatedRecordSelection(selectedUserRecord.InstanceId);
                        listener.onChecked(getAdapterPosition(), selectedUserRecord);
                        notifyDataSetChanged();
                        break;
                    case R.id.ivMore:
                        listener.onMoreOptionsClicked(getAdapterPosition(), selectedUserRecord);
                        break;
                    default:
                        if (!EditMyBusinessCardContactsRecyclerAdapter.this.isSortEnable)
                            listener.onRowClicked(getAdapterPosition(), (UserRecord) v.getTag());
                        break;
                }

            }

        }

        @Override
        public void onItemSelected() {
            // Dims the card while it is dragged; onItemClear restores it and reports the latest
            // move.
            cardView.setAlpha(0.8f);

        }

        @Override
        public void onItemClear() {
            cardView.setAlpha(1.0f);
            listener.onDrop(fromPosition, toPosition);
        }

    }



    /**
     * Toggles an id in the chosen list. A null or empty list is replaced by a new one holding the
     * id, so a list obtained earlier from getSelectedContactInstanceIds stops tracking changes.
     * Otherwise a linear scan looks for the id. For example, with [a, b], toggling b finds index 1
     * and removes it, leaving [a]; toggling c matches nothing, so c is appended, giving [a, c].
     */
    private void updatedRecordSelection(String actionRecordID){

        if(selectedContactInstanceIds ==null || selectedContactInstanceIds.size() == 0 ){
            selectedContactInstanceIds = new ArrayList<>();
            selectedContactInstanceIds.add(actionRecordID);
        }else {

            boolean isExists = true;
            int index = -1;
            for(int i =0; i< selectedContactInstanceIds.size(); i++){

                if(selectedContactInstanceIds.get(i).equals(actionRecordID)){
                    isExists = true;
                    index = i;
                    break;
                }else {
                    isExists= false;
                }
            }

            if(isExists){
                selectedContactInstanceIds.remove(index);
            }else {
                selectedContactInstanceIds.add(actionRecordID);
            }



        }



    }

}
